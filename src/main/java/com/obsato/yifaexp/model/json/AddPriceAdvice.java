package com.obsato.yifaexp.model.json;

/**
 * Gson model of a driver's add-price proposal, carried as the "json" extra of the
 * Constants.MSG_NEW_ORDER_ADVICE broadcast: {"goodId":"<objectId>","price":120.0}.
 */
public class AddPriceAdvice {

    private String goodId;
    private double price;

    public String getGoodId() {
        return goodId;
    }

    public double getPrice() {
        return price;
    }
}
