/*
 * Shows the privacy policy by rendering the privacy_policy string resource as HTML into a single
 * TextView.
 */
package com.obsato.yifaexp.MyUserCenter;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.base.BaseActivity;

/**
 * 隐私政策页面
 */
public class MyPrivateActivity extends BaseActivity {
    TextView  tvMyPrivate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_private);
        initView();
    }
    @Override
    public void initView() {
        tvMyPrivate = findViewById(R.id.tvMyPrivate);
        // FROM_HTML_MODE_LEGACY separates block-level elements in the resource's markup with blank
        // lines.
        tvMyPrivate.setText(Html.fromHtml(getResources().getString(R.string.privacy_policy), Html.FROM_HTML_MODE_LEGACY));
    }
}
