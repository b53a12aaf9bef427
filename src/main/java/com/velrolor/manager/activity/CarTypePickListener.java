/*
 * Turns the two positions chosen in the car type picker back into codes. It walks the brand map
 * and then that brand's model map in iteration order until each index matches. It stores the keys
 * as the activity's brand and model codes and writes the two names, joined by a space, into the
 * car type view.
 */
package com.velrolor.manager.activity;

import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.wheel.picker.OnLinkagePickListener;

import java.util.LinkedHashMap;
import java.util.Map;

final class CarTypePickListener implements OnLinkagePickListener {

	final CarTypeLoadTask owner;
	
	CarTypePickListener(CarTypeLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void onPick(int brandPosition, int modelPosition) {
		int typeIndex = 0;
		StringBuffer buffer = new StringBuffer();
		int modelIndex;
		for (Map.Entry<String, String> entry : owner.activity.carTypes.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			// For a brandPosition of 1 this matches the second brand entry. If no entry matches,
			// carTypeCode keeps its earlier value.
			if (typeIndex == brandPosition) {
				owner.activity.carTypeCode = key;
				buffer.append(value);
				break;
			}
			typeIndex++;
		}
		
		// The model map is looked up by the code just chosen, so the brand loop must run first.
		LinkedHashMap<String, String> mappings = owner.activity.carSeries.get(owner.activity.carTypeCode);
		modelIndex = 0;
		for (Map.Entry<String, String> entry : mappings.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			if (modelIndex == modelPosition) {
				owner.activity.carSeriesCode = key;
				buffer.append(" ").append(value);
				break;
			}
			modelIndex++;
		}
		LogUtil.d(ActivateActivity.TAG, owner.activity.carTypeCode);
		LogUtil.d(ActivateActivity.TAG, owner.activity.carSeriesCode);
		owner.activity.carTypeView.setText(buffer.toString());
	}
}
