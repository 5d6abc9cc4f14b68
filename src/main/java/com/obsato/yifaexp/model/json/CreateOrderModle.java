package com.obsato.yifaexp.model.json;

/**
 * Gson model of the order server's replies with an object as data (the created order, or WeChat
 * pay data). A reply whose data is a string, as Alipay's is, fails to parse here, which is how
 * PayOrderActivity tells the two pay replies apart.
 */
public class CreateOrderModle {

    private Integer code;
    private String msg;
    private DataDTO data;

    public static class DataDTO {
        private String orderSn;
    }
}
