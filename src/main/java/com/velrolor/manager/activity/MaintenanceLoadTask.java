/*
 * Loads the maintenance entries for a vin in the background and shows each one on the maintenance
 * screen. An empty vin skips the request and is reported like a failure. onPostExecute shows a
 * load error toast for null and otherwise passes the type, degree and remaining value of each
 * entry to showMaintenanceItem, in list order.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.entity.MaintenanceInfo;
import com.velrolor.manager.remote.CustomerApi;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

final class MaintenanceLoadTask extends LoadingAsyncTask {

	private String vin;
	final CarMaintenanceInfoActivity activity;
	
	public MaintenanceLoadTask(CarMaintenanceInfoActivity activity, Context context, String vin) {
		super(context);
		this.activity = activity;
		this.vin = vin;
	}

	@Override
	protected Object doInBackground(Object... args) {
		return loadMaintenance();
	}

	private List<MaintenanceInfo> loadMaintenance() {
		try {
			// An empty or null vin falls through to return null, so the error toast is shown
			// without any request being made.
			if (StringUtils.isNotEmpty(vin)) {
				CustomerApi maintainService = new CustomerApi();
				List<MaintenanceInfo> maintainList = maintainService.getMaintenanceInfos(vin);
				return maintainList;
			}
		} catch (Exception ex) {
			LogUtil.e(CarMaintenanceInfoActivity.TAG, ex.getMessage());
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		List<MaintenanceInfo> maintainList = (List<MaintenanceInfo>) result;
		super.onPostExecute(maintainList);
		// Only null means failure; an empty list shows no items and no toast.
		if (maintainList == null) {
			Toast.makeText(activity, R.string.load_error, Toast.LENGTH_SHORT).show();
		} else {
			for (MaintenanceInfo info : maintainList) {
				CarMaintenanceInfoActivity.showMaintenanceItem(activity, info.getType(), info.getDegree(), info.getRemain());
			}
		}
	}
}
