/*
 * Opens DayDetailActivity for a tapped day row of the month list. The extras carry the row's day
 * value under the day key and the month selector's text under the year key.
 */
package com.velrolor.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velrolor.manager.param.QueryParam;

import java.util.Map;

final class MonthItemClickListener implements AdapterView.OnItemClickListener {
    final MonthDetailActivity activity;

    MonthItemClickListener(MonthDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row of the month list's adapter is taken to be a Map<String, Object> holding a day
        // entry.
        Map<String, Object> it = (Map<String, Object>) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, DayDetailActivity.class);
        Bundle bundle = new Bundle();
        // String.valueOf turns a missing day value into the text "null" instead of throwing.
        bundle.putString(QueryParam.day.getKey(), String.valueOf(it.get(QueryParam.day.getKey()))); //天
        bundle.putString(QueryParam.year.getKey(), (String) activity.dateSelector.getText());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
