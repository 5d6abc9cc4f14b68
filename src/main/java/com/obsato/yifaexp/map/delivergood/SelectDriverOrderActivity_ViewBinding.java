/*
 * Fills the five @BindView fields of SelectDriverOrderActivity with views looked up by id under a
 * root view, and clears them again in unbind. Utils.findRequiredViewAsType throws with the field's
 * name when a view is missing or has the wrong type.
 */
package com.obsato.yifaexp.map.delivergood;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsato.yifaexp.R;

public class SelectDriverOrderActivity_ViewBinding implements Unbinder {
  private SelectDriverOrderActivity target;

  @UiThread
  public SelectDriverOrderActivity_ViewBinding(SelectDriverOrderActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDriverOrderActivity_ViewBinding(SelectDriverOrderActivity target, View source) {
    this.target = target;

    target.rcMemberList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcMemberList'", RecyclerView.class);
    target.imgvPoiTitleBack = Utils.findRequiredViewAsType(source, R.id.imgvPoiTitleBack, "field 'imgvPoiTitleBack'", ImageView.class);
    target.imgvPoiTitleDelete = Utils.findRequiredViewAsType(source, R.id.imgvPoiTitleDelete, "field 'imgvPoiTitleDelete'", ImageView.class);
    target.ivSelectDriverW8Bg = Utils.findRequiredViewAsType(source, R.id.ivSelectDriverW8Bg, "field 'ivSelectDriverW8Bg'", ImageView.class);
    target.tvOrderCollateDrivers = Utils.findRequiredViewAsType(source, R.id.tvOrderCollateDrivers, "field 'tvOrderCollateDrivers'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectDriverOrderActivity target = this.target;
    // A binding can be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind call fail at the check above.
    this.target = null;

    target.rcMemberList = null;
    target.imgvPoiTitleBack = null;
    target.imgvPoiTitleDelete = null;
    target.ivSelectDriverW8Bg = null;
    target.tvOrderCollateDrivers = null;
  }
}
