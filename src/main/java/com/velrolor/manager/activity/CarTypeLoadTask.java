/*
 * Fills the activation screen's brand and model caches in the background, then opens a two-level
 * picker built from them. The cache is rebuilt only when either map is empty, so a later click
 * reuses loaded data. Brands with no models are skipped, so the two maps always share the same
 * keys. onPostExecute turns the caches into brand name to model name lists. It then shows a linked
 * picker whose selection CarTypePickListener maps back to codes.
 */
package com.velrolor.manager.activity;

import android.content.Context;

import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;
import com.velrolor.manager.widget.wheel.picker.LinkagePickerDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CarTypeLoadTask extends LoadingAsyncTask {

	final ActivateActivity activity;
	
	CarTypeLoadTask(ActivateActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... args) {
		return loadRegions();
	}

	private Void loadRegions() {
		// Both maps are cleared before loading so no half-filled data from an earlier run remains.
		if (activity.carTypes.size() == 0 || activity.carSeries.size() == 0) {
			try {
				activity.carTypes.clear();
				activity.carSeries.clear();
				// 获取可激活的品牌Map
				LinkedHashMap<String, String> allowActivateBrand = activity.carModelApi.fetchCarBrands();
				for (Map.Entry<String, String> entry : allowActivateBrand.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					LinkedHashMap<String, String> models = activity.carModelApi.fetchCarModels(key);
					// A brand is added to both maps only when it has at least one model.
					if (models != null && models.size() > 0) {
						activity.carTypes.put(key, value);
						activity.carSeries.put(key, models);
					}
				}
			} catch (Exception ex) {
				LogUtil.e(ActivateActivity.TAG, ex.getMessage());
				// On any failure both maps are emptied, so the next click tries the whole load
				// again.
				activity.carTypes.clear();
				activity.carSeries.clear();
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// With no data the picker is simply not shown.
		if (activity.carTypes.size() == 0 || activity.carSeries.size() == 0) {
			return;
		}
		// LinkedHashMap keeps the cache order, so picker positions line up with the iteration
		// order that CarTypePickListener walks. For example, brands A with models x and y, and B
		// with z, give two columns where position (1, 0) means B and z.
		LinkedHashMap<String, List<String>> modelNames = new LinkedHashMap<String, List<String>>();
		for (Map.Entry<String, String> brandEntry : activity.carTypes.entrySet()) {
			String brandCode = brandEntry.getKey();
			LinkedHashMap<String, String> models = activity.carSeries.get(brandCode);
			List<String> names = new ArrayList<String>();
			for (Map.Entry<String, String> modelEntry : models.entrySet()) {
				names.add(modelEntry.getValue());
			}
			modelNames.put(brandEntry.getValue(), names);
		}
		
		LinkagePickerDialog dialog = new LinkagePickerDialog(activity, "", modelNames) ;
		dialog.show();
		
		dialog.setOnPickListener(new CarTypePickListener(this));
	}
}
