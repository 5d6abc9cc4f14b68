/*
 * Builds and shows a new Toast on each call. Short toasts all end in show(Context, String); only
 * showLong picks the long duration.
 */
package com.obsato.yifaexp.utils;

import android.content.Context;
import android.widget.Toast;

import com.obsato.yifaexp.CrashApplication;

/**
 * Short and long toasts; show(String) uses the application context.
 */
public class ToastUtil {

    /**
     * Needs no caller context, so it works from code that has no activity.
     */
    public static void show(String msg) {
        show(CrashApplication.getInstance(), msg);
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Identical to show(Context, String).
     */
    public static void showShort(Context context, String msg) {
        show(context, msg);
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
