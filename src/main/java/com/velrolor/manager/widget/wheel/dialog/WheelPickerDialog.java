/*
 * Shows a titled dialog with one NumberPicker whose rows are the given strings, and reports the
 * selected row's index to a WheelSelectListener on OK. The picker's value is the list index,
 * because the displayed labels stand in for the numbers 0 to size minus one.
 */
package com.velrolor.manager.widget.wheel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 单列选择对话框
 */
public final class WheelPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final NumberPicker picker;

    private WheelSelectListener listener;

    public WheelPickerDialog(Context context, String title, List<String> items) {
        super(context);
        picker = new NumberPicker(context);
        // Each value is shown as the string at that index; with the default minimum of 0, a list
        // of three gives the values 0, 1 and 2.
        picker.setDisplayedValues(items.toArray(new String[items.size()]));
        picker.setMaxValue(items.size() - 1);

        setTitle(title);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    public void setOnSelectListener(WheelSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index points into the items list passed to the constructor, e.g. 0 for its first
        // string.
        listener.onSelected(picker.getValue());
    }
}
