// Stand-in for the BestPay Alipay wrapper: no Alipay here, so every payment answers "支付未完成"
// (only a test may swap in its own answer, from its own code, to have the payment complete).
package com.hurryyu.bestpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BestPay {
    // how a payment is answered; the stand-in's own answer is always unpaid
    static java.util.function.Consumer<OnPayResultListener> answer = l -> l.onPayError(4000, "支付未完成");

    public static void aliPay(Activity activity, String orderInfo, OnPayResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(listener));
    }
}
