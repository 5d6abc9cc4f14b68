package com.obsato.yifaexp.model.json;

/**
 * Gson model of the WeChat pay status reply, {"isPay":"1"} once paid.
 */
public class PayJavaWxOrder {

    private String isPay;

    public String getIsPay() {
        return isPay;
    }
}
