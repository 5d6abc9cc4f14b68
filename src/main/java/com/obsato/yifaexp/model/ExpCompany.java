package com.obsato.yifaexp.model;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobGeoPoint;

/**
 * Bmob row for a logistics company site: comType 1 is a distribution centre (集散中心), 2 a net
 * point (网点). The province column is spelled "procince".
 */
public class ExpCompany extends BmobObject {

    private String comName;
    private String procince;
    private String city;
    private String area;
    private String address;
    private BmobGeoPoint position;
    private Integer comType;
    private String mobileNums;
    private UserForYifa inputUser;
    /**
     * Raised by one with increment("currentOrderNum") for each order routed through the site.
     */
    private Integer currentOrderNum;

    public String toStringShort() {
        return comName + " " + procince + city + area + " " + address;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getProcince() {
        return procince;
    }

    public void setProcince(String procince) {
        this.procince = procince;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public BmobGeoPoint getPosition() {
        return position;
    }

    public Integer getComType() {
        return comType;
    }

    public void setComType(Integer comType) {
        this.comType = comType;
    }

    public void setMobileNums(String mobileNums) {
        this.mobileNums = mobileNums;
    }

    public void setInputUser(UserForYifa inputUser) {
        this.inputUser = inputUser;
    }
}
