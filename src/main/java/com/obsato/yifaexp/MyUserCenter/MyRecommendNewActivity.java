/*
 * Shows the signed-in user's recommendation earnings and lets them request a payout of the part
 * not yet requested. onCreate reads the current Bmob user, starts an asynchronous query for goods
 * whose userRecommend is that user, and registers a broadcast receiver. The list is built only
 * when the Lottie animation finishes. initData sums each fetched good's recommendation price into
 * the total, pending (status 1) and today's amounts, and keeps the goods in the shared list that
 * the adapter, the detail screen and the payout flow all read. A payout runs onClick →
 * judgeCommitPrice, which batch-sets every status-1 extra to 2, then sendCommitToAdmin saves a
 * CommitPriceReq and setResetCommit clears the local pending state.
 */
package com.obsato.yifaexp.MyUserCenter;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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

import com.airbnb.lottie.LottieAnimationView;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.adapter.baseadapter.CommonAdapter;
import com.obsato.yifaexp.map.adapter.baseadapter.ViewHolder;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.CommitPriceReq;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.GoodsForYifaExtra;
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

public class MyRecommendNewActivity extends BaseActivity implements View.OnClickListener{
    TextView tvAllPriceTitle,tvAllPriceTitle2;
    @BindView(R.id.rc_recommond)
    RecyclerView rcRecommond;
    TextView tvMyOrderSum, tvMyOrderAllPrice;
    LottieAnimationView animation_view;
    SweetAlertDialog pDialog;
    TextView tvMyOrderDailyPrice,tvDeliverGoodConfirm;
    TextView tvNoComPriceTitle;
    private RelativeLayout rlMyOrderCommitPrice, rlMyOrderCommitPrice2;
    OrderStatusChangeReceiver orderStatusChangeReceiver;
    TextView tvMyOrderNoCommitPrice;
    UserForYifa user;
    private RelativeLayout rl_phone;
    private EditText ed_tel= null;
    private Button btn_message_submit= null;
    /**
     * Shared by the adapter, the detail screen and judgeCommitPrice. initData refills it in place
     * with clear and addAll, so the adapter keeps the same instance.
     */
    List<GoodsForYifa> list=new ArrayList<>();
    /**
     * initData resets all three before summing. allProce adds every fetched good, noCommitProce
     * only goods with status 1, and currentDay only goods whose extra was created on the device's
     * current date.
     */
    private double allProce = 0;
    private double noCommitProce = 0;
    private double currentDay = 0;
    // 本次提现涉及的订单 objectId 与订单号
    ArrayList objectIdArr = new ArrayList();
    /**
     * Filled in step with objectIdArr, so the same index refers to the same good.
     * sendCommitToAdmin sends both lists.
     */
    ArrayList orderNoArr = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bucket_new);
        ((TextView)findViewById(R.id.title)).setText("我的钱包");
        // Looked up directly by R.id.rcRecommond, which is a different id from the one named in
        // @BindView.
        rcRecommond =  findViewById(R.id.rcRecommond);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        findViewById(R.id.imgvPoiTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must be read before initData, which finishes the activity when it is null. onClick also
        // dereferences it through getUserExtraStr.
        user = BmobUser.getCurrentUser(UserForYifa.class);
        tvMyOrderNoCommitPrice = findViewById(R.id.tvMyOrderNoCommitPrice);
        tvMyOrderNoCommitPrice.setOnClickListener(MyRecommendNewActivity.this);
        // The query is asynchronous, so the list may still be empty when the animation ends and
        // initRecylview attaches it.
        initData();
        initBroad();
        animation_view =  findViewById(R.id.animation_view);
        animation_view.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Runs only at the final frame: the animation is stopped and hidden, and the
                // adapter is created. Goods loaded earlier show at once, and goods loaded later
                // reach the screen through notifyDataSetChanged in initData.
                if (animation.getAnimatedFraction() == 1.0f) {
                    animation_view.cancelAnimation();
                    animation_view.setVisibility(View.GONE);
                    initRecylview();
                }
            }
        });
        btn_message_submit = findViewById(R.id.btn_message_submit);
        tvDeliverGoodConfirm = findViewById(R.id.tvDeliverGoodConfirm);
        tvDeliverGoodConfirm.setOnClickListener(this);
        btn_message_submit.setOnClickListener(this);
        findViewById(R.id.tvAllPriceTitle).setOnClickListener(this);
    }

    /**
     * 隐藏推荐人输入区域
     */
    private void yincangtuijianren() {
        rl_phone.setVisibility(View.GONE);
        btn_message_submit.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDeliverGoodConfirm:
                DialogUtils.showSuccessDialog(this,"充值接口尽在...");
                break;
            case R.id.tvMyOrderNoCommitPrice:
            case R.id.btn_message_submit:
                // An exact comparison with 0. After setResetCommit the amount is 0, so a second
                // request is refused until initData reloads the goods.
                if (noCommitProce == 0) {
                    ToastUtil.showLong(MyRecommendNewActivity.this, "提现金额需大于0");
                    return;
                }
                // 未填写提现信息时先进入提现信息页面
                if (user.getUserExtraStr() == null) {
                    startActivity(new Intent().setClass(MyRecommendNewActivity.this, MyCommitPriceActivity.class)
                            .putExtra("noCommitProce", noCommitProce));
                    return;
                }
                new SweetAlertDialog(MyRecommendNewActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("申请提现")
                        .setContentText("")
                        .setConfirmText("确认")
                        .setCancelText("取消")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Closes the dialog before starting the batch update.
                                sDialog.dismiss();
                                judgeCommitPrice();
                            }
                        })
                        .show();
                break;
            case R.id.tvAllPriceTitle:
                // Declared as an ArrayList so that the Serializable overload of putExtra carries
                // the goods to MyRecommendDetailActivity.
                ArrayList listDe = new ArrayList();
                listDe.addAll(list);
                startActivity(new Intent().putExtra("goodListDetail", listDe).setClass(MyRecommendNewActivity.this, MyRecommendDetailActivity.class));
                break;
            case R.id.tvMyOrderDailyPrice:
                tvNoComPriceTitle.callOnClick();
                break;
            case R.id.rlMyOrderCommitPrice2:
                rlMyOrderCommitPrice.callOnClick();
                break;
            case R.id.tvAllPriceTitle2:
                tvAllPriceTitle.callOnClick();
                break;
        }
    }

    /**
     * 用户设置推荐人
     * @param tel
     */
    private void searchUser(String tel) {
        // The recommender is the first user whose username equals tel. The current user is updated
        // with that user, and the cached user is then refetched. Only when both succeed is the
        // input area hidden. Each failure point shows its own numbered error.
        BmobQuery<UserForYifa> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereEqualTo("username", tel);
        //执行查询方法
        bmobQuery.findObjects(new FindListener<UserForYifa>() {
            @Override
            public void done(List<UserForYifa> object, BmobException e) {
                if (e == null) {
                    if (object != null && object.size() > 0) {
                        //更新指定字段为新的值
                        UserForYifa currentUser = BmobUser.getCurrentUser(UserForYifa.class);
                        currentUser.setRecommendUser(object.get(0));
                        currentUser.update(new UpdateListener() {
                            @Override
                            public void done(BmobException e) {
                                if (e == null) {
                                    // Refreshes the locally cached current user, so later
                                    // getCurrentUser calls see the new recommender.
                                    BmobUser.fetchUserInfo(new FetchUserInfoListener<BmobUser>() {
                                        @Override
                                        public void done(BmobUser bmobUser, BmobException e) {
                                            if (e == null) {
                                                DialogUtils.showSuccessDialog(MyRecommendNewActivity.this,"设置成功");
                                                yincangtuijianren();
                                            } else {
                                                LogUtils.e("更新用户信息" + e.getErrorCode() + e.getMessage());
                                                DialogUtils.showErrorDialog(MyRecommendNewActivity.this,"1.更新推荐人失败，请检查您的网络稍后再试" + e.getMessage() + e.getErrorCode());
                                            }
                                        }
                                    });
                                } else {
                                    DialogUtils.showErrorDialog(MyRecommendNewActivity.this,"2.更新推荐人失败，请检查您的网络稍后再试" + e.getMessage() + e.getErrorCode());
                                }
                            }
                        });
                    } else {
                        DialogUtils.showErrorDialog(MyRecommendNewActivity.this,"平台查无此用户，请检查您输入的电话是否正确");
                    }
                }
                else{
                    DialogUtils.showErrorDialog(MyRecommendNewActivity.this,"设置推荐人失败，请检查你的网络稍后再试" + e.getErrorCode() + e.getMessage());
                }
            }
        });
    }


    private void initData() {
        // Resetting here keeps a reload triggered by the refereshOrder broadcast from adding to
        // the previous totals.
        allProce = 0;
        noCommitProce = 0;
        currentDay = 0;
        if (user == null) {
            ToastUtil.showShort(getApplicationContext(), "用户未登陆");
            finish();
            return;
        }
        BmobQuery<GoodsForYifa> goodsQuery = new BmobQuery<GoodsForYifa>();
        // Both pointers must be included, because the loops below and the adapter dereference
        // getGoodsExtra and getUser.
        goodsQuery.include("user,goodsExtra");
        String usernum=   BmobUser.getCurrentUser(UserForYifa.class).getUsername();
        goodsQuery.addWhereEqualTo("userRecommend", user);
        // At most 500 goods, newest first, so the totals cover only those.
        goodsQuery.setLimit(500);
        goodsQuery.order("-createdAt");
        goodsQuery.findObjects(new FindListener<GoodsForYifa>() {
            @Override
            public void done(List<GoodsForYifa> object, BmobException e) {
                // Safe when no progress dialog was ever created, because pDialog is null-checked.
                dismissProgressDialog();
                if (e == null) {
                    // An empty result returns before list.clear, so the totals stay at zero while
                    // the list and the label keep their previous contents.
                    if (object.size() == 0) {
                        ToastUtil.showShort(getApplicationContext(), "无数据返回");
                        return;
                    }
                    list.clear();
                    list.addAll(object);
                    for (int i = 0; i < object.size(); i++) {
                        // Status 1 means the amount has not been requested yet. judgeCommitPrice
                        // moves it to 2.
                        if (object.get(i).getGoodsExtra().getOrderRecommendSts() == 1) {
                            noCommitProce += object.get(i).getGoodsExtra().getPriceRecommend();
                        }
                        allProce += object.get(i).getGoodsExtra().getPriceRecommend();
                        // The current date as yyyy-MM-dd is matched as a substring of the extra's
                        // createdAt text, so only extras created on that calendar day count.
                        String timeYMD = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        if ((object.get(i).getGoodsExtra().getCreatedAt()).contains(timeYMD)) {
                            currentDay += object.get(i).getGoodsExtra().getPriceRecommend();
                        }
                    }
                    tvMyOrderNoCommitPrice.setText(StringUtil.getReallyPriceFormat(noCommitProce));
                    // The adapter exists only after the animation has ended. Before that,
                    // initRecylview will pick up the already filled list.
                    if (rcRecommond.getAdapter() != null) {
                        rcRecommond.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    DialogUtils.showErrorDialog(MyRecommendNewActivity.this,"查询订单失败，请检查您的网络" + e.getErrorCode() + e.getMessage());
                    ToastUtil.showShort(getApplicationContext(), "无数据返回" + e.getMessage() + e.getErrorCode());
                    LogUtils.e("BMOB订单查询失败  " + e.getMessage() + e.getErrorCode());
                    FailedlWrite.writeCrashInfoToFile("BMOB订单查询失败  " + e.getMessage() + e.getErrorCode());
                }
            }
        });
    }

    /**
     * 获取数据提示框
     */
    private void showProgressDialog() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#ff8903"));
        pDialog.setTitleText("订单获取中，请稍后...");
        pDialog.setCancelable(true);
        pDialog.show();
    }

    /**
     * 数据加载完成，提示框消失
     */
    private void dismissProgressDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * 初始化监听器
     */
    void initBroad() {
        IntentFilter intentFilter = new IntentFilter();
        // refereshOrder reloads the goods and refereshOrderCOMMIT_PRICE starts the payout batch.
        // See OrderStatusChangeReceiver.
        intentFilter.addAction("refereshOrder");
        intentFilter.addAction("refereshOrderCOMMIT_PRICE");
        orderStatusChangeReceiver = new OrderStatusChangeReceiver();
        registerReceiver(orderStatusChangeReceiver, intentFilter);
    }

    /**
     * 内部类 控制监听器方法
     */
    private class OrderStatusChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("refereshOrder")) {
                initData();
            } else if (intent.getAction().equals("refereshOrderCOMMIT_PRICE")) {
                judgeCommitPrice();
            }
        }
    }


    /**
     * 判断是否有待提现订单，批量将提现状态修改，提现状态为待提现
     */
    private void judgeCommitPrice() {
        // Each status-1 good gets a fresh extra holding only its objectId and status 2, so the
        // batch update changes just that field. The two arrays are cleared first so ids from an
        // earlier request are not sent again.
        List<BmobObject> extras = new ArrayList<BmobObject>();
        objectIdArr.clear();
        orderNoArr.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getGoodsExtra().getOrderRecommendSts() == 1) {
                GoodsForYifaExtra extra = new GoodsForYifaExtra();
                extra.setObjectId(list.get(i).getGoodsExtra().getObjectId());
                extra.setOrderRecommendSts(2);
                extras.add(extra);
                objectIdArr.add(list.get(i).getObjectId());
                // The order number comes from the good's createdAt and its owner's username, which
                // requires the user pointer to be included.
                String orderNo = searchOrderInfo(list.get(i).getCreatedAt(), list.get(i).getUser().getUsername());
                orderNoArr.add(orderNo);
            }
        }
        // Only if the whole batch call succeeds is the payout request saved. On failure the local
        // list keeps status 1, so the user can try again.
        new BmobBatch().updateBatch(extras).doBatch(new QueryListListener<BatchResult>() {
            @Override

            public void done(List<BatchResult> results, BmobException e) {
                if (e == null) {
                    // sendCommitToAdmin reads objectIdArr, orderNoArr and noCommitProce as this
                    // method left them.
                    sendCommitToAdmin();
                    for (int i = 0; i < results.size(); i++) {
                        BmobException ex = results.get(i).getError();
                    }
                } else {
                    DialogUtils.showErrorDialog(MyRecommendNewActivity.this,"申请提现金额失败 " + e.getErrorCode() + e.getMessage());
                }
            }
        });
    }

    // 创建时间 yyyy-MM-dd HH:mm:ss 转为 yyyyMMddHHmmss，再拼接用户标识作为订单号
    private String searchOrderInfo(String createTime, String userName) {
        // If the text does not match the pattern, an empty string is returned. orderNoArr still
        // gets one entry per good, so it stays aligned with objectIdArr.
        String OrderCreateTime;
        SimpleDateFormat parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date createDate = parse.parse(createTime);
            SimpleDateFormat tran = new SimpleDateFormat("yyyyMMddHHmmss");
            OrderCreateTime = tran.format(createDate);
            return OrderCreateTime + userName;
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 发送提现请求
     */
    private void sendCommitToAdmin() {
        // The request records the good ids, the order numbers, status 2, type 1, the current user
        // and the pending amount.
        CommitPriceReq sendCommit = new CommitPriceReq();
        sendCommit.setListObjectIds(objectIdArr);
        sendCommit.setOrderNoNums(orderNoArr);
        sendCommit.setOrderCommitStatus(2);
        sendCommit.setCommitPriceType(1);
        UserForYifa user = BmobUser.getCurrentUser(UserForYifa.class);
        sendCommit.setUser(user);
        // The amount must be read before setResetCommit sets noCommitProce to 0. Reversing the two
        // lines would send 0.
        sendCommit.setMoney(noCommitProce);
        // 重置数据
        setResetCommit();
        // The save is asynchronous, and the local state is already reset even if it fails.
        sendCommit.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if (e == null) {
                    DialogUtils.showSuccessDialog(MyRecommendNewActivity.this,"申请提现成功，请等待管理员审核打款");
                    LogUtils.e("111111");
                } else {
                    LogUtils.e("22222222" + e.getMessage() + e.getErrorCode());
                    DialogUtils.showErrorDialog(MyRecommendNewActivity.this,"申请提现金额失败,请稍后再试 " + e.getErrorCode() + e.getMessage());
                }
            }
        });
    }

    /**
     * 重置页面上的待提现数据
     */
    private void setResetCommit() {
        // Mirrors the server batch locally by moving status 1 to 2, so a repeated judgeCommitPrice
        // before a reload finds nothing to request. The label then shows 0 and both commit layouts
        // lose their click listeners.
        noCommitProce = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getGoodsExtra().getOrderRecommendSts() == 1) {
                list.get(i).getGoodsExtra().setOrderRecommendSts(2);
            }
        }
        tvMyOrderNoCommitPrice.setText(StringUtil.getPriceFormat(0));
        findViewById(R.id.rlMyOrderCommitPrice).setOnClickListener(null);
        findViewById(R.id.rlMyOrderCommitPrice2).setOnClickListener(null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initBroad, which onCreate calls once.
        unregisterReceiver(orderStatusChangeReceiver);
    }

    /**
     * 初始化列表
     */
    private void initRecylview() {
        Intent opennIntent = getIntent();
        LinearLayoutManager recommendLayout = new LinearLayoutManager(MyRecommendNewActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rcRecommond.setVisibility(View.VISIBLE);
        rcRecommond.setLayoutManager(recommendLayout);
        // Bound to the same list instance that initData mutates, so notifyDataSetChanged is enough
        // to show new data.
        CommonAdapter orderAdapter = new CommonAdapter<GoodsForYifa>(MyRecommendNewActivity.this, R.layout.item_list_recmmend_detail, list) {
            @Override
            public void convert(ViewHolder holder, GoodsForYifa indexBean) {
                // Each row shows the good's createdAt text and "+ " followed by its formatted
                // recommendation price.
                holder.setText(R.id.user_time, indexBean.getCreatedAt());
                holder.setText(R.id.send_money, "+ " + StringUtil.getReallyPriceFormat(indexBean.getGoodsExtra().getPriceRecommend()));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

            }
        };
        rcRecommond.setAdapter(orderAdapter);
    }
}
