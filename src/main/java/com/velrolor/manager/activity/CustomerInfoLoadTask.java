package com.velrolor.manager.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.manager.entity.CustomerInfo;
import com.velrolor.manager.remote.CustomerApi;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;

final class CustomerInfoLoadTask extends LoadingAsyncTask {

	private final String vin;
	private final Context context2;
	
	CustomerInfoLoadTask(Context context, String vin, Context context2) {
		super(context);
		this.vin = vin;
		this.context2 = context2;
	}

	@Override
	protected Object doInBackground(Object... args) {
		return loadCustomerInfo();
	}

	private CustomerInfo loadCustomerInfo() {
		CustomerInfo customerInfo = null;
		try {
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
			Toast.makeText(context2, "", Toast.LENGTH_SHORT).show();
		} else {
			CustomerDetailActivity.launch(context2, customerInfo.getVin(), customerInfo.getPlateNbr(), 
					customerInfo.getCarBrand(), customerInfo.getBrandName(), customerInfo.getCarModel(), 
					customerInfo.getModelName(), customerInfo.getUserNbr(), customerInfo.getUserName(),
					customerInfo.getVipTime(),customerInfo.getRegDate());
		}
	}
}
