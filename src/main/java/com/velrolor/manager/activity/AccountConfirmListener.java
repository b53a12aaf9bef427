package com.velrolor.manager.activity;

import android.widget.EditText;

import com.velrolor.manager.widget.InputDialog;
import com.velrolor.manager.widget.InputDialogListener;

final class AccountConfirmListener implements InputDialogListener {

	private final InputDialog dialog;
	final AccountClickListener activity;
	
	AccountConfirmListener(AccountClickListener activity, InputDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onPositiveClick() {
		EditText inputEdit = dialog.getInputEdit();
		if (activity.activity.validateAmount(inputEdit, dialog.getInputText())) {
			AccountActivity.startWithdrawTask(activity.activity, dialog.getInputText());
			dialog.hideKeyboard();
			dialog.dismiss();
		}
	}

	@Override
	public void onNegativeClick() {
		dialog.hideKeyboard();
		dialog.dismiss();
	}
}
