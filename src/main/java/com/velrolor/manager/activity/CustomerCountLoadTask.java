/*
 * Loads fault counts for the customer's vehicle and writes them into the detail screen's two count
 * views. The background step asks the activity's customerApi for the counts for its vin and brand.
 * It returns the JSON, or null on failure. onPostExecute parses that into a string-to-integer map
 * and formats the entries under keys 201 and 202 with the shared count string resource.
 */
package com.velrolor.manager.activity;

import android.content.Context;

import com.velrolor.manager.R;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;

import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;

final class CustomerCountLoadTask extends LoadingAsyncTask {

	final CustomerDetailActivity activity;
	
	CustomerCountLoadTask(CustomerDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... args) {
		return loadCustomerCounts();
	}

	private String loadCustomerCounts() {
		String countsJson = null;
		try {
			countsJson = activity.customerApi.queryFaultCounts(activity.vin, activity.carBrand);
		} catch (Exception ex) {
			LogUtil.e(CustomerDetailActivity.class.getName(), ex.getMessage());
		}
		return countsJson;
	}

	@Override
	protected void onPostExecute(Object result) {
		String countsJson = (String) result;
		super.onPostExecute(countsJson);
		// On a failed query the count views keep whatever they showed before.
		if (countsJson != null) {
			Map<String, Integer> countMap = JsonUtil.getGson().fromJson(countsJson, new CustomerCountTypeToken().getType());
			String fault201Text = activity.getResources().getString(R.string.customer_detail_count, 
					ObjectUtils.defaultIfNull(countMap.get("201"), "").toString());
			String fault202Text = activity.getResources().getString(R.string.customer_detail_count, 
					ObjectUtils.defaultIfNull(countMap.get("202"), "").toString());
			activity.fault201Total.setText(fault201Text);
			activity.fault202Total.setText(fault202Text);
		}
	}
}
