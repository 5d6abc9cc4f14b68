/*
 * Holds the extra order data attached to a goods record as a cloud object. It carries a price for
 * each of the start, centre and end legs, and the start and end cities. It also has four status
 * codes for the order-info and recommendation stages, a recommended price and the driver it went
 * to, and the current driver. Further fields name the party for each leg, two clearing users, the
 * packaging type, the receiver phone and a total distance. Each method reads or writes exactly one
 * field, and none checks one field against another.
 */
package com.obsato.yifaexp.model;

import cn.bmob.v3.BmobObject;

import java.io.Serializable;
import java.util.List;

public class GoodsForYifaExtra extends BmobObject implements Serializable {

    private String otherString;

    /**
     * Leg prices are boxed Double, so a leg with no price stays null, which differs from a price
     * of 0.
     */
    private Double priceStart;
    private Double priceCenter;
    private Double priceEnd;
    private String startCity;
    private String endCity;

    /**
     * These four statuses are boxed Integer, so an unset status is null, and comparing it straight
     * to an int unboxes it and throws NullPointerException.
     */
    private Integer orderCommitStartSts;//揽货方下单信息状态
    private Integer orderCommitEndsts;//送货方下单信息状态
    private Integer orderCommitJSSts;//接单方下单信息状态
    private Integer orderRecommendSts;//推荐信息状态

    /**
     * setDrivers stores the given list itself and getDrivers returns that same list object, so
     * changes made through either reference change this record's list.
     */
    private List<UserForYifa> drivers;//司机列表

    /**
     * Boxed like the leg prices, so a missing recommendation reads as null; it is accessed through
     * getPriceRecommend and setPriceRecommend.
     */
    private Double PriceRecommend;//平台推荐价格

    private UserForYifa userRecommend;//推荐给哪个司机
    private UserForYifa userCurrent;//当前执行运输司机

    private UserForYifa userStart;//揽货方
    private UserForYifa userEnd;//送货方
    private UserForYifa userCenter;//接货方

    /**
     * Both clearing fields carry the same note, so only their names tell the start side from the
     * end side.
     */
    private UserForYifa userClearingStart;//结算物流公司下单信息司机
    private UserForYifa userClearingEnd;//结算物流公司下单信息司机

    private String baozhuangType;

    private String receiverPhone;

    public int getAllDistance() {
        return allDistance;
    }

    public void setAllDistance(int allDistance) {
        this.allDistance = allDistance;
    }

    /**
     * Primitive int, so an unset total distance reads as 0, and no unit is fixed here.
     */
    private int allDistance;


    public UserForYifa getUserStart() {
        return userStart;
    }

    public void setUserStart(UserForYifa userStart) {
        this.userStart = userStart;
    }

    public UserForYifa getUserEnd() {
        return userEnd;
    }

    public void setUserEnd(UserForYifa userEnd) {
        this.userEnd = userEnd;
    }

    public UserForYifa getUserCenter() {
        return userCenter;
    }

    public void setUserCenter(UserForYifa userCenter) {
        this.userCenter = userCenter;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public UserForYifa getUserCurrent() {
        return userCurrent;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setUserCurrent(UserForYifa userCurrent) {
        this.userCurrent = userCurrent;
    }

    public Double getPriceStart() {
        return priceStart;
    }

    public void setPriceStart(Double priceStart) {
        this.priceStart = priceStart;
    }

    public Double getPriceCenter() {
        return priceCenter;
    }

    public void setPriceCenter(Double priceCenter) {
        this.priceCenter = priceCenter;
    }

    public Double getPriceEnd() {
        return priceEnd;
    }

    public void setPriceEnd(Double priceEnd) {
        this.priceEnd = priceEnd;
    }

    public Integer getOrderCommitJSSts() {
        return orderCommitJSSts;
    }

    public void setOrderCommitJSSts(Integer orderCommitJSSts) {
        this.orderCommitJSSts = orderCommitJSSts;
    }

    public Integer getOrderCommitStartSts() {
        return orderCommitStartSts;
    }

    public void setOrderCommitStartSts(Integer orderCommitStartSts) {
        this.orderCommitStartSts = orderCommitStartSts;
    }

    public Integer getOrderCommitEndsts() {
        return orderCommitEndsts;
    }

    public void setOrderCommitEndsts(Integer orderCommitEndsts) {
        this.orderCommitEndsts = orderCommitEndsts;
    }

    public Integer getOrderRecommendSts() {
        return orderRecommendSts;
    }

    public void setOrderRecommendSts(Integer orderRecommendSts) {
        this.orderRecommendSts = orderRecommendSts;
    }

    public Double getPriceRecommend() {
        return PriceRecommend;
    }

    public void setPriceRecommend(Double priceRecommend) {
        PriceRecommend = priceRecommend;
    }

    public UserForYifa getUserRecommend() {
        return userRecommend;
    }

    public void setUserRecommend(UserForYifa userRecommend) {
        this.userRecommend = userRecommend;
    }

    public UserForYifa getUserClearingStart() {
        return userClearingStart;
    }

    public void setUserClearingStart(UserForYifa userClearingStart) {
        this.userClearingStart = userClearingStart;
    }

    public UserForYifa getUserClearingEnd() {
        return userClearingEnd;
    }

    public void setUserClearingEnd(UserForYifa userClearingEnd) {
        this.userClearingEnd = userClearingEnd;
    }

    public String getOtherString() {
        return otherString;
    }

    public void setOtherString(String otherString) {
        this.otherString = otherString;
    }

    public String getBaozhuangType() {
        return baozhuangType;
    }

    public void setBaozhuangType(String baozhuangType) {
        this.baozhuangType = baozhuangType;
    }

    public List<UserForYifa> getDrivers() {
        return drivers;
    }

    public void setDrivers(List<UserForYifa> drivers) {
        this.drivers = drivers;
    }
}
