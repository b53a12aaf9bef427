/*
 * Callback through which a year dialog hands back the picked year as a string.
 */
package com.velrolor.manager.widget.wheel.picker;

public interface YearPickerListener {

    /** 选定了年份 */
    public void onYearPicked(String year);
}
