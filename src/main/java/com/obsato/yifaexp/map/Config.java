package com.obsato.yifaexp.map;

import cn.bmob.v3.datatype.BmobGeoPoint;

import com.obsato.yifaexp.model.UserForYifa;

import java.util.ArrayList;
import java.util.List;

/**
 * The one draft of the order being entered, shared by the home tab, the address, goods and confirm
 * screens (BaseActivity/BaseFragment config() return this instance), plus the device position.
 */
public class Config {

    private static final Config instance = new Config();

    public static Config getInstance() {
        return instance;
    }

    //定位
    public BmobGeoPoint MyPoint;
    public String currentProvice;
    public String currentCity;

    //发货地址 收货地址
    public BmobGeoPoint gpsAddStart;
    public BmobGeoPoint gpsAddFinish;
    public String gpsAddStartStr;
    public String gpsAddFinishStr;
    public String startProvince;
    public String startCity;
    public String startArea;
    public String endProvince;
    public String endCity;
    public String endArea;
    public String sendName;
    public String sendPhone;
    public String sendTorii;
    public String receiverName;
    public String receiverPhone;
    public String receiverTorii;
    public boolean isSaveStartAddInfo;
    public boolean isSaveEndAddInfo;

    //货物信息
    public String tempHuoInfoStr;
    public String ExpHuoType;
    public double ExpHuoWeight;//吨
    public double ExpHuoTiji;//方
    public int ExpHuoNums = 1;
    public String baoZhuangType;
    public final List<String> arrCheType = new ArrayList<>();
    public String volumeChang;
    public String volumeKuan;
    public String volumetGao;
    public String imgUrl;
    public String cheChang;
    public int ExpWay;//运输方式，未设置为0

    //预约时间，空为立即发货
    public String EXPOrderTime = "";

    //价格
    public int allDistance;//米
    public double allPrice;
    public double allBigPrice;
    public boolean isUserPrice;
    public double userPrice;
    public boolean isYouXiang;
    public double priceBaojia = 2.0;
    /**
     * True while the deposit is refundable, the confirm screen's first switch position.
     */
    public boolean priceDingExit = true;
    public String otherRecommind;
    public boolean isJingZhun;
    public UserForYifa isJingZhunDriver;

    /**
     * Empties the draft after an order is placed: addresses, goods, time and computed prices. The
     * position and the home tab's own choices (own price, 优享) stay, as their widgets do.
     */
    public void clearInfo() {
        gpsAddStart = gpsAddFinish = null;
        gpsAddStartStr = gpsAddFinishStr = null;
        startProvince = startCity = startArea = endProvince = endCity = endArea = null;
        sendName = sendPhone = sendTorii = receiverName = receiverPhone = receiverTorii = null;
        isSaveStartAddInfo = isSaveEndAddInfo = false;
        tempHuoInfoStr = ExpHuoType = baoZhuangType = imgUrl = cheChang = null;
        volumeChang = volumeKuan = volumetGao = null;
        ExpHuoWeight = ExpHuoTiji = 0;
        ExpHuoNums = 1;
        arrCheType.clear();
        EXPOrderTime = "";
        allDistance = 0;
        allPrice = allBigPrice = 0;
        priceDingExit = true;
        isJingZhunDriver = null;
    }
}
