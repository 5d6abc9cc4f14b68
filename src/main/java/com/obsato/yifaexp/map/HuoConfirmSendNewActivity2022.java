/*
 * Runs the order-confirmation screen for a freight shipment. It takes the addresses and contacts
 * from the shared Config singleton, collects cargo volume and weight in a bottom dialog, works out
 * a price, and then saves the order. Confirming the cargo dialog calls asycSearchDriver and then
 * judgeDrivers, which fire three Bmob queries: a pickup user near the start, a delivery user near
 * the finish, and one type-3 user. Each query callback fills extra, sets one segment price, raises
 * a flag and calls setFinalPrice. When all three flags are set, judgeZiSongZiQu requests a driving
 * distance, and its callback writes finalPrice and the shown total. The confirm button, enabled
 * once isAllreadyPush is true, saves extra through regExtra and then saves good through
 * commitGoodsInfo.
 */
package com.obsato.yifaexp.map;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.UploadFileListener;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.donkingliang.labels.LabelsView;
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
import com.obsato.yifaexp.utils.GlideEngine;
import com.obsato.yifaexp.utils.LogUtils;
import com.obsato.yifaexp.utils.MyMapUtil;
import com.obsato.yifaexp.utils.MyRandNameUtils;
import com.obsato.yifaexp.utils.SharePreferenceUtils;
import com.obsato.yifaexp.utils.StringUtil;
import com.obsato.yifaexp.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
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
 * Fields annotated with BindView are usable only after ButterKnife.bind in onCreate. The cargo
 * EditText fields declared without BindView stay null until showHuoInfoBottomDialog has run once,
 * so every method that reads them is reached only from that dialog's confirm or after pricing has
 * finished.
 */
public class HuoConfirmSendNewActivity2022 extends BaseActivity {

    @BindView(R.id.tv_huo_confirm)
    TextView tvHuoConfirm;
    @BindView(R.id.tvHuoConfirmSendNewStartStr)
    TextView tvHuoConfirmSendNewStartStr;
    @BindView(R.id.tvHuoConfirmSendNewEndStr)
    TextView tvHuoConfirmSendNewEndStr;
    @BindView(R.id.sbHuoConfirmSendNewYueyue)
    SwitchMultiButton sbHuoConfirmSendNewYueyue;
    @BindView(R.id.tvHuoConfirmSendNewSongda)
    TextView tvHuoConfirmSendNewSongda;
    @BindView(R.id.sbHuoConfirmSendNewQuHuo)
    SwitchMultiButton sbHuoConfirmSendNewQuHuo;
    @BindView(R.id.sbHuoConfirmSendNewSongHuo)
    SwitchMultiButton sbHuoConfirmSendNewSongHuo;

    @BindView(R.id.tvHuoConfirmSendNewStartUserInfo)
    TextView tvHuoConfirmSendNewStartUserInfo;
    @BindView(R.id.tvHuoConfirmSendNewEndUserInfo)
    TextView tvHuoConfirmSendNewEndUserInfo;

    @BindView(R.id.tvHuoConfirmXieyi)
    TextView tvHuoConfirmXieyi;
    @BindView(R.id.tvHuoConfirmSendNewPrice)
    TextView tvHuoConfirmSendNewPrice;
    @BindView(R.id.tvHuoInfoMingxi)
    TextView tvHuoInfoMingxi;
    @BindView(R.id.llHuoInfoMingxiPrice)
    LinearLayout llHuoInfoMingxiPrice;
    @BindView(R.id.tvHuoConfirmSendNewPinDan)
    TextView tvHuoConfirmSendNewPinDan;
    /**
     * Not bound by ButterKnife; showHuoInfoBottomDialog assigns it from the cargo dialog's layout
     * each time that dialog opens.
     */
    RelativeLayout rlHuoInfoZhongliang;
    @BindView(R.id.tvHuoInfoTotalMil)
    TextView tvHuoInfoTotalMil;
    @BindView(R.id.vfHuoConfirmSendNewPinDan)
    ViewFlipper viewFlipper;
    @BindView(R.id.tvHuoInfoIn)
    TextView tvHuoInfoIn;
    @BindView(R.id.cb_banana)
    CheckBox cbBanana;
    /**
     * Flipped on every booking-switch callback whatever position is reported, so it tracks the
     * switch only while each tap produces exactly one callback; setBooking branches on it.
     */
    private boolean bYuYue = false;

    /**
     * The preview image inside the most recently opened cargo dialog; the upload callbacks in
     * onActivityResult put the decoded bitmap here only after the upload succeeds.
     */
    ImageView img_card1;

    /**
     * These views belong to the cargo dialog and are reassigned each time it opens, so every later
     * read sees the fields of the newest dialog instance.
     */
    EditText etHuoInfoChang;
    EditText etHuoInfoGao;
    EditText etHuoInfoKuan;
    /**
     * Piece count; regExtra and commitGoodsInfo treat empty text as 1 and reject text that
     * Integer.parseInt cannot read.
     */
    EditText tvHuoInfoJiasnshu;
    EditText tvHuoInfoLeixingXuanze;
    /**
     * Volume text, parsed with Double.parseDouble into Config.ExpHuoTiji before each pricing step
     * and again before saving.
     */
    EditText tvHuoInfoTiJi;
    /**
     * Weight text, parsed into Config.ExpHuoWeight the same way; it is the divisor of the
     * volume-per-weight ratio in judgeZiSongZiQu.
     */
    EditText tvHuoInfoZhongliangXuanze;
    /**
     * Created in initView; setBooking plays sound IDs 1 and 2, which depend on the two load calls
     * being the first made on this pool.
     */
    SoundPool soundPool;

    /**
     * One flag per driver query (pickup, line-haul, delivery). setFinalPrice continues only when
     * all three are true, and nothing in this class sets them back to false.
     */
    private boolean isFirstDriverSelect;
    private boolean isSecendDriverSelect;
    private boolean isThirdDriverSelect;
    /**
     * Rate strings that initExpPrice multiplies by volume and weight; searchPrice sets both to
     * "0.3" when its query succeeds, and before that they are null.
     */
    private String priceForVolume;
    private String priceForWeight;
    /**
     * Becomes true once setFinalPrice's delayed step has run and false again when a distance
     * request fails; the confirm button and both pickup/delivery switches check it.
     */
    private boolean isAllreadyPush = false;
    /**
     * Set only by a successful searchPrice query; asycSearchDriver will not start the driver
     * queries until it is true.
     */
    private boolean isGetBmobYunFei = false;
    /**
     * Cargo summary shown in tvHuoInfoIn; cleared when the cargo dialog opens and appended to when
     * it is confirmed.
     */
    String tempHuoInfoStr = "";

    /**
     * Switch position 1 sets these. They zero the pickup or delivery fee in the total, in the
     * breakdown dialog and in the saved extra record, and they swap in the current user as that
     * segment's user.
     */
    private boolean isZiSong;
    private boolean isZiQu;

