/*
 * Holds the seven fields of one pay request, each set through its own setter; the class declares
 * no getters.
 */
package com.obsato.yifaexp;

/**
 * The parameters of one WeChat pay request (appid, partner, prepay id, nonce, package, timestamp
 * and signature).
 */
public class WeChatPayModel {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Named mypackage because package is a Java keyword.
     */
    private String mypackage;
    /**
     * Stored as an int, so values above 2147483647 don't fit.
     */
    private int timestamp;
    private String sign;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setMypackage(String mypackage) {
        this.mypackage = mypackage;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
