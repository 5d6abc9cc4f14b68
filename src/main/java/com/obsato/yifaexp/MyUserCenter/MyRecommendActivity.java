/*
 * Shows the logged-in user's commission from orders they are the recommender on, and lets them set
 * their own recommender or request a withdrawal. onCreate reads the current Bmob user, wires the
 * views, then initData queries up to 500 GoodsForYifa rows whose userRecommend is this user and
 * sums three totals from each order's extra record. A withdrawal runs judgeCommitPrice, then
 * sendCommitToAdmin, then setResetCommit: pending orders (recommend status 1) are batch-updated to
 * status 2, then a CommitPriceReq with their ids and order numbers is saved. The list field must
 * already be filled by initData, since every later step reads it. A receiver registered in
 * onCreate and removed in onDestroy can rerun initData or judgeCommitPrice.
 */
package com.obsato.yifaexp.MyUserCenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.bmob.v3.BmobBatch;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BatchResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obsato.yifaexp.R;
import com.obsato.yifaexp.model.CommitPriceReq;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.GoodsForYifaExtra;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.FailedlWrite;
import com.obsato.yifaexp.utils.LogUtils;
import com.obsato.yifaexp.utils.StringUtil;
import com.obsato.yifaexp.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/****
 *   我的佣金，先同步在提到服务器
 *
 */

public class MyRecommendActivity extends Activity implements View.OnClickListener {

    /**
     * Created and registered in initBroad and unregistered in onDestroy, so it must be set before
     * the activity is destroyed.
     */
    OrderStatusChangeReceiver orderStatusChangeReceiver;

    private RelativeLayout rlMyOrderCommitPrice;
    private RelativeLayout rlMyOrderCommitPrice2;

    TextView tvAllPriceTitle;
    TextView tvAllPriceTitle2;


    TextView tvNoComPriceTitle;
    TextView tvMyOrderCurrentPrice;
    TextView tvMyOrderNoCommitPrice;
    TextView tvMyOrderAllPrice;
    TextView tvMyOrderSum;
    TextView tvMyOrderDailyPrice;


    SweetAlertDialog pDialog;

    /**
     * Read once in onCreate and null when no one is logged in, in which case initData shows a
     * toast and finishes the activity.
     */
    UserForYifa user;


