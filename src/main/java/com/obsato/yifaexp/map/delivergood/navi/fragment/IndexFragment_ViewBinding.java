/*
 * Connects IndexFragment's view fields to the views in its inflated layout. The constructor looks
 * up each view by its resource id in the given source view, casts it to the stated type and stores
 * it straight into the fragment's package-visible field. unbind reverses this by nulling the same
 * fields, so the fragment drops its references to the views. The pair is meant to be used as bind
 * once, then unbind once.
 */
package com.obsato.yifaexp.map.delivergood.navi.fragment;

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
import com.youth.banner.Banner;

import lib.kingja.switchbutton.SwitchMultiButton;

public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment while bindings are live; unbind sets it to null, and that null is how a
     * second unbind is detected.
     */
    private IndexFragment target;

    /**
     * Every lookup here is required: findRequiredViewAsType fails with an exception naming the
     * quoted field if the id is absent from source or the view is not of the given class. A layout
     * change that drops or retypes one of these views breaks the whole bind.
     */
    public IndexFragment_ViewBinding(IndexFragment target, View source) {
        this.target = target;

        // The two switch buttons are bound as SwitchMultiButton, so the layout must use that
        // widget type for both ids.
        target.sbHuoConfirmSendNewQuHuo = Utils.findRequiredViewAsType(source, R.id.sbHuoConfirmSendNewQuHuo, "field 'sbHuoConfirmSendNewQuHuo'", SwitchMultiButton.class);
        target.sbHuoConfirmSendNewSongHuo = Utils.findRequiredViewAsType(source, R.id.sbHuoConfirmSendNewSongHuo, "field 'sbHuoConfirmSendNewSongHuo'", SwitchMultiButton.class);
        // The field name and the resource id differ here: the field viewFlipper is filled from the
        // id vfHuoConfirmSendNewPinDan, so renaming either side means editing this line.
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.vfHuoConfirmSendNewPinDan, "field 'viewFlipper'", ViewFlipper.class);
        target.tvHuoConfirmSendNewPinDan = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewPinDan, "field 'tvHuoConfirmSendNewPinDan'", TextView.class);
        target.tvDeliverGoodIndexHuoInfo = Utils.findRequiredViewAsType(source, R.id.tvDeliverGoodIndexHuoInfo, "field 'tvDeliverGoodIndexHuoInfo'", TextView.class);
        target.tvHuoConfirmSendNewPrice = Utils.findRequiredViewAsType(source, R.id.tvHuoConfirmSendNewPrice, "field 'tvHuoConfirmSendNewPrice'", TextView.class);
        target.tvHuoInfoMingxi = Utils.findRequiredViewAsType(source, R.id.tvHuoInfoMingxi, "field 'tvHuoInfoMingxi'", TextView.class);
        target.tvDeliverGoodConfirm = Utils.findRequiredViewAsType(source, R.id.tvDeliverGoodConfirm, "field 'tvDeliverGoodConfirm'", TextView.class);
        // Container views come next: one LinearLayout and one RelativeLayout per option row, each
        // paired with the ImageView that shows its check state.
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
        // Bound as an ImageView whatever its name suggests, so the layout view behind this id must
        // be an ImageView or the cast fails.
        target.tvIndexTestInputNet = Utils.findRequiredViewAsType(source, R.id.tvIndexTestInputNet, "field 'tvIndexTestInputNet'", ImageView.class);
        // The price input is an EditText, so its text can be read back from the fragment after
        // binding.
        target.etDelieverGoodPrice = Utils.findRequiredViewAsType(source, R.id.etDelieverGoodPrice, "field 'etDelieverGoodPrice'", EditText.class);
        // The Banner comes from a third-party library, so the layout must declare that library's
        // view class under this id.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    public void unbind() {
        // Copies target into a local first, so the fields can still be cleared after the member is
        // set to null.
        IndexFragment target = this.target;
        // A second unbind call reaches this with target already null and throws instead of running
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor, in the same order, so no view stays reachable
        // through the fragment after unbinding.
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
        target.banner = null;
    }
}
