/*
 * Opens a wheel month dialog set to the month currently shown in the month detail selector, and
 * hands the choice to MonthPickerCallback. The text is parsed by DateUtils into a Date and split
 * through a Calendar into year and month.
 */
package com.velrolor.manager.activity;

import android.view.View;

import org.apache.commons.lang3.StringUtils;

import com.velrolor.manager.util.DateUtils;
import com.velrolor.manager.widget.wheel.dialog.WheelMonthDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

final class MonthPickerClickListener implements View.OnClickListener {
    final MonthDetailActivity activity;

    MonthPickerClickListener(MonthDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Uses the selector text unless it is blank; then the current month, formatted
        // by DateUtils, is used, so the dialog still opens on a month.
        String dateStr = !StringUtils.isBlank(activity.dateSelector.getText()) ? (String) activity.dateSelector.getText() : DateUtils.formatMonthToString(new Date());
        try {
            // Whichever string was chosen must match DateUtils' month format, or a ParseException
            // ends the click without a dialog.
            Date date = DateUtils.formatStringToMonth(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            WheelMonthDialog dlg = new WheelMonthDialog(activity);
            // Calendar.MONTH counts from zero, so 1 is added: November reads as 10 and is passed
            // as 11.
            dlg.setMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
            dlg.show();
            dlg.setOnMonthSelectedListener(new MonthPickerCallback(this));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
