/*
 * Lists one vehicle's fault records. launch packs plate, vin and carBrand, and onCreate reads them
 * back, shows the plate and binds a FaultInfoAdapter over faults. It then starts a
 * Fault201PageTask for the first load. Pull-to-refresh and load-more each start a
 * Fault201RefreshTask with true or false, and stopLoading takes the same flag to end the matching
 * animation. faults and pageNo are package-private so those tasks can reach them.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.adapter.FaultInfoAdapter;
import com.velrolor.manager.entity.FaultInfo;
import com.velrolor.manager.remote.CustomerApi;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;
import com.velrolor.manager.widget.list.XListView;
import com.velrolor.manager.widget.list.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class Fault201Activity extends BaseActivity implements XListViewListener {
	final static String TAG = Fault201Activity.class.getSimpleName();
	@InjectView(R.id.common_title_text)
	private TextView titleText;
	@InjectView(R.id.car_control_fault_license_number)
	private TextView licenseText;
	@InjectView(R.id.car_fault_201_list)
	XListView faultList;
	/**
	 * Holds the same list object as faults, so changes to faults show once the adapter is
	 * notified.
	 */
	FaultInfoAdapter adapter;
	String plateNbr;
	String vin;
	String carBrand;
	
	List<FaultInfo> faults = new ArrayList<FaultInfo>();
	
	int pageNo = 1;

	CustomerApi customerApi = new CustomerApi(); 
	public static void launch(Context context, String plateNbr, String vin,
			String carBrand) {
		Intent intent = new Intent(context, Fault201Activity.class);
		Bundle bundle = new Bundle();
		bundle.putString("plateNbr", plateNbr);
		bundle.putString("vin", vin);
		bundle.putString("carBrand", carBrand);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 停止刷新或加载更多
	 */
	static void stopLoading(Fault201Activity activity, boolean refresh) {
		// Only a refresh also stamps the refresh time; ending a load-more just stops its
		// animation.
		if (refresh) {
			activity.faultList.stopRefresh();
			activity.faultList.updateRefreshTime();
		} else {
			activity.faultList.stopLoadMore();
		}
	}

	@Override
	public final void onRefresh() {
		new Fault201RefreshTask(this,true).execute();
	}

	@Override
	public final void onLoadMore() { 
		new Fault201RefreshTask(this,false).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_fault_201);
		Injector.get(this).inject();
		Bundle bundle = getIntent().getExtras();
		plateNbr = bundle.getString("plateNbr");
		vin = bundle.getString("vin");
		carBrand = bundle.getString("carBrand");

		titleText.setText(R.string.car_control_fault_title);
		licenseText.setText(plateNbr);

		// Load-more starts switched off; only pull-to-refresh is available until it is enabled.
		faultList.setLoadMoreEnabled(false);
		adapter = new FaultInfoAdapter(this, faults);

		faultList.setAdapter(adapter);
		faultList.setXListViewListener(this);
		// Row taps go to FaultItemClickListener, which is given this activity.
		faultList.setOnItemClickListener(new FaultItemClickListener(this));
		 
		// The first load uses the page task, not the refresh task used by the two list callbacks.
		new Fault201PageTask(this,this).execute();
	}
}
