/*
 * Handles a month picked in the wheel dialog: it shows the month in the selector, clears the shown
 * day items, resets pageNumber to 1 and offset to 0, and starts a new MonthDetailLoadTask.
 */
package com.velrolor.manager.activity;

import com.velrolor.manager.util.DateUtils;
import com.velrolor.manager.widget.wheel.dialog.OnMonthSelectedListener;

final class MonthPickerCallback implements OnMonthSelectedListener {
    final MonthPickerClickListener parent;

    MonthPickerCallback(MonthPickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onMonthSelected(String year, String month) {
        parent.activity.dateSelector.setText(DateUtils.prettyDate(year, month));
        parent.activity.dayItems.clear();
        parent.activity.pageNumber = 1;
        parent.activity.offset = 0;
        // The resets must come first, because the task reads pageNumber and the selector text and
        // appends to the list.
        new MonthDetailLoadTask(parent.activity, parent.activity).execute();
    }
}
