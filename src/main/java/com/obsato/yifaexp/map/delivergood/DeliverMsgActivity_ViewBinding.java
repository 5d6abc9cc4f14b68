/*
 * Assigns DeliverMsgActivity's RecyclerView from a source view and nulls it in unbind; the source
 * defaults to the window's decor view. The lookup fails if the id is missing or the view is not a
 * RecyclerView, and a second unbind throws.
 */
package com.obsato.yifaexp.map.delivergood;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsato.yifaexp.R;

public class DeliverMsgActivity_ViewBinding implements Unbinder {
  private DeliverMsgActivity target;

  public DeliverMsgActivity_ViewBinding(DeliverMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliverMsgActivity_ViewBinding(DeliverMsgActivity target, View source) {
    this.target = target;

    target.recyclerViewDeliverMsg = Utils.findRequiredViewAsType(source, R.id.recyclerViewDeliverMsg, "field 'recyclerViewDeliverMsg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeliverMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewDeliverMsg = null;
  }
}
