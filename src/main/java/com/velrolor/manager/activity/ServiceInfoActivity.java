/*
 * Shows a paged, pull-to-refresh list of service orders for maintenance (type "3") or fault (type
 * "2") requests, chosen by the "typ" extra that newIntent sets. onCreate sets the title from that
 * type and opens the matching push cache. It then registers this activity as the XListView
 * listener and fetches the first page through onLoadMore. Loading runs in LoadOrdersTask, which is
 * handed this activity. onRefresh empties the order list and resets the paging counters before
 * loading, while onLoadMore leaves them as they are.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.manager.AppContext;
import com.velrolor.manager.R;
import com.velrolor.manager.adapter.OrderInfoAdapter;
import com.velrolor.manager.entity.OrderInfo;
import com.velrolor.manager.receiver.push.cache.PushCache;
import com.velrolor.manager.receiver.push.cache.PushMessage;
import com.velrolor.manager.receiver.push.cache.PushType;
import com.velrolor.manager.util.NetWorkUtil;
import com.velrolor.manager.widget.list.XListView;
import com.velrolor.manager.widget.list.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceInfoActivity extends BaseActivity implements XListViewListener {

	TextView storeNameView;
	TextView totalView;
	XListView listView;
	OrderInfoAdapter adapter;


	/**
	 * The same list instance is handed to OrderInfoAdapter, so it must be cleared in place and
	 * never replaced, or the adapter would keep showing the old list.
	 */
	private List<OrderInfo> orders = new ArrayList<OrderInfo>();

	/**
	 * Paging state: onRefresh sets pageNo back to 1 and offset back to 0, and onLoadMore leaves
	 * both unchanged.
	 */
	int pageNo = 1;
	int offset;
	int totalCount;

	private RelativeLayout footerLayout;
	TextView footerHintView;

	String serviceType; // 服务类型（3：保养；2：故障）
	/**
	 * Stays null unless serviceType is "3" or "2".
	 */
	PushCache<PushMessage> serviceRequest;

	/**
	 * The type travels as the "typ" extra, which onCreate reads without a null check, so callers
	 * should build the intent here.
	 */
	public static Intent newIntent(Context packageContext, String type) {
		Intent i = new Intent(packageContext, ServiceInfoActivity.class);
		i.putExtra("typ", type);
		return i;
	}

	final void stopLoading() {
		listView.stopRefresh();// 停止刷新
		listView.stopLoadMore();// 停止加载
		listView.updateRefreshTime();
	}

	// 显示门店（或员工）名称及总数
	void showSummary() {
		// A master account sees the whole-store label, and any other account sees its own staff
		// name.
		storeNameView.setText(AppContext.getAuth().getIsMaster() ? "全店" : AppContext.getAuth().getStaffName());
		totalView.setText("共" + totalCount + "项");
	}

	@Override
	public final void onRefresh() {
		if (NetWorkUtil.isNetworkAvailable(this)) {
			orders.clear();
			pageNo = 1;
			offset = 0;
			new LoadOrdersTask(this, this).execute();
		} else {
			Toast.makeText(this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			// No task is started on this path, so the refresh and load-more indicators are stopped
			// here.
			stopLoading();
		}
	}

	@Override
	public final void onLoadMore() {
		if (NetWorkUtil.isNetworkAvailable(this)) {
			new LoadOrdersTask(this, this).execute();
		} else {
			Toast.makeText(this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			stopLoading();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_service_info);

		Bundle extras = getIntent().getExtras();
		serviceType = extras.getString("typ");
		TextView titleView = (TextView) findViewById(R.id.common_title_text);
		// Any value other than "2" gets the maintenance title, including values the cache setup
		// below does not handle.
		if (serviceType.equals("2")) {
			titleView.setText("故障服务");
		} else {
			titleView.setText("保养服务");
		}


		String agentId = AppContext.getAuth().getAgentId();
		// StringUtils.equals is null-safe, so an unknown type simply leaves serviceRequest null.
		if (org.apache.commons.lang3.StringUtils.equals(serviceType, "3")) {// 保养推送
			String key = PushCache.buildKey(agentId, PushType.MAINTAIN);
			serviceRequest = new PushCache<PushMessage>(key, PushMessage.class);
		} else if (org.apache.commons.lang3.StringUtils.equals(serviceType, "2")) {// 故障推送
			String key = PushCache.buildKey(agentId, PushType.FAULT);
			serviceRequest = new PushCache<PushMessage>(key, PushMessage.class);
		}

		storeNameView = (TextView) findViewById(R.id.textView_auth);
		totalView = (TextView) findViewById(R.id.textView_total);
		listView = (XListView) findViewById(R.id.home_service_info_list);

		adapter = new OrderInfoAdapter(this, orders);
		listView.setLoadMoreEnabled(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);

		// The first page is fetched through onLoadMore, which relies on the initial pageNo of 1
		// and offset of 0.
		onLoadMore();

		footerLayout = (RelativeLayout) findViewById(R.id.xlistview_footer_content);
		footerHintView = (TextView) footerLayout
				.findViewById(R.id.xlistview_footer_hint_textview);

		listView.setOnItemClickListener(new ServiceItemClickListener(this));
	}

}
