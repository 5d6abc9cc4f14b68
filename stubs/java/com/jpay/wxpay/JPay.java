// Stand-in for the JPay WeChat-pay wrapper: no WeChat here, so every payment answers "支付未完成"
// (only a test may swap in its own answer, from its own code, to have the payment complete).
package com.jpay.wxpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class JPay {
    // how a payment is answered; the stand-in's own answer is always unpaid
    static java.util.function.Consumer<WxPayListener> answer = l -> l.onPayError(-1, "支付未完成");

    public interface WxPayListener {
        void onPaySuccess();

        void onPayError(int error_code, String message);

        void onPayCancel();
    }

    public static JPay getIntance(Activity activity) {
        return new JPay();
    }

    public void toWxPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
                        String sign, WxPayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(listener));
    }
}
