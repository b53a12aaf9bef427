/*
 * Yearly sales screen with a paged, pull-to-refresh XListView of per-row sales maps. The date
 * selector starts at the current year, its click goes to YearPickerClickListener, and row taps go
 * to YearItemClickListener. Pages are fetched by YearDetailLoadTask, which is handed this
 * activity. onRefresh clears dataList and resets pageNo and offset first, while onLoadMore keeps
 * them, and onCreate loads the first page through onLoadMore. showSummary copies storeName,
 * totalAmount and totalCount into the header views.
 */
package com.velrolor.manager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.adapter.SalesInfoAdapter;
import com.velrolor.manager.param.QueryParam;
import com.velrolor.manager.remote.StatisticsApi;
import com.velrolor.manager.util.DateUtils;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;
import com.velrolor.manager.util.NetWorkUtil;
import com.velrolor.manager.widget.list.XListView;
import com.velrolor.manager.widget.list.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 本年详情
 * 
 */
public class YearDetailActivity extends BaseActivity implements XListViewListener {

	@InjectView(R.id.common_title_text)
	private TextView titleView;
	@InjectView(R.id.date_selector)
	TextView dateSelector;
	@InjectView(R.id.date_selector_view)
	private View dateSelectorView;
	@InjectView(R.id.textView_auth)
	TextView storeNameView;
	@InjectView(R.id.textView_total)
	TextView totalView;
	@InjectView(R.id.yearly_sales_amount)
	TextView salesAmountView;
	@InjectView(R.id.me_account_day_sale_list)
	XListView listView;

	SalesInfoAdapter adapter;

	StatisticsApi statisticsApi = new StatisticsApi();

	/**
	 * This exact list is handed to SalesInfoAdapter, so it must be changed in place and never
	 * reassigned.
	 */
	List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

	int pageNo = 1;
	int offset;
	int totalCount;

	private TextView footerHintView;
	private RelativeLayout footerLayout;
	String totalAmount;
	String storeName;

	// 取 map 中的值，为空时返回 "0"
	static String getValue(Map<?, ?> map, String key) {
		if (map != null && map.size() > 0) {
			String value = org.apache.commons.lang3.ObjectUtils.defaultIfNull(map.get(key), "").toString();
			if (!org.apache.commons.lang3.StringUtils.isBlank(value)) {
				return value;
			}
		}
		return "0";
	}

	final void stopLoading() {
		listView.stopRefresh(); // 停止刷新
		listView.stopLoadMore(); // 停止加载
		listView.updateRefreshTime();
	}

	void showSummary() {
		storeNameView.setText(storeName);
		salesAmountView.setText(totalAmount);
		// With totalCount 8 the text reads 共8单.
		totalView.setText("共" + totalCount + "单");
	}

	/**
	 * Clears only offset and leaves pageNo and dataList as they are, unlike onRefresh.
	 */
	void resetOffset() {
		offset = 0;
	}

	@Override
	public final void onRefresh() {
		if (NetWorkUtil.isNetworkAvailable(this)) {
			dataList.clear();
			pageNo = 1;
			offset = 0;
			new YearDetailLoadTask(this, this).execute();
		} else {
			Toast.makeText(this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			// No load task is started on this path, so the list indicators are stopped here.
			stopLoading();
		}
	}

	@Override
	public final void onLoadMore() {
		if (NetWorkUtil.isNetworkAvailable(this)) {
			new YearDetailLoadTask(this, this).execute();
		} else {
			Toast.makeText(this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			stopLoading();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_year_detail);
		Injector.get(this).inject();

		titleView.setText("年销售额");
		dateSelector.setText(DateUtils.formatYearToString(new Date()));
		dateSelectorView.setOnClickListener(new YearPickerClickListener(this));

		adapter = new SalesInfoAdapter(this, dataList, QueryParam.year);
		listView.setLoadMoreEnabled(true);
		listView.setXListViewListener(this);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new YearItemClickListener(this));

		// The first page is fetched through onLoadMore, which relies on the initial pageNo of 1
		// and offset of 0.
		onLoadMore();

		footerLayout = (RelativeLayout) findViewById(R.id.xlistview_footer_content);
		footerHintView = (TextView) footerLayout.findViewById(R.id.xlistview_footer_hint_textview);
	}
}
