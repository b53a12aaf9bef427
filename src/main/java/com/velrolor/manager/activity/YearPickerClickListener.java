/*
 * Opens a year picker preset to the year shown in the date selector, or to the current year when
 * the selector is blank. The picked year is sent back through YearPickerCallback.
 */
package com.velrolor.manager.activity;

import android.view.View;

import com.velrolor.manager.util.DateUtils;
import com.velrolor.manager.widget.wheel.picker.YearPickerDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

final class YearPickerClickListener implements View.OnClickListener {

    final YearDetailActivity activity;

    YearPickerClickListener(YearDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String dateStr = null;
        // Blank selector text falls back to today's date formatted by DateUtils, so the dialog
        // opens on the current year.
        if (!org.apache.commons.lang3.StringUtils.isBlank(activity.dateSelector.getText())) {
            dateStr = (String) activity.dateSelector.getText();
        } else {
            dateStr = DateUtils.formatDateToString(new Date());
        }

        try {
            // A ParseException from this step is only printed, and no dialog is shown.
            Date date = DateUtils.formatStringToYear(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            
            YearPickerDialog dialog = new YearPickerDialog(activity);
            // Only the YEAR field of the parsed date is used to preset the picker.
            dialog.setYear(calendar.get(Calendar.YEAR));
            dialog.show();
            dialog.setOnYearPickedListener(new YearPickerCallback(this));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
