/*
 * Binds seven views of the activity's layout into its fields by id, and releases them again in
 * unbind. One constructor starts the search at the window's decor view, and the other starts at a
 * root view the caller passes. If an id is absent or its view can't be cast to the requested
 * class, findRequiredViewAsType throws, and the message carries the field name.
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

public class TestGetYunFeeActivity_ViewBinding implements Unbinder {
    private TestGetYunFeeActivity target;

    @UiThread
    public TestGetYunFeeActivity_ViewBinding(TestGetYunFeeActivity target) {
        // Uses the decor view as the root, which holds the content view set by the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestGetYunFeeActivity_ViewBinding(TestGetYunFeeActivity target, View source) {
        this.target = target;

        // A failed lookup throws at once, leaving any fields assigned before it in place.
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
        TestGetYunFeeActivity target = this.target;
        // A repeat call throws IllegalStateException, because target was set to null on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields read null, so any code that touches them after
        // unbind gets null.
        target.edIndexBottomSendName = null;
        target.edIndexBottomSendPhone = null;
        target.edIndexBottomSendTorii = null;
        target.cbIndexBottomSaveAddress = null;
        target.tvIndexBottomAddressBook = null;
        target.tvIndexBottomAddressCurrent = null;
        target.ivSearchDelete = null;
    }
}
