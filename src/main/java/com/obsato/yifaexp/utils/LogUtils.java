package com.obsato.yifaexp.utils;

import android.util.Log;

/**
 * Error-level log lines under the app's tag.
 */
public class LogUtils {

    private static final String TAG = "yifaexp";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
