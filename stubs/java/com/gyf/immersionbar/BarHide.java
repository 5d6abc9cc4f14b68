// Stand-in for ImmersionBar's bar-hiding choices.
package com.gyf.immersionbar;

public enum BarHide {
    FLAG_HIDE_NAVIGATION_BAR
}
