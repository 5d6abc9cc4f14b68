package com.obsato.yifaexp.map;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.obsato.yifaexp.map.base.BaseActivity;
import com.obsato.yifaexp.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 预约: a day and then a time, kept as the order time in Config like the home screen's booking.
 * Cancelling either picker leaves the order time as it was.
 */
public class YuYueActivity extends BaseActivity {
    private final Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatePickerDialog dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                showTimePicker();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.setOnCancelListener(finishOnCancel);
        dateDialog.show();
    }

    private void showTimePicker() {
        TimePickerDialog timeDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                ccc().EXPOrderTime = new SimpleDateFormat("yyyy年MM月dd日hh:mm aa").format(calendar.getTime());
                ToastUtil.showLong(YuYueActivity.this, "您的预约时间为" + ccc().EXPOrderTime);
                finish();
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timeDialog.setOnCancelListener(finishOnCancel);
        timeDialog.show();
    }

    private final DialogInterface.OnCancelListener finishOnCancel = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            finish();
        }
    };
}
