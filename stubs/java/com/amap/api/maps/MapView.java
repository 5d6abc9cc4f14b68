// Stand-in for AMap's MapView: a plain view holding an AMap; the map counts as loaded once the
// view is laid out, and it shows the info window of a marker.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Runnable load = map::loaded;
    private View info;
    private Point anchor;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // loaded() runs from this posted Runnable without waiting for onCreate, unlike AMap's
        // MapView, which needs its lifecycle calls forwarded before the map works.
        post(load);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        removeCallbacks(load);
    }

    void showInfo(View view, Point at) {
        removeView(info);
        info = view;
        anchor = at;
        if (view != null) addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (info != null) {
            int x = anchor.x - info.getMeasuredWidth() / 2, y = anchor.y - info.getMeasuredHeight();
            info.layout(x, y, x + info.getMeasuredWidth(), anchor.y);
        }
    }
}
