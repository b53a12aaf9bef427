/*
 * Posts the work order of CustomerServiceActivity as a UTF-8 form on a background thread and
 * reports the outcome on the UI thread. submitWork returns a two-element array: "0" plus the body
 * on HTTP 200, "1" plus the body on HTTP 404, and null for any other status or an exception.
 * onPostExecute parses the body as a JSON map. On success it fills in a blank work sequence from
 * the reply and reloads the work item. In the 404 case it toasts the server's "msg".
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.manager.entity.WorkItem;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;
import com.velrolor.manager.util.UrlConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 提交工单信息 - 任务
 */
final class SubmitWorkTask extends LoadingAsyncTask<Void, Void, String[]> {

	final CustomerServiceActivity activity;
	private final String optype;
	private final String totalFee;
	private final String couponPayFee;
	private final String serviceContent;

	/**
	 * 送修制单 - 提交信息
	 * 
	 * @param activity
	 *            上下文对象
	 * @param context
	 *            上下文
	 * @param optype
	 *            操作类型
	 * @param totalFee
	 *            交易总额
	 * @param couponPayFee
	 *            抵扣总额
	 * @param serviceContent
	 *            服务项目
	 */
	SubmitWorkTask(CustomerServiceActivity activity, Context context, String optype, String totalFee, String couponPayFee, String serviceContent) {
		super(context);
		this.activity = activity;
		this.optype = optype;
		this.totalFee = totalFee;
		this.couponPayFee = couponPayFee;
		this.serviceContent = serviceContent;
	}

	private String[] submitWork() {
		String[] ret = null;
		try {
			// The workItem is read on the background thread, so the activity must have set it
			// before execute is called.
			WorkItem item = activity.workItem;
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("optype", optype));
			params.add(new BasicNameValuePair("vin", item.getVin()));
			params.add(new BasicNameValuePair("plateNbr", item.getPlateNbr()));
			params.add(new BasicNameValuePair("workSeq", item.getWorkSeq()));
			params.add(new BasicNameValuePair("totalFee", totalFee));
			params.add(new BasicNameValuePair("couponPayFee", couponPayFee));
			params.add(new BasicNameValuePair("serviceContent", serviceContent));
			// UTF-8 encoding keeps the Chinese service content intact in the form body.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			HttpClientUtil client = HttpClientUtil.getClient();
			HttpPost post = new HttpPost(UrlConfig.SERVICE_WORK_SUBMIT);
			post.setEntity(entity);
			HttpResponse response = client.doPost(post);
			// The array is allocated before the status check; the last branch drops it again, so
			// only the 200 and 404 cases return a filled pair.
			ret = new String[2];
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String body = EntityUtils.toString(response.getEntity());
				ret[0] = "0";
				ret[1] = body;
			} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				// 失败时返回服务端的提示信息
				String body = EntityUtils.toString(response.getEntity());
				// A body that is not JSON, such as an error page, throws here and counts as an exception.
				JsonUtil.getGson().fromJson(body, new SubmitResultTypeToken(this).getType());
				ret[0] = "1";
				ret[1] = body;
			} else {
				// Any other status, such as 500, gives null, which makes onPostExecute show the
				// generic failure toast.
				ret = null;
			}
		} catch (Exception e) {
			LogUtil.e(CustomerServiceActivity.TAG, e.getMessage());
			ret = null;
		}
		return ret;
	}

	@Override
	protected final String[] doInBackground(Void... params) {
		return submitWork();
	}

	@Override
	protected final void onPostExecute(String[] result) {
		super.onPostExecute(result);
		if (result != null) {
			String json = result[1];
			// The body is parsed again here on the UI thread; the 404 body already passed this
			// parse in the background.
			Map<String, Object> map = JsonUtil.getGson().fromJson(json, new SubmitResultTypeToken(this).getType());
			if ("0".equals(result[0])) {
				// 成功后返回工单号
				if (org.apache.commons.lang3.StringUtils.isBlank(activity.workItem.getWorkSeq())) {
					Object val = map.get("workSeq");
					activity.workItem.setWorkSeq(org.apache.commons.lang3.ObjectUtils.defaultIfNull(val, "").toString());
				}
				// Runs in both the new-order and existing-order cases, so the screen is always
				// refreshed after a successful submit.
				activity.loadWorkItem();
			} else {
				Object msgValue = map.get("msg");
				// A reply without "msg" shows an empty toast.
				String msg = org.apache.commons.lang3.ObjectUtils.defaultIfNull(msgValue, "").toString();// 添加失败
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "提交单工单异常", Toast.LENGTH_SHORT).show();
		}
	}
}
