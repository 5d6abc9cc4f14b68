/*
 * Describes one route price entry as a cloud object. It holds the start and end province, city and
 * area, the start and end company with their names, and the price per weight and per volume as
 * text. It also holds a distance as text and an int price type. The full constructor fills the
 * route, company and price fields in one call, while priceType and distance are set only through
 * their setters. toString prints the object id followed by every field.
 */
package com.obsato.yifaexp.model;

import cn.bmob.v3.BmobObject;

import java.io.Serializable;

public class PriceTemplate extends BmobObject implements Serializable {

    /**
     * Both prices are strings, so any arithmetic needs the caller to parse them, and nothing here
     * rejects a non-numeric value.
     */
    private String priceForVolume;

    private String startCity;

    private String startArea;

    private String endCity;

    private String endArea;

    private String priceForWeight;

    private String startProvice;

    /**
     * Primitive int, so a template whose type was never set reads as 0.
     */
    private int priceType;

    private String endProvice;

    private ExpCompany startCom;

    private ExpCompany endCom;

    public String getPriceForVolume() {
        return this.priceForVolume;
    }

    public void setPriceForVolume(String priceForVolume) {
        this.priceForVolume = priceForVolume;
    }

    public String getStartCity() {
        return this.startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getStartArea() {
        return this.startArea;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public String getEndCity() {
        return this.endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getEndArea() {
        return this.endArea;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    public String getPriceForWeight() {
        return this.priceForWeight;
    }

    public void setPriceForWeight(String priceForWeight) {
        this.priceForWeight = priceForWeight;
    }

    public String getStartProvice() {
        return this.startProvice;
    }

    public void setStartProvice(String startProvice) {
        this.startProvice = startProvice;
    }

    public String getEndProvice() {
        return this.endProvice;
    }

    public void setEndProvice(String endProvice) {
        this.endProvice = endProvice;
    }

    public ExpCompany getStartCom() {
        return this.startCom;
    }

    public void setStartCom(ExpCompany startCom) {
        this.startCom = startCom;
    }

    public ExpCompany getEndCom() {
        return this.endCom;
    }

    public void setEndCom(ExpCompany endCom) {
        this.endCom = endCom;
    }

    public String getStartComName() {
        return this.startComName;
    }

    public void setStartComName(String startComName) {
        this.startComName = startComName;
    }

    public String getEndComName() {
        return this.endComName;
    }

    public void setEndComName(String endComName) {
        this.endComName = endComName;
    }

    /**
     * Company names are separate text beside the startCom and endCom references, and nothing here
     * keeps a name and its reference in step.
     */
    private String startComName;
    private String endComName;

    /**
     * Leaves every reference and text field null and priceType at 0, ready for filling through
     * setters.
     */
    public PriceTemplate() {

    }
    /**
     * Arguments come grouped as start values, then end values, then the weight price and the
     * volume price, unlike the field order. For example, new PriceTemplate(a, "A", "P1", "C1",
     * "X1", b, "B", "P2", "C2", "X2", "5", "3") sets priceForWeight to "5" and priceForVolume to
     * "3". After the call, distance is still null and priceType is still 0.
     */
    public PriceTemplate(ExpCompany startCom, String startComName, String startProvice, String startCity, String startArea,
                         ExpCompany endCom, String endComName, String endProvice, String endCity, String endArea,
                         String priceForWeight, String priceForVolume) {
        this.priceForVolume = priceForVolume;
        this.startCity = startCity;
        this.startArea = startArea;
        this.endCity = endCity;
        this.endArea = endArea;
        this.priceForWeight = priceForWeight;
        this.startProvice = startProvice;
        this.endProvice = endProvice;
        this.startCom = startCom;
        this.endCom = endCom;
        this.startComName = startComName;
        this.endComName = endComName;
    }

    /**
     * Distance is text like the prices, with no unit fixed here.
     */
    private String distance;

    public String getDistance() {
        return this.distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    @Override
    public String toString() {
        // The object id is joined straight onto the class name with no separator, so id "abc"
        // gives "abcPriceTemplate{priceForVolume='3', ...". A null id or field prints as the word
        // null, and the companies print through their own toString.
        return getObjectId()+"PriceTemplate{" +
                "priceForVolume='" + priceForVolume + '\'' +
                ", startCity='" + startCity + '\'' +
                ", startArea='" + startArea + '\'' +
                ", endCity='" + endCity + '\'' +
                ", endArea='" + endArea + '\'' +
                ", priceForWeight='" + priceForWeight + '\'' +
                ", startProvice='" + startProvice + '\'' +
                ", endProvice='" + endProvice + '\'' +
                ", startCom=" + startCom +
                ", endCom=" + endCom +
                ", startComName='" + startComName + '\'' +
                ", endComName='" + endComName + '\'' +
                ", distance='" + distance + '\'' +
                ", priceType=" + priceType +
                '}';
    }
}
