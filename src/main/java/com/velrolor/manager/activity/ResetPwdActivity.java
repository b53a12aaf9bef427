/*
 * Changes the user's password. The submit button checks the network, validates the three inputs
 * and, if they pass, starts PasswordChangeTask with the old and new passwords. clearInputs empties
 * all three fields and is static so that code holding the activity can call it.
 */
package com.velrolor.manager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;
import com.velrolor.manager.util.NetWorkUtil;

import org.apache.commons.lang3.StringUtils;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener{

	static final String TAG = ResetPwdActivity.class.getSimpleName();
	
	@InjectView(R.id.common_title_text)
	private TextView titleText;
	
	@InjectView(R.id.reset_pwd_old)
	EditText oldPwdInput;
	@InjectView(R.id.reset_pwd_new)
	EditText newPwdInput;
	@InjectView(R.id.reset_pwd_confirm)
	EditText confirmPwdInput;
	
	@InjectView(R.id.reset_pwd_submit)
	private Button submitButton;

	static void clearInputs(ResetPwdActivity activity) {
		activity.oldPwdInput.setText("");
		activity.newPwdInput.setText("");
		activity.confirmPwdInput.setText("");
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		
		case R.id.reset_pwd_submit:
			// The network is checked before any input is read, so when offline no validation
			// message appears.
			if(!NetWorkUtil.isNetworkAvailable(this)) {
				Toast.makeText(this, "网络暂不可用", Toast.LENGTH_SHORT).show();
				return;
			}
				
			String oldPwd = oldPwdInput.getText().toString();
			String newPwd = newPwdInput.getText().toString();
			String confirmPwd = confirmPwdInput.getText().toString();
			
			// Stays null only when every check passes; the first failing check sets it, in this
			// order: empty old, empty new, empty confirmation, then new and confirmation
			// differing. The mismatch test runs only once all three are filled.
			String msg = null;
			if(StringUtils.isEmpty(oldPwd)) {
				msg = "";
			} else if(StringUtils.isEmpty(newPwd)) {
				msg = "";
			} else if(StringUtils.isEmpty(confirmPwd)) {
				msg = "";
			} else if(!StringUtils.equals(newPwd, confirmPwd)) {
				msg = "新密码和确认密码不一致";
			}
			
			if(msg != null) {
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			} else {
				// The task is given this activity twice and both passwords; the confirmation value
				// is not passed.
				new PasswordChangeTask(this, this, oldPwd, newPwd).execute();
			}
			break;
		default:
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		Injector.get(this).inject();
		
		titleText.setText("");
		
		submitButton.setOnClickListener(this);
	}

}
