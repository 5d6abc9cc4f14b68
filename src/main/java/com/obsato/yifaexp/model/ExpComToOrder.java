/*
 * Pairs one company with one goods record, plus a flag telling whether that company is the start
 * side.
 */
package com.obsato.yifaexp.model;

import cn.bmob.v3.BmobObject;

public class ExpComToOrder extends BmobObject {

    public ExpCompany getCompany() {
        return company;
    }

    public void setCompany(ExpCompany company) {
        this.company = company;
    }

    public GoodsForYifa getGood() {
        return good;
    }

    public void setGood(GoodsForYifa good) {
        this.good = good;
    }

    public boolean isStartCom() {
        return isStartCom;
    }

    public void setStartCom(boolean startCom) {
        isStartCom = startCom;
    }

    private ExpCompany company;
    private GoodsForYifa good;
    /**
     * Primitive boolean defaults to false, so an unset flag means not the start company; it is
     * read through isStartCom and written through setStartCom.
     */
    private boolean isStartCom;
}
