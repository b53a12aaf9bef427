/*
 * Loads one page of orders in the background and appends them to OrderActivity's list adapter.
 * loadOrders reads pageNumber and orderType from the activity, posts them as a form and parses the
 * JSON page. It also writes totalCount and offset on the activity from the worker thread.
 * onPostExecute then refreshes the list and disables load-more once offset reaches totalCount. It
 * advances pageNumber only when the list is not null, and a null list signals failure.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.entity.OrderInfo;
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

public final class OrderLoadTask extends LoadingAsyncTask
{
	final OrderActivity activity;

	public OrderLoadTask(OrderActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	/**
	 * Each row becomes one OrderInfo. Any exception, including a missing totalCount or createTime,
	 * discards the whole page and returns null.
	 */
	private List<OrderInfo> loadOrders()
	{
		List<OrderInfo> list = new ArrayList<OrderInfo>();
		try
		{
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("pageNo", String.valueOf(activity.pageNumber)));
			// Requests ten rows per page, while offset grows by the number of rows actually
			// returned.
			params.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
			params.add(new BasicNameValuePair("autoCount", "true"));
			params.add(new BasicNameValuePair("workType", activity.orderType));
			HttpClientUtil client = HttpClientUtil.getClient();
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			HttpPost post = new HttpPost(UrlConfig.ACTIVE_ORDER_PAGE);
			post.setEntity(entity);
			// Gson throws when it parses this array as a map, so a non-200 response ends in the
			// catch and returns null.
			String json = "[]";
			HttpResponse response = client.doPost(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				json = EntityUtils.toString(response.getEntity());
			Map resultmap = JsonUtil.getGson().fromJson(json, new OrderMapTypeToken(this).getType());
			// Gson reads JSON numbers in Object slots as Double, so the count is parsed as a
			// double and truncated: 25.0 becomes 25.
			double d = Double.parseDouble(resultmap.get("totalCount").toString());
			activity.totalCount = (int)d;
			List rows = (List)resultmap.get("result");
			for (int j = 0; j < rows.size(); j++)
			{
				Map map = (Map)rows.get(j);
				System.out.println(map);
				OrderInfo orderinfo = new OrderInfo();
				String plateNbr;
				if (map.get("plateNbr") == null)
					plateNbr = "";
				else
					plateNbr = map.get("plateNbr").toString();
				orderinfo.setPlateNbr(plateNbr);
				String createTime = map.get("createTime").toString();
				// Joins the parts after the first and second dashes and drops the text before the
				// first dash. A createTime with fewer than two dashes throws and fails the page.
				orderinfo.setCreateTime(createTime.split("-")[1] + "" + createTime.split("-")[2] + "");
				String workStaff;
				if (map.get("workStaff") == null)
					workStaff = "";
				else
					workStaff = map.get("workStaff").toString();
				orderinfo.setWorkStaff(workStaff);
				// Order type "1" fills the status slot from the workStatus code, and other types
				// put totalFee there instead. With type "1", a missing workStatus throws and fails
				// the page.
				if (activity.orderType.equals("1"))
				{
					if (map.get("workStatus").equals("1"))
						orderinfo.setWorkStatus("");
					else
					if (map.get("workStatus").equals("2"))
						orderinfo.setWorkStatus("");
					else
					if (map.get("workStatus").equals("3"))
						orderinfo.setWorkStatus("");
					else
					if (map.get("workStatus").equals("4"))
						orderinfo.setWorkStatus("");
					else
					if (map.get("workStatus").equals("5"))
						orderinfo.setWorkStatus("");
					else
					if (map.get("workStatus").equals("-1"))
						orderinfo.setWorkStatus("");
				} else
				{
					String totalFee;
					if (map.get("totalFee") == null)
						totalFee = "";
					else
						totalFee = "" + map.get("totalFee").toString() + "";
					orderinfo.setWorkStatus(totalFee);
				}
				orderinfo.setVin(org.apache.commons.lang3.ObjectUtils.defaultIfNull(map.get("vin"), "").toString());
				orderinfo.setWorkSeq(org.apache.commons.lang3.ObjectUtils.defaultIfNull(map.get("workSeq"), "").toString());
				list.add(orderinfo);
			}

			// offset counts the rows received across all loaded pages and is compared with
			// totalCount after posting.
			activity.offset = activity.offset + rows.size();
		}
		catch (Exception exception)
		{
			LogUtil.e(getClass().getName(), exception.getMessage());
			list = null;
		}
		return list;
	}

	@Override
	protected final Object doInBackground(Object params[])
	{
		return loadOrders();
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		List list = (List)obj;
		super.onPostExecute(list);
		if (list == null)
		{
			// 加载失败：页码不变，查看更多时重新请求这一页
			activity.adapter.notifyDataSetChanged();
			activity.finishLoading();
			Toast.makeText(activity, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.adapter.addItems(list);
		activity.adapter.notifyDataSetChanged();
		activity.finishLoading();
		OrderActivity.showSummary(activity);
		// Uses exact equality, so load-more turns off only when the running offset equals the
		// server's total, for example after 3 pages of 10 rows with totalCount 30.
		if (activity.offset == activity.totalCount)
			activity.orderListView.setLoadMoreEnabled(false);
		else
		{
			activity.footerHintText.setText("");
			activity.orderListView.setLoadMoreEnabled(true);
		}
		// Incremented here, after loadOrders has already updated offset, so the next load requests
		// the following page.
		activity.pageNumber = 1 + activity.pageNumber;
	}

}