    private EditText ed_tel=null;
    private Button btn_message_submit=null;
    private RelativeLayout rl_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);

        TextView tv = findViewById(R.id.title);
        tv.setText("我的佣金");

        ed_tel=findViewById(R.id.ed_tel);


        findViewById(R.id.imgvPoiTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvMyOrderCurrentPrice = findViewById(R.id.tvMyOrderCurrentPrice);
        tvMyOrderNoCommitPrice = findViewById(R.id.tvMyOrderNoCommitPrice);
        tvMyOrderAllPrice = findViewById(R.id.tvMyOrderAllPrice);

        tvMyOrderSum = findViewById(R.id.tvMyOrderSum);

        btn_message_submit = findViewById(R.id.btn_message_submit);
        btn_message_submit.setOnClickListener(this);
        rl_phone=findViewById(R.id.rl_phone);
        user= BmobUser.getCurrentUser(UserForYifa.class);
        TextView view=findViewById(R.id.journeyTvUName);
        // An empty account name is shown instead of failing when no user is logged in.
        view.setText("账号:"+(user==null ? "" : user.getUsername()));

        // When a recommender with an objectId is already on record, the phone entry and submit
        // button are hidden, so the recommender can be set only once from this screen.
        if(user!=null && user.getRecommendUser()!=null && !TextUtils.isEmpty(user.getRecommendUser().getObjectId())){
            yincangtuijianren();
        }


        rlMyOrderCommitPrice = findViewById(R.id.rlMyOrderCommitPrice);
        rlMyOrderCommitPrice.setOnClickListener(this);
        rlMyOrderCommitPrice2 = findViewById(R.id.rlMyOrderCommitPrice2);
        rlMyOrderCommitPrice2.setOnClickListener(this);

        tvAllPriceTitle = findViewById(R.id.tvAllPriceTitle);
        tvAllPriceTitle.setOnClickListener(this);
        tvAllPriceTitle2 = findViewById(R.id.tvAllPriceTitle2);
        tvAllPriceTitle2.setOnClickListener(this);

        tvNoComPriceTitle = findViewById(R.id.tvNoComPriceTitle);
        tvNoComPriceTitle.setOnClickListener(this);

        tvMyOrderDailyPrice = findViewById(R.id.tvMyOrderDailyPrice);
        tvMyOrderDailyPrice.setOnClickListener(this);
        initData();
        initBroad();
    }

    /**
     * Hides the phone field and its submit button; used both when a recommender already exists and
     * after searchUser saves one.
     */
    private void yincangtuijianren() {
        rl_phone.setVisibility(View.GONE);
        btn_message_submit.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Secondary views forward to a primary view through callOnClick so they share its handler:
        // tvAllPriceTitle2 goes to tvAllPriceTitle, tvMyOrderDailyPrice to tvNoComPriceTitle,
        // rlMyOrderCommitPrice2 to rlMyOrderCommitPrice.
        switch (v.getId()) {
            case R.id.btn_message_submit:
                // An empty phone entry is ignored with no message; any other text is looked up as
                // a username.
                if(!TextUtils.isEmpty(ed_tel.getText().toString())){
                    searchUser(ed_tel.getText().toString());
                }

                break;
            case R.id.tvAllPriceTitle:
                // The orders are copied into a new ArrayList and passed as a serializable extra
                // under goodListDetail, the key MyRecommendDetailActivity reads back.
                ArrayList arr = new ArrayList();
                arr.addAll(list);
                startActivity(new Intent().putExtra("goodListDetail", arr).setClass(MyRecommendActivity.this, MyRecommendDetailActivity.class));
                break;
            case R.id.tvAllPriceTitle2:
                tvAllPriceTitle.callOnClick();
                break;
            case R.id.tvMyOrderDailyPrice:
                tvNoComPriceTitle.callOnClick();
                break;
            case R.id.rlMyOrderCommitPrice2:
                rlMyOrderCommitPrice.callOnClick();
                break;
            case R.id.tvNoComPriceTitle:

                // A zero pending total also covers the cases where initData found no orders or
                // setResetCommit already cleared it after a request.
                if (noCommitProce == 0) {
                    ToastUtil.showLong(MyRecommendActivity.this, "提现金额需大于0");
                    break;
                }
                // Without userExtraStr the user is sent to MyCommitPriceActivity with the pending
                // amount instead of seeing the confirmation dialog.
                if (user.getUserExtraStr() == null) {
                    startActivity(new Intent().setClass(MyRecommendActivity.this, MyCommitPriceActivity.class).putExtra("noCommitProce", noCommitProce));
                    break;
                }

                new SweetAlertDialog(MyRecommendActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // Confirming starts the batch status update; cancelling only
                                // closes the dialog.
                                judgeCommitPrice();

                            }
                        })
                        .show();

                break;
        }
    }

    /**
     * Finds a user whose username equals the entered phone number and saves it as the current
     * user's recommendUser, then refreshes the cached user before reporting success. Each failing
     * stage shows its own numbered error message with the Bmob code and message appended.
     */
    private void searchUser(String mobilePhoneNumber) {
        BmobQuery<UserForYifa> query = new BmobQuery<UserForYifa>();
        query.addWhereEqualTo("username", mobilePhoneNumber);
        //执行查询方法
        query.findObjects(new FindListener<UserForYifa>() {
            @Override
            public void done(List<UserForYifa> users, BmobException e) {
                if (e == null) {
                    if(users!=null && users.size()>0){

                        // Only the first match is used, and comparing objectIds stops the user
                        // from choosing themselves.
                        if(users.get(0).getObjectId().equals(user.getObjectId())){
                            DialogUtils.showErrorDialog(MyRecommendActivity.this,"不能设置自己为推荐人");
                            return;
                        }

                        // The update goes through a fresh current-user instance, so the user field
                        // keeps the values it was loaded with in onCreate.
                        UserForYifa yifa=BmobUser.getCurrentUser(UserForYifa.class);
                        yifa.setRecommendUser(users.get(0));
                        yifa.update(new UpdateListener() {
                            @Override
                            public void done(BmobException e) {
                                if(e==null){

                                    // Refreshing the cached current user lets later getCurrentUser
                                    // calls, such as the recommender check in onCreate, see the
                                    // new recommender.
                                    BmobUser.fetchUserInfo(new FetchUserInfoListener<BmobUser>() {
                                        @Override
                                        public void done(BmobUser user, BmobException e) {
                                            if(e==null){
                                                DialogUtils.showSuccessDialog(MyRecommendActivity.this,"设置成功");
                                                yincangtuijianren();

                                            }else{
                                                LogUtils.e("更新用户信息"+e.getErrorCode()+e.getMessage());
                                                DialogUtils.showErrorDialog(MyRecommendActivity.this,"1.更新推荐人失败，请检查您的网络稍后再试"+e.getMessage()+e.getErrorCode());
                                            }

                                        }
                                    });

                                }else{
                                    DialogUtils.showErrorDialog(MyRecommendActivity.this,"2.更新推荐人失败，请检查您的网络稍后再试"+e.getMessage()+e.getErrorCode());

                                }
                            }
                        });

                    }else{
                        DialogUtils.showErrorDialog(MyRecommendActivity.this,"平台查无此用户，请检查您输入的电话是否正确");
                    }

                }else{
                    DialogUtils.showErrorDialog(MyRecommendActivity.this,"设置推荐人失败，请检查你的网络稍后再试"+e.getErrorCode()+e.getMessage());
                }
            }
        });

    }


    /**
     * Totals filled by initData: the commission over all loaded orders, the part still at status 1
     * and so open for withdrawal, and the part whose extra record was created today.
     */
    private double allProce = 0f;
    private double noCommitProce = 0f;
    private double currentDay = 0f;

    /**
     * Orders from the last successful initData query, newest first; read by the detail click,
     * judgeCommitPrice and setResetCommit.
     */
    List<GoodsForYifa> list = new ArrayList<>();

    /**
     * The three totals are reset to 0 on every call, so a refresh from the receiver rebuilds them
     * instead of adding onto old sums.
     */
    private void initData() {
        showProgressDialog();
        allProce = 0f;
        noCommitProce = 0f;
        currentDay = 0f;
        if (user == null) {
            ToastUtil.showShort(getApplicationContext(), "用户未登陆");
            finish();
            return;
        }

        BmobQuery<GoodsForYifa> goodsQuery = new BmobQuery<GoodsForYifa>();
        // Including user and goodsExtra fills those pointers in the same response, which the loop
        // below and judgeCommitPrice dereference.
        goodsQuery.include("user,goodsExtra");

        BmobUser.getCurrentUser(UserForYifa.class).getUsername();
        goodsQuery.addWhereEqualTo("userRecommend", user);
        // At most 500 orders, newest first, are counted, so older orders fall outside every total.
        goodsQuery.setLimit(500);
        goodsQuery.order("-createdAt");
        goodsQuery.findObjects(new FindListener<GoodsForYifa>() {
            @Override
            public void done(List<GoodsForYifa> goods, BmobException e) {
                dismissProgressDialog();
                if (e == null) {
                    // On an empty result the totals stay 0, list keeps its previous contents and
                    // the text views are not updated.
                    if (goods.size() == 0) {
                        ToastUtil.showShort(getApplicationContext(), "无数据返回");
                        return;
                    }
                    list = goods;
                    for (int i = 0; i < goods.size(); i++) {

                        // For example, extras of (status 1, 5.0) and (status 2, 3.0) give
                        // noCommitProce 5.0 and allProce 8.0.
                        if (goods.get(i).getGoodsExtra().getOrderRecommendSts() == 1) {
                            noCommitProce += goods.get(i).getGoodsExtra().getPriceRecommend();
                        }
                        allProce += goods.get(i).getGoodsExtra().getPriceRecommend();
                        // Today's share is matched by checking whether the extra record's
                        // createdAt string contains today's date formatted as yyyy-MM-dd.
                        if (goods.get(i).getGoodsExtra().getCreatedAt().contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
                            currentDay += goods.get(i).getGoodsExtra().getPriceRecommend();
                        }

                    }

                    tvMyOrderNoCommitPrice.setText(StringUtil.getReallyPriceFormat(noCommitProce));

                    tvMyOrderAllPrice.setText(StringUtil.getReallyPriceFormat(allProce));
                    tvMyOrderSum.setText(goods.size() + "");
                    tvMyOrderCurrentPrice.setText(StringUtil.getReallyPriceFormat(currentDay));

                } else {
                    DialogUtils.showErrorDialog(MyRecommendActivity.this, "查询订单失败，请检查您的网络" + e.getErrorCode() + e.getMessage());
                    ToastUtil.showShort(getApplicationContext(), "无数据返回" + e.getMessage() + e.getErrorCode());
                    LogUtils.e("BMOB订单查询失败  " + e.getMessage() + e.getErrorCode());
                    FailedlWrite.writeCrashInfoToFile("BMOB订单查询失败  " + e.getMessage() + e.getErrorCode());
                }

            }
        });
    }


    /**
     * Each call creates a new dialog and replaces the pDialog reference; it is cancelable so a
     * slow query can be dismissed.
     */
    private void showProgressDialog(){
        pDialog = new SweetAlertDialog(MyRecommendActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#ff8903"));
        pDialog.setTitleText("订单获取中，请稍后...");
        pDialog.setCancelable(true);
        pDialog.show();
    }
    private void dismissProgressDialog(){
        if(pDialog!=null){
            pDialog.dismiss();
        }
    }

    /**
     * refereshOrder reloads the totals, and refereshOrderCOMMIT_PRICE runs the withdrawal batch;
     * RECEIVER_NOT_EXPORTED keeps other apps from sending either.
     */
    void initBroad() {
        IntentFilter ift;
        ift = new IntentFilter();
        ift.addAction("refereshOrder");
        ift.addAction("refereshOrderCOMMIT_PRICE");

        //创建广播接收者对象
        orderStatusChangeReceiver = new OrderStatusChangeReceiver();
        //注册广播
        ContextCompat.registerReceiver(this, orderStatusChangeReceiver, ift, ContextCompat.RECEIVER_NOT_EXPORTED);
    }



    /**
     * 提交申请
     */
    //申请提现
    private void judgeCommitPrice() {
        // Each partial GoodsForYifaExtra carries only an objectId and status 2, so the batch
        // changes just that field on each pending order's extra record.
        List<BmobObject> goodsYifas = new ArrayList<BmobObject>();
        // The two id lists are cleared and refilled in the same loop as the batch, so their
        // entries line up with the updated orders when sendCommitToAdmin reads them.
        objectIdArr.clear();
        orderNoArr.clear();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getGoodsExtra().getOrderRecommendSts() == 1) {
                GoodsForYifaExtra goodsForYifaExtra = new GoodsForYifaExtra();
                goodsForYifaExtra.setObjectId(list.get(i).getGoodsExtra().getObjectId());
                //0初始状态 1已结单  2选择提现状态 3具体提现成功
                goodsForYifaExtra.setOrderRecommendSts(2);
                goodsYifas.add(goodsForYifaExtra);
                objectIdArr.add(list.get(i).getObjectId());
                // The order number is built from the order's createdAt and its owner's username by
                // searchOrderInfo, which relies on the user include from initData.
                orderNoArr.add(searchOrderInfo(list.get(i).getCreatedAt(), list.get(i).getUser().getUsername()));
            }
        }
        new BmobBatch().updateBatch(goodsYifas).doBatch(new QueryListListener<BatchResult>() {

            @Override
            public void done(List<BatchResult> results, BmobException e) {
                if (e == null) {
                    // The withdrawal request is saved only after the whole batch call reports no
                    // error.
                    sendCommitToAdmin();
                    for (int i = 0; i < results.size(); i++) {
                        results.get(i).getError();
                    }
                } else {
                    DialogUtils.showErrorDialog(MyRecommendActivity.this, "申请提现金额失败 " + e.getErrorCode() + e.getMessage());

                }
            }

        });

    }

    /**
     * Hold the GoodsForYifa objectId and derived order number of each order moved to status 2, in
     * the same order; sent inside the CommitPriceReq.
     */
    ArrayList objectIdArr = new ArrayList();
    ArrayList orderNoArr = new ArrayList();

    /**
     * Reparses createdAt from yyyy-MM-dd HH:mm:ss into the 14-digit form yyyyMMddHHmmss and
     * appends the username; an unparsable time yields an empty string.
     */
    private String searchOrderInfo(String orderCreateTime, String userName) {

        Date d = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            d = sdf.parse(orderCreateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String orderName = sdf.format(d);
        return orderName + userName;

    }

    /**
     * Saves a CommitPriceReq with the pending order ids and numbers, status 2, type 1, the current
     * user and the pending amount.
     */
    private void sendCommitToAdmin() {
        CommitPriceReq req = new CommitPriceReq();
        req.setListObjectIds(objectIdArr);
        req.setOrderNoNums(orderNoArr);
        req.setOrderCommitStatus(2);
        req.setCommitPriceType(1);
        req.setUser(BmobUser.getCurrentUser(UserForYifa.class));
        // The amount is read here before setResetCommit sets noCommitProce to 0; the screen is
        // reset before the save result is known.
        req.setMoney(noCommitProce);
        setResetCommit();
        req.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if (e == null) {
                    DialogUtils.showSuccessDialog(MyRecommendActivity.this, "申请提现成功，请等待管理员审核打款");
                    LogUtils.e("111111");
                } else {
                    LogUtils.e("22222222" + e.getMessage() + e.getErrorCode());
                    DialogUtils.showErrorDialog(MyRecommendActivity.this, "申请提现金额失败,请稍后再试 " + e.getErrorCode() + e.getMessage());
                }
            }
        });

    }


    /**
     * Applies the server change locally: pending orders in list move to status 2, the pending
     * total shows 0, and both withdraw click targets lose their listeners so no second request
     * starts from them.
     */
    private void setResetCommit() {

        noCommitProce = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getGoodsExtra().getOrderRecommendSts() == 1) {
                list.get(i).getGoodsExtra().setOrderRecommendSts(2);
            }
        }
        tvMyOrderNoCommitPrice.setText(StringUtil.getPriceFormat(0));
        findViewById(R.id.tvNoComPriceTitle).setOnClickListener(null);
        findViewById(R.id.tvMyOrderDailyPrice).setOnClickListener(null);
    }

    private class OrderStatusChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("refereshOrder")) {
                initData();
            } else if (intent.getAction().equals("refereshOrderCOMMIT_PRICE")) {
                // This path skips the confirmation dialog and the zero-amount check that the click
                // handler applies.
                judgeCommitPrice();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initBroad.
        unregisterReceiver(orderStatusChangeReceiver);
    }

}
