/*
 * Settings screen that shows the build's version name prefixed with "V", e.g. 1.2.0 shows as
 * "V1.2.0", plus a back button.
 */
package com.obsato.yifaexp.MyUserCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obsato.yifaexp.BuildConfig;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.base.BaseActivity;

/**
 * 设置: shows the app's version.
 */
public class MySettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        initView();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("设置");
        ((TextView) findViewById(R.id.tvSettingVersion)).setText("V" + BuildConfig.VERSION_NAME);
        // Back only finishes the screen; nothing here is saved.
        findViewById(R.id.imgvPoiTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
