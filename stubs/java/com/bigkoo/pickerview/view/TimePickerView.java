// Stand-in for Android-PickerView's TimePickerView: a dialog of NumberPickers for the enabled fields
// (year, month, day, hour, minute, second); "确定" hands the chosen Date to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * The day picker always runs from 1 to 31 here, unlike Android-PickerView, which shortens the
     * day wheel to the month's length. A day past the month's end, such as 31 in April, is cut to
     * the month's last day only when confirmed.
     */
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
    private static final String UNITS = "年月日时分秒";
    private final Dialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private Calendar date;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, boolean outSideCancelable) {
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (!type[i]) continue;
            pickers[i] = new NumberPicker(context);
            pickers[i].setMinValue(RANGES[i][0]);
            pickers[i].setMaxValue(RANGES[i][1]);
            row.addView(pickers[i]);
            TextView unit = new TextView(context);
            unit.setText(UNITS.substring(i, i + 1));
            row.addView(unit);
        }
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            Calendar chosen = (Calendar) date.clone();
            chosen.set(Calendar.DAY_OF_MONTH, 1);
            for (int i = 0; i < 6; i++) {
                if (pickers[i] == null) continue;
                int value = pickers[i].getValue() - (i == 1 ? 1 : 0);
                if (i == 2) value = Math.min(value, chosen.getActualMaximum(Calendar.DAY_OF_MONTH));
                chosen.set(FIELDS[i], value);
            }
            if (pickers[2] == null) chosen.set(Calendar.DAY_OF_MONTH,
                    Math.min(date.get(Calendar.DAY_OF_MONTH), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
            dialog.dismiss();
            listener.onTimeSelect(chosen.getTime(), v);
        });
        root.addView(row);
        root.addView(confirm);
        dialog.setContentView(root);
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) pickers[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    public void show() {
        dialog.show();
    }
}
