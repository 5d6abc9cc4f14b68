/*
 * Runs the shipper's main screen. The user picks a start and an end address and enters goods
 * details, and the screen then works out two prices: a whole-vehicle price and a shared-route
 * price. The user can then confirm or book a time. Results from the address and goods screens
 * arrive in onActivityResult, which starts cirAllPrice. That starts a chain of asynchronous steps:
 * driving-distance searches and Bmob queries for nearby distribution centers, each step started
 * from the previous step's callback, ending in circulSmallPrice. The steps share one
 * DistanceSearch instance and a set of distance and price fields, and they read the Config
 * singleton for addresses, goods volume and weight, and the chosen price. The screen also handles
 * SMS-based sign-up and login, the side-drawer menu, a broadcast receiver for clearing the form
 * and for price-increase advice, and an EventBus subscription for the matching banner.
 */
package com.obsato.yifaexp.map.delivergood.test.useless;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.gui.RegisterPage;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.obsato.yifaexp.CrashApplication;
import com.obsato.yifaexp.MainActivity;
import com.obsato.yifaexp.MyUserCenter.MyExpActivity;
import com.obsato.yifaexp.MyUserCenter.MyFeedBackActivity;
import com.obsato.yifaexp.MyUserCenter.MyJourneyActivity;
import com.obsato.yifaexp.MyUserCenter.MyRecommendActivity;
import com.obsato.yifaexp.MyUserCenter.MySettingActivity;
import com.obsato.yifaexp.MyUserCenter.MyWebViewActivity;
import com.obsato.yifaexp.MyUserCenter.ZhouBianWuLiuActivity;
import com.obsato.yifaexp.MyUserCenter.bucket.MyBucketActivity;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.Config;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.map.delivergood.DeliverGoodConfirmSendActivity;
import com.obsato.yifaexp.map.delivergood.DeliverGoodInfoActivity;
import com.obsato.yifaexp.map.delivergood.DeliverGoodMapSelectActivity;
import com.obsato.yifaexp.map.delivergood.DeliverMsgActivity;
import com.obsato.yifaexp.map.delivergood.SelectDriverOrderActivity;
import com.obsato.yifaexp.model.DisCenter;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.model.json.AddPriceAdvice;
import com.obsato.yifaexp.utils.Constants;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.LogUtils;
import com.obsato.yifaexp.utils.MyMapUtil;
import com.obsato.yifaexp.utils.MyRandNameUtils;
import com.obsato.yifaexp.utils.MyStringUtil;
import com.obsato.yifaexp.utils.ToastUtil;
import com.google.gson.Gson;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import lib.kingja.switchbutton.SwitchMultiButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * One onClick switch handles most clicks, because initView registers this activity as the listener
 * on the drawer items, address rows, price labels and submit buttons; the view id picks the
 * branch.
 */
public class DeliverGoodIndexActivity extends BaseActivity implements View.OnClickListener {
    private boolean isZiSong;
    @BindView(R.id.tvHuoConfirmSendNewPinDan)
    TextView tvHuoConfirmSendNewPinDan;
    @BindView(R.id.vfHuoConfirmSendNewPinDan)
    ViewFlipper viewFlipper;
    @BindView(R.id.llDeliverGoodIndexHuoInfo)
    LinearLayout llDeliverGoodIndexHuoInfo;
    @BindView(R.id.tvDeliverGoodIndexHuoInfo)
    TextView tvDeliverGoodIndexHuoInfo;
    @BindView(R.id.rlIndexYouXiang)
    RelativeLayout rlIndexYouXiang;
    @BindView(R.id.tvPriceSail)
    TextView tvPriceSail;
    @BindView(R.id.tvPricePlus)
    TextView tvPricePlus;
    @BindView(R.id.ivIndexYouXiangCheck)
    ImageView ivIndexYouXiangCheck;
    @BindView(R.id.rlIndexZhuanXiang)
    RelativeLayout rlIndexZhuanXiang;
    @BindView(R.id.ivIndexZhuanXiangCheck)
    ImageView ivIndexZhuanXiangCheck;

    @BindView(R.id.tvPricePriceYouXiang)
    TextView tvPricePriceYouXiang;
    @BindView(R.id.tvPricePricePin)
    TextView tvPricePricePin;
    @BindView(R.id.tvHuoConfirmSendNewPrice)
    TextView tvHuoConfirmSendNewPrice;
    @BindView(R.id.tvDeliverGoodAd)
    TextView tvDeliverGoodAd;
    @BindView(R.id.tvDeliverGoodConfirm)
    TextView tvDeliverGoodConfirm;


    @BindView(R.id.tvIndexTestInputNet)
    ImageView tvIndexTestInputNet;
    /**
     * True when volume divided by weight is below 3.5 (set in cirAllPrice). It selects the
     * weight-based formulas throughout pricing; otherwise the volume-based ones apply.
     */
    boolean isZhongHuo;
    /**
     * Handling fee and logistics fee of the shared-route price; circulSmallPrice sets both and
     * showMingXiDialog displays them.
     */
    double priceZhuangxie = 0.0;
    double priceWuliu = 0.0;
    /**
     * Centers found within 30 km of each endpoint, or placeholder centers placed on the endpoint
     * itself when none applies.
     */
    private DisCenter nearEndDisCenter;
    private DisCenter nearStartDisCenter;
    /**
     * Driving distances in meters filled by the chain of searches; only startToEndDisPointDistance
     * carries the 1.04 factor.
     */
    private double endDisCenterDistance;
    private double startDisCenterDistance;
    private double startToEndDisCenterDistance;
    private double startToEndDisPointDistance;
    Dialog dialogHuoLeiXing;
    /**
     * bYuYue is set just before setBooking so that it opens the time picker. isYouXiang records
     * whether the shared-route option is selected, and it decides which total the detail dialog
     * shows.
     */
    private boolean bYuYue = false, isYouXiang = false;
    /**
     * Whole-vehicle price after discount and markup, computed in cirAllPrice's distance callback.
     */
    private double bigTotalPrice;
    /**
     * Registered in initBroad and unregistered in onDestroy.
     */
    OrderStatusChangeReceiver orderStatusChangeReceiver;
    Dialog dialogAddPriceAdvice;
    UserForYifa user;
    private DrawerLayout drawerLayoutRoot;

    private boolean isZiQu;
    //精准预约
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy年MM月dd日hh:mm aa");
    @BindView(R.id.imgv_user_msg)
    ImageView imgv_user_msg;
    String wuliufei;
    @BindView(R.id.llIndexBd)
    LinearLayout llIndexBd;


    @BindView(R.id.etDelieverGoodPrice)
    EditText etDelieverGoodPrice;


