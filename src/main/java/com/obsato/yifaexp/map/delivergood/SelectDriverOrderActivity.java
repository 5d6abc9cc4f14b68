/*
 * Shows the driver quotes for one goods order as a list and lets the user pick one, after which
 * the order and its extras record are priced and saved on the backend. The order and the base fees
 * come in through the launching intent. The list is filled in one of two ways: quote rows queried
 * for the order, or, when config().isYouXiang is set, rows taken from JSON stored on the order or
 * generated and written back to it. A broadcast reloads the queried rows, and DeliveryFee events
 * on EventBus change the fee fields. The fee fields are shared by setup, the event handler, driver
 * selection and the cost breakdown dialog.
 */
package com.obsato.yifaexp.map.delivergood;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obsato.yifaexp.MyUserCenter.MyHttpUtils;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.PayOrderActivity;
import com.obsato.yifaexp.map.adapter.baseadapter.CommonAdapter;
import com.obsato.yifaexp.map.adapter.baseadapter.ViewHolder;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.SelectDriverOrderBo;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.model.eventbus.DeliveryFee;
import com.obsato.yifaexp.utils.Constants;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.LogUtils;
import com.obsato.yifaexp.utils.MyMapUtil;
import com.obsato.yifaexp.utils.MyRandNameUtils;
import com.obsato.yifaexp.utils.MyStringUtil;
import com.obsato.yifaexp.utils.PhoneCallUtils;
import com.obsato.yifaexp.utils.RandomCarNumGenerator;
import com.obsato.yifaexp.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The views are filled by ButterKnife.bind in initView, so none of these fields may be used before
 * that call.
 */
