/*
 * Gives subclasses ButterKnife binding on each setContentView(int), the Config singleton through
 * config(), and one lazily built progress dialog for showMyDialog and hideMyDialog.
 */
package com.obsato.yifaexp.map.base;

import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import com.obsato.yifaexp.map.Config;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Base of the app's screens: the shared order draft and a progress dialog.
 */
public class BaseActivity extends FragmentActivity {

    private SweetAlertDialog myDialog;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs right after inflation, so @BindView fields are set by the time setContentView
        // returns.
        ButterKnife.bind(this);
    }

    public void initView() {
    }

    public Config config() {
        return Config.getInstance();
    }

    public void showMyDialog() {
        // Built once per activity and reused; users cannot dismiss it, so each showMyDialog needs
        // a matching hideMyDialog.
        if (myDialog == null) {
            myDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            myDialog.getProgressHelper().setBarColor(Color.parseColor("#ff8903"));
            myDialog.setTitleText("加载中...");
            myDialog.setCancelable(false);
        }
        myDialog.show();
    }

    public void hideMyDialog() {
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
        }
    }
}
