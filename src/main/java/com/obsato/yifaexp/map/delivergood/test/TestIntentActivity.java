/*
 * Shows activity_test_intent and logs restart, start, resume and pause through LogUtils.e, so the
 * order in which Android calls these callbacks can be followed in the log.
 */
package com.obsato.yifaexp.map.delivergood.test;

import android.app.Activity;
import android.os.Bundle;

import com.obsato.yifaexp.R;
import com.obsato.yifaexp.utils.LogUtils;

public class TestIntentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_intent);
    }

    @Override
    protected void onRestart() {
        // Runs only when a stopped activity comes back, and onStart follows it.
        super.onRestart();
        LogUtils.e("test onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.e("test onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("test onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("test onPauseZ");
    }
}
