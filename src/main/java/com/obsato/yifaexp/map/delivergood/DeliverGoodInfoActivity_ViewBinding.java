/*
 * Connects DeliverGoodInfoActivity's annotated fields and its onClick handler to views found under
 * a source view, and undoes this in unbind. The one-argument constructor searches the window's
 * decor view, so the content layout must be set first; initView does this by binding after
 * setContentView. Every lookup is required and fails if an id is missing or a view has the wrong
 * type. lsvHuoConfirmInfoDialogBaozhuang has no @BindView, so it is not assigned here.
 */
package com.obsato.yifaexp.map.delivergood;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.obsato.yifaexp.R;
import com.obsato.yifaexp.utils.view.AmountView;

public class DeliverGoodInfoActivity_ViewBinding implements Unbinder {
  private DeliverGoodInfoActivity target;

  /**
   * This field and tvHuoConfirmView are kept so that unbind can remove the click listeners it
   * installed.
   */
  private View dtHuoInfoBeizhuView;

  private View tvHuoConfirmView;

  public DeliverGoodInfoActivity_ViewBinding(DeliverGoodInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliverGoodInfoActivity_ViewBinding(final DeliverGoodInfoActivity target, View source) {
    this.target = target;

    View view;
    target.lsvHuoConfirmInfoDialogCheXing = Utils.findRequiredViewAsType(source, R.id.lsvHuoConfirmInfoDialogCheXing, "field 'lsvHuoConfirmInfoDialogCheXing'", LabelsView.class);
    target.avViewWeight = Utils.findRequiredViewAsType(source, R.id.avViewWeight, "field 'avViewWeight'", AmountView.class);
    target.avViewVolume = Utils.findRequiredViewAsType(source, R.id.avViewVolume, "field 'avViewVolume'", AmountView.class);
    target.avViewNums = Utils.findRequiredViewAsType(source, R.id.avViewNums, "field 'avViewNums'", AmountView.class);
    target.etHuoInfoChang = Utils.findRequiredViewAsType(source, R.id.etHuoInfoChang, "field 'etHuoInfoChang'", EditText.class);
    target.etHuoInfoKuan = Utils.findRequiredViewAsType(source, R.id.etHuoInfoKuan, "field 'etHuoInfoKuan'", EditText.class);
    target.etHuoInfoGao = Utils.findRequiredViewAsType(source, R.id.etHuoInfoGao, "field 'etHuoInfoGao'", EditText.class);
    target.tvHuoInfoLeixingXuanze = Utils.findRequiredViewAsType(source, R.id.tvHuoInfoLeixingXuanze, "field 'tvHuoInfoLeixingXuanze'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dtHuoInfoBeizhu, "field 'dtHuoInfoBeizhu' and method 'onClick'");
    target.dtHuoInfoBeizhu = Utils.castView(view, R.id.dtHuoInfoBeizhu, "field 'dtHuoInfoBeizhu'", TextView.class);
    dtHuoInfoBeizhuView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a rapid double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_huo_confirm has no field in the activity; only its listener is attached and the view
    // remembered.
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
    DeliverGoodInfoActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lsvHuoConfirmInfoDialogCheXing = null;
    target.avViewWeight = null;
    target.avViewVolume = null;
    target.avViewNums = null;
    target.etHuoInfoChang = null;
    target.etHuoInfoKuan = null;
    target.etHuoInfoGao = null;
    target.tvHuoInfoLeixingXuanze = null;
    target.dtHuoInfoBeizhu = null;

    // Removing the listeners drops their references to the activity.
    dtHuoInfoBeizhuView.setOnClickListener(null);
    dtHuoInfoBeizhuView = null;
    tvHuoConfirmView.setOnClickListener(null);
    tvHuoConfirmView = null;
  }
}
