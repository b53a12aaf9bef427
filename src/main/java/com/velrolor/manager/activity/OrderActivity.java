/*
 * Lists orders page by page in a pull-to-refresh list, with a header showing the staff name and a
 * total count. The order type arrives as an intent extra, and views are looked up by id here
 * rather than injected. OrderLoadTask is handed this activity and works on the shared orders list,
 * pageNumber and offset; onRefresh resets them and onLoadMore leaves them in place.
 */
package com.velrolor.manager.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.manager.AppContext;
import com.velrolor.manager.R;
import com.velrolor.manager.adapter.OrderInfoAdapter;
import com.velrolor.manager.entity.OrderInfo;
import com.velrolor.manager.util.NetWorkUtil;
import com.velrolor.manager.widget.list.XListView;
import com.velrolor.manager.widget.list.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements XListViewListener{
	
	//订单信息
	XListView orderListView;
	// Footer
	private RelativeLayout footerLayout;
	TextView footerHintText;

	// 数据
	int offset;
	int totalCount; 
	String orderType;
	
	OrderInfoAdapter adapter;
	private List<OrderInfo> orders = new ArrayList<OrderInfo>();

	
	int pageNumber = 1;
	
	TextView authText;
	TextView totalText;
	
	final void finishLoading(){
		
		this.orderListView.stopRefresh();
		this.orderListView.stopLoadMore();
		this.orderListView.updateRefreshTime();
	}
	
	/**
	 * The name line is empty for a master account and shows the staff name otherwise. The int
	 * total becomes text through concatenation, so 12 shows as "12".
	 */
	static void showSummary(OrderActivity activity) {
		activity.authText.setText(AppContext.getAuth().getIsMaster() ? "" : AppContext.getAuth().getStaffName());
		activity.totalText.setText("" + activity.totalCount + "");
	}
	
	@Override
	public final void onRefresh() {
		if(NetWorkUtil.isNetworkAvailable(OrderActivity.this)){
			// Clearing orders and setting pageNumber to 1 and offset to 0 first means the task
			// rebuilds the list from the start.
			orders.clear();
			pageNumber = 1;
			offset = 0;
			new OrderLoadTask(OrderActivity.this, this).execute();
		}else{
			Toast.makeText(OrderActivity.this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			finishLoading();
		}
	}

	@Override
	public final void onLoadMore() {
		// With no network, a toast is shown and the spinners are stopped so the list does not stay
		// in its loading state.
		if(NetWorkUtil.isNetworkAvailable(OrderActivity.this)){
			new OrderLoadTask(OrderActivity.this, this).execute();
		}else{
			Toast.makeText(OrderActivity.this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			finishLoading();
		}
	}
	
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_order);

		Bundle bundle = this.getIntent().getExtras();
		orderType = bundle.getString("");
		
		// 标题
		TextView titleText = (TextView) findViewById(R.id.common_title_text);
		if (orderType.equals("0")) {
			titleText.setText("");
		} else {
			titleText.setText("");
		}
		
		authText = (TextView) findViewById(R.id.textView_auth);
		totalText = (TextView) findViewById(R.id.textView_total);
		
		// 加载 xlistview
		orderListView = (XListView) findViewById(R.id.home_customer_service_info_list);
		// adapter
		adapter = new OrderInfoAdapter(this, orders);
		// config xlist
		orderListView.setLoadMoreEnabled(true); 
		orderListView.setXListViewListener(this);
		orderListView.setAdapter(adapter);
		// The first page loads through the load-more path, using the counters' starting values.
		onLoadMore();
		
		this.footerLayout = (RelativeLayout) this.findViewById(R.id.xlistview_footer_content);
		this.footerHintText = (TextView) footerLayout.findViewById(R.id.xlistview_footer_hint_textview);
		orderListView.setOnItemClickListener(new OrderItemClickListener(this));
	}

}
