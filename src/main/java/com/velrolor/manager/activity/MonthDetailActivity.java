/*
 * Shows one month's per-day sales in a pull-to-refresh list, with a summary of the account name,
 * monthly sales and total. The month comes from an intent extra or defaults to the current month,
 * and a picker listener is attached to change it. Refresh and load-more share the dayItems list
 * and the pageNumber and offset counters with MonthDetailLoadTask, which is handed this activity.
 * Refresh resets them, while load-more leaves them so loading continues.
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
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.util.NetWorkUtil;
import com.velrolor.manager.widget.list.XListView;
import com.velrolor.manager.widget.list.XListViewListener;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MonthDetailActivity extends BaseActivity implements XListViewListener{
	@InjectView(R.id.common_title_text)
	private TextView titleText;

	@InjectView(R.id.date_selector)
	TextView dateSelector;
	@InjectView(R.id.date_selector_view)
	private View dateSelectorView;
	
	@InjectView(R.id.textView_auth)
	TextView authText;
	@InjectView(R.id.textView_total) 
	TextView totalText;
	@InjectView(R.id.monthly_sales_amount)
	TextView monthlySalesText;
	
	// 每日销售信息
	@InjectView(R.id.me_account_day_sale_list)
	XListView dayListView;
	// Footer
	private RelativeLayout footerLayout;
	TextView footerHintText;

	// 数据
	int offset;
	int totalAmount;
	String salesAmount;
	SalesInfoAdapter adapter;
	String authName;
	StatisticsApi statisticsApi = new StatisticsApi();
	List<Map<String, Object>> dayItems = new ArrayList<Map<String, Object>>();
	
	int pageNumber = 1;
	private String selectedMonth;
	
	// 取出 map 中指定键的值，没有值时返回 "0"
	static String valueOrZero(Map map, String key) {
		if(map != null && map.size() > 0) {
			String value = org.apache.commons.lang3.ObjectUtils.defaultIfNull(map.get(key), "").toString();
			if(!StringUtils.isBlank(value)) {
				return value;
			}
		}
		return "0";
	}
	
	/**
	 * Ends both the refresh and the load-more spinner and stamps the refresh time, whichever of
	 * the two started the load.
	 */
	final void finishLoading() {
		this.dayListView.stopRefresh();
		this.dayListView.stopLoadMore();
		this.dayListView.updateRefreshTime();
	}
	
	/**
	 * Static and taking the activity, so callers that hold only a reference can push the current
	 * authName, salesAmount and totalAmount into the header; concatenating with "" turns an int
	 * such as 7 into "7".
	 */
	static void showSummary(MonthDetailActivity activity) {
		activity.authText.setText(activity.authName);
		activity.monthlySalesText.setText(activity.salesAmount);
		activity.totalText.setText("" + activity.totalAmount + "");
	}
	
	@Override
	public final void onRefresh() {
		if(NetWorkUtil.isNetworkAvailable(MonthDetailActivity.this)){
			// Starting over empties the list and sets the page and offset counters back to their
			// first values before the task runs, so the task fills from page one.
			dayItems.clear();
			pageNumber = 1;
			offset = 0;
			new MonthDetailLoadTask(MonthDetailActivity.this, this).execute();
		}else{
			Toast.makeText(MonthDetailActivity.this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			finishLoading();
		}
	}

	@Override
	public final void onLoadMore() {
		if(NetWorkUtil.isNetworkAvailable(MonthDetailActivity.this)){
			// The counters are left as they are, so the task continues after the rows already
			// shown.
			new MonthDetailLoadTask(MonthDetailActivity.this, this).execute();
		}else{
			Toast.makeText(MonthDetailActivity.this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			finishLoading();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_month_detail);
		Injector.get(this).inject();
		
		titleText.setText("");
		
		try {
			// A missing extras bundle throws here. The catch logs it and leaves selectedMonth
			// null, so the current month is used below.
			String month = (String) this.getIntent().getExtras().get(QueryParam.month.getKey());
			if(!StringUtils.isBlank(month)) {
				// The extra is parsed with formatToMonthStyle1 and printed back with
				// formatMonthToString, the same formatter used for the current-month default.
				selectedMonth = DateUtils.formatMonthToString(DateUtils.formatToMonthStyle1(month));
			}
		} catch (Exception e) {
			LogUtil.w(MonthDetailActivity.class.getName(), e.getMessage());
		}
		
		if(StringUtils.isBlank(selectedMonth)) {
			dateSelector.setText(DateUtils.formatMonthToString(new Date()));
		} else {
			dateSelector.setText(selectedMonth);
		}
		
		dateSelectorView.setOnClickListener(new MonthPickerClickListener(this));
		
		// adapter
		adapter = new SalesInfoAdapter(this, dayItems, QueryParam.month);
		// config xlist
		dayListView.setLoadMoreEnabled(true); 
		dayListView.setXListViewListener(this);
		dayListView.setAdapter(adapter);
		dayListView.setOnItemClickListener(new MonthItemClickListener(this));
		// The first page loads through the load-more path, which keeps the freshly set counters as
		// they are.
		onLoadMore();
		
		this.footerLayout = (RelativeLayout) this.findViewById(R.id.xlistview_footer_content);
		this.footerHintText = (TextView) footerLayout.findViewById(R.id.xlistview_footer_hint_textview);
	}

}
