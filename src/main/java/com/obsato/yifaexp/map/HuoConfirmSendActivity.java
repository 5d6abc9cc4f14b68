package com.obsato.yifaexp.map;

import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.model.GoodsForYifaExtra;

/**
 * Only the hand-off of an order's extra record to MapHuoWuActivity remains of this screen.
 */
public class HuoConfirmSendActivity extends BaseActivity {
    public static GoodsForYifaExtra extra;
}
