/*
 * Cloud object for one price-commit request. It holds a list of order numbers, a list of object
 * ids, a commit status code, a price-type code, the requesting user and an amount. The fields are
 * plain properties, and no method checks one field against another.
 */
package com.obsato.yifaexp.model;

import cn.bmob.v3.BmobObject;

import java.util.List;

public class CommitPriceReq extends BmobObject {

    public List<String> getOrderNoNums() {
        return orderNoNums;
    }

    public void setOrderNoNums(List<String> orderNoNums) {
        this.orderNoNums = orderNoNums;
    }

    private List<String> orderNoNums;

    public List<String> getListObjectIds() {
        return listObjectIds;
    }

    public void setListObjectIds(List<String> listObjectIds) {
        this.listObjectIds = listObjectIds;
    }

    private List<String> listObjectIds;

    public Integer getOrderCommitStatus() {
        return orderCommitStatus;
    }

    public void setOrderCommitStatus(Integer orderCommitStatus) {
        this.orderCommitStatus = orderCommitStatus;
    }

    /**
     * Boxed Integer, so an unset status stays null instead of reading as 0.
     */
    private Integer orderCommitStatus;

    public Integer getCommitPriceType() {
        return commitPriceType;
    }

    public void setCommitPriceType(Integer commitPriceType) {
        this.commitPriceType = commitPriceType;
    }

    /**
     * Also boxed, so unboxing an unset type into an int throws NullPointerException.
     */
    private Integer commitPriceType;

    public UserForYifa getUser() {
        return user;
    }

    public void setUser(UserForYifa user) {
        this.user = user;
    }

    private UserForYifa user;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * Primitive double, so an unset amount reads as 0.0 rather than null.
     */
    private double money;
}
