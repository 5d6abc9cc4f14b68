/*
 * Binds MyJourneyFragment's segment tab layout and ViewPager from the inflated view by id, and
 * nulls both fields on unbind. Both lookups are required, so a layout missing either view makes
 * binding throw.
 */
package com.obsato.yifaexp.map.delivergood.navi.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.obsato.yifaexp.R;

public class MyJourneyFragment_ViewBinding implements Unbinder {
    private MyJourneyFragment target;

    public MyJourneyFragment_ViewBinding(MyJourneyFragment target, View source) {
        this.target = target;

        // Field names drop the underscore used by the ids: tl_3 fills tl3 and vp_2 fills vp2.
        target.tl3 = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tl3'", SegmentTabLayout.class);
        target.vp2 = Utils.findRequiredViewAsType(source, R.id.vp_2, "field 'vp2'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyJourneyFragment target = this.target;
        // A second unbind throws here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tl3 = null;
        target.vp2 = null;
    }
}
