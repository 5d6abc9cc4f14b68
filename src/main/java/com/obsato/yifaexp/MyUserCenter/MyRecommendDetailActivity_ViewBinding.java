/*
 * Binds rcRecommond of MyRecommendDetailActivity to the view R.id.rc_recommond, searching the
 * window's decor view when no source view is given, and clears the field again on unbind.
 */
package com.obsato.yifaexp.MyUserCenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsato.yifaexp.R;

public class MyRecommendDetailActivity_ViewBinding implements Unbinder {
  private MyRecommendDetailActivity target;

  public MyRecommendDetailActivity_ViewBinding(MyRecommendDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyRecommendDetailActivity_ViewBinding(MyRecommendDetailActivity target, View source) {
    this.target = target;

    // The lookup throws if the view is absent or is not a RecyclerView.
    target.rcRecommond = Utils.findRequiredViewAsType(source, R.id.rc_recommond, "field 'rcRecommond'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyRecommendDetailActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcRecommond = null;
  }
}
