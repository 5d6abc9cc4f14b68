/*
 * Confirms and submits a shipment order. The activity collects cargo size, weight, piece count and
 * the sender and receiver contacts. It looks up a freight template and three drivers through Bmob
 * queries: one near the start point, one user with type 3, and one near the finish point. It
 * prices each leg and shows the total plus a fixed insured fee. On confirm it saves the extra
 * record and then the goods record, messages the three drivers and opens MapHuoWuActivity. State
 * is shared through the Config singleton and this activity's price fields and flags. Two steps
 * must finish first: searchPrice must load a template before any price is computed, and all three
 * driver callbacks must land before the fee switches and the confirm button act.
 */
package com.obsato.yifaexp.map;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.obsato.yifaexp.CrashApplication;
import com.obsato.yifaexp.MyUserCenter.MapHuoWuActivity;
import com.obsato.yifaexp.MyUserCenter.MyJourneyActivity;
import com.obsato.yifaexp.MyUserCenter.MyWebViewActivity;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.AddressTempModle;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.GoodsForYifaExtra;
import com.obsato.yifaexp.model.Person;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.model.eventbus.OtherNeedsInfoModle;
import com.obsato.yifaexp.utils.Constants;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.FailedlWrite;
import com.obsato.yifaexp.utils.LogUtils;
import com.obsato.yifaexp.utils.MyMapUtil;
import com.obsato.yifaexp.utils.MyRandNameUtils;
import com.obsato.yifaexp.utils.StringUtil;
import com.obsato.yifaexp.utils.ToastUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lib.kingja.switchbutton.SwitchMultiButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Every network callback here runs asynchronously and writes straight into the fields below. The
 * price shown on screen is therefore whatever the latest callback left behind.
 */
