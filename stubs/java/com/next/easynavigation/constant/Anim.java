// Stand-in for EasyNavigationBar's tab animation names (the stand-in bar does not animate).
package com.next.easynavigation.constant;

public enum Anim {
    ZoomIn
}
