/*
 * Shows a dialog with three NumberPickers for year, month and day, and hands the chosen values to
 * an OnDateSelectedListener when OK is pressed. Changing the year or the month calls updateDays,
 * which resets the day picker's upper bound to the length of that month. This keeps the day column
 * in step with the chosen month. Callers set the listener, may call setDate, and then show the
 * dialog. Cancel only closes it.
 */
package com.velrolor.manager.widget.wheel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 年、月、日选择对话框
 */
public final class WheelDateDialog extends AlertDialog
        implements DialogInterface.OnClickListener, NumberPicker.OnValueChangeListener {

    /**
     * Lowest year offered; the highest is the current year, read once when the dialog is built.
     */
    private static final int MIN_YEAR = 1970;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    private OnDateSelectedListener listener;

    public WheelDateDialog(Context context) {
        super(context);
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        // Year and month changes both go to onValueChange, which is the only way the day range
        // follows them; the day picker itself has no listener.
        yearPicker.setOnValueChangedListener(this);
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setOnValueChangedListener(this);
        dayPicker = new NumberPicker(context);
        // The day picker's maximum is left to updateDays, which runs from setDate or from a year
        // or month change.
        dayPicker.setMinValue(1);

        LinearLayout layout = new LinearLayout(context);
        layout.addView(yearPicker);
        layout.addView(monthPicker);
        layout.addView(dayPicker);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    /** 设置初始日期, 月、日从 1 起 */
    public void setDate(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        // The day range is refreshed before the day is set, so a day like 29 for February 2020 is
        // checked against the new maximum rather than the old one.
        updateDays();
        dayPicker.setValue(day);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateDays();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Values go out without padding, e.g. March as "3"; the listener is called with no null
        // check, so it has to be set before OK is pressed.
        listener.onDateSelected(String.valueOf(yearPicker.getValue()),
                String.valueOf(monthPicker.getValue()), String.valueOf(dayPicker.getValue()));
    }

    /** 日的范围随所选年月的天数 */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time fields, so only the year, the month and day 1 stay set.
        calendar.clear();
        // Calendar months count from 0, hence the minus one; e.g. year 2020 with picker month 2
        // sets February 2020.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // For February 2020 the actual maximum is 29 and for 2021 it is 28, so the day picker
        // offers 1 to 29 or 1 to 28.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
