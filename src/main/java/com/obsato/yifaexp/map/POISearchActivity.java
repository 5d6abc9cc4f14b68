package com.obsato.yifaexp.map;

import com.obsato.yifaexp.map.base.BaseActivity;

/**
 * Only the flag the map screen clears remains of this screen.
 */
public class POISearchActivity extends BaseActivity {
    public static boolean isStart;
}
