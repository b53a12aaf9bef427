/*
 * Callback that a month dialog uses to hand back the picked year and month as strings.
 */
package com.velrolor.manager.widget.wheel.dialog;

public interface OnMonthSelectedListener {

    /** 选定了月份, 月从 1 起 */
    public void onMonthSelected(String year, String month);
}
