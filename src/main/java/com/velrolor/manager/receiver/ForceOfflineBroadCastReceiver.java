/*
 * On each broadcast, shows an alert whose text is the "message" extra, with one confirm button and
 * cancelable set to false, and hands the click to a ForceOfflineListener.
 */
package com.velrolor.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrolor.manager.widget.AlertDialog;

public class ForceOfflineBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AlertDialog dialog = new AlertDialog(context);
		// Cast to String; an extra of another type makes it throw ClassCastException.
		String message = (String) intent.getExtras().get("message");
		dialog.setTitleText("提示");
		dialog.setContent(message);
		dialog.setPositiveText("确认");
		dialog.setCancelable(false);
		dialog.setOnDialogListener(new ForceOfflineListener(this, dialog,
				context));
		dialog.show();
	}
}
