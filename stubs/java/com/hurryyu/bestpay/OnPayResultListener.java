// Stand-in for BestPay's payment result listener.
package com.hurryyu.bestpay;

public interface OnPayResultListener {
    void onPaySuccess();

    void onPayError(int code, String message);

    void onPayCancel();
}
