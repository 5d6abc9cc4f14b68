/*
 * Shows the signed-in user's wallet from Bmob records and starts the withdrawal flow. initData
 * queries up to 500 of the user's UserBucketHistory records, newest first. It sums every price
 * into allProce, prices with commitStatus 1 into noCommitProce, and prices created today into
 * currentDay. Only noCommitProce is displayed, and that text also acts as the withdrawal button. A
 * broadcast receiver is registered in onCreate and unregistered in onDestroy. It re-runs the query
 * on "refereshOrder" and calls judgeCommitPrice on "refereshOrderCOMMIT_PRICE".
 */
package com.obsato.yifaexp.MyUserCenter.bucket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obsato.yifaexp.MyUserCenter.MyCommitPriceActivity;
import com.obsato.yifaexp.MyUserCenter.MyRecommendDetailActivity;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.CommitPriceReq;
import com.obsato.yifaexp.model.UserBucketHistory;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.FailedlWrite;
import com.obsato.yifaexp.utils.LogUtils;
import com.obsato.yifaexp.utils.StringUtil;
import com.obsato.yifaexp.utils.ToastUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyBucketActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the formatted not-yet-withdrawn total and doubles as the withdrawal button; onCreate
     * assigns it and sets this activity as its click listener.
     */
    TextView tvMyOrderNoCommitPrice;

    TextView tvMyOrderDailyPrice;
    TextView tvMyOrderCurrentPrice;
    TextView tvMyOrderSum;
    TextView tvMyOrderAllPrice;
    private RelativeLayout rlMyOrderCommitPrice, rlMyOrderCommitPrice2;
    TextView tvNoComPriceTitle, tvAllPriceTitle, tvAllPriceTitle2;

    private EditText ed_tel = null;
    private Button btn_message_submit = null;
    UserForYifa user;
    private RelativeLayout rl_phone;
    /**
     * Holds the records from the latest successful query and is replaced as a whole; the
     * tvAllPriceTitle case copies it into the extra sent to MyRecommendDetailActivity.
     */
    List<UserBucketHistory> list = new ArrayList<>();
    /**
     * Running sums built in the initData callback: allProce takes every price, noCommitProce only
     * prices whose commitStatus is 1, and currentDay only prices created on the current date.
     */
    private double allProce = 0d, noCommitProce = 0d, currentDay = 0d;

    @BindView(R.id.ivBucketNodata)
    ImageView ivBucketNodata;

    /**
     * Created and registered in initBroad and unregistered in onDestroy, so the two calls must
     * stay paired.
     */
    OrderStatusChangeReceiver orderStatusChangeReceiver;

    /**
     * Replaced with a new progress dialog on each showProgressDialog call; dismissProgressDialog
     * closes the latest one.
     */
    SweetAlertDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_bucket_new);
        super.onCreate(savedInstanceState);
        TextView textView = findViewById(R.id.title);
        textView.setText("我的钱包");
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        findViewById(R.id.imgvPoiTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read once here; initData finishes the activity when it is null, and onClick relies on it
        // being set.
        user = BmobUser.getCurrentUser(UserForYifa.class);
        tvMyOrderNoCommitPrice = findViewById(R.id.tvMyOrderNoCommitPrice);
        tvMyOrderNoCommitPrice.setOnClickListener(this);
        initData();
        // initBroad still runs when initData finishes the activity for a missing user, so
        // onDestroy always has a registered receiver to unregister.
        initBroad();
    }

    /**
     * Passed as object ids, with orderNoArr as order numbers, into the withdrawal request built by
     * sendCommitToAdmin.
     */
    ArrayList objectIdArr = new ArrayList();
    ArrayList orderNoArr = new ArrayList();

    @Override
    public void onClick(View v) {
        // Several ids share one branch, and the last cases forward the click with callOnClick,
        // which runs the other view's listener only if it has one.
        switch (v.getId()) {
            case R.id.tvMyOrderNoCommitPrice:
            case R.id.btn_message_submit:
                // An exact zero blocks withdrawal: if no record has commitStatus 1, the sum stays
                // 0d and only a toast is shown.
                if (noCommitProce == 0) {
                    ToastUtil.showLong(this, "提现金额需大于0");

                    return;
                }
                // A null extra string opens MyCommitPriceActivity with the amount under the
                // "noCommitProce" extra; otherwise a confirmation dialog leads to
                // judgeCommitPrice.
                if (user.getUserExtraStr() == null) {
                    startActivity(new Intent().setClass(this, MyCommitPriceActivity.class)
                            .putExtra("noCommitProce", noCommitProce));

                } else {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("申请提现")
                            .setContentText("")
                            .setConfirmText("确认")
                            .setCancelText("取消")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // The dialog is dismissed before judgeCommitPrice runs, so any
                                    // dialog that method opens is not stacked on top of it.
                                    sweetAlertDialog.dismiss();
                                    judgeCommitPrice();
                                }
                            })
                            .show();

                }

                break;
            case R.id.tvAllPriceTitle:
                ArrayList arrayList = new ArrayList();
                // The records are copied into an ArrayList because putExtra takes it as a
                // Serializable, which also requires each record to be serializable when the intent
                // is sent.
                arrayList.addAll(list);
                startActivity(new Intent()
                        .putExtra("goodListDetail", arrayList)
                        .setClass(this, MyRecommendDetailActivity.class));
                break;
            case R.id.tvAllPriceTitle2:
                tvAllPriceTitle.callOnClick();
                break;
            case R.id.rlMyOrderCommitPrice2:
                rlMyOrderCommitPrice.callOnClick();
                break;
            case R.id.tvMyOrderDailyPrice:
                tvNoComPriceTitle.callOnClick();
                break;
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string, rewrites it as "yyyyMMddHHmmss" digits and appends
     * userName. If parsing fails, it returns "" and userName is not appended.
     */
    private String searchOrderInfo(String orderCreateTime, String userName) {
        String orderNo = "";
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date createDate = dateFormat1.parse(orderCreateTime);
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyyMMddHHmmss");
            orderNo = dateFormat2.format(createDate);
            orderNo += userName;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return orderNo;

    }

    private void initData() {
        showProgressDialog();
        // Totals are reset so that a reload triggered by the "refereshOrder" broadcast does not
        // add onto the previous sums.
        allProce = 0d;
        noCommitProce = 0d;
        if (user == null) {
            ToastUtil.showShort(getApplicationContext(), "用户未登陆");
            finish();
            return;
        }
        BmobQuery query = new BmobQuery<UserBucketHistory>();
        // Expands the good and userSiji pointer fields so that the related objects arrive with
        // each record in the same query.
        query.include("good,userSiji");
        BmobUser.getCurrentUser(UserForYifa.class).getUsername();
        query.addWhereEqualTo("userKehu", user);
        // Only records belonging to this user are counted; with "-createdAt" sorting newest first,
        // records beyond the newest 500 are left out of every sum.
        query.setLimit(500);
        query.order("-createdAt");
        query.findObjects(new FindListener<UserBucketHistory>() {
            @Override
            public void done(List<UserBucketHistory> records, BmobException e) {
                // Dismissed before checking the result, so the progress dialog closes on both
                // success and failure.
                dismissProgressDialog();
                if (e == null) {
                    // An empty result returns early, which keeps the no-data image visible and
                    // leaves the displayed amount unchanged.
                    if (records.size() == 0) {
                        ToastUtil.showShort(getApplicationContext(), "无数据返回");
                        return;
                    }else {
                        ivBucketNodata.setVisibility(View.GONE);
                    }
                    list = records;
                    for (int i = 0; i < records.size(); i++) {
                        // status 1: amount not yet withdrawn
                        if (records.get(i).getCommitStatus()==1){
                            noCommitProce +=records.get(i).getPrice();
                        }
                        allProce += records.get(i).getPrice();
                        // A record counts as today's when its createdAt string contains today's
                        // date in yyyy-MM-dd form, so this relies on createdAt beginning with that
                        // pattern.
                        if (records.get(i).getCreatedAt().contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
                            currentDay += records.get(i).getPrice();
                        }
                    }
                    tvMyOrderNoCommitPrice.setText(StringUtil.getReallyPriceFormat(noCommitProce));

                } else {

                    // A failure is reported four ways, each with the Bmob error code and message:
                    // error dialog, toast, log and crash file.
                    DialogUtils.showErrorDialog(MyBucketActivity.this, "查询订单失败，请检查您的网络" + e.getErrorCode() + e.getMessage());
                    ToastUtil.showShort(getApplicationContext(), "无数据返回" + e.getMessage() + e.getErrorCode());
                    LogUtils.e("BMOB订单查询失败" + "  " + e.getMessage() + e.getErrorCode());
                    FailedlWrite.writeCrashInfoToFile("BMOB订单查询失败" + "  " + e.getMessage() + e.getErrorCode());


                }
            }
        });
    }

    private void showProgressDialog() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#ff8903"));
        pDialog.setTitleText("订单获取中，请稍后...");
        // Cancelable, so the user can close the spinner with back before the query answers; the
        // callback still runs afterwards.
        pDialog.setCancelable(true);
        pDialog.show();
    }

    private void dismissProgressDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    void initBroad() {
        //注册订单状态变化广播
        IntentFilter filter = new IntentFilter();
        // Action strings must match exactly what senders broadcast, because onReceive compares
        // them with equals.
        filter.addAction("refereshOrder");
        filter.addAction("refereshOrderCOMMIT_PRICE");
        orderStatusChangeReceiver = new OrderStatusChangeReceiver();
        registerReceiver(orderStatusChangeReceiver, filter);
    }

    private class OrderStatusChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The first action reloads and re-sums the records; the second goes straight to
            // judgeCommitPrice without reloading.
            if (intent.getAction().equals("refereshOrder")) {
                initData();
            } else if (intent.getAction().equals("refereshOrderCOMMIT_PRICE")) {
                judgeCommitPrice();
            }
        }
    }

    private void judgeCommitPrice() {


    }

    private void sendCommitToAdmin() {
        CommitPriceReq commitPriceReq = new CommitPriceReq();
        commitPriceReq.setListObjectIds(objectIdArr);
        commitPriceReq.setOrderNoNums(orderNoArr);
        // The request carries order status 2, price type 1, the current user, and the whole
        // noCommitProce amount as the money field.
        commitPriceReq.setOrderCommitStatus(2);
        commitPriceReq.setCommitPriceType(1);
        commitPriceReq.setUser(BmobUser.getCurrentUser(UserForYifa.class));
        commitPriceReq.setMoney(noCommitProce);
        // The display is zeroed and both commit rows lose their listeners before the save answers,
        // so those rows cannot start a second request while it is pending.
        setResetCommit();
        commitPriceReq.save(new SaveListener<String>() {
            @Override
            public void done(String o, BmobException e) {
                if (e == null) {

                    // Both outcomes are shown in a dialog, and the failure dialog includes the
                    // Bmob error code and message.
                    DialogUtils.showSuccessDialog(MyBucketActivity.this, "申请提现成功，请等待管理员审核打款");
                    LogUtils.e("111111");

                } else {
                    LogUtils.e("22222222" + e.getMessage() + e.getErrorCode());
                    DialogUtils.showErrorDialog(MyBucketActivity.this, "申请提现金额失败,请稍后再试 " + e.getErrorCode() + e.getMessage());
                }
            }
        });
    }

    private void setResetCommit() {
        // tvMyOrderNoCommitPrice keeps its own click listener; only the two row views are cleared.
        tvMyOrderNoCommitPrice.setText(StringUtil.getPriceFormat(0d));
        findViewById(R.id.rlMyOrderCommitPrice).setOnClickListener(null);
        findViewById(R.id.rlMyOrderCommitPrice2).setOnClickListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(orderStatusChangeReceiver);
    }
}
