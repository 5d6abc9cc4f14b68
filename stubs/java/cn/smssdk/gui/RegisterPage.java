// Stand-in for Mob SMSSDK's RegisterPage: opens RegisterActivity, which reports to the handler set here.
package cn.smssdk.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.smssdk.EventHandler;

public class RegisterPage {
    static EventHandler handler;
    private EventHandler callback;

    /**
     * The template code is ignored here, where SMSSDK uses it to pick the SMS text it sends.
     */
    public void setTempCode(String tempCode) {
    }

    public void setRegisterCallback(EventHandler callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        handler = callback;
        if (callback != null) {
            callback.onRegister();
        }
        Intent intent = new Intent(context, RegisterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