public class SelectDriverOrderActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView rcMemberList;

    @BindView(R.id.imgvPoiTitleBack)
    ImageView imgvPoiTitleBack;

    @BindView(R.id.imgvPoiTitleDelete)
    ImageView imgvPoiTitleDelete;

    @BindView(R.id.ivSelectDriverW8Bg)
    ImageView ivSelectDriverW8Bg;

    @BindView(R.id.tvOrderCollateDrivers)
    TextView tvOrderCollateDrivers;

    /**
     * The order being priced, read from the "good" intent extra; almost every handler reads or
     * changes it, so the extra is required.
     */
    GoodsForYifa good;

    /**
     * When false, confirming a successful selection opens PayOrderActivity; the intent default is
     * true, so a missing extra skips the payment screen.
     */
    boolean isDaofu = false;

    /**
     * Registered at the end of initView and unregistered in onDestroy; on each matching broadcast
     * it hides the waiting image and queries the quote rows again.
     */
    private BroadcastReceiver voiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constants.MSG_NEW_ORDER_SUBSCRIBE)) {
                LogUtils.e("接受刷新广播");
                ivSelectDriverW8Bg.setVisibility(View.GONE);
                initDriverData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_select_driver);
        // Registration needs the @Subscribe method onReceiveMsg, which receives DeliveryFee events
        // for as long as the activity lives.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        // allPrice ends up as centerPrice + startPrice + endPrice from the extras; for example 800
        // + 50 + 30 gives 880.
        isDaofu = getIntent().getBooleanExtra("isDaofu",true);
        allPrice = getIntent().getDoubleExtra("centerPrice", 0);
        double extraStartPrice = getIntent().getDoubleExtra("startPrice", 0);
        allPrice += extraStartPrice;
        double extraEndPrice = getIntent().getDoubleExtra("endPrice", 0);
        allPrice += extraEndPrice;
        centerPrice =  getIntent().getDoubleExtra("centerPrice",0);
        // The start and end fields are set only when both extras are nonzero; with start 50 and
        // end 0, allPrice still includes the 50 but startPrice stays 0, so later price splits
        // count it in the center part.
        if (extraEndPrice != 0 && extraStartPrice != 0){
            startPrice = extraStartPrice;
            endPrice = extraEndPrice;
        }
        LogUtils.e("SelectDriverOrderActivity得到的centerPrice"+centerPrice + "startPrice "+startPrice+" endPrice"+endPrice+" all"+allPrice);
        // A true isYouXiang extra hides the waiting image at once, while for other orders it stays
        // until the refresh broadcast arrives.
        if (getIntent().getBooleanExtra("isYouXiang", false)) {
            ivSelectDriverW8Bg.setVisibility(View.GONE);
        }
        good = (GoodsForYifa) getIntent().getSerializableExtra("good");

        // The driver count in this text comes from MyStringUtil.getRandNum and not from the loaded
        // quotes.
        tvOrderCollateDrivers.setText("当前" + MyStringUtil.getRandNum(10, 30) + "位司机正在线接单");

        imgvPoiTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the unchanged order on EventBus before closing so that any subscriber for
                // GoodsForYifa receives it.
                EventBus.getDefault().post(good);
                finish();
            }
        });
        imgvPoiTitleDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SweetAlertDialog(SelectDriverOrderActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("删除订单")
                        .setContentText("确定要删除订单吗")
                        .setCancelText("返回")
                        .setConfirmText("是的")
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // A new instance carrying only the objectId is enough to address
                                // the order's row for the delete.
                                GoodsForYifa good2 = new GoodsForYifa();
                                good2.setObjectId(good.getObjectId());
                                good2.delete(new UpdateListener() {
                                    @Override
                                    public void done(BmobException e) {
                                        if (e == null) {
                                            // The screen closes only after a successful delete; on
                                            // failure an error dialog with the message and error
                                            // code is shown and the screen stays open.
                                            finish();
                                        } else {
                                            DialogUtils.showErrorDialog(SelectDriverOrderActivity.this, "删除失败" + e.getMessage() + e.getErrorCode());
                                        }
                                    }
                                });
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        // The filter holds only MSG_NEW_ORDER_SUBSCRIBE, so the receiver sees no other action.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.MSG_NEW_ORDER_SUBSCRIBE);
        registerReceiver(voiceReceiver, filter);
    }

    /**
     * The account fetched by a fixed object id in initData, which becomes the assigned user and
     * driver name when good.isYouXiang is set; it stays null until that query returns.
     */
    private UserForYifa userZhangge;
    private double allPrice = 0;
    /**
     * startPrice and endPrice are the pickup and delivery parts that selection subtracts from a
     * quote to get the center part.
     */
    private double startPrice = 0;
    /**
     * startToComPrice and endToComPrice are set only by onReceiveMsg and are read only in the
     * recommendation fee.
     */
    private double startToComPrice = 0;
    private double endPrice = 0;
    private double endToComPrice = 0;
    private double centerPrice = 0;

    /**
     * The account fetch and the quote loading run side by side, and loading does not wait for the
     * fetch. A failed fetch closes the screen.
     */
    private void initData() {
        arrData.clear();
            BmobQuery<UserForYifa> bmobQuery = new BmobQuery<>();
            bmobQuery.getObject("e2fcdd4d09", new QueryListener<UserForYifa>() {
                @Override
                public void done(UserForYifa user, BmobException e) {
                    if (e == null) {
                        userZhangge = user;
                    } else {
                        ToastUtil.showLong(SelectDriverOrderActivity.this, "获取调度账号失败，请检查您的网络" + e.getErrorCode() + e.getMessage());
                        finish();
                    }
                }
            });
        if (config().isYouXiang) {
            //模拟网络延迟
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initServerData();
                }
            }, 2500);
        } else {
            initDriverData();
        }
    }

    /**
     * Each call creates a new adapter over the same arrData list, so rows added before the call
     * are shown. Rows are filled in convert2, which also receives the position.
     */
    private void setAdapter() {
        CommonAdapter<SelectDriverOrderBo> adapter = new CommonAdapter<SelectDriverOrderBo>(this, R.layout.list_item_collate_order_select_driver_new, arrData) {
            @Override
            public void convert(ViewHolder holder, SelectDriverOrderBo o) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }

            @Override
            public void convert2(ViewHolder holder, SelectDriverOrderBo driverOrder, int position) {
                super.convert2(holder, driverOrder, position);
                holder.setText(R.id.tvCollatePrice, "" + driverOrder.getPrice());
                holder.setText(R.id.tvCollateName, driverOrder.getCarNo() + " " + driverOrder.getDriverName());
                holder.setText(R.id.tvCollateChechang, driverOrder.getCarType());
                // The arrival line stays empty when a quote has no arrival time.
                holder.setText(R.id.tvCollateArriveTime, driverOrder.getGoodArriveTime() != null ? "直达 预计" + driverOrder.getGoodArriveTime() + "送达" : "");

                holder.getView(R.id.tvCollateOrderInfo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The quote's price string is parsed for selection; generated rows hold
                        // whole numbers such as "896".
                        selectDriver(driverOrder, Double.parseDouble(driverOrder.getPrice()));
                    }
                });
                holder.getView(R.id.tvCollateOrderInfoPhone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhoneCallUtils.call(driverOrder.getPhone(), SelectDriverOrderActivity.this);
                    }
                });
                holder.getView(R.id.tvCollateMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMingXiDialog(driverOrder.getPrice());
                    }
                });
            }


        };
        rcMemberList.setAdapter(adapter);
        // This subclass only forces canScrollVertically to return true.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rcMemberList.setLayoutManager(manager);
    }

    /**
     * Stored JSON on the order takes priority, so once rows are generated and saved, later visits
     * show the same quotes. Without it, rows are generated and stored. Both ways end in
     * setAdapter.
     */
    private void initServerData() {
        if (good.getServerPriceData() == null) {
            initRandomData();
        } else {
            String serData = good.getServerPriceData();
            Gson gson = new Gson();
            // The TypeToken keeps the generic List element type, which a plain List.class would
            // lose, so Gson builds SelectDriverOrderBo elements.
            List<SelectDriverOrderBo> boes = gson.fromJson(serData, new TypeToken<List<SelectDriverOrderBo>>() {
            }.getType());
            arrData.addAll(boes);
        }
        setAdapter();
    }

    /**
     * Builds a count of rows from getRandNum(3, 7). Each price is allPrice plus allPrice * r * i /
     * 1000, with r from getRandNum(48, 75). With allPrice 800, i = 2 and r = 60, that adds 96 for
     * 896, stored as "896" after the int cast. Row 0 always costs exactly allPrice.
     */
    private void initRandomData() {
        double price = allPrice;
        int rand = MyStringUtil.getRandNum(3, 7);
        for (int i = 0; i < rand; i++) {
            double danJia = MyStringUtil.getRandNum(48, 75) * price * i / 1000;

            double driverPrice = danJia + price;
            String qzhl = "";
            // The plate's province is picked at random between the order's start and end province.
            if (Math.random() > 0.5f) {
                qzhl = good.getStartProvince();
            } else {
                qzhl = good.getEndProvince();
            }
            String[] arrPrice = {"6.8米|高栏", "9.6米|高栏", "13米|平板", "17.5米|平板"};
            String[] arrPrice2 = {"6.8米|高栏", "9.6米|高栏"};
            SelectDriverOrderBo driverOrderBo;
            String carType = arrPrice[0];
            Random random = new Random();
            // On the long route, the last up to four rows take arrPrice[rand - i - 1], which stays
            // in 0..3, and earlier rows take index 3. With rand = 5, rows 0 to 4 get indexes 3, 3,
            // 2, 1, 0.
            if (MyMapUtil.circulateDistance(good.getGpsAddFinish(), good.getGpsAddStart()) / 1000f >= 1000) {
                if (i >= rand - 4) {
                    carType = arrPrice[rand - i - 1];
                } else {
                    carType = arrPrice[3];
                }

                driverOrderBo = new SelectDriverOrderBo(i, "", "", "", carType, (int) driverPrice + "", RandomCarNumGenerator.getCarNum(qzhl), MyRandNameUtils.generateLastName() + "师傅", "明天下午");

            } else {
                // On the short route, only the last two rows step down, so i = rand - 2 gives
                // index 1 and i = rand - 1 gives 0. Earlier rows use index 1.
                if (i >= rand - 2) {
                    carType = arrPrice2[rand - i - 1];
                } else {
                    carType = arrPrice2[1];
                }
                driverOrderBo = new SelectDriverOrderBo(i, "", "", "", carType, (int) driverPrice + "", RandomCarNumGenerator.getCarNum(qzhl), MyRandNameUtils.generateLastName() + "师傅", "明天下午");
            }
            driverOrderBo.setPhone("13000000000");
            arrData.add(driverOrderBo);
        }

        // The rows are saved as JSON on the order for initServerData to reuse. The update result
        // is ignored, so if it fails, the next visit generates a new set.
        Gson gson = new Gson();
        String json = gson.toJson(arrData);
        good.setServerPriceData(json);
        good.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {

            }
        });
    }

    /**
     * Shared row list: it is cleared by initData and initDriverData, filled by the loaders and
     * held by reference by each adapter.
     */
    List<SelectDriverOrderBo> arrData = new ArrayList<>();

    //查询该货物的真实司机报价
    private void initDriverData() {
        // Clearing first makes a broadcast refresh replace the rows instead of adding to them. On
        // a query error nothing further happens.
        arrData.clear();
        BmobQuery<SelectDriverOrderBo> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereEqualTo("goodOid", good.getObjectId());
        bmobQuery.findObjects(new FindListener<SelectDriverOrderBo>() {
            @Override
            public void done(List<SelectDriverOrderBo> list, BmobException e) {
                if (e == null) {
                    arrData.addAll(list);
                    setAdapter();
                }
            }
        });


    }

    /**
     * After confirmation, the steps run in order: progress dialog, driver SMS, then assigned user
     * and price split on the extras record, then the extras update. Only if that update succeeds
     * does setGoodPrice save the order. The center part is price - endPrice - startPrice, for
     * example 896 - 30 - 50 = 816.
     */
    private void selectDriver(SelectDriverOrderBo driverOrder, double price) {
        new SweetAlertDialog(SelectDriverOrderActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确认选择该司机吗")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        showMyDialog();
                        // The SMS goes out before either save, so it is sent even if the saves
                        // later fail.
                        sendMsgToDriver(driverOrder.getPhone(), "1813372");
                        // With good.isYouXiang the fetched account is assigned. Otherwise a user
                        // object is built from the quote's driverOid with the quote's phone as
                        // username, which setGoodPrice later reads as the driver name.
                        if (good.isYouXiang) {
                            good.getGoodsExtra().setUserCurrent(userZhangge);
                        } else {
                            UserForYifa driver = new UserForYifa();
                            driver.setObjectId(driverOrder.getDriverOid());
                            driver.setUsername(driverOrder.getPhone());
                            good.getGoodsExtra().setUserCurrent(driver);
                        }
                        good.getGoodsExtra().setPriceEnd(endPrice);
                        good.getGoodsExtra().setPriceStart(startPrice);
                        good.getGoodsExtra().setPriceCenter(price - endPrice - startPrice);
                        LogUtils.e("startPrice " + startPrice + " endPrice" + endPrice + " ---" + (price - endPrice - startPrice));
                        UserForYifa userForYifa = BmobUser.getCurrentUser(UserForYifa.class);
                        // Only users with a recommender get a fee: 10% of centerPrice +
                        // endToComPrice + startToComPrice, rounded and capped at 20. A center of
                        // 150 gives 15, and a center of 800 gives 80, capped to 20.
                        if (userForYifa.getRecommendUser() != null) {
                            good.getGoodsExtra().setOrderRecommendSts(1);
                            double fee = Math.round(((centerPrice + endToComPrice + startToComPrice) * 0.1));
                            if (fee > 20) {
                                fee = 20;
                            }
                            good.getGoodsExtra().setPriceRecommend(fee);
                            good.getGoodsExtra().setUserRecommend(userForYifa.getRecommendUser());
                        } else {
                            LogUtils.e("这个人没有推荐人 木有提成");
                        }
                        // The progress dialog is hidden in both outcomes, and an error stops the
                        // flow before the order itself is updated.
                        good.getGoodsExtra().update(new UpdateListener() {
                            @Override
                            public void done(BmobException e) {
                                LogUtils.e("更新佣金 成功" + e);
                                hideMyDialog();
                                if (e != null) {
                                    DialogUtils.showErrorDialog(SelectDriverOrderActivity.this, "选择司机失败，请检查您的网络" + e.getErrorCode() + e.getMessage());
                                    return;
                                }
                                setGoodPrice(price);
                            }
                        });
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Writes the same start, end and center split as the extras record, plus the full price, onto
     * the order. The driver name comes from the fetched account or from the extras' assigned user,
     * matching the choice in selectDriver.
     */
    private void setGoodPrice(double price) {
        if (good.isYouXiang) {
            good.setQhDriverName(userZhangge.getUsername());
        } else {
            good.setQhDriverName(good.getGoodsExtra().getUserCurrent().getUsername());
        }

        good.setPriceEnd(endPrice);
        good.setPriceStart(startPrice);
        good.setPriceCenter(price - endPrice - startPrice);
        good.setPrice(price);
        good.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e != null) {
                    DialogUtils.showErrorDialog(SelectDriverOrderActivity.this, "选择司机失败，请检查您的网络" + e.getErrorCode() + e.getMessage());
                    return;
                }
                new SweetAlertDialog(SelectDriverOrderActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("选择司机成功")
                        .setConfirmText("我知道了")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                // The screen closes either way; PayOrderActivity opens first only
                                // for orders where isDaofu is false, and it gets both the order
                                // and its extras record.
                                if (!isDaofu){
                                    startActivity(new Intent().setClass(SelectDriverOrderActivity.this, PayOrderActivity.class)
                                            .putExtra("good", good)
                                            .putExtra("goodExtra", good.getGoodsExtra()));
                                }
                                finish();
                            }
                        })
                        .show();
            }
        });
    }

    //短信通知被选中的司机
    private void sendMsgToDriver(String phone, String msgTemplate) {
        //腾讯发送短信一对一
        MyHttpUtils.sendTXSmsOne(phone, msgTemplate
                , good.getStartCity() + "-" + good.getEndCity());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the string "refereshOrder" so that other EventBus subscribers can reload their
        // order lists. Then both registrations made during creation are undone.
        EventBus.getDefault().post("refereshOrder");
        if (null != voiceReceiver)
            unregisterReceiver(voiceReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Subscribe
    public void onReceiveMsg(DeliveryFee deliveryFee) {
        allPrice += deliveryFee.getPickFee();
        if (deliveryFee.getTypeFee().contains("送货费")) {
            endPrice = deliveryFee.getPickFee();
        } else if (deliveryFee.getTypeFee().contains("取货费")) {
            startPrice = deliveryFee.getPickFee();
        } else if (deliveryFee.getTypeFee().contains("start")) {
            startToComPrice = deliveryFee.getPickFee();
        } else if (deliveryFee.getTypeFee().contains("end")) {
            endToComPrice = deliveryFee.getPickFee();
        } else {
            centerPrice = deliveryFee.getPickFee();
        }
        LogUtils.e("SelectDriverOrderActivity onReceiveMsg " + deliveryFee.toString() + "--" + allPrice);
    }

    //显示费用明细
    private void showMingXiDialog(String price) {
        // A bottom dialog stretched to the screen width, showing the pickup, freight and delivery
        // parts of one quote.
        final Dialog dialogHuoLeiXing = new Dialog(this, R.style.BottomDialogTheme);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_huo_select_driver_mingxi,
                null);
        dialogHuoLeiXing.setContentView(dialogView);

        dialogHuoLeiXing.setCanceledOnTouchOutside(true); // 外部点击取消

        Window window = dialogHuoLeiXing.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // These are the layout params the view received from setContentView, so this must follow
        // that call.
        ViewGroup.LayoutParams lp = dialogView.getLayoutParams();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(lp);

        dialogHuoLeiXing.show();


        TextView tvConfirmQhf = dialogView.findViewById(R.id.tvHuoConfirmQHF);
        TextView tvConfirmWlf = dialogView.findViewById(R.id.tvHuoConfirmWLF);
        TextView tvConfirmShf = dialogView.findViewById(R.id.tvHuoConfirmSHF);
        TextView tvConfirmBjf = dialogView.findViewById(R.id.tvHuoConfirmBJF);
        tvConfirmQhf.setText("¥" + (int) startPrice + "元");
        tvConfirmShf.setText("¥" + (int) endPrice + "元");
        // The freight part is the quote minus the int pickup and delivery fees; "896" with 50 and
        // 30 shows 816. Integer.parseInt needs the price string to be a whole number.
        tvConfirmWlf.setText("¥" + (Integer.parseInt(price) - (int) startPrice - (int) endPrice) + "元");

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogHuoLeiXing.dismiss();
            }
        };
        // Both the close icon and a touch outside the dialog dismiss it.
        dialogView.findViewById(R.id.ivDialogHuoConfirmNewBottomClose).setOnClickListener(onClickListener);
    }

}
