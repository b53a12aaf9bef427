/*
 * Posts a withdrawal amount to the server and shows the server's reply as a toast. The background
 * step parses the amount as a double and sends it as the cash form field. If the reply is not
 * blank it sends a message with what set to 1 to the activity's handler. Any failure or empty
 * reply becomes an empty string. onPostExecute then shows that string as a toast.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.velrolor.manager.util.DataUtils;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;
import com.velrolor.manager.util.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 提交取现异步任务
 */
final class CashSubmitTask extends LoadingAsyncTask {
	
	private final String amount;
	final AccountActivity activity;

	CashSubmitTask(AccountActivity activity, Context context, String amount) {
		super(context);
		this.activity = activity;
		this.amount = amount;
	}

	@Override
	protected Object doInBackground(Object... args) {
		return submitCash();
	}

	@Override
	protected void onPostExecute(Object result) {
		String cashSign = (String) result;
		try {
			super.onPostExecute(cashSign);
			Toast.makeText(this.activity, cashSign, Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
			LogUtil.e(AccountActivity.getTag(), ex.getMessage());
		}
	}
	
	/**
	 * 提交取现信息
	 */
	private String submitCash() {
		String cashSign = null;
		try {
			// 调取接口，获取返回值
			double cash = DataUtils.toDouble(this.amount, 0.0);
			HttpClientUtil client = HttpClientUtil.getClient();
			HttpPost post = new HttpPost(UrlConfig.ACCOUNT_CAN_WITHDRAW_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// String.valueOf of a double always has a decimal form, so an amount of 50 is sent as
			// 50.0.
			params.add(new BasicNameValuePair("cash", String.valueOf(cash)));
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = client.doPost(post);
			// A non-OK status leaves cashSign null, and the blank check below turns that into an
			// empty string.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				cashSign = EntityUtils.toString(response.getEntity());
			}
			if (StringUtils.isBlank(cashSign)) {
				cashSign = "";
			} else {
				try {
					// The message is sent only after a non-blank reply, so the activity's handler
					// is told of a reply only when there is one. The handler's own looper runs it,
					// not this background thread.
					Message msg = new Message();
					msg.what = 1;
					this.activity.handler.sendMessage(msg);
				} catch (Exception ex) {
					LogUtil.e(AccountActivity.getTag(), ex.getMessage());
				}
			}
		} catch (Exception ex) {
			LogUtil.e(AccountActivity.getTag(), ex.getMessage());
			cashSign = "";
		}
		return cashSign;
	}
}
