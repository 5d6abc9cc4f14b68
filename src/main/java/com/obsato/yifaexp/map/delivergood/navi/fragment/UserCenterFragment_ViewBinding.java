/*
 * Connects a UserCenterFragment to its inflated layout. The constructor finds the name label and
 * the banner and stores them in the fragment. It then finds each of the 17 clickable views and
 * gives it a listener that forwards the tap to the fragment's onClick. Each clickable view is also
 * kept in its own field, so that unbind can later remove its listener and drop the reference.
 * unbind works only once; a second call throws.
 */
package com.obsato.yifaexp.map.delivergood.navi.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsato.yifaexp.R;
import com.youth.banner.Banner;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private UserCenterFragment target;

  /**
   * Holds the tvMapIndexMenuJiFen view until unbind. Each of the following View fields holds one
   * other clickable view, assigned in the constructor.
   */
  private View view7f0a0424;

  private View view7f0a0207;

  private View view7f0a01fe;

  private View view7f0a01c0;

  private View view7f0a0427;

  private View view7f0a042b;

  private View view7f0a0429;

  private View view7f0a0425;

  private View view7f0a0423;

  private View view7f0a01fd;

  private View view7f0a0205;

  private View view7f0a0209;

  private View view7f0a020a;

  private View view7f0a01fb;

  private View view7f0a0206;

  private View view7f0a01fc;

  private View view7f0a0208;

  /**
   * Must be called on the main thread, because it reads views and sets listeners on them.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    // Scratch reference reused for every lookup below, then copied into that view's own field.
    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not a
    // TextView; the quoted text names the field in that error.
    target.tvMainUserName = Utils.findRequiredViewAsType(source, R.id.tvMainUserName, "field 'tvMainUserName'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // findRequiredView throws when the id is missing, so a layout without any listed row fails
    // here rather than later in onClick.
    view = Utils.findRequiredView(source, R.id.tvMapIndexMenuJiFen, "method 'onClick'");
    view7f0a0424 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any such
    // listener is still being handled on the main thread, so a quick double tap does not open two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is passed on so that the fragment's onClick can switch on its id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUserCenterLianxiKeFu, "method 'onClick'");
    view7f0a0207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The settings row and the settings icon below get separate listeners but reach the same
    // branch in onClick.
    view = Utils.findRequiredView(source, R.id.llMapIndexMenuSheZhi, "method 'onClick'");
    view7f0a01fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUserCenterSetting, "method 'onClick'");
    view7f0a01c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMapIndexMenuWoDe, "method 'onClick'");
    view7f0a0427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMapIndexMenufenxiangyoujiang, "method 'onClick'");
    view7f0a042b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMapIndexMenuXiaoXi, "method 'onClick'");
    view7f0a0429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This wallet text and the wallet row bound below lead to the same activity.
    view = Utils.findRequiredView(source, R.id.tvMapIndexMenuQianbao, "method 'onClick'");
    view7f0a0425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMapIndexMenuFankui, "method 'onClick'");
    view7f0a0423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMapIndexMenuQianbao, "method 'onClick'");
    view7f0a01fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUserCenterJifen, "method 'onClick'");
    view7f0a0205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUserCenterShouhuo, "method 'onClick'");
    view7f0a0209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUserCenterTuijian, "method 'onClick'");
    view7f0a020a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMapIndexMenuAddress, "method 'onClick'");
    view7f0a01fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUserCenterLianxi, "method 'onClick'");
    view7f0a0206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMapIndexMenuPrivate, "method 'onClick'");
    view7f0a01fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Last clickable view; it opens the time-limit page.
    view = Utils.findRequiredView(source, R.id.llUserCenterShiXiao, "method 'onClick'");
    view7f0a0208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Any subclass that overrides this method must call it, so that every listener is still removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // target is already null after a first unbind, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so the old view tree is no longer referenced. Code that
    // reads these fields after unbind gets null.
    target.tvMainUserName = null;
    target.banner = null;

    // Removing each listener drops that view's hold on the anonymous listener, and with it the
    // listener's hold on the fragment.
    view7f0a0424.setOnClickListener(null);
    view7f0a0424 = null;
    view7f0a0207.setOnClickListener(null);
    view7f0a0207 = null;
    view7f0a01fe.setOnClickListener(null);
    view7f0a01fe = null;
    view7f0a01c0.setOnClickListener(null);
    view7f0a01c0 = null;
    view7f0a0427.setOnClickListener(null);
    view7f0a0427 = null;
    view7f0a042b.setOnClickListener(null);
    view7f0a042b = null;
    view7f0a0429.setOnClickListener(null);
    view7f0a0429 = null;
    view7f0a0425.setOnClickListener(null);
    view7f0a0425 = null;
    view7f0a0423.setOnClickListener(null);
    view7f0a0423 = null;
    view7f0a01fd.setOnClickListener(null);
    view7f0a01fd = null;
    view7f0a0205.setOnClickListener(null);
    view7f0a0205 = null;
    view7f0a0209.setOnClickListener(null);
    view7f0a0209 = null;
    view7f0a020a.setOnClickListener(null);
    view7f0a020a = null;
    view7f0a01fb.setOnClickListener(null);
    view7f0a01fb = null;
    view7f0a0206.setOnClickListener(null);
    view7f0a0206 = null;
    view7f0a01fc.setOnClickListener(null);
    view7f0a01fc = null;
    view7f0a0208.setOnClickListener(null);
    // Every clickable view field is null now, the same state as before the constructor assigned
    // them.
    view7f0a0208 = null;
  }
}
