package com.obsato.yifaexp.utils;

import com.amap.api.maps.model.LatLng;

/**
 * App-wide constants: chat message and broadcast names, the recommendation share, the map's start
 * point.
 */
public class Constants {

    //发给司机的新订单消息
    public static final String MSG_NEW_ORDER = "yifaexp.order.new";
    //司机加价建议（广播，附带 json）
    public static final String MSG_NEW_ORDER_ADVICE = "yifaexp.order.advice";
    //司机报价（广播）
    public static final String MSG_NEW_ORDER_SUBSCRIBE = "yifaexp.order.subscribe";

    /**
     * Share of an order's price paid to the recommending user; replaced by the server's
     * recommendScale when the confirm screen fetches it.
     */
    public static double RECOMMEND_PRICE_BI = 0.05;

    //潍坊
    public static final LatLng WEIFANG = new LatLng(36.706962, 119.161756);
}
