/*
 * Turns a tap on a day-detail row into a CustomerServiceActivity launch. It reads the vin, plate
 * number and work sequence from the row's map, copies them into a new WorkItem and passes that as
 * the serializable extra "workItem".
 */
package com.velrolor.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velrolor.manager.entity.WorkItem;
import com.velrolor.manager.param.QueryParam;

import java.util.Map;

/**
 * 本日详情 - item 点击事件
 */
final class DayDetailItemClickListener implements AdapterView.OnItemClickListener {
	final DayDetailActivity activity;

	DayDetailItemClickListener(DayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

		Map<String, Object> map = (Map<String, Object>) adapter.getItemAtPosition(position);

		Intent intent = new Intent(this.activity, CustomerServiceActivity.class);
		Bundle bundle = new Bundle();
		WorkItem item = new WorkItem();
		// String.valueOf turns a missing key into the text "null", not a null field, so each
		// WorkItem field is always a non-null string.
		item.setVin(String.valueOf(map.get(QueryParam.vin.getKey())));
		item.setPlateNbr(String.valueOf(map.get(QueryParam.carNo.getKey())));
		item.setWorkSeq(String.valueOf(map.get(QueryParam.workSeq.getKey())));
		bundle.putSerializable("workItem", item);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
