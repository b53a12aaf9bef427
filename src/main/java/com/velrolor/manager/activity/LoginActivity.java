/*
 * Login screen that also guards app exit. onCreate fills the account box with the stored USER_NAME
 * value, or an empty string when none is stored. A submit tap checks that both fields are
 * non-empty, then starts a LoginTask with the entered name and password. Back works as a double
 * press. The first press sets the static exitPending flag, shows a toast and schedules a
 * LoginFlagResetTask 2000 ms later. A press while the flag is still true finishes every collected
 * activity and ends the process.
 */
package com.velrolor.manager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.util.ActivityCollector;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;
import com.velrolor.manager.util.LogUtil;
import com.velrolor.manager.util.SharedPreferencesUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
  	@InjectView(R.id.login_account) 
	private EditText accountInput;
	
	@InjectView(R.id.login_pwd)
	private EditText passwordInput;
 
	@InjectView(R.id.login_submit)
	private Button submitButton; 
	
	/**
	 * Static, so it is shared by every instance and outlives recreation of this activity within
	 * the process.
	 */
	static Boolean exitPending = false;
	// 退出
	@Override
	public void onBackPressed() {
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(LoginActivity.this, "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			Timer timer = new Timer();
			TimerTask task = new LoginFlagResetTask(this);
			// The Timer runs the task on its own background thread after 2000 ms.
			timer.schedule(task, 2000);

		} else {
			ActivityCollector.finishAll();
			// Terminates the whole process after finishAll has closed the activities.
			System.exit(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_submit:
			String userName = accountInput.getText().toString();
			// isEmpty lets whitespace-only text through; only a truly empty box is refused.
			if (org.apache.commons.lang3.StringUtils.isEmpty(userName)) {
				Toast.makeText(this, "请填写账号", Toast.LENGTH_LONG).show();
				return;
			}
			String password = passwordInput.getText().toString();
			if (org.apache.commons.lang3.StringUtils.isEmpty(password)) {
				Toast.makeText(this, "请填写密码", Toast.LENGTH_LONG).show();
				return;
			}
			LoginTask task = new LoginTask(this,this, userName, password);
			task.execute();
			break; 
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.e("oncreate", "start");
		setContentView(R.layout.activity_login);
		LogUtil.e("Injector", "Injector start");
		Injector.get(this).inject(); 
		LogUtil.e("loginBtn", "xxx");
		submitButton.setOnClickListener(this);
		LogUtil.e("oncreate", "SharedPreferencesUtil");
		// Pre-fills the account box; an absent key yields the empty-string default, leaving the
		// box empty.
		String uname = SharedPreferencesUtil.getStringValue(
				"USER_NAME", "");
		accountInput.setText(uname); 
		 
	}
}
