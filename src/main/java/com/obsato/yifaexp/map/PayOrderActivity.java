/*
 * Shows a goods order's price, lets the user pick WeChat or Alipay, starts the chosen payment, and
 * then confirms it by asking the server when the activity comes back to the foreground. The Alipay
 * path runs in two steps: getPayParam() creates the order on the orders server, and its result
 * triggers getPayParam(String), which fetches the pay data and hands it to BestPay. The WeChat
 * path posts to a separate pay server under a fresh UUID and hands the parsed reply to JPay.
 * onResume picks the matching status query from payType, but only after the first resume, because
 * isFirst gates both queries. A confirmed payment updates the goods record, logs a travel entry,
 * records analytics and closes the screen.
 */
package com.obsato.yifaexp.map;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obsato.yifaexp.R;
import com.obsato.yifaexp.WeChatPayModel;
import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.GoodTravelInfo;
import com.obsato.yifaexp.model.GoodsForYifa;
import com.obsato.yifaexp.model.UserForYifa;
import com.obsato.yifaexp.model.json.AlipayOrderModle;
import com.obsato.yifaexp.model.json.CreateOrderModle;
import com.obsato.yifaexp.model.json.PayJavaWxOrder;
import com.obsato.yifaexp.model.json.PayOrderStatusModle;
import com.obsato.yifaexp.model.json.WxJson;
import com.obsato.yifaexp.utils.DialogUtils;
import com.obsato.yifaexp.utils.FailedlWrite;
import com.obsato.yifaexp.utils.LogUtils;
import com.obsato.yifaexp.utils.MyStringUtil;
import com.obsato.yifaexp.utils.ToastUtil;
import com.google.gson.Gson;
import com.hurryyu.bestpay.BestPay;
import com.hurryyu.bestpay.OnPayResultListener;
import com.jpay.wxpay.JPay;
import com.tendcloud.tenddata.TCAgent;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.shihao.library.XRadioGroup;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PayOrderActivity extends BaseActivity {
    /*******************************支付相关*************************************/
    private String payType = "wx";//支付选择类型
    private String payTypeChinese = "微信支付";//支付选择类型
    /**
     * Stays true through the first onResume, so neither status query runs before the user has had
     * a chance to pay.
     */
    private boolean isFirst = true;
    private String userName = "";
    /**
     * 14-digit creation timestamp; it is reused as part of the analytics event id in setTDData.
     */
    private String currentTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    /**
     * Built once when the activity is constructed, while userName is still empty, so the later
     * userName assignment does not change it. Order creation, pay-data lookup and the Alipay
     * status query all share this one order number.
     */
    private String orderNums = userName + currentTime + "000" + MyStringUtil.getRandomString(6);
    /**
     * Arrives as the Serializable extra "good" in onCreate; nearly every request below reads from
     * it.
     */
    GoodsForYifa good;
    /**
     * 控件
     */
    private ImageView imgvPoiTitleBack;

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_order);

        TextView tvPayOrderPrice = findViewById(R.id.tvPayOrderPrice);
        // If the extra is missing, good is null: the price formatting below throws and is caught,
        // and later clicks throw into the buy handler's catch.
        good = (GoodsForYifa) getIntent().getSerializableExtra("good");
        /**
         * 拨打电话
         */
        findViewById(R.id.tvPhoneToOur).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:12345678900");
                intent.setData(data);
                startActivity(intent);
            }
        });

        try {
            DecimalFormat df = new DecimalFormat("#.00");
            // "#.00" always prints two decimals but no leading zero, so 12.5 shows as "¥12.50元"
            // and 0.5 as "¥.50元".
            tvPayOrderPrice.setText("¥" + df.format(good.getPrice()) + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 支付方式选择
         */
        XRadioGroup rgAfterSail = findViewById(R.id.rgAQfterSailBox);
        rgAfterSail.setOnCheckedChangeListener(new me.shihao.library.XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkedId) {
                LogUtils.e(checkedId + "is checked");
                // Ids other than the two buttons leave the previous choice in place.
                switch (checkedId) {
                    case R.id.rbShopPayORderBoxWX://微信
                        payType = "wx";
                        payTypeChinese = "微信支付";
                        break;
                    case R.id.rbShopPayORderBoxZFB://支付宝
                        payType = "zfb";
                        payTypeChinese = "支付宝支付";
                        break;
                    default:
                        break;
                }
            }
        });
        /**
         * 下单
         */
        TextView tvShopDetailBuyNowBottomBuy = findViewById(R.id.tvShopDetailBuyNowBottomBuy);
        tvShopDetailBuyNowBottomBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // payType is never null, so equals cannot throw here.
                    if (payType.equals("wx")) {
                        getWxPayParamJavaPayJavaStarter();
                    } else {
                        getPayParam();
                    }
                } catch (Exception error) {
                    // xUtils is initialised with the application before its helpers are used;
                    // every request in this class does the same.
                    x.Ext.init(PayOrderActivity.this.getApplication());
                    DialogUtils.showErrorDialog(PayOrderActivity.this, "订单支付参数获取错误" + error.getLocalizedMessage());
                    error.printStackTrace();
                }
            }
        });

        /**
         * 标题
         */
        imgvPoiTitleBack = findViewById(R.id.imgvPoiTitleBack);
        if (imgvPoiTitleBack != null) {
            imgvPoiTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayOrderActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Chooses the status query by the payment type selected when the activity resumes.
            if ("wx".equals(payType)) {
                judgePayStatusPayJava();
            } else {
                judgePayStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared only after the check, so the very first resume never queries.
        isFirst = false;
    }

    /**
     * Only the WeChat starter assigns this field; getPayParam uses its own local of the same name.
     */
    RequestParams params;
/****
 * 1、创建订单
 *******/
    private void getPayParam() {
        RequestParams params = new RequestParams("https://www.orders.example/index.php/index/Carmember/addOrder");
        try {
            // If there is no current user or the lookup throws, userName keeps its previous value,
            // which starts as empty.
            UserForYifa userForYifa = BmobUser.getCurrentUser(UserForYifa.class);
            userName = userForYifa.getUsername();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.e("orderNums", "orderNums" + orderNums);
        params.addQueryStringParameter("objectId", good.getObjectId());
        // All six participant values come from goodsExtra. If one lookup throws, the values added
        // before it stay and the rest are skipped.
        try {
            LogUtils.e("HuoConfirmSendActivity.extra " + good.getGoodsExtra());
            params.addQueryStringParameter("qhDriverName", good.getGoodsExtra().getUserStart().getPhone());
            params.addQueryStringParameter("wlDriversName", good.getGoodsExtra().getUserCenter().getPhone());
            params.addQueryStringParameter("shDriverName", good.getGoodsExtra().getUserEnd().getPhone());
            params.addQueryStringParameter("userStart", good.getGoodsExtra().getUserStart().getObjectId());
            params.addQueryStringParameter("userCenter", good.getGoodsExtra().getUserCenter().getObjectId());
            params.addQueryStringParameter("userEnd", good.getGoodsExtra().getUserEnd().getObjectId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addQueryStringParameter("dExpHuoWeight", good.getdExpHuoWeight() + "");
        params.addQueryStringParameter("dExpHuoTiji", good.getdExpHuoTiji() + "");
        params.addQueryStringParameter("price", good.getPrice() + "");
        // Outside the try, so a null goodsExtra throws here, out of getPayParam and into the buy
        // handler's catch.
        params.addQueryStringParameter("goodsExtra", good.getGoodsExtra().getObjectId());
        params.addQueryStringParameter("user", userName);
        params.addQueryStringParameter("gpsAddStart", good.getGpsAddStart().getLatitude() + "," + good.getGpsAddStart().getLongitude());
        params.addQueryStringParameter("gpsAddFinish", good.getGpsAddFinish().getLatitude() + "," + good.getGpsAddFinish().getLongitude());
        // Prefixes the good's own address text with province, city and area from the shared Config
        // singleton, separated by one space.
        params.addQueryStringParameter("gpsAddStartStr", Config.getInstance().startProvince + Config.getInstance().startCity + Config.getInstance().startArea + " " + good.getGpsAddStartStr());
        params.addQueryStringParameter("gpsAddFinishStr", Config.getInstance().endProvince + Config.getInstance().endCity + Config.getInstance().endArea + " " + good.getGpsAddFinishStr());
        params.addQueryStringParameter("startCity", Config.getInstance().startCity + Config.getInstance().startArea);
        params.addQueryStringParameter("endCity", Config.getInstance().endCity + Config.getInstance().endArea);
        params.addQueryStringParameter("startArea", Config.getInstance().startArea);
        params.addQueryStringParameter("endArea", Config.getInstance().endArea);
        // Same order number that getPayParam(String) and judgePayStatus send later, which ties the
        // three calls together.
        params.addQueryStringParameter("orderSn", orderNums);              //订单编号
        params.addQueryStringParameter("orderPayStatus", 0);
        params.addQueryStringParameter("delStatus", 1);
        params.addQueryStringParameter("createTime", payType);
        params.addQueryStringParameter("updateTime", payType);
        params.addQueryStringParameter("payType", payTypeChinese);              //支付方式
        x.Ext.init(getApplication());
        // Step 1 of the Alipay path: step 2 runs only from onSuccess, and errors are just logged,
        // with no message to the user.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("getPayParam222 xutilsresult " + result);
                try {
                    // Calls the String overload, passing the raw create-order reply.
                    getPayParam(result);
                } catch (Exception e) {
                    DialogUtils.showErrorDialog(PayOrderActivity.this, "订单支付参数获取错误");
                    e.printStackTrace();
                }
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

/****
 * 2、获取支付参数
 *******/
    private void getPayParam(String resultStr) {
        final CreateOrderModle orderData = new Gson().fromJson(resultStr, CreateOrderModle.class);
        // Asks for pay data by order number. This path is reached only when payType isn't "wx", so
        // type is sent as "zfb".
        RequestParams params = new RequestParams("https://www.orders.example/index.php/index/Carmember/getPayData");
        params.addQueryStringParameter("type", payType);
        params.addQueryStringParameter("orderSn", orderNums);
        x.Ext.init(getApplication());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("getPayParamxutilsresult " + result);
                try {
                    // The reply is first read as CreateOrderModle. The Alipay model is tried only
                    // if that parse throws.
                    createOrderModle = new Gson().fromJson(result, CreateOrderModle.class);
                    wxPay();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        alipayOrderModle = new Gson().fromJson(result, AlipayOrderModle.class);
                        // The data field of the Alipay reply is the order string passed to
                        // BestPay.
                        aplilayPay(alipayOrderModle.getData());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        // Reached only when the reply parses as neither model.
                        ToastUtil.showLong(PayOrderActivity.this, "支付参数解析错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("getPayParam xutilsresult onError " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**************************************************支付宝支付*****************************************************************/
    AlipayOrderModle alipayOrderModle;

    private void aplilayPay(String param) {
        LogUtils.e("支付宝支付orderInfo    " + param);
/**
 * 支付宝支付
 */
        BestPay.aliPay(this, param, new OnPayResultListener() {
            @Override
            public void onPaySuccess() {
                LogUtils.e("支付宝支付onPaySuccess ");
            }

            @Override
            public void onPayError(final int code, final String message) {
                LogUtils.e("支付错误原因 " + message + code);
            }

            @Override
            public void onPayCancel() {
                LogUtils.e("用户取消支付");
            }
        });
    }

    private void judgePayStatus() {
        if (!isFirst) {
            // Queries by orderNums with a GET and a query string built by hand.
            RequestParams params = new RequestParams("https://orders.example/index.php/index/Carmember/getOrder" + "?orderSn=" + orderNums);
            x.Ext.init(getApplication());
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.e("支付宝查询支付状态  onSuccess result " + result);
                    PayOrderStatusModle orderPayStatus = new Gson().fromJson(result, PayOrderStatusModle.class);
                    // Only a status of 1 leads to paySuccess; any other value leaves the screen as
                    // it is.
                    if (1 == orderPayStatus.getData().getOrderPayStatus()) {
                        paySuccess();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.e("judgePayStatusxutilsresult onError " + ex);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    LogUtils.e("judgePayStatusxutilsresult onCancelled " + cex);
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }
    /**************************************************微信支付*****************************************************************/
    CreateOrderModle createOrderModle;

    WeChatPayModel WXPayBean;

    private void wxPay() {
    }

    /***************************************************微信支付java***********************************************************************/
    private void getWxPayParamJavaPayJavaStarter() {
        // WeChat orders go to a different server from the Alipay ones and are keyed by a UUID
        // rather than by orderNums.
        params = new RequestParams("https://pay.example:8083/pay/shipper/user/app");
        params.addQueryStringParameter("detailsId", 3);
        params.addQueryStringParameter("price", good.getPrice() + "");/*支付金额*/
        // A random UUID minus its four dashes gives 32 hex characters. It is kept in myWxPayUUid
        // so judgePayStatusPayJava can query the same trade number.
        myWxPayUUid = UUID.randomUUID().toString().replace("-", "");
        params.addQueryStringParameter("outTradeNoUuid", myWxPayUUid);
        // Not guarded: with no logged-in user this throws before the request is sent and is caught
        // by the buy handler.
        params.addQueryStringParameter("userName", BmobUser.getCurrentUser(UserForYifa.class).getUsername());
        params.addQueryStringParameter("userObjId", BmobUser.getCurrentUser(UserForYifa.class).getObjectId());
        params.addQueryStringParameter("goodName", "客户端运费");
        params.addQueryStringParameter("goodId", good.getObjectId());
        x.Ext.init(getApplication());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("---", myWxPayUUid + "xutilsresult onSuccess " + result);
                try {
                    // The String overload parses the reply and launches JPay. Parse failures are
                    // only printed.
                    wxPay(result);
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("---", "xutilsresult onError " + ex);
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
     * Set by getWxPayParamJavaPayJavaStarter and read by judgePayStatusPayJava.
     */
    private String myWxPayUUid;

    /**
     * 解析服务端返回的支付参数并调起微信支付
     *
     * @param result
     */
    private void wxPay(String result) {
        // WxJson fields are read directly; a reply without timestamp would throw at intValue()
        // below.
        final WxJson weChatPayModel = new Gson().fromJson(result, WxJson.class);
        // WXPayBean mirrors the parsed values, but JPay below is given the values from
        // weChatPayModel directly.
        WXPayBean = new WeChatPayModel();
        WXPayBean.setAppid(weChatPayModel.appid);
        WXPayBean.setPartnerid(weChatPayModel.partnerid);
        WXPayBean.setNoncestr(weChatPayModel.noncestr);
        WXPayBean.setPrepayid(weChatPayModel.prepayid);
        WXPayBean.setMypackage("com.buer.huifahuo.driver");
        WXPayBean.setSign("md5");
        WXPayBean.setTimestamp(weChatPayModel.timestamp.intValue());
        // Replaces the "md5" set two lines above, so the bean keeps the server's signature.
        WXPayBean.setSign(weChatPayModel.sign);
        // The timestamp is passed as a string. The callbacks only show toasts, and the real
        // confirmation comes from the status query in onResume.
        JPay.getIntance(PayOrderActivity.this).toWxPay(weChatPayModel.appid, weChatPayModel.partnerid, weChatPayModel.prepayid, weChatPayModel.noncestr, weChatPayModel.timestamp + "", weChatPayModel.sign, new JPay.WxPayListener() {
            @Override
            public void onPaySuccess() {
                Toast.makeText(PayOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayError(int error_code, String message) {
                Toast.makeText(PayOrderActivity.this, "支付失败>" + error_code + " " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayCancel() {
                Toast.makeText(PayOrderActivity.this, "取消了支付", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void judgePayStatusPayJava() {
        if (!isFirst) {
            // Looks up the WeChat trade by the UUID sent as outTradeNoUuid when the order was
            // started.
            RequestParams params = new RequestParams("https://pay.example:8083" + "/pay/shipper/user/getOrderPayStatus" + "?out_trade_no=" + myWxPayUUid);
            x.Ext.init(getApplication());
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.e("微信支付状态查询返回json  onSuccess result " + result);
                    // Comparing from the "1" literal means a missing isPay counts as unpaid
                    // instead of throwing.
                    if ("1".equals(new Gson().fromJson(result, PayJavaWxOrder.class).getIsPay())) {
                        paySuccess();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.e("judgePayStatusxutilsresult onError " + ex);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    LogUtils.e("judgePayStatusxutilsresult onCancelled " + cex);
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * 修改商品的支付状态并记录运输状态
     */
    private void paySuccess() {
        LogUtils.e(":接收到支付成功 回调");
        // Both writes are asynchronous and are not awaited; the success dialog appears at once,
        // whether or not they finish.
        updatePayState(5);
        saveGoodTravel("订单已支付", 3);
        new SweetAlertDialog(PayOrderActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("支付成功")
                .setContentText("司机将尽快赶来")
                .setConfirmText("确认")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        setTDData();
                        // Sends an Intent with this fixed action so any receiver registered for it
                        // can react to the payment.
                        sendBroadcast(new Intent("psssssssssssssss"));
                        PayOrderActivity.this.finish();
                    }
                })
                .show();
    }

    /**
     * 保存更改的支付状态
     *
     * @param state
     */
    private void updatePayState(final int state) {
        // A fresh GoodsForYifa holding only the new expHuoPay is updated under the good's
        // objectId. The local good changes only after the server reports success.
        GoodsForYifa goodsForYifa = new GoodsForYifa();
        goodsForYifa.setExpHuoPay(state);
        goodsForYifa.update(good.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    PayOrderActivity.this.good.setExpHuoPay(state);
                } else {
                    ToastUtil.show(PayOrderActivity.this, "选择失败,请联系管理员" + " + 错误码" + e.getErrorCode() + e.getMessage());
                    FailedlWrite.writeCrashInfoToFile("订单支付状态更新失败" + e.getErrorCode() + e.getMessage());
                    DialogUtils.showErrorDialog(PayOrderActivity.this, "选择失败,请检查你的网络，稍后再试" + " + 错误码" + e.getErrorCode() + e.getMessage());
                }
            }
        });
    }

    /**
     * 上传该货的运输状态
     *
     * @param content
     * @param state
     */
    private void saveGoodTravel(String content, int state) {
        // "a" adds the locale's AM/PM marker ahead of the 24-hour HH:mm time.
        final DateFormat df = new SimpleDateFormat("yy年MM月dd日 aHH:mm");
        final GoodTravelInfo goodTravelInfo = new GoodTravelInfo();
        goodTravelInfo.setContent(content);
        goodTravelInfo.setTimeStr(df.format(new Date()));
        try {
            // The record stores both the good's id string and, below, the good object itself.
            goodTravelInfo.setGoodIds(good.getObjectId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // paySuccess passes 3 with the content "订单已支付".
        goodTravelInfo.setGoodTransportStatus(state);
        goodTravelInfo.setGood(good);
        goodTravelInfo.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
            }
        });
    }

    /**
     * 设置TD数据
     */
    private void setTDData() {
        // Reports the amount in hundredths, cast to int: a price of 12.5 becomes 1250.
        TCAgent.onOrderPaySucc(
                good.getObjectId(),
                (int) (good.getPrice() * 100),
                "CNY",
                payType
        );
        Map<String, String> args = new HashMap<>();
        // One entry keyed by payType: a WeChat payment of 12.5 gives "wx" → "wx1250".
        args.put(payType, payType + (int) (good.getPrice() * 100));
        // The event id joins payType with the creation timestamp, so each activity instance
        // reports under its own id.
        TCAgent.onEvent(PayOrderActivity.this, payType + currentTime, payType, args, good.getPrice());
    }

}
