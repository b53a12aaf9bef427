/*
 * Handles the two buttons of an amount dialog on the account screen. The positive button checks
 * the typed text with the activity's validateAmount and, only when it passes, starts the withdraw
 * task with that same text and closes the dialog. The negative button just hides the keyboard and
 * closes it.
 */
package com.velrolor.manager.activity;

import android.widget.EditText;

import com.velrolor.manager.widget.InputDialog;
import com.velrolor.manager.widget.InputDialogListener;

final class AccountConfirmListener implements InputDialogListener {

	private final InputDialog dialog;
	final AccountClickListener clickListener;
	
	AccountConfirmListener(AccountClickListener clickListener, InputDialog dialog) {
		this.clickListener = clickListener;
		this.dialog = dialog;
	}
	
	@Override
	public void onPositiveClick() {
		EditText inputEdit = dialog.getInputEdit();
		// If validation fails nothing else happens, so the dialog stays open for the amount to be
		// corrected.
		if (clickListener.activity.validateAmount(inputEdit, dialog.getInputText())) {
			AccountActivity.startWithdrawTask(clickListener.activity, dialog.getInputText());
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
