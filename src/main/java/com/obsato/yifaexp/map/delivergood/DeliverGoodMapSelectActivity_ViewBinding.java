/*
 * Assigns seven views of DeliverGoodMapSelectActivity from a source view and nulls them again in
 * unbind. The views are three EditTexts, a CheckBox, two TextViews and an ImageView. Each lookup
 * is required and fails when an id is missing or the view has another type. No listeners are
 * attached, so unbind only clears fields.
 */
package com.obsato.yifaexp.map.delivergood;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsato.yifaexp.R;

public class DeliverGoodMapSelectActivity_ViewBinding implements Unbinder {
  private DeliverGoodMapSelectActivity target;

  /**
   * Searches the window's decor view, so it must run after the activity's content view is set, or
   * the required lookups fail.
   */
  public DeliverGoodMapSelectActivity_ViewBinding(DeliverGoodMapSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliverGoodMapSelectActivity_ViewBinding(DeliverGoodMapSelectActivity target,
      View source) {
    this.target = target;

    target.edIndexBottomSendName = Utils.findRequiredViewAsType(source, R.id.edIndexBottomSendName, "field 'edIndexBottomSendName'", EditText.class);
    target.edIndexBottomSendPhone = Utils.findRequiredViewAsType(source, R.id.edIndexBottomSendPhone, "field 'edIndexBottomSendPhone'", EditText.class);
    target.edIndexBottomSendTorii = Utils.findRequiredViewAsType(source, R.id.edIndexBottomSendTorii, "field 'edIndexBottomSendTorii'", EditText.class);
    target.cbIndexBottomSaveAddress = Utils.findRequiredViewAsType(source, R.id.cbIndexBottomSaveAddress, "field 'cbIndexBottomSaveAddress'", CheckBox.class);
    target.tvIndexBottomAddressBook = Utils.findRequiredViewAsType(source, R.id.tvIndexBottomAddressBook, "field 'tvIndexBottomAddressBook'", TextView.class);
    target.tvIndexBottomAddressCurrent = Utils.findRequiredViewAsType(source, R.id.tvIndexBottomAddressCurrent, "field 'tvIndexBottomAddressCurrent'", TextView.class);
    target.ivSearchDelete = Utils.findRequiredViewAsType(source, R.id.ivSearchDelete, "field 'ivSearchDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeliverGoodMapSelectActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException instead
    // of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edIndexBottomSendName = null;
    target.edIndexBottomSendPhone = null;
    target.edIndexBottomSendTorii = null;
    target.cbIndexBottomSaveAddress = null;
    target.tvIndexBottomAddressBook = null;
    target.tvIndexBottomAddressCurrent = null;
    target.ivSearchDelete = null;
  }
}
