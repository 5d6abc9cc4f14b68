// Stand-in for AMap's TranslateAnimation.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    /**
     * The target is ignored, where AMap moves the marker to it.
     */
    public TranslateAnimation(LatLng target) {
    }
}
