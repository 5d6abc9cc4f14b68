/*
 * Declares seven package-private view fields with the same names and types as IndexActivity's, for
 * a binder in this package to assign; no behaviour is added to BaseActivity.
 */
package com.obsato.yifaexp.map.delivergood.test;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsato.yifaexp.map.base.BaseActivity;

/**
 * Only the views TestInputNetActivity_ViewBinding fills remain of this screen.
 */
public class TestInputNetActivity extends BaseActivity {
    EditText edIndexBottomSendName, edIndexBottomSendPhone, edIndexBottomSendTorii;
    CheckBox cbIndexBottomSaveAddress;
    TextView tvIndexBottomAddressBook, tvIndexBottomAddressCurrent;
    ImageView ivSearchDelete;
}
