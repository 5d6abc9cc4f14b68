package com.obsato.yifaexp.utils;

import android.content.Context;

/**
 * Strings kept in the app's shared preferences; a missing key reads as "".
 */
public class SharePreferenceUtils {

    private static final String NAME = "yifaexp";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
