package com.obsato.yifaexp.map;

import com.obsato.yifaexp.map.base.BaseActivity;

/**
 * 预约: only the map screen's tvMapIndexYuYue case names it, and nothing sets a listener there.
 */
public class YuYueActivity extends BaseActivity {
}
