/*
 * Shows one day's sales records in a paged list under a summary line. onCreate builds the selected
 * date from intent extras, shows it or today, attaches a SalesInfoAdapter over salesRecords and
 * calls onLoadMore for the first page. onRefresh clears the records and resets pageNo and offset
 * before starting a DayDetailLoadTask, while onLoadMore starts the task without resetting. Both
 * show a toast and stop the list animations when no network is available. salesRecords, pageNo,
 * offset and the summary fields are package-private state for the task, and showSummary copies the
 * summary fields into the labels.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 日销售明细
 */
public class DayDetailActivity extends BaseActivity implements XListViewListener {
	/** 标题 */
	@InjectView(R.id.common_title_text)
	private TextView titleText;
	/** 日期选择器 */
	@InjectView(R.id.date_selector)
	TextView dateSelector;
	/** 日期选择器 */
	@InjectView(R.id.date_selector_view)
	private View dateSelectorView;
	/** 服务人 */
	@InjectView(R.id.textView_auth)
	TextView authText;
	/** 工单总量 */
	@InjectView(R.id.textView_total)
	TextView totalText;
	/** 销售额 */
	@InjectView(R.id.daily_sales_amount)
	TextView dailySalesAmount;
	/** 销售明细列表 */
	@InjectView(R.id.me_account_day_sale_list)
	XListView salesList;
	SalesInfoAdapter adapter;

	StatisticsApi statisticsApi = new StatisticsApi();
	List<Map<String, Object>> salesRecords = new ArrayList<Map<String, Object>>();
	String authName;
	int orderCount;
	String salesAmount;
	private String selectedDate;

	TextView footerHintText;
	private RelativeLayout footerLayout;

	int pageNo = 1;
	int offset = 0;

	/**
	 * 取出 map 中 key 对应的值，为空时返回 "0"
	 */
	static String getMapValue(Map map, String key) {
		// A null map, a missing key or a blank value all give "0"; e.g. {amount=12.5} gives
		// "12.5", {amount=" "} gives "0".
		if (map != null && map.size() > 0) {
			String value = org.apache.commons.lang3.ObjectUtils.defaultIfNull(map.get(key), "").toString();
			if (!org.apache.commons.lang3.StringUtils.isBlank(value)) {
				return value;
			}
		}
		return "0";
	}

	/**
	 * Stops both the refresh and the load-more animation, whichever one was running.
	 */
	final void finishRefresh() {
		// 加载完毕后调用stopRefresh()方法，停止刷新动画
		salesList.stopRefresh();
		salesList.stopLoadMore();
		// 设置最后刷新时间
		salesList.updateRefreshTime();
	}

	/**
	 * 显示服务人、销售额和工单总量
	 */
	static void showSummary(DayDetailActivity activity) {
		activity.authText.setText(activity.authName);
		activity.dailySalesAmount.setText(activity.salesAmount);
		// Example: orderCount 5 shows "共5单".
		activity.totalText.setText("共" + activity.orderCount + "单");
	}

	@Override
	public final void onRefresh() {
		if (NetWorkUtil.isNetworkAvailable(DayDetailActivity.this)) {
			// Clearing before the task runs keeps the first page from being appended to old rows.
			salesRecords.clear();
			this.pageNo = 1;
			this.offset = 0;
			DayDetailLoadTask dailyInfoLoadTask = new DayDetailLoadTask(this, this);
			dailyInfoLoadTask.execute();
		} else {
			Toast.makeText(this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			finishRefresh();
		}
	}

	@Override
	public final void onLoadMore() {
		// pageNo and offset are not advanced here, so each call loads whatever position those
		// fields currently hold.
		if (NetWorkUtil.isNetworkAvailable(DayDetailActivity.this)) {

			DayDetailLoadTask dailyInfoLoadTask = new DayDetailLoadTask(this, this);
			dailyInfoLoadTask.execute();

		} else {
			Toast.makeText(this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			finishRefresh();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_day_detail);
		Injector.get(this).inject();
		titleText.setText("日销售额");
		try {
			Bundle bundle = this.getIntent().getExtras();
			// Both extras are cast to String; a missing bundle or a value of another type throws,
			// and the catch below handles it.
			String day = (String) bundle.get(QueryParam.day.getKey());
			String year = (String) bundle.get(QueryParam.year.getKey());

			if (!org.apache.commons.lang3.StringUtils.isBlank(year)) {
				// Keeps only the text before the first hyphen.
				year = year.split("-")[0];
			}

			if (!org.apache.commons.lang3.StringUtils.isBlank(day)) {
				// If year is null, the concatenated text starts with "null".
				String dateText = year + day;
				Date d = DateUtils.formatStringToDateStyle1(dateText);
				selectedDate = DateUtils.formatDateToString(d);
			}
		} catch (Exception e) {
			// Any failure only logs a warning and leaves selectedDate null, so today's date is
			// shown instead.
			LogUtil.w(DayDetailActivity.class.getName(), e.getMessage());
		}

		if (org.apache.commons.lang3.StringUtils.isBlank(selectedDate)) {
			dateSelector.setText(DateUtils.formatDateToString(new Date()));
		} else {
			dateSelector.setText(selectedDate);
		}

		dateSelectorView.setOnClickListener(new DayPickerClickListener(this));

		adapter = new SalesInfoAdapter(this, salesRecords, QueryParam.day);

		salesList.setLoadMoreEnabled(true);
		salesList.setXListViewListener(this);
		salesList.setAdapter(adapter);

		// The first page goes through onLoadMore rather than onRefresh, so the still-empty record
		// list is not cleared.
		onLoadMore();

		// findViewById searches the whole window, which is how the list's footer content is found;
		// a missing footer would make the next line throw.
		footerLayout = (RelativeLayout) findViewById(R.id.xlistview_footer_content);
		footerHintText = (TextView) footerLayout.findViewById(R.id.xlistview_footer_hint_textview);

		try {
			// Any exception from attaching the listener is only printed, leaving the rows
			// unclickable.
			salesList.setOnItemClickListener(new DayDetailItemClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
