/*
 * Declares seven view fields and no methods; the fields are package-private so a binder class in
 * the same package can assign them directly.
 */
package com.obsato.yifaexp.map;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsato.yifaexp.map.base.BaseActivity;

/**
 * Only the views IndexActivity_ViewBinding fills remain of this screen.
 */
public class IndexActivity extends BaseActivity {
    EditText edIndexBottomSendName, edIndexBottomSendPhone, edIndexBottomSendTorii;
    CheckBox cbIndexBottomSaveAddress;
    TextView tvIndexBottomAddressBook, tvIndexBottomAddressCurrent;
    ImageView ivSearchDelete;
}
