/*
 * Stores seven views, found by id in its activity's layout, into the activity's fields, and nulls
 * them on unbind. The one-argument constructor searches from the decor view of the activity's
 * window, and the two-argument constructor searches from a root the caller provides. Butter
 * Knife's findRequiredViewAsType throws if an id is missing or the type doesn't match, and it
 * names the field in the message.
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

public class TestInputNetActivity_ViewBinding implements Unbinder {
    private TestInputNetActivity target;

    @UiThread
    public TestInputNetActivity_ViewBinding(TestInputNetActivity target) {
        // Needs the content view already set, since lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestInputNetActivity_ViewBinding(TestInputNetActivity target, View source) {
        this.target = target;

        // The field name string appears only in the exception thrown for a missing or mistyped
        // view.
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
        TestInputNetActivity target = this.target;
        // Only the first call passes, because target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references here keeps the detached views from being held through the
        // activity.
        target.edIndexBottomSendName = null;
        target.edIndexBottomSendPhone = null;
        target.edIndexBottomSendTorii = null;
        target.cbIndexBottomSaveAddress = null;
        target.tvIndexBottomAddressBook = null;
        target.tvIndexBottomAddressCurrent = null;
        target.ivSearchDelete = null;
    }
}
