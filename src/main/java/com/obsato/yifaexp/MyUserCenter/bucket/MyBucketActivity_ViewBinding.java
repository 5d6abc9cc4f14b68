/*
 * Binds ivBucketNodata for MyBucketActivity, searching the given view or, by default, the window's
 * decor view, and fails if the id is absent. unbind nulls the field and the stored target, so a
 * second unbind throws IllegalStateException.
 */
package com.obsato.yifaexp.MyUserCenter.bucket;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsato.yifaexp.R;

public class MyBucketActivity_ViewBinding implements Unbinder {
  private MyBucketActivity target;

  public MyBucketActivity_ViewBinding(MyBucketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBucketActivity_ViewBinding(MyBucketActivity target, View source) {
    this.target = target;

    target.ivBucketNodata = Utils.findRequiredViewAsType(source, R.id.ivBucketNodata, "field 'ivBucketNodata'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyBucketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBucketNodata = null;
  }
}
