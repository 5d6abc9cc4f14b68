/*
 * Mutable holder of five text values, two raw lists and one integer price, read and written only
 * through plain getters and setters. Nothing is validated, so nulls and any strings pass through
 * unchanged.
 */
package com.obsato.yifaexp.model.eventbus;

import java.util.ArrayList;

public class OtherNeedsInfoModle {
    private String otherNeedsHuiDan;
    private String otherNeedsShangLou;
    /**
     * Starts empty rather than null, so a fresh object can be appended to at once; the list is
     * raw, so any element type is accepted and callers must cast on read.
     */
    private ArrayList otherNeedsArrXieZhuang = new ArrayList<>();
    private String otherNeedsJinCang;
    private ArrayList otherNeedsArrBaoZhuang = new ArrayList<>();
    private String otherNeedsWait;
    /**
     * As a primitive int it reads as 0 until set, which cannot be told apart from a price
     * explicitly set to 0.
     */
    private int otherNeedsPriceUserInput;
    private String otherNeedsBeiZhu;

    public String getOtherNeedsHuiDan() {
        return otherNeedsHuiDan;
    }

    public void setOtherNeedsHuiDan(String otherNeedsHuiDan) {
        this.otherNeedsHuiDan = otherNeedsHuiDan;
    }

    public String getOtherNeedsShangLou() {
        return otherNeedsShangLou;
    }

    public void setOtherNeedsShangLou(String otherNeedsShangLou) {
        this.otherNeedsShangLou = otherNeedsShangLou;
    }

    /**
     * Returns the stored list itself, so a caller's add or clear changes this object's contents
     * directly.
     */
    public ArrayList getOtherNeedsArrXieZhuang() {
        return otherNeedsArrXieZhuang;
    }

    /**
     * Keeps the caller's reference instead of copying it, so later changes to that list show up
     * here; passing null makes the getter return null.
     */
    public void setOtherNeedsArrXieZhuang(ArrayList otherNeedsArrXieZhuang) {
        this.otherNeedsArrXieZhuang = otherNeedsArrXieZhuang;
    }

    public String getOtherNeedsJinCang() {
        return otherNeedsJinCang;
    }

    public void setOtherNeedsJinCang(String otherNeedsJinCang) {
        this.otherNeedsJinCang = otherNeedsJinCang;
    }

    public ArrayList getOtherNeedsArrBaoZhuang() {
        return otherNeedsArrBaoZhuang;
    }

    public void setOtherNeedsArrBaoZhuang(ArrayList otherNeedsArrBaoZhuang) {
        this.otherNeedsArrBaoZhuang = otherNeedsArrBaoZhuang;
    }

    public String getOtherNeedsWait() {
        return otherNeedsWait;
    }

    public void setOtherNeedsWait(String otherNeedsWait) {
        this.otherNeedsWait = otherNeedsWait;
    }

    public int getOtherNeedsPriceUserInput() {
        return otherNeedsPriceUserInput;
    }

    public void setOtherNeedsPriceUserInput(int otherNeedsPriceUserInput) {
        this.otherNeedsPriceUserInput = otherNeedsPriceUserInput;
    }

    public String getOtherNeedsBeiZhu() {
        return otherNeedsBeiZhu;
    }

    public void setOtherNeedsBeiZhu(String otherNeedsBeiZhu) {
        this.otherNeedsBeiZhu = otherNeedsBeiZhu;
    }

    @Override
    public String toString() {
        return "OtherNeedsInfoModle{" +
                "otherNeedsHuiDan='" + otherNeedsHuiDan + '\'' +
                ", otherNeedsShangLou='" + otherNeedsShangLou + '\'' +
                ", otherNeedsArrXieZhuang=" + otherNeedsArrXieZhuang +
                ", otherNeedsJinCang='" + otherNeedsJinCang + '\'' +
                ", otherNeedsArrBaoZhuang=" + otherNeedsArrBaoZhuang +
                ", otherNeedsWait='" + otherNeedsWait + '\'' +
                ", otherNeedsPriceUserInput=" + otherNeedsPriceUserInput +
                ", otherNeedsBeiZhu=" + otherNeedsBeiZhu +
                '}';
    }
}