    /**
     * The layout must be set and ButterKnife bound before initView, because initView immediately
     * writes to the bound TextViews and switches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huo_confirm_send_new_2022);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Builds a bottom sheet that shows the current segment prices. It reads startPrice,
     * centerPrice and endPrice as they stand (rounded to cents once setFinalPrice has run), so
     * before pricing it shows zeros.
     */
    private void showMingXiDialog() {
        final Dialog dialogHuoLeiXing = new Dialog(this, R.style.BottomDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_huo_confirm_new_mingxi, null);
        dialogHuoLeiXing.setContentView(view);
        dialogHuoLeiXing.setCanceledOnTouchOutside(true);
        Window window = dialogHuoLeiXing.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The inflated view's layout params exist once setContentView has attached it; widening
        // them to the screen width makes the sheet span the full display.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(params);
        dialogHuoLeiXing.show();
        TextView tvHuoConfirmQHF = view.findViewById(R.id.tvHuoConfirmQHF);
        TextView tvHuoConfirmWLF = view.findViewById(R.id.tvHuoConfirmWLF);
        TextView tvHuoConfirmSHF = view.findViewById(R.id.tvHuoConfirmSHF);
        TextView tvHuoConfirmBJF = view.findViewById(R.id.tvHuoConfirmBJF);
        // Follows the same rule as the total: a self-delivered start or a self-collected end shows
        // 0.0 in place of the computed fee.
        if (!isZiSong) {
            tvHuoConfirmQHF.setText("¥" + startPrice + "元");
        } else {
            tvHuoConfirmQHF.setText("¥" + "0.0" + "元");

        }
        if (!isZiQu) {
            tvHuoConfirmSHF.setText("¥" + endPrice + "元");
        } else {
            tvHuoConfirmSHF.setText("¥" + "0.0" + "元");

        }
        tvHuoConfirmWLF.setText("¥" + centerPrice + "元");
        // The insurance fee shown here is the value initView fixes at 2.0.
        tvHuoConfirmBJF.setText("¥" + Config.getInstance().priceBaojia + "元");
        view.findViewById(R.id.ivDialogHuoConfirmNewBottomClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHuoLeiXing.dismiss();
            }
        });
    }

    /**
     * Registers with EventBus (undone in onDestroy), shows any contacts already in Config, and
     * starts the rate-template and recommendation-ratio requests so they can finish before the
     * user confirms the cargo.
     */
    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        setStartUserInfo();
        setEndUserInfo();
        // Reset to 2.0 each time the screen opens; setFinalPrice, commitGoodsInfo and the
        // breakdown dialog all read this value.
        Config.getInstance().priceBaojia = 2.0;
        tvHuoConfirmSendNewStartStr.setText(config().gpsAddStartStr);
        tvHuoConfirmSendNewEndStr.setText(config().gpsAddFinishStr);
        // Both branches call setBooking, which decides between booking and immediate mode from
        // bYuYue after the flip.
        sbHuoConfirmSendNewYueyue.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String name) {
                bYuYue = !bYuYue;
                if (bYuYue) {
                    setBooking();
                } else {
                    setBooking();
                }
            }
        });
        // Recomputing needs the parsed cargo fields and the three segment prices, so it is allowed
        // only after the first full price. An earlier tap still records isZiSong, and the next
        // pricing run uses it.
        sbHuoConfirmSendNewQuHuo.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String name) {
                //自送
                if (position == 1) {
                    isZiSong = true;
                } else {
                    isZiSong = false;
                }
                if (isAllreadyPush) {
                    judgeZiSongZiQu();

                } else {
                    LogUtil.e("没计算好价格，不能选自送" + position);

                }

            }
        });
        // Same rule as the pickup switch: isZiQu is always stored, and a re-price starts only when
        // isAllreadyPush is true.
        sbHuoConfirmSendNewSongHuo.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String name) {
                //自取
                if (position == 1) {
                    isZiQu = true;
                } else {
                    isZiQu = false;
                }
                if (isAllreadyPush) {
                    judgeZiSongZiQu();
                } else {
                    LogUtil.e("没计算好价格，不能选自取" + position);

                }


            }
        });
        //初始化声音
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        //第一个参数为Context, 第二个参数为资源Id, 第三个参数为优先级
        soundPool.load(this, R.raw.voice_booking, 1);
        // The booking sound is loaded first and the immediate-order sound second; setBooking plays
        // them as IDs 1 and 2 in that order.
        soundPool.load(this, R.raw.voice_now, 2);
        // searchPrice fills the rate strings and sets isGetBmobYunFei. getRecommendScaleUrls
        // refreshes Constants.RECOMMEND_PRICE_BI, which regExtra uses later.
        searchPrice();
        getRecommendScaleUrls();
        //送达时间
        if (Config.getInstance().startProvince.equals(Config.getInstance().endProvince)) {
            tvHuoConfirmSendNewSongda.setText("预计" + StringUtil.dateAddDays(1) + "送达");

        } else {
            tvHuoConfirmSendNewSongda.setText("预计" + StringUtil.dateAddDays(2) + "送达");

        }
        // The flipper is filled with 30 generated rows before flipping starts, so it has content
        // on the first cycle.
        setViewFliperItem();
        viewFlipper.startFlipping();
        // Math.random() * 100 + 30 lies in [30, 130); the int cast truncates, so the shown count
        // runs from 30 to 129.
        tvHuoConfirmSendNewPinDan.setText(Config.getInstance().endCity + "方向已有" + (int) (Math.random() * 100 + 30) + "人在线拼车，可直接参与");
    }

    /**
     * Computes the order total. It parses volume and weight into Config, picks a heavy or light
     * pricing mode and a tier unit price, then asks AMap for a driving distance; the callback
     * combines distance, unit price and fees into finalPrice and the price text. If either field
     * fails to parse, it only logs and returns, and the shown price stays as it was.
     */
    private void judgeZiSongZiQu() {
        double price;
        price = Config.getInstance().priceBaojia;

        try {
            Config.getInstance().ExpHuoTiji = Double.parseDouble(tvHuoInfoTiJi.getText().toString());
        } catch (Exception e) {
            LogUtil.e("货物体积请输入整数或者小数");
            return;
        }
        try {
            Config.getInstance().ExpHuoWeight = Double.parseDouble(tvHuoInfoZhongliangXuanze.getText().toString());
        } catch (Exception e) {
            LogUtil.e("货物重量请输入整数或者小数");

            return;
        }
        boolean isZhongHuo;
        boolean isBig = false;
        // A ratio of 3.5 or more prices by volume, anything less by weight: volume 10 and weight 2
        // give 5.0, which is light; volume 4 and weight 2 give 2.0, which is heavy. Weight 0 gives
        // Infinity, which is light, while 0/0 gives NaN, which fails the comparison and is heavy.
        double volumePerWeight = Config.getInstance().ExpHuoTiji / Config.getInstance().ExpHuoWeight;
        if (volumePerWeight >= 3.5) {
            isZhongHuo = false;
        } else {
            isZhongHuo = true;
        }
        // The first tier accepts limits inclusively (volume ≤ 12 and weight ≤ 3.6); later tiers
        // use strict bounds on both values, and anything else falls to the last branch. isBig is
        // true when the chosen measure divided by the tier divisor exceeds 0.4. For example,
        // weight 3 and volume 6 give ratio 2, so heavy, tier 1, danPrice 0.6, and 3 / 6 = 0.5, so
        // big.
        if (Config.getInstance().ExpHuoTiji <= 12 && Config.getInstance().ExpHuoWeight <= 3.6) {
            if (isZhongHuo) {
                danPrice = 0.6;
                if (Config.getInstance().ExpHuoWeight / 6 > 0.4) {
                    isBig = true;
                }
            } else {
                danPrice = 0.16;
                if (Config.getInstance().ExpHuoTiji / 20 > 0.4) {
                    isBig = true;

                }

            }
        } else if (Config.getInstance().ExpHuoTiji < 24 && Config.getInstance().ExpHuoWeight < 6) {
            if (isZhongHuo) {
                danPrice = 0.4;
                if (Config.getInstance().ExpHuoWeight / 10 > 0.4) {
                    isBig = true;
                }
            } else {
                danPrice = 0.11;
                if (Config.getInstance().ExpHuoTiji / 40 > 0.4) {
                    isBig = true;

                }

            }
        } else if (Config.getInstance().ExpHuoTiji < 36 && Config.getInstance().ExpHuoWeight < 12) {
            if (isZhongHuo) {
                danPrice = 0.28;
                if (Config.getInstance().ExpHuoWeight / 20 > 0.4) {
                    isBig = true;
                }
            } else {
                danPrice = 0.1;
                if (Config.getInstance().ExpHuoTiji / 60 > 0.4) {
                    isBig = true;

                }

            }
        } else if (Config.getInstance().ExpHuoTiji < 48 && Config.getInstance().ExpHuoWeight < 20) {
            if (isZhongHuo) {
                danPrice = 0.2;
                if (Config.getInstance().ExpHuoWeight / 33 > 0.4) {
                    isBig = true;
                }
            } else {
                danPrice = 0.08;
                if (Config.getInstance().ExpHuoTiji / 80 > 0.4) {
                    isBig = true;

                }

            }
        } else {
            if (isZhongHuo) {
                danPrice = 0.2;
                if (Config.getInstance().ExpHuoWeight / 31 > 0.4) {
                    isBig = true;
                }
            } else {
                danPrice = 0.05;
                if (Config.getInstance().ExpHuoTiji / 140 > 0.4) {
                    isBig = true;

                }

            }
        }
        DistanceSearch mDistanceSearch = null;
        try {
            mDistanceSearch = new DistanceSearch(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // isBig is reassigned above and so cannot be captured by the anonymous listener; this
        // effectively final copy carries its value into the callback.
        boolean finalIsBig = isBig;
        mDistanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
                // A failed distance request clears isAllreadyPush, so the confirm button refuses
                // to submit until a later price calculation succeeds.
                if (errorCode != AMapException.CODE_AMAP_SUCCESS) {
                    ToastUtil.show(HuoConfirmSendNewActivity2022.this, "总里程计算失败 " + errorCode);
                    isAllreadyPush = false;
                    return;
                }
                List<DistanceItem> distanceItems = distanceResult.getDistanceResults();
                // Only the first result item is read. An empty result list leaves finalPrice and
                // both text views untouched.
                if (distanceItems.size() > 0) {
                    // getDistance is in meters and dividing by the int 1000 keeps float precision,
                    // so 123456 m becomes 123.456 km.
                    float distanceKm = distanceItems.get(0).getDistance() / 1000;
                    double price = 0.0;
                    LogUtil.e("总价计算 距离" + distanceKm + "danPrice " + danPrice + "ExpHuoTiji " + Config.getInstance().ExpHuoTiji + " Config.getInstance().ExpHuoWeight" + Config.getInstance().ExpHuoWeight);

                    // Big cargo pays unit price × measure × km + 25, then × 1.006, with no
                    // handling or pickup/delivery fee. Heavy, danPrice 0.6, weight 3, 100 km gives
                    // 0.6 × 3 × 100 + 25 = 205, and × 1.006 = 206.23.
                    if (finalIsBig) {
                        if (isZhongHuo) {
                            price = danPrice * Config.getInstance().ExpHuoWeight * distanceResult.getDistanceResults().get(0).getDistance() / 1000 + 25;
                        } else {
                            price = danPrice * Config.getInstance().ExpHuoTiji * distanceResult.getDistanceResults().get(0).getDistance() / 1000 + 25;
                        }
                        LogUtils.e("算出来的大票价格 " + price);
                        price = price * 1.006;

                    } else {
                        // Small cargo pays the same base, then a handling fee, then the pickup and
                        // delivery fees, then × 1.07. Light, danPrice 0.16, volume 5 (weight 1),
                        // 100 km gives 80 + 25 = 105. Adding 5 × 7 gives 140, adding startPrice 30
                        // and endPrice 25 gives 195, and × 1.07 gives 208.65.
                        if (isZhongHuo) {
                            price = danPrice * Config.getInstance().ExpHuoWeight * distanceResult.getDistanceResults().get(0).getDistance() / 1000 + 25;
                        } else {
                            price = danPrice * Config.getInstance().ExpHuoTiji * distanceResult.getDistanceResults().get(0).getDistance() / 1000 + 25;
                        }
                        LogUtils.e("算出来的小票价格（物流+25元） " + price);

                        if (isZhongHuo) {
                            price += Config.getInstance().ExpHuoWeight * 20;
                        } else {
                            price += Config.getInstance().ExpHuoTiji * 7;
                        }
                        LogUtils.e("算出来的小票价格（物流+25元+装卸费） " + price);
                        //加上取（送）货费
                        double toPickPrice = (isZiSong ? 0 : startPrice) + (isZiQu ? 0 : endPrice);
                        if (isZhongHuo) {
                            price += toPickPrice;
                        } else {
                            price += toPickPrice;
                        }
                        LogUtils.e("算出来的小票价格（物流+25元+装卸费+取（送）货费） " + price);

                        price = price * 1.07;
                    }
                    // finalPrice is rounded to cents here and is the value commitGoodsInfo stores
                    // as the order price; the label formats the unrounded price to two decimals.
                    finalPrice = Math.round(price * 100) / 100.0;
                    // The "#.0" pattern prints one decimal and no leading zero for values under 1,
                    // so 123.456 shows as 123.5 and 0.5 as .5.
                    tvHuoInfoTotalMil.setText("总里程:" + new DecimalFormat("#.0").format(distanceKm) + "公里");
                    tvHuoConfirmSendNewPrice.setText(new DecimalFormat("#.00").format(price) + "元");
                }
            }
        });
        // The origins list holds the order start first and a fixed point second, with the order
        // finish as destination; the callback reads only the first result item.
        LatLonPoint start = new LatLonPoint(Config.getInstance().gpsAddStart.getLatitude(), Config.getInstance().gpsAddStart.getLongitude());
        LatLonPoint start2 = new LatLonPoint(36.55358, 116.75199);
        LatLonPoint end = new LatLonPoint(Config.getInstance().gpsAddFinish.getLatitude(), Config.getInstance().gpsAddFinish.getLongitude());
        DistanceSearch.DistanceQuery mDistanceQuery = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> startPoints = new ArrayList<>();
        startPoints.add(start);
        startPoints.add(start2);
        mDistanceQuery.setOrigins(startPoints);
        mDistanceQuery.setDestination(end);
        //驾车距离
        mDistanceQuery.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
        /*开始测量*/
        //测量的结果通过DistanceResult回调返回
        mDistanceSearch.calculateRouteDistanceAsyn(mDistanceQuery);
    }

    /**
     * Runs when the cargo dialog is confirmed. If the rate template is not ready, it only calls
     * searchPrice again and does not continue by itself, so the user has to confirm once more
     * after that query succeeds.
     */
    private void asycSearchDriver() {
        if (isGetBmobYunFei) {
            try {
                Config.getInstance().ExpHuoTiji = Double.parseDouble(tvHuoInfoTiJi.getText().toString());
            } catch (Exception e) {
                LogUtil.e("货物体积请输入整数或者小数");
                return;
            }
            try {
                Config.getInstance().ExpHuoWeight = Double.parseDouble(tvHuoInfoZhongliangXuanze.getText().toString());
            } catch (Exception e) {
                LogUtil.e("货物重量请输入整数或者小数");

                return;
            }
            // allPrice is a shared accumulator for initExpPrice and jisuanAllPrice; it is zeroed
            // before a new round of driver queries starts.
            allPrice = 0;
            judgeDrivers();
        } else {
            LogUtil.e("货物计价公式正在同步中，请稍后...,自动重新查询运费模板中");

            searchPrice();
        }
    }

    /**
     * Booking mode plays sound 1 and opens a time picker whose choice is written to
     * Config.EXPOrderTime. Immediate mode plays sound 2 and clears EXPOrderTime, which
     * commitGoodsInfo saves as the order time.
     */
    private void setBooking() {
        if (bYuYue) {
            soundPool.play(1, 1, 1, 0, 0, 1);
            //初始化TimePickerBuilder
            TimePickerView tpv = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Config.getInstance().EXPOrderTime = mFormatter.format(date);
                    ToastUtil.showLong(getApplicationContext(), "您的预约时间为" + mFormatter.format(date));
                }
            }).setOutSideCancelable(false).setType(new boolean[]{false, false, true, true, true, false}).build();
            // The picker opens at the current time; dismissing it without a selection leaves
            // EXPOrderTime as it was.
            tpv.setDate(Calendar.getInstance());
            tpv.show();
        } else {
            soundPool.play(2, 1, 1, 0, 0, 1);
            Config.getInstance().EXPOrderTime = "";

        }
    }

    /**
     * The pattern uses a 12-hour clock with an AM/PM marker, so 14:05 renders as 02:05 followed by
     * the locale's PM marker.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy年MM月dd日hh:mm aa");
    /**
     * Single instances for the screen's lifetime. The driver callbacks, regExtra, commitGoodsInfo
     * and the image upload all write into these same objects before they are saved.
     */
    public GoodsForYifa good = new GoodsForYifa();
    public GoodsForYifaExtra extra = new GoodsForYifaExtra();
    /**
     * Segment prices: startPrice and endPrice come from jisuanAllPrice on the straight-line
     * distance to the matched pickup and delivery users, and centerPrice from initExpPrice.
     * finalPrice is written only by the distance callback in judgeZiSongZiQu.
     */
    double startPrice = 0;
    double centerPrice = 0;
    double endPrice = 0;
    double finalPrice = 0;


    /***
     * 更新支付状态
     *
     * @param num
     */
    private void updatePayState(int num, double newPrice) {
        GoodsForYifa newGood = new GoodsForYifa();
        newGood.setExpHuoPay(num);
        newGood.setPrice(newPrice);
        newGood.update(good.getObjectId(), new UpdateListener() {

            @Override
            public void done(BmobException e) {
                if (e == null) {
                    good.setExpHuoPay(num);
                    ToastUtil.show(HuoConfirmSendNewActivity2022.this, "选择成功");
                    System.out.println("good" + good.getString() + good.getsExpUserTime());
                    //给三位司机发通知
                    sendMsgToThreeDrivers();
                    startActivity(new Intent().setClass(getApplicationContext(), MapHuoWuActivity.class).putExtra("newPrice", newPrice));
                    Config.getInstance().isJingZhun = false;
                    finish();
                } else {
                    // On failure the error code and message are shown in a toast and an error
                    // dialog and written to the failure log, and the screen stays open.
                    ToastUtil.show(HuoConfirmSendNewActivity2022.this, "选择失败,请联系管理员 + 错误码" + e.getErrorCode() + e.getMessage());
                    //订单支付状态更新失败
                    FailedlWrite.writeCrashInfoToFile("订单支付状态更新失败" + e.getErrorCode() + e.getMessage());

                    DialogUtils.showErrorDialog(HuoConfirmSendNewActivity2022.this, "选择失败,请联系管理员 + 错误码" + e.getErrorCode() + e.getMessage());
                }

            }

        });
    }

    /***
     * 请求推荐单价格系数
     */
    private void getRecommendScaleUrls() {
        String url = "https://api.example/release/recommendScale";

        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("xutilsresult " + result);
                try {
                    Constants.RECOMMEND_PRICE_BI = Double.parseDouble(result);

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("xutilsresult onError " + ex);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Starts the pickup and delivery queries and then the line-haul query; all three run
     * asynchronously and may finish in any order, and each successful one calls setFinalPrice. The
     * city and receiver-phone values are copied into extra here, before the order is submitted.
     */
    private void judgeDrivers() {
        judgeStartAndEndDriver();
        extra.setStartCity(Config.getInstance().startCity);
        extra.setEndCity(Config.getInstance().endCity);
        extra.setReceiverPhone(Config.getInstance().receiverPhone);

        BmobQuery<UserForYifa> query2 = new BmobQuery<UserForYifa>();
        String end = Config.getInstance().endProvince;
        String endCity = Config.getInstance().endCity;
        // There is no location filter, so the first type-3 row returned becomes the line-haul user
        // for every order.
        query2.setLimit(1);
        query2.addWhereEqualTo("type", 3);
        query2.findObjects(new FindListener<UserForYifa>() {
            @Override
            public void done(List<UserForYifa> object, BmobException e) {
                if (e == null) {
                    if (object.size() > 0) {

                        extra.setUserCenter(object.get(0));
                        good.setJsStartCenterName(object.get(0).getUsername());
                        // The straight-line distance only goes to the log; centerPrice does not
                        // depend on it.
                        float disanTance = MyMapUtil.circulateDistance(
                                new LatLng(Config.getInstance().gpsAddStart.getLatitude(), Config.getInstance().gpsAddStart.getLongitude()),
                                new LatLng(Config.getInstance().gpsAddFinish.getLatitude(), Config.getInstance().gpsAddFinish.getLongitude()));
                        // centerPrice is the larger of volume × volume rate and weight × weight
                        // rate. With both rates at 0.3, volume 10 and weight 2 give max(3.0, 0.6)
                        // = 3.0.
                        centerPrice = initExpPrice();
                        LogUtils.e(disanTance + "centerPrice" + centerPrice);
                        isSecendDriverSelect = true;
                        setFinalPrice();

                    } else {
                        ToastUtil.show(HuoConfirmSendNewActivity2022.this, "3.该订单匹配不到物流司机，请联系客服");
                        LogUtils.e("该订单匹配不到物流司机数量为零 " + Config.getInstance().startCity + "---到--" + Config.getInstance().endCity);

                    }
                } else {
                    ToastUtil.show(HuoConfirmSendNewActivity2022.this, "物流费计算错误" + "centerPrice" + centerPrice + e.getMessage() + e.getErrorCode());

                    LogUtils.e("3.订单匹配不到物流司机" + "centerPrice" + centerPrice + e.getMessage() + e.getErrorCode());
                }
            }
        });
    }

    /**
     * Each query combines a near search on gpsAdd (nearest first) with type 2 and a limit of 1,
     * giving the type-2 user nearest the start and the one nearest the finish. Their straight-line
     * distances to those points become startPrice and endPrice through jisuanAllPrice.
     */
    private void judgeStartAndEndDriver() {
        //1
        BmobQuery<UserForYifa> query0 = new BmobQuery<UserForYifa>();
        BmobQuery<UserForYifa> query1 = new BmobQuery<UserForYifa>();
        query0.addWhereNear("gpsAdd", Config.getInstance().gpsAddStart);
        query1.addWhereEqualTo("type", 2);//是三者之中的两个用户
        List<BmobQuery<UserForYifa>> andQuerys = new ArrayList<BmobQuery<UserForYifa>>();
        andQuerys.add(query0);
        andQuerys.add(query1);
        //添加复合与查询条件
        BmobQuery<UserForYifa> query000 = new BmobQuery<UserForYifa>();
        query000.and(andQuerys);
        query000.setLimit(1);
        query000.findObjects(new FindListener<UserForYifa>() {
            @Override
            public void done(List<UserForYifa> object, BmobException e) {
                if (e == null) {
                    if (object.size() > 0) {
                        extra.setUserStart(object.get(0));
                        extra.setUserCurrent(object.get(0));
                        // jisuanAllPrice divides this distance by 1000 and compares the result
                        // with 6, so it is treated as meters.
                        float disan = MyMapUtil.circulateDistance(
                                new LatLng(Config.getInstance().gpsAddStart.getLatitude(), Config.getInstance().gpsAddStart.getLongitude()),
                                new LatLng(object.get(0).getGpsAdd().getLatitude(), object.get(0).getGpsAdd().getLongitude()));
                        startPrice = jisuanAllPrice(disan);
                        LogUtils.e(disan +
                                "startPrice" + startPrice);
                        // Kept on Config so that regExtra's save callback can pass it into
                        // commitGoodsInfo.
                        Config.getInstance().isJingZhunDriver=object.get(0);
                        isFirstDriverSelect = true;
                        setFinalPrice();

                    } else {
                        ToastUtil.show(HuoConfirmSendNewActivity2022.this, "3.该订单匹配不到收货司机，请联系客服");
                        LogUtils.e("3该订单匹配不到收货司机数量为零");
                    }
                } else {
                    LogUtils.e("3该订单匹配收货司机错误" + e.getErrorCode() + e.getMessage());
                }
            }
        });

        //2
        BmobQuery<UserForYifa> query3 = new BmobQuery<UserForYifa>();
        BmobQuery<UserForYifa> query4 = new BmobQuery<UserForYifa>();
        query3.addWhereNear("gpsAdd", Config.getInstance().gpsAddFinish);
        query4.addWhereEqualTo("type", 2);//是三者之中的两个用户
        List<BmobQuery<UserForYifa>> andQuerys2 = new ArrayList<BmobQuery<UserForYifa>>();
        andQuerys2.add(query3);
        andQuerys2.add(query4);
        //添加复合与查询条件
        BmobQuery<UserForYifa> query5 = new BmobQuery<UserForYifa>();
        query5.and(andQuerys2);
        query5.setLimit(1);
        query5.findObjects(new FindListener<UserForYifa>() {
            @Override
            public void done(List<UserForYifa> object, BmobException e) {
                if (e == null) {
                    LogUtils.e(object.size() + "");
                    if (object.size() > 0) {
                        float disan = MyMapUtil.circulateDistance(
                                new LatLng(Config.getInstance().gpsAddFinish.getLatitude(), Config.getInstance().gpsAddFinish.getLongitude()),
                                new LatLng(object.get(0).getGpsAdd().getLatitude(), object.get(0).getGpsAdd().getLongitude()));
                        endPrice = jisuanAllPrice(disan);
                        extra.setUserEnd(object.get(0));
                        LogUtils.e(disan +
                                "endPrice" + endPrice);
                        isThirdDriverSelect = true;

                        setFinalPrice();
                    } else {
                        // With no match the flag stays false, so setFinalPrice never completes
                        // pricing and the confirm button stays blocked.
                        LogUtils.e("3该订单匹配不到送货司机数量为零" + Config.getInstance().gpsAddFinish.getLongitude() + "-" + Config.getInstance().gpsAddFinish.getLatitude());
                        ToastUtil.show(HuoConfirmSendNewActivity2022.this, "3.该订单匹配不到送货司机，请联系客服");
                    }

                } else {
                    LogUtils.e("3送货司机查询错误" + e.getMessage() + e.getErrorCode());
                }
            }
        });

    }

    /**
     * Continues only once all three segment prices exist, and the work is posted 300 ms later on a
     * new Handler. isAllreadyPush is set as soon as judgeZiSongZiQu has started its asynchronous
     * distance request, not when that request finishes; a failed request sets it back to false.
     */
    private void setFinalPrice() {
        LogUtil.e("---" + isFirstDriverSelect + isSecendDriverSelect + isThirdDriverSelect);
        if (isFirstDriverSelect && isSecendDriverSelect && isThirdDriverSelect) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rounds to cents: 41.6789 × 100 = 4167.89, Math.round gives 4168, and
                    // dividing by 100.0 gives 41.68.
                    startPrice = Math.round(startPrice * 100) / 100.0;
                    centerPrice = Math.round(centerPrice * 100) / 100.0;
                    endPrice = Math.round(endPrice * 100) / 100.0;
                    double price = Math.round((startPrice + centerPrice + endPrice + Config.getInstance().priceBaojia) * 100) / 100.0;
                    judgeZiSongZiQu();
                    LogUtil.e(price + "总价格计算完毕  其中startPrice " + startPrice + " centerPrice" + centerPrice + " endPrice" + endPrice);
                    ToastUtil.show(HuoConfirmSendNewActivity2022.this, "总价计算完毕 ...");
                    isAllreadyPush = true;
                }
            }, 300);
        }
    }

    /**
     * If either rate string fails to parse (including null before searchPrice succeeds),
     * priceVolume becomes 0. When it is the weight rate that fails, priceWeight also stays 0, so
     * the result is 0. The value is stored in allPrice and also returned.
     */
    private double initExpPrice() {
        LogUtil.e("物流费centerPrice) 计算之前  " + allPrice);
        double priceWeight = 0;
        double priceVolume;
        try {
            priceWeight = Double.parseDouble(priceForWeight);
            priceVolume = Double.parseDouble(priceForVolume);
        } catch (Exception e) {
            e.printStackTrace();
            priceVolume = 0;
        }
        // Clears the shared accumulator so the previous jisuanAllPrice result does not carry into
        // the line-haul price.
        allPrice = 0;

        double tempd1 = Config.getInstance().ExpHuoTiji * priceVolume;
        double tempd2 = Config.getInstance().ExpHuoWeight * priceWeight;
        if (tempd1 > tempd2) {
            allPrice += tempd1;

        } else {
            allPrice += tempd2;

        }
        DecimalFormat df2 = new DecimalFormat("#.0");
        LogUtil.e("物流费centerPrice  货物体积" + Config.getInstance().ExpHuoTiji + "--重量" + Config.getInstance().ExpHuoWeight +
                " priceForVolume" + priceVolume + " " + priceWeight +
                " tempd1 " + tempd1 + " tempd2 " + tempd2 +
                " allPrice" + allPrice);
        return allPrice;
    }

    /**
     * Shared by initExpPrice and jisuanAllPrice; each resets it before computing, so it holds only
     * the latest result and must not be read between calls.
     */
    private double allPrice = 0;
    /**
     * Starting fee and per-km rate beyond the first 6 km; jisuanAllPrice overwrites both on every
     * call.
     */
    int sixSmall = 23;
    double sixBig = 3.6;

    /***
     *
     * @param dis 距离
     */
    private double jisuanAllPrice(float dis) {
        float disBig = dis * 2;
        allPrice = 0;
        jisuanPriceMore();
        if (Config.getInstance().ExpHuoWeight <= 100) {
            sixSmall = 23;
            sixBig = 3.6;
        } else if (Config.getInstance().ExpHuoWeight <= 500) {
            sixSmall = 49;
            sixBig = 3.6;
        } else if (Config.getInstance().ExpHuoWeight <= 1000) {
            sixSmall = 69;
            sixBig = 3.6;
        } else {
            sixSmall = 79;
            sixBig = 4;
        }

        // The comparison is strict, so a doubled distance of exactly 6 km still gets only the flat
        // fee.
        if (disBig / 1000 > 6) {
            allPrice = sixSmall + (disBig / 1000 - 6) * sixBig;
            LogUtil.e(allPrice + "allPrice 走的是dis/1000>6  " + disBig);

        } else {
            allPrice = sixSmall;
            LogUtil.e(allPrice + "allPrice 走的是sixSmall  " + disBig);

        }
        DecimalFormat df2 = new DecimalFormat("#.0");
        return allPrice;
    }

    /***
     * 根据体积计算送货起步价格
     */
    private void jisuanPriceMore() {
        if (Config.getInstance().ExpHuoTiji <= 1) {
            sixSmall = 23;
            sixBig = 3.6;
        } else if (Config.getInstance().ExpHuoTiji <= 2) {
            sixSmall = 49;
            sixBig = 3.6;

        }
        if (Config.getInstance().ExpHuoTiji <= 5) {
            sixSmall = 69;
            sixBig = 3.6;

        } else {
            sixSmall = 79;
            sixBig = 4;
        }
    }

    /**
     * Handles the taps on the contact rows, the confirm button, the agreement link, the price
     * breakdown and the cargo row.
     */
    @OnClick({R.id.tvHuoConfirmXieyi, R.id.tvHuoInfoMingxi, R.id.tv_huo_confirm, R.id.llHuoConfirmSendNewStartUserInfo, R.id.llHuoConfirmSendNewEndUserInfo, R.id.rlHuoInfo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llHuoConfirmSendNewStartUserInfo:
                // showBottomDialog reads isStartInput for its titles, its Config targets and the
                // address it saves, so the flag must be set before the dialog is shown.
                isStartInput = true;

                showBottomDialog();
                break;
            case R.id.llHuoConfirmSendNewEndUserInfo:
                isStartInput = false;

                showBottomDialog();

                break;
            case R.id.tv_huo_confirm:
                // Submission needs the three segment prices and the started total request that set
                // isAllreadyPush; earlier taps only get a toast.
                if (isAllreadyPush) {

                    regExtra();
                } else {
                    ToastUtil.show(HuoConfirmSendNewActivity2022.this, "请输入正确的信息再试 ...");
                }

                break;
            case R.id.tvHuoConfirmXieyi:
                startActivity(new Intent().setClass(this, MyWebViewActivity.class).putExtra("urls", "http://files.example/2021/05/15/98ed3c8840be1e85800ef03b8af88c37.html").putExtra("title", "货物运输协议"));
                break;
            case R.id.tvHuoInfoMingxi:

                showMingXiDialog();
                break;
            case R.id.rlHuoInfo:

                showHuoInfoBottomDialog();
                break;
            case R.id.dtHuoInfoBeizhu:
                startActivity(new Intent().setClass(this, OtherNeedsActivity.class));
                break;
        }
    }

    /***
     * 提交物流信息，构建extra模型
     */
    private void regExtra() {
        if (extra.getUserCenter() == null) {
            ToastUtil.show(HuoConfirmSendNewActivity2022.this, "4.该订单匹配不到物流司机，请联系客服");
            return;
        }
        if (extra.getUserEnd() == null) {
            ToastUtil.show(HuoConfirmSendNewActivity2022.this, "4.该订单匹配不到送货司机，请联系客服");
            return;
        }
        if (extra.getUserStart() == null) {
            ToastUtil.show(HuoConfirmSendNewActivity2022.this, "4.该订单匹配不到收货司机，请联系客服");
            return;
        }
        if (Config.getInstance().receiverPhone == null || Config.getInstance().receiverPhone.length() == 0) {

            DialogUtils.showErrorDialog(HuoConfirmSendNewActivity2022.this, "收货人电话为必填选项");
            return;
        }
        try {
            // Empty text counts as one piece; text Integer.parseInt cannot read stops submission
            // with a toast.
            Config.getInstance().ExpHuoNums = TextUtils.isEmpty(tvHuoInfoJiasnshu.getText().toString()) ? 1 : Integer.parseInt(tvHuoInfoJiasnshu.getText().toString());
        } catch (Exception e) {
            ToastUtil.show(getApplicationContext(), "货物件数请输入整数");
            return;
        }
        // The progress dialog is hidden again in the save callbacks.
        showMyDialog();
        extra.setPriceStart(startPrice);
        extra.setPriceCenter(centerPrice);
        extra.setPriceEnd(endPrice);
        extra.setOrderCommitStartSts(1);
        extra.setOrderCommitEndsts(1);
        extra.setOrderCommitJSSts(1);
        //判断是否有推荐人
        UserForYifa currentUser = BmobUser.getCurrentUser(UserForYifa.class);
        // The recommender's share is centerPrice × ratio, rounded to cents: for example,
        // centerPrice 3.0 and a ratio of 0.1 give 0.3.
        if (currentUser.getRecommendUser() != null) {
            extra.setOrderRecommendSts(1);
            double price = Math.round(centerPrice * Constants.RECOMMEND_PRICE_BI * 100) / 100.0;
            extra.setPriceRecommend(price);
            extra.setUserRecommend(currentUser.getRecommendUser());
        } else {

            UserForYifa myUserInfo = new UserForYifa();
            myUserInfo.setObjectId("UkSKn99H");

        }
        //自送、自取时对应段由用户自己承担
        if (isZiSong) {
            // Self-delivery to the start: the current user stands in as the start user, the start
            // price is zeroed, and the line-haul user becomes the current holder.
            extra.setUserStart(currentUser);
            extra.setPriceStart(0.0);
            extra.setUserCurrent(extra.getUserCenter());
        }
        if (isZiQu) {
            // Self-collection at the end: the delivery price is zeroed and the current user stands
            // in as the end user.
            extra.setPriceEnd(0.0);
            extra.setUserEnd(currentUser);
        }

        extra.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if (e == null) {
                    // The pickup user picked by the nearest-start query is passed on; regExtra's
                    // self-delivery branch does not change this Config value.
                    commitGoodsInfo(Config.getInstance().isJingZhunDriver);
                } else {
                    hideMyDialog();
                    ToastUtil.show(HuoConfirmSendNewActivity2022.this, "提交订单失败 " + e.getErrorCode() + e.getMessage());
                }

            }
        });
    }

    /***
     * 提交物流信息，构建物流模型
     *
     * @param userForYifa
     */
    private void commitGoodsInfo(UserForYifa userForYifa) {

        try {
            Config.getInstance().ExpHuoTiji = Double.parseDouble(tvHuoInfoTiJi.getText().toString());
        } catch (Exception e) {
            ToastUtil.show(getApplicationContext(), "货物体积请输入整数或者小数");
            return;
        }
        try {
            Config.getInstance().ExpHuoWeight = Double.parseDouble(tvHuoInfoZhongliangXuanze.getText().toString());
        } catch (Exception e) {
            ToastUtil.show(getApplicationContext(), "货物重量请输入整数或者小数");
            return;
        }
        try {
            //如果是空的可以不填
            if (TextUtils.isEmpty(tvHuoInfoJiasnshu.getText().toString())) {
                Config.getInstance().ExpHuoNums = 1;
            } else {
                Config.getInstance().ExpHuoNums = Integer.parseInt(tvHuoInfoJiasnshu.getText().toString());

            }
        } catch (Exception e) {
            ToastUtil.show(getApplicationContext(), "货物件数请输入整数");
            return;
        }
        // Rounds each segment price to cents again, the same way setFinalPrice does, before they
        // are stored on good.
        startPrice = Math.round(startPrice * 100) / 100.0;
        centerPrice = Math.round(centerPrice * 100) / 100.0;
        endPrice = Math.round(endPrice * 100) / 100.0;

        UserForYifa currentUser = BmobUser.getCurrentUser(UserForYifa.class);

        good.setPriceCenter(centerPrice);

        good.setPriceStart(startPrice);
        good.setPriceEnd(endPrice);
        good.setPriceBaojia(Config.getInstance().priceBaojia);
        // finalPrice already reflects the self-service switches from the last distance callback,
        // while the segment prices above are the unadjusted ones.
        good.setPrice(finalPrice);
        good.setsExpHuoType(tvHuoInfoLeixingXuanze.getText().toString());
        System.out.println("goodtime " + good.getsExpUserTime());
        good.setGoodsExtra(extra);
        // Orders start with pay state 0; updatePayState is what writes a different value.
        good.setExpHuoPay(0);
        // Empty for immediate orders, because setBooking clears it when booking mode is switched
        // off.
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
        good.setUser(currentUser);
        // Read from extra after regExtra may have swapped in the current user for self-service
        // segments, so the names follow that choice.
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
        // Hands the same object to MyJourneyActivity through a static field, assigned before the
        // save has been started.
        MyJourneyActivity.goodTemp = good;


        if (currentUser.getRecommendUser() != null) {
            //如果有推荐人 把父表对象存进子表
            good.setUserRecommend(currentUser.getRecommendUser());

        }
        good.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if (e == null) {
                    hideMyDialog();
                    //下完单后 给三位司机发通知
                    sendMsgToThreeDrivers();
                    // Config is cleared only after a successful save, so a failed submission keeps
                    // the addresses and contacts for another attempt.
                    Config.getInstance().clearInfo();
                    startActivity(new Intent().setClass(getApplicationContext(), MapHuoWuActivity.class).putExtra("goodExtra", extra));
                    finish();
                } else {
                    LogUtils.e("提交订单失败onFailure " + e.getErrorCode() + e.getMessage());
                    hideMyDialog();
                    ToastUtil.show(HuoConfirmSendNewActivity2022.this, "提交订单失败 " + e.getErrorCode() + e.getMessage());
                }

            }
        });
    }

    /**
     * Sends the new-order message to each of the three usernames in extra and does nothing unless
     * all three are set. For self-service segments one of these usernames is the current user.
     */
    private void sendMsgToThreeDrivers() {
        if (extra.getUserCenter() == null) {
            return;
        }
        if (extra.getUserEnd() == null) {
            return;
        }
        if (extra.getUserStart() == null) {
            return;
        }
        LogUtils.e("给三位司机发通知");
        CrashApplication.getInstance().getChatManager().sendMessage(null, extra.getUserStart().getUsername(), Constants.MSG_NEW_ORDER);
        CrashApplication.getInstance().getChatManager().sendMessage(null, extra.getUserCenter().getUsername(), Constants.MSG_NEW_ORDER);
        CrashApplication.getInstance().getChatManager().sendMessage(null, extra.getUserEnd().getUsername(), Constants.MSG_NEW_ORDER);
    }

    /**
     * Queries only when both start and end city and area are filled in. Any successful response,
     * including an empty list, sets both rate strings to "0.3" and marks the template ready, while
     * a failure only logs and leaves isGetBmobYunFei unchanged.
     */
    private void searchPrice() {
        if (!TextUtils.isEmpty(config().startArea) && !TextUtils.isEmpty(config().startCity)
                && !TextUtils.isEmpty(config().endArea) && !TextUtils.isEmpty(config().endCity)) {
            new Person();
            BmobQuery<Person> query = new BmobQuery<Person>();
            query.addWhereEqualTo("endArea", config().endArea);
            query.addWhereEqualTo("startArea", config().startArea);
            query.findObjects(new FindListener<Person>() {
                @Override
                public void done(List<Person> object, BmobException e) {
                    if (e == null) {
                        LogUtils.e("同步运费模板成功  数组大小不能为0   --" + object.size());
                        priceForVolume = "0.3";
                        priceForWeight = "0.3";
                        isGetBmobYunFei = true;
                    } else {
                        LogUtils.e("同步运费模板的参数startCityPro" + config().startCity + " " + config().startArea + " endPro " + config().endCity + " " + config().endArea);
                        LogUtils.e("同步运费模板失败" + e.getErrorCode() + e.getErrorCode());
                    }
                }
            });
        }
    }

    /**
     * One dialog serves both sender and receiver, chosen by isStartInput. Only non-empty inputs
     * overwrite Config, so fields left blank keep their earlier values.
     */
    public void showBottomDialog() {

        Dialog dialog = new Dialog(this, R.style.BottomDialogTheme);
        View contentView = View.inflate(this, R.layout.dialog_huo_confirm_input_contact_info, null);
        dialog.setContentView(contentView);
        //得到Window 默认显示dialog其实是显示在一个Window上面的，contentview相当于中间的一个View
        Window dialogWindow = dialog.getWindow();
        //设置位置
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置大小
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvIndexBottomTitleIcon = contentView.findViewById(R.id.tvIndexBottomTitleIcon);
        TextView tvIndexBottomTitle = contentView.findViewById(R.id.tvIndexBottomTitle);
        TextView tvMapIndexcontent = contentView.findViewById(R.id.tvMapIndexcontent);
        LinearLayout llIndexBottomLayoutCheckBox = contentView.findViewById(R.id.llIndexBottomLayoutCheckBox);
        EditText edIndexBottomSendName = contentView.findViewById(R.id.edIndexBottomSendName);
        EditText edIndexBottomSendPhone = contentView.findViewById(R.id.edIndexBottomSendPhone);
        EditText edIndexBottomSendTorii = contentView.findViewById(R.id.edIndexBottomSendTorii);
        CheckBox cbIndexBottomSaveAddress = contentView.findViewById(R.id.cbIndexBottomSaveAddress);
        tvMapIndexcontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStartInput) {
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
                // Other receiver fields are already stored when this check runs. A missing phone
                // keeps the dialog open and skips saving the address.
                if (!isStartInput) {
                    if (edIndexBottomSendPhone.getText().toString().length() == 0) {
                        DialogUtils.showErrorDialog(HuoConfirmSendNewActivity2022.this, "收货人电话为必填选项");
                        return;
                    }
                }
                // The address is saved only when the box is ticked, and saveAddress uses the
                // Config values just written.
                if (cbIndexBottomSaveAddress.isChecked()) {
                    saveAddress();
                }
                dialog.dismiss();
            }
        });
        // The layout defaults to the sender form; receiver mode changes the title, icon, button
        // text, hint and backgrounds.
        if (isStartInput) {
            cbIndexBottomSaveAddress.setChecked(Config.getInstance().isSaveStartAddInfo);
        } else {
            tvIndexBottomTitle.setText("收件人信息");
            tvIndexBottomTitleIcon.setText("收");
            tvIndexBottomTitleIcon.setBackgroundResource(R.drawable.circle_index_ji_orange);
            tvMapIndexcontent.setText("确认收货信息");
            edIndexBottomSendPhone.setHint("联系电话(必填)");
            tvMapIndexcontent.setBackgroundResource(R.drawable.bg_index_bootom_confirm);
            cbIndexBottomSaveAddress.setChecked(Config.getInstance().isSaveEndAddInfo);
        }

        // Touching outside does not close it, so the confirm button is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();//显示dialog

    }

    /**
     * Returns early without a sender name. A null phone still prints as "null" through string
     * concatenation.
     */
    private void setStartUserInfo() {
        if (Config.getInstance().sendName == null || Config.getInstance().sendName.length() == 0) {
            return;
        }
        tvHuoConfirmSendNewStartUserInfo.setText(Config.getInstance().sendName + "\t\t" + Config.getInstance().sendPhone);
    }

    /**
     * Same rule for the receiver: a name is needed before the row is shown.
     */
    private void setEndUserInfo() {
        if (Config.getInstance().receiverName == null || Config.getInstance().receiverName.length() == 0) {
            return;

        }
        tvHuoConfirmSendNewEndUserInfo.setText(Config.getInstance().receiverName + "\t\t" + Config.getInstance().receiverPhone);

    }

    /**
     * Defaults to the sender side; onClick sets it before each contact dialog opens.
     */
    private boolean isStartInput = true;

    /**
     * Builds an address record for the side chosen by isStartInput from the current Config fields,
     * owned by the logged-in user. The save result is only logged, so a failed save is not shown
     * to the user.
     */
    private void saveAddress() {
        AddressTempModle addressTempModle;
        if (isStartInput) {
            addressTempModle = new AddressTempModle(
                    Config.getInstance().sendName,
                    Config.getInstance().sendPhone,
                    Config.getInstance().gpsAddStartStr,
                    Config.getInstance().startCity,
                    Config.getInstance().startArea,
                    Config.getInstance().sendTorii,
                    Config.getInstance().gpsAddStart,
                    "");
            addressTempModle.setProvince(Config.getInstance().startProvince);
        } else {
            addressTempModle = new AddressTempModle(
                    Config.getInstance().receiverName,
                    Config.getInstance().receiverPhone,
                    Config.getInstance().gpsAddFinishStr,
                    Config.getInstance().endCity,
                    Config.getInstance().endArea,
                    Config.getInstance().receiverTorii,
                    Config.getInstance().gpsAddFinish,
                    "");
            addressTempModle.setProvince(Config.getInstance().endProvince);

        }
        addressTempModle.setMyUser(BmobUser.getCurrentUser(UserForYifa.class));
        addressTempModle.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                LogUtil.e("保存用户发件地址信息" + s);


            }
        });
    }


    /**
     * Events of this type are only logged; nothing on the screen changes.
     */
    @Subscribe
    public void onEvent(OtherNeedsInfoModle otherNeedsInfoModle) {
        LogUtil.e("--" + otherNeedsInfoModle.toString());
    }

    /**
     * Balances the register call in initView so the bus drops its reference to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Written by the tier choice in judgeZiSongZiQu and read in its distance callback, so it holds
     * the unit price of the latest run.
     */
    double danPrice = 0;


    /**
     * Adds 30 rows, each with a name from MyRandNameUtils.getStarTel and a random time between
     * yesterday's and today's date. In "已拼成1车 " the span [3, 5) colours the characters "1车".
     */
    private void setViewFliperItem() {
        for (int i = 0; i < 30; i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_list_huo_confirm_new_pindan, null);
            TextView tvHuoInfoConfirmPindanName = inflate.findViewById(R.id.tvHuoInfoConfirmPindanName);
            TextView tvHuoInfoConfirmPindanTime = inflate.findViewById(R.id.tvHuoInfoConfirmPindanTime);
            TextView tvHuoInfoConfirmPindanPerson = inflate.findViewById(R.id.tvHuoInfoConfirmPindanPerson);
            tvHuoInfoConfirmPindanName.setText(MyRandNameUtils.getStarTel() + "");
            SpannableString spannableString = new SpannableString("已拼成1车 ");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff3c2a"));
            spannableString.setSpan(colorSpan, 3, 5, 0);
            tvHuoInfoConfirmPindanPerson.setText(spannableString);
            Date date = new Date();
            SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            Date date2 = MyRandNameUtils.randomDate(sim.format(calendar.getTime()), sim.format(date));
            // The hh pattern is a 12-hour clock without an AM/PM marker.
            tvHuoInfoConfirmPindanTime.setText(new SimpleDateFormat("yyyy-MM-dd hh:mm").format(date2) + "");
            viewFlipper.addView(inflate);

        }
    }

    /**
     * Creates a new dialog each time and rebinds the cargo EditText fields to it. The goods type
     * is prefilled from the OLDHUOLEIXING preference, and the image view opens a single-image
     * gallery picker whose result arrives in onActivityResult with request code 188.
     */
    public void showHuoInfoBottomDialog() {

        Dialog dialog = new Dialog(this, R.style.BottomDialogTheme);
        View contentView = View.inflate(this, R.layout.dialog_huo_confirm_new_huoinfo, null);
        dialog.setContentView(contentView);
        //得到Window 默认显示dialog其实是显示在一个Window上面的，contentview相当于中间的一个View
        Window dialogWindow = dialog.getWindow();
        //设置位置
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置大小
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();//显示dialog
        // Cleared here so that confirming a reopened dialog does not append to the previous
        // summary.
        tempHuoInfoStr = "";

        tvHuoInfoTiJi = contentView.findViewById(R.id.tvHuoInfoTiJi);
        tvHuoInfoZhongliangXuanze = contentView.findViewById(R.id.tvHuoInfoZhongliangXuanze);
        tvHuoInfoJiasnshu = contentView.findViewById(R.id.tvHuoInfoJiasnshu);
        rlHuoInfoZhongliang = contentView.findViewById(R.id.rlHuoInfoZhongliang);
        etHuoInfoChang = contentView.findViewById(R.id.etHuoInfoChang);
        etHuoInfoKuan = contentView.findViewById(R.id.etHuoInfoKuan);
        etHuoInfoGao = contentView.findViewById(R.id.etHuoInfoGao);
        tvHuoInfoLeixingXuanze = contentView.findViewById(R.id.tvHuoInfoLeixingXuanze);
        if (!TextUtils.isEmpty(SharePreferenceUtils.getString(this, "OLDHUOLEIXING"))) {
            tvHuoInfoLeixingXuanze.setText(SharePreferenceUtils.getString(this, "OLDHUOLEIXING"));

        }
        img_card1 = contentView.findViewById(R.id.img_card1);

        img_card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(HuoConfirmSendNewActivity2022.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(188);
            }
        });
        List<String> mLabels = new ArrayList<String>();
        mLabels.add("裸装");
        mLabels.add("托盘");
        mLabels.add("捆扎");
        mLabels.add("木箱");
        mLabels.add("纸箱");
        mLabels.add("其他");
        LabelsView lsvHuoConfirmInfoDialogBaozhuang = contentView.findViewById(R.id.lsvHuoConfirmInfoDialogBaozhuang);
        // The list indices are the positions getSelectLabels returns; the label listeners only
        // log.
        lsvHuoConfirmInfoDialogBaozhuang.setLabels(mLabels);
        lsvHuoConfirmInfoDialogBaozhuang.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                LogUtil.e("onLabelClick" + position + data);
            }
        });
        lsvHuoConfirmInfoDialogBaozhuang.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                LogUtil.e("onLabelSelectChange" + position + data);

            }
        });

        contentView.findViewById(R.id.tv_huo_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // asycSearchDriver reads the volume and weight fields of this dialog, so it runs
                // before the dialog is dismissed.
                asycSearchDriver();
                // Stored even when empty, so blank text clears the prefill the next time the
                // dialog opens.
                SharePreferenceUtils.putString(HuoConfirmSendNewActivity2022.this, "OLDHUOLEIXING", tvHuoInfoLeixingXuanze.getText().toString());


                if (!TextUtils.isEmpty(tvHuoInfoLeixingXuanze.getText().toString())) {
                    tempHuoInfoStr += tvHuoInfoLeixingXuanze.getText().toString() + " ";
                }
                if (!TextUtils.isEmpty(tvHuoInfoTiJi.getText().toString())) {
                    tempHuoInfoStr += tvHuoInfoTiJi.getText().toString() + "方 ";
                }
                if (!TextUtils.isEmpty(tvHuoInfoZhongliangXuanze.getText().toString())) {
                    tempHuoInfoStr += tvHuoInfoZhongliangXuanze.getText().toString() + "吨 ";
                }
                if (lsvHuoConfirmInfoDialogBaozhuang.getSelectLabels() != null && lsvHuoConfirmInfoDialogBaozhuang.getSelectLabels().size() > 0) {
                    // Only the first selected position is used: selecting 木箱 gives position 3, and
                    // the summary for type X, volume 5 and weight 1 becomes "X 5方 1吨 木箱 ".
                    tempHuoInfoStr += mLabels.get(lsvHuoConfirmInfoDialogBaozhuang.getSelectLabels().get(0)) + " ";
                }
                tvHuoInfoIn.setText(tempHuoInfoStr);
                dialog.dismiss();

            }
        });
    }

    /**
     * The last uploaded file and its URL, replaced by each successful upload.
     */
    BmobFile bmobFile;
    String imgUrl;
    /**
     * Request code for the second picker result path; it has to match the code used when that
     * picker is launched.
     */
    int IMAGE_PICKER = 9997;

    /**
     * Both branches decode the chosen file to a bitmap and upload it with uploadblock. Only after
     * a successful upload do they attach the file to good, show the preview and record the URL; a
     * failed upload shows an error dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // Reads only the first item; the gallery is set to exactly one selection.
            String path = result.get(0).getRealPath();

            Bitmap bm = BitmapFactory.decodeFile(path);
            bmobFile = new BmobFile(new File(path));
            bmobFile.uploadblock(new UploadFileListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        good.setfExpImg(bmobFile);
                        img_card1.setImageBitmap(bm);
                        imgUrl = bmobFile.getUrl();
                    } else {
                        DialogUtils.showErrorDialog(HuoConfirmSendNewActivity2022.this, "上传失败，请稍后再试");
                    }
                }

                @Override
                public void onProgress(Integer value) {

                }
            });
        }
        // Checked separately from the first branch. If result code 1004 arrives without data or
        // with another request code, the toast 没有数据 is shown.
        if (resultCode == 1004) {
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                LogUtils.e("images" + images);
                Bitmap bm = BitmapFactory.decodeFile(images.get(0).path);
                bmobFile = new BmobFile(new File(images.get(0).path));
                bmobFile.uploadblock(new UploadFileListener() {
                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            good.setfExpImg(bmobFile);
                            img_card1.setImageBitmap(bm);
                            imgUrl = bmobFile.getUrl();
                        } else {
                            DialogUtils.showErrorDialog(HuoConfirmSendNewActivity2022.this, "上传失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onProgress(Integer value) {

                    }
                });
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }


    }
}
