/*
 * Handles a date picked in the wheel dialog: it shows the date in the day selector, clears the
 * shown records, resets pageNo to 1 and offset to 0, and starts a new DayDetailLoadTask.
 */
package com.velrolor.manager.activity;

import com.velrolor.manager.util.DateUtils;
import com.velrolor.manager.widget.wheel.dialog.OnDateSelectedListener;

final class DayPickerCallback implements OnDateSelectedListener {
    final DayPickerClickListener parent;

    DayPickerCallback(DayPickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onDateSelected(String year, String month, String day) {
        parent.activity.dateSelector.setText(DateUtils.prettyDate(year, month, day));
        parent.activity.salesRecords.clear();
        parent.activity.pageNo = 1;
        parent.activity.offset = 0;
        // The resets have to happen before the task starts, because the task reads pageNo and the
        // selector text.
        new DayDetailLoadTask(parent.activity, parent.activity).execute();
    }
}
