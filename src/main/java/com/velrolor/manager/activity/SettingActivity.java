/*
 * Settings screen whose rows all go through one onClick. The password row opens ResetPwdActivity
 * and the about row opens AboutActivity. Logout first asks for confirmation in an AlertDialog
 * whose SettingDialogListener receives this activity and the dialog. onCreate injects the views
 * and registers this activity as the click listener on the password, about and logout rows.
 */
package com.velrolor.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;
import com.velrolor.manager.widget.AlertDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.common_title_text)
	private TextView titleView;
	@InjectView(R.id.setting_pwd_layout)
	private LinearLayout pwdLayout;
	@InjectView(R.id.setting_about_layout)
	private View aboutLayout;
	@InjectView(R.id.setting_logout)
	private View logoutView;

	// 注销登录
	void logout() {
		// Runs LogoutTask with this activity as both its owner and its context.
		new LogoutTask(this, this).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_pwd_layout: // 密码
			this.startActivity(new Intent(this, ResetPwdActivity.class));
			break;
		case R.id.setting_store_location: // 店铺地址
			Toast.makeText(this, "setting_store_location", Toast.LENGTH_SHORT).show();
			break;
		case R.id.setting_store_pic: // 店铺风采
			Toast.makeText(this, "setting_store_pic", Toast.LENGTH_SHORT).show();
			break;
		case R.id.setting_about_layout: // 关于
			this.startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.setting_logout: // 注销登录
			// Logout is not performed here; it waits for the dialog's listener.
			AlertDialog alertDialog = new AlertDialog(this, (byte) 0);
			String message = this.getResources().getString(R.string.setting_logout_content);
			alertDialog.setContent(message);
			// The listener receives both this activity and the dialog it is attached to.
			alertDialog.setOnDialogListener(new SettingDialogListener(this, alertDialog));
			alertDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// The annotated fields are null until this call, so it must come before the listeners are
		// set on them.
		Injector.get(this).inject();
		titleView.setText(R.string.setting_title);
		pwdLayout.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
	}
}
