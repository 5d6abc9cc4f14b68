// Stand-in for the BestPay Alipay wrapper: no Alipay here, so every payment answers "支付未完成"
// (only a test may set paid, from its own code, to have the payment complete).
package com.hurryyu.bestpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BestPay {
    static boolean paid;

    public static void aliPay(Activity activity, String orderInfo, OnPayResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                listener.onPaySuccess();
            } else {
                listener.onPayError(4000, "支付未完成");
            }
        });
    }
}
