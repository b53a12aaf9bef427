/*
 * Loads the agent's stock list in the background and appends it as Product entries to
 * RepositoryActivity's adapter. loadProducts posts to the storage URL, parses the JSON array into
 * maps and converts each map to a Product. onPostExecute then adds the items and calls
 * finishLoading, or shows a load-failure toast when the list is null. There is no paging, so each
 * run appends the full list it received.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.entity.Product;
import com.velrolor.manager.util.HttpClientUtil;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.widget.LoadingAsyncTask;
import com.velrolor.manager.util.UrlConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

public final class ProductLoadTask extends LoadingAsyncTask
{
	final RepositoryActivity activity;

	public ProductLoadTask(RepositoryActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	private List<Product> loadProducts()
	{
		List<Product> list = new ArrayList<Product>();
		try
		{
			// A non-200 status leaves an empty array, which produces an empty product list rather
			// than a failure.
			String json = "[]";
			HttpResponse response = HttpClientUtil.getClient().doPost(new HttpPost(UrlConfig.AGENT_STORAGE_LIST));
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				json = EntityUtils.toString(response.getEntity());
			List rows = (List)JsonUtil.getGson().fromJson(json, new ProductListTypeToken(this)
					.getType());
			// The do/while with a break at the top works as a plain iterator loop and runs zero
			// times for an empty array.
			Iterator iterator = rows.iterator();
			do
			{
				if (!iterator.hasNext())
					break;
				Map map = (Map)iterator.next();
				Product product = new Product();
				// A missing storageCnt becomes blank text that parseDouble rejects, so one bad row
				// fails the whole list. Gson's doubles are truncated, so 5.0 becomes 5.
				double d = Double.parseDouble(org.apache.commons.lang3.ObjectUtils.defaultIfNull(map.get("storageCnt"), "").toString());
				product.setAmount((int)d);
				boolean coupon;
				// Only the text "0" turns the coupon off. A missing field becomes blank text and
				// counts as a coupon.
				if (org.apache.commons.lang3.ObjectUtils.defaultIfNull(map.get("isCoupon"), "").toString().equals("0"))
					coupon = false;
				else
					coupon = true;
				product.setCoupon(coupon);
				String name = org.apache.commons.lang3.ObjectUtils.defaultIfNull(map.get("devcName"), "").toString();
				product.setName(name);
				// Like storageCnt, the price must be present and numeric, or the whole load fails.
				double d1 = Double.parseDouble(org.apache.commons.lang3.ObjectUtils.defaultIfNull(map.get("price"), "").toString());
				product.setPrice(d1);
				String couponFee;
				if (coupon)
				{
					couponFee = org.apache.commons.lang3.ObjectUtils.defaultIfNull(map.get("couponFee"), "").toString() + "";
				}
				else
				{
					couponFee = "";
				}
				product.setCouponFee(couponFee);
				list.add(product);
			} while (true);
		}
		catch (Exception exception)
		{
			LogUtil.e(getClass().getName(), exception.getMessage());
			// A null result tells onPostExecute to show the failure toast instead of adding items.
			list = null;
		}
		
		return list;
	}

	@Override
	protected final Object doInBackground(Object params[])
	{
		return loadProducts();
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		List list = (List)obj;
		super.onPostExecute(list);
		if (list == null)
		{
			activity.adapter.notifyDataSetChanged();
			activity.finishLoading();
			Toast.makeText(activity, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.adapter.addItems(list);
		activity.adapter.notifyDataSetChanged();
		activity.finishLoading();
	}

}
