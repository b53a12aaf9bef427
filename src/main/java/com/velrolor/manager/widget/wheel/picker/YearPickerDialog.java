/*
 * Shows a dialog with one NumberPicker for the years 1970 to the current year, and reports the
 * chosen year as a string to a YearPickerListener on OK. setYear presets the wheel, and Cancel
 * closes the dialog without a callback.
 */
package com.velrolor.manager.widget.wheel.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 年份选择对话框
 */
public final class YearPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * Earliest year on the wheel.
     */
    private static final int MIN_YEAR = 1970;

    private final NumberPicker yearPicker;

    private YearPickerListener listener;

    public YearPickerDialog(Context context) {
        super(context);
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(MIN_YEAR);
        // The upper bound is the current year at the time the dialog is constructed.
        yearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));

        setView(yearPicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    public void setYear(int year) {
        // The year is expected to lie between 1970 and the current year, which is the picker's
        // range.
        yearPicker.setValue(year);
    }

    public void setOnYearPickedListener(YearPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The year goes out as its decimal text, e.g. "2021"; a listener must be set before OK is
        // pressed.
        listener.onYearPicked(String.valueOf(yearPicker.getValue()));
    }
}
