/*
 * Opens a wheel date dialog set to the day currently shown in the day detail selector, and hands
 * the user's choice to DayPickerCallback. The text is parsed by DateUtils into a Date and split
 * through a Calendar into year, month and day.
 */
package com.velrolor.manager.activity;

import android.view.View;

import org.apache.commons.lang3.StringUtils;

import com.velrolor.manager.util.DateUtils;
import com.velrolor.manager.widget.wheel.dialog.WheelDateDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

final class DayPickerClickListener implements View.OnClickListener {
    final DayDetailActivity activity;

    DayPickerClickListener(DayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Uses the selector text unless it is blank; then today's date, formatted by
        // DateUtils, is used, so the dialog still opens on a date.
        String dateStr = !StringUtils.isBlank(activity.dateSelector.getText()) ? (String) activity.dateSelector.getText() : DateUtils.formatDateToString(new Date());
        try {
            // Whichever string was chosen must match DateUtils' day format, or a ParseException
            // ends the click without a dialog.
            Date date = DateUtils.formatStringToDate(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            WheelDateDialog dlg = new WheelDateDialog(activity);
            // Calendar.MONTH counts from zero, so 1 is added: March reads as 2 and is passed as 3.
            dlg.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            dlg.show();
            dlg.setOnDateSelectedListener(new DayPickerCallback(this));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
