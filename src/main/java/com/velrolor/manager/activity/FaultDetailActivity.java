/*
 * Displays a single fault that launch passes as five string extras, with no network call. onCreate
 * copies each extra into its label. A level of exactly "0" turns the fault code red and shows the
 * high-level icon.
 */
package com.velrolor.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolor.manager.R;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;

public class FaultDetailActivity extends BaseActivity {

	@InjectView(R.id.common_title_text)
	private TextView titleText;
	@InjectView(R.id.car_fault_detail_license_num)
	private TextView licenseNumText;
	@InjectView(R.id.car_fault_detail_code)
	private TextView codeText;
	@InjectView(R.id.car_fault_detail_high_level)
	private ImageView highLevelIcon;
	@InjectView(R.id.car_fault_detail_date)
	private TextView dateText;
	@InjectView(R.id.car_fault_detail_desc)
	private TextView descText;

	/**
	 * Each key must match the one onCreate reads; a wrong key shows an empty label.
	 */
	public static void launch(Context context, String plateNbr,
			String faultCode, String faultLevel, String createTime, String description) {
		Intent intent = new Intent(context,FaultDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("plateNbr",plateNbr );
		bundle.putString("faultCode", faultCode);
		bundle.putString("faultLevel",faultLevel );
		bundle.putString("createTime", createTime);
		bundle.putString("description", description);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fault_detail);
		Injector.get(this).inject();
		titleText.setText(R.string.car_fault_detail_title);
		Bundle bundle = getIntent().getExtras();
		licenseNumText.setText(bundle.getString("plateNbr"));
		codeText.setText(bundle.getString("faultCode"));
		// The comparison is null-safe, so a missing or different level leaves the code color and
		// icon visibility as the layout sets them.
		String faultLevel = bundle.getString("faultLevel");
		// 等级 "0" 时以红色突出显示
		if(org.apache.commons.lang3.StringUtils.equals("0", faultLevel)){
			codeText.setTextColor(getResources().getColor(R.color.red));
			highLevelIcon.setVisibility(View.VISIBLE);
		}
		dateText.setText(bundle.getString("createTime"));
		descText.setText(bundle.getString("description"));
	}
}
