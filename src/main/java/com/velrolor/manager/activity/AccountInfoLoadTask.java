/*
 * Fetches the account sales summary in the background and copies its fields into the account
 * activity's text views. The background step posts to the summary URL and parses the reply into a
 * string-keyed map. onPostExecute either blanks every view when no data came back or fills each
 * view from its own key. It also sets the activity's maxAmount from the buy-back figure.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.view.View;

import com.velrolor.manager.util.DataUtils;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;
import com.velrolor.manager.util.UrlConfig;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

final class AccountInfoLoadTask extends LoadingAsyncTask {

	final AccountActivity activity;
	
	AccountInfoLoadTask(AccountActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... args) {
		return loadAccountInfo();
	}

	private Map<String, Object> loadAccountInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			// The post carries no body; only the status and entity of the reply are read.
			HttpResponse response = HttpClientUtil.getClient().doPost(new HttpPost(UrlConfig.ACCOUNT_HOME_SALES_URL));
			// On a non-OK status this fallback text is parsed instead of a body.
			String json = "[]";
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				json = EntityUtils.toString(response.getEntity());
			}
			// Any network or parse exception is caught below, so the method then returns the empty
			// map made above, which onPostExecute treats the same as no data.
			params = JsonUtil.getGson().fromJson(json, new AccountInfoTypeToken().getType());
		} catch (Exception ex) {
			LogUtil.e(AccountActivity.getTag(), ex.getMessage());
		}
		return params;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		Map<String, Object> params = (Map<String, Object>) result;
		try {
			// The parent is called first, before any views are touched.
			super.onPostExecute(params);
			// Both a null map and an empty map take the clearing branch.
			if (params == null || params.size() <= 0) {
				activity.canGiftFeeView.setText("");
				// The buy-back and unsold views are only written while visible, so hidden views
				// keep their text in both branches.
				if (activity.canBuyBackFeeView.getVisibility() == View.VISIBLE) {
					activity.canBuyBackFeeView.setText("");
				}
				activity.monthAmountView.setText("");
				if (activity.unSaledFeeView.getVisibility() == View.VISIBLE) {
					activity.unSaledFeeView.setText("");
				}
				activity.yearAmountView.setText("");
				activity.dayAmountView.setText("");
			} else {
				activity.canGiftFeeView.setText(DataUtils.object2String(params.get("canGiftFee")) + "");
				if (activity.canBuyBackFeeView.getVisibility() == View.VISIBLE) {
					activity.canBuyBackFeeView.setText(DataUtils.object2String(params.get("canBuyBackFee")) + "");
					// maxAmount is refreshed only while the buy-back view is visible; otherwise
					// the earlier value is kept.
					activity.maxAmount = DataUtils.toInt(params.get("canBuyBackFee"), 0);
				}
				activity.monthAmountView.setText(DataUtils.object2String(params.get("monthAmount")) + "");
				if (activity.unSaledFeeView.getVisibility() == View.VISIBLE) {
					activity.unSaledFeeView.setText(DataUtils.object2String(params.get("unSaledFee")) + "");
				}
				activity.yearAmountView.setText(DataUtils.object2String(params.get("yearAmount")) + "");
				activity.dayAmountView.setText(DataUtils.object2String(params.get("dayAmount")) + "");
			}
		} catch (Exception ex) {
			LogUtil.e(AccountActivity.getTag(), ex.getMessage());
		}
	}
}
