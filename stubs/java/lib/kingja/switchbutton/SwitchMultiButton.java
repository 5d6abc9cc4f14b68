// Stand-in for kingja's SwitchMultiButton: a row of text tabs; a tap selects one and tells the listener.
package lib.kingja.switchbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwitchMultiButton extends LinearLayout {
    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private int selectedTab;
    private int selectedColor = 0xFFEB7B5E;
    private OnSwitchListener onSwitchListener;

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] tabs = new String[0];
        if (attrs != null) {
            int arr = attrs.getAttributeResourceValue(NS, "switchTabs", 0);
            if (arr != 0) tabs = getResources().getStringArray(arr);
            selectedTab = attrs.getAttributeIntValue(NS, "selectedTab", 0);
            int color = attrs.getAttributeResourceValue(NS, "selectedColor", 0);
            selectedColor = color != 0 ? context.getColor(color) : attrs.getAttributeIntValue(NS, "selectedColor", selectedColor);
        }
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(2, selectedColor);
        frame.setCornerRadius(8);
        setBackground(frame);
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(tabs[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(8, 8, 8, 8);
            final int position = i;
            tab.setOnClickListener(v -> select(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        paint();
    }

    private void select(int position) {
        if (position == selectedTab) return;
        selectedTab = position;
        paint();
        if (onSwitchListener != null) {
            onSwitchListener.onSwitch(position, ((TextView) getChildAt(position)).getText().toString());
        }
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == selectedTab);
            tab.setBackgroundColor(i == selectedTab ? selectedColor : Color.TRANSPARENT);
            tab.setTextColor(i == selectedTab ? Color.WHITE : selectedColor);
        }
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }
}
