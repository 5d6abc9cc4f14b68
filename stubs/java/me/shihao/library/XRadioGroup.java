// Stand-in for shihao's XRadioGroup: a LinearLayout that keeps one of its (nested) RadioButtons checked.
package me.shihao.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class XRadioGroup extends LinearLayout {
    private int checkedId = View.NO_ID;
    private boolean updating;
    private OnCheckedChangeListener listener;

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        track(child);
    }

    private void track(View v) {
        if (v instanceof RadioButton) {
            if (v.getId() == View.NO_ID) v.setId(View.generateViewId());
            ((RadioButton) v).setOnCheckedChangeListener(this::onButton);
            if (((RadioButton) v).isChecked()) onButton((RadioButton) v, true);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) track(((ViewGroup) v).getChildAt(i));
        }
    }

    private void onButton(CompoundButton button, boolean checked) {
        if (updating || !checked) return;
        updating = true;
        View old = checkedId == View.NO_ID ? null : findViewById(checkedId);
        if (old instanceof RadioButton && old != button) ((RadioButton) old).setChecked(false);
        updating = false;
        checkedId = button.getId();
        if (listener != null) listener.onCheckedChanged(this, checkedId);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(XRadioGroup group, int checkedId);
    }
}
