/*
 * Applies a year picked in the year dialog to the year detail screen. It shows the year in the
 * date selector, clears the loaded rows, resets paging to page 1 and resets the offset, then
 * starts a fresh YearDetailLoadTask.
 */
package com.velrolor.manager.activity;

import com.velrolor.manager.widget.wheel.picker.YearPickerListener;

final class YearPickerCallback implements YearPickerListener {

    final YearPickerClickListener owner;

    YearPickerCallback(YearPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onYearPicked(String year) {
        owner.activity.dateSelector.setText(year);
        // Clearing and resetting before the task runs keeps the new year's first page from being
        // appended to the previous year's rows.
        owner.activity.dataList.clear();
        owner.activity.pageNo = 1;
        owner.activity.resetOffset();
        
        // The activity is passed twice: once as the owning screen and once as the Context.
        YearDetailLoadTask task = new YearDetailLoadTask(owner.activity, owner.activity);
        task.execute(new String[0]);
    }

}
