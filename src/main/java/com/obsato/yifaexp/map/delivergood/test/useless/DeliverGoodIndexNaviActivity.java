/*
 * Runs the shipper's home screen: it collects the start address, the end address and the goods
 * details from child screens, works out two prices, and opens a confirmation screen. Pricing
 * begins in cirAllPrice once both addresses and a nonzero volume are set. It then runs a strict
 * chain of asynchronous driving-distance searches and Bmob geo queries. Each callback re-points
 * the one shared DistanceSearch listener and starts the next step, and circulSmallPrice at the end
 * fills both price labels. Results are kept in instance fields and in the shared configuration
 * reached through Config.getInstance() and config(). The screen also forces an SMS sign-in, logs
 * into the RTM chat client, and reacts to local broadcasts and EventBus goods events.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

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
import com.obsato.yifaexp.map.delivergood.DeliverGoodConfirmSendServiceActivity;
import com.obsato.yifaexp.map.delivergood.DeliverGoodInfoActivity;
import com.obsato.yifaexp.map.delivergood.DeliverGoodMapSelectActivity;
import com.obsato.yifaexp.map.delivergood.DeliverMsgActivity;
import com.obsato.yifaexp.map.delivergood.SelectDriverOrderActivity;
import com.obsato.yifaexp.map.delivergood.navi.fragment.inside.OrderFragment;
import com.obsato.yifaexp.model.DisCenter;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.model.json.AddPriceAdvice;
import com.obsato.yifaexp.model.json.MyConfig;
import com.obsato.yifaexp.utils.Constants;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.LogUtils;
import com.obsato.yifaexp.utils.MyMapUtil;
import com.obsato.yifaexp.utils.MyRandNameUtils;
import com.obsato.yifaexp.utils.MyStringUtil;
import com.obsato.yifaexp.utils.ToastUtil;
import com.google.gson.Gson;
import com.next.easynavigation.constant.Anim;
import com.next.easynavigation.view.EasyNavigationBar;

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
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implementing View.OnClickListener lets a single switch in onClick handle every view that is
 * given this activity as its listener, with the view id choosing the branch.
 */
public class DeliverGoodIndexNaviActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in cirAllPrice from the ratio of volume to weight: a ratio below 3.5 makes this true.
     * For example, volume 10 and weight 5 give a ratio of 2, so it is true. It then picks the
     * weight-based or volume-based branch in every later price formula.
     */
    boolean isZhongHuo = false;
    /**
     * Request code for the goods-info screen; onActivityResult matches on it to read the
     * "tempHuoInfoStr" extra and recalculate prices.
     */
    public static final int SELECT_HUO_INFO = 1333;
    private RelativeLayout llHuoConfirmSendNewStartUserInfo;

    private TextView tvHuoConfirmSendNewStartUserInfo;
    private TextView tvHuoConfirmSendNewStartStr;
    private TextView tvHuoConfirmSendNewStartAddressBook;

    private TextView tvHuoConfirmSendNewEndUserInfo;
    private TextView tvHuoConfirmSendNewEndStr;
    private TextView tvHuoConfirmSendNewEndAddressBook;
    private RelativeLayout llHuoConfirmSendNewEndUserInfo;
    /**
     * Set to true just before setBooking is called, so that setBooking takes the time-picker
     * branch instead of clearing the order time.
     */
    private boolean bYuYue = false;
    private boolean isZiSong;
    private boolean isZiQu;
    /**
     * Two clips are loaded into this pool in initView, and setBooking plays them by the literal
     * ids 1 and 2. Reordering the load calls would swap which sound each branch plays.
     */
    SoundPool soundPool;

    String wuliufei;

    @BindView(R.id.llDeliverGoodIndexHuoInfo)
    LinearLayout llDeliverGoodIndexHuoInfo;
    @BindView(R.id.tvDeliverGoodIndexHuoInfo)
    TextView tvDeliverGoodIndexHuoInfo;
    @BindView(R.id.imgv_user_msg)
    ImageView imgv_user_msg;
    @BindView(R.id.tvIndexTestInputNet)
    ImageView tvIndexTestInputNet;
    @BindView(R.id.llIndexBd)
    LinearLayout llIndexBd;

    @BindView(R.id.sbHuoConfirmSendNewSongHuo)
    SwitchMultiButton sbHuoConfirmSendNewSongHuo;
    @BindView(R.id.sbHuoConfirmSendNewQuHuo)
    SwitchMultiButton sbHuoConfirmSendNewQuHuo;

    @BindView(R.id.tvPricePricePin)
    TextView tvPricePricePin;
    @BindView(R.id.tvPricePriceYouXiang)
    TextView tvPricePriceYouXiang;

    @BindView(R.id.ivIndexYouXiangCheck)
    ImageView ivIndexYouXiangCheck;
    @BindView(R.id.ivIndexZhuanXiangCheck)
    ImageView ivIndexZhuanXiangCheck;

    @BindView(R.id.vfHuoConfirmSendNewPinDan)
    ViewFlipper viewFlipper;

    @BindView(R.id.tvHuoConfirmSendNewPinDan)
    TextView tvHuoConfirmSendNewPinDan;

    @BindView(R.id.tvHuoConfirmSendNewPrice)
    TextView tvHuoConfirmSendNewPrice;

    @BindView(R.id.tvHuoInfoMingxi)
    TextView tvHuoInfoMingxi;

    @BindView(R.id.tvPriceSail)
    TextView tvPriceSail;

    @BindView(R.id.tvPricePlus)
    TextView tvPricePlus;

    @BindView(R.id.rlIndexYouXiang)
    RelativeLayout rlIndexYouXiang;
    @BindView(R.id.rlIndexZhuanXiang)
    RelativeLayout rlIndexZhuanXiang;

    @BindView(R.id.tvDeliverGoodAd)
    TextView tvDeliverGoodAd;

    @BindView(R.id.tvDeliverGoodConfirm)
    TextView tvDeliverGoodConfirm;

    @BindView(R.id.etDelieverGoodPrice)
    EditText etDelieverGoodPrice;

    /**
     * The four titles, the two icon arrays below and the four fragments added in initTabBar are
     * matched by index. All of them must keep the same length and order.
     */
    private String[] tabText = {"首页", "订单", "消息", "我的"};
    //未选中icon
    private int[] normalIcon = {R.mipmap.b9t, R.mipmap.auf, R.mipmap.af0, R.mipmap.aub};
    //选中时icon
    private int[] selectIcon = {R.mipmap.b9u, R.mipmap.aug, R.mipmap.af1, R.mipmap.auc};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tracks which of the two price options is selected. It decides which total showMingXiDialog
     * displays, whether the fee breakdown rows are shown, and which price label opens that dialog.
     */
    private boolean isYouXiang = false;

    /**
     * Kept as fields so that the anonymous listeners created inside showHuoLeixingDialog and
     * showAddPriceDialog can dismiss the dialog they belong to.
     */
    Dialog dialogAddPriceAdvice, dialogHuoLeiXing;
    /**
     * Cached signed-in user. The delayed check in initView fills it lazily, and the imgv_user_menu
     * branch of onClick refreshes it.
     */
    UserForYifa user;
    /**
     * The pattern uses 12-hour "hh" together with the "aa" marker. For example, a pick of 14:30 is
     * stored in EXPOrderTime as 02:30 plus the locale's afternoon marker.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy年MM月dd日hh:mm aa");
    /**
     * Route length in kilometres with one decimal, written by the first distance callback in
     * cirAllPrice. It stays empty until a route result arrives, so the details dialog shows only
     * the unit text before that.
     */
    private String allMis = "";

    /**
     * Created anew on every cirAllPrice run and reused by every later step of the chain. Each step
     * replaces its listener before issuing its own query, so only one query may be in flight at a
     * time; overlapping queries would deliver results to the wrong step.
     */
    DistanceSearch distanceSearch;
    OrderStatusChangeReceiver orderStatusChangeReceiver;
    /**
     * danPrice is the per-unit rate picked from the vehicle band in cirAllPrice. The other four
     * are fee parts filled by circulSmallPrice: priceQuhuo is tied to startDisCenterDistance,
     * priceSonghuo to endDisCenterDistance, priceWuliu is the distance-based part and
     * priceZhuangxie is the per-quantity part.
     */
    double danPrice = 0, priceQuhuo = 0, priceSonghuo = 0, priceZhuangxie = 0, priceWuliu = 0;
    /**
     * Result of circulSmallPrice, shown on tvPricePriceYouXiang. It is copied into
     * config().allPrice only when rlIndexYouXiang is tapped.
     */
    double totalPrice;
    /**
     * Result of the first route callback in cirAllPrice after calculSailPrice has been applied. It
     * is shown on tvPricePricePin and stored in config().allBigPrice.
     */
    private double bigTotalPrice;
    /**
     * Stored in metres, already scaled by 1.04 like the route in cirAllPrice; every comparison
     * divides it by 1000 first.
     */
    private double startToEndDisPointDistance;//整个车程的距离
    private double startDisCenterDistance;//起点到自己起点集散中心的距离
    private double endDisCenterDistance;//终点到终点集散中心的距离
    private double startToEndDisCenterDistance;//起点集散中心到终点集散中心的距离
    double milageCoefficient = 0;
    /**
     * Both coefficients are recomputed at the start of circulSmallPrice from the current weight
     * and volume, so values left from an earlier run are never read before being overwritten
     * there.
     */
    double weightCoefficient = 0;
    double volumeCoefficient = 0;
    /**
     * Each one is either the first entry returned by the 30 km Bmob query, or a placeholder
     * DisCenter located at the address itself when no match exists or the trip is 300 km or
     * shorter.
     */
    private DisCenter nearStartDisCenter, nearEndDisCenter;
    /**
     * Chosen in the first route callback of cirAllPrice from distance-band thresholds.
     * calculSailPrice reads it to apply a 1.006 multiplier when true and 1.1 when false.
     */
    boolean isBig;
    /**
     * Starts as true and is overwritten asynchronously by getConfigParam. A confirm tap before
     * that response arrives, or after a failed request, therefore opens
     * DeliverGoodConfirmSendServiceActivity.
     */
    boolean isServerConfig = true;

    /**
     * setContentView must run before initTabBar and initView because both look up views in that
     * layout. getConfigParam comes last, and its answer arrives later on its own callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_good_index_navi);
        initTabBar();
        initView();
        initBroad();

        getConfigParam();
    }

    //初始化导航条
    private void initTabBar() {
        EasyNavigationBar navigationBar = findViewById(R.id.navigationBar);
        fragments.add(new OrderFragment());
        fragments.add(new OrderFragment());
        fragments.add(new OrderFragment());
        fragments.add(new OrderFragment());

        navigationBar.
                titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .iconSize(25)
                .fragmentManager(getSupportFragmentManager())
                .selectTextColor(Color.parseColor("#df6a1a"))
                .canScroll(true)
                .anim(Anim.ZoomIn)
                .build();
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        findViewById(R.id.rlIndexZhuanXiang).setOnClickListener(this);
        tvIndexTestInputNet.setOnClickListener(this);
        findViewById(R.id.llDeliverGoodIndexHuoInfo).setOnClickListener(this);
        llHuoConfirmSendNewStartUserInfo = findViewById(R.id.llHuoConfirmSendNewStartUserInfo);
        llHuoConfirmSendNewEndUserInfo = findViewById(R.id.llHuoConfirmSendNewEndUserInfo);
        findViewById(R.id.llHuoConfirmSendNewStartUserInfo).setOnClickListener(this);
        findViewById(R.id.llHuoConfirmSendNewEndUserInfo).setOnClickListener(this);
        tvPricePricePin.setOnClickListener(this);

        rlIndexYouXiang.setOnClickListener(this);
        // Runs the sign-in check 500 ms after initView rather than at once. It first reuses any
        // cached user, then falls back to BmobUser.getCurrentUser, and finishes this screen after
        // showing the SMS page when no user is found.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断是否登录 ,没有登录强制登录
                try {
                    if (user == null) {
                        user = BmobUser.getCurrentUser(UserForYifa.class);
                    }
                    if (user == null) {
                        getRegDialog();
                        finish();
                    }

                    //公司信息为空时弹出dialog填写公司
                    if (TextUtils.isEmpty(user.getCompany())) {
                        // Prompts once per check for a company name whenever the stored one is
                        // empty; the dialog saves it back to the user record.
                        showHuoLeixingDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);

        //发件人信息
        tvHuoConfirmSendNewStartUserInfo = findViewById(R.id.tvHuoConfirmSendNewStartUserInfo);
        tvHuoConfirmSendNewStartStr = findViewById(R.id.tvHuoConfirmSendNewStartStr);
        tvHuoConfirmSendNewStartAddressBook = findViewById(R.id.tvHuoConfirmSendNewStartAddressBook);

        //收货人信息
        tvHuoConfirmSendNewEndUserInfo = findViewById(R.id.tvHuoConfirmSendNewEndUserInfo);
        tvHuoConfirmSendNewEndStr = findViewById(R.id.tvHuoConfirmSendNewEndStr);
        tvHuoConfirmSendNewEndAddressBook = findViewById(R.id.tvHuoConfirmSendNewEndAddressBook);

        //设置查看明细
        tvHuoInfoMingxi.setOnClickListener(this);

        //通讯录跳转
        tvHuoConfirmSendNewStartAddressBook.setOnClickListener(this);
        tvHuoConfirmSendNewEndAddressBook.setOnClickListener(this);

        findViewById(R.id.tvDeliverGoodConfirm).setOnClickListener(this);
        findViewById(R.id.tvDeliverGoodYuyue).setOnClickListener(this);

        llIndexBd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showSuccessDialog(DeliverGoodIndexNaviActivity.this, "您的账号正在审核中，请稍后再试...");
            }
        });
        // Pool of up to 10 simultaneous streams on the system audio stream. The priorities 1 and 2
        // passed to load are stored with each clip.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(this, R.raw.voice_booking, 1);
        soundPool.load(this, R.raw.voice_now, 2);

        // The flipper must be filled with its 30 items before startFlipping, otherwise it has
        // nothing to cycle through.
        setViewFliperItem();
        viewFlipper.startFlipping();
        // Math.random() lies in [0, 1), so the count shown ranges from 106 to 364. For example,
        // 0.5 gives 106 + 129.5, which the int cast truncates to 235. A null endCity is shown as
        // an empty prefix.
        tvHuoConfirmSendNewPinDan.setText((Config.getInstance().endCity == null ? "" : Config.getInstance().endCity) + "近期已有" + (int) (106 + Math.random() * 259) + "人在线拼车，可直接参与");

        etDelieverGoodPrice = findViewById(R.id.etDelieverGoodPrice);
        CheckBox cbIndexBottomSaveAddress = findViewById(R.id.cbIndexBottomSaveAddress);
        // Checking the box enables the price field and marks the price as user-set. Unchecking
        // clears the text, so the confirm branch of onClick later sees an empty field and resets
        // isUserPrice to false.
        cbIndexBottomSaveAddress.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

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


        // Logs into the chat client only if a user is already signed in; loginSW returns early
        // otherwise.
        loginSW();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Re-reads the signed-in user. When none exists, the SMS page is shown and this screen
            // is finished.
            case R.id.imgv_user_menu:
                user = BmobUser.getCurrentUser(UserForYifa.class);
                if (user == null) {
                    getRegDialog();
                    finish();
                }
                break;
            case R.id.imgv_user_msg:
                startActivity(new Intent().setClass(DeliverGoodIndexNaviActivity.this, DeliverMsgActivity.class));
                break;
            case R.id.llDeliverGoodIndexHuoInfo:

                //跳转选择货物信息界面
                Intent intentSelectGoodsInfo = new Intent().setClass(getApplicationContext(), DeliverGoodInfoActivity.class);
                // The chosen goods text comes back through onActivityResult under SELECT_HUO_INFO,
                // which also starts a price recalculation.
                startActivityForResult(intentSelectGoodsInfo, SELECT_HUO_INFO);
                break;
            case R.id.llHuoConfirmSendNewStartUserInfo:

                Intent intentSelectStart = new Intent().setClass(getApplicationContext(), DeliverGoodMapSelectActivity.class);
                // The "isSendStart" flag tells the map picker which side is being edited. The
                // request code decides whether onActivityResult refreshes the start labels or the
                // end labels.
                intentSelectStart.putExtra("isSendStart", true);
                startActivityForResult(intentSelectStart, DeliverGoodMapSelectActivity.SELECT_ADDRESS_START_CODE);
                break;
            case R.id.llHuoConfirmSendNewEndUserInfo:

                Intent intentSelectEnd = new Intent().setClass(getApplicationContext(), DeliverGoodMapSelectActivity.class);
                intentSelectEnd.putExtra("isSendStart", false);
                startActivityForResult(intentSelectEnd, DeliverGoodMapSelectActivity.SELECT_ADDRESS_END_CODE);
                break;

            case R.id.rlIndexYouXiang:
                // Selecting this option shows the per-fee breakdown in the details dialog and sets
                // config().allPrice to totalPrice, the value from circulSmallPrice.
                isYouXiang = true;
                config().isYouXiang = isYouXiang;

                rlIndexYouXiang.setBackgroundResource(R.drawable.line_bg_index_orange_circle);
                rlIndexZhuanXiang.setBackgroundResource(R.drawable.line_bg_index_gray_circle);

                ivIndexYouXiangCheck.setBackgroundResource(R.mipmap.icon_index_pick);
                ivIndexZhuanXiangCheck.setBackgroundResource(R.mipmap.icon_index_no_pick);


                tvPriceSail.setVisibility(View.INVISIBLE);
                tvPricePlus.setVisibility(View.VISIBLE);
                config().allPrice = totalPrice;

                // The details-click listener moves to the newly selected price label and is
                // removed from the other one, so only the selected label opens showMingXiDialog.
                tvPricePriceYouXiang.setOnClickListener(this);
                tvPricePricePin.setOnClickListener(null);
                break;
            case R.id.rlIndexZhuanXiang:

                rlIndexYouXiang.setBackgroundResource(R.drawable.line_bg_index_gray_circle);
                rlIndexZhuanXiang.setBackgroundResource(R.drawable.line_bg_index_orange_circle);

                ivIndexZhuanXiangCheck.setBackgroundResource(R.mipmap.icon_index_pick);
                ivIndexYouXiangCheck.setBackgroundResource(R.mipmap.icon_index_no_pick);

                tvPriceSail.setVisibility(View.VISIBLE);
                tvPricePlus.setVisibility(View.INVISIBLE);
                // Selecting this option sets config().allPrice to bigTotalPrice and swaps the
                // details-click listener back to tvPricePricePin, mirroring the branch above.
                config().allPrice = bigTotalPrice;

                isYouXiang = false;
                config().isYouXiang = isYouXiang;
                tvPricePricePin.setOnClickListener(this);
                tvPricePriceYouXiang.setOnClickListener(null);
                break;
            case R.id.tvPricePriceYouXiang:
                showMingXiDialog();
                break;
            case R.id.tvPricePricePin:
                showMingXiDialog();
                break;

            case R.id.tvDeliverGoodConfirm:

                // isUserPrice is set again here from whether the price field has text, regardless
                // of the checkbox state, so typed text always counts as a user price.
                if (!TextUtils.isEmpty(etDelieverGoodPrice.getText().toString())) {
                    config().isUserPrice = true;
                } else {
                    config().isUserPrice = false;
                }
                if (config().isUserPrice) {
                    //是用户自己设定的价格
                    try {
                        // The parsed value is only a format check. Text such as "abc" throws, a
                        // toast is shown and the tap stops here; the real value is parsed again
                        // further down once addresses and goods are confirmed.
                        double yourPrice = Double.parseDouble(etDelieverGoodPrice.getText().toString());
                    } catch (Exception e) {
                        ToastUtil.show("请输入正确的报价");
                        return;
                    }
                }

                // Both GPS points must be set before going on; the empty branch means "continue",
                // and the else shows an error and returns.
                if (config().gpsAddStart != null && config().gpsAddFinish != null) {

                } else {
                    DialogUtils.showErrorDialog(this, "请先填写地址");
                    return;
                }
                // The goods description must be non-empty too. After that, the user price is
                // stored and isServerConfig picks which confirmation activity reads the shared
                // configuration.
                if (!TextUtils.isEmpty(config().tempHuoInfoStr)) {
                    String city = config().gpsAddStartStr;
                    if (config().isUserPrice) {
                        config().userPrice = Double.parseDouble(etDelieverGoodPrice.getText().toString());
                    }

                    if (isServerConfig) {
                        LogUtils.e("加载云端计价配置");
                        startActivity(new Intent().setClass(getApplicationContext(), DeliverGoodConfirmSendServiceActivity.class));
                    } else {
                        LogUtils.e("加载本地计价配置");
                        startActivity(new Intent().setClass(getApplicationContext(), DeliverGoodConfirmSendActivity.class));
                    }

                } else {
                    DialogUtils.showErrorDialog(this, "请填写货物资料");
                }

                break;


            case R.id.tvDeliverGoodIndexHuoInfo:
                // Forwards the tap to the goods-info container, so both views open the same
                // goods-info screen.
                llDeliverGoodIndexHuoInfo.callOnClick();
                break;

            case R.id.tvDeliverGoodYuyue:

                // Booking uses the same address and goods checks as confirm. On success it opens
                // the time picker in setBooking, whose selection later triggers the confirm branch
                // through callOnClick.
                if (config().gpsAddStart != null && config().gpsAddFinish != null) {

                } else {
                    DialogUtils.showErrorDialog(this, "请先填写地址");
                    return;
                }
                if (!TextUtils.isEmpty(config().tempHuoInfoStr)) {
                    bYuYue = true;
                    setBooking();
                } else {
                    DialogUtils.showErrorDialog(this, "请填写货物资料");
                }
                break;
            case R.id.tvHuoInfoMingxi:
                showMingXiDialog();
                break;

            case R.id.tvHuoConfirmSendNewStartAddressBook:
                // Opens the same map picker as the start-address row, with the extra
                // "isAddressBook" set to 1 (the end side below uses 2). It shares the start
                // request code, so the result refreshes the start labels.
                startActivityForResult(new Intent().setClass(getApplicationContext(), DeliverGoodMapSelectActivity.class).putExtra("isSendStart", true).putExtra("isAddressBook", 1), DeliverGoodMapSelectActivity.SELECT_ADDRESS_START_CODE);
                break;
            case R.id.tvHuoConfirmSendNewStartUserInfo:
                // callOnClick runs only the listener already set on the target view. This hop
                // reaches the map picker only if tvHuoConfirmSendNewStartStr has a listener that
                // passes on to llHuoConfirmSendNewStartUserInfo.
                tvHuoConfirmSendNewStartStr.callOnClick();
                break;
            case R.id.tvHuoConfirmSendNewStartStr:
                llHuoConfirmSendNewStartUserInfo.callOnClick();
                break;
            case R.id.tvHuoConfirmSendNewEndAddressBook:
                startActivityForResult(new Intent().setClass(getApplicationContext(), DeliverGoodMapSelectActivity.class).putExtra("isSendStart", false).putExtra("isAddressBook", 2), DeliverGoodMapSelectActivity.SELECT_ADDRESS_END_CODE);
                break;
            case R.id.tvHuoConfirmSendNewEndUserInfo:
                llHuoConfirmSendNewEndUserInfo.callOnClick();
                break;
            case R.id.tvHuoConfirmSendNewEndStr:
                // Chains through tvHuoConfirmSendNewEndUserInfo, whose branch above then calls the
                // end-address container that opens the map picker.
                tvHuoConfirmSendNewEndUserInfo.callOnClick();
                break;

            case R.id.tvMapIndexMenuWoDe:
                startActivity(new Intent().setClass(getApplicationContext(), MyExpActivity.class));
                break;
            case R.id.tvMapIndexMenuFaHuoJiLu:
                startActivity(new Intent().setClass(getApplicationContext(), MyJourneyActivity.class));
                break;
            case R.id.tvMapIndexMenuSheZhi:
                startActivity(new Intent().setClass(getApplicationContext(), MySettingActivity.class));
                break;
            case R.id.tvMapIndexMenufenxiangyoujiang:
                startActivity(new Intent().setClass(getApplicationContext(), MyRecommendActivity.class));
                break;
            case R.id.tvMapIndexMenuFankui:
                startActivity(new Intent().setClass(getApplicationContext(), MyFeedBackActivity.class));
                break;
            case R.id.tvMapIndexMenuWuLiuFee:
                // Opens the web view on a page bundled in the app's assets, with a fixed title
                // passed as the "title" extra.
                startActivity(new Intent().setClass(getApplicationContext(), MyWebViewActivity.class).putExtra("urls", "file:///android_asset/shuoming2.html").putExtra("title", "收费说明"));
                break;
            case R.id.tvMapIndexMenuQianbao:
                startActivity(new Intent().setClass(getApplicationContext(), MyBucketActivity.class));
                break;
            case R.id.tvMapIndexMenuXiaoXi:
                DialogUtils.showSuccessDialog(this, "暂无优惠券");
                break;
            case R.id.tvMapIndexMenuJiFen:
                // Asks for confirmation before dialing. ACTION_CALL starts the call directly,
                // which needs the CALL_PHONE permission to be granted at run time.
                AlertDialog.Builder buildZhouBian = new AlertDialog.Builder(this);
                buildZhouBian.setMessage("确认拨打吗？");
                buildZhouBian.setTitle("提示");
                buildZhouBian.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:10000000000")));
                    }
                });
                buildZhouBian.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                buildZhouBian.create().show();
                break;
            case R.id.tvMapIndexMenuZhouBian:
                startActivity(new Intent().setClass(getApplicationContext(), ZhouBianWuLiuActivity.class));
                break;
            default:
                break;
        }
    }


    //填写公司信息dialog
    private void showHuoLeixingDialog() {
        dialogHuoLeiXing = new Dialog(this, R.style.BottomDialogTheme);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_company_info, null);
        dialogHuoLeiXing.setContentView(dialogView);
        dialogHuoLeiXing.setCanceledOnTouchOutside(true);
        dialogHuoLeiXing.show();
        TextView tvConfirm = dialogView.findViewById(R.id.tv_Huo_confirm);
        EditText edUserComapany = dialogView.findViewById(R.id.edUserComapany);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edUserComapany.getText().toString())) {
                    return;
                }
                // Reads the current user again rather than using the cached user field, so the
                // update goes to the object id Bmob holds for the session.
                UserForYifa currentUser = BmobUser.getCurrentUser(UserForYifa.class);
                currentUser.setCompany(edUserComapany.getText().toString());
                currentUser.update(currentUser.getObjectId(), new UpdateListener() {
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
        });
    }


    /**
     * Shows the SMS registration page. Callers finish this activity right after calling this, so a
     * successful sign-up or login reopens the screen as a new instance from signUser.
     */
    private void getRegDialog() {
        RegisterPage registerPage = new RegisterPage();
        registerPage.setTempCode(null);
        registerPage.setRegisterCallback(new EventHandler() {
            @Override
            public void onUnregister() {
                LogUtils.e("onUnregister");
            }

            @Override
            public void onRegister() {
                LogUtils.e("onRegister");
            }

            @Override
            public void beforeEvent(int event, Object data) {
                LogUtils.e("beforeEvent" + event);
            }

            @Override
            public void afterEvent(int event, int result, Object data) {
                LogUtils.e("afterEvent");
                // Only a completed result continues to validateCodeSuccess; other results are only
                // logged.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    validateCodeSuccess(data);
                }
            }
        });
        registerPage.show(this);
    }

    private void validateCodeSuccess(Object data) {
        // The data object is cast to a map and must carry "country" and "phone" entries; any other
        // type fails the cast.
        HashMap<String, Object> hp = (HashMap<String, Object>) data;
        String country = (String) hp.get("country");
        String phone = (String) hp.get("phone");

        registerUser(country, phone);
    }


    /**
     * 注册或者登录用户信息
     */
    private void registerUser(String country, String phone) {
        // Builds a random numeric id for the SMS user profile. id % 12 picks the avatar, so for
        // example id 25 takes AVATARS[1], and AVATARS needs at least 12 entries.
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
     * 注册,已注册则登录
     */
    private void signUser(String phone) {
        // Signs the phone number up with a fixed password, zero balance and type 1. When signUp
        // fails with error code 202, the same name and password are used to log in instead. Either
        // success starts a new instance of this screen.
        UserForYifa user = new UserForYifa();
        user.setUsername(phone);
        user.setPassword("123456");
        user.setIBanlance(0);
        user.setType(1);
        user.signUp(new SaveListener<UserForYifa>() {
            @Override
            public void done(UserForYifa userForYifa, BmobException e) {
                if (e == null) {
                    startActivity(new Intent().setClass(getApplicationContext(), DeliverGoodIndexNaviActivity.class));
                } else {
                    LogUtils.e(e.getErrorCode() + "-----" + e.getMessage());
                    System.out.println("code" + e.getErrorCode() + (e.getErrorCode() == 202));

                    if (e.getErrorCode() == 202) {
                        UserForYifa user = new UserForYifa();
                        user.setUsername(phone);
                        user.setPassword("123456");
                        user.login(new SaveListener<UserForYifa>() {
                            @Override
                            public void done(UserForYifa user, BmobException e) {
                                if (e == null) {
                                    startActivity(new Intent().setClass(getApplicationContext(), DeliverGoodIndexNaviActivity.class));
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
     * Logs the signed-in user's username into the RTM client held by CrashApplication, passing
     * null as the token. The result is only logged, and nothing else in this screen waits on it.
     */
    private void loginSW() {
        UserForYifa currentUser = BmobUser.getCurrentUser(UserForYifa.class);
        if (currentUser == null) {
            return;
        }
        CrashApplication.getInstance().getChatManager().getRtmClient()
                .login(null, currentUser.getUsername(), new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        LogUtils.e("loginSW success!" + BmobUser.getCurrentUser(UserForYifa.class).getUsername());
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        LogUtils.e(errorInfo.getErrorCode() + "loginSW failure!" + BmobUser.getCurrentUser(UserForYifa.class).getUsername());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; only a null data intent stops handling, and that return also
        // skips the super call at the end.
        switch (requestCode) {
            case DeliverGoodMapSelectActivity.SELECT_ADDRESS_START_CODE:
                if (data == null) {
                    return;
                }
                setStartUserInfo();
                try {
                    // Prices are recomputed after an address change only when a goods volume is
                    // already set, because cirAllPrice divides by and classifies on the goods
                    // figures. Any exception from the pricing chain start is caught and printed.
                    if (config().ExpHuoTiji != 0) {
                        cirAllPrice();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DeliverGoodMapSelectActivity.SELECT_ADDRESS_END_CODE:
                if (data == null) {
                    return;
                }
                setEndUserInfo();
                try {
                    String str = config().gpsAddStartStr;
                    if (config().ExpHuoTiji != 0) {
                        cirAllPrice();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case SELECT_HUO_INFO:
                if (data == null) {
                    return;
                }
                try {
                    // The goods text from the child screen is shown as-is, and pricing runs at
                    // once. Exceptions, such as a GPS point still being unset, are caught here.
                    String jsonInfo = data.getStringExtra("tempHuoInfoStr");
                    setHuoInfo(jsonInfo);
                    cirAllPrice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;

        }

        // Reached for every request code except when one of the branches above returned early on
        // null data.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setStartUserInfo() {
        // The fallback label is used when the stored sender name is empty. The phone is appended
        // after a tab, and string concatenation turns a null phone into the text "null".
        String startName = "未填写发件人";
        if (!TextUtils.isEmpty(Config.getInstance().sendName)) {
            startName = Config.getInstance().sendName;
        }
        String startPhone = Config.getInstance().sendPhone;
        tvHuoConfirmSendNewStartStr.setText(startName + "\t" + startPhone);


        String addr = config().gpsAddStartStr;
        tvHuoConfirmSendNewStartUserInfo.setText(config().gpsAddStartStr);


    }

    private void setEndUserInfo() {
        // Mirrors setStartUserInfo for the receiver side, reading receiverName, receiverPhone and
        // gpsAddFinishStr from the shared configuration.
        String endName = "未填写收件人";
        if (!TextUtils.isEmpty(Config.getInstance().receiverName)) {
            endName = Config.getInstance().receiverName;
        }
        String endPhone = Config.getInstance().receiverPhone;
        tvHuoConfirmSendNewEndStr.setText(endName + "\t" + endPhone);


        String addr = config().gpsAddFinishStr;
        tvHuoConfirmSendNewEndUserInfo.setText(config().gpsAddFinishStr);

    }


    private void setHuoInfo(String jsonInfo) {
        tvDeliverGoodIndexHuoInfo.setText(jsonInfo);
    }


    /**
     * 预约事件
     */
    private void setBooking() {

        // When booking, it plays clip 1 and opens a picker set to the current moment that cannot
        // be dismissed by tapping outside. Otherwise it plays clip 2 and clears the order time.
        if (bYuYue) {
            soundPool.play(1, 1, 1, 0, 0, 1);
            TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {

                    // The formatted time is written through both Config.getInstance() and
                    // config(). The confirm click then re-runs the full confirm checks and opens
                    // the confirmation screen.
                    Config.getInstance().EXPOrderTime = mFormatter.format(date);
                    ToastUtil.showLong(getApplicationContext(), "您的预约时间为" + mFormatter.format(date));
                    config().EXPOrderTime = mFormatter.format(date);
                    tvDeliverGoodConfirm.callOnClick();

                }
            }).setOutSideCancelable(false).setType(new boolean[]{false, false, true, true, true, false}).build();
            pickerView.setDate(Calendar.getInstance());
            pickerView.show();
        } else {
            soundPool.play(2, 1, 1, 0, 0, 1);
            Config.getInstance().EXPOrderTime = "";
        }
    }


    private void setViewFliperItem() {
        // Builds 30 flipper rows, each with a value from MyRandNameUtils.getStarTel and a random
        // moment between the start of yesterday's date and the start of today's.
        for (int i = 0; i < 30; i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_list_huo_confirm_new_pindan, null);
            TextView tvName = itemView.findViewById(R.id.tvHuoInfoConfirmPindanName);
            tvName.setText(MyRandNameUtils.getStarTel() + "");
            TextView tvTime = itemView.findViewById(R.id.tvHuoInfoConfirmPindanTime);
            TextView tvPerson = itemView.findViewById(R.id.tvHuoInfoConfirmPindanPerson);

            SpannableString spannable = new SpannableString("已拼成1车 ");
            // The span covers characters at indices 3 and 4 of the label, the digit and the
            // character after it, colouring them red. The end index 5 is exclusive.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3c2a")), 3, 5, 0);
            tvPerson.setText(spannable);

            Date date = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            String beginDate = df.format(calendar.getTime());
            String endDate = df.format(new Date());
            Date randomDate = MyRandNameUtils.randomDate(beginDate, endDate);
            // This pattern uses 12-hour "hh" with no AM/PM marker, so for example 14:05 and 02:05
            // both display as 02:05.
            String startDate = new SimpleDateFormat("yyyy-MM-dd hh:mm").format(randomDate);

            tvTime.setText(startDate + "");

            viewFlipper.addView(itemView);
        }
    }

    /**
     * 查看明细
     */
    private void showMingXiDialog() {
        // Builds the details sheet from the current price fields without recomputing anything, so
        // it shows whatever the last finished pricing chain left behind.
        Dialog dialogMingxi = new Dialog(this, R.style.BottomDialogTheme);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_huo_confirm_new_gongli_mingxi, null);
        dialogMingxi.setContentView(dialogView);
        dialogMingxi.setCanceledOnTouchOutside(true);
        Window window = dialogMingxi.getWindow();
        window.setGravity(Gravity.BOTTOM);


        // setContentView has already attached dialogView to the dialog window, which is what gives
        // it layout params to widen to the full screen width here.
        ViewGroup.LayoutParams params = dialogView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(params);
        dialogMingxi.show();


        TextView tvHuoConfirmAll = dialogView.findViewById(R.id.tvHuoConfirmAll);
        // The headline total follows the selected option: bigTotalPrice for the default option,
        // totalPrice after rlIndexYouXiang was tapped.
        if (!isYouXiang) {
            //拼车
            tvHuoConfirmAll.setText(MyStringUtil.getReallyPriceFormat(bigTotalPrice) + " 元");
        } else {
            //优选
            tvHuoConfirmAll.setText(MyStringUtil.getReallyPriceFormat(totalPrice) + " 元");
        }

        TextView tvHuoConfirmZLC = dialogView.findViewById(R.id.tvHuoConfirmZLC);
        tvHuoConfirmZLC.setText(allMis + " 公里");

        // Three breakdown rows are made visible only for the isYouXiang option. The WLF row shows
        // priceWuliu plus priceZhuangxie; for example, 1400 and 100 display as 1500 while the ZXF
        // row shows 100.
        if (isYouXiang) {
            //优选 显示各项费用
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
            TextView tvHuoConfirmQHF = dialogView.findViewById(R.id.tvHuoConfirmQHF);

            tvHuoConfirmQHF.setText(MyStringUtil.getReallyPriceFormat(priceQuhuo) + " 元");
            tvHuoConfirmSHF.setText(MyStringUtil.getReallyPriceFormat(priceSonghuo) + " 元");
            tvHuoConfirmWLF.setText(MyStringUtil.getReallyPriceFormat(priceWuliu + priceZhuangxie) + " 元");
            tvHuoConfirmZXF.setText(MyStringUtil.getReallyPriceFormat(priceZhuangxie) + " 元");
        }

        dialogView.findViewById(R.id.ivDialogHuoConfirmNewBottomClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMingxi.dismiss();
            }
        });


    }


    //计算各项价格
    private void cirAllPrice() {

        // Straight-line distance in metres between the two GPS points. A zero distance, or
        // anything under 35000 m, stops pricing here and leaves the previous price fields
        // untouched.
        float distance = MyMapUtil.circulateDistance(new LatLng(Config.getInstance().gpsAddStart.getLatitude(), Config.getInstance().gpsAddStart.getLongitude()), new LatLng(Config.getInstance().gpsAddFinish.getLatitude(), Config.getInstance().gpsAddFinish.getLongitude()));

        if (distance == 0) {
            LogUtils.e("起始点距离为零" + distance);
            return;
        }
        if (distance < 35000) {
            LogUtils.e("不满足最小发货距离" + distance);
            return;
        }


        // Goods with 3.5 or more volume per unit of weight are priced by volume; otherwise they
        // are priced by weight.
        if ((Config.getInstance().ExpHuoTiji / Config.getInstance().ExpHuoWeight) >= 3.5) {
            //体积大
            isZhongHuo = false;
        } else {
            //重货
            isZhongHuo = true;
        }

        // Bands are tested in order, and the first match sets the vehicle length and rate. For
        // example, volume 10 and weight 5 fail the first band because weight exceeds 3.6. They
        // match the second band, and because the ratio is 2 the goods are heavy, so danPrice
        // becomes 0.4.
        if (Config.getInstance().ExpHuoTiji <= 12 && Config.getInstance().ExpHuoWeight <= 3.6) {
            //4米2

            config().cheChang = "4米2";
            if (isZhongHuo) {
                danPrice = 0.6;
            } else {
                danPrice = 0.15;
            }
        } else if (Config.getInstance().ExpHuoTiji < 24 && Config.getInstance().ExpHuoWeight <= 6) {
            //6米8

            config().cheChang = "6米8";
            if (isZhongHuo) {
                danPrice = 0.4;
            } else {
                danPrice = 0.1;
            }
        } else if (Config.getInstance().ExpHuoTiji < 45 && Config.getInstance().ExpHuoWeight <= 15.1) {
            //9米6

            config().cheChang = "9米6";
            if (isZhongHuo) {
                danPrice = 0.3;
            } else {
                danPrice = 0.1;
            }
        } else if (Config.getInstance().ExpHuoTiji < 60 && Config.getInstance().ExpHuoWeight <= 20) {
            //13米

            config().cheChang = "13米";
            if (isZhongHuo) {
                danPrice = 0.24;
            } else {
                danPrice = 0.07;
            }
        } else {
            //17米5

            config().cheChang = "17米5";
            if (isZhongHuo) {
                danPrice = 0.21;
            } else {
                danPrice = 0.05;
            }
        }

        // If construction throws, the field keeps its previous instance, or stays null on the
        // first run, and the listener call below uses that.
        try {
            distanceSearch = new DistanceSearch(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {

                // Results are used only when the list is non-empty; otherwise the chain stops here
                // and neither price is updated.
                if (distanceResult.getDistanceResults().size() > 0) {

                    // The driving distance is padded by 4 percent, so 100000 m becomes 104000 m
                    // and allDistance is set to 104000.
                    float routeDistance = distanceResult.getDistanceResults().get(0).getDistance() * 1.04f;
                    Config.getInstance().allDistance = (int) (routeDistance);
                    // "#.0" forces one decimal and drops a leading zero, so 104 km shows as
                    // "104.0" and 0.5 km as ".5".
                    allMis = new DecimalFormat("#.0").format(routeDistance / 1000);
                    LogUtil.e("总价计算 距离" + (routeDistance / 1000) + "danPrice " + danPrice + "ExpHuoTiji " + Config.getInstance().ExpHuoTiji + " Config.getInstance().ExpHuoWeight" + Config.getInstance().ExpHuoWeight);

                    totalPrice = 0;
                    bigTotalPrice = 0;
                    // Each distance band sets a heavier threshold for isBig. For example, at 450
                    // km, heavy goods need a weight above 2 and light goods a volume above 7; at
                    // exactly 1500 km the 600 to 1500 band applies.
                    if ((routeDistance / 1000) < 300) {
                        //大票的重量和体积标准
                        if (isZhongHuo) {
                            if (Config.getInstance().ExpHuoWeight > 1) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        } else {
                            if (Config.getInstance().ExpHuoTiji > 3.5) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        }
                    } else if ((routeDistance / 1000) >= 300 && (routeDistance / 1000) < 600) {

                        if (isZhongHuo) {
                            if (Config.getInstance().ExpHuoWeight > 2) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        } else {
                            if (Config.getInstance().ExpHuoTiji > 7) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        }
                    } else if ((routeDistance / 1000) >= 600 && (routeDistance / 1000) <= 1500) {

                        if (isZhongHuo) {
                            if (Config.getInstance().ExpHuoWeight > 5) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        } else {
                            if (Config.getInstance().ExpHuoTiji > 17) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        }
                    } else if ((routeDistance / 1000) > 1500) {

                        if (isZhongHuo) {
                            if (Config.getInstance().ExpHuoWeight > 10) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        } else {
                            if (Config.getInstance().ExpHuoTiji > 50) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        }
                    }


                    // Rate times quantity times kilometres plus 25. For example, rate 0.4, weight
                    // 5 and 104 km give 208 + 25 = 233. Since 104 km is under 300 and weight 5
                    // exceeds 1, isBig is true, and calculSailPrice returns 233 × 1.006 = 234.398.
                    if (isZhongHuo) {
                        bigTotalPrice = (danPrice * Config.getInstance().ExpHuoWeight * routeDistance / 1000) + 25;
                    } else {
                        bigTotalPrice = (danPrice * Config.getInstance().ExpHuoTiji * routeDistance / 1000) + 25;
                    }
                    LogUtils.e("算出来的大票价格 " + bigTotalPrice);
                    bigTotalPrice = calculSailPrice(routeDistance, bigTotalPrice);
                    config().allBigPrice = bigTotalPrice;

                    //算小票 起始点到终点的距离
                    circulStartAndEndPointDistance();
                }

            }
        });


        LatLonPoint startLatPon = new LatLonPoint(Config.getInstance().gpsAddStart.getLatitude(), Config.getInstance().gpsAddStart.getLongitude());
        LatLonPoint endLatPon = new LatLonPoint(Config.getInstance().gpsAddFinish.getLatitude(), Config.getInstance().gpsAddFinish.getLongitude());
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> listS = new ArrayList<LatLonPoint>();
        listS.add(startLatPon);
        query.setOrigins(listS);
        query.setDestination(endLatPon);
        query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
        // The query runs asynchronously, so cirAllPrice returns before any price is set; the
        // listener above receives the result.
        distanceSearch.calculateRouteDistanceAsyn(query);

    }


    /**
     * The first test is true for any distance under 1000 km, so the 600 km part never changes the
     * outcome. For example, at 1200 km a price of 1000 becomes 950; with isBig false it then
     * becomes 1045.
     */
    private double calculSailPrice(double routeDistance, double bigTotalPrice) {

        if ((routeDistance / 1000) < 600 || (routeDistance / 1000) < 1000) {
            //不打折
        } else if ((routeDistance / 1000) < 1500) {
            //打九五折
            bigTotalPrice *= 0.95;
        } else if ((routeDistance / 1000) >= 1500) {
            //打九折
            bigTotalPrice *= 0.9;
        }
        LogUtils.e("优惠完 价格" + bigTotalPrice);

        if (isBig) {
            bigTotalPrice *= 1.006;
        } else {
            bigTotalPrice *= 1.1;
        }

        LogUtils.e("计算完税点的 价格" + bigTotalPrice);

        return bigTotalPrice;
    }


    /**
     * 计算起始点 到终点的距离
     */
    private void circulStartAndEndPointDistance() {
        // Repeats the start-to-end driving query and stores the padded result in
        // startToEndDisPointDistance. Both the 300 km distribution-centre rule and the small-price
        // formula depend on this field.
        distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {

                if (distanceResult.getDistanceResults().size() > 0) {
                    float routeDistance = distanceResult.getDistanceResults().get(0).getDistance();
                    routeDistance = routeDistance * 1.04f;

                    startToEndDisPointDistance = routeDistance;
                    LogUtils.e("起点到终点的距离" + startToEndDisPointDistance / 1000);
                    circulNearStartCenter();
                }
            }
        });


        LatLonPoint startLatPon = new LatLonPoint(Config.getInstance().gpsAddStart.getLatitude(), Config.getInstance().gpsAddStart.getLongitude());
        LatLonPoint endLatPon = new LatLonPoint(Config.getInstance().gpsAddFinish.getLatitude(), Config.getInstance().gpsAddFinish.getLongitude());
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> listS = new ArrayList<LatLonPoint>();
        listS.add(startLatPon);
        query.setOrigins(listS);
        query.setDestination(endLatPon);
        query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
        distanceSearch.calculateRouteDistanceAsyn(query);
    }

    /**
     * 查找起点附近的集散中心
     */
    private void circulNearStartCenter() {

        BmobQuery<DisCenter> startQuery = new BmobQuery<>();
        // BmobGeoPoint is built here with longitude first and latitude second, the reverse of the
        // LatLonPoint order used in the distance queries.
        BmobGeoPoint startPoint = new BmobGeoPoint(Config.getInstance().gpsAddStart.getLongitude(), Config.getInstance().gpsAddStart.getLatitude());
        startQuery.addWhereWithinKilometers("lanLng", startPoint, 30);//查找30公里内的点
        startQuery.findObjects(new FindListener<DisCenter>() {
            @Override
            public void done(List<DisCenter> list, BmobException e) {
                if (e == null) {

                    // A found centre is used only for trips longer than 300 km. Otherwise the
                    // placeholder sits on the start address itself, so the next distance step
                    // measures from the address to its own position.
                    if (list != null && list.size() > 0 && (startToEndDisPointDistance / 1000) > 300) {
                        nearStartDisCenter = list.get(0);
                        LogUtils.e("离起点最近的集散中心" + nearStartDisCenter.getCity() + nearStartDisCenter.getCenterName());
                    } else {
                        nearStartDisCenter = new DisCenter();
                        nearStartDisCenter.setLanLng(new BmobGeoPoint(Config.getInstance().gpsAddStart.getLongitude(), Config.getInstance().gpsAddStart.getLatitude()));
                        LogUtils.e("离起点没有集散中心");
                    }

                    circulNearEndCenter();

                } else {
                    // On a query error the chain ends here, and neither small price nor labels are
                    // updated.
                    Log.e("BMOB", e.toString());
                }
            }
        });
    }


    /**
     * 查找终点附近的集散中心
     */
    private void circulNearEndCenter() {

        BmobQuery<DisCenter> endQuery = new BmobQuery<>();
        // Mirrors the start-side search around the end address, with the same 30 km radius, the
        // same 300 km rule and the same placeholder fallback.
        BmobGeoPoint endPoint = new BmobGeoPoint(Config.getInstance().gpsAddFinish.getLongitude(), Config.getInstance().gpsAddFinish.getLatitude());
        endQuery.addWhereWithinKilometers("lanLng", endPoint, 30);//查找30公里内的点
        endQuery.findObjects(new FindListener<DisCenter>() {
            @Override
            public void done(List<DisCenter> list, BmobException e) {
                if (e == null) {

                    if (list != null && list.size() > 0 && (startToEndDisPointDistance / 1000) > 300) {
                        nearEndDisCenter = list.get(0);
                        LogUtils.e("离终点最近的集散中心" + nearEndDisCenter.getCity() + nearEndDisCenter.getCenterName());
                    } else {
                        nearEndDisCenter = new DisCenter();
                        nearEndDisCenter.setLanLng(new BmobGeoPoint(Config.getInstance().gpsAddFinish.getLongitude(), Config.getInstance().gpsAddFinish.getLatitude()));
                        LogUtils.e("离起点没有集散中心");
                    }

                    circulNearStartCenterDistance();


                } else {
                    Log.e("BMOB", e.toString());
                }
            }
        });
    }


    /**
     * 计算起点到起点集散中心的距离
     */
    private void circulNearStartCenterDistance() {

        // Unlike the two route queries above, this leg and the next two are stored without the
        // 1.04 padding.
        distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {

                if (distanceResult.getDistanceResults().size() > 0) {
                    float routeDistance = distanceResult.getDistanceResults().get(0).getDistance();
                    startDisCenterDistance = routeDistance;
                    LogUtils.e("起点 距离集散中心的距离" + startDisCenterDistance / 1000);
                    circulNearEndCenterDistance();
                }
            }
        });


        LatLonPoint startLatPon = new LatLonPoint(Config.getInstance().gpsAddStart.getLatitude(), Config.getInstance().gpsAddStart.getLongitude());
        LatLonPoint endLatPon = new LatLonPoint(nearStartDisCenter.getLanLng().getLatitude(), nearStartDisCenter.getLanLng().getLongitude());
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> listS = new ArrayList<LatLonPoint>();
        listS.add(startLatPon);
        query.setOrigins(listS);
        query.setDestination(endLatPon);
        query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
        distanceSearch.calculateRouteDistanceAsyn(query);
    }

    /**
     * 计算终点到终点集散中心的距离
     */
    private void circulNearEndCenterDistance() {
        // Measures from the end address to nearEndDisCenter and then starts the centre-to-centre
        // leg, the last distance needed before circulSmallPrice.
        distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {

                if (distanceResult.getDistanceResults().size() > 0) {
                    float routeDistance = distanceResult.getDistanceResults().get(0).getDistance();
                    endDisCenterDistance = routeDistance;

                    LogUtils.e("终点 距离集散中心的距离" + endDisCenterDistance / 1000);

                    //计算集散中心的距离
                    circulStartAndEndCenterDistance();
                }
            }
        });
        LatLonPoint startLatPon = new LatLonPoint(Config.getInstance().gpsAddFinish.getLatitude(), Config.getInstance().gpsAddFinish.getLongitude());
        LatLonPoint endLatPon = new LatLonPoint(nearEndDisCenter.getLanLng().getLatitude(), nearEndDisCenter.getLanLng().getLongitude());
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> listS = new ArrayList<LatLonPoint>();
        listS.add(startLatPon);
        query.setOrigins(listS);
        query.setDestination(endLatPon);
        query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
        distanceSearch.calculateRouteDistanceAsyn(query);
    }

    /**
     * 计算两个集散中心的距离
     */
    private void circulStartAndEndCenterDistance() {
        // The last query in the chain; both centres must have been set by the two Bmob steps
        // before it runs.
        distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {

                if (distanceResult.getDistanceResults().size() > 0) {
                    float routeDistance = distanceResult.getDistanceResults().get(0).getDistance();
                    startToEndDisCenterDistance = routeDistance;
                    LogUtils.e("两个集散中心的距离" + startToEndDisCenterDistance / 1000 + isBig);

                    circulSmallPrice();
                }
            }
        });


        LatLonPoint startLatPon = new LatLonPoint(nearStartDisCenter.getLanLng().getLatitude(), nearStartDisCenter.getLanLng().getLongitude());
        LatLonPoint endLatPon = new LatLonPoint(nearEndDisCenter.getLanLng().getLatitude(), nearEndDisCenter.getLanLng().getLongitude());
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> listS = new ArrayList<LatLonPoint>();
        listS.add(startLatPon);
        query.setOrigins(listS);
        query.setDestination(endLatPon);
        query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
        distanceSearch.calculateRouteDistanceAsyn(query);
    }

    /**
     * 计算小票的最终价格
     */
    private void circulSmallPrice() {

        //重量系数
        if (Config.getInstance().ExpHuoWeight <= 1) {
            // The weight coefficient falls as weight grows within each band. Weight 0.5 gives 0.5
            // × 1.2121 + 1.8 ≈ 2.406, weight 1 gives 1.8, weight 5 gives 5 × 0.1 + 0.9 = 1.4, and
            // weight 12 gives 12 × 0.9 = 10.8.
            weightCoefficient = (1 - Config.getInstance().ExpHuoWeight) * 1.2121212121212122 + 1.8;
        } else if (Config.getInstance().ExpHuoWeight > 1 && Config.getInstance().ExpHuoWeight < 10) {
            weightCoefficient = (10 - Config.getInstance().ExpHuoWeight) * 0.1 + 0.9;
        } else {
            weightCoefficient = Config.getInstance().ExpHuoWeight * 0.9;
        }

        //体积系数
        if (Config.getInstance().ExpHuoTiji <= 3.5) {
            // Each volume formula is divided by 3.5. Volume 2 gives (1.5 × 0.3438 + 1.8) / 3.5 ≈
            // 0.662, volume 3.5 gives 1.8 / 3.5 ≈ 0.514, and volume 10 gives (25 × 0.02857 + 0.9)
            // / 3.5 ≈ 0.461.
            volumeCoefficient = ((3.5 - Config.getInstance().ExpHuoTiji) * 0.3438395415472779 + 1.8) / 3.5;
        } else if (Config.getInstance().ExpHuoTiji > 3.5 && Config.getInstance().ExpHuoTiji < 35) {
            volumeCoefficient = ((35 - Config.getInstance().ExpHuoTiji) * 0.02857142857142857 + 0.9) / 3.5;
        } else {
            volumeCoefficient = Config.getInstance().ExpHuoTiji * 0.9 / 3.5;
        }

        if (isZhongHuo) {
            // Under 600 km the base is (1 − 0.001111 × km) × km. For example, 300 km gives 200,
            // and with weight 5 and coefficient 1.4 that becomes 200 × 7 = 1400. A trip of exactly
            // 600 km fails both the first and second tests and takes the centre-to-centre branch.
            if (startToEndDisPointDistance / 1000 < 600) {
                totalPrice = (1 - 0.001111111f * startToEndDisPointDistance / 1000) * (startToEndDisPointDistance / 1000);
                totalPrice = totalPrice * (weightCoefficient * Config.getInstance().ExpHuoWeight);
            } else if ((startToEndDisPointDistance / 1000) > 600 && (startToEndDisPointDistance / 1000) < (1000)) {
                // Between 600 and 1000 km the per-kilometre factor shrinks by 0.000158 per
                // kilometre past 600. For example, 800 km gives 0.3333 − 0.0316 = 0.3017, and
                // 0.3017 × 800 ≈ 241.4 before the quantity factor.
                totalPrice = (0.3333f - 0.000158f * ((startToEndDisPointDistance / 1000) - 600));
                totalPrice = totalPrice * (startToEndDisPointDistance / 1000) * (weightCoefficient * Config.getInstance().ExpHuoWeight);
            } else {
                // At 1000 km and beyond, the rate is 0.26 per kilometre of the centre-to-centre
                // distance rather than the door-to-door route.
                totalPrice = (0.26f * (startToEndDisCenterDistance / 1000)) * weightCoefficient * Config.getInstance().ExpHuoWeight;
            }
        } else {

            if (startToEndDisPointDistance / 1000 < 600) {
                totalPrice = (1 - 0.001111111f * startToEndDisPointDistance / 1000) * (startToEndDisPointDistance / 1000);
                totalPrice = totalPrice * (volumeCoefficient * Config.getInstance().ExpHuoTiji);
            } else if ((startToEndDisPointDistance / 1000) > 600 && (startToEndDisPointDistance / 1000) < (1000)) {
                totalPrice = (0.3333f - 0.000158f * ((startToEndDisPointDistance / 1000) - 600));
                totalPrice = totalPrice * (startToEndDisPointDistance / 1000) * (volumeCoefficient * Config.getInstance().ExpHuoTiji);
            } else {
                totalPrice = (0.26f * (startToEndDisCenterDistance / 1000)) * volumeCoefficient * Config.getInstance().ExpHuoTiji;
            }
        }

        // priceWuliu keeps the distance-based part alone, before the per-quantity and address fees
        // are added below.
        priceWuliu = totalPrice;

        LogUtils.e("小票 单价" + danPrice + "集散中心的距离 " + startToEndDisCenterDistance / 1000);
        LogUtils.e("算出来的小票价格（物流+25元） " + totalPrice);
        LogUtils.e("算出来的小票重量系数 " + weightCoefficient + "体积系数 " + volumeCoefficient);


        if (isZhongHuo) {
            // Adds 20 per unit of weight for heavy goods or 7 per unit of volume otherwise. For
            // example, weight 5 adds 100.
            priceZhuangxie = Config.getInstance().ExpHuoWeight * 20;
            totalPrice += priceZhuangxie;
        } else {
            priceZhuangxie = Config.getInstance().ExpHuoTiji * 7;
            totalPrice += priceZhuangxie;
        }
        LogUtils.e("算出来的小票 （物流+25元+装卸费） " + totalPrice);

        //取货费
        if ((startDisCenterDistance / 1000) > 5) {
            if (isZhongHuo) {
                priceQuhuo = Config.getInstance().ExpHuoWeight * 36;
            } else {
                priceQuhuo = Config.getInstance().ExpHuoTiji * 11;
            }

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
            // Within 5 km the fee depends only on distance: 36 per kilometre for heavy goods or 11
            // otherwise. For example, 3000 m of heavy goods gives 108, with no clamping in this
            // branch.
            if (isZhongHuo) {
                priceQuhuo = startDisCenterDistance * 36 / 1000;
            } else {
                priceQuhuo = startDisCenterDistance * 11 / 1000;
            }
        }
        LogUtils.e("正常算出来的小票取货费 " + priceQuhuo);


        // Adds the same per-quantity amount as priceZhuangxie on top of priceQuhuo. Weight 5
        // therefore adds another 100, and the total is reached only through priceQuhuo at the sum
        // below.
        if (isZhongHuo) {
            priceQuhuo += Config.getInstance().ExpHuoWeight * 20;
        } else {
            priceQuhuo += Config.getInstance().ExpHuoTiji * 7;
        }


        LogUtils.e("写死的公式算出来的小票取货费 " + priceQuhuo);

        //送货费
        if ((endDisCenterDistance / 1000) > 5) {
            if (isZhongHuo) {
                priceSonghuo = Config.getInstance().ExpHuoWeight * 36;
            } else {
                priceSonghuo = Config.getInstance().ExpHuoTiji * 11;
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
                priceSonghuo = endDisCenterDistance * 36 / 1000;
            } else {
                priceSonghuo = endDisCenterDistance * 11 / 1000;
            }
        }
        // Sums the distance part, the per-quantity fee and both address fees before discounting.
        totalPrice = totalPrice + priceQuhuo + priceSonghuo;
        LogUtils.e("正常算出来的小票送货费 " + priceSonghuo);

        LogUtils.e("小票总计 " + "  取货费 " + priceQuhuo + "    送货费" + priceSonghuo + "      物流费" + priceWuliu + "   装卸费 " + priceZhuangxie);

        // The discount distance is the unpadded sum of the three centre legs. For example, 10 + 20
        // + 1000 km = 1030 km gives 5 percent off, and the isBig multiplier from the earlier route
        // step is applied again here.
        totalPrice = calculSailPrice(startDisCenterDistance + endDisCenterDistance + startToEndDisCenterDistance, totalPrice);
        // "#.00" always prints two decimals and drops a leading zero, so 0.5 shows as ".50" and
        // 1234.567 as "1234.57".
        String youXiangPrice = new DecimalFormat("#.00").format(totalPrice) + "元";
        String pinPrice = new DecimalFormat("#.00").format(bigTotalPrice) + "元";


        tvPricePriceYouXiang.setText(MyStringUtil.getBigString(youXiangPrice));
        tvPricePricePin.setText(MyStringUtil.getBigString(pinPrice));
        // After every recalculation allPrice holds bigTotalPrice, even if the other option is
        // currently selected, until rlIndexYouXiang is tapped again.
        config().allPrice = bigTotalPrice;
        // Hides the base activity's progress dialog 500 ms after the labels are set; a chain that
        // stops early never reaches this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                hideMyDialog();

            }
        }, 500);
    }

    void initBroad() {
        // Listens for the form-reset action and the new-order price-advice action.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and onDestroy unregisters
        // the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("clearIndexInfo");
        filter.addAction(Constants.MSG_NEW_ORDER_ADVICE);
        orderStatusChangeReceiver = new OrderStatusChangeReceiver();
        ContextCompat.registerReceiver(this, orderStatusChangeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private class OrderStatusChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The reset branch blanks both address rows and the goods text and sets both price
            // labels to "0元". It does not clear the shared configuration or the price fields.
            if (intent.getAction().equals("clearIndexInfo")) {
                tvHuoConfirmSendNewStartUserInfo.setText("");
                tvHuoConfirmSendNewStartStr.setText("");
                tvHuoConfirmSendNewEndUserInfo.setText("");
                tvHuoConfirmSendNewEndStr.setText("");
                tvDeliverGoodIndexHuoInfo.setText("");
                tvPricePriceYouXiang.setText("0元");
                tvPricePricePin.setText("0元");
            } else if (intent.getAction().startsWith(Constants.MSG_NEW_ORDER_ADVICE)) {
                LogUtils.e("显示一个确认的dialog");
                String json = intent.getStringExtra("json");
                showAddPriceDialog(json);
            }
        }
    }

    private void showAddPriceDialog(String addJson) {

        dialogAddPriceAdvice = new Dialog(this, R.style.BottomDialogTheme);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_che_price_advice, null);
        dialogAddPriceAdvice.setContentView(dialogView);
        dialogAddPriceAdvice.setCanceledOnTouchOutside(true);
        dialogAddPriceAdvice.show();
        LogUtils.e("增加价格addJson" + addJson);
        TextView tvDiaAddPriceConfirm = dialogView.findViewById(R.id.tvDiaAddPriceConfirm);
        // The default instance stays in use when parsing throws, so the confirm button still has
        // an object to read from.
        AddPriceAdvice addPriceAdvice = new AddPriceAdvice();
        try {
            addPriceAdvice = new Gson().fromJson(addJson, AddPriceAdvice.class);
            TextView tvDiaAddPricePrice = dialogView.findViewById(R.id.tvDiaAddPricePrice);
            tvDiaAddPricePrice.setText(addPriceAdvice.getPrice() + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A separate local copy is needed because the anonymous listener can capture only
        // effectively final variables, and addPriceAdvice is reassigned inside the try.
        AddPriceAdvice finalAddPriceAdvice = addPriceAdvice;
        tvDiaAddPriceConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GoodsForYifa good = new GoodsForYifa();
                good.setPrice(finalAddPriceAdvice.getPrice());
                // The confirm click writes the advised price to the goods record whose id came in
                // the JSON, and reports the outcome with a toast.
                good.update(finalAddPriceAdvice.getGoodId(), new UpdateListener() {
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


    //收到货物消息后显示匹配提示,点击进入SelectDriverOrderActivity
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoodsForYifa good) {
        LogUtils.e("message  " + good.toString());
        tvDeliverGoodAd.setText("正在急速匹配车主....（点击查看）\n 从『" + good.getStartCity() + "』到『" + good.getEndCity() + "』");
        tvDeliverGoodAd.setVisibility(View.VISIBLE);
        tvDeliverGoodAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClass(DeliverGoodIndexNaviActivity.this, SelectDriverOrderActivity.class).putExtra("good", good).putExtra("goodExtra", good.getGoodsExtra()).putExtra("isDaofu", false));
            }
        });

    }

    /**
     * Both registrations made during creation are undone here; unregisterReceiver throws if the
     * receiver was never registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(orderStatusChangeReceiver);
    }


    /**
     * 获取一些配置参数
     */
    private void getConfigParam() {
        // Fetches the pricing-mode setting with a POST. Only a cirPriceType equal to "server"
        // keeps isServerConfig true; any other value sets it false, and a failed request leaves
        // the default untouched.
        RequestParams params = new RequestParams("http://app-config.example:8080/config/getConfig");
        x.Ext.init(getApplication());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                LogUtils.e("getPayParam222 xutilsresult " + result);
                MyConfig myConfig = new Gson().fromJson(result,MyConfig.class);
                //判断计价方式是本地还是服务器
                isServerConfig =  myConfig.getData().getCirPriceType().equals("server");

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

            }
        });
    }
}
