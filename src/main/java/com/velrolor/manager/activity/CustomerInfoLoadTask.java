/*
 * Loads one customer's details by vin and then opens the customer detail screen with them. Two
 * contexts are kept: the one passed to the parent drives the loading task, and launchContext is
 * used for the toast and for starting the detail screen. A failed or empty lookup yields null,
 * which shows a toast instead of navigating.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.manager.entity.CustomerInfo;
import com.velrolor.manager.remote.CustomerApi;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;

final class CustomerInfoLoadTask extends LoadingAsyncTask {

	private final String vin;
	private final Context launchContext;
	
	CustomerInfoLoadTask(Context context, String vin, Context launchContext) {
		super(context);
		this.vin = vin;
		this.launchContext = launchContext;
	}

	@Override
	protected Object doInBackground(Object... args) {
		return loadCustomerInfo();
	}

	private CustomerInfo loadCustomerInfo() {
		CustomerInfo customerInfo = null;
		try {
			// A fresh CustomerApi is created for each load.
			CustomerApi customerService = new CustomerApi();
			customerInfo = customerService.getCustomerInfo(vin);
		} catch (Exception ex) {
			LogUtil.e(CustomerDetailActivity.TAG, ex.getMessage());
		}
		return customerInfo;
	}

	@Override
	protected void onPostExecute(Object result) {
		CustomerInfo customerInfo = (CustomerInfo) result;
		super.onPostExecute(customerInfo);
		if (customerInfo == null) {
			Toast.makeText(launchContext, "", Toast.LENGTH_SHORT).show();
		} else {
			// Each customer field is passed to launch separately, in the order that launch
			// declares.
			CustomerDetailActivity.launch(launchContext, customerInfo.getVin(), customerInfo.getPlateNbr(), 
					customerInfo.getCarBrand(), customerInfo.getBrandName(), customerInfo.getCarModel(), 
					customerInfo.getModelName(), customerInfo.getUserNbr(), customerInfo.getUserName(),
					customerInfo.getVipTime(),customerInfo.getRegDate());
		}
	}
}
