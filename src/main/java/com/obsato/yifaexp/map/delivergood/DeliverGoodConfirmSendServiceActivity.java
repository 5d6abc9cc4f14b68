/*
 * Builds and submits a freight order from the draft held in the shared Config singleton, then
 * works out its pickup, delivery and line-haul fees on the server side. The screen shows sender,
 * receiver and order details, and switch buttons set payment, bill and deposit options, while a
 * price model is fetched over HTTP at start. Submitting saves the extra record first and the goods
 * record second, then opens the next screen. When config().isYouXiang is set, geo queries then
 * pick a station and hub near each end and price each leg. The results are written back to both
 * records after a delay and posted on EventBus.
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
import com.obsato.yifaexp.model.json.PriceModle;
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
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DeliverGoodConfirmSendServiceActivity extends BaseActivity {
    @BindView(R.id.tvHuoConfirmSendNewStartStr)
    TextView tvHuoConfirmSendNewStartStr;
    @BindView(R.id.tvHuoConfirmSendNewStartUserInfo)
    TextView tvHuoConfirmSendNewStartUserInfo;
    @BindView(R.id.tvHuoConfirmSendNewEndStr)
    TextView tvHuoConfirmSendNewEndStr;
    @BindView(R.id.tvHuoConfirmSendNewEndUserInfo)
    TextView tvHuoConfirmSendNewEndUserInfo;
    @BindView(R.id.tvHuoInfoOrderTime)
    TextView tvHuoInfoOrderTime;
    @BindView(R.id.sbHuoConfirmSendNewQuHuo)
    SwitchMultiButton sbHuoConfirmSendNewQuHuo;
    @BindView(R.id.rlDeliverGoodConfrimPayFor)
    RelativeLayout rlDeliverGoodConfrimPayFor;
    @BindView(R.id.sbHuoConfirmSendNewPayFor)
    SwitchMultiButton sbHuoConfirmSendNewPayFor;
    @BindView(R.id.sbHuoConfirmSendNewBill)
    SwitchMultiButton sbHuoConfirmSendNewBill;
    @BindView(R.id.sbHuoConfirmSendHuoDingPrice)
    SwitchMultiButton sbHuoConfirmSendHuoDingPrice;
    @BindView(R.id.etDeliverGoodConfirmDingPrice)
    EditText etDeliverGoodConfirmDingPrice;
    @BindView(R.id.etDeliverGoodConfirmRemark)
    EditText etDeliverGoodConfirmRemark;
    @BindView(R.id.tvDeliverGoodConfirmInfoTemp)
    TextView tvDeliverGoodConfirmInfoTemp;
    /**
     * startPrice and endPrice hold the user-to-first-company legs, the *ToCom fields hold the
     * station-to-hub legs, and centerPrice holds the hub-to-hub fee from searchFreightPrice.
     * commitGoodInfo copies them into the goods record while they are still 0.0, because the
     * searches that fill them only start after that record is saved; updateStartAndEndPrice later
     * pushes the real values.
     */
    double startPrice, centerPrice = 0.0, endPrice, startPriceToCom, endPriceToCom;
    /**
     * Chosen hubs for each end. getCenterPrice and updateStartAndEndPrice do nothing until both
     * are non-null, so line-haul pricing and the server price update only happen once the second
     * side's search has finished.
     */
    ExpCompany comStart, comEnd;
    /**
     * Gathers the start and end company links across both search callbacks;
     * updateStartOrEndComOrder saves it only once both a start hub and an end hub are set.
     */
    CompanyToGood goodToCom = new CompanyToGood();
    /**
     * isDaofu starts true, matching the pickup switch's default tab. isZhongHuo is recomputed by
     * getWeightOrVolumeGood before each pricing branch that reads it.
     */
    boolean isDaofu = true, isZhongHuo, isPaperBill = false;
    /**
     * Starts false and changes only when the pay-for switch is moved; commitGoodInfo copies it
     * into the goods record.
     */
    private boolean pricePayForFa;
    /**
     * Both records are filled in stages and outlive the activity's finish(), because the
     * asynchronous search callbacks keep reading and updating them afterwards.
     */
    public GoodsForYifa good = new GoodsForYifa();
    public GoodsForYifaExtra extra = new GoodsForYifaExtra();
    /**
     * Read once, when the activity is constructed; commitGoodInfo attaches this user and its
     * recommender to the goods record.
     */
    UserForYifa user = BmobUser.getCurrentUser(UserForYifa.class);
    /**
     * Values returned by MyMapUtil.circulateDistance, which jisuanUserToNetPrice and
     * getUserToComPrice divide by 1000 to get km, so they are in metres.
     */
    private float startDis = 0, startDisToCom = 0, endDis = 0, endDisToCom = 0;
    /**
     * Running minimum distance (km) and its list index for the selection loops. Both the start and
     * end search callbacks reset and reuse them, and the index left after the last loop is the one
     * each callback records and uses.
     */
    float tempDis = 0;
    int tempIndex = 0;
    /**
     * Holds the pricing parameters. It is replaced only when getConfigParam succeeds, and every
     * pm.getData() lookup in the fee methods depends on that replacement.
     */
    PriceModle pm = new PriceModle();
    boolean isServerConfig = true;
    /**
     * Raw rate strings from the first matching PriceTemplate; searchFreightPrice parses them to
     * double inside a try block, so a non-numeric rate leaves centerPrice unchanged.
     */
    private String priceForWeight, priceForVolume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because ButterKnife binds against the inflated
        // views.
        setContentView(R.layout.activity_deliver_good_confirm_send);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come first: every following line writes to a bound view or attaches a
        // listener to one.
        ButterKnife.bind(this);
        tvDeliverGoodConfirmInfoTemp.setText(config().tempHuoInfoStr);
        setStartUserInfo();
        setEndUserInfo();
        tvHuoInfoOrderTime.setText(config().EXPOrderTime);
        // Starts the price-model download. It runs asynchronously, so pm is only filled once the
        // request succeeds.
        getConfigParam();

        // Tab 1 clears isDaofu and shows the pay-for row; any other tab sets it and hides the row.
        // isDaofu later chooses ExpHuoPay and the screen opened after saving.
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

        // Tab 1 stores false and any other tab stores true.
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

        // Tab 1 selects a paper bill and any other tab clears it.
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

        // Writes straight into the shared config. commitGoodInfo copies priceDingExit into
        // setDingTui, so tab 1 stores false and any other tab stores true.
        sbHuoConfirmSendHuoDingPrice.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                if (position == 1) {
                    config().priceDingExit = false;
                } else {
                    config().priceDingExit = true;
                }
            }
        });
    }

    @OnClick({R.id.tvHuoConfirmXieyi, R.id.tv_huo_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvHuoConfirmXieyi:
                // Opens the transport agreement in the in-app web view, passing its address and
                // title as extras.
                startActivity(new Intent().setClass(this, MyWebViewActivity.class)
                        .putExtra("urls", "http://files.app.example/2021/05/15/98ed3c8840be1e85800ef03b8af88c37.html")
                        .putExtra("title", "货物运输协议"));
                break;
            // The confirm button starts the two-stage save.
            case R.id.tv_huo_confirm:
                ConfirmOrder();
                break;
        }
    }

    /**
     * Falls back to a placeholder when the sender name is empty. The phone is appended after a tab
     * exactly as stored, and the address line comes from gpsAddStartStr.
     */
    private void setStartUserInfo() {
        String sendName = "未填写发件人";
        if (!TextUtils.isEmpty(Config.getInstance().sendName))
            sendName = Config.getInstance().sendName;
        tvHuoConfirmSendNewStartStr.setText(sendName + "\t" + Config.getInstance().sendPhone);
        tvHuoConfirmSendNewStartUserInfo.setText(config().gpsAddStartStr);
    }

    /**
     * Mirror of setStartUserInfo for the receiver, using the receiver name and phone and the
     * finish address string.
     */
    private void setEndUserInfo() {
        String receiverName = "未填写收件人";
        if (!TextUtils.isEmpty(Config.getInstance().receiverName))
            receiverName = Config.getInstance().receiverName;
        tvHuoConfirmSendNewEndStr.setText(receiverName + "\t" + Config.getInstance().receiverPhone);
        tvHuoConfirmSendNewEndUserInfo.setText(config().gpsAddFinishStr);
    }

    //提交订单
    private void ConfirmOrder() {
        // The extra record is saved first, so that the goods record can link to it when it is
        // saved in the callback.
        commitGoodInfoExtra();
    }

    //提交产品附加信息到服务器
    private void commitGoodInfoExtra() {
        // The dialog stays up across both saves and is hidden on either failure or on the final
        // success.
        showMyDialog();
        extra.setStartCity(Config.getInstance().startCity);
        extra.setEndCity(Config.getInstance().endCity);
        extra.setReceiverPhone(Config.getInstance().receiverPhone);
        GoodExtraString extraStr = new GoodExtraString();
        extraStr.setOtherRecommind(Config.getInstance().otherRecommind);
        extra.setOtherString(new Gson().toJson(extraStr));
        extra.setAllDistance(Config.getInstance().allDistance);
        // Both end prices start at 0.0 and are replaced later by updateStartPriceAndSendToDriver
        // and updateEndPriceAndSendToDriver.
        extra.setPriceStart(0.0);
        extra.setPriceEnd(0.0);
        extra.setBaozhuangType(config().baoZhuangType);
        //订单交接状态
        extra.setOrderCommitStartSts(1);
        extra.setOrderCommitEndsts(1);
        extra.setOrderCommitJSSts(1);
        UserForYifa user1 = BmobUser.getCurrentUser(UserForYifa.class);
        //推荐人提成
        if (user1.getRecommendUser() != null) {
            extra.setOrderRecommendSts(1);
            double price = 0.0;
            try {
                price = Math.round(config().allPrice * Constants.RECOMMEND_PRICE_BI * 100.0) / 100.0;
            } catch (Exception e) {
            }
            extra.setPriceRecommend(price);
            extra.setUserRecommend(user1.getRecommendUser());
        }

        UserForYifa testTest = new UserForYifa();
        testTest.setObjectId("UkSKn99H");
        // commitGoodInfo runs only after the extra record has been saved without error; otherwise
        // the dialog closes and the error code and message are shown.
        extra.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                if (e == null) {
                    commitGoodInfo();
                } else {
                    hideMyDialog();
                    ToastUtil.show(DeliverGoodConfirmSendServiceActivity.this, "提交订单失败 " + e.getErrorCode() + e.getMessage());
                }
            }
        });
    }

    /**
     * Copies the draft from Config into the goods record, saves it, and then routes the user and
     * optionally starts the station searches.
     */
    private void commitGoodInfo() {
        good.setPriceCenter(centerPrice);
        good.setPriceStart(startPrice);
        good.setPriceEnd(endPrice);
        good.setCheChang(config().cheChang);
        good.setsExpHuoType(config().ExpHuoType);
        good.setPricePayForFa(pricePayForFa);
        // An empty or non-numeric deposit field makes parseDouble throw, so the deposit falls back
        // to 0.0.
        try {
            good.setDingPrice(Double.parseDouble(etDeliverGoodConfirmDingPrice.getText().toString()));
        } catch (Exception e) {
            good.setDingPrice(0.0);
        }
        good.setDingTui(config().priceDingExit);
        System.out.println("goodtime " + good.getsExpUserTime());

        good.setGoodsExtra(extra);
        // Pay code 2 is stored when isDaofu is set and 1 otherwise.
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
        // If any of the three users on extra is null, the exception skips the remaining names. The
        // pickup driver name set here is replaced below by a fixed value either way.
        try {
            good.setQhDriverName(extra.getUserStart().getUsername());
            good.setWlDriversName(extra.getUserCenter().getUsername());
            good.setShDriverName(extra.getUserEnd().getUsername());
        } catch (Exception e) {
        }
        // Strips spaces inside each car type and joins them with a trailing space after each, so
        // ["a b", "c"] becomes "ab c ". The field is left unset when the list is empty.
        if (config().arrCheType.size() > 0) {
            String type = "";
            for (int i = 0; i < config().arrCheType.size(); i++) {
                type += config().arrCheType.get(i).replace(" ", "") + " ";
            }
            good.setsExpCheType(type);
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
        // This value is always overwritten below: by the user's price rounded to two places, or by
        // 0.0 for quote-based orders.
        good.setPrice(config().allPrice);
        good.setUserPrice(config().isUserPrice);
        if (config().isUserPrice) {
            good.setPrice(StringUtil.getTwoPointNums(config().userPrice));
        } else {
            //报价订单先存成0
            good.setPrice(0.0);
        }
        good.setVolumeChang(config().volumeChang);
        good.setVolumeKuan(config().volumeKuan);
        good.setVolumetGao(config().volumetGao);
        good.setQhDriverName("wuren");
        good.setYouXiang(config().isYouXiang);
        // Hands the record to MyJourneyActivity through a static field before saving, so that
        // screen sees the same object instance.
        MyJourneyActivity.goodTemp = good;
        if (user.getRecommendUser() != null) {
            good.setUserRecommend(user.getRecommendUser());
        }
        // On success the user is routed by price mode. A user-set price goes to payment, or to the
        // cargo map when isDaofu is set; a centrally priced order goes to driver selection with
        // the order flags.
        good.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                if (e == null) {
                    hideMyDialog();
                    if (config().isUserPrice) {
                        //用户自定义价格
                        if (!isDaofu) {
                            startActivity(new Intent().setClass(DeliverGoodConfirmSendServiceActivity.this, PayOrderActivity.class)
                                    .putExtra("good", good)
                                    .putExtra("goodExtra", extra));
                        } else {
                            startActivity(new Intent().setClass(getApplicationContext(), MapHuoWuActivity.class)
                                    .putExtra("goodExtra", extra));
                        }
                    } else {
                        //中心定价
                        startActivity(new Intent().setClass(DeliverGoodConfirmSendServiceActivity.this, SelectDriverOrderActivity.class)
                                .putExtra("good", good)
                                .putExtra("goodExtra", extra)
                                .putExtra("isDaofu", isDaofu)
                                .putExtra("isUserPrice", config().isUserPrice)
                                .putExtra("centerPrice", 0.0)
                                .putExtra("isYouXiang", config().isYouXiang));
                    }
                    // The station searches start only for this mode. 130 is the initial radius
                    // value; the start side raises it to at least 180 or 250.
                    if (config().isYouXiang) {
                        circulNearStartCom(130);
                        circulNearEndCom(130);
                    }
                    // Two seconds later the shared draft is cleared, a "clearIndexInfo" broadcast
                    // is sent and "refereshOrder" is posted on EventBus. The runnable is queued on
                    // the current thread's Looper and still runs after finish() below.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Config.getInstance().clearInfo();
                            Intent mIntent = new Intent("clearIndexInfo");
                            sendBroadcast(mIntent);
                            EventBus.getDefault().post("refereshOrder");
                        }
                    }, 2000);
                    ToastUtil.showLong(getApplicationContext(), "下单成功");
                    finish();
                } else {
                    hideMyDialog();
                    LogUtils.e("提交订单失败onFailure " + e.getErrorCode() + e.getMessage());
                    ToastUtil.show(DeliverGoodConfirmSendServiceActivity.this, "提交订单失败 " + e.getErrorCode() + e.getMessage());
                }
            }
        });
    }

    /**
     * Queries companies whose position lies within the given value of the start point. An empty
     * result retries with the value raised by 500, and this recursion stops only when some company
     * is found. It then picks a station and a hub and prices the pickup legs.
     */
    private void circulNearStartCom(int distance) {
        BmobQuery<ExpCompany> query = new BmobQuery<>();
        final BmobGeoPoint centerLocation = new BmobGeoPoint(good.getGpsAddStart().getLongitude(), good.getGpsAddStart().getLatitude());
        boolean isSameStartEndPro = good.getStartProvince().equals(good.getEndProvince());
        if (isSameStartEndPro) {
            // The same-province minimum is 180 and the cross-province minimum is 250, so the 130
            // passed in is always raised.
            distance = Math.max(distance, 180);
            query.addWhereWithinRadians("position", centerLocation, distance);
        } else {
            distance = Math.max(distance, 250);
            query.addWhereWithinRadians("position", centerLocation, distance);
        }
        final int finalDistance = distance;
        LogUtils.e("是否同省" + isSameStartEndPro);
        query.findObjects(new FindListener<ExpCompany>() {
            @Override
            public void done(List<ExpCompany> comList, BmobException e) {
                if (e == null) {
                    if (comList.size() == 0) {
                        LogUtils.e("起点根本没有集散中心 当前搜索距离" + finalDistance);
                        int distanceTemp = finalDistance + 500;
                        circulNearStartCom(distanceTemp);
                        //进行递归
                    } else {
                        // First pass: among companies within 45 km straight-line of the start
                        // point, keep the one nearest the finish point. If none are within 45 km,
                        // tempIndex stays 0 and the first result is used. On the last iteration
                        // that pick becomes company and sets startDis and startPrice.
                        tempDis = 0;
                        tempIndex = 0;
                        ExpCompany company = null;
                        for (int i = 0; i < comList.size(); i++) {
                            float jiezhongDis = AMapUtils.calculateLineDistance(MyMapUtil.convertToLatLng(good.getGpsAddFinish()), MyMapUtil.convertToLatLng
                                    (comList.get(i).getPosition())) / 1000;
                            float startCityDis = AMapUtils.calculateLineDistance(MyMapUtil.convertToLatLng(good.getGpsAddStart()), MyMapUtil.convertToLatLng
                                    (comList.get(i).getPosition())) / 1000;
                            boolean isCanUserWarehoust = startCityDis < 45;//起点距离网点小于45km
                            if (isCanUserWarehoust) {
                                if (tempDis == 0 || tempDis > jiezhongDis) {
                                    tempDis = jiezhongDis;
                                    tempIndex = i;
                                    LogUtils.e(comList.get(i).getComName() + comList.size() + "当前网点距离终点小于当前的地方" + jiezhongDis);
                                }
                            }
                            if (i == comList.size() - 1) {
                                company = comList.get(tempIndex);
                                startDis = MyMapUtil.circulateDistance(centerLocation,
                                        comList.get(tempIndex).getPosition());
                                LogUtils.e("起点到网点距离" + centerLocation.getLongitude() + " " +
                                        centerLocation.getLatitude() + "  " + comList.get(tempIndex).getPosition().getLongitude()
                                        + " " + comList.get(tempIndex).getPosition().getLatitude());
                                startPrice = jisuanUserToNetPrice(startDis);
                                LogUtils.e("起点选出来的网点是 " + company.getComName() + company.getObjectId());
                            }
                        }

                        // A type-1 pick counts as the hub directly. Any other type triggers a
                        // second pass to find a hub.
                        if (company.getComType() == 1) {
                            comStart = company;
                        } else {
                            tempDis = 0;
                            tempIndex = 0;
                            // Second pass: skip type-2 entries except the last one. For
                            // cross-province orders it also skips companies outside the start
                            // province, then keeps the one nearest the finish point.
                            for (int i = 0; i < comList.size(); i++) {
                                if ((comList.get(i).getComType() == 2) && (i < comList.size() - 1)) {
                                    //忽略网点，最后一个除外
                                    continue;
                                } else {
                                    if (!isSameStartEndPro && !good.getStartProvince().equals(comList.get(i).getProcince()))
                                        continue;//起点和终点不在同一省时，只找起始省内的
                                    float jiezhongDis = AMapUtils.calculateLineDistance(MyMapUtil.convertToLatLng(good.getGpsAddFinish()), MyMapUtil.convertToLatLng
                                            (comList.get(i).getPosition())) / 1000;
                                    if (tempDis == 0 || tempDis > jiezhongDis) {
                                        tempDis = jiezhongDis;
                                        tempIndex = i;
                                        LogUtils.e("起点集散中心距离终点小于当前的地方" + jiezhongDis);
                                    } else {
                                        LogUtils.e(comList.get(i).getComName() + " 距离终点距离" + jiezhongDis);
                                    }
                                    if (i == comList.size() - 1) {
                                        comStart = comList.get(tempIndex);
                                        startDis = MyMapUtil.circulateDistance(centerLocation,
                                                comList.get(tempIndex).getPosition());
                                        LogUtils.e("起点到集散中心距离2" + centerLocation.getLongitude() + " " +
                                                centerLocation.getLatitude() + "     " + comList.get(tempIndex).getPosition().getLongitude()
                                                + " " + comList.get(tempIndex).getPosition().getLatitude());
                                        LogUtils.e("起点选出来的网点是 " + company.getComName() + company.getObjectId());
                                        LogUtils.e("起点选出来的集散中心是 " + comStart.getComName() + comStart.getObjectId());
                                    }
                                }
                            }
                        }

                        updateStartOrEndComOrder(comList, tempIndex, true);
                        comStart = comList.get(tempIndex);
                        LogUtils.e("起点集散中心1 " + comStart.getComName());
                        // Only queries the line-haul fee if comEnd is already set; otherwise it
                        // logs and waits for the end search to call it.
                        getCenterPrice();//计算物流费用
                        if (company != null) {
                            // When the weight and distance rules allow routing via the station,
                            // the station-to-hub fee is 0 if station and hub are the same object.
                            // Otherwise it comes from a price template between their cities. When
                            // routing via the station is not allowed, the user is priced straight
                            // to the hub.
                            if (circulYouXiangOrderStart(comStart)) {
                                LogUtils.e("起点走网点，再走集散中心  网点是是1 " + company.getComName());
                                startDisToCom = MyMapUtil.circulateDistance(company.getPosition(),
                                        comList.get(tempIndex).getPosition());//集散中心的距离
                                if (company.getObjectId().equals(comStart.getObjectId())) {
                                    startPriceToCom = 0;//网点就是集散中心，网点到集散中心的价格为0
                                    updateStartPriceAndSendToDriver();
                                } else {
                                    //网点到集散中心的价格
                                    jisuanNetToCom(company.getCity(), comStart.getCity(), true);
                                }
                            } else {
                                LogUtils.e("1起点不走网点------------");
                                getPriceDontGoNetStart(centerLocation, comList.get(tempIndex).getPosition());
                            }
                        } else {
                            //没有网点-------》》》那么就是用户-->直接 集散中心
                            startDis = MyMapUtil.circulateDistance(centerLocation,
                                    comList.get(tempIndex).getPosition());//集散中心的距离
                            // startDis is in metres, so dividing by 1000 passes km to
                            // getPriceNoNetStart.
                            getPriceNoNetStart(startDis / 1000);
                            LogUtils.e(comStart + "Start没网点/不走网点，用户-->直接 集散中心的距离和价1格 " + startDis / 1000 + "  $" + startPrice);
                        }
                    }
                } else {
                    LogUtils.e("查询集散中心和网点  出错了5998 " + e.getMessage() + e.getErrorCode());
                }
            }
        });
    }

    //没网点时，起步价加到集散中心的价格
    private void getPriceNoNetStart(double jvliCom) {
        startDisToCom = 0;
        startPrice = 60.0;
        startPriceToCom = getToComPrice(jvliCom);
        updateStartPriceAndSendToDriver();
    }

    /**
     * End-side twin of getPriceNoNetStart: a fixed 60.0 delivery fee plus the banded hub fee.
     */
    private void getPriceNoNetEnd(double jvliCom) {
        endDisToCom = 0;
        endPrice = 60.0;
        endPriceToCom = getToComPrice(jvliCom);
        updateEndPriceAndSendToDriver();
    }

    //根据距离和重量价格参数 计算到集散中心的价格
    private double getToComPrice(double jvliCom) {
        if (jvliCom <= 30)
            return pm.getData().getNetToComLess30().intValue();
        else if ((jvliCom > 30) && (jvliCom <= 100)) {
            return pm.getData().getNetToComLess100().intValue() * config().ExpHuoWeight;
        } else if ((jvliCom > 100) && (jvliCom <= 200)) {
            return pm.getData().getNetToComLess200().intValue() * config().ExpHuoWeight;
        } else if ((jvliCom > 200) && (jvliCom <= 300)) {
            return pm.getData().getNetToComLess300().intValue() * config().ExpHuoWeight;
        } else if (jvliCom > 300 && jvliCom <= 400) {
            return pm.getData().getNetToComLess400().intValue() * config().ExpHuoWeight;
        } else if (jvliCom > 400 && jvliCom <= 500) {
            return pm.getData().getNetToComLess500().intValue() * config().ExpHuoWeight;
        } else if (jvliCom > 500) {
            return pm.getData().getnetToComLessMax().intValue() * config().ExpHuoWeight;
        } else {
            return pm.getData().getNetToComLess200().intValue() * config().ExpHuoWeight;
        }
    }

    //不走网点 获取用户到集散中心的价格
    private void getPriceDontGoNetStart(BmobGeoPoint start, BmobGeoPoint end) {
        startPriceToCom = 0;
        startDisToCom = 0;
        startDis = MyMapUtil.circulateDistance(start, end);
        startPrice = getUserToComPrice(startDis);
        LogUtils.e("不走网点，用户到集散中心" + startDis + " 价格 " + startPrice);
        updateStartPriceAndSendToDriver();
    }

    /**
     * End-side twin: the station leg is zeroed and the finish-to-hub distance is priced.
     */
    private void getPriceDontGoNetEnd(BmobGeoPoint start, BmobGeoPoint end) {
        endPriceToCom = 0;
        endDisToCom = 0;
        endDis = MyMapUtil.circulateDistance(start, end);
        endPrice = getUserToComPrice(endDis);
        updateEndPriceAndSendToDriver();
    }

    /**
     * Stores the pickup total (user leg plus station leg) on both records and schedules the server
     * update. The first event carries only the user leg and the second only the station leg, not
     * the total.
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
     * End-side twin: stores the delivery total on both records, then posts the user leg and the
     * station leg as separate events.
     */
    private void updateEndPriceAndSendToDriver() {
        LogUtils.e("送货费 以及送到集散中心的价格" + endPrice + "--" + endPriceToCom);
        extra.setPriceEnd(endPrice + endPriceToCom);
        good.setPriceEnd(endPrice + endPriceToCom);
        updateStartAndEndPrice();
        EventBus.getDefault().post(new DeliveryFee("送货费总和", endPrice));
        EventBus.getDefault().post(new DeliveryFee("end集散中心", endPriceToCom));
    }

    /**
     * isStart 为 true 时记录为起点的网点/集散中心，否则记录为终点的
     **/
    private void updateStartOrEndComOrder(List<ExpCompany> comList, int tempIndex, boolean isStart) {
        comList.get(tempIndex).increment("currentOrderNum");//原子自增1，并保存到云端
        comList.get(tempIndex).update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        ExpComToOrder comToOrder = new ExpComToOrder();
        comToOrder.setGood(good);
        comToOrder.setStartCom(isStart);
        comToOrder.setCompany(comList.get(tempIndex));
        comToOrder.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {

            }
        });

        goodToCom.setGood(good);
        //设置集散中心或网点 order类
        if (isStart) {
            // Type 2 fills the station slot and any other type fills the hub slot. If either
            // chosen company is type 2, the matching hub slot stays null and goodToCom is not
            // saved from here.
            if (comList.get(tempIndex).getComType() == 2) {
                goodToCom.setStartNet(comList.get(tempIndex));
            } else
                goodToCom.setStartCom(comList.get(tempIndex));
        } else {
            if (comList.get(tempIndex).getComType() == 2) {
                goodToCom.setEndNet(comList.get(tempIndex));
            } else
                goodToCom.setEndCom(comList.get(tempIndex));
        }
        //判断终点和起点
        if (goodToCom.getEndCom() != null && goodToCom.getStartCom() != null) {
            //都获取到了再保存
            goodToCom.save(new SaveListener<String>() {
                @Override
                public void done(String s, BmobException e) {

                }
            });
        }
    }

    /**
     * Finish-side search. It uses the radius value as passed, with no minimum and no province
     * filter, and retries with +500 on empty results until a company is found.
     */
    private void circulNearEndCom(int distance) {
        BmobQuery<ExpCompany> query = new BmobQuery<>();
        final BmobGeoPoint centerLocation = new BmobGeoPoint(good.getGpsAddFinish().getLongitude(), good.getGpsAddFinish().getLatitude());
        query.addWhereWithinRadians("position", centerLocation, distance);
        query.findObjects(new FindListener<ExpCompany>() {
            @Override
            public void done(List<ExpCompany> comList, BmobException e) {
                if (e == null) {
                    if (comList.size() == 0) {
                        LogUtils.e("终点距离内没有集散中心 " + distance);
                        int distanceTemp = distance + 500;
                        circulNearEndCom(distanceTemp);
                        //进行递归
                    } else {
                        tempDis = 0;
                        tempIndex = 0;
                        ExpCompany company = null;
                        // First pass: among companies within 45 km of the finish point, keep the
                        // one nearest the start point, defaulting to index 0. On the last
                        // iteration it sets company, endDis and endPrice.
                        for (int i = 0; i < comList.size(); i++) {
                            float jiezhongDis = AMapUtils.calculateLineDistance(MyMapUtil.convertToLatLng(good.getGpsAddStart()), MyMapUtil.convertToLatLng(comList.get(i).getPosition())) / 1000;
                            boolean isCanUserWarehoust = AMapUtils.calculateLineDistance(MyMapUtil.convertToLatLng(good.getGpsAddFinish()), MyMapUtil.convertToLatLng
                                    (comList.get(i).getPosition())) / 1000 < 45;
                            if (isCanUserWarehoust) {
                                if (tempDis == 0 || tempDis > jiezhongDis) {
                                    tempDis = jiezhongDis;
                                    tempIndex = i;
                                    LogUtils.e("终点小于当前的地方" + jiezhongDis);
                                }
                            }
                            if (i == comList.size() - 1) {
                                company = comList.get(tempIndex);
                                endDis = MyMapUtil.circulateDistance(centerLocation,
                                        comList.get(tempIndex).getPosition());
                                LogUtils.e("终点的网点距离1");
                                endPrice = jisuanUserToNetPrice(endDis);
                                LogUtils.e("重点的网点是 " + company.getComName() + company.getObjectId());
                            }
                        }

                        if (company.getComType() == 1) {
                            comEnd = company;
                        } else {
                            tempDis = 0;//重新置为0
                            tempIndex = 0;
                            // Second pass: skip type-2 entries except the last, keep the one
                            // nearest the start point, and recompute endDis and endPrice for that
                            // hub.
                            for (int i = 0; i < comList.size(); i++) {
                                if ((comList.get(i).getComType() == 2) && (i < comList.size() - 1)) {
                                    //忽略网点; 但是最后一个点 不能忽略
                                    continue;
                                } else {
                                    float jiezhongDis = AMapUtils.calculateLineDistance(MyMapUtil.convertToLatLng(good.getGpsAddStart()), MyMapUtil.convertToLatLng
                                            (comList.get(i).getPosition())) / 1000;
                                    if (tempDis == 0 || tempDis > jiezhongDis) {
                                        tempDis = jiezhongDis;
                                        tempIndex = i;
                                        LogUtils.e("终点判断距离终点小于当前的地方" + jiezhongDis);
                                    }
                                    if (i == comList.size() - 1) {
                                        comEnd = comList.get(tempIndex);
                                        endDis = MyMapUtil.circulateDistance(centerLocation,
                                                comList.get(tempIndex).getPosition());//集散中心的距离
                                        LogUtils.e("重点的网点距离2");
                                        endPrice = jisuanUserToNetPrice(endDis);
                                        LogUtils.e("终点的集散中心是 " + company.getComName() + company.getObjectId());
                                    }
                                }
                            }
                        }
                        updateStartOrEndComOrder(comList, tempIndex, false);
                        comEnd = comList.get(tempIndex);
                        LogUtils.e("终点集散中心1 " + comEnd.getComName());
                        // Whichever side finishes second finds both hubs set and starts the
                        // line-haul query.
                        getCenterPrice();//计算物流费用
                        if (company != null) {
                            // Same routing rule as the start side, with the end-side thresholds: a
                            // shared station and hub cost 0, otherwise a template lookup is used,
                            // or the user is priced straight to the hub.
                            if (circulYouXiangOrderEnd(comEnd)) {
                                LogUtils.e("终点走网点，再走集散中心，网点是1 " + company.getComName());
                                endDisToCom = MyMapUtil.circulateDistance(company.getPosition(),
                                        comList.get(tempIndex).getPosition());//集散中心的距离
                                if (company.getObjectId().equals(comEnd.getObjectId())) {
                                    endPriceToCom = 0;
                                    updateEndPriceAndSendToDriver();
                                } else {
                                    jisuanNetToCom(company.getCity(), comEnd.getCity(), false);
                                }
                            } else {
                                LogUtils.e("1终点的不走网点------------");
                                getPriceDontGoNetEnd(centerLocation, comList.get(tempIndex).getPosition());
                            }
                        } else {
                            //没有网点-------》》》那么就是用户-->直接 集散中心
                            endDis = MyMapUtil.circulateDistance(centerLocation,
                                    comList.get(tempIndex).getPosition());//集散中心的距离
                            getPriceNoNetEnd(endDis / 1000);
                            LogUtils.e(comEnd + "终点没网点/不走网点，用户-->直接 集散中心的距离和价1格 " + endDis / 1000 + "  $" + endPrice);
                        }
                    }
                }
            }
        });
    }

    /**
     * Decides by weight and start-to-company km (truncated) whether the pickup goes via the
     * station. Up to 0.2 is always yes; below 0.5 needs at least 30 km, below 1 at least 50, and
     * below 2 more than 100; 2 or more is always no. For example, weight 0.5 falls in the 50 km
     * band.
     */
    private boolean circulYouXiangOrderStart(ExpCompany company) {
        final BmobGeoPoint userPoint = good.getGpsAddStart();
        int distance = (int) (MyMapUtil.circulateDistance(userPoint, company.getPosition()) / 1000); //起点到经过网点的距离
        boolean isCanGoNet = false;
        if (good.getdExpHuoWeight() <= 0.2) {
            isCanGoNet = true;
        } else if ((good.getdExpHuoWeight() >= 0.2 && good.getdExpHuoWeight() < 0.5)) {
            isCanGoNet = distance >= 30 ? true : false;
        } else if ((good.getdExpHuoWeight() >= 0.5 && good.getdExpHuoWeight() < 1)) {
            isCanGoNet = distance >= 50 ? true : false;
        } else if ((good.getdExpHuoWeight() >= 1 && good.getdExpHuoWeight() < 2)) {
            isCanGoNet = distance > 100 ? true : false;
        } else {
            isCanGoNet = false;
        }
        LogUtils.e("起点  路过网点吗" + isCanGoNet + "距离 " + distance + " 货物重量 " + good.getdExpHuoWeight());
        return isCanGoNet;
    }

    /**
     * End-side rule with inclusive upper bounds and at least 100 km in the top band. For example,
     * weight 0.5 falls in the 30 km band here, unlike the 50 km band on the start side.
     */
    private boolean circulYouXiangOrderEnd(ExpCompany company) {
        final BmobGeoPoint userPoint = good.getGpsAddFinish();
        int distance = (int) (MyMapUtil.circulateDistance(userPoint, company.getPosition()) / 1000); //终点到经过网点的距离
        boolean isCanGoNet = false;
        if (good.getdExpHuoWeight() <= 0.2) {
            isCanGoNet = true;
        } else if ((good.getdExpHuoWeight() >= 0.2 && good.getdExpHuoWeight() <= 0.5)) {
            isCanGoNet = distance >= 30 ? true : false;
        } else if ((good.getdExpHuoWeight() >= 0.5 && good.getdExpHuoWeight() <= 1)) {
            isCanGoNet = distance >= 50 ? true : false;
        } else if ((good.getdExpHuoWeight() >= 1 && good.getdExpHuoWeight() <= 2)) {
            isCanGoNet = distance >= 100 ? true : false;
        } else {
            isCanGoNet = false;
        }
        LogUtils.e("终点这个订单 往集散中心仍吗" + isCanGoNet + "距离 " + distance + " 货物重量 " + good.getdExpHuoWeight());
        return isCanGoNet;
    }

    //用户到网点的价格，距离单位为米；小于2公里价格为0
    private double jisuanUserToNetPrice(float distance) {
        double price = 0;
        distance = distance / 1000;
        LogUtils.e("用户到网点的距离 " + distance);
        getWeightOrVolumeGood();
        if (distance > 5) {
            //超过五公里
            getWeightOrVolumeGood();
            if (isZhongHuo) {
                price = pm.getData().getUserToNetWeightQiBu() * Config.getInstance().ExpHuoWeight + price;
            } else {
                price = pm.getData().getUserToNetLightQiBu() * Config.getInstance().ExpHuoTiji + price;
            }
            LogUtils.e("取货费起步价" + price);
            if (price <= pm.getData().getUserToNet5MinQiBu()) {
                price = pm.getData().getUserToNet5MinQiBu();
            }
            if (price >= pm.getData().getUserToNet5MaxQiBu()) {
                price = pm.getData().getUserToNet5MaxQiBu();
            }
            // Heavy excess: at 3.5 or more weight it is (km - 5) × weight × 3.5 × rate; up to 1 it
            // is (km - 5) × rate; otherwise (km - 5) × rate × weight.
            if (isZhongHuo) {
                if (Config.getInstance().ExpHuoWeight >= 3.5) {
                    price = (distance - 5) * config().ExpHuoWeight * 3.5 * pm.getData().getUserToNetWeight5Max() + price;//超过5公里部分
                } else {
                    //1公斤以内
                    if (Config.getInstance().ExpHuoWeight <= 1) {
                        price = (distance - 5) * pm.getData().getUserToNetWeight5Max() + price;//超过5公里部分
                    } else {
                        price = (distance - 5) * pm.getData().getUserToNetWeight5Max() * config().ExpHuoWeight + price;
                    }
                }
                LogUtils.e("取货费重货" + price);
            } else {
                // Light excess: volume above 2 adds 1 per km, volume up to 1 uses the model rate,
                // and anything between uses the volume itself per km. For example, volume 1.5 at 9
                // km adds 4 × 1.5 = 6.
                if (Config.getInstance().ExpHuoTiji > 2) {
                    price = (distance - 5) * 1 + price;
                } else if (Config.getInstance().ExpHuoTiji <= 1) {
                    price = (distance - 5) * pm.getData().getUserToNetLight5Max() + price;//超过5公里部分
                } else {
                    price = (distance - 5) * Config.getInstance().ExpHuoTiji + price;
                }
                LogUtils.e("取货费清货" + price);
            }
            LogUtils.e(" 2priceQuhuo 大于五公里 " + price + " isZhongHuo" + isZhongHuo);
        } else if (distance >= 2) {
            //介于2 到5
            if (isZhongHuo) {
                price = 36.0 * Config.getInstance().ExpHuoWeight;
            } else {
                price = 11.0 * Config.getInstance().ExpHuoTiji;
            }
            if (price <= pm.getData().getUserToNet5MinQiBu()) {
                price = pm.getData().getUserToNet5MinQiBu();
            }
            if (price >= pm.getData().getUserToNet5MaxQiBu()) {
                price = pm.getData().getUserToNet5MaxQiBu();
            }
            LogUtils.e(" 2priceQuhuo 小于五公里 " + price + " isZhongHuo" + isZhongHuo);
        }
        return price;
    }

    //网点到集散中心的价格
    private void jisuanNetToCom(String cityStart, String cityEnd, boolean isStart) {
        String bql = "select * from PriceTemplate where ((startCity=? and endCity=?) or" +
                "(startCity=? and endCity=?))  and " +
                "priceType =2";
        LogUtils.e("bql   " + bql);
        new BmobQuery<PriceTemplate>().doSQLQuery(bql, new SQLQueryListener<PriceTemplate>() {
            @Override
            public void done(BmobQueryResult<PriceTemplate> bmobQueryResult, BmobException e) {
                if (e == null) {
                    List<PriceTemplate> list = bmobQueryResult.getResults();
                    if (list != null && list.size() > 0) {
                        for (PriceTemplate priceTemplate : list) {
                            LogUtils.e(list.size() + "查询网点到集散中心价格成功， 返回" + priceTemplate);
                        }
                        PriceTemplate temp = list.get(0);
                        getWeightOrVolumeGood();
                        double price = 0;
                        if (isZhongHuo) {
                            price = Double.parseDouble(temp.getPriceForWeight()) * config().ExpHuoWeight;
                        } else {
                            price = Double.parseDouble(temp.getPriceForVolume()) * config().ExpHuoTiji;
                        }
                        if (isStart) {
                            startPriceToCom = price;
                            updateStartPriceAndSendToDriver();
                        } else {
                            endPriceToCom = price;
                            updateEndPriceAndSendToDriver();
                        }
                    } else {
                        LogUtils.e("查询成功，网点到集散中心价格，*******************无数据返回" + cityStart + cityEnd);
                    }
                } else {
                    LogUtils.e("错误码：" + e.getErrorCode() + "，错误描述：" + e.getMessage());
                }
            }
        }, cityStart, cityEnd, cityEnd, cityStart);
    }

    //用户到集散中心的价格，30公里以内按用户到网点计算，否则按 重量 * 公里 * 系数
    private double getUserToComPrice(float distance) {
        float distanceKm = distance / 1000;
        if (distanceKm <= 30) {
            LogUtils.e("用户到集散中心小于三十公里 计费按照用户到网点计算");
            return jisuanUserToNetPrice(distance);
        }
        double weight = good.getdExpHuoWeight();
        double times = 1;
        LogUtils.e("用户到集散中心公里大于30公里长，weightweight " + weight + " 公里" + distanceKm);
        if (weight <= 0.5) {
            times = 1.2;
        } else if (weight <= 1) {
            times = 1;
        } else if (weight <= 2) {
            times = 0.8;
        } else {
            times = 0.6;
        }
        return weight * distance * times / 1000;
    }

    /**
     * Finds a template between the two hub cities in either direction and uses the first match.
     * centerPrice is weight times the weight rate (heavy) or volume times the volume rate (light),
     * raised by 20% when the weight is at most 0.8. For example, weight 0.5 with rate 10 gives 5,
     * then 6.
     */
    private void searchFreightPrice(String startPro, String endPro) {
        if (TextUtils.isEmpty(startPro) || TextUtils.isEmpty(endPro)) {
            LogUtils.e("同步运费模板失败 两个地方都是空的 " + endPro + "  endPro " + startPro + " ");
            return;
        }
        BmobQuery<PriceTemplate> queryStart = new BmobQuery<>();
        queryStart.addWhereEqualTo("startCity", startPro);
        queryStart.addWhereEqualTo("endCity", endPro);

        BmobQuery<PriceTemplate> queryEnd = new BmobQuery<>();
        queryEnd.addWhereEqualTo("startCity", endPro);
        queryEnd.addWhereEqualTo("endCity", startPro);
        List<BmobQuery<PriceTemplate>> queries = new ArrayList<>();
        queries.add(queryStart);
        queries.add(queryEnd);
        BmobQuery<PriceTemplate> mainQuery = new BmobQuery<>();
        mainQuery.or(queries);
        mainQuery.findObjects(new FindListener<PriceTemplate>() {
            @Override
            public void done(List<PriceTemplate> object, BmobException e) {
                if (e == null) {
                    if (object == null || object.size() == 0) {
                        LogUtils.e("同步运费模板成功  数组大小不能为00000000000000000000000          --" + object.size());
                    }
                    if (object.size() > 0) {
                        priceForVolume = object.get(0).getPriceForVolume();
                        priceForWeight = object.get(0).getPriceForWeight();
                        LogUtils.e("物流费算的城市" + startPro + endPro + "-->距离 " + object.get(0).getDistance() +
                                "     价格" + priceForWeight + "  priceForVolume" + priceForVolume
                                + "  -泡货清货+" + isZhongHuo + " ExpHuoWeight" + config().ExpHuoWeight + "config().ExpHuoTiji " + config().ExpHuoTiji
                                + "  " + isZhongHuo);
                        try {
                            getWeightOrVolumeGood();
                            if (isZhongHuo) {
                                centerPrice = config().ExpHuoWeight * Double.parseDouble(priceForWeight);
                            } else {
                                centerPrice = config().ExpHuoTiji * Double.parseDouble(priceForVolume);
                            }
                            if (config().ExpHuoWeight <= 0.8) {
                                centerPrice = centerPrice * 1.2;
                            }
                            extra.setPriceCenter(centerPrice);
                            good.setPriceCenter(centerPrice);
                            EventBus.getDefault().post(new DeliveryFee("物流费", centerPrice));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        LogUtils.e("同步运费模板的参数startCityPro" + endPro + "  endPro " + startPro + " ");
                    }
                } else {
                    LogUtils.e("同步运费模板失败" + e.getErrorCode() + e.getErrorCode() + endPro + "  endPro " + startPro + " ");
                }
            }
        });
    }

    //获取中心定价
    private double getCenterPrice() {
        String start = "", end = "";
        if ((comEnd != null) && (comStart != null)) {
            start = comStart.getCity();
            end = comEnd.getCity();
            searchFreightPrice(start, end);
        } else {
            LogUtils.e("--------------------集散中心是空的。"
                    + comStart + " 仔细看看11 " + comEnd);
        }
        return centerPrice;
    }

    /**
     * Skipped until both hubs are chosen, so the first side's prices stay only in memory. The
     * second side's call then pushes every price field. The 3-second delay precedes the server
     * updates, whose results are only logged.
     */
    private void updateStartAndEndPrice() {
        if ((comEnd == null) || (comStart == null)) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //给extra更新价格
                extra.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        LogUtils.e("更新起始价和end价格正常 extra ");
                    }
                });
                //给订单更新价格
                good.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        LogUtils.e("更新起始价和end价格正常 good");
                    }
                });
            }
        }, 3000);
    }

    /**
     * Volume divided by weight of at least 3.5 marks light goods, otherwise heavy. For example,
     * volume 2 and weight 0.5 gives 4, so light. With a weight of 0, a positive volume gives
     * Infinity (light) and a volume of 0 gives NaN (heavy).
     */
    private void getWeightOrVolumeGood() {
        double ratio = Config.getInstance().ExpHuoTiji / Config.getInstance().ExpHuoWeight;//判断轻重货
        if (ratio >= 3.5) {
            isZhongHuo = false;
        } else {
            isZhongHuo = true;
        }
    }

    /**
     * Shows the dialog, initialises xUtils and fetches the price model. Success replaces pm with
     * the parsed JSON, an error keeps the previous pm, and onFinished hides the dialog in either
     * case.
     */
    private void getConfigParam() {
        showMyDialog();
        RequestParams params = new RequestParams("http://api.app.example:8080/price/getPriceModle");
        x.Ext.init(getApplication());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("getPayParam222 xutilsresult " + result);
                pm = new Gson().fromJson(result, PriceModle.class);
                LogUtils.e("pm " + pm);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("getPayParam222 xutilsresult onError     " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                hideMyDialog();
            }
        });
    }
}
