/*
 * Sends a vehicle activation form to the server and reports the outcome on the activation screen.
 * The background step posts vin, phone, plate number and the brand and model codes as a UTF-8 form
 * and returns the reply text, or null on any failure. onPostExecute parses that text into a map
 * and chooses by its state field. On state 0 it shows the server's message; on any other state it
 * shows a toast and clears the form fields.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;
import com.velrolor.manager.util.UrlConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

final class ActivateSubmitTask extends LoadingAsyncTask {

	private final String vin;
	private final String phone;
	private final String plateNumber;
	final ActivateActivity activity;

	/**
	 * The carNumber argument is stored as plateNumber and sent under the plateNbr key.
	 */
	ActivateSubmitTask(ActivateActivity activity, Context context, String vin, String phone, String carNumber) {
		super(context);
		this.activity = activity;
		this.vin = vin;
		this.phone = phone;
		this.plateNumber = carNumber;
	}
	
	@Override
	protected Object doInBackground(Object... args) {
		return submitActivation();
	}

	private String submitActivation() {
		String activateJson = null;
		try {
			// 调取接口，获取返回值
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("vin", vin));
			params.add(new BasicNameValuePair("phone", phone));
			params.add(new BasicNameValuePair("plateNbr", plateNumber));
			// Brand and model codes are read from the activity when the request is built, so they
			// must already be set by the car type picker before this task runs.
			params.add(new BasicNameValuePair("brand", activity.carTypeCode));
			params.add(new BasicNameValuePair("model", activity.carSeriesCode));
			HttpClientUtil client = HttpClientUtil.getClient();
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			HttpPost post = new HttpPost(UrlConfig.SAVE_ACTIVE);
			post.setEntity(entity);
			HttpResponse response = client.doPost(post);
			// A non-OK status is thrown so it joins the catch path and the task returns null.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new RuntimeException("");
			}
			HttpEntity responseEntity = response.getEntity();
			activateJson = EntityUtils.toString(responseEntity, "UTF-8");
			// The entity is consumed after its text has been read, which releases the connection
			// back to the client.
			if (responseEntity != null) {
				responseEntity.consumeContent();
			}
		} catch (Exception ex) {
			LogUtil.e(ActivateActivity.TAG, ex.getMessage());
			activateJson = null;
		}
		return activateJson;
	}

	@Override
	protected void onPostExecute(Object result) {
		String activateJson = (String) result;
		super.onPostExecute(activateJson);
		// A null reply makes Gson return null, so a failed request reaches the outer else branch.
		Map<String, Object> activateMap = JsonUtil.getGson().fromJson(activateJson, new ActivateResultTypeToken().getType());
		if (activateMap != null) {
			// State 0 shows the server's result text and leaves the form as typed.
			if (activateMap.get("state").equals("0")) {
				Toast.makeText(activity, activateMap.get("result").toString(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
				// Every other state resets the phone, plate, vin and car type fields.
				activity.phoneEdit.setText("");
				activity.carNumEdit.setText("");
				activity.vinEdit.setText("");
				activity.carTypeView.setText("");
			}
		} else {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		}
	}
}
