/*
 * Looks up seven views in an activity's layout by id, stores them in the activity's fields, and
 * sets those fields back to null on unbind. The one-argument constructor uses the window's decor
 * view as the root, and the two-argument one searches under any given view. Butter Knife's
 * findRequiredViewAsType throws when an id is missing or the view has another type, and its
 * message names the field.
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

public class TestComToNetSearchActivity_ViewBinding implements Unbinder {
    private TestComToNetSearchActivity target;

    @UiThread
    public TestComToNetSearchActivity_ViewBinding(TestComToNetSearchActivity target) {
        // The window's decor view contains the whole content, so every id set with setContentView
        // can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestComToNetSearchActivity_ViewBinding(TestComToNetSearchActivity target, View source) {
        this.target = target;

        // Each lookup must succeed. If one throws, the fields assigned before it stay set.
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
        TestComToNetSearchActivity target = this.target;
        // A second unbind call fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so this binding no longer holds the activity.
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
