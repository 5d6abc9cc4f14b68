package com.obsato.yifaexp;

import android.app.Application;

import org.xutils.x;

import cn.bmob.v3.Bmob;

/**
 * The app: sets up once the HTTP client, the cloud data and the chat with drivers.
 */
public class CrashApplication extends Application {

    private static CrashApplication instance;
    private ChatManager chatManager;

    public static CrashApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        Bmob.initialize(this, "yifaexp");
        chatManager = new ChatManager(this);
    }

    public ChatManager getChatManager() {
        return chatManager;
    }
}
