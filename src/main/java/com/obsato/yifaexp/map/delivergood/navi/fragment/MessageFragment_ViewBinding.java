/*
 * Binds MessageFragment's single RecyclerView field from the inflated view by its id and clears it
 * again on unbind. The lookup is required, so a layout without that RecyclerView makes binding
 * throw.
 */
package com.obsato.yifaexp.map.delivergood.navi.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsato.yifaexp.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        target.recyclerViewDeliverMsg = Utils.findRequiredViewAsType(source, R.id.recyclerViewDeliverMsg, "field 'recyclerViewDeliverMsg'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // A repeated unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewDeliverMsg = null;
    }
}
