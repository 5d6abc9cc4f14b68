package com.obsato.yifaexp.model.json;

/**
 * Gson model of the order status reply, {"data":{"orderPayStatus":1}}; 1 means paid.
 */
public class PayOrderStatusModle {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private Integer orderPayStatus;

        public Integer getOrderPayStatus() {
            return orderPayStatus;
        }
    }
}
