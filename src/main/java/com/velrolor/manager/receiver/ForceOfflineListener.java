/*
 * Click handler for the forced-offline alert: the positive button dismisses the dialog, calls
 * ActivityCollector.finishAll, starts LoginActivity and then ends the process, while the negative
 * button does nothing.
 */
package com.velrolor.manager.receiver;

import android.content.Context;
import android.content.Intent;

import com.velrolor.manager.activity.LoginActivity;
import com.velrolor.manager.util.ActivityCollector;
import com.velrolor.manager.widget.AlertDialog;
import com.velrolor.manager.widget.AlertDialogListener;

final class ForceOfflineListener implements AlertDialogListener {

	final ForceOfflineBroadCastReceiver receiver;
	private final AlertDialog dialog;
	private final Context context;

	ForceOfflineListener(ForceOfflineBroadCastReceiver receiver,
			AlertDialog dialog, Context context) {
		super();
		this.receiver = receiver;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onNegativeClick() {
		// Do Nothing
	}

	@Override
	public final void onPositiveClick() {
		dialog.dismiss();
		ActivityCollector.finishAll();
		Intent intent = new Intent(context, LoginActivity.class);
		// The context comes from onReceive and need not be an Activity; starting an activity from
		// a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// Ends the process right after the start request is issued, so all in-memory state, static
		// fields included, is dropped.
		System.exit(0);
	}

}
