/*
 * Holds one address record as a cloud object. It keeps a contact name and phone, a street address,
 * the start city, area and province, and a geographic point with a separate text form. It also
 * links the user the address belongs to. Every field is a plain property read and written through
 * its own getter and setter, and the base class supplies the object id.
 */
package com.obsato.yifaexp.model;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobGeoPoint;

public class AddressTempModle extends BmobObject {

    private String name;

    private String phone;

    private String address;

    private String startCity;

    private String startArea;

    private String torri;

    /**
     * Kept apart from latlng, and no method here keeps the text and the point in step.
     */
    private String latlngStr;

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getStartArea() {
        return startArea;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    private  String province;

    /**
     * The full constructor does not take this link, so it is set only through setMyUser.
     */
    private UserForYifa myUser;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTorri() {
        return torri;
    }

    public void setTorri(String torri) {
        this.torri = torri;
    }

    public BmobGeoPoint getLatlng() {
        return latlng;
    }

    public void setLatlng(BmobGeoPoint latlng) {
        this.latlng = latlng;
    }

    private BmobGeoPoint latlng;

    /**
     * Fills every field except province, latlngStr and myUser, which stay null until their setters
     * are called.
     */
    public AddressTempModle(String name, String phone, String address, String startCity, String startArea, String torri, BmobGeoPoint latlng, String value) {
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.startCity = startCity;
        this.startArea = startArea;
        this.torri = torri;
        this.latlng = latlng;
    }

    /**
     * Leaves every field null so the object can be filled through setters.
     */
    public AddressTempModle() {
    }

    public UserForYifa getMyUser() {
        return myUser;
    }

    public void setMyUser(UserForYifa myUser) {
        this.myUser = myUser;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getLatlngStr() {
        return latlngStr;
    }

    public void setLatlngStr(String latlngStr) {
        this.latlngStr = latlngStr;
    }
}
