package com.obsato.yifaexp.model.json;

/**
 * Gson model of the WeChat prepay reply; the fields go straight to the WeChat pay request.
 */
public class WxJson {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public Long timestamp;
    public String sign;
}