    /**
     * Holds the two booking sounds; setBooking plays them by the literal sample IDs 1 and 2, which
     * relies on these being the first two samples loaded into this pool.
     */
    SoundPool soundPool;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_good_index);
        // initView binds the views before initBroad registers the receiver, whose onReceive writes
        // to those views.
        initView();
        initBroad();
    }

    @BindView(R.id.tvHuoInfoMingxi)
    TextView tvHuoInfoMingxi;

    @Override
    public void initView() {
        super.initView();
        // Must run before any @BindView field is used, for example tvIndexTestInputNet a few lines
        // below.
        ButterKnife.bind(this);
        // Required for onMessageEvent to be delivered; onDestroy undoes it.
        EventBus.getDefault().register(this);

        findViewById(R.id.menu).setVisibility(View.VISIBLE);
        drawerLayoutRoot = findViewById(R.id.drawer_layout_root);
        imgv_user_msg = findViewById(R.id.imgv_user_menu);


        findViewById(R.id.imgv_user_menu).setOnClickListener(this);
        findViewById(R.id.tvMapIndexMenuFaHuoJiLu).setOnClickListener(this);
        findViewById(R.id.tvMapIndexMenuJiFen).setOnClickListener(this);
        findViewById(R.id.tvMapIndexMenuSheZhi).setOnClickListener(this);
        findViewById(R.id.tvMapIndexMenuWoDe).setOnClickListener(this);
        findViewById(R.id.tvMapIndexMenuXiaoXi).setOnClickListener(this);
        findViewById(R.id.tvMapIndexMenuWuLiuFee).setOnClickListener(this);
        findViewById(R.id.tvMapIndexMenuZhouBian).setOnClickListener(this);
        findViewById(R.id.tvMapIndexMenuFankui).setOnClickListener(this);
        findViewById(R.id.llDeliverGoodIndexHuoInfo).setOnClickListener(this);
        findViewById(R.id.tvMapIndexMenufenxiangyoujiang).setOnClickListener(this);
        findViewById(R.id.tvMapIndexMenuQianbao).setOnClickListener(this);
        findViewById(R.id.rlIndexZhuanXiang).setOnClickListener(this);
        findViewById(R.id.imgv_user_msg).setOnClickListener(this);
        tvIndexTestInputNet.setOnClickListener(this);
        llHuoConfirmSendNewStartUserInfo = findViewById(R.id.llHuoConfirmSendNewStartUserInfo);
        llHuoConfirmSendNewEndUserInfo = findViewById(R.id.llHuoConfirmSendNewEndUserInfo);
        findViewById(R.id.llHuoConfirmSendNewStartUserInfo).setOnClickListener(this);
        findViewById(R.id.llHuoConfirmSendNewEndUserInfo).setOnClickListener(this);
        tvPricePricePin.setOnClickListener(this);
        rlIndexYouXiang.setOnClickListener(this);


        // Waits 500 ms, then checks login. With no current user it shows the SMS registration page
        // and finishes this screen. With a user whose company is empty it asks for the company.
        // Any exception here is only printed.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                //检查登录，未登录则弹出注册页
                try {
                    if (user == null)
                        user = BmobUser.getCurrentUser(UserForYifa.class);
                    if (user == null) {
                        getRegDialog();
                        finish();
                    }
                    if (TextUtils.isEmpty(user.getCompany())) {
                        showHuoLeixingDialog();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 500);

        tvHuoConfirmSendNewStartUserInfo = findViewById(R.id.tvHuoConfirmSendNewStartUserInfo);
        tvHuoConfirmSendNewStartStr = findViewById(R.id.tvHuoConfirmSendNewStartStr);
        tvHuoConfirmSendNewStartAddressBook = findViewById(R.id.tvHuoConfirmSendNewStartAddressBook);
        tvHuoConfirmSendNewEndUserInfo = findViewById(R.id.tvHuoConfirmSendNewEndUserInfo);
        tvHuoConfirmSendNewEndStr = findViewById(R.id.tvHuoConfirmSendNewEndStr);
        tvHuoConfirmSendNewEndAddressBook = findViewById(R.id.tvHuoConfirmSendNewEndAddressBook);
        tvHuoInfoMingxi.setOnClickListener(this);
        tvHuoConfirmSendNewStartAddressBook.setOnClickListener(this);
        tvHuoConfirmSendNewEndAddressBook.setOnClickListener(this);
        findViewById(R.id.tvDeliverGoodConfirm).setOnClickListener(this);
        findViewById(R.id.tvDeliverGoodYuyue).setOnClickListener(this);
        llIndexBd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击布道
                DialogUtils.showSuccessDialog(DeliverGoodIndexActivity.this, "您的账号正在审核中，请稍后再试...");
            }
        });

        // Allows up to 10 simultaneous streams on the system stream; the last argument is the
        // sample-rate-converter quality.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        // 加载音频资源
        soundPool.load(this, R.raw.voice_booking, 1);
        soundPool.load(this, R.raw.voice_now, 2);
        // Fills the flipper with 30 generated rows before it starts cycling through them.
        setViewFliperItem();
        viewFlipper.startFlipping();
        // The count is (int)(Math.random() * 259) + 106, so it falls in 106..364; a random value
        // of 0.5 gives 129 + 106 = 235.
        tvHuoConfirmSendNewPinDan.setText((Config.getInstance().endCity == null ? "" : Config.getInstance().endCity) + "近期已有" + ((int) (Math.random() * 259) + 106) + "人在线拼车，可直接参与");
        etDelieverGoodPrice = findViewById(R.id.etDelieverGoodPrice);
        ((CheckBox) findViewById(R.id.cbIndexBottomSaveAddress)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //没有选中 -false
                if (isChecked) {
                    config().isUserPrice = true;
                    etDelieverGoodPrice.setEnabled(true);
                } else {
                    config().isUserPrice = false;
                    etDelieverGoodPrice.setText("");
                    etDelieverGoodPrice.setEnabled(false);
                }
            }
        });


        loginSW();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Whole-vehicle option: the active price becomes bigTotalPrice, and only the
            // whole-vehicle price label opens the detail dialog; the shared-route label's listener
            // is removed.
            case R.id.rlIndexZhuanXiang:
                rlIndexYouXiang.setBackgroundResource(R.drawable.line_bg_index_gray_circle);
                rlIndexZhuanXiang.setBackgroundResource(R.drawable.line_bg_index_orange_circle);
                ivIndexZhuanXiangCheck.setBackgroundResource(R.mipmap.icon_index_pick);
                ivIndexYouXiangCheck.setBackgroundResource(R.mipmap.icon_index_no_pick);
                tvPriceSail.setVisibility(View.VISIBLE);
                tvPricePlus.setVisibility(View.INVISIBLE);
                config().allPrice = bigTotalPrice;
                isYouXiang = false;
                config().isYouXiang = isYouXiang;
                tvPricePricePin.setOnClickListener(this);
                tvPricePriceYouXiang.setOnClickListener(null);
                break;
            // Shared-route option: the active price becomes totalPrice from circulSmallPrice, and
            // the click handler moves from the whole-vehicle label to the shared-route label.
            case R.id.rlIndexYouXiang:
                isYouXiang = true;
                config().isYouXiang = isYouXiang;

                rlIndexYouXiang.setBackgroundResource(R.drawable.line_bg_index_orange_circle);
                rlIndexZhuanXiang.setBackgroundResource(R.drawable.line_bg_index_gray_circle);
                ivIndexYouXiangCheck.setBackgroundResource(R.mipmap.icon_index_pick);
                ivIndexZhuanXiangCheck.setBackgroundResource(R.mipmap.icon_index_no_pick);
                tvPriceSail.setVisibility(View.INVISIBLE);
                tvPricePlus.setVisibility(View.VISIBLE);
                config().allPrice = totalPrice;
                tvPricePriceYouXiang.setOnClickListener(this);
                tvPricePricePin.setOnClickListener(null);
                break;
            case R.id.imgv_user_menu:
                // Re-reads the logged-in user on each tap, so the drawer opens only for a current
                // session; otherwise registration starts and this screen closes.
                user = BmobUser.getCurrentUser(UserForYifa.class);
                if (user != null) {
                    drawerLayoutRoot.openDrawer(Gravity.LEFT);
                } else {
                    getRegDialog();
                    finish();
                }
                break;
            case R.id.imgv_user_msg:
                startActivity(new Intent()
                        .setClass(this, DeliverMsgActivity.class));
                break;

            case R.id.tvMapIndexMenufenxiangyoujiang:
                startActivity(new Intent().setClass(getApplicationContext(), MyRecommendActivity.class));
                break;
            case R.id.llDeliverGoodIndexHuoInfo:
                // The result comes back to onActivityResult under SELECT_HUO_INFO, where the goods
                // label is set and pricing reruns.
                startActivityForResult(new Intent()
                        .setClass(getApplicationContext(), DeliverGoodInfoActivity.class), DeliverGoodInfoActivity.SELECT_HUO_INFO);
                break;

            case R.id.tvMapIndexMenuWuLiuFee:
                startActivity(new Intent().setClass(getApplicationContext(), MyWebViewActivity.class)
                        .putExtra("urls", "file:///android_asset/shuoming2.html").putExtra("title", "收费说明"));
                break;
            case R.id.tvMapIndexMenuJiFen:
                // Asks for confirmation before dialing with ACTION_CALL, which starts the call
                // directly rather than opening the dialer.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setMessage("确认拨打吗？");
                builder2.setTitle("提示");
                builder2.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:00000000000")));
                            }
                        });
                builder2.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder2.create().show();
                break;

            case R.id.tvMapIndexMenuFaHuoJiLu:
                startActivity(new Intent()
                        .setClass(getApplicationContext(), MyJourneyActivity.class));
                break;
            case R.id.tvMapIndexMenuSheZhi:
                startActivity(new Intent()
                        .setClass(getApplicationContext(), MySettingActivity.class));
                break;
            case R.id.tvMapIndexMenuFankui:
                startActivity(new Intent()
                        .setClass(getApplicationContext(), MyFeedBackActivity.class));
                break;
            case R.id.tvMapIndexMenuZhouBian:
                startActivity(new Intent()
                        .setClass(getApplicationContext(), ZhouBianWuLiuActivity.class));
                break;
            case R.id.tvMapIndexMenuQianbao:
                startActivity(new Intent()
                        .setClass(getApplicationContext(), MyBucketActivity.class));
                break;

            case R.id.tvMapIndexMenuWoDe:
                startActivity(new Intent()
                        .setClass(getApplicationContext(), MyExpActivity.class));
                break;
            case R.id.tvMapIndexMenuXiaoXi:
                DialogUtils.showSuccessDialog(DeliverGoodIndexActivity.this, "暂无优惠券");
                break;
            case R.id.llHuoConfirmSendNewStartUserInfo:
                // The isSendStart extra tells the map screen which end is being edited; the
                // request code routes the result to the matching branch of onActivityResult.
                startActivityForResult(new Intent()
                                .setClass(getApplicationContext(), DeliverGoodMapSelectActivity.class).putExtra("isSendStart", true)
                        , DeliverGoodMapSelectActivity.SELECT_ADDRESS_START_CODE);

                break;
            case R.id.llHuoConfirmSendNewEndUserInfo:
                startActivityForResult(new Intent()
                        .setClass(getApplicationContext(), DeliverGoodMapSelectActivity.class).putExtra("isSendStart", false), DeliverGoodMapSelectActivity.SELECT_ADDRESS_END_CODE);
                break;
            // The text-view cases forward their clicks toward the enclosing row; the start side
            // goes user info, then the start string, then llHuoConfirmSendNewStartUserInfo, which
            // opens the map picker.
            case R.id.tvHuoConfirmSendNewEndUserInfo:
                llHuoConfirmSendNewEndUserInfo.callOnClick();
                break;
            case R.id.tvHuoConfirmSendNewEndStr:
                tvHuoConfirmSendNewEndUserInfo.callOnClick();
                break;
            case R.id.tvHuoConfirmSendNewStartUserInfo:
                tvHuoConfirmSendNewStartStr.callOnClick();
                break;
            case R.id.tvHuoConfirmSendNewStartStr:
                llHuoConfirmSendNewStartUserInfo.callOnClick();
                break;
            case R.id.tvHuoConfirmSendNewEndAddressBook:
                // Same picker as the end row, with isAddressBook 2 (end) or 1 (start) passed for
                // the address-book variant.
                startActivityForResult(new Intent()
                                .setClass(getApplicationContext(), DeliverGoodMapSelectActivity.class).putExtra("isSendStart", false).putExtra("isAddressBook", 2)
                        , DeliverGoodMapSelectActivity.SELECT_ADDRESS_END_CODE);
                break;
            case R.id.tvHuoConfirmSendNewStartAddressBook:
                startActivityForResult(new Intent()
                                .setClass(getApplicationContext(), DeliverGoodMapSelectActivity.class).putExtra("isSendStart", true).putExtra("isAddressBook", 1)
                        , DeliverGoodMapSelectActivity.SELECT_ADDRESS_START_CODE);
                break;
            case R.id.tvHuoInfoMingxi:
                showMingXiDialog();
                break;
            case R.id.tvDeliverGoodIndexHuoInfo:
                llDeliverGoodIndexHuoInfo.callOnClick();
                break;
            case R.id.tvPricePricePin:
                showMingXiDialog();
                break;
            case R.id.tvPricePriceYouXiang:
                showMingXiDialog();
                break;
            case R.id.tvDeliverGoodConfirm:
                // A non-empty price field turns on the user-price flag and an empty one turns it
                // off, overriding whatever the checkbox set.
                if (!TextUtils.isEmpty(etDelieverGoodPrice.getText().toString())) {
                    config().isUserPrice = true;

                } else {
                    config().isUserPrice = false;
                }

                //确认提交  检查报价、地址和货物资料
                if (config().isUserPrice) {
                    try {
                        Double.parseDouble(etDelieverGoodPrice.getText().toString());
                    } catch (Exception e) {
                        ToastUtil.show("请输入正确的报价");
                        return;
                    }
                }
                if (config().gpsAddStart == null || config().gpsAddFinish == null) {
                    DialogUtils.showErrorDialog(this, "请先填写地址");
                    return;
                }
                if (TextUtils.isEmpty(config().tempHuoInfoStr)) {
                    DialogUtils.showErrorDialog(this, "请填写货物资料");
                    return;
                }
                String shouJianRenName = config().gpsAddStartStr;
                if (config().isUserPrice) {

                    // This parse cannot throw, because the same text passed the check above.
                    config().userPrice = Double.parseDouble(etDelieverGoodPrice.getText().toString());
                }
                startActivity(new Intent()
                        .setClass(getApplicationContext(), DeliverGoodConfirmSendActivity.class));
                break;
            // Booking validates the same way, then setBooking shows a time picker whose selection
            // programmatically clicks tvDeliverGoodConfirm.
            case R.id.tvDeliverGoodYuyue:
                //确认提交  检查地址和货物资料
                if (config().gpsAddStart == null || config().gpsAddFinish == null) {
                    DialogUtils.showErrorDialog(this, "请先填写地址");
                    return;
                }
                if (TextUtils.isEmpty(config().tempHuoInfoStr)) {
                    DialogUtils.showErrorDialog(this, "请填写货物资料");
                    return;
                }
                bYuYue = true;
                setBooking();
                break;
        }
    }

    /**
     * Bottom dialog asking for the company name. Empty input is ignored and the dialog stays open.
     * Otherwise the current Bmob user is updated, and the dialog closes whether the update
     * succeeds or fails; failures are only logged.
     */
    private void showHuoLeixingDialog() {
        dialogHuoLeiXing = new Dialog(DeliverGoodIndexActivity.this,
                R.style.BottomDialogTheme);
        View dialogView = LayoutInflater.from(DeliverGoodIndexActivity.this).inflate(
                R.layout.dialog_company_info, null);// 自己的dialog布局文件
        dialogHuoLeiXing.setContentView(dialogView);
        dialogHuoLeiXing.setCanceledOnTouchOutside(true);
        dialogHuoLeiXing.show();
        TextView tv_Huo_confirm = dialogView.findViewById(R.id.tv_Huo_confirm);
        EditText edUserComapany = dialogView.findViewById(R.id.edUserComapany);
        tv_Huo_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edUserComapany.getText().toString())) {
                    return;
                } else {
                    UserForYifa userWL = BmobUser.getCurrentUser(UserForYifa.class);
                    userWL.setCompany(edUserComapany.getText().toString());
                    userWL.update(userWL.getObjectId(), new UpdateListener() {

                        @Override
                        public void done(BmobException e) {
                            if (e == null) {
                                LogUtils.e("修改个人信息成功");
                                dialogHuoLeiXing.dismiss();
                            } else {
                                LogUtils.e("修改个人信息失败" + e.getErrorCode() + e.getMessage());
                                dialogHuoLeiXing.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Shows the SMS SDK's built-in registration page with no template code. Only a completed
     * verification (RESULT_COMPLETE) continues to validateCodeSuccess; other callbacks only log.
     */
    private void getRegDialog() {
        RegisterPage registerPage = new RegisterPage();
        //如果使用我们的ui，没有申请模板编号的情况下需传null
        registerPage.setTempCode(null);

        registerPage.setRegisterCallback(new EventHandler() {
            public void onUnregister() {
                // 解除注册 可用于清理一些监听器
                LogUtils.e("onUnregister");
            }

            public void onRegister() {
                // 注册成功
                LogUtils.e("onRegister");
            }

            public void beforeEvent(int eventType, Object data) {
                // 事件发生前
                LogUtils.e("beforeEvent" + eventType);
            }

            public void afterEvent(int event, int result, Object data) {
                // 事件发生后
                LogUtils.e("afterEvent");
                if (result == SMSSDK.RESULT_COMPLETE) {
                    // 验证码校验成功, data数据中:phone与country为提交的手机号与国家编码
                    validateCodeSuccess(data);
                }
            }
        });
        // 显示注册界面
        registerPage.show(this);
    }


    private void validateCodeSuccess(Object data) {
        // Expects the SMS SDK result to be a HashMap holding "country" and "phone" strings.
        HashMap<String, Object> hashMap = (HashMap<String, Object>) data;
        registerUser((String) hashMap.get("country"), (String) hashMap.get("phone"));
    }

    /**
     * 用户信息提交，向MOb平台提交用户信息成功后，及在Bmob上进行注册
     *
     * @param country
     * @param phone
     */
    private void registerUser(String country, String phone) {
        // Builds a random numeric uid from the absolute value of a random int, then picks an
        // avatar by uid modulo 12; for example uid 25 gives index 1.
        Random rnd = new Random();
        int id = Math.abs(rnd.nextInt());
        String uid = String.valueOf(id);
        String nickName = "易发快运安卓用户_" + uid;
        String avatar = MainActivity.AVATARS[id % 12];
        SMSSDK.submitUserInfo(uid, nickName, avatar, country, phone);
        System.out.println("MOB短信验证成功");
        signUser(phone);
    }


    /**
     * Signs up with the phone number as username and a fixed default password. Error code 202 is
     * handled as an existing account and logs in with the same credentials. Success on either path
     * starts this screen again; any other sign-up error is only logged.
     */
    private void signUser(String phone) {
        UserForYifa user = new UserForYifa();
        user.setUsername(phone);
        user.setPassword("123456");
        user.setIBanlance(0);
        user.setType(1);
        user.signUp(new SaveListener<UserForYifa>() {
            @Override
            public void done(UserForYifa p, BmobException e) {
                if (e == null) {
                    startActivity(new Intent()
                            .setClass(getApplicationContext(), DeliverGoodIndexActivity.class));
                } else {
                    LogUtils.e(e.getErrorCode() + "-----" + e.getMessage());
                    System.out.println("code" + e.getErrorCode() + (e.getErrorCode() == 202));
                    if (e.getErrorCode() == 202) {//用户已经注册过了，直接登陆
                        //  默认密码为 123456
                        UserForYifa usercc = new UserForYifa();
                        usercc.setUsername(phone);
                        usercc.setPassword("123456");
                        usercc.login(new SaveListener<UserForYifa>() {
                            @Override
                            public void done(UserForYifa bmobUser, BmobException e) {
                                if (e == null) {
                                    startActivity(new Intent()
                                            .setClass(getApplicationContext(), DeliverGoodIndexActivity.class));
                                } else {
                                    System.out.println();
                                    ToastUtil.show(getApplicationContext(), "登录失败:原因 " + e.getMessage() + e.getErrorCode());

                                }
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Logs the current user into the RTM client with a null token and the username as the user id;
     * it does nothing when nobody is logged in.
     */
    private void loginSW() {
        UserForYifa currentUser = BmobUser.getCurrentUser(UserForYifa.class);
        if (currentUser == null) {
            return;
        }
        CrashApplication.getInstance().getChatManager().getRtmClient().login(
                null,// token 传 null
                currentUser.getUsername(),
                new ResultCallback<Void>() {

                    @Override
                    public void onSuccess(Void responseInfo) {
                        LogUtils.e("loginSW success!" + BmobUser.getCurrentUser(UserForYifa.class).getUsername());

                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        LogUtils.e(errorInfo.getErrorCode() + "loginSW failure!" + BmobUser.getCurrentUser(UserForYifa.class).getUsername());

                    }
                });
    }

    private TextView tvHuoConfirmSendNewStartUserInfo, tvHuoConfirmSendNewStartStr;
    private TextView tvHuoConfirmSendNewEndUserInfo, tvHuoConfirmSendNewEndStr;
    private RelativeLayout llHuoConfirmSendNewStartUserInfo, llHuoConfirmSendNewEndUserInfo;
    private TextView tvHuoConfirmSendNewEndAddressBook, tvHuoConfirmSendNewStartAddressBook;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent means the picker returned nothing; the method returns before reaching
        // super.onActivityResult.
        switch (requestCode) {
            case DeliverGoodMapSelectActivity.SELECT_ADDRESS_START_CODE:
                //寄件人

                if (data == null) {
                    return;
                }
                setStartUserInfo();
                try {
                    // Pricing needs a volume, so an address change reprices only once goods info
                    // has set a non-zero ExpHuoTiji. cirAllPrice also reads both addresses, and
                    // the catch absorbs the failure when the other address is still null.
                    if (config().ExpHuoTiji != 0)
                        cirAllPrice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DeliverGoodMapSelectActivity.SELECT_ADDRESS_END_CODE:

                //收件人
                if (data == null) {
                    return;
                }
                setEndUserInfo();
                try {
                    String shouJianren = config().gpsAddStartStr;
                    if (config().ExpHuoTiji != 0)
                        cirAllPrice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DeliverGoodInfoActivity.SELECT_HUO_INFO:
                if (data == null) {
                    return;
                }
                try {
                    // New goods info always reprices; an exception (for example, an address not
                    // yet chosen) is printed and the labels keep their old values.
                    setHuoInfo(data.getStringExtra("tempHuoInfoStr"));
                    cirAllPrice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setStartUserInfo() {
        // Falls back to a placeholder when no sender name is set; the label shows the name and
        // phone separated by a tab.
        String shouJianRenName = (!TextUtils.isEmpty(Config.getInstance().sendName)) ? Config.getInstance().sendName : "未填写发件人";
        tvHuoConfirmSendNewStartStr.setText(shouJianRenName + "\t" + Config.getInstance().sendPhone);
        String shouJianren1 = config().gpsAddStartStr;

        tvHuoConfirmSendNewStartUserInfo.setText(config().gpsAddStartStr);
    }

    @BindView(R.id.sbHuoConfirmSendNewQuHuo)
    SwitchMultiButton sbHuoConfirmSendNewQuHuo;
    @BindView(R.id.sbHuoConfirmSendNewSongHuo)
    SwitchMultiButton sbHuoConfirmSendNewSongHuo;


    private void setEndUserInfo() {
        // Mirror of setStartUserInfo for the receiver, using receiverName, receiverPhone and
        // gpsAddFinishStr.
        String shouJianRenName = (!TextUtils.isEmpty(Config.getInstance().receiverName)) ? Config.getInstance().receiverName : "未填写收件人";
        tvHuoConfirmSendNewEndStr.setText(shouJianRenName + "\t" + Config.getInstance().receiverPhone);
        String shouJianren1 = config().gpsAddFinishStr;

        tvHuoConfirmSendNewEndUserInfo.setText(config().gpsAddFinishStr);
    }

    private void setHuoInfo(String str) {

        tvDeliverGoodIndexHuoInfo.setText(str);
    }

    /**
     * With bYuYue set, this plays sample 1 and shows a picker limited to day, hour and minute
     * columns, which an outside touch cannot dismiss. The chosen time is formatted with
     * mFormatter, stored, and then submitted through the confirm button's click path. The other
     * branch plays sample 2 and clears the booking time.
     */
    private void setBooking() {
        if (bYuYue) {
            soundPool.play(1, 1, 1, 0, 0, 1);
            TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Config.getInstance().EXPOrderTime = mFormatter.format(date);
                    ToastUtil.showLong(getApplicationContext(), "您的预约时间为" + mFormatter.format(date));
                    config().EXPOrderTime = mFormatter.format(date);
                    tvDeliverGoodConfirm.callOnClick();
                }
            })
                    .setOutSideCancelable(false)
                    .setType(new boolean[]{false, false, true, true, true, false})
                    .build();
            pvTime.setDate(Calendar.getInstance());
            pvTime.show();
        } else {
            soundPool.play(2, 1, 1, 0, 0, 1);
            Config.getInstance().EXPOrderTime = "";
        }
    }

    private void setViewFliperItem() {
        // Builds 30 flipper rows. Each row gets a name from MyRandNameUtils.getStarTel, a "1 car"
        // label with a colored span, and a random time.
        for (int i = 0; i < 30; i++) {
            View mViewGroup = LayoutInflater.from(this).inflate(R.layout.item_list_huo_confirm_new_pindan, null);
            ((TextView) mViewGroup.findViewById(R.id.tvHuoInfoConfirmPindanName)).setText("" + MyRandNameUtils.getStarTel());
            TextView tvtime = mViewGroup.findViewById(R.id.tvHuoInfoConfirmPindanTime);
            TextView tvPindanPerson = mViewGroup.findViewById(R.id.tvHuoInfoConfirmPindanPerson);
            SpannableString msp = new SpannableString("已拼成1车 ");
            // The span covers characters 3 and 4 (end index 5 is exclusive), which are the count
            // and the unit.
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3c2a")), 3, 5, 0);
            tvPindanPerson.setText(msp);
            Date now = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance(); // this would default to now
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            // Picks a random date between yesterday and today, both passed as yyyy-MM-dd strings,
            // and shows it in 12-hour format without an am/pm marker.
            Date timel = MyRandNameUtils.randomDate(df.format(calendar.getTime()), df.format(new Date()));
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd hh:mm");
            tvtime.setText("" + df1.format(timel));
            viewFlipper.addView(mViewGroup);
        }
    }

    /**
     * This local dialog shadows the dialogHuoLeiXing field, so the company dialog is not affected.
     * It is bottom-aligned and stretched to the screen width. The total follows isYouXiang, and
     * only the shared-route option reveals the pickup, delivery, logistics and handling rows.
     */
    private void showMingXiDialog() {
        Dialog dialogHuoLeiXing = new Dialog(DeliverGoodIndexActivity.this,
                R.style.BottomDialogTheme);
        View dialogView = LayoutInflater.from(DeliverGoodIndexActivity.this).inflate(
                R.layout.dialog_huo_confirm_new_gongli_mingxi, null);// 自己的dialog布局文件
        dialogHuoLeiXing.setContentView(dialogView);
        dialogHuoLeiXing.setCanceledOnTouchOutside(true);
        dialogHuoLeiXing.getWindow().setGravity(Gravity.BOTTOM);

        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        layoutParams.width = dm.widthPixels;
        dialogView.setLayoutParams(layoutParams);
        dialogHuoLeiXing.show();
        TextView tvHuoConfirmAll = dialogView.findViewById(R.id.tvHuoConfirmAll);

        if (!isYouXiang) {
            tvHuoConfirmAll.setText(MyStringUtil.getReallyPriceFormat(bigTotalPrice) + " 元");
        } else {
            tvHuoConfirmAll.setText(MyStringUtil.getReallyPriceFormat(totalPrice) + " 元");
        }
        ((TextView) dialogView.findViewById(R.id.tvHuoConfirmZLC)).setText(allMis + " 公里");
        if (isYouXiang) {
            RelativeLayout rlHuoConfirmZXF = dialogView.findViewById(R.id.rlHuoConfirmZXF);
            RelativeLayout rlHuoConfirmWLF = dialogView.findViewById(R.id.rlHuoConfirmWLF);
            RelativeLayout rlHuoConfirmSHF = dialogView.findViewById(R.id.rlHuoConfirmSHF);
            RelativeLayout rlHuoConfirmQHF = dialogView.findViewById(R.id.rlHuoConfirmQHF);
            rlHuoConfirmWLF.setVisibility(View.VISIBLE);
            rlHuoConfirmSHF.setVisibility(View.VISIBLE);
            rlHuoConfirmQHF.setVisibility(View.VISIBLE);
            TextView tvHuoConfirmZXF = dialogView.findViewById(R.id.tvHuoConfirmZXF);
            TextView tvHuoConfirmWLF = dialogView.findViewById(R.id.tvHuoConfirmWLF);
            TextView tvHuoConfirmSHF = dialogView.findViewById(R.id.tvHuoConfirmSHF);
            ((TextView) dialogView.findViewById(R.id.tvHuoConfirmQHF)).setText(MyStringUtil.getReallyPriceFormat(priceQuhuo) + " 元");
            tvHuoConfirmSHF.setText(MyStringUtil.getReallyPriceFormat(priceSonghuo) + " 元");
            // The logistics row shows the logistics fee plus the handling fee, while the handling
            // row shows the handling fee on its own.
            tvHuoConfirmWLF.setText(MyStringUtil.getReallyPriceFormat(priceWuliu + priceZhuangxie) + " 元");
            tvHuoConfirmZXF.setText(MyStringUtil.getReallyPriceFormat(priceZhuangxie) + " 元");
        }
        dialogView.findViewById(R.id.ivDialogHuoConfirmNewBottomClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogHuoLeiXing.dismiss();
            }
        });

    }


    /**
     * Shared-route price, rebuilt in circulSmallPrice; calculSailPrice's parameter of the same
     * name shadows this field.
     */
    double totalPrice;
    /**
     * Route length in kilometers with one decimal, set in cirAllPrice's callback and shown in the
     * detail dialog.
     */
    private String allMis = "";

    /**
     * Per-unit rate chosen by vehicle class in cirAllPrice; circulSmallPrice also uses it for
     * distances beyond 5 km.
     */
    double danPrice = 0.0;

    /**
     * Chosen in cirAllPrice by distance band and load size; in calculSailPrice it selects the
     * 1.006 multiplier, otherwise 1.1.
     */
    boolean isBig;
    /**
     * One instance serves every step of the pricing chain. Each step replaces its listener before
     * querying, and the next query starts only inside the previous callback, so one listener is
     * active at a time.
     */
    DistanceSearch distanceSearch;

    double priceQuhuo = 0.0;
    double priceSonghuo = 0.0;


    private void cirAllPrice() {
        // A straight-line check in meters. A zero distance, or anything under 35000 m (35 km),
        // stops here and leaves both prices as they were.
        float distance = MyMapUtil.circulateDistance(new LatLng(Config.getInstance().gpsAddStart.getLatitude(), Config.getInstance().gpsAddStart.getLongitude()),
                new LatLng(Config.getInstance().gpsAddFinish.getLatitude(), Config.getInstance().gpsAddFinish.getLongitude()));
        if (distance == 0) {
            LogUtils.e("起始点距离为零" + distance);
            return;
        } else if (distance < 35000) {
            LogUtils.e("不满足最小发货距离" + distance);
            return;
        }
        // 判断体重比
        double volumeWeightRatio = Config.getInstance().ExpHuoTiji / Config.getInstance().ExpHuoWeight;
        if (volumeWeightRatio >= 3.5) {
            isZhongHuo = false;
        } else {
            isZhongHuo = true;
        }
        // Each vehicle tier requires both limits, so a load too heavy for a tier falls to the next
        // one even if its volume fits. For example, volume 20 and weight 5 land on the second
        // tier, with rate 0.4 for heavy goods or 0.1 otherwise.
        if (Config.getInstance().ExpHuoTiji <= 12 && Config.getInstance().ExpHuoWeight <= 3.6) {
            config().cheChang = "4米2";

            if (isZhongHuo) {
                danPrice = 0.6;
            } else {
                danPrice = 0.15;
            }
        } else if (Config.getInstance().ExpHuoTiji < 24 && Config.getInstance().ExpHuoWeight <= 6) {
            config().cheChang = "6米8";

            if (isZhongHuo) {
                danPrice = 0.4;
            } else {
                danPrice = 0.1;
            }
        } else if (Config.getInstance().ExpHuoTiji < 45 && Config.getInstance().ExpHuoWeight <= 15.1) {
            config().cheChang = "9米6";
            if (isZhongHuo) {
                danPrice = 0.3;
            } else {
                danPrice = 0.1;
            }
        } else if (Config.getInstance().ExpHuoTiji < 60 && Config.getInstance().ExpHuoWeight <= 20) {
            config().cheChang = "13米";

            if (isZhongHuo) {
                danPrice = 0.24;
            } else {
                danPrice = 0.07;
            }
        } else {
            config().cheChang = "17米5";

            if (isZhongHuo) {
                danPrice = 0.21;
            } else {
                danPrice = 0.05;
            }
        }
        LatLonPoint startLatLonPoint = new LatLonPoint(Config.getInstance().gpsAddStart.getLatitude(), Config.getInstance().gpsAddStart.getLongitude());

        // A new search client is made on every repricing; a constructor exception is only printed.
        try {
            distanceSearch = new DistanceSearch(DeliverGoodIndexActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
                // Listener for the start-to-end driving distance, which is raised by 4%. For
                // example, 100000 m becomes 104000 m, so allDistance is 104000 and allMis is
                // "104.0".
                if (distanceResult.getDistanceResults().size() > 0) {
                    float routeDistance = distanceResult.getDistanceResults().get(0).getDistance();
                    routeDistance *= 1.04f;
                    Config.getInstance().allDistance = (int) (routeDistance);
                    allMis = (new DecimalFormat("#.0")).format(routeDistance / 1000f);
                    LogUtil.e("总价计算 距离" + routeDistance / 1000f + "danPrice " + danPrice + "ExpHuoTiji " + Config.getInstance().ExpHuoTiji + " Config.getInstance().ExpHuoWeight" + Config.getInstance().ExpHuoWeight);

                    totalPrice = 0.0;
                    bigTotalPrice = 0.0;
                    // isBig uses distance bands under 300 km, 300 to under 600 km, 600 to 1500 km,
                    // and over 1500 km. The thresholds rise with the band: weight over 1, 2, 5 or
                    // 10 for heavy goods, or volume over 3.5, 7, 17 or 50 otherwise.
                    if (routeDistance / 1000f < 300) {
                        if (isZhongHuo) {
                            if (Config.getInstance().ExpHuoWeight > 1) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        } else {
                            if (Config.getInstance().ExpHuoTiji > 3.5d) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        }
                    } else if (routeDistance / 1000f >= 300 && routeDistance / 1000f < 600) {
                        if (isZhongHuo) {
                            if (Config.getInstance().ExpHuoWeight > 2) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        } else {
                            if (Config.getInstance().ExpHuoTiji > 7d) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        }
                    } else if (routeDistance / 1000f >= 600 && routeDistance / 1000f <= 1500) {
                        if (isZhongHuo) {
                            if (Config.getInstance().ExpHuoWeight > 5) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        } else {
                            if (Config.getInstance().ExpHuoTiji > 17d) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        }
                    } else if (routeDistance / 1000f > 1500) {
                        if (isZhongHuo) {
                            if (Config.getInstance().ExpHuoWeight > 10) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        } else {
                            if (Config.getInstance().ExpHuoTiji > 50d) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        }
                    }
                    // The whole-vehicle price is rate × quantity × kilometers + 25. For example,
                    // heavy goods of weight 5 at rate 0.4 over 104 km give 0.4 × 5 × 104 + 25 =
                    // 233; calculSailPrice leaves this under 1000 km and, with isBig true,
                    // multiplies by 1.006 to get 234.398.
                    if (isZhongHuo) {
                        bigTotalPrice = danPrice * Config.getInstance().ExpHuoWeight * routeDistance / 1000 + 25;
                    } else {
                        bigTotalPrice = danPrice * Config.getInstance().ExpHuoTiji * routeDistance / 1000 + 25;
                    }
                    LogUtils.e("算出来的大票价格 " + bigTotalPrice);
                    bigTotalPrice = calculSailPrice(routeDistance, bigTotalPrice);
                    config().allBigPrice = bigTotalPrice;
                    // The shared-route chain starts only after the whole-vehicle price and isBig
                    // are set, because calculSailPrice reads isBig later.
                    circulStartAndEndPointDistance();
                }
            }
        });

        LatLonPoint endLatLonPoint = new LatLonPoint(Config.getInstance().gpsAddFinish.getLatitude(), Config.getInstance().gpsAddFinish.getLongitude());
        // A single origin (the start) and the end as destination, measured as a driving distance.
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> origins = new ArrayList<>();
        origins.add(startLatLonPoint);
        query.setOrigins(origins);
        query.setDestination(endLatLonPoint);
        //设置测量方式为驾车
        query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
        distanceSearch.calculateRouteDistanceAsyn(query);
    }

    /**
     * Routes under 1000 km keep their price, routes from 1000 km to under 1500 km take 5% off, and
     * routes of 1500 km or more take 10% off. A multiplier of 1.006 (isBig) or 1.1 follows. For
     * example, 1000 at 1200 km becomes 950, then 955.7 with isBig. Assigning to the parameter
     * leaves the field of the same name untouched.
     */
    private double calculSailPrice(double routeDistance, double totalPrice) {
        // 1000 公里以上打折
        if (routeDistance / 1000d < 600 || routeDistance / 1000f < 1000) {
            totalPrice = totalPrice;
        } else if (routeDistance / 1000f < 1500) {
            totalPrice = totalPrice * 0.95;
        } else if (routeDistance / 1000f >= 1500) {
            totalPrice = totalPrice * 0.9;
        }
        LogUtils.e("优惠完 " + "价格" + totalPrice);
        if (isBig) {
            totalPrice = totalPrice * 1.006;
        } else {
            totalPrice = totalPrice * 1.1;
        }
        LogUtils.e("计算完税点的 价格" + totalPrice);


        return totalPrice;
    }


    private void circulStartAndEndPointDistance() {
        // Repeats the start-to-end query for the shared-route price and stores it with the same
        // 1.04 factor, then looks for a distribution center near the start.
        distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
                if (distanceResult.getDistanceResults().size() > 0) {
                    float peisongDistance = distanceResult.getDistanceResults().get(0).getDistance();
                    startToEndDisPointDistance = peisongDistance * 1.04f;
                    LogUtils.e("起点到终点的距离" + startToEndDisPointDistance / 1000f);
                    circulNearStartCenter();
                }
            }
        });
        LatLonPoint startLatLonPoint = new LatLonPoint(Config.getInstance().gpsAddStart.getLatitude(), Config.getInstance().gpsAddStart.getLongitude());
        LatLonPoint endLatLonPoint = new LatLonPoint(Config.getInstance().gpsAddFinish.getLatitude(), Config.getInstance().gpsAddFinish.getLongitude());
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> lalist = new ArrayList<>();
        lalist.add(startLatLonPoint);
        query.setOrigins(lalist);
        query.setDestination(endLatLonPoint);
        query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);//设置测量方式为驾车
        distanceSearch.calculateRouteDistanceAsyn(query);
    }

    private void circulNearStartCenter() {
        // BmobGeoPoint takes longitude first. The query finds centers within 30 km of the start.
        BmobQuery<DisCenter> starLan = new BmobQuery<DisCenter>();
        BmobGeoPoint p1 = new BmobGeoPoint(Config.getInstance().gpsAddStart.getLongitude(), Config.getInstance().gpsAddStart.getLatitude());
        starLan.addWhereWithinKilometers("lanLng", p1, 30);
        //  查询30公里内的集散中心  有就拿第一个
        starLan.findObjects(new FindListener<DisCenter>() {
            @Override
            public void done(List<DisCenter> disCenters, BmobException e) {
                if (e == null) {
                    // A real center is used only when the route exceeds 300 km. Otherwise a
                    // placeholder sits on the start point itself, so the later start-to-center
                    // distance is about zero. A query error is only logged and ends the chain,
                    // leaving the shared-route price unchanged.
                    if (disCenters != null && disCenters.size() > 0 && startToEndDisPointDistance / 1000f > 300) {
                        nearStartDisCenter = disCenters.get(0);
                        LogUtils.e("离起点最近的集散中心" + nearStartDisCenter.getCity() + nearStartDisCenter.getCenterName());
                    } else {
                        nearStartDisCenter = new DisCenter();
                        nearStartDisCenter.setLanLng(new BmobGeoPoint(Config.getInstance().gpsAddStart.getLongitude(), Config.getInstance().gpsAddStart.getLatitude()));
                        LogUtils.e("离起点没有集散中心");
                    }
                    circulNearEndCenter();
                } else {
                    Log.e("BMOB", e.toString());
                }
            }
        });
    }

    /**
     * Same lookup around the end point. It runs only after the start center is known, because the
     * following distance steps need both centers.
     */
    private void circulNearEndCenter() {
        BmobQuery<DisCenter> endLan = new BmobQuery<DisCenter>();
        BmobGeoPoint p2 = new BmobGeoPoint(Config.getInstance().gpsAddFinish.getLongitude(), Config.getInstance().gpsAddFinish.getLatitude());
        endLan.addWhereWithinKilometers("lanLng", p2, 30);
        endLan.findObjects(new FindListener<DisCenter>() {
            @Override
            public void done(List<DisCenter> disCenters, BmobException e) {
                if (e == null) {
                    if (disCenters != null && disCenters.size() > 0 && startToEndDisPointDistance / 1000f > 300) {
                        nearEndDisCenter = disCenters.get(0);
                        LogUtils.e("离终点最近的集散中心" + nearEndDisCenter.getCity() + nearEndDisCenter.getCenterName());
                    } else {
                        nearEndDisCenter = new DisCenter();
                        nearEndDisCenter.setLanLng(new BmobGeoPoint(Config.getInstance().gpsAddFinish.getLongitude(), Config.getInstance().gpsAddFinish.getLatitude()));
                        LogUtils.e("离终点没有集散中心");
                    }
                    circulNearStartCenterDistance();
                } else {
                    Log.e("BMOB", e.toString());
                }
            }
        });
    }


    /**
     * Driving distance from the start to its center, stored without the 1.04 factor; it sets the
     * pickup fee in circulSmallPrice.
     */
    private void circulNearStartCenterDistance() {
        // 起点与离起点最近的集散中心之间的距离
        distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
                if (distanceResult.getDistanceResults().size() > 0) {
                    float peisongDistance = distanceResult.getDistanceResults().get(0).getDistance();
                    startDisCenterDistance = peisongDistance;
                    LogUtils.e("起点 距离集散中心的距离" + startDisCenterDistance / 1000f);
                    circulNearEndCenterDistance();
                }
            }
        });
        LatLonPoint startLatLonPoint = new LatLonPoint(Config.getInstance().gpsAddStart.getLatitude(), Config.getInstance().gpsAddStart.getLongitude());
        LatLonPoint endLatLonPoint = new LatLonPoint(nearStartDisCenter.getLanLng().getLatitude(), nearStartDisCenter.getLanLng().getLongitude());
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> lalist = new ArrayList<>();
        lalist.add(startLatLonPoint);
        query.setOrigins(lalist);
        query.setDestination(endLatLonPoint);
        query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);//设置测量方式为驾车
        distanceSearch.calculateRouteDistanceAsyn(query);
    }

    /**
     * Driving distance from the end to its center, again without the 1.04 factor; it sets the
     * delivery fee.
     */
    private void circulNearEndCenterDistance() {
        distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
                if (distanceResult.getDistanceResults().size() > 0) {
                    float peisongDistance = distanceResult.getDistanceResults().get(0).getDistance();
                    endDisCenterDistance = peisongDistance;
                    LogUtils.e("终点 距离集散中心的距离" + endDisCenterDistance / 1000f);
                    circulStartAndEndCenterDistance();
                }
            }
        });
        LatLonPoint startLatLonPoint = new LatLonPoint(Config.getInstance().gpsAddFinish.getLatitude(), Config.getInstance().gpsAddFinish.getLongitude());
        LatLonPoint endLatLonPoint = new LatLonPoint(nearEndDisCenter.getLanLng().getLatitude(), nearEndDisCenter.getLanLng().getLongitude());
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> lalist = new ArrayList<>();
        lalist.add(startLatLonPoint);
        query.setOrigins(lalist);
        query.setDestination(endLatLonPoint);
        query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);//设置测量方式为驾车
        distanceSearch.calculateRouteDistanceAsyn(query);

    }

    /**
     * Driving distance between the two centers. With placeholder centers it equals the raw
     * start-to-end route. circulSmallPrice uses it for long routes and for the final discount.
     */
    private void circulStartAndEndCenterDistance() {
        distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
                if (distanceResult.getDistanceResults().size() > 0) {
                    float peisongDistance = distanceResult.getDistanceResults().get(0).getDistance();
                    startToEndDisCenterDistance = peisongDistance;
                    LogUtils.e("两个集散中心的距离" + startToEndDisCenterDistance / 1000f + isBig);
                    circulSmallPrice();
                }
            }
        });
        LatLonPoint startLatLonPoint = new LatLonPoint(nearStartDisCenter.getLanLng().getLatitude(), nearStartDisCenter.getLanLng().getLongitude());
        LatLonPoint endLatLonPoint = new LatLonPoint(nearEndDisCenter.getLanLng().getLatitude(), nearEndDisCenter.getLanLng().getLongitude());
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> lalist = new ArrayList<>();
        lalist.add(startLatLonPoint);
        query.setOrigins(lalist);
        query.setDestination(endLatLonPoint);
        query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);//设置测量方式为驾车
        distanceSearch.calculateRouteDistanceAsyn(query);
    }

    /**
     * Per-unit multipliers set in circulSmallPrice from the goods' weight and volume.
     */
    double milageCoefficient = 0.0;
    double weightCoefficient, volumeCoefficient;

    private void circulSmallPrice() {
        // The weight coefficient is piecewise. Weight 0.5 gives 0.5 × 1.2121 + 1.8 ≈ 2.406, and
        // weight 5 gives 5 × 0.1 + 0.9 = 1.4. At weight 10 and above it becomes weight × 0.9, so
        // weight 10 gives 9.
        if (Config.getInstance().ExpHuoWeight <= 1) {
            weightCoefficient = (1 - Config.getInstance().ExpHuoWeight) * 1.2121212121212122 + 1.8;
        } else if (Config.getInstance().ExpHuoWeight < 10 && Config.getInstance().ExpHuoWeight > 1) {
            weightCoefficient = (10 - Config.getInstance().ExpHuoWeight) * 0.1 + 0.9;
        } else {
            weightCoefficient = Config.getInstance().ExpHuoWeight * 0.9;
        }
        // The volume coefficient is divided by 3.5 throughout. Volume 3.5 gives 1.8 / 3.5 ≈ 0.514,
        // and volume 7 gives (28 × 0.02857 + 0.9) / 3.5 ≈ 0.486.
        if (Config.getInstance().ExpHuoTiji <= 3.5) {
            volumeCoefficient = ((3.5 - Config.getInstance().ExpHuoTiji) * 0.3438395415472779 + 1.8) / 3.5;
        } else if (Config.getInstance().ExpHuoTiji < 35 && Config.getInstance().ExpHuoTiji > 3.5) {
            volumeCoefficient = ((35 - Config.getInstance().ExpHuoTiji) * 0.02857142857142857 + 0.9) / 3.5;
        } else {
            volumeCoefficient = Config.getInstance().ExpHuoTiji * 0.9 / 3.5;
        }
        // 按起点到终点的距离分段计算物流费
        if (startToEndDisPointDistance / 1000f < 600) {
            if (isZhongHuo) {
                totalPrice = (1f - 0.001111111f * startToEndDisPointDistance / 1000) * (startToEndDisPointDistance / 1000) * (weightCoefficient * Config.getInstance().ExpHuoWeight);
            } else {
                totalPrice = (1f - 0.001111111f * startToEndDisPointDistance / 1000) * startToEndDisPointDistance / 1000 * volumeCoefficient * Config.getInstance().ExpHuoTiji;
            }
        } else if (startToEndDisPointDistance / 1000f > 600 && startToEndDisPointDistance / 1000f < 1000) {
            if (isZhongHuo) {
                totalPrice = (0.3333f - 0.000158f * (startToEndDisPointDistance / 1000 - 600)) * (startToEndDisPointDistance / 1000) * (weightCoefficient * Config.getInstance().ExpHuoWeight);
            } else {
                totalPrice = (0.3333f - 0.000158f * (startToEndDisPointDistance / 1000 - 600)) * startToEndDisPointDistance / 1000 * volumeCoefficient * Config.getInstance().ExpHuoTiji;
            }
        } else {
            if (isZhongHuo) {
                totalPrice = 0.26f * startToEndDisCenterDistance / 1000 * weightCoefficient * Config.getInstance().ExpHuoWeight;
            } else {
                totalPrice = 0.26f * startToEndDisCenterDistance / 1000 * volumeCoefficient * Config.getInstance().ExpHuoTiji;
            }
        }
        // Recorded before the handling fee is added, so the detail dialog can show the two parts
        // separately.
        priceWuliu = totalPrice;
        LogUtils.e("小票 单价" + danPrice + "集散中心的距离 " + startToEndDisCenterDistance / 1000);
        LogUtils.e("算出来的小票价格（物流+25元） " + totalPrice);
        LogUtils.e("算出来的小票重量系数 " + weightCoefficient + "体积系数 " + volumeCoefficient);
        // The handling fee is 20 per unit of weight or 7 per unit of volume; in the weight-5
        // example it adds 100, giving about 743.9.
        if (isZhongHuo) {
            priceZhuangxie = 20 * Config.getInstance().ExpHuoWeight;
            totalPrice += 20 * Config.getInstance().ExpHuoWeight;
        } else {
            priceZhuangxie = 7 * Config.getInstance().ExpHuoTiji;
            totalPrice += 7 * Config.getInstance().ExpHuoTiji;
        }
        LogUtils.e("算出来的小票 （物流+25元+装卸费） " + totalPrice);
        // Beyond 5 km to the center, the pickup fee starts at 36 × weight or 11 × volume, clamped
        // to 12..79. Each extra kilometer then adds a quantity capped at 3.5, times danPrice. For
        // example, weight 5 gives 180, clamped to 79; 25 km at rate 0.4 adds 20 × 3.5 × 0.4 = 28,
        // for 107.
        if (startDisCenterDistance / 1000f > 5) {
            if (isZhongHuo) {
                priceQuhuo = 36 * Config.getInstance().ExpHuoWeight;
            } else {
                priceQuhuo = 11 * Config.getInstance().ExpHuoTiji;
            }
            //取货费不能低于12 或者大于79
            if (priceQuhuo <= 12) {
                priceQuhuo = 12;
            }
            if (priceQuhuo >= 79) {
                priceQuhuo = 79;
            }
            if (isZhongHuo) {
                if (Config.getInstance().ExpHuoWeight > 3.5) {
                    priceQuhuo += ((startDisCenterDistance / 1000) - 5) * 3.5 * danPrice;
                } else {
                    priceQuhuo += ((startDisCenterDistance / 1000) - 5) * Config.getInstance().ExpHuoWeight * danPrice;
                }
            } else {
                if (Config.getInstance().ExpHuoTiji > 3.5) {
                    priceQuhuo += ((startDisCenterDistance / 1000) - 5) * 3.5 * danPrice;
                } else {
                    priceQuhuo += ((startDisCenterDistance / 1000) - 5) * Config.getInstance().ExpHuoTiji * danPrice;
                }
            }
        } else {
            // Within 5 km, the pickup fee is charged per kilometer only (36 or 11 per km) with no
            // clamp. For example, 2000 m for heavy goods gives 72.
            if (isZhongHuo) {
                priceQuhuo = startDisCenterDistance * 36f / 1000f;
            } else {
                priceQuhuo = startDisCenterDistance * 11f / 1000f;
            }
        }
        LogUtils.e("正常算出来的小票取货费 " + priceQuhuo);

        // A handling charge of 20 per unit of weight or 7 per unit of volume is also added to the
        // pickup fee itself.
        if (isZhongHuo) {
            priceQuhuo += Config.getInstance().ExpHuoWeight * 20;
        } else {
            priceQuhuo += Config.getInstance().ExpHuoTiji * 7;
        }
        LogUtils.e("写死的公式算出来的小票取货费 " + priceQuhuo);
        // The delivery fee uses the same rules as the pickup fee, applied to the end-to-center
        // distance, without the extra handling charge.
        if (endDisCenterDistance / 1000f > 5) {
            if (isZhongHuo) {
                priceSonghuo = 36 * Config.getInstance().ExpHuoWeight;
            } else {
                priceSonghuo = 11 * Config.getInstance().ExpHuoTiji;
            }
            if (priceSonghuo <= 12) {
                priceSonghuo = 12;
            }
            if (priceSonghuo >= 79) {
                priceSonghuo = 79;
            }
            if (isZhongHuo) {
                if (Config.getInstance().ExpHuoWeight > 3.5) {
                    priceSonghuo += ((endDisCenterDistance / 1000) - 5) * 3.5 * danPrice;
                } else {
                    priceSonghuo += ((endDisCenterDistance / 1000) - 5) * Config.getInstance().ExpHuoWeight * danPrice;
                }
            } else {
                if (Config.getInstance().ExpHuoTiji > 3.5) {
                    priceSonghuo += ((endDisCenterDistance / 1000) - 5) * 3.5 * danPrice;
                } else {
                    priceSonghuo += ((endDisCenterDistance / 1000) - 5) * Config.getInstance().ExpHuoTiji * danPrice;
                }
            }
        } else {
            if (isZhongHuo) {
                priceSonghuo = endDisCenterDistance * 36f / 1000f;
            } else {
                priceSonghuo = endDisCenterDistance * 11f / 1000f;
            }
        }
        totalPrice = totalPrice + priceQuhuo + priceSonghuo;
        LogUtils.e("正常算出来的小票送货费 " + priceSonghuo);
        LogUtils.e("小票总计   取货费 " + priceQuhuo + "    送货费" + priceSonghuo + "      物流费" + priceWuliu + "   装卸费 " + priceZhuangxie);
        // The discount and markup use the sum of the three center-based distances, not the
        // straight start-to-end route.
        totalPrice = calculSailPrice(startDisCenterDistance + endDisCenterDistance + startToEndDisCenterDistance, totalPrice);


        // With the "#.00" pattern, values below 1 lose the leading zero; for example 0.5 shows as
        // ".50".
        String youXiangPrice = new DecimalFormat("#.00").format(totalPrice) + "元";
        String pinPrice = new DecimalFormat("#.00").format(bigTotalPrice) + "元";
        tvPricePriceYouXiang.setText(MyStringUtil.getBigString(youXiangPrice));
        tvPricePricePin.setText(MyStringUtil.getBigString(pinPrice));
        // After each repricing the active price is the whole-vehicle one; tapping the shared-route
        // option afterwards switches it to totalPrice.
        config().allPrice = bigTotalPrice;
        // Calls hideMyDialog 500 ms later on the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hideMyDialog();
            }
        }, 500);
    }


    /**
     * 初始化广播
     */
    void initBroad() {
        // Listens for the clear action and for price-advice broadcasts. RECEIVER_NOT_EXPORTED
        // restricts delivery to this app's own broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction("clearIndexInfo");
        filter.addAction(Constants.MSG_NEW_ORDER_ADVICE);
        orderStatusChangeReceiver = new OrderStatusChangeReceiver();
        ContextCompat.registerReceiver(this, orderStatusChangeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Shows the suggested price from the broadcast JSON. If Gson throws, the freshly constructed
     * AddPriceAdvice remains. Confirming updates the goods record named by getGoodId with a new
     * object that carries only the price, and the result is reported in a toast.
     */
    private void showAddPriceDialog(String addJson) {
        dialogAddPriceAdvice = new Dialog(this, R.style.BottomDialogTheme);
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.dialog_che_price_advice, null);// 自己的dialog布局文件
        dialogAddPriceAdvice.setContentView(dialogView);
        dialogAddPriceAdvice.setCanceledOnTouchOutside(true);
        dialogAddPriceAdvice.show();
        LogUtils.e("增加价格addJson" + addJson);
        TextView tvDiaAddPriceConfirm = dialogView.findViewById(R.id.tvDiaAddPriceConfirm);
        AddPriceAdvice addPriceAdvice = new AddPriceAdvice();
        try {
            addPriceAdvice = new Gson().fromJson(addJson, AddPriceAdvice.class);
            TextView tvDiaAddPricePrice = dialogView.findViewById(R.id.tvDiaAddPricePrice);
            tvDiaAddPricePrice.setText(addPriceAdvice.getPrice() + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The anonymous listener can capture only an effectively final variable, so the possibly
        // reassigned value is copied here.
        AddPriceAdvice finalAddPriceAdvice = addPriceAdvice;
        tvDiaAddPriceConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsForYifa goodsForYifa = new GoodsForYifa();
                goodsForYifa.setPrice(finalAddPriceAdvice.getPrice());
                goodsForYifa.update(finalAddPriceAdvice.getGoodId(), new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            ToastUtil.show("加价成功:");
                        } else {
                            ToastUtil.show("更新失败：" + e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Delivered on the main thread, so views can be updated directly. It shows a tappable banner
     * with the start and end cities, which opens the driver-matching screen for the posted goods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoodsForYifa message) {
        LogUtils.e("message  " + message.toString());

        tvDeliverGoodAd.setText("正在急速匹配车主....（点击查看）" + "\n" + " 从" + "『" + message.getStartCity() + "』" + "到" + "『" + message.getEndCity() + "』");
        tvDeliverGoodAd.setVisibility(View.VISIBLE);
        tvDeliverGoodAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // putExtra accepts the goods object only because GoodsForYifa is Serializable or
                // Parcelable; isDaofu is always false from this screen.
                startActivity(new Intent()
                        .setClass(DeliverGoodIndexActivity.this, SelectDriverOrderActivity.class)
                        .putExtra("good", message)
                        .putExtra("goodExtra", message.getGoodsExtra())
                        .putExtra("isDaofu", false));
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration and the receiver registration made during setup;
        // skipping either would keep this destroyed activity referenced.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(orderStatusChangeReceiver);
    }

    /**
     * 清空首页信息和加价提醒的广播
     */
    private class OrderStatusChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing resets only the labels, with both prices shown as 0元; the values held in
            // Config are left as they are.
            if (intent.getAction().equals("clearIndexInfo")) {
                tvHuoConfirmSendNewStartUserInfo.setText("");
                tvHuoConfirmSendNewStartStr.setText("");
                tvHuoConfirmSendNewEndUserInfo.setText("");
                tvHuoConfirmSendNewEndStr.setText("");
                tvDeliverGoodIndexHuoInfo.setText("");
                tvPricePriceYouXiang.setText("0元");
                tvPricePricePin.setText("0元");
            } else {
                // Matches by prefix, so any action starting with MSG_NEW_ORDER_ADVICE opens the
                // price dialog using the "json" extra.
                if (intent.getAction().startsWith(Constants.MSG_NEW_ORDER_ADVICE)) {
                    LogUtils.e("显示一个确认的dialog");
                    showAddPriceDialog(intent.getStringExtra("json"));
                }
            }
        }
    }
}
