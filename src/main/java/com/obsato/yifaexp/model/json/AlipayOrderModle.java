package com.obsato.yifaexp.model.json;

/**
 * Gson model of the Alipay pay-data reply: data is the signed order string handed to Alipay.
 */
public class AlipayOrderModle {

    private Integer code;
    private String data;

    public String getData() {
        return data;
    }
}
