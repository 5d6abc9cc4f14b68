/*
 * Collects the last order options for a shipment and submits it to Bmob. Switch buttons set
 * payment, invoice and deposit flags, and the confirm button first saves the GoodsForYifaExtra
 * record. Only if that succeeds does it copy the shared Config values into GoodsForYifa, save
 * that, open the next screen and finish. For an isYouXiang order, two nearby-company searches then
 * run, one around the pickup point and one around the destination; each picks a company, records
 * it and prices its side, and the one that sees both comStart and comEnd set asks for the freight
 * between their cities. The searches share tempDis, tempIndex, goodToCom and the good and extra
 * objects, and they keep calling back into this instance after finish().
 */
package com.obsato.yifaexp.map.delivergood;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.bmob.v3.datatype.BmobQueryResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SQLQueryListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.amap.api.maps.AMapUtils;
import com.obsato.yifaexp.MyUserCenter.MapHuoWuActivity;
import com.obsato.yifaexp.MyUserCenter.MyJourneyActivity;
import com.obsato.yifaexp.MyUserCenter.MyWebViewActivity;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.Config;
import com.obsato.yifaexp.map.PayOrderActivity;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.CompanyToGood;
import com.obsato.yifaexp.model.ExpComToOrder;
import com.obsato.yifaexp.model.ExpCompany;
import com.obsato.yifaexp.model.GoodExtraString;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.GoodsForYifaExtra;
import com.obsato.yifaexp.model.PriceTemplate;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.model.eventbus.DeliveryFee;
import com.obsato.yifaexp.utils.Constants;
import com.obsato.yifaexp.utils.LogUtils;
import com.obsato.yifaexp.utils.MyMapUtil;
import com.obsato.yifaexp.utils.StringUtil;
import com.obsato.yifaexp.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import lib.kingja.switchbutton.SwitchMultiButton;

import org.greenrobot.eventbus.EventBus;

public class DeliverGoodConfirmSendActivity extends BaseActivity {

    @BindView(R.id.tvHuoConfirmSendNewStartUserInfo)
    TextView tvHuoConfirmSendNewStartUserInfo;
    @BindView(R.id.etDeliverGoodConfirmDingPrice)
    EditText etDeliverGoodConfirmDingPrice;
    @BindView(R.id.etDeliverGoodConfirmRemark)
    EditText etDeliverGoodConfirmRemark;
    @BindView(R.id.sbHuoConfirmSendHuoDingPrice)
    SwitchMultiButton sbHuoConfirmSendHuoDingPrice;
    @BindView(R.id.tvHuoConfirmSendNewEndUserInfo)
    TextView tvHuoConfirmSendNewEndUserInfo;
    @BindView(R.id.tvHuoConfirmSendNewStartStr)
    TextView tvHuoConfirmSendNewStartStr;
    @BindView(R.id.tvHuoConfirmSendNewEndStr)
    TextView tvHuoConfirmSendNewEndStr;
    @BindView(R.id.rlDeliverGoodConfrimPayFor)
    RelativeLayout rlDeliverGoodConfrimPayFor;
    @BindView(R.id.sbHuoConfirmSendNewQuHuo)
    SwitchMultiButton sbHuoConfirmSendNewQuHuo;
    @BindView(R.id.sbHuoConfirmSendNewPayFor)
    SwitchMultiButton sbHuoConfirmSendNewPayFor;
    @BindView(R.id.sbHuoConfirmSendNewBill)
    SwitchMultiButton sbHuoConfirmSendNewBill;
    @BindView(R.id.tvHuoInfoOrderTime)
    TextView tvHuoInfoOrderTime;
    @BindView(R.id.tvDeliverGoodConfirmInfoTemp)
    TextView tvDeliverGoodConfirmInfoTemp;




    /**
     * startPrice and startPriceToCom hold the pickup fee to the chosen start company and the
     * further fee from that company to the start hub; their sum becomes the start price.
     */
    double startPrice;
    /**
     * endPrice and endPriceToCom mirror the start pair for the delivery side; their sum becomes
     * the end price.
     */
    double endPrice;
    double startPriceToCom;
    double endPriceToCom;

    /**
     * Filled by both searches, each writing its own side's slot. It is saved only when both
     * startCom and endCom are set, so a side whose chosen company has comType 2 leaves its com
     * slot empty and the link is never saved.
     */
    CompanyToGood goodToCom = new CompanyToGood();
    /**
     * Freight between the start and end company cities, set asynchronously by searchFreightPrice.
     * commitGoodInfo copies it while it is still 0, because the searches that set it start only
     * after the save.
     */
    double centerPrice;

    /**
     * Starts true. A true value is written as ExpHuoPay 2, and for a user-priced order it skips
     * the payment screen.
     */
    boolean isDaofu = true;//是不是到付
    /**
     * Stays false until the pay-for switch fires; the first tab sets it true and the second sets
     * it false. It is copied into the order as pricePayForFa.
     */
    private boolean pricePayForFa;
    boolean isPaperBill = false;
    /**
     * Recomputed by getWeightOrVolumeGood just before each price formula reads it, so it follows
     * the current weight and volume in Config.
     */
    boolean isZhongHuo;//true 重货，false 泡货

    /**
     * The companies chosen for each end; getCenterPrice and updateStartAndEndPrice do nothing
     * until both are set.
     */
    ExpCompany comStart;
    ExpCompany comEnd;
    /**
     * Public and filled in place. extra is saved first and then attached to good, and the same
     * good instance is also published as MyJourneyActivity.goodTemp and passed in Intents.
     */
    public GoodsForYifa good = new GoodsForYifa();
    public GoodsForYifaExtra extra = new GoodsForYifaExtra();

    /**
     * Read once when the activity instance is created; the order's owner and its recommend user
     * come from this value.
     */
    UserForYifa user = BmobUser.getCurrentUser(UserForYifa.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_good_confirm_send);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        tvDeliverGoodConfirmInfoTemp.setText(config().tempHuoInfoStr);
        setStartUserInfo();
        setEndUserInfo();

        tvHuoInfoOrderTime.setText(config().EXPOrderTime);

