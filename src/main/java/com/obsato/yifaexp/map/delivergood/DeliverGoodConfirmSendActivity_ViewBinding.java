/*
 * Connects DeliverGoodConfirmSendActivity to its layout. The constructor looks up thirteen views
 * by id, stores each in a field of the activity, and gives two views click listeners that forward
 * to the activity's onClick. It keeps the activity and those two views so that unbind can later
 * null the fields and remove the listeners; unbind may run only once.
 */
package com.obsato.yifaexp.map.delivergood;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsato.yifaexp.R;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Binder for DeliverGoodConfirmSendActivity, in ButterKnife's generated form: the @BindView
 * fields, and onClick for the agreement link and the confirm button.
 */
public class DeliverGoodConfirmSendActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind call is detected.
   */
  private DeliverGoodConfirmSendActivity target;

  /**
   * Held only so unbind can remove this view's listener.
   */
  private View tvHuoConfirmXieyiView;

  private View tvHuoConfirmView;

  public DeliverGoodConfirmSendActivity_ViewBinding(DeliverGoodConfirmSendActivity target) {
    // Searches the window's decor view, so the activity must have set its content before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeliverGoodConfirmSendActivity_ViewBinding(final DeliverGoodConfirmSendActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error, so a layout that drops one of these ids fails at bind time.
    target.tvHuoConfirmSendNewStartUserInfo = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewStartUserInfo, "field 'tvHuoConfirmSendNewStartUserInfo'", TextView.class);
    target.etDeliverGoodConfirmDingPrice = Utils.findRequiredViewAsType(source, R.id.etDeliverGoodConfirmDingPrice, "field 'etDeliverGoodConfirmDingPrice'", EditText.class);
    target.etDeliverGoodConfirmRemark = Utils.findRequiredViewAsType(source, R.id.etDeliverGoodConfirmRemark, "field 'etDeliverGoodConfirmRemark'", EditText.class);
    target.sbHuoConfirmSendHuoDingPrice = Utils.findRequiredViewAsType(source, R.id.sbHuoConfirmSendHuoDingPrice, "field 'sbHuoConfirmSendHuoDingPrice'", SwitchMultiButton.class);
    target.tvHuoConfirmSendNewEndUserInfo = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewEndUserInfo, "field 'tvHuoConfirmSendNewEndUserInfo'", TextView.class);
    target.tvHuoConfirmSendNewStartStr = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewStartStr, "field 'tvHuoConfirmSendNewStartStr'", TextView.class);
    target.tvHuoConfirmSendNewEndStr = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewEndStr, "field 'tvHuoConfirmSendNewEndStr'", TextView.class);
    target.rlDeliverGoodConfrimPayFor = Utils.findRequiredViewAsType(source, R.id.rlDeliverGoodConfrimPayFor, "field 'rlDeliverGoodConfrimPayFor'", RelativeLayout.class);
    target.sbHuoConfirmSendNewQuHuo = Utils.findRequiredViewAsType(source, R.id.sbHuoConfirmSendNewQuHuo, "field 'sbHuoConfirmSendNewQuHuo'", SwitchMultiButton.class);
    target.sbHuoConfirmSendNewPayFor = Utils.findRequiredViewAsType(source, R.id.sbHuoConfirmSendNewPayFor, "field 'sbHuoConfirmSendNewPayFor'", SwitchMultiButton.class);
    target.sbHuoConfirmSendNewBill = Utils.findRequiredViewAsType(source, R.id.sbHuoConfirmSendNewBill, "field 'sbHuoConfirmSendNewBill'", SwitchMultiButton.class);
    target.tvHuoInfoOrderTime = Utils.findRequiredViewAsType(source, R.id.tvHuoInfoOrderTime, "field 'tvHuoInfoOrderTime'", TextView.class);
    target.tvDeliverGoodConfirmInfoTemp = Utils.findRequiredViewAsType(source, R.id.tvDeliverGoodConfirmInfoTemp, "field 'tvDeliverGoodConfirmInfoTemp'", TextView.class);
    // The quoted text names the method in the error thrown if the agreement view is missing.
    view = Utils.findRequiredView(source, R.id.tvHuoConfirmXieyi, "method 'onClick'");
    tvHuoConfirmXieyiView = view;
    // ButterKnife's debouncing listener ignores further clicks until a runnable it posts to the
    // main thread runs, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views share one onClick, which must tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huo_confirm, "method 'onClick'");
    tvHuoConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeliverGoodConfirmSendActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the fields read null, so code touching them after unbind must allow for that; the
    // views can be collected while the activity object lives on.
    target.tvHuoConfirmSendNewStartUserInfo = null;
    target.etDeliverGoodConfirmDingPrice = null;
    target.etDeliverGoodConfirmRemark = null;
    target.sbHuoConfirmSendHuoDingPrice = null;
    target.tvHuoConfirmSendNewEndUserInfo = null;
    target.tvHuoConfirmSendNewStartStr = null;
    target.tvHuoConfirmSendNewEndStr = null;
    target.rlDeliverGoodConfrimPayFor = null;
    target.sbHuoConfirmSendNewQuHuo = null;
    target.sbHuoConfirmSendNewPayFor = null;
    target.sbHuoConfirmSendNewBill = null;
    target.tvHuoInfoOrderTime = null;
    target.tvDeliverGoodConfirmInfoTemp = null;

    // The anonymous listeners hold the activity, so removing them breaks the link from the views
    // back to it.
    tvHuoConfirmXieyiView.setOnClickListener(null);
    tvHuoConfirmXieyiView = null;
    tvHuoConfirmView.setOnClickListener(null);
    tvHuoConfirmView = null;
  }
}
