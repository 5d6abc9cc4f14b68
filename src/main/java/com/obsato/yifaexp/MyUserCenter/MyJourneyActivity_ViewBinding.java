/*
 * Binds MyJourneyActivity's tl3 and vp2 fields to the tl_3 and vp_2 views, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view; the two-argument one
 * searches whatever root it is given.
 */
package com.obsato.yifaexp.MyUserCenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.obsato.yifaexp.R;

public class MyJourneyActivity_ViewBinding implements Unbinder {
  private MyJourneyActivity target;

  @UiThread
  public MyJourneyActivity_ViewBinding(MyJourneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyJourneyActivity_ViewBinding(MyJourneyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type, naming the field
    // in the message.
    target.tl3 = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tl3'", SegmentTabLayout.class);
    target.vp2 = Utils.findRequiredViewAsType(source, R.id.vp_2, "field 'vp2'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyJourneyActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl3 = null;
    target.vp2 = null;
  }
}