        // Position 1 turns isDaofu off and shows the pay-for row, and every other position turns
        // it back on and hides the row. The row is therefore visible only while isDaofu is false.
        sbHuoConfirmSendNewQuHuo.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                if (position == 1) {
                    isDaofu = false;
                    rlDeliverGoodConfrimPayFor.setVisibility(View.VISIBLE);
                } else {
                    isDaofu = true;
                    rlDeliverGoodConfrimPayFor.setVisibility(View.GONE);
                }
            }
        });
        sbHuoConfirmSendNewPayFor.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                if (position == 1) {
                    pricePayForFa = false;
                } else {
                    pricePayForFa = true;
                }
            }
        });
        sbHuoConfirmSendNewBill.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                if (position == 1) {
                    isPaperBill = true;
                } else {
                    isPaperBill = false;
                }
            }
        });
        // Writes into the shared config rather than a field, so the choice stays in priceDingExit
        // until commitGoodInfo copies it into the order as DingTui.
        sbHuoConfirmSendHuoDingPrice.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                if (position == 1) {
                    config().priceDingExit = false;
                } else {
                    config().priceDingExit =true;
                }
            }
        });
    }


    /**
     * Both views route here: the confirm button starts the two-step save, and the agreement link
     * opens the web page.
     */
    @OnClick({R.id.tvHuoConfirmXieyi, R.id.tv_huo_confirm})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_huo_confirm:
                ConfirmOrder();

                break;
            case R.id.tvHuoConfirmXieyi:
                // Opens MyWebViewActivity with the agreement page address and its title passed as
                // the "urls" and "title" extras.
                startActivity(new Intent().setClass(this, MyWebViewActivity.class)
                        .putExtra("urls", "http://files.example/2021/05/15/98ed3c8840be1e85800ef03b8af88c37.html")
                        .putExtra("title","货物运输协议"));
                break;
        }
    }

    /**
     * Falls back to a placeholder label when the sender name is empty. The phone is appended after
     * a tab even when it is empty, and the address line comes from gpsAddStartStr.
     */
    private void setStartUserInfo() {

        String startStr = "未填写发件人";
        if (!TextUtils.isEmpty(Config.getInstance().sendName)) {
            startStr = Config.getInstance().sendName;
        }
        tvHuoConfirmSendNewStartStr.setText(startStr + "\t" + Config.getInstance().sendPhone);
        tvHuoConfirmSendNewStartUserInfo.setText(config().gpsAddStartStr);
    }

    /**
     * Same layout as the sender row, using the receiver name, the receiver phone and
     * gpsAddFinishStr.
     */
    private void setEndUserInfo() {
        String endStr = "未填写收件人";
        if (!TextUtils.isEmpty(Config.getInstance().receiverName)) {
            endStr = Config.getInstance().receiverName;
        }
        tvHuoConfirmSendNewEndStr.setText(endStr + "\t" + Config.getInstance().receiverPhone);
        tvHuoConfirmSendNewEndUserInfo.setText(config().gpsAddFinishStr);
    }


    //确认下单
    private void ConfirmOrder() {
        // Only the extra record is saved here; the main order is saved from its success callback,
        // so the two saves always run in that order.
        commitGoodInfoExtra();

    }


    private void commitGoodInfoExtra() {
        // The dialog stays up across both saves and is hidden when either save fails or after the
        // second save succeeds.
        showMyDialog();
        extra.setStartCity(Config.getInstance().startCity);
        extra.setEndCity(Config.getInstance().endCity);
        extra.setReceiverPhone(Config.getInstance().receiverPhone);

        GoodExtraString extraStr = new GoodExtraString();
        extraStr.setOtherRecommind(Config.getInstance().otherRecommind);
        extra.setOtherString(new Gson().toJson(extraStr));

        extra.setAllDistance(Config.getInstance().allDistance);
        // Both fees start at 0.0 and are filled in later by the company searches through
        // updateStartPriceAndSendToDriver and updateEndPriceAndSendToDriver.
        extra.setPriceStart(0.0);
        extra.setPriceEnd(0.0);
        extra.setBaozhuangType(config().baoZhuangType);
        extra.setOrderCommitStartSts(1);
        extra.setOrderCommitEndsts(1);
        extra.setOrderCommitJSSts(1);

        final UserForYifa currentUser = BmobUser.getCurrentUser(UserForYifa.class);
        // Only a user with a recommend user gets the recommend status, share and link; for anyone
        // else those fields stay unset.
        if (currentUser.getRecommendUser() != null) {
            extra.setOrderRecommendSts(1);
            double recommendPrices;
            try {
                // Rounds the share to two decimals. If allPrice times the ratio is 12.345,
                // multiplying by 100 gives 1234.5, Math.round gives 1235 and dividing by 100.00
                // gives 12.35. Any exception leaves the share at 0.0.
                recommendPrices = Math.round(config().allPrice * Constants.RECOMMEND_PRICE_BI * 100) / 100.00;
            } catch (Exception e) {
                recommendPrices = 0.0;
            }
            extra.setPriceRecommend(recommendPrices);
            extra.setUserRecommend(currentUser.getRecommendUser());
        }
        UserForYifa temp = new UserForYifa();
        temp.setObjectId("UkSKn99H");
        // On success commitGoodInfo runs, so the order is saved only after extra exists on the
        // server and can be referenced. On failure the dialog closes and a toast shows the error
        // code and message.
        extra.save(new SaveListener<String>() {

            @Override
            public void done(String str, BmobException e) {
                if (e == null) {
                    commitGoodInfo();
                } else {
                    hideMyDialog();
                    ToastUtil.show(DeliverGoodConfirmSendActivity.this, "提交订单失败 " + e.getErrorCode() + e.getMessage());
                }
            }
        });

    }

    /**
     * Copies the screen flags and the shared Config into good, attaches the saved extra, then
     * saves and navigates. The start, end and center prices copied here are the current field
     * values, which the later searches replace.
     */
    private void commitGoodInfo() {

        good.setPriceCenter(centerPrice);
        good.setPriceStart(startPrice);
        good.setPriceEnd(endPrice);
        good.setCheChang(config().cheChang);
        good.setsExpHuoType(config().ExpHuoType);
        good.setPricePayForFa(pricePayForFa);
        try {
            // An empty or non-numeric deposit field throws NumberFormatException and is stored as
            // 0.0. For example, "12.5" is stored as 12.5 and "abc" as 0.0.
            double dingPrice = Double.parseDouble(etDeliverGoodConfirmDingPrice.getText().toString());
            good.setDingPrice(dingPrice);
        } catch (Exception e) {
            good.setDingPrice(0.0);
        }

        good.setDingTui(config().priceDingExit);

        System.out.println("goodtime " + good.getsExpUserTime());

        good.setGoodsExtra(extra);
        // Collect-on-delivery orders get ExpHuoPay 2 and all others get 1.
        if (isDaofu) {
            good.setExpHuoPay(2);
        } else {
            good.setExpHuoPay(1);
        }
        good.setsExpOrderTime(Config.getInstance().EXPOrderTime);
        good.setGpsAddFinish(Config.getInstance().gpsAddFinish);
        good.setGpsAddStart(Config.getInstance().gpsAddStart);
        good.setGpsAddFinishStr(Config.getInstance().gpsAddFinishStr);
        good.setGpsAddStartStr(Config.getInstance().gpsAddStartStr);
        good.setiGoodState(3);
        good.setdExpHuoWeight(Config.getInstance().ExpHuoWeight);

        if (Config.getInstance().ExpWay != 50) {
            good.setdExpHuoWeight(Config.getInstance().ExpHuoWeight);
        }
        good.setdExpHuoTiji(Config.getInstance().ExpHuoTiji);
        good.setGoodNums(Config.getInstance().ExpHuoNums);
        good.setUser(user);
        // If any of the three users is null, the call throws and the remaining names are skipped,
        // while names set before the failure are kept. The pickup name is replaced with a fixed
        // value further down in every case.
        try {
            good.setQhDriverName(extra.getUserStart().getUsername());
            good.setWlDriversName(extra.getUserCenter().getUsername());
            good.setShDriverName(extra.getUserEnd().getUsername());
        } catch (Exception e) {

        }
        // Strips the spaces inside each selected vehicle type and joins the types with a trailing
        // space, so ["4.2 米", "箱车"] becomes "4.2米 箱车 ". When nothing is selected the type is left
        // unset.
        if (config().arrCheType.size() > 0) {
            String cheXing = "";
            for (int i = 0; i < config().arrCheType.size(); i++) {
                cheXing += config().arrCheType.get(i).replace(" ", "") + " ";
            }

            good.setsExpCheType(cheXing);
        }

        good.setEndArea(Config.getInstance().endArea);
        good.setEndCity(Config.getInstance().endCity);
        good.setEndProvince(Config.getInstance().endProvince);
        good.setStartArea(Config.getInstance().startArea);
        good.setStartCity(Config.getInstance().startCity);
        good.setStartProvince(Config.getInstance().startProvince);
        good.setReceiverName(Config.getInstance().receiverName);
        good.setReceiverPhone(Config.getInstance().receiverPhone);
        good.setReceiverTorii(Config.getInstance().receiverTorii);
        good.setSendPhone(Config.getInstance().sendPhone);
        good.setSendName(Config.getInstance().sendName);
        good.setSendTorii(Config.getInstance().sendTorii);
        // The price written first is always replaced: a user-priced order stores userPrice rounded
        // by getTwoPointNums, and every other order stores 0.0.
        good.setPrice(config().allPrice);
        good.setUserPrice(config().isUserPrice);

        if (config().isUserPrice) {
            good.setPrice(StringUtil.getTwoPointNums(config().userPrice));
        } else {
            good.setPrice(0.0);
        }

        good.setVolumeChang(config().volumeChang);
        good.setVolumeKuan(config().volumeKuan);
        good.setVolumetGao(config().volumetGao);
        good.setQhDriverName("wuren");

        good.setYouXiang(config().isYouXiang);
        // Publishes this instance to a static field before the save, so MyJourneyActivity sees the
        // same object, including values the searches set later.
        MyJourneyActivity.goodTemp = good;
        if (user.getRecommendUser() != null) {
            good.setUserRecommend(user.getRecommendUser());
        }
        // On success the next screen depends on two flags. A user-priced collect-on-delivery order
        // opens MapHuoWuActivity with extra only, and a user-priced prepaid order opens
        // PayOrderActivity with good and extra. Any other order opens SelectDriverOrderActivity
        // with both records, the flags and a center price of 0.00.
        good.save(new SaveListener<String>() {

            @Override
            public void done(String str, BmobException e) {
                if (e == null) {
                   hideMyDialog();
                    if (config().isUserPrice) {
                        if (isDaofu) {
                            Intent intent = new Intent().setClass(getApplicationContext(), MapHuoWuActivity.class)
                                    .putExtra("goodExtra", extra);

                            startActivity(intent);
                        } else {
                            Intent intent = new Intent().setClass(DeliverGoodConfirmSendActivity.this, PayOrderActivity.class)
                                    .putExtra("good", good)
                                    .putExtra("goodExtra", extra);
                            startActivity(intent);
                        }

                    } else {
                        Intent intent = new Intent().setClass(DeliverGoodConfirmSendActivity.this, SelectDriverOrderActivity.class)
                                .putExtra("good", good)
                                .putExtra("goodExtra", extra)
                                .putExtra("isDaofu", isDaofu)
                                .putExtra("isUserPrice", config().isUserPrice)
                                .putExtra("centerPrice", 0.00)
                                .putExtra("isYouXiang", config().isYouXiang);
                        startActivity(intent);
                    }
                    // Only isYouXiang orders look up companies. 130 is the starting radius, which
                    // the start search raises to its own minimum and the end search uses as given.
                    if (config().isYouXiang) {
                        circulNearStartCom(130);
                        circulNearEndCom(130);
                    }

                    // The Handler runs on the thread that creates it. After 2000 ms it clears the
                    // shared Config, broadcasts "clearIndexInfo" and posts "refereshOrder" on
                    // EventBus, all after finish() below has been called.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Config.getInstance().clearInfo();
                            Intent cls = new Intent("clearIndexInfo");
                            sendBroadcast(cls);
                            EventBus.getDefault().post("refereshOrder");

                        }
                    }, 2000);

                    ToastUtil.showLong(getApplicationContext(), "下单成功");
                    // The activity finishes at once, while the searches, price queries and delayed
                    // updates started above still call back into this instance.
                    finish();

                } else {
                    hideMyDialog();
                    LogUtils.e("提交订单失败onFailure " + e.getErrorCode() + e.getMessage());
                    ToastUtil.show(DeliverGoodConfirmSendActivity.this, "提交订单失败 " + e.getErrorCode() + e.getMessage());
                }
            }
        });
    }




    /**
     * Distances here are in meters as returned by circulateDistance; the pricing methods divide by
     * 1000 to get kilometers.
     */
    private float startDis = 0;
    private float startDisToCom = 0;
    private float endDis = 0;
    private float endDisToCom =0;
    /**
     * Scratch state shared by every selection pass in both searches. Each pass resets it first,
     * and tempDis 0 is read as "nothing chosen yet".
     */
    float tempDis = 0;
    int tempIndex = 0;

    /**
     * Searches for companies around the pickup point, picks one, records it and prices the pickup
     * side. An empty result makes it call itself with a radius 500 larger, for as long as results
     * stay empty; a query error only logs.
     */
    private void circulNearStartCom(final int radius) {

        BmobQuery<ExpCompany> query = new BmobQuery<ExpCompany>();

        final BmobGeoPoint address = new BmobGeoPoint(good.getGpsAddStart().getLongitude(),
                good.getGpsAddStart().getLatitude());
        // The radius is at least 180 when start and end share a province, and 250 otherwise; an
        // empty search widens it by 500.
        int dis = 250;
        boolean beginBYendPro = good.getStartProvince().equals(good.getEndProvince());
        if (beginBYendPro){
            dis = Math.max(radius, 180);
            query.addWhereWithinRadians("position", address, dis);
        }else {
            dis = Math.max(radius, 250);
            query.addWhereWithinRadians("position", address, dis);
        }

        LogUtils.e("是否同省"+beginBYendPro);
        // The callback needs an effectively final copy of the radius actually used, so retries
        // grow from it. A same-province order goes 180, then 680, then 1180.
        int finalDis = dis;
        query.findObjects(new FindListener<ExpCompany>() {
            @Override
            public void done(final List<ExpCompany> object, BmobException e) {
                if (e == null) {
                    if (object.size() == 0) {
                        LogUtils.e("起点根本没有集散中心 当前搜索距离" + finalDis);
                        circulNearStartCom(finalDis + 500);
                    } else {
                        tempDis = 0;
                        tempIndex = 0;
                        ExpCompany netTemp = null;
                        // In this pass, companies under 45 km from the pickup compete, and the one
                        // nearest the destination wins. Take A at 10/300 km, B at 40/280 km and C
                        // at 60/250 km (pickup/destination): C is excluded and B wins. If none
                        // qualifies, tempIndex stays 0 and the first result is used.
                        for (int i = 0; i < object.size(); i++) {
                            float disTemp1 = AMapUtils.calculateLineDistance(MyMapUtil.convertToLatLng(good.getGpsAddFinish())
                                    , MyMapUtil.convertToLatLng(object.get(i).getPosition())) / 1000;

                            float disTemp2 = AMapUtils.calculateLineDistance(MyMapUtil.convertToLatLng(good.getGpsAddStart()),
                                    MyMapUtil.convertToLatLng(object.get(i).getPosition())) / 1000;
                            //集散中心 距离起点距离不能大于45 否则判定不属于集散中心范围
                            boolean canStartnet = disTemp2 < 45;
                            if (canStartnet) {
                                if (tempDis == 0 || tempDis > disTemp1) {
                                    tempDis = disTemp1;
                                    tempIndex = i;
                                    LogUtils.e(object.get(i).getComName() + object.size() + "当前网点距离终点小于当前的地方" + disTemp1);
                                }
                            }

                            if (i == object.size() - 1) {//循环到最后一个，记录选出的网点并计算取货费
                                netTemp = object.get(tempIndex);
                                startDis = MyMapUtil.circulateDistance(address, object.get(tempIndex).getPosition());
                                LogUtils.e("起点到网点距离" + address.getLongitude() + " " + address.getLatitude() + "  " + object.get(tempIndex).getPosition().getLongitude() + " " + object.get(tempIndex).getPosition().getLatitude());
                                startPrice = jisuanUserToNetPrice(startDis);
                                LogUtils.e("起点选出来的网点是 " + netTemp.getComName() + netTemp.getObjectId());

                            }
                        }

                        if (netTemp.getComType() == 1) { //类型为1的网点直接作为起点
                            comStart = netTemp;

                        } else {
                            //判断最近集散中心
                            tempDis = 0;
                            tempIndex = 0;
                            // This pass picks the candidate nearest the destination among
                            // companies whose type is not 2, plus the last result whatever its
                            // type, subject to the province rule. For types [2, 3, 2], only
                            // indexes 1 and 2 are compared; if none qualifies, tempIndex stays 0.
                            for (int i = 0; i < object.size(); i++) {
                                if (object.get(i).getComType() != 2 || i >= object.size() - 1) {//类型为2的点只在最后一个时参与比较
                                    if (beginBYendPro || good.getStartProvince().equals(object.get(i).getProcince())) { //集散中心必须与起点在同一个省。
                                        //找出集散中心与终点的距离
                                        float disTemp2 = AMapUtils.calculateLineDistance(MyMapUtil.convertToLatLng(good.getGpsAddFinish())
                                                , MyMapUtil.convertToLatLng(object.get(i).getPosition())) / 1000;
                                        if (tempDis == 0 || (tempDis > disTemp2)) {
                                            tempDis = disTemp2;
                                            tempIndex = i;
                                            LogUtils.e("起点集散中心距离终点小于当前的地方" + disTemp2);
                                        } else {
                                            LogUtils.e(object.get(i).getComName() + " 距离终点距离" + disTemp2);
                                        }

                                        if (i == object.size() - 1) {
                                            comStart = object.get(tempIndex);
                                            startDis = MyMapUtil.circulateDistance(address, object.get(tempIndex).getPosition());
                                            LogUtils.e("起点到集散中心距离2" + address.getLongitude() + " " + address.getLatitude() + "     " + object.get(tempIndex).getPosition().getLongitude() + " " + object.get(tempIndex).getPosition().getLatitude());
                                            LogUtils.e("起点选出来的网点是 " + netTemp.getComName() + netTemp.getObjectId());
                                            LogUtils.e("起点选出来的集散中心是 " + comStart.getComName() + comStart.getObjectId());
                                        }
                                    }
                                }
                            }
                        }
                        updateStartOrEndComOrder(object, tempIndex, true);//第一时间更新 经过网点、集散中心 表
                        // comStart is set from tempIndex in every case. It is the first-pass
                        // company when that company has comType 1, and the second-pass choice
                        // otherwise.
                        comStart = object.get(tempIndex);
                        LogUtils.e("起点集散中心1 " + comStart.getComName());
                        // Only the search that sees both comStart and comEnd set issues the
                        // freight query; the other one returns at once.
                        getCenterPrice();

                        if (netTemp != null) {
                            // When weight and distance send the order through the company first,
                            // the company-to-hub leg is measured. That leg is set to 0 when both
                            // are the same company and otherwise priced from the city price table;
                            // when the rule fails, the pickup is priced straight to the hub.
                            if (circulYouXiangOrderStart(comStart)) {
                                LogUtils.e("起点走网点，再走集散中心  网点是是1 " + netTemp.getComName());
                                startDisToCom = MyMapUtil.circulateDistance(netTemp.getPosition(), object.get(tempIndex).getPosition());
                                if (netTemp.getObjectId().equals(comStart.getObjectId())){//网点与集散中心是同一个，不用再算运费
                                    startPriceToCom = 0;
                                    updateStartPriceAndSendToDriver();
                                }else {
                                    jisuanNetToCom(netTemp.getCity(),comStart.getCity(),true);
                                }
                            } else {
                                LogUtils.e("1起点不走网点------------");
                                getPriceDontGoNetStart(address, object.get(tempIndex).getPosition());
                            }
                        } else {
                            // With no company chosen, the pickup is priced by its distance to
                            // comStart in kilometers through getPriceNoNetStart.
                            startDis = MyMapUtil.circulateDistance(address, object.get(tempIndex).getPosition());
                            getPriceNoNetStart(startDis / 1000F);
                            LogUtils.e(comStart + "Start没网点/不走网点，用户-->直接 集散中心的距离和价1格 " + startDis / 1000F + "  $" + startPrice);
                        }

                    }
                } else {
                    LogUtils.e("查询集散中心和网点  出错了5998 " + e.getMessage() + e.getErrorCode());
                }
            }
        });
    }

    /**
     * Takes kilometers. The pickup fee is a flat 60 and the hub leg comes from the distance bands:
     * 150 km at weight 2 gives startPrice 60 and startPriceToCom 100 × 2 = 200.
     */
    private void getPriceNoNetStart(double startDis) {
        startDisToCom = 0;
        startPrice = 60;
        startPriceToCom = getToComPrice(startDis);
        updateStartPriceAndSendToDriver();
    }

    /**
     * Delivery counterpart of getPriceNoNetStart: a flat 60 plus the banded hub leg, pushed
     * through updateEndPriceAndSendToDriver.
     */
    private void getPriceNoNetEnd(double endDis) {
        endDisToCom = 0;
        endPrice = 60;
        endPriceToCom = getToComPrice(endDis);
        updateEndPriceAndSendToDriver();
    }
    /**
     * 按到集散中心的距离分段计算运费
     * */
    private double getToComPrice(double endDisToCom){
        // The bands are in kilometers and scaled by weight: up to 30 km is free, then 80, 100,
        // 130, 180 and 220 per unit for each further 100 km up to 500, and 300 beyond that. A
        // boundary value falls in the lower band, so exactly 100 km costs 80 per unit. For 250 km
        // at weight 1.5 the fee is 130 × 1.5 = 195.
        if (endDisToCom <=30){
            return  0;
        }else if (endDisToCom>30 && endDisToCom <= 100){
            return 80 * config().ExpHuoWeight;
        }else if (endDisToCom >100 && endDisToCom <=200){
            return 100 * config().ExpHuoWeight;
        }else if (endDisToCom >200 && endDisToCom <=300){
            return 130 * config().ExpHuoWeight;
        }else if (endDisToCom >300 && endDisToCom <=400){
            return 180 * config().ExpHuoWeight;
        }else if (endDisToCom >400 && endDisToCom <=500){
            return 220 * config().ExpHuoWeight;
        }else {
            return 300 * config().ExpHuoWeight;
        }
    }

    /**
     * 不走网点，按用户到集散中心的距离计算取货费
     * */
    private void getPriceDontGoNetStart(BmobGeoPoint address, BmobGeoPoint gpsAddFinish) {
        // The hub leg is zeroed because the pickup goes straight to the hub, and the whole
        // distance in meters is priced by getUserToComPrice.
        startPriceToCom = 0;
        startDisToCom = 0;
        startDis = MyMapUtil.circulateDistance(address, gpsAddFinish);
        startPrice = getUserToComPrice(startDis);
        LogUtils.e("不走网点，用户到集散中心" + startDis + " 价格 " +startPrice);
        updateStartPriceAndSendToDriver();
    }

    /**
     * 不走网点，按用户到集散中心的距离计算送货费
     */
    private void getPriceDontGoNetEnd(BmobGeoPoint address, BmobGeoPoint gpsAddFinish) {
        // Delivery counterpart: the hub leg is zeroed and the full destination-to-hub distance is
        // priced by getUserToComPrice.
        endPriceToCom = 0;
        endDisToCom = 0;
        endDis = MyMapUtil.circulateDistance(address, gpsAddFinish);
        endPrice = getUserToComPrice(endDis);
        updateEndPriceAndSendToDriver();
    }


    /**
     * Stores the sum of the two start legs on both records, schedules the server update and posts
     * the two parts separately. With startPrice 45 and startPriceToCom 160, the records get 205
     * and the events carry 45 and 160.
     */
    private void updateStartPriceAndSendToDriver() {
        LogUtils.e("取货费 以及送到集散中心的价格" + startPrice + "--" + startPriceToCom);
        extra.setPriceStart(startPrice + startPriceToCom);
        good.setPriceStart(startPrice + startPriceToCom);
        updateStartAndEndPrice();
        EventBus.getDefault().post(new DeliveryFee("取货费总和", startPrice));
        EventBus.getDefault().post(new DeliveryFee("start集散中心", startPriceToCom));
    }

    /**
     * Delivery counterpart: stores endPrice + endPriceToCom on both records and posts the two
     * parts as separate events.
     */
    private void updateEndPriceAndSendToDriver() {
        LogUtils.e("送货费 以及送到集散中心的价格" + endPrice + "--" + endPriceToCom);
        extra.setPriceEnd(endPrice + endPriceToCom);
        good.setPriceEnd(endPrice + endPriceToCom);
        updateStartAndEndPrice();
        EventBus.getDefault().post(new DeliveryFee("送货费总和", endPrice));
        EventBus.getDefault().post(new DeliveryFee("end集散中心", endPriceToCom));

    }

    /*
     * 将集散中心和网点插入表
     * */
    private void updateStartOrEndComOrder(final List<ExpCompany> object, final int tempIndex, boolean isStart) {
        // Increments the company's currentOrderNum, saves an ExpComToOrder link naming the side,
        // and fills the matching goodToCom slot. All three callbacks ignore their result.
        ExpCompany com = object.get(tempIndex);
        com.increment("currentOrderNum");
        com.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });

        ExpComToOrder expComToGood = new ExpComToOrder();
        expComToGood.setGood(good);
        expComToGood.setStartCom(isStart);
        expComToGood.setCompany(object.get(tempIndex));
        expComToGood.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
            }
        });

        goodToCom.setGood(good);
        if (isStart){
            // comType 2 goes to the side's net slot, and any other type goes to its com slot.
            if (object.get(tempIndex).getComType() == 2){
                goodToCom.setStartNet(object.get(tempIndex));
            }else {
                goodToCom.setStartCom(object.get(tempIndex));
            }
        }else {
            if (object.get(tempIndex).getComType() == 2){
                goodToCom.setEndNet(object.get(tempIndex));
            }else {
                goodToCom.setEndCom(object.get(tempIndex));
            }
        }
        // The link is saved only by the call that finds both com slots filled; if either side
        // chose a comType 2 company, that never happens.
        if (goodToCom.getEndCom() != null && goodToCom.getStartCom() != null){
            goodToCom.save(new SaveListener<String>() {
                @Override
                public void done(String s, BmobException e) {
                }
            });
        }

    }

    /**
     * 终点距离  先找网点
     */
    private void circulNearEndCom(final int radius) {

        // Mirrors the start search around the destination, with three differences: the radius is
        // used as given with no minimum, the hub pass has no province rule, and a query error is
        // ignored without a log. Empty results retry with radius + 500, for example 130, then 630,
        // then 1130.
        BmobQuery<ExpCompany> query = new BmobQuery<ExpCompany>();
        final BmobGeoPoint address = new BmobGeoPoint(good.getGpsAddFinish().getLongitude(),
                good.getGpsAddFinish().getLatitude());
        query.addWhereWithinRadians("position", address, radius);
        query.findObjects(new FindListener<ExpCompany>() {
            @Override
            public void done(final List<ExpCompany> object, BmobException e) {
                if (e == null) {
                    if (object.size() == 0) {
                        LogUtils.e("终点距离内没有集散中心 " + radius);
                        circulNearEndCom(radius + 500);
                    } else {
                        tempDis = 0;
                        tempIndex = 0;
                        ExpCompany netTemp = null;
                        // In this pass, companies under 45 km from the destination compete, and
                        // the one nearest the pickup wins; if none qualifies, the first result is
                        // used.
                        for (int i = 0; i < object.size(); i++) {
                            float disTemp1 = AMapUtils.calculateLineDistance(MyMapUtil.convertToLatLng(good.getGpsAddStart()),
                                    MyMapUtil.convertToLatLng(object.get(i).getPosition())) / 1000;

                            float disTemp2 = AMapUtils.calculateLineDistance(MyMapUtil.convertToLatLng(good.getGpsAddFinish())
                                    , MyMapUtil.convertToLatLng(object.get(i).getPosition())) / 1000;
                            //集散中心距离终点距离不能大于45 否则就判定不是集散中心
                            boolean canEndnet = disTemp2 < 45;

                            if (canEndnet) {
                                if (tempDis == 0 || tempDis > disTemp1) {
                                    tempDis = disTemp1;
                                    tempIndex = i;
                                    LogUtils.e("终点小于当前的地方" + disTemp1);
                                }
                            }

                            if (i == object.size() - 1) {//循环到最后一个，记录选出的网点并计算送货费
                                netTemp = object.get(tempIndex);
                                endDis = MyMapUtil.circulateDistance(address, object.get(tempIndex).getPosition());
                                LogUtils.e("终点的网点距离1");
                                endPrice = jisuanUserToNetPrice(endDis);
                                LogUtils.e("重点的网点是 " + netTemp.getComName() + netTemp.getObjectId());
                            }
                        }


                        if (netTemp.getComType() == 1) {//终点有网点，直接记录终点网点
                            comEnd = netTemp;
                        } else {//终点 没有网点，开始配置集散中心
                            //判断最近集散中心
                            tempDis = 0;
                            tempIndex = 0;
                            // The hub pass uses the same type filter as the start side and picks
                            // the candidate nearest the pickup.
                            for (int i = 0; i < object.size(); i++) {
                                if (object.get(i).getComType() != 2 || i >= object.size() - 1) { //类型为2的点只在最后一个时参与比较
                                    //找出集散中心与起点的距离
                                    float disTemp2 = AMapUtils.calculateLineDistance(MyMapUtil.convertToLatLng(good.getGpsAddStart()),
                                            MyMapUtil.convertToLatLng(object.get(i).getPosition())) / 1000;
                                    if (tempDis == 0 || tempDis > disTemp2) {
                                        tempDis = disTemp2;
                                        tempIndex = i;
                                        LogUtils.e("终点判断距离终点小于当前的地方" + disTemp2);
                                    }

                                    // Unlike the start side, endPrice is recomputed here from the
                                    // distance to the chosen hub.
                                    if (i == object.size() - 1) {
                                        comEnd = object.get(tempIndex);
                                        endDis = MyMapUtil.circulateDistance(address, object.get(tempIndex).getPosition());
                                        LogUtils.e("重点的网点距离2");
                                        endPrice = jisuanUserToNetPrice(endDis);
                                        LogUtils.e("终点的集散中心是 " + netTemp.getComName() + netTemp.getObjectId());
                                    }
                                }
                            }
                        }
                        // comEnd is reset from tempIndex here in every case, as on the start side.
                        updateStartOrEndComOrder(object, tempIndex, false);
                        comEnd = object.get(tempIndex);
                        LogUtils.e("终点集散中心1 " + comEnd.getComName());
                        getCenterPrice();

                        if (netTemp != null) {
                            // Same routing as the start side: through the company when
                            // circulYouXiangOrderEnd allows it, otherwise straight to the hub.
                            if (circulYouXiangOrderEnd(comEnd)) {
                                LogUtils.e("终点走网点，再走集散中心，网点是1 " + netTemp.getComName());
                                endDisToCom = MyMapUtil.circulateDistance(netTemp.getPosition(), object.get(tempIndex).getPosition());
                                if (netTemp.getObjectId().equals(comEnd.getObjectId())){
                                    endPriceToCom = 0;
                                    updateEndPriceAndSendToDriver();
                                }else {
                                    jisuanNetToCom(netTemp.getCity(),comEnd.getCity(),false);
                                }

                            } else {
                                LogUtils.e("1终点的不走网点------------");
                                getPriceDontGoNetEnd(address, object.get(tempIndex).getPosition());
                            }
                        } else {
                            // With no company chosen, the delivery is priced by its distance to
                            // comEnd in kilometers through getPriceNoNetEnd.
                            endDis = MyMapUtil.circulateDistance(address, object.get(tempIndex).getPosition());
                            getPriceNoNetEnd(endDis / 1000F);
                            LogUtils.e(comEnd + "终点没网点/不走网点，用户-->直接 集散中心的距离和价1格 " + endDis / 1000F + "  $" + endPrice);
                        }
                    }
                }
            }
        });
    }

    /*
     * 根据货物重量和起点到该点的距离，判断是否经过网点
     * */
    private boolean circulYouXiangOrderStart(ExpCompany comCenter) {

        // Distance from the pickup to the hub, truncated to whole kilometers. The order passes
        // through a company when weight ≤ 0.2, or weight < 0.5 with ≥ 30 km, < 1.0 with ≥ 50 km,
        // or < 2.0 with more than 100 km. At weight 2.0 or more it never does; weight 0.8 with a
        // hub 60 km away gives true.
        int netDis = (int) (MyMapUtil.circulateDistance(good.getGpsAddStart(), comCenter.getPosition()) / 1000);

        boolean yes = false;
        if (good.getdExpHuoWeight() <= 0.2) {
            yes = true;
        } else if (good.getdExpHuoWeight() < 0.5 && netDis >= 30) {
            yes = true;
        } else if (good.getdExpHuoWeight() < 1.0 && netDis >= 50) {
            yes = true;
        } else if (good.getdExpHuoWeight() < 2.0 && netDis > 100) {
            yes = true;
        }

        LogUtils.e("起点  路过网点吗" + yes + "距离 " + netDis + " 货物重量 " + good.getdExpHuoWeight());
        return yes;
    }

    private boolean circulYouXiangOrderEnd(ExpCompany comCenter) {

        // The end rules use ≤ for weight and ≥ 100 in the last band, so weight 0.5 at 30 km passes
        // here but fails on the start side.
        int netDis = (int) (MyMapUtil.circulateDistance(good.getGpsAddFinish(), comCenter.getPosition()) / 1000);

        boolean yes = false;
        if (good.getdExpHuoWeight() <= 0.2) {
            yes = true;
        } else if (good.getdExpHuoWeight() <= 0.5 && netDis >= 30) {
            yes = true;
        } else if (good.getdExpHuoWeight() <= 1.0 && netDis >= 50) {
            yes = true;
        } else if (good.getdExpHuoWeight() <= 2.0 && netDis >= 100) {
            yes = true;
        }

        LogUtils.e("终点这个订单 往集散中心仍吗" + yes + "距离 " + netDis + " 货物重量 " + good.getdExpHuoWeight());
        return yes;
    }

    private double jisuanUserToNetPrice(float startDis) {
        double userToComStartPrice = 0;
        // Input is in meters. Below 2 km the fee is 0. From 2 km to 5 km inclusive, it is a base
        // of 36 × weight for heavy goods or 11 × volume for bulky goods, clamped to 12–79. Above 5
        // km, the clamped base gets a surcharge for every km past 5.
        float disM = startDis /1000;
        LogUtils.e("用户到网点的距离 " + disM);
        getWeightOrVolumeGood();
        if (disM > 5) {
            getWeightOrVolumeGood();
            double priceQiHuo; //起步价
            if (isZhongHuo) {
                priceQiHuo = Config.getInstance().ExpHuoWeight * 36 + 0.0;
            } else {//清货，按照方来算
                priceQiHuo = Config.getInstance().ExpHuoTiji * 11 + 0.0;
            }
            LogUtils.e("取货费起步价" + priceQiHuo);
            if (priceQiHuo <= 12) {
                priceQiHuo = 12;
            }
            if (priceQiHuo >= 79) {
                priceQiHuo = 79;
            }

            // The heavy surcharge per km past 5 is 2.5 when weight ≤ 1, 2.5 × weight between 1 and
            // 3.5, and weight × 3.5 × 2.5 at 3.5 or more. Weight 2 at 9 km gives a base of 72 plus
            // 4 × 2.5 × 2 = 20, so 92.
            if (isZhongHuo) {//重货这里按照公斤
                if (Config.getInstance().ExpHuoWeight >= 3.5) {
                    priceQiHuo = priceQiHuo + (disM - 5) * config().ExpHuoWeight * 3.5 * 2.5;

                } else if (Config.getInstance().ExpHuoWeight <= 1) {
                    priceQiHuo = priceQiHuo + (disM - 5) * 2.5;
                } else {
                    priceQiHuo = priceQiHuo + (disM - 5) * 2.5 * config().ExpHuoWeight;
                }
                LogUtils.e("取货费重货" + priceQiHuo);

            } else {//清货，按照方来算
                // The bulky surcharge per km past 5 is 1.0 for volume over 2, 0.5 at volume 1 or
                // less, and the volume itself in between. Volume 1.5 at 8 km gives a base of 16.5
                // plus 3 × 1.5 = 4.5, so 21.
                if (Config.getInstance().ExpHuoTiji > 2) {
                    priceQiHuo = priceQiHuo + (disM - 5) * 1.0f;
                } else if (Config.getInstance().ExpHuoTiji <= 1) {
                    priceQiHuo = priceQiHuo + (disM - 5) * 0.5;
                } else {
                    priceQiHuo = priceQiHuo + (disM - 5) * Config.getInstance().ExpHuoTiji;
                }

                LogUtils.e("取货费清货" + priceQiHuo);
            }

            userToComStartPrice = priceQiHuo;
            LogUtils.e(" 2priceQuhuo 大于五公里 " + userToComStartPrice + " isZhongHuo" + isZhongHuo);

        } else if (disM >= 2) {
            double priceQiHuo;
            if (isZhongHuo) {
                priceQiHuo = 36 * Config.getInstance().ExpHuoWeight;
            } else {//清货，按照方来算
                priceQiHuo = 11 * Config.getInstance().ExpHuoTiji;
            }
            // Clamp example: weight 0.2 gives 7.2, which is raised to 12, and weight 3 gives 108,
            // which is lowered to 79.
            if (priceQiHuo <= 12) {
                priceQiHuo = 12;
            }
            if (priceQiHuo >= 79) {
                priceQiHuo = 79;
            }

            userToComStartPrice = priceQiHuo;

            LogUtils.e(" 2priceQuhuo 小于五公里 " + userToComStartPrice + " isZhongHuo" + isZhongHuo);
        }

        return userToComStartPrice;
    }


    /*
     * 集散中心到网点的运费
     * */
    private void jisuanNetToCom(String starCity, String endCity,final boolean isStart) {
        // Queries priceType 2 rows for the two cities in either direction and takes the first row.
        // Its weight or volume rate is multiplied by the order's weight or volume and stored as
        // that side's hub leg. With no rows or an error nothing is stored, and this side triggers
        // no update.
        BmobQuery<PriceTemplate> query = new BmobQuery<PriceTemplate>();
        String bql = "select * from PriceTemplate where " +
                "((startCity=? and endCity=?) or(startCity=? and endCity=?))  and priceType =2";

        LogUtils.e("bql   " + bql);
        query.setSQL(bql);
        // The four parameters fill the placeholders in order, so the cities are bound as (start,
        // end) and then (end, start).
        query.setPreparedParams(new Object[]{starCity, endCity, endCity, starCity});
        query.doSQLQuery(new SQLQueryListener<PriceTemplate>() {

            @Override
            public void done(BmobQueryResult<PriceTemplate> result, BmobException e) {
                if (e == null) {
                    List<PriceTemplate> list = result.getResults();
                    if (list != null && list.size() > 0) {
                        for (PriceTemplate price : list) {
                            LogUtils.e(list.size() + "查询网点到集散中心价格成功， 返回" + price);
                        }
                        PriceTemplate price = list.get(0);
                        double priceTemp;
                        getWeightOrVolumeGood();
                        if (isZhongHuo) {//重货
                            priceTemp = Double.parseDouble(price.getPriceForWeight());
                            priceTemp = priceTemp * config().ExpHuoWeight;
                        } else {//清货，按照方来算
                            priceTemp = Double.parseDouble(price.getPriceForVolume());
                            priceTemp = priceTemp * config().ExpHuoTiji;
                        }
                        if (isStart){
                            startPriceToCom = priceTemp;
                            updateStartPriceAndSendToDriver();
                        }else {
                            endPriceToCom = priceTemp;
                            updateEndPriceAndSendToDriver();
                        }

                    } else {
                        LogUtils.e("查询成功，网点到集散中心价格，*******************无数据返回"+starCity+endCity);
                    }
                } else {
                    LogUtils.e("错误码：" + e.getErrorCode() + "，错误描述：" + e.getMessage());
                }
            }
        });
    }

    /*
     * 计算用户到集散中心的运费
     * */
    private double getUserToComPrice(float startDis) {
        // Input is in meters. Up to 30 km it reuses jisuanUserToNetPrice; beyond that, the fee is
        // weight × km × a rate that falls with weight: 1.2 up to 0.5, 1.0 up to 1, 0.8 up to 2,
        // and 0.6 above. Weight 1.5 at 80 km gives 1.5 × 80 × 0.8 = 96. The weight is read from
        // good, not Config.
        float kmDis = startDis / 1000;
        double oneKim = 1;
        if (kmDis <=30){
            LogUtils.e("用户到集散中心小于三十公里 计费按照用户到网点计算");
            return jisuanUserToNetPrice(startDis);
        }
        double weight = good.getdExpHuoWeight();

        LogUtils.e("用户到集散中心公里大于30公里长，weightweight " + weight + " 公里" + kmDis);
        if (weight <= 0.5) {
            oneKim = 1.2;
        } else if (weight <= 1) {
            oneKim = 1;
        } else if (weight <= 2) {
            oneKim = 0.8;
        } else {
            oneKim = 0.6;
        }

        return weight * startDis * oneKim / 1000;
    }

    /**
     * Rate strings from the last template found by searchFreightPrice.
     */
    private String priceForVolume;
    private String priceForWeight;

    /*
     * 查询运费模板  起点和终点
     * */
    private void searchFreightPrice(String startCityPro, String endPro) {
        // Skips the lookup when either city is empty.
        if (TextUtils.isEmpty(startCityPro) || TextUtils.isEmpty(endPro)){
            LogUtils.e("同步运费模板失败 两个地方都是空的 "+endPro+"  endPro "+startCityPro+" ");
            return;
        }
        // Unlike jisuanNetToCom, this matches either direction with no priceType filter and uses
        // the first result.
        BmobQuery<PriceTemplate> query1 = new BmobQuery<PriceTemplate>();
        query1.addWhereEqualTo("startCity", startCityPro);
        query1.addWhereEqualTo("endCity", endPro);

        BmobQuery<PriceTemplate> query2 = new BmobQuery<PriceTemplate>();
        query2.addWhereEqualTo("startCity", endPro);
        query2.addWhereEqualTo("endCity", startCityPro);

        List<BmobQuery<PriceTemplate>> queries = new ArrayList<BmobQuery<PriceTemplate>>();
        queries.add(query1);
        queries.add(query2);

        BmobQuery<PriceTemplate> query = new BmobQuery<PriceTemplate>();
        query.or(queries);
        query.findObjects(new FindListener<PriceTemplate>() {
            @Override
            public void done(List<PriceTemplate> list, BmobException e) {
                if (e == null) {
                    if (list==null || list.size()==0){
                        LogUtils.e("同步运费模板成功  数组大小不能为00000000000000000000000          --"+list.size());
                    }
                    if (list.size() > 0) {
                        PriceTemplate price = list.get(0);

                        priceForVolume = price.getPriceForVolume();
                        priceForWeight = price.getPriceForWeight();
                        LogUtils.e("物流费算的城市"+startCityPro+endPro+"-->距离 " + price.getDistance() + "     "
                                +"价格"+priceForWeight +"  priceForVolume"+priceForVolume +"  -泡货清货+"+ isZhongHuo + " ExpHuoWeight" + config().ExpHuoWeight
                                +"config().ExpHuoTiji " + config().ExpHuoTiji+
                                "  " + isZhongHuo
                        );

                        // centerPrice is weight times the weight rate for heavy goods and volume
                        // times the volume rate for bulky goods; a rate string that fails to parse
                        // leaves centerPrice unchanged. The value goes to both records and a "物流费"
                        // event but is not pushed to the server here.
                        try {
                            getWeightOrVolumeGood();
                            if (isZhongHuo) {
                                centerPrice = config().ExpHuoWeight * Double.parseDouble(priceForWeight);
                            } else {
                                centerPrice = config().ExpHuoTiji * Double.parseDouble(priceForVolume);
                            }
                            extra.setPriceCenter(centerPrice);
                            good.setPriceCenter(centerPrice);
                            EventBus.getDefault().post(new DeliveryFee("物流费",centerPrice));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }else {
                        LogUtils.e("同步运费模板的参数startCityPro"+endPro+"  endPro "+startCityPro+" ");
                    }

                } else {
                    LogUtils.e("同步运费模板失败" + e.getErrorCode() + e.getErrorCode()+endPro+"  endPro "+startCityPro+" ");
                }
            }
        });
    }


    /**
     * Starts the asynchronous freight lookup only when both companies are known and returns
     * centerPrice at once, so the returned value is the one held before the lookup completes.
     */
    private double getCenterPrice() {
        if (comEnd==null || comStart ==null){
            LogUtils.e("--------------------集散中心是空的。"+comStart+" 仔细看看11 "+comEnd);
            return centerPrice;
        }
        searchFreightPrice(comStart.getCity(), comEnd.getCity());
        return centerPrice;
    }


    /**
     * Runs once both the start and end companies are chosen; a side whose total is 0 is written
     * too. The push to the server is delayed by 3000 ms.
     */
    private void updateStartAndEndPrice() {
        // Each call posts its own delayed update, so the two fee sides and their price-table
        // lookups can trigger several pushes. Every push sends the field values current at the
        // moment it runs.
        if (comEnd != null && comStart != null) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    extra.update(new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            LogUtils.e("更新起始价和end价格正常 extra ");
                        }
                    });

                    good.update(new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            LogUtils.e("更新起始价和end价格正常 good");
                        }
                    });
                }
            }, 3000);
        }
    }


    private void getWeightOrVolumeGood() {
        // Decides heavy versus bulky by volume per weight: volume 8 and weight 2 give 4, which is
        // bulky, while volume 3 and weight 2 give 1.5, which is heavy.
        double bianType = Config.getInstance().ExpHuoTiji / Config.getInstance().ExpHuoWeight;
        if (bianType >= 3.5) { //默认<3.5 按照重货算
            isZhongHuo = false;
        } else {
            isZhongHuo = true;
        }
    }

}
