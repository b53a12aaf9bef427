package com.velrolor.manager.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 我的账户 - 处理
 */
final class AccountHandler extends Handler  {

	final AccountActivity activity;

	AccountHandler(AccountActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Only message code 1 (after a withdrawal) is handled: the account is checked and reloaded. Any other code is ignored.
		switch (msg.what) {
		case 1:
			new AccountCheckTask(activity, activity).execute();
			new AccountInfoLoadTask(activity, activity).execute();
			break;
		}
	}
}
