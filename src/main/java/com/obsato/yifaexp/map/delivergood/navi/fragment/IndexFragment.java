/*
 * Drives the home screen for placing a freight order. The user picks start and end addresses and
 * goods details in other activities, and their results come back through onActivityResult to
 * refresh the labels and start a price run. Pricing is a chain of asynchronous calls. One AMap
 * driving-distance query yields the whole-vehicle price (bigTotalPrice). Further route queries and
 * two Bmob geo lookups for nearby distribution centers then feed the haulage, handling, pickup and
 * delivery parts of totalPrice. Both prices and the chosen mode are written into config() before
 * the confirm button launches one of two confirm activities, and a broadcast receiver and an
 * EventBus subscriber clear the form, offer price raises and show a matching banner.
 */
package com.obsato.yifaexp.map.delivergood.navi.fragment;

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
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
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
import com.obsato.yifaexp.map.base.BaseFragment;
import com.obsato.yifaexp.map.delivergood.DeliverGoodConfirmSendActivity;
import com.obsato.yifaexp.map.delivergood.DeliverGoodConfirmSendServiceActivity;
import com.obsato.yifaexp.map.delivergood.DeliverGoodInfoActivity;
import com.obsato.yifaexp.map.delivergood.DeliverGoodMapSelectActivity;
import com.obsato.yifaexp.map.delivergood.DeliverMsgActivity;
import com.obsato.yifaexp.map.delivergood.SelectDriverOrderActivity;
import com.obsato.yifaexp.map.delivergood.navi.NaviMainActivity;
import com.obsato.yifaexp.model.DisCenter;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.model.json.AddPriceAdvice;
import com.obsato.yifaexp.model.json.MyConfig;
import com.obsato.yifaexp.model.other.ImgDataBean;
import com.obsato.yifaexp.utils.Constants;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.LogUtils;
import com.obsato.yifaexp.utils.MyMapUtil;
import com.obsato.yifaexp.utils.MyRandNameUtils;
import com.obsato.yifaexp.utils.MyStringUtil;
import com.obsato.yifaexp.utils.ToastUtil;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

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

