package com.obsato.yifaexp.model;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobGeoPoint;

/**
 * App user in the "_User" table; the username is the phone number. type is 1 for shippers, 2 for
 * pickup and delivery drivers and 3 for line-haul (centre) drivers.
 */
public class UserForYifa extends BmobUser {

    private String company;
    private String phone;
    private Integer type;
    private Integer iBanlance;
    /**
     * Last reported position of a driver, used in near queries.
     */
    private BmobGeoPoint gpsAdd;
    /**
     * The user who recommended this one; earns the recommendation share of its orders.
     */
    private UserForYifa recommendUser;
    /**
     * JSON of UserForYifaExtra (withdrawal account).
     */
    private String userExtraStr;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPhone() {
        return phone;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setIBanlance(Integer iBanlance) {
        this.iBanlance = iBanlance;
    }

    public BmobGeoPoint getGpsAdd() {
        return gpsAdd;
    }

    public void setGpsAdd(BmobGeoPoint gpsAdd) {
        this.gpsAdd = gpsAdd;
    }

    public UserForYifa getRecommendUser() {
        return recommendUser;
    }

    public void setRecommendUser(UserForYifa recommendUser) {
        this.recommendUser = recommendUser;
    }

    public String getUserExtraStr() {
        return userExtraStr;
    }

    public void setUserExtraStr(String userExtraStr) {
        this.userExtraStr = userExtraStr;
    }
}
