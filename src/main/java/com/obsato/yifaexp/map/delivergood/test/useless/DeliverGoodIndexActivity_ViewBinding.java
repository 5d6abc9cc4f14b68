/*
 * Finds twenty-two views by resource id under a root view and stores each in a same-named field of
 * a DeliverGoodIndexActivity, then sets those fields back to null on unbind. All lookups run
 * inside the constructor, so the activity's layout must already be inflated when it is built.
 * unbind works once per instance.
 */
package com.obsato.yifaexp.map.delivergood.test.useless;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsato.yifaexp.R;

import lib.kingja.switchbutton.SwitchMultiButton;

public class DeliverGoodIndexActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private DeliverGoodIndexActivity target;

  /**
   * Searches the window's decor view, so every id below must be somewhere in the activity's whole
   * window tree; building this before setContentView makes the required lookups fail.
   */
  public DeliverGoodIndexActivity_ViewBinding(DeliverGoodIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets a caller choose the root that the ids are searched under, instead of the decor view.
   */
  public DeliverGoodIndexActivity_ViewBinding(DeliverGoodIndexActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source, or the view is not of the given
    // class, Utils throws an IllegalStateException naming the quoted field.
    target.sbHuoConfirmSendNewQuHuo = Utils.findRequiredViewAsType(source, R.id.sbHuoConfirmSendNewQuHuo, "field 'sbHuoConfirmSendNewQuHuo'", SwitchMultiButton.class);
    target.sbHuoConfirmSendNewSongHuo = Utils.findRequiredViewAsType(source, R.id.sbHuoConfirmSendNewSongHuo, "field 'sbHuoConfirmSendNewSongHuo'", SwitchMultiButton.class);
    // The field and the id have different names here: the ViewFlipper is found under
    // vfHuoConfirmSendNewPinDan, so renaming that id must be repeated here.
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.vfHuoConfirmSendNewPinDan, "field 'viewFlipper'", ViewFlipper.class);
    target.tvHuoConfirmSendNewPinDan = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewPinDan, "field 'tvHuoConfirmSendNewPinDan'", TextView.class);
    target.tvDeliverGoodIndexHuoInfo = Utils.findRequiredViewAsType(source, R.id.tvDeliverGoodIndexHuoInfo, "field 'tvDeliverGoodIndexHuoInfo'", TextView.class);
    target.tvHuoConfirmSendNewPrice = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewPrice, "field 'tvHuoConfirmSendNewPrice'", TextView.class);
    target.tvHuoInfoMingxi = Utils.findRequiredViewAsType(source, R.id.tvHuoInfoMingxi, "field 'tvHuoInfoMingxi'", TextView.class);
    target.tvDeliverGoodConfirm = Utils.findRequiredViewAsType(source, R.id.tvDeliverGoodConfirm, "field 'tvDeliverGoodConfirm'", TextView.class);
    target.llDeliverGoodIndexHuoInfo = Utils.findRequiredViewAsType(source, R.id.llDeliverGoodIndexHuoInfo, "field 'llDeliverGoodIndexHuoInfo'", LinearLayout.class);
    target.llIndexBd = Utils.findRequiredViewAsType(source, R.id.llIndexBd, "field 'llIndexBd'", LinearLayout.class);
    target.rlIndexYouXiang = Utils.findRequiredViewAsType(source, R.id.rlIndexYouXiang, "field 'rlIndexYouXiang'", RelativeLayout.class);
    target.ivIndexYouXiangCheck = Utils.findRequiredViewAsType(source, R.id.ivIndexYouXiangCheck, "field 'ivIndexYouXiangCheck'", ImageView.class);
    target.rlIndexZhuanXiang = Utils.findRequiredViewAsType(source, R.id.rlIndexZhuanXiang, "field 'rlIndexZhuanXiang'", RelativeLayout.class);
    target.ivIndexZhuanXiangCheck = Utils.findRequiredViewAsType(source, R.id.ivIndexZhuanXiangCheck, "field 'ivIndexZhuanXiangCheck'", ImageView.class);
    target.tvPriceSail = Utils.findRequiredViewAsType(source, R.id.tvPriceSail, "field 'tvPriceSail'", TextView.class);
    target.tvPricePlus = Utils.findRequiredViewAsType(source, R.id.tvPricePlus, "field 'tvPricePlus'", TextView.class);
    target.tvDeliverGoodAd = Utils.findRequiredViewAsType(source, R.id.tvDeliverGoodAd, "field 'tvDeliverGoodAd'", TextView.class);
    target.tvPricePricePin = Utils.findRequiredViewAsType(source, R.id.tvPricePricePin, "field 'tvPricePricePin'", TextView.class);
    target.tvPricePriceYouXiang = Utils.findRequiredViewAsType(source, R.id.tvPricePriceYouXiang, "field 'tvPricePriceYouXiang'", TextView.class);
    target.imgv_user_msg = Utils.findRequiredViewAsType(source, R.id.imgv_user_msg, "field 'imgv_user_msg'", ImageView.class);
    // Bound as an ImageView, so the element with this id must be an ImageView or a subclass of it.
    target.tvIndexTestInputNet = Utils.findRequiredViewAsType(source, R.id.tvIndexTestInputNet, "field 'tvIndexTestInputNet'", ImageView.class);
    target.etDelieverGoodPrice = Utils.findRequiredViewAsType(source, R.id.etDelieverGoodPrice, "field 'etDelieverGoodPrice'", EditText.class);
  }

  @Override
  public void unbind() {
    DeliverGoodIndexActivity target = this.target;
    // A second unbind call fails here instead of running again on an activity that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its activity reference before resetting the fields below.
    this.target = null;

    // Nulling every bound field lets the views, and the context they hold, be collected even if
    // the activity object outlives its window.
    target.sbHuoConfirmSendNewQuHuo = null;
    target.sbHuoConfirmSendNewSongHuo = null;
    target.viewFlipper = null;
    target.tvHuoConfirmSendNewPinDan = null;
    target.tvDeliverGoodIndexHuoInfo = null;
    target.tvHuoConfirmSendNewPrice = null;
    target.tvHuoInfoMingxi = null;
    target.tvDeliverGoodConfirm = null;
    target.llDeliverGoodIndexHuoInfo = null;
    target.llIndexBd = null;
    target.rlIndexYouXiang = null;
    target.ivIndexYouXiangCheck = null;
    target.rlIndexZhuanXiang = null;
    target.ivIndexZhuanXiangCheck = null;
    target.tvPriceSail = null;
    target.tvPricePlus = null;
    target.tvDeliverGoodAd = null;
    target.tvPricePricePin = null;
    target.tvPricePriceYouXiang = null;
    target.imgv_user_msg = null;
    target.tvIndexTestInputNet = null;
    target.etDelieverGoodPrice = null;
  }
}
