/*
 * Shows one customer's vehicle and contact details and opens follow-up screens from them. launch
 * packs ten string extras under fixed keys. onCreate injects the views, reads the same keys back,
 * fills the labels, starts a CustomerCountLoadTask and registers the activity as click listener
 * for four layouts and the gift button. onClick dispatches on the view id. The phone row asks
 * before calling, the two fault rows and the maintenance row open their screens with vin and
 * plate, and the gift button opens an amount dialog. loadCustomer is a separate static entry for
 * callers that only hold a vin: it starts a CustomerInfoLoadTask rather than this activity.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.remote.CustomerApi;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;
import com.velrolor.manager.widget.AlertDialog;
import com.velrolor.manager.widget.GivenDialog;

public class CustomerDetailActivity extends BaseActivity implements View.OnClickListener {
	final static String TAG = CustomerDetailActivity.class.getSimpleName();
	@InjectView(R.id.common_title_text)
	private TextView titleText;
	@InjectView(R.id.car_info)
	private TextView carInfoText;
	@InjectView(R.id.customer_info_layout)
	private LinearLayout customerInfoLayout;
	@InjectView(R.id.phone_textview)
	private TextView phoneText;
	@InjectView(R.id.username_textview)
	private TextView usernameText;
	@InjectView(R.id.user_regdate_textview)
	private TextView userRegDateText;
	@InjectView(R.id.car_regdate_textview)
	private TextView carRegDateText;
	@InjectView(R.id.fault_201_layout)
	private LinearLayout fault201Layout;
	
	/**
	 * Not private, unlike most injected views, so other classes in this package can reach it;
	 * onCreate never sets its text.
	 */
	@InjectView(R.id.fault_201_total)
	TextView fault201Total;
	
	@InjectView(R.id.fault_202_layout)
	private LinearLayout fault202Layout;
	
	/**
	 * Also package-private and left untouched by onCreate, like fault201Total.
	 */
	@InjectView(R.id.fault_202_total)
	TextView fault202Total;
	
	@InjectView(R.id.maintenance_info_layout)
	private LinearLayout maintenanceInfoLayout;
	
	@InjectView(R.id.given_button)
	private Button  givenButton;
	String vin;
	
	private String plateNbr;
	String carBrand;
	private String brandName;
	private String carModel;
	private String modelName;
	String userNbr;
	private String userName;
	private String vipTime;
	private String regDate;
	/**
	 * One API instance per activity; nothing in this class calls it directly.
	 */
	CustomerApi customerApi=new CustomerApi();

	/*
	 * 
	 * 方法描述 载入用户信息
	 * @param vin
	 */
	public static void loadCustomer(Context context,String vin) {
		// The same context is handed to the task constructor twice, once in each of two slots.
		CustomerInfoLoadTask task = new CustomerInfoLoadTask(context,vin,context);
		task.execute();
	}

	public static void launch(Context context,String vin,String plateNbr, String carBrand,String brandName,String carModel,String modelName,String userNbr,String userName,String vipTime,String regDate) {
		// Every key written here must match the key onCreate reads; a mismatched key would come
		// back as null and leave that label empty.
		Intent intent = new Intent(context, CustomerDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("vin", vin); 
		bundle.putString("plateNbr", plateNbr); 
		bundle.putString("carBrand", carBrand); 
		bundle.putString("brandName", brandName); 
		bundle.putString("carModel", carModel); 
		bundle.putString("modelName", modelName); 
		bundle.putString("userNbr", userNbr);
		bundle.putString("userName", userName); 
		bundle.putString("vipTime", vipTime); 
		bundle.putString("regDate", regDate); 
		intent.putExtras(bundle);

		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.customer_info_layout:
			// The number comes from the label, which onCreate filled from userNbr, so a blank or
			// missing userNbr means no dialog appears.
			String phoneNbr = phoneText.getText().toString();
			if(org.apache.commons.lang3.StringUtils.isNotBlank(phoneNbr)){
				AlertDialog dialog = new AlertDialog(this);
				dialog.setTitleText("提示");
				dialog.setContent("是否拨打电话："+phoneNbr);
				dialog.setPositiveText("确认");
				dialog.setNegativeText("取消"); 
				// The listener receives both the dialog and the number, so it can close the dialog
				// and use the number on confirm.
				dialog.setOnDialogListener(new CallConfirmListener(this,dialog,phoneNbr));
				dialog.show();
			}
			break;
		case R.id.fault_201_layout:   
			 // Only the 201 screen needs carBrand; the 202 screen is launched with plate and vin
			 // alone.
			 Fault201Activity.launch(this, plateNbr, vin, carBrand); 
			break;
		case R.id.fault_202_layout:
			Fault202Activity.launch(this, plateNbr, vin);  
			break;
		case R.id.maintenance_info_layout:
			CarMaintenanceInfoActivity.start(this,vin);
			break;
		case R.id.given_button:
			GivenDialog gdialog = new GivenDialog(this);
			gdialog.setTitleText("赠送金额");
			gdialog.setPositiveText("确认");
			gdialog.setNegativeText("取消"); 
			gdialog.setGivenListener(new GiftAmountListener(this,gdialog)); 
			gdialog.show();
			break;
		}  
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_detail);
		// Must run after setContentView so the annotated views can be found in the inflated
		// layout, and before any field below is used.
		Injector.get(this).inject();
		// getExtras is null if the activity was started without extras; launch always attaches a
		// bundle.
		Bundle bundle = getIntent().getExtras();
		vin = bundle.getString("vin");
		plateNbr = bundle.getString("plateNbr");
		carBrand = bundle.getString("carBrand");
		brandName = bundle.getString("brandName");
		carModel = bundle.getString("carModel");
		modelName = bundle.getString("modelName");
		userNbr = bundle.getString("userNbr");
		userName = bundle.getString("userName");
		vipTime = bundle.getString("vipTime");
		regDate = bundle.getString("regDate");

		titleText.setText(plateNbr);
		carInfoText.setText(modelName);
		phoneText.setText(userNbr);
		usernameText.setText(userName);
		userRegDateText.setText(vipTime);
		carRegDateText.setText(regDate); 

		// The count load starts before the click listeners are registered, so taps can reach
		// onClick while it is still running.
		new CustomerCountLoadTask(this,this).execute(); 
		
		customerInfoLayout.setOnClickListener(this); 
		fault202Layout.setOnClickListener(this);
		fault201Layout.setOnClickListener(this);
		maintenanceInfoLayout.setOnClickListener(this);
		givenButton.setOnClickListener(this);
	}
	
	
}
