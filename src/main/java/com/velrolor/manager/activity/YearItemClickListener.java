/*
 * Opens MonthDetailActivity for the clicked row of the year detail list. It passes that row's
 * month value as a string extra under the QueryParam.month key.
 */
package com.velrolor.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velrolor.manager.param.QueryParam;

import java.util.Map;

final class YearItemClickListener implements AdapterView.OnItemClickListener {

    final YearDetailActivity activity;

    YearItemClickListener(YearDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each adapter item is a Map keyed by query parameter names.
        @SuppressWarnings("unchecked")
        Map<String, Object> item = (Map<String, Object>) parent
                .getItemAtPosition(position);

        Intent intent = new Intent(activity, MonthDetailActivity.class);
        Bundle bundle = new Bundle();
        // String.valueOf accepts any value type. It turns a missing month into the text "null"
        // instead of throwing.
        bundle.putString(QueryParam.month.getKey(), String.valueOf(item.get(QueryParam.month.getKey())));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
