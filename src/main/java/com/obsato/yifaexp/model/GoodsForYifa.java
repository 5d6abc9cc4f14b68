/*
 * Models one shipment order as a Bmob row: BmobObject supplies the object id and the save and
 * update calls, and each private field is a column of the same name. The route is held twice, as
 * province, city and area names and as two geo points with address text; pricing is a total, its
 * parts and several flags. Several fields have only a setter or only a getter, so they are written
 * or read through this class but not both.
 */
package com.obsato.yifaexp.model;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.datatype.BmobGeoPoint;

import java.io.Serializable;

/**
 * Bmob row for one shipment order: route, sender and receiver, goods, prices, drivers and state.
 * Numbers and flags are boxed, so an object built only to update a few columns leaves the others
 * untouched.
 */
public class GoodsForYifa extends BmobObject implements Serializable {

    /**
     * City names feed the journey list's "startCity → endCity" line; getString also reads
     * startArea and endArea directly.
     */
    private String startProvince;
    private String startCity;
    private String startArea;
    private String endProvince;
    private String endCity;
    private String endArea;
    /**
     * Pickup and delivery points as latitude and longitude; the Str fields below hold the address
     * text the journey list shows.
     */
    private BmobGeoPoint gpsAddStart;
    private BmobGeoPoint gpsAddFinish;
    private String gpsAddStartStr;
    private String gpsAddFinishStr;
    /**
     * sendTorii and receiverTorii have setters but no getters, so this class writes them but never
     * reads them back.
     */
    private String sendName;
    private String sendPhone;
    private String sendTorii;
    private String receiverName;
    private String receiverPhone;
    private String receiverTorii;
    /**
     * user, userRecommend and goodsExtra are links to other rows rather than copied text, unlike
     * the driver and centre names further down.
     */
    private UserForYifa user;
    private UserForYifa userRecommend;
    private GoodsForYifaExtra goodsExtra;
    /**
     * A total of 0 marks an order still waiting for a driver choice, and the journey list then
     * shows no price.
     */
    private Double price;
    private Double priceStart;
    private Double priceCenter;
    private Double priceEnd;
    private Double priceBaojia;
    private Double dingPrice;
    private Boolean dingTui;
    /**
     * Boxed flags keep three states; isUserPrice returns null, not false, when the flag was never
     * set.
     */
    private Boolean pricePayForFa;
    private Boolean userPrice;
    /**
     * The journey list reads a null state as new, the same as 3.
     */
    private Integer iGoodState;//3 新下单, 9/12 待完成, 15 已完成, 0 已取消
    private Integer expHuoPay;
    /**
     * Order and user times are kept as strings; this class does no date parsing.
     */
    private String sExpOrderTime;
    private String sExpUserTime;
    private String sExpHuoType;
    private String sExpCheType;
    /**
     * Weight in tonnes and volume in cubic metres, going by the 吨 and 方 labels the journey list
     * adds; goodNums is the piece count.
     */
    private Double dExpHuoWeight;
    private Double dExpHuoTiji;
    private Integer goodNums;
    private String cheChang;
    /**
     * Box dimensions are kept as text, so nothing here parses them or fixes their unit.
     */
    private String volumeChang;
    private String volumeKuan;
    private String volumetGao;
    /**
     * Driver and centre names are plain strings, not links to user or company rows.
     */
    private String qhDriverName;
    private String wlDriversName;
    private String shDriverName;
    private String jsStartCenterName;
    private String serverPriceData;
    private BmobFile fExpImg;

    /**
     * Read by field access; set through setYouXiang.
     */
    public Boolean isYouXiang;//优享服务

    public void setYouXiang(Boolean youXiang) {
        isYouXiang = youXiang;
    }

    /**
     * One line for logs: route, price and state.
     */
    public String getString() {
        // Unset parts print as null: startCity A, startArea B, endCity C, endArea D, price 120.0
        // and state 3 give "AB->CD price 120.0 state 3".
        return startCity + startArea + "->" + endCity + endArea + " price " + price + " state " + iGoodState;
    }

    public String getStartProvince() {
        return startProvince;
    }

