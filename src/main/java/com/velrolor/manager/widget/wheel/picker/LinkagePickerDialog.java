/*
 * Shows a two-column picker. The first column lists the map's keys, and the second lists the
 * strings stored under the selected key; OK reports both positions to an OnLinkagePickListener.
 * The map's values are copied into a list in iteration order, so a first-column index picks the
 * matching child list. Each first-column change runs onValueChange, which swaps the second
 * column's labels and range. The constructor calls it once to fill the second column for the first
 * key.
 */
package com.velrolor.manager.widget.wheel.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 两列联动选择对话框: 第一列为 data 的键, 第二列为所选键对应的列表
 */
public final class LinkagePickerDialog extends AlertDialog
        implements DialogInterface.OnClickListener, NumberPicker.OnValueChangeListener {

    /**
     * Child lists in the same order as the map's keys, so index i of the first column maps to
     * children.get(i).
     */
    private final List<List<String>> children;

    private final NumberPicker firstPicker;
    private final NumberPicker secondPicker;

    private OnLinkagePickListener listener;

    public LinkagePickerDialog(Context context, String title, Map<String, List<String>> data) {
        super(context);
        children = new ArrayList<List<String>>(data.values());

        firstPicker = new NumberPicker(context);
        // The keySet and the values of one map iterate in the same order, which keeps these labels
        // aligned with children.
        firstPicker.setDisplayedValues(data.keySet().toArray(new String[data.size()]));
        firstPicker.setMaxValue(data.size() - 1);
        firstPicker.setOnValueChangedListener(this);
        secondPicker = new NumberPicker(context);
        // Fills the second column for key 0 before the dialog is shown; newVal is the only
        // argument the method uses.
        onValueChange(firstPicker, 0, 0);

        LinearLayout layout = new LinearLayout(context);
        layout.addView(firstPicker);
        layout.addView(secondPicker);
        setTitle(title);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    public void setOnPickListener(OnLinkagePickListener listener) {
        this.listener = listener;
    }

    /** 第一列选定后, 第二列换成其对应的列表 */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        List<String> items = children.get(newVal);
        // Dropping the old labels first keeps the picker from pairing the previous array with the
        // new range, e.g. two old labels with a new maximum of 2 for a three-item list.
        secondPicker.setDisplayedValues(null);
        // The minimum stays at the default 0, so a list of two items gives the values 0 and 1.
        secondPicker.setMaxValue(items.size() - 1);
        secondPicker.setDisplayedValues(items.toArray(new String[items.size()]));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // pos2 indexes the child list of key pos1, e.g. (1, 1) is the second entry under the
        // second key.
        listener.onPick(firstPicker.getValue(), secondPicker.getValue());
    }
}
