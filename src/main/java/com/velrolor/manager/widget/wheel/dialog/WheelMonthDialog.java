/*
 * Shows a dialog with a year picker and a month picker, and passes their values to an
 * OnMonthSelectedListener when OK is pressed. Years run from 1970 to the current year and months
 * from 1 to 12. setMonth presets both pickers, and Cancel closes the dialog without a callback.
 */
package com.velrolor.manager.widget.wheel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 年、月选择对话框
 */
public final class WheelMonthDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * Lowest selectable year; the upper bound is the year at construction time.
     */
    private static final int MIN_YEAR = 1970;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;

    private OnMonthSelectedListener listener;

    public WheelMonthDialog(Context context) {
        super(context);
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(MIN_YEAR);
        // The current year is read once, when the dialog is built.
        yearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);

        LinearLayout layout = new LinearLayout(context);
        layout.addView(yearPicker);
        layout.addView(monthPicker);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    /** 设置初始年月, 月从 1 起 */
    public void setMonth(int year, int month) {
        // The month is 1-based like the picker, e.g. setMonth(2021, 3) selects March 2021.
        yearPicker.setValue(year);
        monthPicker.setValue(month);
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both values are sent as plain decimal strings with no padding; the listener is called
        // directly, so it must be set first.
        listener.onMonthSelected(String.valueOf(yearPicker.getValue()), String.valueOf(monthPicker.getValue()));
    }
}
