// Stand-in for donkingliang's LabelsView: text labels in wrapping rows that select as app:selectType says
// (1 NONE, the default; 2 SINGLE; 4 MULTI).
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {
    private static final int ACCENT = 0xFFEB7B5E;
    private final int selectType;
    private final int gap;
    private OnLabelClickListener clickListener;
    private OnLabelSelectChangeListener selectListener;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only selectType is read from the layout. Label colours, padding and spacing are fixed in
        // this stub, while LabelsView takes them from its own attributes.
        selectType = attrs == null ? 1 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "selectType", 1);
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setTag(labels.get(i));
            label.setPadding(gap * 2, gap / 2, gap * 2, gap / 2);
            final int position = i;
            label.setOnClickListener(v -> onClick(position));
            addView(label);
            paint(label, false);
        }
    }

    private void onClick(int position) {
        TextView label = (TextView) getChildAt(position);
        if (clickListener != null) clickListener.onLabelClick(label, label.getTag(), position);
        // A selectType of 3 matches neither branch, so nothing is selected, unlike LabelsView,
        // where 3 is a single choice that cannot be cleared.
        if (selectType == 4 || (selectType == 2 && label.isSelected())) {
            change(label, position, !label.isSelected());
        } else if (selectType == 2 && !label.isSelected()) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).isSelected()) change((TextView) getChildAt(i), i, false);
            }
            change(label, position, true);
        }
    }

    private void change(TextView label, int position, boolean select) {
        paint(label, select);
        if (selectListener != null) selectListener.onLabelSelectChange(label, label.getTag(), select, position);
    }

    private void paint(TextView label, boolean select) {
        label.setSelected(select);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(gap);
        bg.setStroke(2, select ? ACCENT : Color.LTGRAY);
        bg.setColor(select ? ACCENT : Color.WHITE);
        label.setBackground(bg);
        label.setTextColor(select ? Color.WHITE : Color.DKGRAY);
    }

    public List<Integer> getSelectLabels() {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) selected.add(i);
        }
        return selected;
    }

    public void setOnLabelClickListener(OnLabelClickListener l) {
        clickListener = l;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener l) {
        selectListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowH = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            c.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > 0 && x + c.getMeasuredWidth() > max) {
                y += rowH + gap;
                x = rowH = 0;
            }
            x += c.getMeasuredWidth() + gap;
            rowH = Math.max(rowH, c.getMeasuredHeight());
            width = Math.max(width, x - gap);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int max = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (x > getPaddingLeft() && x + c.getMeasuredWidth() > max) {
                y += rowH + gap;
                x = getPaddingLeft();
                rowH = 0;
            }
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            x += c.getMeasuredWidth() + gap;
            rowH = Math.max(rowH, c.getMeasuredHeight());
        }
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
