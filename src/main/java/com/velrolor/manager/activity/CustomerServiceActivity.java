/*
 * Shows one technician work order and lets the user move it forward. onCreate takes the WorkItem
 * from the intent, shows its plate number and starts a WorkInfoLoadTask. The status, fee and
 * button fields are package-private and never assigned in this class. initAfterFrameLayoutCreated
 * picks which sections to bind into a given view from workType, reading those fields, so they must
 * be set before it runs. Button taps call submitWork with an operation code, and code "4" first
 * validates the fee inputs.
 */
package com.velrolor.manager.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.entity.WorkItem;
import com.velrolor.manager.util.DataUtils;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;

import java.util.List;

/** 
 * 技师工作详情
 */
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = CustomerServiceActivity.class.getName();

	@InjectView(R.id.common_title_text)
	private TextView titleText;

	@InjectView(R.id.plate_nbr)
	private TextView plateNbrText;

	WorkItem workItem;


	/**
	 * 工单状态
	 */
	String createTime;

	/**
	 * 操作人
	 */
	String workStaff;
	/**
	 * Appended after createTime in the status label by bindStatus.
	 */
	String statusDesc;
 

	/**
	 * 总费用
	 */
	String totalFee;

	/**
	 * 现金券支付
	 */
	String couponPayFee;

	/**
	 * 服务内容
	 */
	String serviceContent;

	/**
	 * Shown read-only in the cash label; unlike the other fee fields it has no input box.
	 */
	String cashFee;

	/**
	 * Only fills the operator and status labels of the given view. The status shows the order's
	 * create time and its status name joined by two spaces, e.g. "2026-01-02 10:00:00  已开单".
	 */
	private void bindStatus(View view) {
		TextView textView = (TextView) view.findViewById(R.id.textView_workstaff);
		textView.setText(workStaff);

		TextView statusTextView = (TextView) view.findViewById(R.id.textView_status);
		// If createTime or statusDesc is still null, string concatenation prints "null", e.g.
		// "null  null".
		statusTextView.setText(createTime + "  " + statusDesc);
	}

	private void submitWork(String optype, String totalFee, String couponPayFee, String serviceContent) {
		// The three text arguments are null for every code except "4".
		SubmitWorkTask task = new SubmitWorkTask(this, this, optype, totalFee, couponPayFee, serviceContent);
		task.execute();
	}
 
	/**
	 * Only copies the fields into the views; nothing typed here is read back until the work_btn_4
	 * handler runs.
	 */
	private void bindDetails(View view) {
		EditText totalFeeInput = (EditText) view.findViewById(R.id.totalFee);

		EditText couponPayFeeInput = (EditText) view.findViewById(R.id.couponPayFee);
		 
		EditText serviceContentInput = (EditText) view.findViewById(R.id.serviceContent);

		TextView cashView = (TextView) view.findViewById(R.id.cash);
 
		totalFeeInput.setText(this.totalFee);
		couponPayFeeInput.setText(this.couponPayFee);
		cashView.setText(this.cashFee);
		serviceContentInput.setText(this.serviceContent);
	}

	/**
	 * Defaults to hidden, so the button bar stays gone unless this is set true before binding.
	 */
	boolean serviceButtonsVisible = false;

	private void bindButtons(View view) {
		 
		View rootView = view.findViewById(R.id.customer_service_btn_layout);

		// The layout may have no button bar; in that case visibility is left alone.
		if (rootView != null) {
			if (serviceButtonsVisible) {
				rootView.setVisibility(View.VISIBLE);
			} else {
				rootView.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * -2 matches no case below, so initAfterFrameLayoutCreated binds nothing until workType is
	 * set.
	 */
	int workType = -2;

	public final void loadWorkItem() {
		WorkInfoLoadTask task = new WorkInfoLoadTask(this, this);
		task.execute();
	}

	public final WorkItem getWorkItem() {
		return this.workItem;
	}

	/**
	 * Null skips the single-voucher branch of case 4.
	 */
	List<Object> optypeList = null;

	public void initAfterFrameLayoutCreated(View view) {
	 
		// Cases -1 and 1 bind only status (plus buttons for 1), 2 and 4 bind status, details and
		// buttons, 3 and 5 bind status and details; any other value binds nothing.
		switch (workType) {
		case -1:
			bindStatus(view);
			break;
		case 1:
			bindStatus(view);
			bindButtons(view);
			break;
		case 2:
			bindStatus(view);
			 
			bindDetails(view);
			bindButtons(view);
			break;
		case 3:
			bindStatus(view);
			bindDetails(view);
			break;
		case 4:
			bindStatus(view);
 
			bindDetails(view);
			bindButtons(view);

			// 只有一张现金券时隐藏第二个按钮
			if (optypeList != null && optypeList.size() == 1) {

				View button = view.findViewById(R.id.work_btn_8);
				button.setVisibility(View.GONE);

				// The cast assumes work_btn_7 sits in a LinearLayout; any other parent would throw
				// ClassCastException. Clearing its margins lets it fill the space of the hidden
				// button.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((Button) view
						.findViewById(R.id.work_btn_7)).getLayoutParams();
				params.setMargins(0, 0, 0, 0);

				Toast.makeText(this, "现金券额度不足", Toast.LENGTH_SHORT).show();
			}

			break;
		case 5:
			bindStatus(view);
			bindDetails(view);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.plate_nbr:
			// workItem is set in onCreate, so it is non-null here unless the intent lacked it.
			CustomerDetailActivity.loadCustomer(this, workItem.getVin());
			break;

		case R.id.work_btn_1:
			// Each of the buttons 1, 2, 3, 7 and 8 submits its own number as the operation code
			// with no fee data.
			submitWork("1", null, null, null);
			break;
		case R.id.work_btn_2:
			submitWork("2", null, null, null);
			break;
		case R.id.work_btn_3:
			submitWork("3", null, null, null);
			break;
		case R.id.work_btn_4:

			// findViewById on the activity searches the whole window, so these inputs must already
			// be bound into it by bindDetails.
			EditText totalFeeInput = (EditText) findViewById(R.id.totalFee);
			String totalFeeStr = totalFeeInput.getText().toString();
			if (TextUtils.isEmpty(totalFeeStr)) {
				totalFeeInput.setError(getResources().getString(R.string.customer_service_error_1));
				return;
			}
			
			// Non-empty text is converted with DataUtils.toInt, passing 0 as the fallback
			// argument.
			int totalFeeNum = DataUtils.toInt(totalFeeStr, 0);
			
 
			EditText couponPayFeeInput = (EditText) findViewById(R.id.couponPayFee);
			String couponPayFeeStr = couponPayFeeInput.getText().toString();
			
			
			if (TextUtils.isEmpty(couponPayFeeStr)) {
				couponPayFeeInput.setError(getResources().getString(R.string.customer_service_error_2));
				return;
			}
			int couponPayFeeNum = DataUtils.toInt(couponPayFeeStr, 0); 
			
			// 现金券支付不能超过总费用
			if(totalFeeNum<couponPayFeeNum){
				couponPayFeeInput.setError(getResources().getString(R.string.customer_service_error_3));
				return;
			}

			EditText serviceContentInput = (EditText) findViewById(R.id.serviceContent);
			// The raw strings are submitted, not the parsed numbers, so the service content may be
			// empty.
			submitWork("4", totalFeeStr, couponPayFeeStr, serviceContentInput.getText().toString());
			break;
		 
		case R.id.work_btn_7:
			submitWork("7", null, null, null);
			break;
		case R.id.work_btn_8:
			submitWork("8", null, null, null);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_service);
		Injector.get(this).inject();
		titleText.setText(getResources().getString(R.string.customer_service_title));
		Bundle bundle = getIntent().getExtras();
		// The extra is read with get and cast, so it must have been stored as a WorkItem under the
		// key "workItem".
		workItem = (WorkItem) bundle.get("workItem");
		plateNbrText.setText(workItem.getPlateNbr());
		plateNbrText.setOnClickListener(this);
		// Until this load completes, fields such as createTime and workStaff remain null.
		loadWorkItem();
	}

}
