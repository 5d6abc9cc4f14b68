/*
 * Binds HuoConfirmSendNewActivity2022's view fields to views looked up by id under a root view,
 * and routes clicks on six views to the activity's single onClick(View). The constructor does all
 * lookups and sets all listeners at once, and unbind() reverses it by nulling the activity's
 * fields and detaching each stored listener. The constructor writes straight into the activity's
 * fields, so those fields hold views only between construction and unbind(). unbind() may run only
 * once per instance.
 */
package com.obsato.yifaexp.map;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsato.yifaexp.R;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Each instance keeps the target and the clicked views so unbind() can undo exactly what the
 * constructor set up.
 */
public class HuoConfirmSendNewActivity2022_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value marks the binding as already
   * released.
   */
  private HuoConfirmSendNewActivity2022 target;

  /**
   * Kept so unbind() can remove this view's listener; the activity also holds the same view as
   * tvHuoConfirmXieyi, and that field is nulled separately.
   */
  private View xieyiClickView;

  private View mingxiClickView;

  private View confirmClickView;

  /**
   * Unlike the first three click views, this one and the two below are not stored in any activity
   * field, so these references are the only way unbind() reaches them.
   */
  private View startUserInfoClickView;

  private View endUserInfoClickView;

  private View rlHuoInfoClickView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set; otherwise the required lookups below fail.
   */
  public HuoConfirmSendNewActivity2022_ViewBinding(HuoConfirmSendNewActivity2022 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view and fills the activity's fields in the order shown; the first id that is
   * missing or has the wrong type throws, and every field after it stays unset.
   */
  public HuoConfirmSendNewActivity2022_ViewBinding(final HuoConfirmSendNewActivity2022 target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // a TextView; the quoted text names the field in that message.
    target.tvHuoConfirmSendNewStartStr = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewStartStr, "field 'tvHuoConfirmSendNewStartStr'", TextView.class);
    target.tvHuoConfirmSendNewEndStr = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewEndStr, "field 'tvHuoConfirmSendNewEndStr'", TextView.class);
    target.tvHuoInfoIn = Utils.findRequiredViewAsType(source, R.id.tvHuoInfoIn, "field 'tvHuoInfoIn'", TextView.class);
    target.sbHuoConfirmSendNewYueyue = Utils.findRequiredViewAsType(source, R.id.sbHuoConfirmSendNewYueyue, "field 'sbHuoConfirmSendNewYueyue'", SwitchMultiButton.class);
    target.sbHuoConfirmSendNewQuHuo = Utils.findRequiredViewAsType(source, R.id.sbHuoConfirmSendNewQuHuo, "field 'sbHuoConfirmSendNewQuHuo'", SwitchMultiButton.class);
    target.sbHuoConfirmSendNewSongHuo = Utils.findRequiredViewAsType(source, R.id.sbHuoConfirmSendNewSongHuo, "field 'sbHuoConfirmSendNewSongHuo'", SwitchMultiButton.class);
    target.cbBanana = Utils.findRequiredViewAsType(source, R.id.cb_banana, "field 'cbBanana'", CheckBox.class);
    // Looked up once as a plain View so the same instance serves both the typed field and the
    // click listener; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tvHuoConfirmXieyi, "field 'tvHuoConfirmXieyi' and method 'onClick'");
    target.tvHuoConfirmXieyi = Utils.castView(view, R.id.tvHuoConfirmXieyi, "field 'tvHuoConfirmXieyi'", TextView.class);
    xieyiClickView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind() clears the listener. DebouncingOnClickListener filters rapid repeated clicks before
    // doClick forwards the view to onClick, which must tell the six views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHuoConfirmSendNewPrice = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewPrice, "field 'tvHuoConfirmSendNewPrice'", TextView.class);
    target.llHuoInfoMingxiPrice = Utils.findRequiredViewAsType(source, R.id.llHuoInfoMingxiPrice, "field 'llHuoInfoMingxiPrice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvHuoInfoMingxi, "field 'tvHuoInfoMingxi' and method 'onClick'");
    target.tvHuoInfoMingxi = Utils.castView(view, R.id.tvHuoInfoMingxi, "field 'tvHuoInfoMingxi'", TextView.class);
    mingxiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huo_confirm, "field 'tvHuoConfirm' and method 'onClick'");
    target.tvHuoConfirm = Utils.castView(view, R.id.tv_huo_confirm, "field 'tvHuoConfirm'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHuoConfirmSendNewStartUserInfo = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewStartUserInfo, "field 'tvHuoConfirmSendNewStartUserInfo'", TextView.class);
    target.tvHuoConfirmSendNewEndUserInfo = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewEndUserInfo, "field 'tvHuoConfirmSendNewEndUserInfo'", TextView.class);
    target.tvHuoConfirmSendNewSongda = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewSongda, "field 'tvHuoConfirmSendNewSongda'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.vfHuoConfirmSendNewPinDan, "field 'viewFlipper'", ViewFlipper.class);
    target.tvHuoConfirmSendNewPinDan = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewPinDan, "field 'tvHuoConfirmSendNewPinDan'", TextView.class);
    target.tvHuoInfoTotalMil = Utils.findRequiredViewAsType(source, R.id.tvHuoInfoTotalMil, "field 'tvHuoInfoTotalMil'", TextView.class);
    // Bound for its click only; the description names just the method because the activity has no
    // field for this row.
    view = Utils.findRequiredView(source, R.id.llHuoConfirmSendNewStartUserInfo, "method 'onClick'");
    startUserInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHuoConfirmSendNewEndUserInfo, "method 'onClick'");
    endUserInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHuoInfo, "method 'onClick'");
    rlHuoInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HuoConfirmSendNewActivity2022 target = this.target;
    // target is copied to a local and this.target is cleared first, so a second call stops at this
    // check and throws before it can touch the already-nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHuoConfirmSendNewStartStr = null;
    target.tvHuoConfirmSendNewEndStr = null;
    target.tvHuoInfoIn = null;
    target.sbHuoConfirmSendNewYueyue = null;
    target.sbHuoConfirmSendNewQuHuo = null;
    target.sbHuoConfirmSendNewSongHuo = null;
    target.cbBanana = null;
    target.tvHuoConfirmXieyi = null;
    target.tvHuoConfirmSendNewPrice = null;
    target.llHuoInfoMingxiPrice = null;
    target.tvHuoInfoMingxi = null;
    target.tvHuoConfirm = null;
    target.tvHuoConfirmSendNewStartUserInfo = null;
    target.tvHuoConfirmSendNewEndUserInfo = null;
    target.tvHuoConfirmSendNewSongda = null;
    target.viewFlipper = null;
    target.tvHuoConfirmSendNewPinDan = null;
    target.tvHuoInfoTotalMil = null;

    // Detaching the listeners drops the references from the views back to the activity, and
    // nulling the stored views means this binding holds no views either.
    xieyiClickView.setOnClickListener(null);
    xieyiClickView = null;
    mingxiClickView.setOnClickListener(null);
    mingxiClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    startUserInfoClickView.setOnClickListener(null);
    startUserInfoClickView = null;
    endUserInfoClickView.setOnClickListener(null);
    endUserInfoClickView = null;
    rlHuoInfoClickView.setOnClickListener(null);
    rlHuoInfoClickView = null;
  }
}