public class HuoConfirmSendNewActivity extends BaseActivity{
    /**
     * Booking mode flag. It is flipped by the booking switch and read by setBooking to choose
     * between a scheduled pickup and an immediate one.
     */
    private boolean bYuYue =false;
    /**
     * The pattern uses hh together with the aa marker, so a booked time such as 14:30 is written
     * with hour 02 and a PM marker.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy年MM月dd日hh:mm aa");
    /**
     * Filled field by field in commitGoodsInfo, then saved. updatePayState later depends on the
     * objectId this object receives once that save succeeds.
     */
    public GoodsForYifa good = new GoodsForYifa();
    public GoodsForYifaExtra extra=new GoodsForYifaExtra();
    /**
     * The three leg fees. They are written by the driver-query callbacks and rounded to two
     * decimals in setFinalPrice and again in commitGoodsInfo.
     */
    double startPrice=0;
    double centerPrice=0;
    double endPrice=0;
    /**
     * Set when the pickup switch is at position 1. When true, startPrice is left out of the
     * displayed and saved totals.
     */
    private boolean isZiSong;
    private boolean isZiQu;
    /**
     * Becomes true only after all three leg prices have been computed. Until then, the fee
     * switches only log, and the confirm button only shows a toast.
     */
    private boolean isAllreadyPush=false;
    /**
     * True once searchPrice has stored a freight template. asycSearchDriver refuses to price the
     * cargo without it.
     */
    private boolean isGetBmobYunFei=false;
    /**
     * Template rates are kept as strings and parsed only in initExpPrice, so a malformed rate
     * turns into zero there.
     */
    private String priceForVolume;
    private String priceForWeight;
    /**
     * Scratch total shared by initExpPrice and jisuanAllPrice. Each of them resets it before use,
     * so it never carries a value from one leg to the next.
     */
    private double allPrice=0;
    /**
     * One flag per driver query. They are set in the three callbacks and never cleared, so once
     * all three are set, any later callback alone triggers a price refresh.
     */
    private boolean isFirstDriverSelect;
    private boolean isSecendDriverSelect;
    private boolean isThirdDriverSelect;
    @BindView(R.id.tv_huo_confirm)
    TextView tvHuoConfirm;
    @BindView(R.id.sbHuoConfirmSendNewYueyue)
    SwitchMultiButton sbHuoConfirmSendNewYueyue;
    @BindView(R.id.tvHuoConfirmSendNewStartStr)
    TextView tvHuoConfirmSendNewStartStr;
    @BindView(R.id.tvHuoConfirmSendNewEndStr)
    TextView tvHuoConfirmSendNewEndStr;
    @BindView(R.id.sbHuoConfirmSendNewQuHuo)
    SwitchMultiButton sbHuoConfirmSendNewQuHuo;
    @BindView(R.id.sbHuoConfirmSendNewSongHuo)
    SwitchMultiButton sbHuoConfirmSendNewSongHuo;
    @BindView(R.id.tvHuoConfirmSendNewSongda)
    TextView tvHuoConfirmSendNewSongda;
    @BindView(R.id.tvHuoInfoJiasnshu)
    EditText tvHuoInfoJiasnshu;
    @BindView(R.id.tvHuoInfoZhongliangXuanze)
    EditText tvHuoInfoZhongliangXuanze;
    @BindView(R.id.tvHuoInfoLeixingXuanze)
    EditText tvHuoInfoLeixingXuanze;
    @BindView(R.id.tvHuoInfoTiJi)
    EditText tvHuoInfoTiJi;
    @BindView(R.id.dtHuoInfoBeizhu)
    TextView dtHuoInfoBeizhu;
    @BindView(R.id.cb_banana)
    CheckBox cbBanana;
    @BindView(R.id.tvHuoConfirmSendNewPinDan)
    TextView tvHuoConfirmSendNewPinDan;
    @BindView(R.id.vfHuoConfirmSendNewPinDan)
    ViewFlipper viewFlipper;
    @BindView(R.id.tvHuoConfirmXieyi)
    TextView tvHuoConfirmXieyi;
    @BindView(R.id.tvHuoInfoZhongliang)
    TextView tvHuoInfoZhongliang;
    /**
     * Built in initView. setBooking plays sound ID 1 for a booking and sound ID 2 for an immediate
     * order.
     */
    SoundPool soundPool;
    @BindView(R.id.tvHuoInfoMingxi)
    TextView tvHuoInfoMingxi;
    @BindView(R.id.tvHuoConfirmSendNewStartUserInfo)
    TextView tvHuoConfirmSendNewStartUserInfo;
    @BindView(R.id.tvHuoConfirmSendNewEndUserInfo)
    TextView tvHuoConfirmSendNewEndUserInfo;
    @BindView(R.id.llHuoInfoMingxiPrice)
    LinearLayout llHuoInfoMingxiPrice;
    @BindView(R.id.tvHuoInfoLeixing)
    TextView tvHuoInfoLeixing;
    @BindView(R.id.rlHuoInfoZhongliang)
    RelativeLayout rlHuoInfoZhongliang;
    @BindView(R.id.tvHuoConfirmSendNewPrice)
    TextView tvHuoConfirmSendNewPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huo_confirm_send_new);
        ButterKnife.bind(this);
        initView();
    }


    /**
     * Bottom sheet that breaks down the fees. It reads the current leg prices and the two fee
     * flags at the moment it opens, so it does not update while it is showing.
     */
    private void showMingXiDialog() {
        final Dialog dialogHuoLeiXing = new Dialog(this, R.style.BottomDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_huo_confirm_new_mingxi, null);
        dialogHuoLeiXing.setContentView(view);
        dialogHuoLeiXing.setCanceledOnTouchOutside(true);
        dialogHuoLeiXing.getWindow().setGravity(Gravity.BOTTOM);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        dialogHuoLeiXing.show();
        TextView tvQhFee = view.findViewById(R.id.tvHuoConfirmQHF);
        TextView tvWlFee = view.findViewById(R.id.tvHuoConfirmWLF);
        TextView tvShFee = view.findViewById(R.id.tvHuoConfirmSHF);
        TextView tvBjFee = view.findViewById(R.id.tvHuoConfirmBJF);
        // The pickup and delivery lines show 0.0 when that leg is excluded, which matches the
        // subtraction done in judgeZiSongZiQu.
        if (isZiSong) {
            tvQhFee.setText("¥" + 0.0 + "元");
        } else {
            tvQhFee.setText("¥" + startPrice + "元");
        }
        if (isZiQu) {
            tvShFee.setText("¥" + 0.0 + "元");
        } else {
            tvShFee.setText("¥" + endPrice + "元");
        }
        tvWlFee.setText("¥" + centerPrice + "元");
        // Always the fixed value set in initView, which is 2.00 unless other code changes it.
        tvBjFee.setText("¥" + Config.getInstance().priceBaojia + "元");
        view.findViewById(R.id.ivDialogHuoConfirmNewBottomClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHuoLeiXing.dismiss();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy. Without this, onEvent would never receive
        // OtherNeedsInfoModle events.
        EventBus.getDefault().register(this);
        setStartUserInfo();
        setEndUserInfo();
        // The insured fee is fixed before any pricing runs, because judgeZiSongZiQu, setFinalPrice
        // and commitGoodsInfo all add it to the total.
        Config.getInstance().priceBaojia=2.00;
        tvHuoConfirmSendNewStartStr.setText(config().gpsAddStartStr);
        tvHuoConfirmSendNewEndStr.setText(config().gpsAddFinishStr);
        sbHuoConfirmSendNewYueyue.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                // The flag is inverted on every switch event rather than read from position.
                // setBooking then reads it to pick the branch.
                bYuYue = !bYuYue;
                if(bYuYue)
                    setBooking();
                else
                    setBooking();
            }
        });
        sbHuoConfirmSendNewQuHuo.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                // Only position 1 excludes the pickup fee. The flag is stored even before prices
                // exist, so it still applies once setFinalPrice calls judgeZiSongZiQu.
                if (position==1){
                    isZiSong=true;
                }else {
                    isZiSong=false;
                }
                // Before the three prices are ready, only the flag changes. The displayed price is
                // refreshed later, when setFinalPrice runs.
                if (isAllreadyPush){
                    judgeZiSongZiQu();
                }else {
                    LogUtil.e("没计算好价格，不能选自送"+position);
                }
            }
        });
        sbHuoConfirmSendNewSongHuo.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                if (position==1){
                    isZiQu=true;
                }else {
                    isZiQu=false;
                }
                if (isAllreadyPush){
                    judgeZiSongZiQu();
                }else {
                    LogUtil.e("没计算好价格，不能选自取"+position);
                }
            }
        });
        // Allows up to 10 simultaneous streams on the system stream. The sounds load
        // asynchronously, so a switch flipped very early may play nothing.
        soundPool=new SoundPool(10, AudioManager.STREAM_SYSTEM,5);
        soundPool.load(this,R.raw.voice_booking,1);
        soundPool.load(this,R.raw.voice_now,2);
        // Starts the template lookup and the ratio fetch in parallel. The cargo price cannot be
        // computed until the template arrives.
        searchPrice();
        getRecommendScaleUrls();
        // Leaving either the volume field or the weight field triggers a full re-pricing. Typing
        // alone does not.
        tvHuoInfoTiJi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    asycSearchDriver();
                }
            }
        });
        tvHuoInfoZhongliangXuanze.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    asycSearchDriver();
                }
            }
        });
        // Delivery estimate is one day ahead within the same province and two days ahead
        // otherwise. An endProvince of null is safe here, but a null startProvince would throw.
        if (Config.getInstance().startProvince.equals(Config.getInstance().endProvince)){
            tvHuoConfirmSendNewSongda.setText("预计"+StringUtil.dateAddDays(1)+"送达");
        }else {
            tvHuoConfirmSendNewSongda.setText("预计"+StringUtil.dateAddDays(2)+"送达");
        }
        setViewFliperItem();
        viewFlipper.startFlipping();
        // Math.random()*100+30 lies in [30,130), so the cast shows a count from 30 to 129.
        tvHuoConfirmSendNewPinDan.setText(Config.getInstance().endCity +"方向已有"+ (int) (Math.random()* 100+30)+"人在线拼车，可直接参与");
    }

    /**
     * Recomputes the displayed total from the stored leg fees. For example, start 23, center 200,
     * end 49 and insured 2 give 274. Excluding pickup gives 251, and excluding delivery as well
     * gives 202, shown as "202.00".
     */
    private void judgeZiSongZiQu() {
        double price = startPrice + centerPrice + endPrice + Config.getInstance().priceBaojia;
        if (isZiSong)
        {
            price = price - startPrice;
        }

        if (isZiQu)
            price = price - endPrice;
        // The "#.00" format always prints two decimals. It does not change the stored fields.
        tvHuoConfirmSendNewPrice.setText(new DecimalFormat("#.00").format(price) +"元");
    }


    /**
     * Re-prices the cargo when a field loses focus. If the template is missing, it retries the
     * template lookup instead, and the user has to leave a field again to trigger pricing.
     */
    private void asycSearchDriver() {
        if (isGetBmobYunFei){
            try {
                // A parse failure here only logs and returns, so the old prices stay on screen and
                // nothing tells the user.
                Config.getInstance().ExpHuoTiji=Double.parseDouble(tvHuoInfoTiJi.getText().toString());
            }catch (Exception e){
                LogUtil.e("货物体积请输入整数或者小数");
                return;
            }
            try {
                Config.getInstance().ExpHuoWeight=Double.parseDouble(tvHuoInfoZhongliangXuanze.getText().toString());
            }catch (Exception e){
                LogUtil.e("货物重量请输入整数或者小数");
                return;
            }
            // Cleared before judgeDrivers, which starts the three driver queries that fill in
            // startPrice, centerPrice and endPrice.
            allPrice=0;
            judgeDrivers();
        }else {
            LogUtil.e("货物计价公式正在同步中，请稍后...,自动重新查询运费模板中");
            // A retry that only refreshes the template. It does not compute a price once the
            // template arrives.
            searchPrice();
        }
    }

    /**
     * Validates the form and copies it into Config. It returns false and shows a toast on the
     * first problem. Volume must be non-empty and numeric, weight must parse (so an empty weight
     * also fails), and an empty piece count defaults to 1.
     */
    private boolean confirmAllInfo() {
        // The explicit empty check exists only for volume. An empty weight is caught instead by
        // the parse failure below.
        if ("".equals(tvHuoInfoTiJi.getText().toString())) {
            ToastUtil.show(getApplicationContext(),"请将您的信息输入完整");
            return false;
        }
        try {
            Config.getInstance().ExpHuoTiji=Double.parseDouble(tvHuoInfoTiJi.getText().toString());
        }catch (Exception e){
            ToastUtil.show(getApplicationContext(),"货物体积请输入整数或者小数");
            return false;
        }
        try {
            Config.getInstance().ExpHuoWeight=Double.parseDouble(tvHuoInfoZhongliangXuanze.getText().toString());
        }catch (Exception e){
            ToastUtil.show(getApplicationContext(),"货物重量请输入整数或者小数");
            return false;
        }
        try {
            // An empty count becomes 1 piece. Text such as "2.5" fails Integer.parseInt and
            // rejects the form.
            if (TextUtils.isEmpty(tvHuoInfoJiasnshu.getText().toString())){
                Config.getInstance().ExpHuoNums=1;
            }else {
                Config.getInstance().ExpHuoNums=Integer.parseInt(tvHuoInfoJiasnshu.getText().toString());
            }
        }catch (Exception e){
            ToastUtil.show(getApplicationContext(),"货物件数请输入整数");
            return false;
        }
        LogUtils.e("Config.getInstance()"+Config.getInstance().toString());
        return true;
    }

    /**
     * Plays a cue and either opens a time picker or clears the booked time. Config.EXPOrderTime
     * holds the result and is later copied into the goods record.
     */
    private void setBooking() {
        if(bYuYue) {
            soundPool.play(1, 1, 1, 0, 0, 1);
            // The type array shows only the day, hour and minute columns. Touching outside cannot
            // dismiss the picker, and closing it without choosing leaves EXPOrderTime unchanged.
            TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Config.getInstance().EXPOrderTime = mFormatter.format(date);
                    ToastUtil.showLong(getApplicationContext(),"您的预约时间为" + mFormatter.format(date));
                }
            }).setOutSideCancelable(false).setType(new boolean[]{false,false,true,true,true,false}).build();
            pvTime.setDate(Calendar.getInstance());
            pvTime.show();
        }
        else {
            // Immediate orders store an empty order time, which overwrites any time picked
            // earlier.
            soundPool.play(2, 1, 1, 0, 0, 1);
            Config.getInstance().EXPOrderTime="";
        }
    }
    /**
     * Partially updates the already-saved goods record with a pay state and a new price. Only the
     * pay state is mirrored into the local good object before the drivers are notified and the map
     * screen opens with newPrice.
     */
    private void updatePayState(final int IfPay, final double newPrice) {
        GoodsForYifa newGood = new GoodsForYifa();
        newGood.setExpHuoPay(IfPay);
        newGood.setPrice(newPrice);
        // good.getObjectId() is only set after the save in commitGoodsInfo succeeds, so this
        // update depends on that save having happened.
        newGood.update(good.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    good.setExpHuoPay(IfPay);
                    ToastUtil.show(HuoConfirmSendNewActivity.this,"选择成功");
                    System.out.println("good"+good.getString()+good.getsExpUserTime());
                    sendMsgToThreeDrivers();
                    startActivity(new Intent().setClass(getApplicationContext(), MapHuoWuActivity.class).putExtra("newPrice",newPrice));
                    // Cleared only on success. On failure the activity stays open and the error is
                    // written to a file and shown in a dialog.
                    Config.getInstance().isJingZhun =false;
                    finish();
                } else {
                    ToastUtil.show(HuoConfirmSendNewActivity.this, "选择失败,请联系管理员 + 错误码" + e.getErrorCode() + e.getMessage());
                    FailedlWrite.writeCrashInfoToFile("订单支付状态更新失败"+e.getErrorCode() + e.getMessage());
                    DialogUtils.showErrorDialog(HuoConfirmSendNewActivity.this, "选择失败,请联系管理员 + 错误码" + e.getErrorCode() + e.getMessage());
                }
            }
        });
    }
    /**
     * Fetches the recommendation ratio as a plain-text number. regExtra multiplies it by
     * centerPrice when the current user has a recommender.
     */
    private void getRecommendScaleUrls() {
        RequestParams params = new RequestParams("https://service.example/release/recommendScale");
        params.addQueryStringParameter("wd", "xUtils");
        // xUtils is initialised right before the request because x.http() depends on that setup.
        x.Ext.init(getApplication());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("xutilsresult " + result);
                try {
                    // A non-numeric body leaves the previous ratio in place. The failure is only
                    // printed.
                    Constants.RECOMMEND_PRICE_BI=Double.parseDouble(result);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("xutilsresult onError " + ex);
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * Starts all three driver lookups. The two nearby-driver queries run from
     * judgeStartAndEndDriver, and the remaining one runs here. Each callback that succeeds sets
     * its price and flag, then calls setFinalPrice, so the order in which they finish does not
     * matter.
     */
    private void judgeDrivers() {
        // The two queries launched here run concurrently with the one below. None of them waits
        // for the others.
        judgeStartAndEndDriver();
        extra.setStartCity(Config.getInstance().startCity);
        extra.setEndCity(Config.getInstance().endCity);
        extra.setReceiverPhone(Config.getInstance().receiverPhone);
        BmobQuery<UserForYifa> query = new BmobQuery<UserForYifa>();
        String endProvince=Config.getInstance().endProvince;
        String endCity=Config.getInstance().endCity;
        // Takes the first user whose type equals 3, with no location filter.
        query.setLimit(1);
        query.addWhereEqualTo("type",3);
        query.findObjects(new FindListener<UserForYifa>() {
            @Override
            public void done(List<UserForYifa> list, BmobException e) {
                if (e==null){
                    if (list.size()>0) {
                        extra.setUserCenter(list.get(0));
                        good.setJsStartCenterName(list.get(0).getUsername());
                        // This distance is only logged. The center leg is priced from cargo size
                        // and weight, not from distance.
                        float dis = MyMapUtil.circulateDistance(
                                new LatLng(Config.getInstance().gpsAddStart.getLatitude(),Config.getInstance().gpsAddStart.getLongitude()),
                                new LatLng(Config.getInstance().gpsAddFinish.getLatitude(),Config.getInstance().gpsAddFinish.getLongitude())
                        );
                        // Requires the template strings and Config.ExpHuoTiji and ExpHuoWeight,
                        // both set by asycSearchDriver before it calls judgeDrivers.
                        centerPrice = initExpPrice();
                        LogUtils.e(dis + "centerPrice" + centerPrice);
                        isSecendDriverSelect=true;
                        setFinalPrice();
                    }else {
                        ToastUtil.show(HuoConfirmSendNewActivity.this, "3.该订单匹配不到物流司机，请联系客服");
                        LogUtils.e("该订单匹配不到物流司机数量为零 "+Config.getInstance().startCity+"---到--"+ Config.getInstance().endCity);
                    }
                }else {
                    ToastUtil.show(HuoConfirmSendNewActivity.this, "物流费计算错误centerPrice" + centerPrice + e.getMessage() + e.getErrorCode());
                    LogUtils.e("3.订单匹配不到物流司机centerPrice" + centerPrice + e.getMessage() + e.getErrorCode());
                }
            }
        });
    }
    /**
     * Finds the driver nearest the start point and the driver nearest the finish point, each a
     * user whose type equals 2. Each leg is priced from the distance between the point and that
     * driver's stored location.
     */
    private void judgeStartAndEndDriver() {
        // The near condition and the type condition are combined with and(), and setLimit(1) keeps
        // a single match.
        BmobQuery<UserForYifa> near1 = new BmobQuery<UserForYifa>()
                .addWhereNear("gpsAdd",Config.getInstance().gpsAddStart);
        BmobQuery<UserForYifa> eq1 = new BmobQuery<UserForYifa>();
        eq1.addWhereEqualTo("type",2);
        List<BmobQuery<UserForYifa>> listFirst=new ArrayList<>();
        listFirst.add(near1);
        listFirst.add(eq1);
        BmobQuery<UserForYifa> queryFirst=new BmobQuery<UserForYifa>();
        queryFirst.and(listFirst);
        // A query error only logs, so no toast appears. The flag stays false, and isAllreadyPush
        // never becomes true.
        queryFirst.setLimit(1).findObjects(new FindListener<UserForYifa>() {
            @Override
            public void done(List<UserForYifa> list, BmobException e) {
                if (e==null){
                    if (list.size()>0){
                        // The start driver is also stored as the current holder and, further down,
                        // as Config.isJingZhunDriver, which regExtra passes on to commitGoodsInfo.
                        extra.setUserStart(list.get(0));
                        extra.setUserCurrent(list.get(0));
                        float dis = MyMapUtil.circulateDistance(
                                new LatLng(Config.getInstance().gpsAddStart.getLatitude(),Config.getInstance().gpsAddStart.getLongitude()),
                                new LatLng(list.get(0).getGpsAdd().getLatitude(),list.get(0).getGpsAdd().getLongitude())
                        );
                        startPrice = jisuanAllPrice(dis);
                        LogUtils.e(dis + "startPrice" + startPrice);
                        // Written only when a start driver is found, so it can still hold a value
                        // from an earlier run.
                        Config.getInstance().isJingZhunDriver=list.get(0);
                        isFirstDriverSelect=true;
                        setFinalPrice();
                    }else {
                        ToastUtil.show(HuoConfirmSendNewActivity.this, "3.该订单匹配不到收货司机，请联系客服");
                        LogUtils.e("3该订单匹配不到收货司机数量为零");
                    }
                }
                else {
                    LogUtils.e("3该订单匹配收货司机错误"+e.getErrorCode()+e.getMessage());
                }
            }
        });

        // The same shape as the start query, built around gpsAddFinish.
        BmobQuery<UserForYifa> near3 = new BmobQuery<UserForYifa>()
                .addWhereNear("gpsAdd",Config.getInstance().gpsAddFinish);
        BmobQuery<UserForYifa> eq3 = new BmobQuery<UserForYifa>();
        eq3.addWhereEqualTo("type",2);
        List<BmobQuery<UserForYifa>> listEnd=new ArrayList<>();
        listEnd.add(near3);
        listEnd.add(eq3);
        BmobQuery<UserForYifa> queryEnd=new BmobQuery<UserForYifa>();
        queryEnd.and(listEnd);
        queryEnd.setLimit(1).findObjects(new FindListener<UserForYifa>() {
            @Override
            public void done(List<UserForYifa> list, BmobException e) {
                if (e==null){
                    LogUtils.e(list.size());
                    if (list.size()>0){
                        // Measured from the finish point to the matched driver's gpsAdd. A driver
                        // with no stored location would throw here.
                        float dis = MyMapUtil.circulateDistance(
                                new LatLng(Config.getInstance().gpsAddFinish.getLatitude(),Config.getInstance().gpsAddFinish.getLongitude()),
                                new LatLng(list.get(0).getGpsAdd().getLatitude(),list.get(0).getGpsAdd().getLongitude())
                        );
                        // jisuanAllPrice uses the same tier table for both nearby legs, so equal
                        // distances and equal weights give equal fees.
                        endPrice = jisuanAllPrice(dis);
                        extra.setUserEnd(list.get(0));
                        LogUtils.e(dis + "endPrice" + endPrice);
                        isThirdDriverSelect=true;
                        setFinalPrice();
                    }else {
                        LogUtils.e("3该订单匹配不到送货司机数量为零"+ Config.getInstance().gpsAddFinish.getLongitude()+"-"+ Config.getInstance().gpsAddFinish.getLatitude());
                        ToastUtil.show(HuoConfirmSendNewActivity.this, "3.该订单匹配不到送货司机，请联系客服");
                    }
                }else {
                    LogUtils.e("3送货司机查询错误"+e.getMessage()+e.getErrorCode());
                }
            }
        });
    }

    /**
     * Entered by each driver callback. The total is only finalised once all three flags are true,
     * so the first two arrivals just log.
     */
    private void setFinalPrice() {
        LogUtil.e("---"+isFirstDriverSelect+isSecendDriverSelect+isThirdDriverSelect);
        // Because the flags are never reset, a later re-pricing enters this block on the first
        // callback to finish. The total then shows a mix of fresh and old leg prices until the
        // other callbacks land.
        if (isFirstDriverSelect&&isSecendDriverSelect&&isThirdDriverSelect){
            // A Handler created on the main thread posts the rounding back to the main thread
            // after 300 ms. That gives the sibling callbacks a short window before the final total
            // is shown.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //四舍五入 取两位小数点后
                    startPrice = Math.round(startPrice * 100) / 100.0;
                    centerPrice = Math.round(centerPrice * 100) / 100.0;
                    endPrice = Math.round(endPrice * 100) / 100.0;
                    // This local total is only logged. The screen gets its value from
                    // judgeZiSongZiQu, which recomputes the sum from the rounded fields.
                    double price = startPrice + centerPrice + endPrice + Config.getInstance().priceBaojia;
                    price = Math.round(price * 100) / 100.0;
                    // Runs after rounding, so the displayed value already uses two-decimal legs.
                    // For example, 63.456 becomes 63.46.
                    judgeZiSongZiQu();
                    LogUtil.e(price+"总价格计算完毕  其中startPrice "+startPrice+" centerPrice"+centerPrice+" endPrice"+endPrice);
                    ToastUtil.show(HuoConfirmSendNewActivity.this, "总价计算完毕 ...");
                    // From here the fee switches refresh the price immediately, and the confirm
                    // button proceeds to regExtra.
                    isAllreadyPush=true;
                }
            },300);
        }
    }


    /**
     * Submits the order in two saves. It checks that all three drivers and a receiver phone are
     * present, validates the form, records per-leg prices and statuses on extra, and adjusts them
     * for the fee switches. It saves extra, and only on success goes on to commitGoodsInfo for the
     * goods record.
     */
    private void regExtra() {
        // These checks run before the progress dialog opens, so returning early needs no cleanup.
        if (extra.getUserCenter()==null){
            ToastUtil.show(this, "4.该订单匹配不到物流司机，请联系客服");
            return;
        }
        if (extra.getUserEnd()==null){
            ToastUtil.show(this, "4.该订单匹配不到送货司机，请联系客服");
            return;
        }
        if (extra.getUserStart()==null){
            ToastUtil.show(this, "4.该订单匹配不到收货司机，请联系客服");
            return;
        }
        // Checked against Config, not the input field. A phone entered in the receiver dialog is
        // already stored there.
        if (Config.getInstance().receiverPhone==null||Config.getInstance().receiverPhone.length()==0){
            DialogUtils.showErrorDialog(this, "收货人电话为必填选项");
            return;
        }
        // Re-parses the form fields into Config, because the user may have edited them since the
        // last re-pricing.
        if (!confirmAllInfo()){
            return;
        }
        // Opened here and hidden in the failure branch of the extra save, or in either branch of
        // the goods save.
        showMyDialog();
        extra.setPriceStart(startPrice);
        extra.setPriceCenter(centerPrice);
        extra.setPriceEnd(endPrice);

        // All three commit statuses start at 1 for every new order.
        extra.setOrderCommitStartSts(1);
        extra.setOrderCommitEndsts(1);
        extra.setOrderCommitJSSts(1);
        UserForYifa user = BmobUser.getCurrentUser(UserForYifa.class);
        // Only users who have a recommender get a recommendation share. Otherwise those fields
        // stay unset on extra.
        if (user.getRecommendUser()!=null){
            extra.setOrderRecommendSts(1);
            // The recommendation share is the center fee times the fetched ratio, rounded to
            // cents. For example, 200 times 0.05 gives 10.0.
            double price = Math.round(centerPrice * Constants.RECOMMEND_PRICE_BI * 100) / 100.0;
            extra.setPriceRecommend(price);
            extra.setUserRecommend(user.getRecommendUser());
        }
        new UserForYifa().setObjectId("UkSKn99H");
        // The leg prices were copied into extra above, so these overrides zero the excluded legs
        // and name the ordering user in the driver's place.
        if (isZiSong) {
            extra.setUserStart(user);
            extra.setPriceStart(0.0);
            extra.setUserCurrent(extra.getUserCenter());
        }
        // Delivery is handled the same way: price 0 and the current user as the end user.
        if (isZiQu) {
            extra.setPriceEnd(0.0);
            extra.setUserEnd(user);
        }

        // extra is saved first, so the goods record is only created once its linked extra has been
        // stored.
        extra.save(new SaveListener<String>() {
            @Override
            public void done(String o, BmobException e) {
                if (e==null){
                    // Passes the start-point driver recorded by judgeStartAndEndDriver.
                    commitGoodsInfo(Config.getInstance().isJingZhunDriver);
                }else {
                    HuoConfirmSendNewActivity.this.hideMyDialog();
                    ToastUtil.show(HuoConfirmSendNewActivity.this, "提交订单失败 "+e.getErrorCode()+e.getMessage());
                }
            }
        });
    }

    /**
     * Builds and saves the goods record. It re-parses the inputs, rounds the leg prices, and
     * computes the final price with excluded legs subtracted. It then copies route, cargo, contact
     * and driver names from Config and extra. On success it notifies the drivers, clears Config
     * and opens the map screen with extra.
     */
    private void commitGoodsInfo(UserForYifa jingZhunDriver) {
        try {
            Config.getInstance().ExpHuoTiji=Double.parseDouble(tvHuoInfoTiJi.getText().toString());
        }catch (Exception e){
            ToastUtil.show(getApplicationContext(),"货物体积请输入整数或者小数");
            return;
        }
        try {
            Config.getInstance().ExpHuoWeight=Double.parseDouble(tvHuoInfoZhongliangXuanze.getText().toString());
        }catch (Exception e){
            ToastUtil.show(getApplicationContext(),"货物重量请输入整数或者小数");
            return;
        }
        try {
            if (TextUtils.isEmpty(tvHuoInfoJiasnshu.getText().toString())){
                Config.getInstance().ExpHuoNums=1;
            }else {
                Config.getInstance().ExpHuoNums=Integer.parseInt(tvHuoInfoJiasnshu.getText().toString());
            }
        }catch (Exception e){
            ToastUtil.show(getApplicationContext(),"货物件数请输入整数");
            return;
        }
        // Rounded again so that the stored leg prices and total agree to the cent with what
        // setFinalPrice showed.
        startPrice = Math.round(startPrice * 100) / 100.0;
        centerPrice = Math.round(centerPrice * 100) / 100.0;
        endPrice = Math.round(endPrice * 100) / 100.0;
        double price = startPrice + centerPrice + endPrice + Config.getInstance().priceBaojia;
        price = Math.round(price * 100) / 100.0;
        UserForYifa user = BmobUser.getCurrentUser(UserForYifa.class);
        // For example, with start 23, center 200, end 49 and insured 2, the total is 274.
        // Excluding pickup gives 251, and excluding both legs gives 202. The per-leg fields stay
        // unreduced on good.
        double finalPrice = isZiSong ? price - startPrice : price;
        finalPrice = isZiQu ? finalPrice - endPrice : finalPrice;
        good.setPriceCenter(centerPrice);
        good.setPriceStart(startPrice);
        good.setPriceEnd(endPrice);
        good.setPriceBaojia(Config.getInstance().priceBaojia);
        good.setPrice(finalPrice);
        System.out.println("goodtime "+good.getsExpUserTime());
        // Links the extra that regExtra has just saved.
        good.setGoodsExtra(extra);
        good.setExpHuoPay(0);
        good.setsExpOrderTime(Config.getInstance().EXPOrderTime);
        good.setGpsAddFinish(Config.getInstance().gpsAddFinish);
        good.setGpsAddStart(Config.getInstance().gpsAddStart);
        good.setGpsAddFinishStr(Config.getInstance().gpsAddFinishStr);
        good.setGpsAddStartStr(Config.getInstance().gpsAddStartStr);
        good.setiGoodState(3);
        good.setdExpHuoWeight(Config.getInstance().ExpHuoWeight);
        if (Config.getInstance().ExpWay==50){
        }else {
            good.setdExpHuoWeight(Config.getInstance().ExpHuoWeight);
        }
        good.setdExpHuoTiji(Config.getInstance().ExpHuoTiji);
        good.setGoodNums(Config.getInstance().ExpHuoNums);
        good.setUser(user);
        good.setQhDriverName(extra.getUserStart().getUsername());
        good.setWlDriversName(extra.getUserCenter().getUsername());
        good.setShDriverName(extra.getUserEnd().getUsername());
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
        // Published to MyJourneyActivity before the save completes, so that screen may see a good
        // without an objectId.
        MyJourneyActivity.goodTemp=good;
        if (user.getRecommendUser()!=null){
            good.setUserRecommend(user.getRecommendUser());
        }
        // On success, notification and Config.clearInfo run before the new activity starts.
        // Anything read from Config after this point sees cleared values.
        good.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if (e==null){
                    HuoConfirmSendNewActivity.this.hideMyDialog();
                    // Uses the usernames on extra. When a fee switch excluded a leg, that leg's
                    // user is the current user.
                    sendMsgToThreeDrivers();
                    // Clears the shared order state so that the next order starts empty.
                    Config.getInstance().clearInfo();
                    startActivity(new Intent().setClass(getApplicationContext(), MapHuoWuActivity.class).putExtra("goodExtra",extra));
                    finish();
                }else {
                    LogUtils.e("提交订单失败onFailure "+e.getErrorCode()+e.getMessage());
                    HuoConfirmSendNewActivity.this.hideMyDialog();
                    ToastUtil.show(HuoConfirmSendNewActivity.this, "提交订单失败 "+e.getErrorCode()+e.getMessage());
                }
            }
        });
    }
    /**
     * Sends MSG_NEW_ORDER to the start, center and end users through the app's chat manager.
     * Nothing is sent unless all three are set.
     */
    private void sendMsgToThreeDrivers() {
        if (extra.getUserCenter()==null){return;}
        if (extra.getUserEnd()==null){return;}
        if (extra.getUserStart()==null){return;}
        LogUtils.e("给三位司机发通知");
        // The three sends are independent. A failure on one does not stop the others, as far as
        // the shown calls go.
        CrashApplication.getInstance().getChatManager().sendMessage(null,extra.getUserStart().getUsername(), Constants.MSG_NEW_ORDER);
        CrashApplication.getInstance().getChatManager().sendMessage(null,extra.getUserCenter().getUsername(), Constants.MSG_NEW_ORDER);
        CrashApplication.getInstance().getChatManager().sendMessage(null,extra.getUserEnd().getUsername(), Constants.MSG_NEW_ORDER);
    }
    //动态同步 判断价格
    private void searchPrice() {
        // Runs only when both areas and both cities are non-empty. Otherwise it returns silently,
        // and isGetBmobYunFei stays false.
        if (!TextUtils.isEmpty(config().startArea) && !TextUtils.isEmpty(config().startCity)
                && !TextUtils.isEmpty(config().endArea) && !TextUtils.isEmpty(config().endCity)) {
            new Person();
            BmobQuery<Person> query = new BmobQuery<>();
            // The match is on the two areas only, and the first returned template is used.
            query.addWhereEqualTo("endArea", config().endArea);
            query.addWhereEqualTo("startArea", config().startArea);
            query.findObjects(new FindListener<Person>() {
                @Override
                public void done(List<Person> list, BmobException e) {
                    if (e == null) {
                        LogUtils.e("同步运费模板成功  数组大小不能为0   --" + list.size());
                        if (list.size() > 0) {
                            // Overwritten on every successful lookup, so the latest template wins.
                            priceForVolume = list.get(0).getPriceForVolume();
                            priceForWeight = list.get(0).getPriceForWeight();
                            isGetBmobYunFei = true;
                        } else {
                            LogUtils.e("同步运费模板的参数startCityPro" + config().startCity + " " + config().startArea +
                                    " endPro " + config().endCity + " " + config().endArea);
                        }
                    } else {
                        LogUtils.e("同步运费模板的参数startCityPro" + config().startCity + " " + config().startArea +
                                " endPro " + config().endCity + " " + config().endArea);
                        LogUtils.e("同步运费模板失败" + e.getErrorCode() + e.getErrorCode());
                    }
                }
            });
        }
    }

    /**
     * Prices the long-haul leg. Volume is multiplied by the volume rate and weight by the weight
     * rate, and the larger product is the fee. For example, 2 times 100 gives 200 and 50 times 3
     * gives 150, so the fee is 200.
     */
    private double initExpPrice() {
        double priceVolume=0;
        double priceWeight=0;
        LogUtil.e("物流费centerPrice) 计算之前  "+allPrice);
        // The weight rate is parsed first. If it fails, the volume rate is never parsed and both
        // stay 0. If only the volume rate fails, only that rate is 0.
        try {
            priceWeight=Double.parseDouble(priceForWeight);
            priceVolume=Double.parseDouble(priceForVolume);
        }catch (Exception e){
            e.printStackTrace();
        }
        allPrice=0;
        double tempd1=Config.getInstance().ExpHuoTiji*priceVolume;
        double tempd2=Config.getInstance().ExpHuoWeight*priceWeight;
        // On a tie, the weight product is used, which has the same value.
        if (tempd1>tempd2){
            allPrice=allPrice+tempd1;
        }else {
            allPrice=allPrice+tempd2;
        }
        DecimalFormat df = new DecimalFormat("#.0");
        LogUtil.e("物流费centerPrice  货物体积"+ Config.getInstance().ExpHuoTiji+ "--重量"+Config.getInstance().ExpHuoWeight+" priceForVolume"+priceVolume +" "+priceWeight
                +" tempd1 "+tempd1+" tempd2 "+tempd2+" allPrice"+allPrice);
        return allPrice;
    }


    int sixSmall=23;
    double sixBig=3.6;
    /**
     * Prices a nearby leg from a distance and the cargo weight. It charges a base fare up to a
     * threshold and a per-unit rate beyond it, and also writes the result to allPrice.
     */
    private double jisuanAllPrice( float distance){
        // The distance is doubled before pricing.
        distance=distance*2;
        allPrice=0;
        jisuanPriceMore();
        // base fare and per-km rate are chosen by cargo weight
        if (Config.getInstance().ExpHuoWeight<=100){
            sixSmall=23;
            sixBig=3.6;
        }else if (Config.getInstance().ExpHuoWeight<=500){
            sixSmall=49;
            sixBig=3.6;
        }else if (Config.getInstance().ExpHuoWeight<=1000){
            sixSmall=69;
            sixBig=3.6;
        }else {
            sixSmall=79;
            sixBig=4.;
        }
        // For example, with weight 300 the base is 49 and the rate is 3.6. A distance of 5000
        // doubles to 10000 and gives dis 10, so the fee is 49 + 4 × 3.6 = 63.4. A distance of 2000
        // gives dis 4, so the fee is just the base of 49.
        float dis=distance/1000;
        //6公里
        if (dis>6){
            // The threshold of 6 is subtracted before the rate is applied, so the fee rises
            // continuously from the base fare.
            allPrice=sixSmall+(dis-6)*sixBig;
            LogUtil.e(allPrice+"allPrice 走的是dis/1000>6  "+distance);
        }else {
            allPrice=sixSmall;
            LogUtil.e(allPrice+"allPrice 走的是sixSmall  "+distance);
        }
        DecimalFormat df = new DecimalFormat("#.0");
        return allPrice;
    }

    /**
     * Assigns sixSmall and sixBig by volume tier, using the same base and rate pairs as the weight
     * tiers in jisuanAllPrice.
     */
    private void jisuanPriceMore() {
        if (Config.getInstance().ExpHuoTiji<=1){
            sixSmall=23;
            sixBig=3.6;
        }else if (Config.getInstance().ExpHuoTiji<=2){
            sixSmall=49;
            sixBig=3.6;
        }
        if (Config.getInstance().ExpHuoTiji<=5){
            sixSmall=69;
            sixBig=3.6;
        }else {
            sixSmall=79;
            sixBig=4.;
        }
    }

    /**
     * Handles taps on the breakdown link, the two contact rows, the notes entry, confirm, and the
     * agreement link.
     */
    @OnClick({R.id.tvHuoInfoMingxi, R.id.llHuoConfirmSendNewStartUserInfo,R.id.llHuoConfirmSendNewEndUserInfo,R.id.dtHuoInfoBeizhu,R.id.tv_huo_confirm,R.id.tvHuoConfirmXieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvHuoInfoMingxi:
                showMingXiDialog();
                break;
            case R.id.llHuoConfirmSendNewStartUserInfo:
                // Must be set before showBottomDialog, because the dialog reads it to decide both
                // its labels and which Config fields it writes.
                isStartInput=true;
                showBottomDialog();
                break;
            case R.id.llHuoConfirmSendNewEndUserInfo:
                isStartInput=false;
                showBottomDialog();
                break;
            case R.id.dtHuoInfoBeizhu:
                startActivity(new Intent().setClass(this, OtherNeedsActivity.class));
                break;
            // Confirm does nothing but show a toast until setFinalPrice has marked all prices
            // ready.
            case R.id.tv_huo_confirm:
                if (isAllreadyPush){
                    regExtra();
                }else {
                    ToastUtil.show(HuoConfirmSendNewActivity.this, "请输入正确的信息再试 ...");
                }
                break;
            case R.id.tvHuoConfirmXieyi:
                startActivity(new Intent().setClass(this, MyWebViewActivity.class).
                        putExtra("urls","http://files.example/transport-agreement.html").putExtra("title","货物运输协议"));
                break;
        }
    }



    /**
     * Shared between onClick, showBottomDialog, its click listener and saveAddress. It selects the
     * sender side when true and the receiver side when false.
     */
    private boolean isStartInput=true;
    /**
     * One layout serves both contact dialogs. The receiver variant changes the title, icon, button
     * text and phone hint, and both variants preset the save-address box from Config.
     */
    public void showBottomDialog() {
        final Dialog dialog = new Dialog(this, R.style.BottomDialogTheme);
        View view = View.inflate(this, R.layout.dialog_huo_confirm_input_contact_info, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvTitleIcon = view.findViewById(R.id.tvIndexBottomTitleIcon);
        TextView tvTitle = view.findViewById(R.id.tvIndexBottomTitle);
        final TextView tvContent = view.findViewById(R.id.tvMapIndexcontent);
        LinearLayout llIndexBottomLayoutCheckBox = view.findViewById(R.id.llIndexBottomLayoutCheckBox);
        final EditText edIndexBottomSendName = view.findViewById(R.id.edIndexBottomSendName);
        final EditText edIndexBottomSendPhone = view.findViewById(R.id.edIndexBottomSendPhone);
        final EditText edIndexBottomSendTorii = view.findViewById(R.id.edIndexBottomSendTorii);
        final CheckBox cbIndexBottomSaveAddress = view.findViewById(R.id.cbIndexBottomSaveAddress);
        // Non-empty fields overwrite Config, and empty fields keep the stored values. The summary
        // row is refreshed before validation.
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStartInput) {
                    // With isStartInput true, the same three inputs fill the sender name, phone
                    // and detail fields.
                    if (edIndexBottomSendName.getText().toString().length() != 0) {
                        Config.getInstance().sendName = edIndexBottomSendName.getText().toString();
                    }
                    if (edIndexBottomSendPhone.getText().toString().length() != 0) {
                        Config.getInstance().sendPhone = edIndexBottomSendPhone.getText().toString();
                    }
                    if (edIndexBottomSendTorii.getText().toString().length() != 0) {
                        Config.getInstance().sendTorii = edIndexBottomSendTorii.getText().toString();
                    }
                    setStartUserInfo();
                } else {
                    if (edIndexBottomSendName.getText().toString().length() != 0) {
                        Config.getInstance().receiverName = edIndexBottomSendName.getText().toString();
                    }
                    if (edIndexBottomSendPhone.getText().toString().length() != 0) {
                        Config.getInstance().receiverPhone = edIndexBottomSendPhone.getText().toString();
                    }
                    if (edIndexBottomSendTorii.getText().toString().length() != 0) {
                        Config.getInstance().receiverTorii = edIndexBottomSendTorii.getText().toString();
                    }
                    setEndUserInfo();
                }
                // The receiver phone is checked in the input itself, after Config has already been
                // updated. The dialog stays open, and the address is not saved.
                if (!isStartInput && edIndexBottomSendPhone.getText().toString().length() == 0) {
                    DialogUtils.showErrorDialog(HuoConfirmSendNewActivity.this, "收货人电话为必填选项");
                    return;
                }
                // Saving happens only after validation, so the saved record uses the values just
                // written into Config.
                if (cbIndexBottomSaveAddress.isChecked()) {
                    saveAddress();
                }
                dialog.dismiss();
            }
        });
        // Touching outside cannot cancel the dialog (see below), so the confirm button is the only
        // exit that applies the input.
        if (!isStartInput) {
            tvTitleIcon.setText("收");
            tvTitleIcon.setBackgroundResource(R.drawable.circle_index_ji_orange);
            tvTitle.setText("收件人信息");
            tvContent.setText("确认收货信息");
            edIndexBottomSendPhone.setHint("联系电话(必填)");
            tvContent.setBackgroundResource(R.drawable.bg_index_bootom_confirm);
            // The checkbox only reflects the stored preference. Ticking it here does not write
            // back to Config.
            cbIndexBottomSaveAddress.setChecked(Config.getInstance().isSaveEndAddInfo);
        } else {
            cbIndexBottomSaveAddress.setChecked(Config.getInstance().isSaveStartAddInfo);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows name and phone only when a sender name exists. A phone without a name leaves the row
     * as it was.
     */
    private void setStartUserInfo() {
        if (Config.getInstance().sendName!=null&&Config.getInstance().sendName.length()!=0)
            tvHuoConfirmSendNewStartUserInfo.setText(Config.getInstance().sendName+"\t\t"+ Config.getInstance().sendPhone);
    }
    private void setEndUserInfo(){
        if (Config.getInstance().receiverName!=null&&Config.getInstance().receiverName.length()!=0)
            tvHuoConfirmSendNewEndUserInfo.setText(Config.getInstance().receiverName+"\t\t"+ Config.getInstance().receiverPhone);
    }
    /**
     * Stores the current sender or receiver address, taken from Config according to isStartInput,
     * as a new AddressTempModle owned by the logged-in user. The save result is only logged.
     */
    private void saveAddress(){
        AddressTempModle temp;
        // Province is set separately from the constructor arguments, on whichever side is being
        // saved.
        if (isStartInput){
            temp = new AddressTempModle(Config.getInstance().sendName, Config.getInstance().sendPhone, Config.getInstance().gpsAddStartStr,
                    Config.getInstance().startCity,  Config.getInstance().startArea, Config.getInstance().sendTorii,Config.getInstance().gpsAddStart,"");
            temp.setProvince(Config.getInstance().startProvince);
        }else {
            temp = new AddressTempModle(Config.getInstance().receiverName, Config.getInstance().receiverPhone, Config.getInstance().gpsAddFinishStr,
                    Config.getInstance().endCity,  Config.getInstance().endArea, Config.getInstance().receiverTorii,Config.getInstance().gpsAddFinish,"");
            temp.setProvince(Config.getInstance().endProvince);
        }
        UserForYifa user = BmobUser.getCurrentUser(UserForYifa.class);
        temp.setMyUser(user);
        // Fire-and-forget: a failed save is logged with a null id, and the dialog still closes.
        temp.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                LogUtil.e("保存用户发件地址信息"+s);
            }
        });
    }

    /**
     * Called when any OtherNeedsInfoModle is posted on the default bus. It only relabels the notes
     * row; the event's content is logged and not stored.
     */
    @Subscribe
    public void onEvent(OtherNeedsInfoModle event) {
        LogUtil.e("--"+event.toString());
        dtHuoInfoBeizhu.setText("已保存");
    }
    /**
     * Unregistering here matches the register call in initView, so the bus stops delivering to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A second unregister would run only if onDestroy were entered twice, which a normal
        // lifecycle does not do.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds 30 rotating carpool rows to the flipper. Each has a value from MyRandNameUtils and a
     * time chosen between yesterday and today.
     */
    private void setViewFliperItem() {
        for (int i = 0; i < 30; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_list_huo_confirm_new_pindan, null);
            TextView tvHuoInfoConfirmPindanName = view.findViewById(R.id.tvHuoInfoConfirmPindanName);
            // getStarTel is called once per row, so each row can show a different value.
            tvHuoInfoConfirmPindanName.setText(""+MyRandNameUtils.getStarTel());
            TextView tvHuoInfoConfirmPindanTime = view.findViewById(R.id.tvHuoInfoConfirmPindanTime);
            TextView tvHuoInfoConfirmPindanPerson = view.findViewById(R.id.tvHuoInfoConfirmPindanPerson);
            SpannableString builder = new SpannableString("已拼成1车 ");
            // Colours characters 3 to 4 of the fixed label (end index 5 is exclusive), covering
            // the count and the unit after it.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3c2a")),3,5,0);
            tvHuoInfoConfirmPindanPerson.setText(builder);

            Date date=new Date();
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Calendar ca = Calendar.getInstance();
            ca.add(Calendar. DATE,-1);
            // Both bounds are formatted to whole days, so the range runs from yesterday's date to
            // today's date, and the display adds hours and minutes.
            Date start=MyRandNameUtils.randomDate(dateFormatter.format(ca.getTime()),dateFormatter.format(new Date()));
            tvHuoInfoConfirmPindanTime.setText(""+new SimpleDateFormat("yyyy-MM-dd hh:mm").format(start));
            viewFlipper.addView(view);
        }

    }


}
