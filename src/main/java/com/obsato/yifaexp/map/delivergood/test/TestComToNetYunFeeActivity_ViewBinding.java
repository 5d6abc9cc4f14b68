/*
 * Fills seven view fields of its activity by id when constructed, and resets them to null in
 * unbind. The single-argument constructor searches from the window's decor view, and the other
 * constructor searches from whatever root the caller gives. A missing id or a view of an
 * unexpected type makes findRequiredViewAsType throw, with the field's name in the message.
 */
package com.obsato.yifaexp.map.delivergood.test;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsato.yifaexp.R;

public class TestComToNetYunFeeActivity_ViewBinding implements Unbinder {
    private TestComToNetYunFeeActivity target;

    @UiThread
    public TestComToNetYunFeeActivity_ViewBinding(TestComToNetYunFeeActivity target) {
        // Delegates to the two-argument form with the decor view, so setContentView must have run
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestComToNetYunFeeActivity_ViewBinding(TestComToNetYunFeeActivity target, View source) {
        this.target = target;

        // The quoted text is used only in the error message if this id can't be found or cast.
        target.edIndexBottomSendName = Utils.findRequiredViewAsType(source, R.id.edIndexBottomSendName, "field 'edIndexBottomSendName'", EditText.class);
        target.edIndexBottomSendPhone = Utils.findRequiredViewAsType(source, R.id.edIndexBottomSendPhone, "field 'edIndexBottomSendPhone'", EditText.class);
        target.edIndexBottomSendTorii = Utils.findRequiredViewAsType(source, R.id.edIndexBottomSendTorii, "field 'edIndexBottomSendTorii'", EditText.class);
        target.cbIndexBottomSaveAddress = Utils.findRequiredViewAsType(source, R.id.cbIndexBottomSaveAddress, "field 'cbIndexBottomSaveAddress'", CheckBox.class);
        target.tvIndexBottomAddressBook = Utils.findRequiredViewAsType(source, R.id.tvIndexBottomAddressBook, "field 'tvIndexBottomAddressBook'", TextView.class);
        target.tvIndexBottomAddressCurrent = Utils.findRequiredViewAsType(source, R.id.tvIndexBottomAddressCurrent, "field 'tvIndexBottomAddressCurrent'", TextView.class);
        target.ivSearchDelete = Utils.findRequiredViewAsType(source, R.id.ivSearchDelete, "field 'ivSearchDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TestComToNetYunFeeActivity target = this.target;
        // Guards against a second call after the references were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the views be collected even while the activity object lives on.
        target.edIndexBottomSendName = null;
        target.edIndexBottomSendPhone = null;
        target.edIndexBottomSendTorii = null;
        target.cbIndexBottomSaveAddress = null;
        target.tvIndexBottomAddressBook = null;
        target.tvIndexBottomAddressCurrent = null;
        target.ivSearchDelete = null;
    }
}
