/*
 * Lets the user pick a device, enter a purchase count and confirm an order. Tapping either device
 * text starts DeviceListTask, and showDevice fills in the device's name, price, coupon fee and
 * type code and empties the count. On submit, the count and code are checked, packed into a
 * one-entry JSON string and handed to PurchaseConfirmListener behind a confirmation dialog. Text
 * changes in the count field go to PriceTextWatcher.
 */
package com.velrolor.manager.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.adapter.ProductEditAdapter;
import com.velrolor.manager.entity.Product;
import com.velrolor.manager.util.DataUtils;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;
import com.velrolor.manager.widget.AlertDialog;

import org.apache.commons.lang3.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductBuyActivity extends BaseActivity implements View.OnClickListener {
	
	@InjectView(R.id.common_title_text)
	private TextView titleText;
	
	@InjectView(R.id.givenTotals)
	TextView givenTotalText;
	@InjectView(R.id.priceTotals)
	TextView priceTotalText;
	@InjectView(R.id.price)
	TextView priceText;
	@InjectView(R.id.count)
	EditText countInput;
	@InjectView(R.id.couponFee)
	TextView couponFeeText;
	@InjectView(R.id.code)
	TextView codeText;
	
	@InjectView(R.id.dev_tip_textView)
	TextView devTipText;
	@InjectView(R.id.dev_textView)
	TextView devText;
	
	@InjectView(R.id.buy_submit)
	private Button submitButton;
	private ProductEditAdapter adapter;
	
	private List<Product> products = new ArrayList<Product>();
	Map<Integer, Object> selectedItems = new HashMap<Integer, Object>();
	
	/**
	 * Created with this activity and attached to the count field in onCreate.
	 */
	private TextWatcher countWatcher = new PriceTextWatcher(this);

	private void loadDevices() {
		// A new empty list is made for each request and passed to the task along with this
		// activity.
		ArrayList devices = new ArrayList<>();
		new DeviceListTask(this, this, devices).execute();
	}
	
	// 显示选中设备的信息，并清空数量
	static void showDevice(ProductBuyActivity activity, Map map) {
		activity.countInput.setText("");
		activity.devText.setText(ObjectUtils.defaultIfNull(map.get("devcName"), "").toString());
		activity.priceText.setText(ObjectUtils.defaultIfNull(map.get("price"), "").toString());
		activity.couponFeeText.setText(ObjectUtils.defaultIfNull(map.get("couponFee"), "").toString());
		activity.codeText.setText(ObjectUtils.defaultIfNull(map.get("devcType"), "").toString());
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		
		// Both the device text and its hint text open the device list.
		case R.id.dev_textView:
			loadDevices();
			break;
			
		case R.id.dev_tip_textView:
			loadDevices();
			break;
			
		case R.id.buy_submit:
			String code = codeText.getText().toString();
			String count = countInput.getText().toString();
			// Checks run in order and stop at the first failure: an empty count, then no device
			// code, then a count that DataUtils.toInt turns into zero or less. Each failure shows
			// its own toast.
			if(count.isEmpty()){
				Toast.makeText(ProductBuyActivity.this,"", Toast.LENGTH_SHORT).show();
				break;
			}else if(code.isEmpty()){
				Toast.makeText(ProductBuyActivity.this,"", Toast.LENGTH_SHORT).show();
				break;
			}else if(DataUtils.toInt(count, 0) <= 0){
				Toast.makeText(ProductBuyActivity.this,"\u8D2D\u4E70\u6570\u91CF\u53EA\u80FD\u662F\u975E\u8D1F\u6574\u6570", Toast.LENGTH_SHORT).show();
				break;
			}else{
				// Maps the device type code to the count as text, so code A1 with count 3 gives
				// {"A1":"3"}.
				String jsonString = "{\""+code+"\":\""+count+"\"}";
				AlertDialog alertDialog = new AlertDialog(ProductBuyActivity.this);
				alertDialog.setTitleText("");
				alertDialog.setContent("");
				alertDialog.setPositiveText("");
				alertDialog.setNegativeText("");
				// The purchase goes ahead only through this listener, which is given the dialog
				// and the JSON string.
				alertDialog.setOnDialogListener(new PurchaseConfirmListener(this, alertDialog, jsonString));
				alertDialog.show();
			}
			break;
		
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_buy);
		Injector.get(this).inject();
		
		titleText.setText("");
		adapter = new ProductEditAdapter(this, products);
		submitButton.setOnClickListener(this);
		devText.setOnClickListener(this);
		devTipText.setOnClickListener(this);
		countInput.addTextChangedListener(countWatcher);
	}
	
}