    public void setStartProvince(String startProvince) {
        this.startProvince = startProvince;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public String getEndProvince() {
        return endProvince;
    }

    public void setEndProvince(String endProvince) {
        this.endProvince = endProvince;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getEndArea() {
        return endArea;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    public BmobGeoPoint getGpsAddStart() {
        return gpsAddStart;
    }

    public void setGpsAddStart(BmobGeoPoint gpsAddStart) {
        this.gpsAddStart = gpsAddStart;
    }

    public BmobGeoPoint getGpsAddFinish() {
        return gpsAddFinish;
    }

    public void setGpsAddFinish(BmobGeoPoint gpsAddFinish) {
        this.gpsAddFinish = gpsAddFinish;
    }

    public String getGpsAddStartStr() {
        return gpsAddStartStr;
    }

    public void setGpsAddStartStr(String gpsAddStartStr) {
        this.gpsAddStartStr = gpsAddStartStr;
    }

    public String getGpsAddFinishStr() {
        return gpsAddFinishStr;
    }

    public void setGpsAddFinishStr(String gpsAddFinishStr) {
        this.gpsAddFinishStr = gpsAddFinishStr;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public void setSendTorii(String sendTorii) {
        this.sendTorii = sendTorii;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setReceiverTorii(String receiverTorii) {
        this.receiverTorii = receiverTorii;
    }

    public UserForYifa getUser() {
        return user;
    }

    public void setUser(UserForYifa user) {
        this.user = user;
    }

    public void setUserRecommend(UserForYifa userRecommend) {
        this.userRecommend = userRecommend;
    }

    public GoodsForYifaExtra getGoodsExtra() {
        return goodsExtra;
    }

    public void setGoodsExtra(GoodsForYifaExtra goodsExtra) {
        this.goodsExtra = goodsExtra;
    }

    /**
     * Read by the journey list both to pick the state label and to blank the price cell when it is
     * 0.
     */
    public Double getPrice() {
        return price;
    }

    /**
     * Setting 0 moves the order's label to 待选择司机 unless its state is 0 or 15.
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getPriceStart() {
        return priceStart;
    }

    public void setPriceStart(Double priceStart) {
        this.priceStart = priceStart;
    }

    public Double getPriceCenter() {
        return priceCenter;
    }

    public void setPriceCenter(Double priceCenter) {
        this.priceCenter = priceCenter;
    }

    public Double getPriceEnd() {
        return priceEnd;
    }

    public void setPriceEnd(Double priceEnd) {
        this.priceEnd = priceEnd;
    }

    public void setPriceBaojia(Double priceBaojia) {
        this.priceBaojia = priceBaojia;
    }

    public void setDingPrice(Double dingPrice) {
        this.dingPrice = dingPrice;
    }

    public void setDingTui(Boolean dingTui) {
        this.dingTui = dingTui;
    }

    public void setPricePayForFa(Boolean pricePayForFa) {
        this.pricePayForFa = pricePayForFa;
    }

    /**
     * Returns the boxed flag as stored, so a caller testing it in an if must handle null.
     */
    public Boolean isUserPrice() {
        return userPrice;
    }

    public void setUserPrice(Boolean userPrice) {
        this.userPrice = userPrice;
    }

    /**
     * getiGoodState keeps the field's lowercase i after get; the journey list maps its values to
     * labels.
     */
    public Integer getiGoodState() {
        return iGoodState;
    }

    public void setiGoodState(Integer iGoodState) {
        this.iGoodState = iGoodState;
    }

    public Integer getExpHuoPay() {
        return expHuoPay;
    }

    public void setExpHuoPay(Integer expHuoPay) {
        this.expHuoPay = expHuoPay;
    }

    public void setsExpOrderTime(String sExpOrderTime) {
        this.sExpOrderTime = sExpOrderTime;
    }

    public String getsExpUserTime() {
        return sExpUserTime;
    }

    public String getsExpHuoType() {
        return sExpHuoType;
    }

    public void setsExpHuoType(String sExpHuoType) {
        this.sExpHuoType = sExpHuoType;
    }

    public void setsExpCheType(String sExpCheType) {
        this.sExpCheType = sExpCheType;
    }

    /**
     * Returned as stored; getHuoInfo prints null for a weight that was never set.
     */
    public Double getdExpHuoWeight() {
        return dExpHuoWeight;
    }

    public void setdExpHuoWeight(Double dExpHuoWeight) {
        this.dExpHuoWeight = dExpHuoWeight;
    }

    public Double getdExpHuoTiji() {
        return dExpHuoTiji;
    }

    public void setdExpHuoTiji(Double dExpHuoTiji) {
        this.dExpHuoTiji = dExpHuoTiji;
    }

    public Integer getGoodNums() {
        return goodNums;
    }

    public void setGoodNums(Integer goodNums) {
        this.goodNums = goodNums;
    }

    public void setCheChang(String cheChang) {
        this.cheChang = cheChang;
    }

    public void setVolumeChang(String volumeChang) {
        this.volumeChang = volumeChang;
    }

    public void setVolumeKuan(String volumeKuan) {
        this.volumeKuan = volumeKuan;
    }

    public void setVolumetGao(String volumetGao) {
        this.volumetGao = volumetGao;
    }

    public void setQhDriverName(String qhDriverName) {
        this.qhDriverName = qhDriverName;
    }

    public void setWlDriversName(String wlDriversName) {
        this.wlDriversName = wlDriversName;
    }

    public void setShDriverName(String shDriverName) {
        this.shDriverName = shDriverName;
    }

    public void setJsStartCenterName(String jsStartCenterName) {
        this.jsStartCenterName = jsStartCenterName;
    }

    /**
     * Text column; this class fixes no format for its content.
     */
    public String getServerPriceData() {
        return serverPriceData;
    }

    public void setServerPriceData(String serverPriceData) {
        this.serverPriceData = serverPriceData;
    }

    public void setfExpImg(BmobFile fExpImg) {
        this.fExpImg = fExpImg;
    }
}
