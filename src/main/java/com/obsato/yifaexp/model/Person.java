package com.obsato.yifaexp.model;

import cn.bmob.v3.BmobObject;

/**
 * Bmob freight tariff between two areas (the table keeps its old name "Person"): prices per cubic
 * metre and per ton, kept as text.
 */
public class Person extends BmobObject {

    private String startArea;
    private String endArea;
    private String priceForVolume;
    private String priceForWeight;

    public String getPriceForVolume() {
        return priceForVolume;
    }

    public String getPriceForWeight() {
        return priceForWeight;
    }
}
