/*
 * Account screen that hides the finance rows unless the signed-in account's function map grants
 * F_AGENT_FINANCE. It then starts an account check task and an info-load task, and links the day,
 * month and year rows to their detail screens. Static helpers take the activity as a parameter, so
 * other classes can disable the withdraw button, start a CashSubmitTask or attach
 * AccountClickListener. validateAmount checks a typed amount against maxAmount, and getFeeText
 * reads the displayed buy-back fee.
 */
package com.velrolor.manager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.manager.AppContext;
import com.velrolor.manager.R;
import com.velrolor.manager.util.DataUtils;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;
import com.velrolor.manager.util.LogUtil;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * 账户访问
 *
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.common_title_text)
	private TextView titleView;
	@InjectView(R.id.day_sale_layout)
	private View daySaleLayout;
	@InjectView(R.id.month_sale_layout)
	private View monthSaleLayout;
	@InjectView(R.id.year_sale_layout)
	private View yearSaleLayout;
	@InjectView(R.id.dayAmount)
	TextView dayAmountView;
	@InjectView(R.id.monthAmount)
	TextView monthAmountView;
	@InjectView(R.id.yearAmount)
	TextView yearAmountView;
	@InjectView(R.id.can_withdraw)
	Button withdrawButton;
	@InjectView(R.id.canBuyBackFee)
	TextView canBuyBackFeeView;
	@InjectView(R.id.canGiftFee)
	TextView canGiftFeeView;
	@InjectView(R.id.unSaledFee)
	TextView unSaledFeeView;
	
	// 进行权限检查
	@InjectView(R.id.canBuyBackFeeLine)
	private LinearLayout canBuyBackFeeLine;
	@InjectView(R.id.unSaledFeeLine)
	private LinearLayout unSaledFeeLine;
    
	
	
	/**
	 * Upper limit used by validateAmount: an amount whose integer value exceeds it is rejected. It
	 * is 0 until something assigns it.
	 */
	int maxAmount;
	
	Handler handler = new AccountHandler(this);
	
	static String getTag() {
		return AccountActivity.class.getName();
	}
	
	// 禁用提现按钮并置灰
	static void disableWithdrawButton(AccountActivity activity) {
		// The button is disabled before it is recolored, so a failure while setting the gray
		// background, which is only logged, still leaves it unusable.
		activity.withdrawButton.setEnabled(false);
		try {
			activity.withdrawButton.setBackgroundColor(Color.LTGRAY);
		} catch (Exception e) {
			LogUtil.w(AccountActivity.class.getName(), e.getMessage());
		}
	}
	
	static void startWithdrawTask(AccountActivity activity, String amount) {
		try {
			new CashSubmitTask(activity, activity, amount).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false without an error message for a blank amount, and with an error on the field
	 * otherwise. The pattern takes an integer part of 0 or one with no leading zero, plus an
	 * optional dot and up to two digits: 100, 100.5 and 0.25 pass, while 012 and 1.234 fail. The
	 * value from DataUtils.forceToInt is then compared with maxAmount.
	 */
	final boolean validateAmount(EditText amountEdit, String amount) {
		if (org.apache.commons.lang3.StringUtils.isBlank(amount)) {
			return false;
		}
		Pattern pattern = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$");
		if (!pattern.matcher(amount).find()) {
			amountEdit.setError("请填写正确金额，格式：100或100.00");
			return false;
		} else {
			int amountInt = 0;
			try {
				amountInt = DataUtils.forceToInt(amount, 0);
			} catch (NumberFormatException e) {
				amountEdit.setError("请填写正确金额，格式：100或100.00");
				return false;
			}
			if (amountInt > this.maxAmount) {
				amountEdit.setError("输入的金额大于" + this.maxAmount);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Reads the buy-back fee label and strips the 元 unit. If the label text is not a String, the
	 * cast throws, the error is logged and "0" is returned.
	 */
	final String getFeeText() {
		String total = "0";
		try {
			total =  (String) canBuyBackFeeView.getText();
			total = total.replaceAll("元", "").trim();
		} catch (Exception e) {
			LogUtil.e(AccountActivity.class.getName(), e.getMessage());
		}
		return total;
	} 
	
	/**
	 * Replaces the listener that onCreate set on the withdraw button with an AccountClickListener.
	 */
	static void bindWithdrawListener(AccountActivity activity) {
		activity.withdrawButton.setOnClickListener(new AccountClickListener(activity));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.day_sale_layout:
			startActivity(new Intent(this, DayDetailActivity.class));
			break;
		case R.id.month_sale_layout:
			startActivity(new Intent(this, MonthDetailActivity.class));
			break;
		case R.id.year_sale_layout:
			startActivity(new Intent(this, YearDetailActivity.class));
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		Injector.get(this).inject();
		titleView.setText("我的账户");
		
		Map<String, Boolean> functions = AppContext.getAuth().getFunctions();
		try {
			// A missing key makes get return null, and unboxing that null throws. The catch below
			// treats this the same as a denied permission and hides both rows.
			if (functions == null || !functions.get("F_AGENT_FINANCE")) {
				canBuyBackFeeLine.setVisibility(View.GONE);
				unSaledFeeLine.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			canBuyBackFeeLine.setVisibility(View.GONE);
			unSaledFeeLine.setVisibility(View.GONE);
		} 
		new AccountCheckTask(this, this).execute();
		new AccountInfoLoadTask(this, this).execute();
		daySaleLayout.setOnClickListener(this);
		monthSaleLayout.setOnClickListener(this);
		yearSaleLayout.setOnClickListener(this);
		withdrawButton.setOnClickListener(this);
		canBuyBackFeeView.setOnClickListener(this);
	}
	
}
