/*
 * Stand-in of the Baidu push SDK's PushManager, which no package registry serves. It is not the
 * SDK: startWork binds at once on this device, with no push server, by handing the app's
 * PushMessageReceiver errorCode 0 and a channel id made here.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

	public static void startWork(Context context, int loginValue, String apiKey) {
		Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE)
				.setPackage(context.getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
		intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, apiKey);
		intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, UUID.randomUUID().toString());
		context.sendBroadcast(intent);
	}
}
