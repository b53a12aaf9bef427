/*
 * Vehicle activation form. validateAndSubmit checks the VIN, phone, chosen car type and plate
 * number in a fixed order and shows the first failure as a toast. If all checks pass, it starts
 * ActivateSubmitTask with the VIN, phone and plate. Taps on the car type view and on the submit
 * button are handled by separate listener classes that receive this activity.
 */
package com.velrolor.manager.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.remote.CarModelApi;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;

import java.util.LinkedHashMap;
import java.util.regex.Pattern;

/**
 * 车辆激活
 *
 */
public class ActivateActivity extends BaseActivity {

	static final String TAG = ActivateActivity.class.getSimpleName();
	@InjectView(R.id.common_title_text)
	private TextView titleView;
	@InjectView(R.id.vin_num)
	EditText vinEdit;
	@InjectView(R.id.phone_num)
	EditText phoneEdit;
	@InjectView(R.id.car_num)
	EditText carNumEdit;
	@InjectView(R.id.car_typ)
	TextView carTypeView;
	@InjectView(R.id.active_submit)
	private Button submitButton;
	
	CarModelApi carModelApi = new CarModelApi();
	
	/**
	 * Insertion-ordered maps, so iterating them yields entries in the order they were put.
	 */
	LinkedHashMap<String, String> carTypes = new LinkedHashMap<String, String>();
	String carTypeCode;
	String carSeriesCode;
	
	LinkedHashMap<String, LinkedHashMap<String, String>> carSeries = new LinkedHashMap<String, LinkedHashMap<String, String>>();
	
	static void loadCarTypes(ActivateActivity activity) {
		new CarTypeLoadTask(activity, activity).execute();
	}
	
	public final void validateAndSubmit() {
		
		String message = null;
		
		String vin = vinEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		String carNum = carNumEdit.getText().toString();
		// 未填车牌号时取VIN码后7位
		if (org.apache.commons.lang3.StringUtils.isEmpty(carNum) && vin.length() >= 7) {
			carNum = vin.substring(vin.length()-7, vin.length());
		}
		String carType = carTypeView.getText().toString();
		
		if (org.apache.commons.lang3.StringUtils.isEmpty(vin)) {
			message = "请先填写VIN码";
		} else if (17 != vin.length()) {
			message = "请填写17位的VIN码";
		}
		else if (org.apache.commons.lang3.StringUtils.isEmpty(phone)) {
			message = "请先填写手机号";
		} else if (11 != phone.length()) {
			message = "请填写11位手机号";
		} else {
			// Only reached for 11-character phones: the first character must be 1, the second one
			// of the characters in the bracketed class, then nine digits. matches() requires the
			// whole string to fit.
			Pattern pattern = Pattern.compile("^[1][3,4,5,8][0-9]{9}$");
			if (!pattern.matcher(phone).matches()) {
				message = "请填写正确的手机号";
			} else if (org.apache.commons.lang3.StringUtils.isEmpty(carType)) {
				message = "请选择车型号";
			} else if (7 != carNum.length()) {
				message = "请填写7位车牌号";
			}
		}
		
		if (!org.apache.commons.lang3.StringUtils.isEmpty(message)) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		} else {
			new ActivateSubmitTask(this, this, vin, phone, carNum).execute();
		}
		
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activate);
		Injector.get(this).inject();
		titleView.setText(R.string.activate_title);
		
		carTypeView.setOnClickListener(new ActivateSubmitListener(this));
		submitButton.setOnClickListener(new ActivateClickListener(this));
	}
	
}
