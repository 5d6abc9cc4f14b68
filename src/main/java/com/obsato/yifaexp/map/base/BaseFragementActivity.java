package com.obsato.yifaexp.map.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the screens that host fragments.
 */
public abstract class BaseFragementActivity extends FragmentActivity {

    public void initView() {
    }
}
