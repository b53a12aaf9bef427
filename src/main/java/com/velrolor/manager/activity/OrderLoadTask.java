package com.velrolor.manager.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.entity.OrderInfo;
import com.velrolor.manager.remote.OrderModel;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;
import com.velrolor.manager.util.UrlConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class OrderLoadTask extends LoadingAsyncTask
{
	final OrderActivity activity;

	public OrderLoadTask(OrderActivity orderactivity, Context context)
	{
		super(context);
		activity = orderactivity;
	}

	private List<OrderInfo> loadOrders()
	{
		List<OrderInfo> list = new ArrayList<OrderInfo>();
		try
		{
			OrderModel ordermodel = activity.orderModel;
			int i = activity.pageNumber;
			String s = activity.orderType;
			String s1 = (new StringBuilder()).append("").append(10).toString();
			String s2 = (new StringBuilder()).append("").append(true).toString();
			ArrayList arraylist = new ArrayList();
			BasicNameValuePair basicnamevaluepair = new BasicNameValuePair("pageNo", (new StringBuilder()).append("").append(i).toString());
			BasicNameValuePair basicnamevaluepair1 = new BasicNameValuePair("pageSize", s1);
			BasicNameValuePair basicnamevaluepair2 = new BasicNameValuePair("autoCount", s2);
			BasicNameValuePair basicnamevaluepair3 = new BasicNameValuePair("workType", s);
			arraylist.add(basicnamevaluepair);
			arraylist.add(basicnamevaluepair1);
			arraylist.add(basicnamevaluepair2);
			arraylist.add(basicnamevaluepair3);
			HttpClientUtil httpclientutil = HttpClientUtil.getClient();
			UrlEncodedFormEntity urlencodedformentity = new UrlEncodedFormEntity(arraylist, "UTF-8");
			HttpPost httppost = new HttpPost(UrlConfig.ACTIVE_ORDER_PAGE);
			httppost.setEntity(urlencodedformentity);
			String s3 = "[]";
			HttpResponse httpresponse = httpclientutil.doPost(httppost);
			if (httpresponse.getStatusLine().getStatusCode() == 200)
				s3 = EntityUtils.toString(httpresponse.getEntity());
			Map resultmap = (Map)JsonUtil.getGson().fromJson(s3, new OrderMapTypeToken(this).getType());
			double d = Double.parseDouble(resultmap.get("totalCount").toString());
			activity.totalCount = (int)d;
			List list1 = (List)resultmap.get("result");
			new OrderInfo();
			for (int j = 0; j < list1.size(); j++)
			{
				Map map = (Map)list1.get(j);
				System.out.println(map);
				OrderInfo orderinfo = new OrderInfo();
				String s5;
				String s6;
				StringBuilder stringbuilder;
				String s7;
				StringBuilder stringbuilder1;
				String s8;
				String s9;
				String s10;
				String s11;
				String s12;
				if (map.get("plateNbr") == null)
					s5 = "";
				else
					s5 = map.get("plateNbr").toString();
				orderinfo.setPlateNbr(s5);
				s6 = map.get("createTime").toString();
				stringbuilder = (new StringBuilder()).append(s6.split("-")[1]).append("");
				s7 = s6.split("-")[2];
				stringbuilder1 = stringbuilder.append(s7).append("");
				s8 = stringbuilder1.toString();
				orderinfo.setCreateTime(s8);
				if (map.get("workStaff") == null)
					s9 = "";
				else
					s9 = map.get("workStaff").toString();
				orderinfo.setWorkStaff(s9);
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
					if (map.get("totalFee") == null)
						s10 = "";
					else
						s10 = (new StringBuilder()).append("").append(map.get("totalFee").toString()).append("").toString();
					orderinfo.setWorkStatus(s10);
				}
				s11 = org.apache.commons.lang3.ObjectUtils.defaultIfNull(map.get("vin"), "").toString();
				orderinfo.setVin(s11);
				s12 = org.apache.commons.lang3.ObjectUtils.defaultIfNull(map.get("workSeq"), "").toString();
				orderinfo.setWorkSeq(s12);
				list.add(orderinfo);
			}

			activity.offset = activity.offset + list1.size();
		}
		catch (Exception exception)
		{
			LogUtil.e(getClass().getName(), exception.getMessage());
			list = null;
		}
		return list;
	}

	@Override
	protected final Object doInBackground(Object aobj[])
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
		if (activity.offset == activity.totalCount)
			activity.orderListView.setLoadMoreEnabled(false);
		else
		{
			activity.footerHintText.setText("");
			activity.orderListView.setLoadMoreEnabled(true);
		}
		activity.pageNumber = 1 + activity.pageNumber;
	}

}
