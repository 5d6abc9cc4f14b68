/*
 * Places a phone call straight away with ACTION_CALL once the CALL_PHONE permission is held, and
 * asks for that permission through XXPermissions first when it is missing. call checks the number
 * and the permission with the caller's context, and dials only after a full grant. callPhone
 * always starts the call through the shared static context.
 */
package com.obsato.yifaexp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obsato.yifaexp.CrashApplication;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PhoneCallUtils {

    /**
     * Set once, when the class is first loaded, from CrashApplication.getInstance(); callPhone and
     * the settings redirect use it instead of the caller's context.
     */
    private static Context mContext=CrashApplication.getInstance();

    /**
     * context is used only to check and request the permission; the call itself starts through
     * mContext.
     */
    public static void call(final String phoneNum, Context context){
        if (TextUtils.isEmpty(phoneNum)){
            ToastUtil.show("电话号码为空 "+phoneNum);
            return;
        }
        // If the permission is already held, the call starts at once; otherwise dialling waits for
        // the request callback.
        if (!XXPermissions.isGranted(context,"android.permission.CALL_PHONE")){
            //检查是否已经申请过
            //该权限没有申请
            XXPermissions.with(context)
                    .permission("android.permission.CALL_PHONE")
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            // Dials only when every requested permission was granted.
                            if (!allGranted){
                                return;
                            }
                            callPhone(phoneNum);
                        }
                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            // doNotAskAgain means the system prompt will no longer appear, so the
                            // user is sent to the app's permission settings.
                            if (doNotAskAgain) {
                                ToastUtil.show("被永久拒绝授权，请手动授予拨打电话权限");
                                //引导至权限设置界面
                                XXPermissions.startPermissionActivity(mContext, permissions);
                            } else {
                                ToastUtil.show("被永久拒绝授权，请手动授予拨打电话权限");
                            }
                        }
                    });
        }else{
            callPhone(phoneNum);
        }
    }
    private static void callPhone(final String phoneNum){
        try {
            Intent dialIntent =  new Intent();
            dialIntent.setAction(Intent.ACTION_CALL);
            dialIntent.setData(Uri.parse("tel:"+phoneNum));//这里的parse()方法是将一个字符串解析成一个Uri对象
            // NEW_TASK lets startActivity run from a context that is not an Activity.
            dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(dialIntent);
        }catch (Exception e){
            // Any exception while starting the call shows an error dialog instead of propagating.
            DialogUtils.showErrorDialog(mContext,"请允许应用拨打电话的权限");
            e.printStackTrace();
        }
    }
}
