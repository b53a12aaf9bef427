/*
 * Maintenance detail screen for one vehicle. start() packs the VIN into the launching intent, and
 * onCreate reads it back and runs MaintenanceLoadTask. showMaintenanceItem updates one of five
 * rows, each made of a progress bar, a percent label and a remaining-count label. The rows are
 * held in numbered fields rather than arrays, so each maintenance item constant is tied to a fixed
 * row number in the switch.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.entity.MaintenanceInfo;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;
import com.velrolor.manager.widget.HorizontalProgressBarWithNumber;

/**
 * 车辆维保查询
 *
 */
public class CarMaintenanceInfoActivity  extends BaseActivity {

	static final String TAG = CarMaintenanceInfoActivity.class.getName();
	@InjectView(R.id.common_title_text)
	private TextView titleView;
	
	@InjectView(R.id.maintenance_1)
	HorizontalProgressBarWithNumber progressBar1;
	@InjectView(R.id.maintenance_2)
	HorizontalProgressBarWithNumber progressBar2;
	@InjectView(R.id.maintenance_3)
	HorizontalProgressBarWithNumber progressBar3;
	@InjectView(R.id.maintenance_4)
	HorizontalProgressBarWithNumber progressBar4;
	@InjectView(R.id.maintenance_5)
	HorizontalProgressBarWithNumber progressBar5;
	
	@InjectView(R.id.percent_1)
	TextView percentView1;
	@InjectView(R.id.percent_2)
	TextView percentView2;
	@InjectView(R.id.percent_3)
	TextView percentView3;
	@InjectView(R.id.percent_4)
	TextView percentView4;
	@InjectView(R.id.percent_5)
	TextView percentView5;
	
	@InjectView(R.id.remain1)
	TextView remainView1;
	@InjectView(R.id.remain2)
	TextView remainView2;
	@InjectView(R.id.remain3)
	TextView remainView3;
	@InjectView(R.id.remain4)
	TextView remainView4;
	@InjectView(R.id.remain5)
	TextView remainView5;
	
	/**
	 * Read from the intent extras in onCreate; start() is the helper that stores it there under
	 * the key vin.
	 */
	private String vin;
	
	public static void start(Context context,  String vin) {
		Intent intent = new Intent(context, CarMaintenanceInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("vin", vin);
 		intent.putExtras(bundle);
 		context.startActivity(intent);
	}
	
	// 按剩余百分比着色，并更新对应保养项的进度条、百分比和剩余次数
	static void showMaintenanceItem(CarMaintenanceInfoActivity activity, int item, int percent, int remainCount) {
		String percentText = percent + "%";
		String remainText = remainCount + "次";
		int color;
		if (percent < 25) {
			color = activity.getResources().getColor(R.color.red);
		} else if (percent < 50) {
			color = activity.getResources().getColor(R.color.orange);
		} else if (percent < 75) {
			color = activity.getResources().getColor(R.color.green);
		} else {
			color = activity.getResources().getColor(R.color.blue);
		}
		switch (item) {
		case MaintenanceInfo.car_check:
			activity.progressBar5.setReachedColor(color);
			new ProgressAnimTask(activity, activity.progressBar5, percent, 0).execute();
			activity.percentView5.setText(percentText);
			activity.percentView5.setTextColor(color);
			activity.remainView5.setText(remainText);
			break;
		case MaintenanceInfo.engine_oil:
			activity.progressBar1.setReachedColor(color);
			new ProgressAnimTask(activity, activity.progressBar1, percent, 0).execute();
			activity.percentView1.setText(percentText);
			activity.percentView1.setTextColor(color);
			activity.remainView1.setText(remainText);
			break;
		case MaintenanceInfo.brake_fluid:
			activity.progressBar4.setReachedColor(color);
			new ProgressAnimTask(activity, activity.progressBar4, percent, 0).execute();
			activity.percentView4.setText(percentText);
			activity.percentView4.setTextColor(color);
			activity.remainView4.setText(remainText);
			break;
		case MaintenanceInfo.front_brake:
			activity.progressBar2.setReachedColor(color);
			new ProgressAnimTask(activity, activity.progressBar2, percent, 0).execute();
			activity.percentView2.setText(percentText);
			activity.percentView2.setTextColor(color);
			activity.remainView2.setText(remainText);
			break;
		case MaintenanceInfo.back_brake:
			activity.progressBar3.setReachedColor(color);
			new ProgressAnimTask(activity, activity.progressBar3, percent, 0).execute();
			activity.percentView3.setText(percentText);
			activity.percentView3.setTextColor(color);
			activity.remainView3.setText(remainText);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_maintenance_info);
		Injector.get(this).inject();
		
		titleView.setText(R.string.car_maintenance_detail_title);
		// getExtras returns null for an intent with no extras; start() always attaches a bundle,
		// so screens opened through it have the vin.
		Bundle bundle = getIntent().getExtras();
		vin = bundle.getString("vin");
		new MaintenanceLoadTask(this, this, vin).execute();
	}


	
}
