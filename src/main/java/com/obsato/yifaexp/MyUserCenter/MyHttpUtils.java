/*
 * Sends one templated SMS by issuing an asynchronous xUtils GET to a fixed gateway endpoint, and
 * only logs the outcome.
 */
package com.obsato.yifaexp.MyUserCenter;

import com.obsato.yifaexp.CrashApplication;
import com.obsato.yifaexp.utils.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyHttpUtils {

    /**
     * 发送一对一短信
     */
    public static void sendTXSmsOne(String phone, String tempID, String params) {
        RequestParams requestParams = new RequestParams("http://sms-gateway.example:8080/getSms");
        // Everything travels as query parameters: params goes out under the name roadLine and
        // tempID under templeId.
        requestParams.addQueryStringParameter("phone", phone);
        requestParams.addQueryStringParameter("roadLine", params);
        requestParams.addQueryStringParameter("templeId", tempID);
        // xUtils is initialised with the application instance before every request, because
        // x.http() needs the framework set up first.
        x.Ext.init(CrashApplication.getInstance());
        // The call returns at once; success and error are only written to the log, so callers
        // never learn whether the message was sent.
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("xutilsresult " + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("xutilsresult onError " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
