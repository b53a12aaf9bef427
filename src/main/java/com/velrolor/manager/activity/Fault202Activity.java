/*
 * Lists one vehicle's fault records by date. It works like the 201 fault screen but needs only
 * plate and vin, binds a FaultDateAdapter and sets no row click handler. onCreate reads the
 * extras, shows the plate, attaches the adapter and starts a Fault202PageTask. Refresh and
 * load-more start a Fault202RefreshTask with true or false, and stopLoading ends the matching
 * animation.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.adapter.FaultDateAdapter;
import com.velrolor.manager.entity.FaultInfo;
import com.velrolor.manager.remote.CustomerApi;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;
import com.velrolor.manager.widget.list.XListView;
import com.velrolor.manager.widget.list.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class Fault202Activity extends BaseActivity implements XListViewListener {
	final static String TAG = Fault202Activity.class.getName();
	@InjectView(R.id.common_title_text)
	private TextView titleText;
	@InjectView(R.id.car_fault_license_number)
	private TextView licenseText;
	@InjectView(R.id.car_fault_202_list)
	XListView faultList;
	FaultDateAdapter adapter;
	private String plateNbr;
	String vin;
	/**
	 * Shared with the adapter and reachable by other classes in this package.
	 */
	List<FaultInfo> faults = new ArrayList<FaultInfo>();
	 
	int pageNo = 1;
	CustomerApi customerApi = new CustomerApi();
	public static void launch(Context context, String plateNbr, String vin) {
		Intent intent = new Intent(context, Fault202Activity.class);
		Bundle bundle = new Bundle();
		bundle.putString("plateNbr", plateNbr);
		bundle.putString("vin", vin);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 停止刷新或加载更多
	 */
	static void stopLoading(Fault202Activity activity, boolean refresh) {
		// A refresh also updates the shown refresh time; load-more only stops its footer.
		if (refresh) {
			activity.faultList.stopRefresh();
			activity.faultList.updateRefreshTime();
		} else {
			activity.faultList.stopLoadMore();
		}
	}

	@Override
	public final void onRefresh() {
		new Fault202RefreshTask(this,true).execute();
	}

	@Override
	public final void onLoadMore() {
		new Fault202RefreshTask(this,false).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_fault_202);
		Injector.get(this).inject();
		Bundle bundle = getIntent().getExtras();
		vin = bundle.getString("vin");
		plateNbr = bundle.getString("plateNbr"); 

		titleText.setText(R.string.car_fault_title);
		licenseText.setText(plateNbr);

		// Load-more starts switched off, as on the 201 screen.
		faultList.setLoadMoreEnabled(false);
		adapter = new FaultDateAdapter(this, faults);

		faultList.setAdapter(adapter);
		faultList.setXListViewListener(this); 
		// No item click listener is set, so tapping a row does nothing.
		new Fault202PageTask(this,this).execute();
	}
}
