/*
 * Cloud object for one transport update on a goods record. It holds a status code, the goods link
 * and a separate text of goods ids. It also holds the driver who uploaded the update, a geographic
 * position, a content text and a time text.
 */
package com.obsato.yifaexp.model;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobGeoPoint;

public class GoodTravelInfo extends BmobObject {


   private String goodIds;

    public Integer getGoodTransportStatus() {
        return goodTransportStatus;
    }

    /**
     * The parameter is named goodTravelStatus, but it writes goodTransportStatus, the only status
     * field in this class.
     */
    public void setGoodTransportStatus(Integer goodTravelStatus) {
        this.goodTransportStatus = goodTravelStatus;
    }

    /**
     * Boxed Integer, so a record without a status keeps null rather than 0.
     */
    private Integer goodTransportStatus;

    public String getGoodIds() {
        return goodIds;
    }

    public void setGoodIds(String goodIds) {
        this.goodIds = goodIds;
    }

    public GoodsForYifa getGood() {
        return good;
    }

    public void setGood(GoodsForYifa good) {
        this.good = good;
    }

    private GoodsForYifa good;
    /**
     * Time is kept as text, so this class does no parsing, checking or ordering of times.
     */
    private String timeStr;

    public UserForYifa getUploadDriver() {
        return uploadDriver;
    }

    public void setUploadDriver(UserForYifa uploadDriver) {
        this.uploadDriver = uploadDriver;
    }

    private UserForYifa uploadDriver;

    private BmobGeoPoint position;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String content;

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }


    public BmobGeoPoint getPosition() {
        return position;
    }

    public void setPosition(BmobGeoPoint position) {
        this.position = position;
    }
}
