/*
 * Binds the same twenty-two resource ids, with the same field names and view types, as
 * DeliverGoodIndexActivity's binding, but onto a DeliverGoodIndexNaviActivity. The constructors
 * look up every view at once, and unbind nulls each field again. The activity's layout must
 * contain all these ids, and unbind may be called only once.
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

public class DeliverGoodIndexNaviActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the fields have already been cleared.
   */
  private DeliverGoodIndexNaviActivity target;

  /**
   * Uses the decor view as the search root, which covers the content layout plus the window
   * decoration; the content view must be set before this runs.
   */
  public DeliverGoodIndexNaviActivity_ViewBinding(DeliverGoodIndexNaviActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Same lookups rooted at an arbitrary view, for when the views live under a view other than the
   * decor view.
   */
  public DeliverGoodIndexNaviActivity_ViewBinding(DeliverGoodIndexNaviActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes Utils throw an IllegalStateException, so a
    // layout lacking any one of these ids fails at bind time instead of leaving a null field.
    target.sbHuoConfirmSendNewQuHuo = Utils.findRequiredViewAsType(source, R.id.sbHuoConfirmSendNewQuHuo, "field 'sbHuoConfirmSendNewQuHuo'", SwitchMultiButton.class);
    target.sbHuoConfirmSendNewSongHuo = Utils.findRequiredViewAsType(source, R.id.sbHuoConfirmSendNewSongHuo, "field 'sbHuoConfirmSendNewSongHuo'", SwitchMultiButton.class);
    // This field's name does not match its id: the ViewFlipper comes from
    // vfHuoConfirmSendNewPinDan, and a rename of that id must be carried over here.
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
    // Looked up as an ImageView, so the layout element with this id must be an ImageView or a
    // subclass.
    target.tvIndexTestInputNet = Utils.findRequiredViewAsType(source, R.id.tvIndexTestInputNet, "field 'tvIndexTestInputNet'", ImageView.class);
    target.etDelieverGoodPrice = Utils.findRequiredViewAsType(source, R.id.etDelieverGoodPrice, "field 'etDelieverGoodPrice'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be cleared first while the fields below are
    // still reset through the local.
    DeliverGoodIndexNaviActivity target = this.target;
    // Rejects a repeated unbind call, because after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views so they can be
    // collected after the window is gone.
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
