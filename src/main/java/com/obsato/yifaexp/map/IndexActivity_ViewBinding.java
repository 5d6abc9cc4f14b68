/*
 * Binds seven input and display views of IndexActivity by id, writing each into an activity field.
 * Unlike the other bindings here, it sets no click listeners, so unbind() only nulls those fields;
 * it works once and then throws.
 */
package com.obsato.yifaexp.map;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsato.yifaexp.R;

public class IndexActivity_ViewBinding implements Unbinder {
  private IndexActivity target;

  /**
   * Searches the window's decor view, so setContentView must already have run.
   */
  public IndexActivity_ViewBinding(IndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if its id is missing or holds a view of another type,
   * which stops the binding at that field.
   */
  public IndexActivity_ViewBinding(IndexActivity target, View source) {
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
    IndexActivity target = this.target;
    // A second call throws because the first call cleared this.target.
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
