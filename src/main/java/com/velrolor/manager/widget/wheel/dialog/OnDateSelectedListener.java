/*
 * Callback that a date dialog uses to hand back the picked year, month and day as strings.
 */
package com.velrolor.manager.widget.wheel.dialog;

public interface OnDateSelectedListener {

    /** 选定了日期, 月、日从 1 起 */
    public void onDateSelected(String year, String month, String day);
}
