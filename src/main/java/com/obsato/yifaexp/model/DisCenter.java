package com.obsato.yifaexp.model;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobGeoPoint;

/**
 * Bmob row for a distribution centre; lanLng is its geo column, searched with
 * addWhereWithinKilometers("lanLng", ...).
 */
public class DisCenter extends BmobObject {

    private String centerName;
    private String city;
    private BmobGeoPoint lanLng;

    public String getCenterName() {
        return centerName;
    }

    public String getCity() {
        return city;
    }

    public BmobGeoPoint getLanLng() {
        return lanLng;
    }

    public void setLanLng(BmobGeoPoint lanLng) {
        this.lanLng = lanLng;
    }
}
