/*
 * Connects the activity's four view fields to views found by id in a layout root, and clears them
 * again. The one-argument constructor uses the window's decor view as that root, and
 * findRequiredViewAsType throws if a view is missing or of the wrong type. unbind nulls each field
 * and refuses a second call.
 */
package com.obsato.yifaexp.map.delivergood;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsato.yifaexp.R;

public class PaySuccessCollateOrderActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private PaySuccessCollateOrderActivity target;

    public PaySuccessCollateOrderActivity_ViewBinding(PaySuccessCollateOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaySuccessCollateOrderActivity_ViewBinding(PaySuccessCollateOrderActivity target, View source) {
        this.target = target;

        target.rcMemberList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcMemberList'", RecyclerView.class);
        target.imgvPoiTitleBack = Utils.findRequiredViewAsType(source, R.id.imgvPoiTitleBack, "field 'imgvPoiTitleBack'", ImageView.class);
        target.imgvPoiTitleDelete = Utils.findRequiredViewAsType(source, R.id.imgvPoiTitleDelete, "field 'imgvPoiTitleDelete'", ImageView.class);
        target.tvOrderCollateDrivers = Utils.findRequiredViewAsType(source, R.id.tvOrderCollateDrivers, "field 'tvOrderCollateDrivers'", TextView.class);
    
    }

    @Override
    public void unbind() {
        PaySuccessCollateOrderActivity target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcMemberList = null;
        target.imgvPoiTitleBack = null;
        target.imgvPoiTitleDelete = null;
        target.tvOrderCollateDrivers = null;
    
    }
}
