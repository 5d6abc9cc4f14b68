package com.obsato.yifaexp.MyUserCenter;

import android.widget.TextView;

import com.obsato.yifaexp.R;
import com.obsato.yifaexp.map.AddressTempListActivity;
import com.obsato.yifaexp.model.AddressTempModle;

/**
 * 常用地址: the same list as the address book, opened from 我的 only to look at.
 */
public class ChangYongActivity extends AddressTempListActivity {

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title)).setText("常用地址");
    }

    @Override
    protected void onSelect(AddressTempModle modle) {
    }
}