public class IndexFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ivIndexYouXiangCheck)
    ImageView ivIndexYouXiangCheck;
    @BindView(R.id.ivIndexZhuanXiangCheck)
    ImageView ivIndexZhuanXiangCheck;
    @BindView(R.id.rlIndexYouXiang)
    RelativeLayout rlIndexYouXiang;
    @BindView(R.id.rlIndexZhuanXiang)
    RelativeLayout rlIndexZhuanXiang;
    @BindView(R.id.tvDeliverGoodConfirm)
    TextView tvDeliverGoodConfirm;
    @BindView(R.id.tvPriceSail)
    TextView tvPriceSail;
    @BindView(R.id.tvPricePlus)
    TextView tvPricePlus;
    @BindView(R.id.tvPricePricePin)
    TextView tvPricePricePin;
    @BindView(R.id.tvPricePriceYouXiang)
    TextView tvPricePriceYouXiang;
    @BindView(R.id.tvDeliverGoodIndexHuoInfo)
    TextView tvDeliverGoodIndexHuoInfo;
    @BindView(R.id.tvHuoConfirmSendNewPrice)
    TextView tvHuoConfirmSendNewPrice;
    @BindView(R.id.llDeliverGoodIndexHuoInfo)
    LinearLayout llDeliverGoodIndexHuoInfo;
    @BindView(R.id.llIndexBd)
    LinearLayout llIndexBd;
    /**
     * Address rows found in initView; other labels forward their clicks to these rows through
     * callOnClick, and the rows open the map picker.
     */
    private RelativeLayout llHuoConfirmSendNewStartUserInfo;
    private RelativeLayout llHuoConfirmSendNewEndUserInfo;
    @BindView(R.id.tvHuoInfoMingxi)
    TextView tvHuoInfoMingxi;
    /**
     * Set true by the booking button just before setBooking, which then opens the time picker
     * instead of clearing EXPOrderTime.
     */
    private boolean bYuYue = false;
    @BindView(R.id.tvHuoConfirmSendNewPinDan)
    TextView tvHuoConfirmSendNewPinDan;
    @BindView(R.id.imgv_user_msg)
    ImageView imgv_user_msg;
    /**
     * Created in initView with two clips loaded; setBooking plays sound ID 1 or 2 depending on
     * bYuYue.
     */
    SoundPool soundPool;
    /**
     * Cached current Bmob user; filled lazily by the delayed login check in initView and re-read
     * by the menu click.
     */
    UserForYifa user;
    @BindView(R.id.tvDeliverGoodAd)
    TextView tvDeliverGoodAd;
    @BindView(R.id.etDelieverGoodPrice)
    EditText etDelieverGoodPrice;
    @BindView(R.id.tvIndexTestInputNet)
    ImageView tvIndexTestInputNet;
    @BindView(R.id.banner)
    Banner banner;
    private String[] tabText = {"首页", "订单", "消息", "我的"};
    @BindView(R.id.sbHuoConfirmSendNewSongHuo)
    SwitchMultiButton sbHuoConfirmSendNewSongHuo;
    @BindView(R.id.sbHuoConfirmSendNewQuHuo)
    SwitchMultiButton sbHuoConfirmSendNewQuHuo;
    private int[] normalIcon = {R.mipmap.b9t, R.mipmap.auf, R.mipmap.af0, R.mipmap.aub};
    private int[] selectIcon = {R.mipmap.b9u, R.mipmap.aug, R.mipmap.af1, R.mipmap.auc};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Chosen pricing mode. False selects bigTotalPrice and true selects totalPrice. It is mirrored
     * into config().isYouXiang and decides which total the breakdown dialog shows, which rows it
     * reveals, and which price is stored as config().allPrice.
     */
    private boolean isYouXiang = false;
    View v;
    String wuliufei;
    @BindView(R.id.vfHuoConfirmSendNewPinDan)
    ViewFlipper viewFlipper;
    /**
     * hh is a 12-hour field paired with the aa marker, so 14:30 prints as 02:30 followed by the
     * locale's afternoon marker; the same text is stored as EXPOrderTime.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy年MM月dd日hh:mm aa");
    /**
     * Route length in kilometres with one decimal, set by the first distance callback. For
     * example, 520000 m becomes "520.0". The breakdown dialog shows it, and it stays empty until a
     * price run has reached that callback.
     */
    private String allMis = "";
    private TextView tvHuoConfirmSendNewStartUserInfo;
    private TextView tvHuoConfirmSendNewStartStr;
    private TextView tvHuoConfirmSendNewEndUserInfo;
    private TextView tvHuoConfirmSendNewEndStr;
    private TextView tvHuoConfirmSendNewStartAddressBook;
    private TextView tvHuoConfirmSendNewEndAddressBook;
    /**
     * One AMap search object shared by the whole pricing chain. Each step replaces its listener
     * before firing the next query, so the steps must run strictly one after another for each
     * callback to match its query.
     */
    DistanceSearch distanceSearch;
    /**
     * Distances in metres from AMap driving queries. The point-to-point value is scaled by 1.04,
     * but the three center legs are stored unscaled.
     */
    private double startToEndDisCenterDistance;
    private double startToEndDisPointDistance;
    /**
     * Whole-vehicle price computed in the first distance callback, already passed through
     * calculSailPrice and copied to config().allBigPrice.
     */
    private double bigTotalPrice;
    Dialog dialogHuoLeiXing;
    /**
     * Per-unit rate chosen by vehicle band in cirAllPrice. It is reused in circulSmallPrice for
     * the extra kilometres of pickup and delivery, so it must be set before that step runs.
     */
    double danPrice = 0;

    /**
     * Parts of totalPrice kept so the breakdown dialog can show them; circulSmallPrice overwrites
     * each of them on every completed run.
     */
    double priceQuhuo = 0;
    double priceSonghuo = 0;
    double priceZhuangxie = 0;
    double priceWuliu = 0;
    /**
     * This is either the first center Bmob returns within 30 km or a DisCenter placed at the
     * address itself. In both cases the later distance queries always have a location to use.
     */
    private DisCenter nearStartDisCenter;
    private DisCenter nearEndDisCenter;
    private double startDisCenterDistance;
    private double endDisCenterDistance;
    /**
     * Size coefficients computed in circulSmallPrice from weight and volume; only the one matching
     * isZhongHuo enters the haulage price.
     */
    double milageCoefficient = 0;
    double weightCoefficient = 0;
    double volumeCoefficient = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_deliver_good_index_navi, container, false);
        ButterKnife.bind(this, v);
        initView();
        initBroad();
        return v;

    }

    /**
     * Order of setup: EventBus registration and the asynchronous config fetch start first, click
     * listeners are attached, then the sound pool, flipper, price checkbox and banner are built.
     * The isRegistered check keeps a recreated view from registering this fragment with EventBus a
     * second time.
     */
    public void initView() {
        // 可以初始化控件，添加点击事件等

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Fetches the pricing-mode switch asynchronously. isServerConfig keeps its default true
        // until the reply arrives.
        getConfigParam();


        v.findViewById(R.id.rlIndexZhuanXiang).setOnClickListener(this);
        tvIndexTestInputNet.setOnClickListener(this);
        v.findViewById(R.id.llDeliverGoodIndexHuoInfo).setOnClickListener(this);

        llHuoConfirmSendNewStartUserInfo = v.findViewById(R.id.llHuoConfirmSendNewStartUserInfo);
        llHuoConfirmSendNewEndUserInfo = v.findViewById(R.id.llHuoConfirmSendNewEndUserInfo);
        v.findViewById(R.id.llHuoConfirmSendNewStartUserInfo).setOnClickListener(this);
        v.findViewById(R.id.llHuoConfirmSendNewEndUserInfo).setOnClickListener(this);
        tvPricePricePin.setOnClickListener(this);
        rlIndexYouXiang.setOnClickListener(this);

        //判断是否登陆过
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (user == null)
                        user = BmobUser.getCurrentUser(UserForYifa.class);
                    if (user == null) {
                        getRegDialog();
                        getActivity().finish();
                    } else {
                        //检验用户信息是否完整
                        if (TextUtils.isEmpty(user.getCompany())) {

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);

        tvHuoConfirmSendNewStartUserInfo = v.findViewById(R.id.tvHuoConfirmSendNewStartUserInfo);
        tvHuoConfirmSendNewStartStr = v.findViewById(R.id.tvHuoConfirmSendNewStartStr);
        tvHuoConfirmSendNewStartAddressBook = v.findViewById(R.id.tvHuoConfirmSendNewStartAddressBook);
        tvHuoConfirmSendNewEndUserInfo = v.findViewById(R.id.tvHuoConfirmSendNewEndUserInfo);
        tvHuoConfirmSendNewEndStr = v.findViewById(R.id.tvHuoConfirmSendNewEndStr);
        tvHuoConfirmSendNewEndAddressBook = v.findViewById(R.id.tvHuoConfirmSendNewEndAddressBook);
        //计算明细
        tvHuoInfoMingxi.setOnClickListener(this);
        tvHuoConfirmSendNewStartAddressBook.setOnClickListener(this);
        tvHuoConfirmSendNewEndAddressBook.setOnClickListener(this);
        v.findViewById(R.id.tvDeliverGoodConfirm).setOnClickListener(this);
        v.findViewById(R.id.tvDeliverGoodYuyue).setOnClickListener(this);

        // 加载音频资源
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        int music0 = soundPool.load(getActivity(), R.raw.voice_booking, 1); // 当找不到资源时，返回0（resId，priority）
        int music1 = soundPool.load(getActivity(), R.raw.voice_now, 2); // 当找不到资源时，返回0
        // The flipper must hold its 30 rows before startFlipping begins cycling them.
        setViewFliperItem();

        viewFlipper.startFlipping();  //开始轮播
        // Math.random() × 259 cast to int gives 0 to 258, and adding 106 makes the shown count 106
        // to 364. A null endCity becomes an empty prefix instead of the text "null".
        tvHuoConfirmSendNewPinDan.setText((Config.getInstance().endCity == null ? "" : Config.getInstance().endCity) + "近期已有" + ((int) (Math.random() * 259) + 106) + "人在线拼车，可直接参与");

        etDelieverGoodPrice = v.findViewById(R.id.etDelieverGoodPrice);
        CheckBox cbIndexBottomSaveAddress = v.findViewById(R.id.cbIndexBottomSaveAddress);
        // Unchecking clears and disables the quote field. The confirm button later re-derives
        // isUserPrice from whether that field has text, so this flag mainly gates editing.
        cbIndexBottomSaveAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
        // RTM login happens here only when a Bmob user is already cached; loginSW itself reads the
        // current user again and needs it to be non-null.
        if (BmobUser.getCurrentUser(UserForYifa.class) != null) {
            loginSW();
        }

        //顶部自动轮播
        banner.setAdapter(new BannerImageAdapter<ImgDataBean>(ImgDataBean.getTestData()) {
            @Override
            public void onBindView(BannerImageHolder holder, ImgDataBean data, int position, int size) {
                //图片加载自己实现
                Glide.with(holder.itemView)
                        .load(data.imageRes)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getActivity())).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyWebViewActivity.class);
                intent.putExtra("urls", "http://app.example/html/invider/invide_driver.html");
                intent.putExtra("title", "诚邀加入");
                startActivity(intent);

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Several cases only forward the click to another view with callOnClick, so the real work
        // lives in the target view's case.
        switch (v.getId()) {


            // Re-reads the cached user. With none, it shows the register page and finishes the
            // activity, just like the delayed check in initView.
            case R.id.imgv_user_menu:
                user = BmobUser.getCurrentUser(UserForYifa.class);
                if (user == null) {
                    getRegDialog();
                    getActivity().finish();
                }
                break;
            case R.id.imgv_user_msg:

                startActivity(new Intent().setClass(getActivity(), DeliverMsgActivity.class));
                break;

            // Selects whole-vehicle mode. The orange frame and pick icon move to this row, the
            // discount label shows, config().allPrice becomes bigTotalPrice, and only
            // tvPricePricePin opens the breakdown dialog.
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
            // Selects the other mode: it swaps the visuals, stores totalPrice as
            // config().allPrice, and moves the breakdown click to tvPricePriceYouXiang. Before any
            // completed price run, totalPrice is 0.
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
            case R.id.tvPricePricePin:
                showMingXiDialog();
                break;
            case R.id.tvPricePriceYouXiang:
                showMingXiDialog();
                break;

            // The address-book variants pass isAddressBook 1 for start or 2 for end. Their results
            // come back under the same request codes as the plain map pickers, so onActivityResult
            // treats both alike.
            case R.id.tvHuoConfirmSendNewStartAddressBook:
                startActivityForResult(new Intent().setClass(getActivity(), DeliverGoodMapSelectActivity.class).putExtra("isSendStart", true).putExtra("isAddressBook", 1), DeliverGoodMapSelectActivity.SELECT_ADDRESS_START_CODE);
                break;
            case R.id.tvHuoConfirmSendNewEndAddressBook:
                startActivityForResult(new Intent().setClass(getActivity(), DeliverGoodMapSelectActivity.class).putExtra("isSendStart", false).putExtra("isAddressBook", 2), DeliverGoodMapSelectActivity.SELECT_ADDRESS_END_CODE);
                break;
            // These labels forward clicks and end at the row handlers further down; each hop
            // reaches the next case only if the target view has this fragment as its click
            // listener.
            case R.id.tvHuoConfirmSendNewStartStr:
                llHuoConfirmSendNewStartUserInfo.callOnClick();
                break;
            case R.id.tvHuoConfirmSendNewStartUserInfo:
                tvHuoConfirmSendNewStartStr.callOnClick();
                break;
            // Refreshes the server pricing switch before forwarding to the end address label, so a
            // later confirm uses a recent value.
            case R.id.tvHuoConfirmSendNewEndStr:
                getConfigParam();
                tvHuoConfirmSendNewEndUserInfo.callOnClick();
                break;
            case R.id.tvHuoConfirmSendNewEndUserInfo:
                llHuoConfirmSendNewEndUserInfo.callOnClick();
                break;
            case R.id.tvDeliverGoodIndexHuoInfo:
                llDeliverGoodIndexHuoInfo.callOnClick();
                break;
            case R.id.tvHuoInfoMingxi:
                showMingXiDialog();
                break;
            case R.id.tvMapIndexMenuFankui:
                startActivity(new Intent().setClass(getActivity(), MyFeedBackActivity.class));
                break;

            case R.id.tvMapIndexMenuFaHuoJiLu:
                startActivity(new Intent().setClass(getActivity(), MyJourneyActivity.class));
                break;
            case R.id.tvMapIndexMenuZhouBian:
                startActivity(new Intent().setClass(getActivity(), ZhouBianWuLiuActivity.class));
                break;
            case R.id.tvMapIndexMenuQianbao:
                startActivity(new Intent().setClass(getActivity(), MyBucketActivity.class));
                break;
            case R.id.tvMapIndexMenuJiFen:
                // Asks for confirmation before calling. ACTION_CALL dials without showing the
                // dialer and requires the CALL_PHONE permission to be granted at runtime.
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setMessage("确认拨打吗？");
                dialog.setTitle("提示");
                dialog.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent phoneIntent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + "4000000000"));
                                //启动
                                startActivity(phoneIntent);
                            }
                        });
                dialog.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                dialog.create().show();

                break;
            case R.id.tvMapIndexMenuXiaoXi:
                DialogUtils.showSuccessDialog(getActivity(), "暂无优惠券");
                break;
            case R.id.tvMapIndexMenuSheZhi:
                startActivity(new Intent().setClass(getActivity(), MySettingActivity.class));
                break;
            case R.id.tvMapIndexMenuWoDe:
                startActivity(new Intent().setClass(getActivity(), MyExpActivity.class));
                break;
            case R.id.tvMapIndexMenuWuLiuFee:
                startActivity(new Intent().setClass(getActivity(), MyWebViewActivity.class).putExtra("urls", "file:///android_asset/shuoming2.html").putExtra("title", "收费说明"));
                break;
            case R.id.tvMapIndexMenufenxiangyoujiang:
                startActivity(new Intent().setClass(getActivity(), MyRecommendActivity.class));
                break;
            //发货信息完整后确认按钮
            case R.id.tvDeliverGoodConfirm:

                // isUserPrice is re-derived from the text here, which overrides the checkbox: any
                // non-empty text counts as a user quote. The parse below is only a check; a value
                // like "12a" shows a toast and stops the submit.
                if (!TextUtils.isEmpty(etDelieverGoodPrice.getText().toString()))
                    config().isUserPrice = true;
                else
                    config().isUserPrice = false;
                if (config().isUserPrice) {
                    try {
                        double dUserPrice = Double.parseDouble(etDelieverGoodPrice.getText().toString());
                    } catch (Exception e) {
                        ToastUtil.show("请输入正确的报价");
                        return;
                    }
                }

                // Validation runs in a fixed order: quote format, then both addresses, then goods
                // text. The first failure shows its dialog and returns, so nothing is launched.
                if (config().gpsAddStart == null || config().gpsAddFinish == null) {
                    DialogUtils.showErrorDialog(getActivity(), "请先填写地址");
                    return;
                }
                if (TextUtils.isEmpty(config().tempHuoInfoStr)) {
                    DialogUtils.showErrorDialog(getActivity(), "请填写货物资料");
                    return;
                }


                // Parsing again cannot fail here, because the same text already passed the check
                // above.
                if (config().isUserPrice)
                    config().userPrice = Double.parseDouble(etDelieverGoodPrice.getText().toString());
                //用哪个类由云端配置决定
                if (isServerConfig) {
                    LogUtils.e("加载云端计价配置");
                    startActivity(new Intent().setClass(getActivity(), DeliverGoodConfirmSendServiceActivity.class));
                } else {
                    LogUtils.e("加载本地计价配置");
                    startActivity(new Intent().setClass(getActivity(), DeliverGoodConfirmSendActivity.class));

                }


                break;
            // Runs the same address and goods checks as confirm, then setBooking asks for a time.
            // Choosing a time re-enters the confirm case through callOnClick, which repeats all
            // validation including the quote check.
            case R.id.tvDeliverGoodYuyue:
                if (config().gpsAddStart == null || config().gpsAddFinish == null) {
                    DialogUtils.showErrorDialog(getActivity(), "请先填写地址");
                    return;
                }
                if (TextUtils.isEmpty(config().tempHuoInfoStr)) {
                    DialogUtils.showErrorDialog(getActivity(), "请填写货物资料");
                    return;
                }
                bYuYue = true;
                setBooking();
                break;
            case R.id.llHuoConfirmSendNewEndUserInfo:
                startActivityForResult(new Intent().setClass(getActivity(), DeliverGoodMapSelectActivity.class).putExtra("isSendStart", false), DeliverGoodMapSelectActivity.SELECT_ADDRESS_END_CODE);
                break;
            case R.id.llHuoConfirmSendNewStartUserInfo:
                startActivityForResult(new Intent().setClass(getActivity(), DeliverGoodMapSelectActivity.class).putExtra("isSendStart", true), DeliverGoodMapSelectActivity.SELECT_ADDRESS_START_CODE);
                break;
            case R.id.llDeliverGoodIndexHuoInfo:

                // The goods screen returns through onActivityResult with its summary in the
                // tempHuoInfoStr extra.
                startActivityForResult(new Intent().setClass(getActivity(), DeliverGoodInfoActivity.class), SELECT_HUO_INFO);
                break;
            default:
                break;
        }

    }

    /**
     * Bottom dialog that saves a company name onto the current Bmob user. Empty input is ignored
     * and leaves the dialog open. The dialog closes whether the update succeeds or fails, and only
     * a log line tells the two apart.
     */
    private void showHuoLeixingDialog() {


        dialogHuoLeiXing = new Dialog(getActivity(), R.style.BottomDialogTheme);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_company_info, null);
        dialogHuoLeiXing.setContentView(view);
        dialogHuoLeiXing.setCanceledOnTouchOutside(true);
        dialogHuoLeiXing.show();

        TextView tv_Huo_confirm = view.findViewById(R.id.tv_Huo_confirm);
        EditText edUserComapany = view.findViewById(R.id.edUserComapany);

        tv_Huo_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edUserComapany.getText().toString())) {
                    return;
                }
                UserForYifa user = BmobUser.getCurrentUser(UserForYifa.class);
                user.setCompany(edUserComapany.getText().toString());
                user.update(user.getObjectId(), new UpdateListener() {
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
     * Opens the SMS SDK register page. Only a completed result reaches validateCodeSuccess with
     * the SDK's result map; the other callbacks just log.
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
                //解析注册结果
                if (result == SMSSDK.RESULT_COMPLETE) {
                    validateCodeSuccess(data);

                }
            }
        });
        registerPage.show(getActivity());
    }

    /**
     * Expects data to be a HashMap holding "country" and "phone" strings; any other type throws
     * ClassCastException at the cast.
     */
    private void validateCodeSuccess(Object data) {
        //验证成功，注册用户，并返回用户国家、手机号码
        @SuppressWarnings("unchecked")
        HashMap<String, Object> phoneLogin = (HashMap<String, Object>) data;
        String country = (String) phoneLogin.get("country");
        String phone = (String) phoneLogin.get("phone");
        registerUser(country, phone);
    }

    /**
     * Builds a numeric uid and nickname from one random int, submits them with the phone to the
     * SMS SDK, then signs up in Bmob. The avatar index is id % 12, so id 25 selects AVATARS[1].
     */
    private void registerUser(String country, String phone) {
        int id = Math.abs(new Random().nextInt());
        String uid = String.valueOf(id);
        String nickName = "易发快运安卓用户_" + uid;
        String img = MainActivity.AVATARS[id % 12];
        // 提交用户信息到mob平台
        SMSSDK.submitUserInfo(uid, nickName, img, country, phone);
        //注册BMob
        System.out.println("MOB短信验证成功");
        signUser(phone);


    }

    /**
     * 注册，用户名已存在时登录
     */
    private void signUser(String phone) {


        // New accounts get type 1 and a zero balance. The login fallback below reuses the same
        // username and password values.
        UserForYifa user = new UserForYifa();
        user.setUsername(phone);
        user.setPassword("123456");
        user.setIBanlance(0);

        user.setType(1);

        user.signUp(new SaveListener<UserForYifa>() {

            @Override
            public void done(UserForYifa user, BmobException e) {
                // On success the navigation activity is started from the application context,
                // which needs FLAG_ACTIVITY_NEW_TASK because that context is not an activity.
                if (e == null) {
                    CrashApplication.getInstance().startActivity(new Intent(CrashApplication.getInstance(),
                            NaviMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    LogUtils.e(e.getErrorCode() + "-----"
                            + e.getMessage());
                    System.out.println("code" + e.getErrorCode() + (e.getErrorCode() == 202));
                    // Error code 202 is handled as an existing username, so a login with the same
                    // values is tried instead. Any other sign-up error is only logged.
                    if (e.getErrorCode() == 202) {
                        UserForYifa bu2 = new UserForYifa();
                        bu2.setUsername(phone);
                        bu2.setPassword("123456");
                        bu2.login(new SaveListener<UserForYifa>() {
                            @Override
                            public void done(UserForYifa bmobUser, BmobException e) {
                                if (e == null) {
                                    CrashApplication.getInstance().startActivity(new Intent(CrashApplication.getInstance(),
                                            NaviMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                } else {
                                    System.out.println();
                                    ToastUtil.show(getActivity(), "登录失败:原因 " + e.getMessage() + e.getErrorCode());
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Logs the Agora RTM client in with a null token, using the Bmob username as the user id.
     * Success does nothing and failure is only logged. A current Bmob user is required, or
     * getUsername is called on null.
     */
    private void loginSW() {
        CrashApplication.getInstance().getChatManager()
                .getRtmClient().login(null, BmobUser.getCurrentUser(UserForYifa.class).getUsername(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtils.e(errorInfo.getErrorCode() + "loginSW failure!" + BmobUser.getCurrentUser(UserForYifa.class).getUsername());
            }
        });
    }

    /**
     * Request code for the goods-info screen. It must differ from the map picker codes, because
     * onActivityResult switches on it alongside them.
     */
    public static final int SELECT_HUO_INFO = 1333;

    /**
     * The result code is never checked, so any return carrying a data intent is applied. A null
     * intent returns before super.onActivityResult is called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case DeliverGoodMapSelectActivity.SELECT_ADDRESS_START_CODE:
                if (data == null)
                    return;
                setStartUserInfo();
                try {
                    // A recompute happens only once a goods volume is known (ExpHuoTiji non-zero).
                    // If the other address is still null, cirAllPrice throws on it and the catch
                    // leaves the prices as they were.
                    if (config().ExpHuoTiji != 0)
                        cirAllPrice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case DeliverGoodMapSelectActivity.SELECT_ADDRESS_END_CODE:
                if (data == null)
                    return;
                setEndUserInfo();
                try {
                    if (config().ExpHuoTiji != 0)
                        cirAllPrice();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case SELECT_HUO_INFO:
                if (data == null)
                    return;
                try {
                    // Goods info always triggers a recompute, with no volume check. An exception
                    // from either step is printed, and the labels keep their earlier values.
                    setHuoInfo(data.getStringExtra("tempHuoInfoStr"));
                    cirAllPrice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the name, or a placeholder when empty, then a tab and the phone; a null phone prints
     * as "null" through string concatenation.
     */
    private void setStartUserInfo() {
        String sd = "未填写发件人";
        if (!TextUtils.isEmpty(Config.getInstance().sendName))
            sd = Config.getInstance().sendName;
        tvHuoConfirmSendNewStartStr.setText(sd + "\t" + Config.getInstance().sendPhone);
        tvHuoConfirmSendNewStartUserInfo.setText(config().gpsAddStartStr);
    }

    private void setEndUserInfo() {
        String sd = "未填写收件人";
        if (!TextUtils.isEmpty(Config.getInstance().receiverName))
            sd = Config.getInstance().receiverName;
        tvHuoConfirmSendNewEndStr.setText(sd + "\t" + Config.getInstance().receiverPhone);
        tvHuoConfirmSendNewEndUserInfo.setText(config().gpsAddFinishStr);
    }

    private void setHuoInfo(String str) {
        tvDeliverGoodIndexHuoInfo.setText(str);
    }

    /**
     * The picker columns follow the library's year, month, day, hour, minute, second order, so
     * only day, hour and minute are shown. It starts at the current time and cannot be dismissed
     * by tapping outside. The chosen date is formatted into both Config.getInstance() and config()
     * before the submit is resent through the confirm button.
     */
    private void setBooking() {
        if (bYuYue) {
            soundPool.play(1, 1, 1, 0, 0, 1);
            TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    Config.getInstance().EXPOrderTime = mFormatter.format(date);
                    ToastUtil.showLong(getActivity(), "您的预约时间为" + mFormatter.format(date));
                    config().EXPOrderTime = mFormatter.format(date);
                    tvDeliverGoodConfirm.callOnClick();
                }
            }).setOutSideCancelable(false).setType(new boolean[]{false, false, true, true, true, false}).build();
            pvTime.setDate(Calendar.getInstance());
            pvTime.show();
        } else {
            soundPool.play(2, 1, 1, 0, 0, 1);
            Config.getInstance().EXPOrderTime = "";
        }

    }

    /**
     * Adds 30 rows to the flipper. Each row has a name from MyRandNameUtils.getStarTel, a fixed
     * status text, and a random time between yesterday's date and today's from
     * MyRandNameUtils.randomDate.
     */
    private void setViewFliperItem() {

        for (int i = 0; i < 30; i++) {
            View viewFliper = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_huo_confirm_new_pindan, null);
            TextView tvHuoInfoConfirmPindanName = viewFliper.findViewById(R.id.tvHuoInfoConfirmPindanName);
            TextView tvHuoInfoConfirmPindanTime = viewFliper.findViewById(R.id.tvHuoInfoConfirmPindanTime);
            TextView tvHuoInfoConfirmPindanPerson = viewFliper.findViewById(R.id.tvHuoInfoConfirmPindanPerson);
            tvHuoInfoConfirmPindanName.setText("" + MyRandNameUtils.getStarTel());
            String s = "已拼成1车 ";
            SpannableString ss = new SpannableString(s);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff3c2a"));
            // Span end is exclusive, so indices 3 and 4 are coloured, which is the characters
            // "1车".
            ss.setSpan(span, 3, 5, 0);
            tvHuoInfoConfirmPindanPerson.setText(ss);

            Date strPeriodStart = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            strPeriodStart = calendar.getTime();
            Date date = MyRandNameUtils.randomDate(simpleDateFormat.format(strPeriodStart), simpleDateFormat.format(new Date()));
            // hh appears here without an am/pm marker, so 14:05 and 02:05 print the same.
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd hh:mm");
            String s2 = simpleDateFormat2.format(date);
            tvHuoInfoConfirmPindanTime.setText(s2 + "");

            viewFlipper.addView(viewFliper);


        }

    }

    /**
     * Builds a bottom sheet stretched to the screen width. The total shows bigTotalPrice or
     * totalPrice by mode, and in isYouXiang mode the pickup, delivery and haulage rows become
     * visible. The haulage row shows priceWuliu plus priceZhuangxie, for example 1012.6 + 70 =
     * 1082.6.
     */
    private void showMingXiDialog() {
        final Dialog dialogHuoLeiXing = new Dialog(getActivity(), R.style.BottomDialogTheme);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_huo_confirm_new_gongli_mingxi, null);
        dialogHuoLeiXing.setContentView(view);
        dialogHuoLeiXing.setCanceledOnTouchOutside(true);
        Window window = dialogHuoLeiXing.getWindow();
        window.setGravity(Gravity.BOTTOM);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        params.width = screenWidth;
        view.setLayoutParams(params);
        dialogHuoLeiXing.show();

        TextView tvHuoConfirmAll = view.findViewById(R.id.tvHuoConfirmAll);
        if (!isYouXiang)
            tvHuoConfirmAll.setText(MyStringUtil.getReallyPriceFormat(bigTotalPrice) + " 元");
        else
            tvHuoConfirmAll.setText(MyStringUtil.getReallyPriceFormat(totalPrice) + " 元");

        TextView tvHuoConfirmZLC = view.findViewById(R.id.tvHuoConfirmZLC);
        tvHuoConfirmZLC.setText(allMis + " 公里");
        if (isYouXiang) {
            RelativeLayout rlHuoConfirmZXF = view.findViewById(R.id.rlHuoConfirmZXF);
            RelativeLayout rlHuoConfirmWLF = view.findViewById(R.id.rlHuoConfirmWLF);
            RelativeLayout rlHuoConfirmSHF = view.findViewById(R.id.rlHuoConfirmSHF);
            RelativeLayout rlHuoConfirmQHF = view.findViewById(R.id.rlHuoConfirmQHF);
            rlHuoConfirmWLF.setVisibility(View.VISIBLE);
            rlHuoConfirmSHF.setVisibility(View.VISIBLE);
            rlHuoConfirmQHF.setVisibility(View.VISIBLE);
            TextView tvHuoConfirmZXF = view.findViewById(R.id.tvHuoConfirmZXF);
            TextView tvHuoConfirmWLF = view.findViewById(R.id.tvHuoConfirmWLF);
            TextView tvHuoConfirmSHF = view.findViewById(R.id.tvHuoConfirmSHF);
            TextView tvHuoConfirmQHF = view.findViewById(R.id.tvHuoConfirmQHF);
            tvHuoConfirmQHF.setText(MyStringUtil.getReallyPriceFormat(priceQuhuo) + " 元");
            tvHuoConfirmSHF.setText(MyStringUtil.getReallyPriceFormat(priceSonghuo) + " 元");
            tvHuoConfirmWLF.setText(MyStringUtil.getReallyPriceFormat(priceWuliu + priceZhuangxie) + " 元");
            tvHuoConfirmZXF.setText(MyStringUtil.getReallyPriceFormat(priceZhuangxie) + " 元");
        }
        view.findViewById(R.id.ivDialogHuoConfirmNewBottomClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHuoLeiXing.dismiss();
            }
        });

    }

    /**
     * Set in the first distance callback from the distance band and the goods size.
     * calculSailPrice reads it to pick the rate multiplier, 1.006 when true and 1.1 when false.
     */
    boolean isBig = false;
    /**
     * True when volume divided by weight is below 3.5; weight then drives every per-unit charge,
     * otherwise volume does.
     */
    boolean isZhongHuo;
    private boolean isZiQu;
    private boolean isZiSong;
    double totalPrice;

    /**
     * Starts the pricing chain. It stops early on a zero or short straight-line distance (under
     * 35000 from MyMapUtil.circulateDistance). Otherwise it classifies the goods, picks a vehicle
     * band and danPrice, and asks AMap for the driving distance. The callback computes
     * bigTotalPrice and hands off to circulStartAndEndPointDistance.
     */
    private void cirAllPrice() {
        float circulateDistance = MyMapUtil.circulateDistance(new LatLng(Config.getInstance().gpsAddStart.getLatitude(), Config.getInstance().gpsAddStart.getLongitude()), new LatLng(Config.getInstance().gpsAddFinish.getLatitude(), Config.getInstance().gpsAddFinish.getLongitude()));
        if (circulateDistance == 0) {
            LogUtils.e("起始点距离为零" + circulateDistance);
            return;
        } else if (circulateDistance < 35000) {
            LogUtils.e("不满足最小发货距离" + circulateDistance);
            return;
        }
        // Example: volume 10 and weight 2 give a ratio of 5, which is not below 3.5, so isZhongHuo
        // is false and volume drives the price.
        if ((Config.getInstance().ExpHuoTiji / Config.getInstance().ExpHuoWeight) >= 3.5)
            isZhongHuo = false;
        else
            isZhongHuo = true;

        // Bands are tried in order and the first match wins. With volume 10 and weight 2 the first
        // band matches, so cheChang becomes "4米2" and danPrice 0.15.
        if (Config.getInstance().ExpHuoTiji <= 12 && Config.getInstance().ExpHuoWeight <= 3.6) {
            config().cheChang = "4米2";
            if (isZhongHuo)
                danPrice = 0.6;
            else
                danPrice = 0.15;
        } else if (Config.getInstance().ExpHuoTiji < 24 && Config.getInstance().ExpHuoWeight <= 6) {
            config().cheChang = "6米8";
            if (isZhongHuo)
                danPrice = 0.4;
            else
                danPrice = 0.1;
        } else if (Config.getInstance().ExpHuoTiji < 45 && Config.getInstance().ExpHuoWeight <= 15.1) {
            config().cheChang = "9米6";
            if (isZhongHuo)
                danPrice = 0.3;
            else
                danPrice = 0.1;
        } else if (Config.getInstance().ExpHuoTiji < 60 && Config.getInstance().ExpHuoWeight <= 20) {
            config().cheChang = "13米";
            if (isZhongHuo)
                danPrice = 0.24;
            else
                danPrice = 0.07;
        } else {
            config().cheChang = "17米5";
            if (isZhongHuo)
                danPrice = 0.21;
            else
                danPrice = 0.05;
        }
        // A new search object is built on every run, so listeners from an earlier, still
        // unfinished chain stay on the old object and cannot overwrite this run's steps.
        try {
            distanceSearch = new DistanceSearch(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
                // AMap reports metres, and the distance is scaled by 1.04. Example: 500000 m
                // becomes 520000, so allDistance is 520000 and allMis is "520.0". An empty result
                // list ends the chain silently.
                if (distanceResult.getDistanceResults().size() > 0) {
                    float distance = distanceResult.getDistanceResults().get(0).getDistance();
                    distance = distance * 1.04F;
                    Config.getInstance().allDistance = (int) distance;

                    DecimalFormat df = new DecimalFormat("#.0");
                    allMis = df.format(distance / 1000);
                    LogUtil.e("总价计算 距离" + distance / 1000 + "danPrice " + danPrice + "ExpHuoTiji " + Config.getInstance().ExpHuoTiji + " Config.getInstance().ExpHuoWeight" + Config.getInstance().ExpHuoWeight);
                    //展示价格
                    totalPrice = 0;
                    bigTotalPrice = 0;

                    // The isBig thresholds widen with distance. Under 300 km the limits are weight
                    // 1 or volume 3.5; at 300–600 km they are 2 or 7; at 600–1500 km, 5 or 17;
                    // above 1500 km, 10 or 50. With 520 km and light goods of volume 10, isBig
                    // becomes true.
                    if (distance / 1000 < 300) {
                        if (isZhongHuo) {
                            if (Config.getInstance().ExpHuoWeight > 1) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        } else {  //轻货
                            if (Config.getInstance().ExpHuoTiji > 3.5) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        }
                    } else if (distance / 1000 >= 300 && distance / 1000 < 600) {
                        if (isZhongHuo) {
                            if (Config.getInstance().ExpHuoWeight > 2) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        } else {  //轻货
                            if (Config.getInstance().ExpHuoTiji > 7) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        }
                    } else if (distance / 1000 >= 600 && distance / 1000 <= 1500) {
                        if (isZhongHuo) {
                            if (Config.getInstance().ExpHuoWeight > 5) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        } else {  //轻货
                            if (Config.getInstance().ExpHuoTiji > 17) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        }
                    } else if (distance / 1000 > 1500) {
                        if (isZhongHuo) {
                            if (Config.getInstance().ExpHuoWeight > 10) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        } else {  //轻货
                            if (Config.getInstance().ExpHuoTiji > 50) {
                                isBig = true;
                            } else {
                                isBig = false;
                            }
                        }
                    }


                    // Continuing the example: 0.15 × 10 × 520 + 25 = 805. calculSailPrice gives no
                    // distance discount at 520 km, then applies 1.006, which yields about 809.83.
                    if (isZhongHuo)
                        bigTotalPrice = danPrice * Config.getInstance().ExpHuoWeight * distance / 1000.0 + 25;
                    else
                        bigTotalPrice = danPrice * Config.getInstance().ExpHuoTiji * distance / 1000.0 + 25;

                    LogUtils.e("算出来的大票价格 " + bigTotalPrice);

                    bigTotalPrice = calculSailPrice(distance, bigTotalPrice);
                    config().allBigPrice = bigTotalPrice;

                    // The chain continues only after bigTotalPrice is stored. The labels are not
                    // updated until circulSmallPrice finishes, so if a later step stops, they keep
                    // showing the previous run's prices.
                    circulStartAndEndPointDistance();

                }

            }
        });
        LatLonPoint sl1 = new LatLonPoint(Config.getInstance().gpsAddStart.getLatitude(), Config.getInstance().gpsAddStart.getLongitude());
        LatLonPoint sl2 = new LatLonPoint(Config.getInstance().gpsAddFinish.getLatitude(), Config.getInstance().gpsAddFinish.getLongitude());
        DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
        // The double-brace list holds the single origin; as an anonymous subclass created in an
        // instance method, it also keeps a reference to this fragment.
        distanceQuery.setOrigins(new ArrayList<LatLonPoint>() {
            {
                add(sl1);
            }
        });
        // 设置终点
        distanceQuery.setDestination(sl2);
        distanceQuery.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);//设置计算的方式，可以是直线距离，也可以是驾车距离

        distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
    }

    //优惠完的单程计价    totalPrice Double
    private double calculSailPrice(double distance, double bigTotalPrice) {
        if (distance / 1000 >= 1000) {
            if (distance / 1000 < 1500) {
                bigTotalPrice *= 0.95;
            } else if (distance / 1000 >= 1500) {
                bigTotalPrice *= 0.9;
            }
        }
        LogUtils.e("优惠完 价格" + bigTotalPrice);
        //计算完税点的    totalPrice Double
        if (isBig)
            bigTotalPrice *= 1.006;
        else
            bigTotalPrice *= 1.1;
        LogUtils.e("计算完税点的 价格" + bigTotalPrice);

        return bigTotalPrice;
    }


    /**
     * Second step of the chain. It runs the same start-to-end driving query again and stores the
     * result, scaled by 1.04, as startToEndDisPointDistance. That value later picks the haulage
     * band and decides whether distribution centers are used.
     */
    private void circulStartAndEndPointDistance() {
        distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
                if (distanceResult.getDistanceResults().size() > 0) {
                    float distance = distanceResult.getDistanceResults().get(0).getDistance();
                    startToEndDisPointDistance = distance * 1.04F;
                    LogUtils.e("起点到终点的距离" + startToEndDisPointDistance / 1000);
                    circulNearStartCenter();
                }

            }
        });
        LatLonPoint sl1 = new LatLonPoint(Config.getInstance().gpsAddStart.getLatitude(), Config.getInstance().gpsAddStart.getLongitude());
        LatLonPoint sl2 = new LatLonPoint(Config.getInstance().gpsAddFinish.getLatitude(), Config.getInstance().gpsAddFinish.getLongitude());
        DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
        distanceQuery.setOrigins(new ArrayList<LatLonPoint>() {
            {
                add(sl1);
            }
        });
        // 设置终点
        distanceQuery.setDestination(sl2);
        distanceQuery.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);//设置计算的方式，可以是直线距离，也可以是驾车距离

        distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
    }

    /**
     * Looks up distribution centers within 30 km of the start; BmobGeoPoint takes longitude first.
     * A Bmob error is logged and stops the chain, so the labels keep their old prices.
     */
    private void circulNearStartCenter() {
        BmobQuery<DisCenter> query = new BmobQuery<DisCenter>();
        query.addWhereWithinKilometers("lanLng", new BmobGeoPoint(Config.getInstance().gpsAddStart.getLongitude(), Config.getInstance().gpsAddStart.getLatitude()), 30);
        query.findObjects(new FindListener<DisCenter>() {
            @Override
            public void done(List<DisCenter> object, BmobException e) {
                if (e == null) {
                    // The first result is used only when the scaled point distance exceeds 300 km.
                    // Otherwise, or when none is found, a DisCenter at the start itself is used so
                    // that the later legs still have a location.
                    if (object != null && object.size() > 0 && startToEndDisPointDistance / 1000 > 300) {
                        nearStartDisCenter = object.get(0);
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
     * Mirrors the start lookup for the end address, with the same 30 km radius and 300 km cutoff;
     * circulNearStartCenterDistance follows only when the query succeeds.
     */
    private void circulNearEndCenter() {
        BmobQuery<DisCenter> query = new BmobQuery<DisCenter>();
        query.addWhereWithinKilometers("lanLng", new BmobGeoPoint(Config.getInstance().gpsAddFinish.getLongitude(), Config.getInstance().gpsAddFinish.getLatitude()), 30);
        query.findObjects(new FindListener<DisCenter>() {
            @Override
            public void done(List<DisCenter> object, BmobException e) {
                if (e == null) {
                    if (object != null && object.size() > 0 && startToEndDisPointDistance / 1000 > 300) {
                        nearEndDisCenter = object.get(0);
                        LogUtils.e("离终点最近的集散中心" + nearStartDisCenter.getCity() + nearStartDisCenter.getCenterName());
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
     * Driving distance from the start to its center, stored unscaled. When the center was placed
     * at the start itself, origin and destination are the same point.
     */
    private void circulNearStartCenterDistance() {
        distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
                if (distanceResult.getDistanceResults().size() > 0) {
                    float distance = distanceResult.getDistanceResults().get(0).getDistance();
                    startDisCenterDistance = distance;
                    LogUtils.e("起点 距离集散中心的距离" + startDisCenterDistance / 1000);

                    circulNearEndCenterDistance();
                }
            }
        });
        LatLonPoint sl1 = new LatLonPoint(Config.getInstance().gpsAddStart.getLatitude(), Config.getInstance().gpsAddStart.getLongitude());
        LatLonPoint sl2 = new LatLonPoint(nearStartDisCenter.getLanLng().getLatitude(), nearStartDisCenter.getLanLng().getLongitude());
        DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
        distanceQuery.setOrigins(new ArrayList<LatLonPoint>() {
            {
                add(sl1);
            }
        });
        // 设置终点
        distanceQuery.setDestination(sl2);
        distanceQuery.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);//设置计算的方式，可以是直线距离，也可以是驾车距离
        distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
    }

    /**
     * Same measurement for the end address and its center, stored in endDisCenterDistance and used
     * for the delivery fee.
     */
    private void circulNearEndCenterDistance() {
        distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
                if (distanceResult.getDistanceResults().size() > 0) {
                    float distance = distanceResult.getDistanceResults().get(0).getDistance();
                    endDisCenterDistance = distance;
                    LogUtils.e("终点 距离集散中心的距离" + endDisCenterDistance / 1000);
                    circulStartAndEndCenterDistance();
                }

            }
        });
        LatLonPoint sl1 = new LatLonPoint(Config.getInstance().gpsAddFinish.getLatitude(), Config.getInstance().gpsAddFinish.getLongitude());
        LatLonPoint sl2 = new LatLonPoint(nearEndDisCenter.getLanLng().getLatitude(), nearEndDisCenter.getLanLng().getLongitude());
        DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
        distanceQuery.setOrigins(new ArrayList<LatLonPoint>() {
            {
                add(sl1);
            }
        });
        // 设置终点
        distanceQuery.setDestination(sl2);
        distanceQuery.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);//设置计算的方式，可以是直线距离，也可以是驾车距离
        distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
    }

    /**
     * Driving distance between the two centers. Haulage uses it only outside the two shorter bands
     * in circulSmallPrice, but it always enters the combined distance passed to calculSailPrice.
     */
    private void circulStartAndEndCenterDistance() {
        distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
                if (distanceResult.getDistanceResults().size() > 0) {
                    float distance = distanceResult.getDistanceResults().get(0).getDistance();
                    startToEndDisCenterDistance = distance;
                    LogUtils.e("两个集散中心的距离" + startToEndDisCenterDistance / 1000 + isBig);


                    circulSmallPrice();
                }

            }
        });

        LatLonPoint sl1 = new LatLonPoint(nearStartDisCenter.getLanLng().getLatitude(), nearStartDisCenter.getLanLng().getLongitude());
        LatLonPoint sl2 = new LatLonPoint(nearEndDisCenter.getLanLng().getLatitude(), nearEndDisCenter.getLanLng().getLongitude());
        DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
        distanceQuery.setOrigins(new ArrayList<LatLonPoint>() {
            {
                add(sl1);
            }
        });
        // 设置终点
        distanceQuery.setDestination(sl2);
        distanceQuery.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);//设置计算的方式，可以是直线距离，也可以是驾车距离
        distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
    }


    /**
     * Last step of the chain. It builds totalPrice from haulage (priceWuliu), handling
     * (priceZhuangxie), pickup (priceQuhuo) and delivery (priceSonghuo), then applies
     * calculSailPrice on the summed leg distances. Finally it writes both prices to the labels and
     * to config().allPrice. Every distance field must already be set by the preceding callbacks.
     */
    private void circulSmallPrice() {
        // The weight coefficient falls as weight grows toward 10 and grows linearly after that.
        // Weight 0.5 gives 1.8 + 0.5 × 1.2121 ≈ 2.41, weight 4 gives 0.9 + 6 × 0.1 = 1.5, and
        // weight 12 gives 10.8.
        if (Config.getInstance().ExpHuoWeight <= 1)
            weightCoefficient = 1.8 + (1 - Config.getInstance().ExpHuoWeight) * 1.2121212121212122;
        else if (Config.getInstance().ExpHuoWeight > 1 && Config.getInstance().ExpHuoWeight < 10) {
            weightCoefficient = 0.9 + (10 - Config.getInstance().ExpHuoWeight) * 0.1;
        } else {
            weightCoefficient = 0.9 * Config.getInstance().ExpHuoWeight;
        }
        // The volume coefficient is divided by 3.5. Volume 2 gives (1.8 + 1.5 × 0.3438) / 3.5 ≈
        // 0.662, and volume 10 gives (0.9 + 25 × 0.02857) / 3.5 ≈ 0.461.
        if (Config.getInstance().ExpHuoTiji <= 3.5)
            volumeCoefficient = (1.8 + (3.5 - Config.getInstance().ExpHuoTiji) * 0.3438395415472779) / 3.5;
        else if (Config.getInstance().ExpHuoTiji > 3.5 && Config.getInstance().ExpHuoTiji < 35) {
            volumeCoefficient = (0.9 + (35 - Config.getInstance().ExpHuoTiji) * 0.02857142857142857) / 3.5;
        } else {
            volumeCoefficient = (0.9 * Config.getInstance().ExpHuoTiji) / 3.5;
        }

        // Haulage is based on the point distance in km. Under 600 the factor 1 − 0.001111111 × km
        // shrinks per km. Between 600 and 1000 a smaller sliding factor applies. Anything else,
        // including exactly 600, uses 0.26 × center-to-center km. Example for light goods, 520 km,
        // volume 10: (1 − 0.5778) × 520 × 0.461 × 10 ≈ 1012.6.
        if (startToEndDisPointDistance / 1000 < 600) { //起点终点小于600公里
            if (isZhongHuo)
                totalPrice = (1 - 0.001111111f * startToEndDisPointDistance / 1000) * (startToEndDisPointDistance / 1000) * (weightCoefficient * Config.getInstance().ExpHuoWeight);
            else
                totalPrice = (1 - 0.001111111f * startToEndDisPointDistance / 1000) * startToEndDisPointDistance / 1000 * volumeCoefficient * Config.getInstance().ExpHuoTiji;
        } else if (startToEndDisPointDistance / 1000 > 600 && startToEndDisPointDistance / 1000 < 1000) { //起点终点600---1000
            if (isZhongHuo)
                totalPrice = (0.3333f - 0.000158f * ((startToEndDisPointDistance / 1000) - 600)) * (startToEndDisPointDistance / 1000) * (weightCoefficient * Config.getInstance().ExpHuoWeight);
            else
                totalPrice = (0.3333f - 0.000158f * ((startToEndDisPointDistance / 1000) - 600)) * startToEndDisPointDistance / 1000 * volumeCoefficient * Config.getInstance().ExpHuoTiji;
        } else if (isZhongHuo)
            totalPrice = 0.26f * startToEndDisCenterDistance / 1000 * weightCoefficient * Config.getInstance().ExpHuoWeight;
        else
            totalPrice = 0.26f * startToEndDisCenterDistance / 1000 * volumeCoefficient * Config.getInstance().ExpHuoTiji;
        priceWuliu = totalPrice;
        LogUtils.e("小票 单价" + danPrice + "集散中心的距离 " + startToEndDisCenterDistance / 1000);
        LogUtils.e("算出来的小票价格（物流+25元） " + totalPrice);
        LogUtils.e("算出来的小票重量系数 " + weightCoefficient + "体积系数 " + volumeCoefficient);
        // The assignment inside the addition stores the handling fee in priceZhuangxie: 20 per
        // weight unit for heavy goods, or 7 per volume unit otherwise. Volume 10 adds 70, giving
        // about 1082.6.
        if (isZhongHuo)
            totalPrice += priceZhuangxie = Config.getInstance().ExpHuoWeight * 20;
        else
            totalPrice += priceZhuangxie = Config.getInstance().ExpHuoTiji * 7;
        LogUtils.e("算出来的小票 （物流+25元+装卸费） " + totalPrice);

        // Beyond 5 km from the center, the pickup fee starts from a base of 36 per weight unit or
        // 11 per volume unit, clamped to 12..79. Each extra km then adds danPrice times the size,
        // capped at 3.5. Example: volume 10, 8 km, danPrice 0.15 gives 79 + 3 × 3.5 × 0.15 =
        // 80.575. Within 5 km the fee is metres × 36 or 11 / 1000, so 3000 m gives 33.
        if (startDisCenterDistance / 1000 > 5) {
            if (isZhongHuo)
                priceQuhuo = Config.getInstance().ExpHuoWeight * 36;
            else
                priceQuhuo = Config.getInstance().ExpHuoTiji * 11;
            if (priceQuhuo <= 12)
                priceQuhuo = 12;
            if (priceQuhuo >= 79)
                priceQuhuo = 79;
            //大于3.5方再计算
            if (isZhongHuo) {
                if (Config.getInstance().ExpHuoWeight > 3.5) {
                    priceQuhuo += ((startDisCenterDistance / 1000) - 5) * 3.5 * danPrice;
                } else {
                    priceQuhuo += ((startDisCenterDistance / 1000) - 5) * Config.getInstance().ExpHuoWeight * danPrice;
                }
            } else {  //轻货
                if (Config.getInstance().ExpHuoTiji > 3.5) {
                    priceQuhuo += ((startDisCenterDistance / 1000) - 5) * 3.5 * danPrice;
                } else {
                    priceQuhuo += ((startDisCenterDistance / 1000) - 5) * Config.getInstance().ExpHuoTiji * danPrice;
                }
            }
        } else {
            if (isZhongHuo)
                priceQuhuo = startDisCenterDistance * 36 / 1000;
            else
                priceQuhuo = startDisCenterDistance * 11 / 1000;
        }
        LogUtils.e("正常算出来的小票取货费 " + priceQuhuo);
        // Adds the same per-unit handling rate used for priceZhuangxie; volume 10 adds 70, so
        // 80.575 becomes 150.575.
        if (isZhongHuo)
            priceQuhuo += Config.getInstance().ExpHuoWeight * 20;
        else
            priceQuhuo += Config.getInstance().ExpHuoTiji * 7;
        LogUtils.e("写死的公式算出来的小票取货费 " + priceQuhuo);
        // Delivery uses the same tiers, clamp and capped per-km charge as pickup, measured from
        // the end address to its center.
        if (endDisCenterDistance / 1000 > 5) {
            if (isZhongHuo)
                priceSonghuo = Config.getInstance().ExpHuoWeight * 36;
            else
                priceSonghuo = Config.getInstance().ExpHuoTiji * 11;
            if (priceSonghuo <= 12)
                priceSonghuo = 12;
            if (priceSonghuo >= 79)
                priceSonghuo = 79;
            //大于3.5方再计算
            if (isZhongHuo) {
                if (Config.getInstance().ExpHuoWeight > 3.5) {
                    priceSonghuo += ((endDisCenterDistance / 1000) - 5) * 3.5 * danPrice;
                } else {
                    priceSonghuo += ((endDisCenterDistance / 1000) - 5) * Config.getInstance().ExpHuoWeight * danPrice;
                }
            } else {  //轻货
                if (Config.getInstance().ExpHuoTiji > 3.5) {
                    priceSonghuo += ((endDisCenterDistance / 1000) - 5) * 3.5 * danPrice;
                } else {
                    priceSonghuo += ((endDisCenterDistance / 1000) - 5) * Config.getInstance().ExpHuoTiji * danPrice;
                }
            }
        } else {
            if (isZhongHuo)
                priceSonghuo = endDisCenterDistance * 36 / 1000;
            else
                priceSonghuo = endDisCenterDistance * 11 / 1000;
        }

        totalPrice = totalPrice + priceQuhuo + priceSonghuo;

        LogUtils.e("正常算出来的小票送货费 " + priceSonghuo);
        LogUtils.e("小票总计   取货费 " + priceQuhuo + "    送货费" + priceSonghuo + "      物流费" + priceWuliu + "   装卸费 " + priceZhuangxie);
        // The discount bands here use the sum of the three unscaled leg distances in metres, not
        // the 1.04-scaled point distance.
        totalPrice = calculSailPrice(startDisCenterDistance + endDisCenterDistance + startToEndDisCenterDistance, totalPrice);
        // "#.00" keeps two decimals, so 1082.6 becomes "1082.60". Values under 1 lose the leading
        // zero, so 0.5 becomes ".50".
        DecimalFormat df = new DecimalFormat("#.00");
        String totalPriceStr = "";
        String bigTotalPriceStr = "";
        totalPriceStr = df.format(totalPrice) + "元";
        bigTotalPriceStr = df.format(bigTotalPrice) + "元";
        tvPricePriceYouXiang.setText(MyStringUtil.getBigString(totalPriceStr));
        tvPricePricePin.setText(MyStringUtil.getBigString(bigTotalPriceStr));
        // The stored price follows the mode selected when this run finishes; switching modes later
        // rewrites it in onClick.
        config().allPrice = isYouXiang ? totalPrice : bigTotalPrice;
        new Handler().postDelayed(new Runnable() {
            public void run() {
            }
        }, 500);

    }

    /**
     * Kept so initBroad can drop an earlier registration and onDestroy can unregister it from the
     * activity.
     */
    OrderStatusChangeReceiver orderStatusChangeReceiver;

    /**
     * Listens for "clearIndexInfo" and Constants.MSG_NEW_ORDER_ADVICE on the host activity. Any
     * earlier receiver is unregistered first, so repeated calls leave only one.
     * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from being delivered.
     */
    void initBroad() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("clearIndexInfo");
        intentFilter.addAction(Constants.MSG_NEW_ORDER_ADVICE);
        if (orderStatusChangeReceiver != null)
            getActivity().unregisterReceiver(orderStatusChangeReceiver);
        orderStatusChangeReceiver = new OrderStatusChangeReceiver();
        ContextCompat.registerReceiver(getActivity(), orderStatusChangeReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private class OrderStatusChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Clears only the visible address and goods labels and resets both price texts to
            // "0元"; the values held in config() and in this fragment's price fields are not
            // touched here.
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
                // The advice payload is read from the "json" extra and passed to
                // showAddPriceDialog as a string.
                String addJson = intent.getStringExtra("json");

                showAddPriceDialog(addJson);
            }
        }
    }

    Dialog dialogAddPriceAdvice;

    /**
     * Parses an AddPriceAdvice from the JSON and shows its price. The confirm button writes that
     * price onto the GoodsForYifa whose id is getGoodId and reports the outcome in a toast. If
     * parsing throws, the default object built above stays in use and the price text is left
     * unset.
     */
    private void showAddPriceDialog(String addJson) {
        dialogAddPriceAdvice = new Dialog(getActivity(), R.style.BottomDialogTheme);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_che_price_advice, null);
        dialogAddPriceAdvice.setContentView(view);
        dialogAddPriceAdvice.setCanceledOnTouchOutside(true);
        dialogAddPriceAdvice.show();
        LogUtils.e("增加价格addJson" + addJson);
        TextView tvDiaAddPriceConfirm = view.findViewById(R.id.tvDiaAddPriceConfirm);
        AddPriceAdvice addPriceAdvice = new AddPriceAdvice();
        try {
            addPriceAdvice = new Gson().fromJson(addJson, AddPriceAdvice.class);
            TextView tvDiaAddPricePrice = view.findViewById(R.id.tvDiaAddPricePrice);
            tvDiaAddPricePrice.setText(addPriceAdvice.getPrice() + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into an effectively final local so the anonymous click listener is allowed to
        // capture it.
        AddPriceAdvice finalAddPriceAdvice = addPriceAdvice;
        tvDiaAddPriceConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsForYifa good = new GoodsForYifa();
                good.setPrice(finalAddPriceAdvice.getPrice());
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

    /**
     * EventBus delivers each posted GoodsForYifa on the main thread, so views can be changed
     * directly. The banner becomes visible, and clicking it opens SelectDriverOrderActivity with
     * the goods, its extra data and isDaofu set to false. A later event replaces both the text and
     * the listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoodsForYifa message) {
        LogUtils.e("message  " + message.toString());
        tvDeliverGoodAd.setText("正在急速匹配车主....（点击查看）\n 从『" + message.getStartCity() + "』到『" + message.getEndCity() + "』");

        tvDeliverGoodAd.setVisibility(View.VISIBLE);
        tvDeliverGoodAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClass(getActivity(), SelectDriverOrderActivity.class).putExtra("good", message).putExtra("goodExtra", message.getGoodsExtra()).putExtra("isDaofu", false));
            }
        });

    }

    /**
     * Undoes the registrations from initView and initBroad; the receiver was registered on the
     * activity, so it is unregistered there as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (orderStatusChangeReceiver != null)
            getActivity().unregisterReceiver(orderStatusChangeReceiver);
    }

    /**
     * Defaults to true, so until getConfigParam succeeds the confirm button opens
     * DeliverGoodConfirmSendServiceActivity.
     */
    boolean isServerConfig = true;

    /**
     * Posts to the config endpoint with xUtils and sets isServerConfig to whether cirPriceType
     * equals "server". x.Ext.init runs before every request. Errors are only logged and leave the
     * flag unchanged. The reply arrives later, so a confirm tap made before it uses the current
     * value.
     */
    private void getConfigParam() {
        RequestParams params = new RequestParams("http://app.example:8080/config/getConfig");
        x.Ext.init(getActivity().getApplication());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("getPayParam222 xutilsresult " + result);
                MyConfig myConfig = new Gson().fromJson(result, MyConfig.class);
                isServerConfig = myConfig.getData().getCirPriceType().equals("server");
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                LogUtils.e("getPayParam222 xutilsresult onError     " + throwable);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
