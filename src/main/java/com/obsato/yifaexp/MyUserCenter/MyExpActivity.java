/*
 * Lists the orders in which the logged-in user is the receiver, and sends a tapped order either to
 * a pay-on-delivery prompt or to the map screen. Loading runs as two chained Bmob queries:
 * initData finds GoodsForYifaExtra records whose receiverPhone equals the username, then
 * searchGoods fetches the GoodsForYifa rows that point at them and fills list and the adapter. The
 * click handler reads list by row position and hands the chosen order to other screens through
 * static fields. A "refereshOrder" broadcast runs the whole load again.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.HuoConfirmSendActivity;
import com.obsato.yifaexp.map.adapter.MyJourneyAdapter;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.GoodsForYifaExtra;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.FailedlWrite;
import com.obsato.yifaexp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyExpActivity extends BaseActivity {
    ListView lvMyJourney=null;
    MyJourneyAdapter adapter;
    public static GoodsForYifa goodTemp;
    /**
     * Holds the orders last returned by searchGoods; onItemClick indexes it with the row position,
     * so it must hold the same object the adapter was given.
     */
    List<GoodsForYifa> list=new ArrayList<>();
    /**
     * Registered in onCreate through initBroad and unregistered in onDestroy.
     */
    OrderStatusChangeReceiver orderStatusChangeReceiver;
    LottieAnimationView animation_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exp);
        // initView must run before initData because the query callbacks write into adapter, which
        // initView creates.
        initView();
        initData();
        initBroad();
    }

    @Override
    public void initView() {
        ((TextView)findViewById(R.id.title)).setText("我的收货");
        lvMyJourney=findViewById(R.id.lvMyJourney);
        adapter=new MyJourneyAdapter(getApplicationContext());
        lvMyJourney.setAdapter(adapter);
        animation_view=findViewById(R.id.animation_view);
        // Hides the animation view once a pass reaches its last frame, that is when the animated
        // fraction is exactly 1.0.
        animation_view.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(animation.getAnimatedFraction()==1.0f){
                    animation_view.setVisibility(View.GONE);
                }
            }
        });
        lvMyJourney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // State 0 or 15 stops here with a toast saying the order is cancelled or finished;
                // every other state goes on to the payment check.
                if(list.get(position).getiGoodState()==0||list.get(position).getiGoodState()==15){
                    ToastUtil.show(getApplicationContext(),"订单已取消或者已完成");
                }else {
                    // ExpHuoPay 2 marks an order the receiver must pay on arrival, so a warning
                    // dialog leads to the payment step instead of opening the map directly.
                    if(list.get(position).getExpHuoPay()==2){
                        new SweetAlertDialog(MyExpActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("需要支付")
                                .setContentText("该笔订单为到付单，需要收货方付款")
                                .setConfirmText("去付款")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // The chosen order and its extra record are published
                                        // through static fields of MyJourneyActivity and
                                        // HuoConfirmSendActivity, and this activity is stored as
                                        // MapHuoWuActivity.mCon, before needPayDestiny is called
                                        // with the order's price.
                                        MyJourneyActivity.goodTemp=list.get(position);
                                        HuoConfirmSendActivity.extra=MyJourneyActivity.goodTemp.getGoodsExtra();
                                        MapHuoWuActivity.mCon=MyExpActivity.this;
                                        MapHuoWuActivity.needPayDestiny(MyExpActivity.this,true,true,list.get(position).getPrice());
                                    }
                                })
                                .show();
                    }else {
                        // Same hand-off through static fields as the payment path, then
                        // MapHuoWuActivity opens with isMyShouhuo set to true.
                        MyJourneyActivity.goodTemp=list.get(position);
                        HuoConfirmSendActivity.extra=MyJourneyActivity.goodTemp.getGoodsExtra();
                        System.out.println(MyJourneyActivity.goodTemp.getObjectId()+"*-*-*-*-");
                        startActivity(new Intent().setClass(getApplicationContext(), MapHuoWuActivity.class)
                                .putExtra("isMyShouhuo",true));
                    }
                }
            }
        });
        // The back arrow simply finishes this screen.
        findViewById(R.id.imgvPoiTitleBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 返回，与finish效果相同

                finish();
            }
        });
    }

    private void initData() {
        BmobQuery<GoodsForYifaExtra> query = new BmobQuery<>();
        // The current user's username is matched against receiverPhone, and results come newest
        // first, so only orders addressed to this user are found.
        query.addWhereEqualTo("receiverPhone", BmobUser.getCurrentUser(UserForYifa.class).getUsername());
        query.order("-createdAt");
        query.findObjects(new FindListener<GoodsForYifaExtra>() {
            @Override
            public void done(List<GoodsForYifaExtra> extras, BmobException e) {
                dismissProgressDialog();
                if (e == null) {
                    searchGoods(extras);
                }else {
                    DialogUtils.showErrorDialog(MyExpActivity.this,"客户端查询我的订单失败，请检查您的网络"+e.getErrorCode()+e.getMessage());
                    FailedlWrite.writeCrashInfoToFile("客户端查询订单失败"+e.getErrorCode()+e.getMessage());
                }
            }

        });

    }
    private void searchGoods( List<GoodsForYifaExtra> extras) {
        // Collects the extra ids; for example extras [A, B] give [A's id, B's id], and the next
        // query asks for every GoodsForYifa whose goodsExtra pointer is one of them.
        List<String> extraIds = new ArrayList();
        for (int i = 0; i < extras.size(); i++) {
            extraIds.add(extras.get(i).getObjectId());
        }
        BmobQuery<GoodsForYifa> goodsQuery = new BmobQuery<>();
        goodsQuery.addWhereContainedIn("goodsExtra", extraIds);
        // include makes Bmob return the referenced user and the extra's userCurrent and userStart
        // objects in the same response, so the adapter and later screens can read them without
        // more queries.
        goodsQuery.include("user,goodsExtra.userCurrent,goodsExtra.userStart");
        goodsQuery.order("-createdAt");
        goodsQuery.findObjects(new FindListener<GoodsForYifa>() {
            @Override
            public void done(List<GoodsForYifa> object, BmobException e) {
                dismissProgressDialog();
                if (e == null) {
                    // An empty result only shows a toast; list and the adapter keep whatever they
                    // held before.
                    if (object.size() == 0)  ToastUtil.showShort(getApplicationContext(),("无数据返回"));
                    else {
                        // list and the adapter receive the same object, which keeps click
                        // positions aligned with the rows' data.
                        list=object;
                        adapter.setList(object);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showShort(getApplicationContext(),("无数据返回" + e.getMessage() + e.getErrorCode()));
                }
            }
        });
    }
    /**
     * Set only by showProgressDialog; dismissProgressDialog allows it to be null.
     */
    SweetAlertDialog pDialog;
    /**
     * 显示进度类对话框
     */
    private void showProgressDialog() {
        pDialog = new SweetAlertDialog(MyExpActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#ff8903"));
        pDialog.setTitleText("数据获取中，请稍后...");
        pDialog.setCancelable(true);
        pDialog.show();
    }

    /**
     * 隐藏进度类对话框
     */
    private void dismissProgressDialog() {
        // pDialog is null until showProgressDialog has run, so the query callbacks can call this
        // at any time.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
    void initBroad(){
        IntentFilter filter = new IntentFilter();
        // The action string must match exactly what senders broadcast; onReceive checks it again.
        filter.addAction("refereshOrder");
        orderStatusChangeReceiver = new OrderStatusChangeReceiver();
        registerReceiver(orderStatusChangeReceiver, filter);//注册广播监听者
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initBroad; each onCreate registers one new receiver and
        // this removes it.
        unregisterReceiver(orderStatusChangeReceiver);
    }
    private class OrderStatusChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // A matching broadcast repeats both queries from the start, replacing list only when
            // the result is not empty.
            if (intent.getAction().equals("refereshOrder")) {
                initData();
            }  }
                            }
}
