/*
 * Stand-in of the Baidu push SDK's PushMessageReceiver, which no package registry serves. It
 * turns the two broadcasts that this stand-in knows into the callbacks that the app's receiver
 * overrides, under the names it overrides them: the bind result that PushManager.startWork
 * sends (ACTION_RECEIVE) and a pass-through message (ACTION_MESSAGE with EXTRA_MESSAGE).
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String EXTRA_MESSAGE = "message_string";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	static final String EXTRA_ERROR_CODE = "error_code";
	static final String EXTRA_APP_ID = "app_id";
	static final String EXTRA_CHANNEL_ID = "channel_id";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent.getStringExtra(EXTRA_MESSAGE),
					intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		} else if (ACTION_RECEIVE.equals(intent.getAction())) {
			String channelId = intent.getStringExtra(EXTRA_CHANNEL_ID);
			onBind(context, intent.getIntExtra(EXTRA_ERROR_CODE, -1),
					intent.getStringExtra(EXTRA_APP_ID), channelId, channelId, null);
		}
	}

	/** Bind result. */
	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	/** Delete-tags result. */
	public abstract void onDelTags(int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	/** List-tags result. */
	public abstract void onListTags(int errorCode, List<String> tags);

	/** Pass-through message. */
	public abstract void onMessage(Context context, String message, String customContentString);

	/** Notification arrived. */
	public abstract void onNotificationArrived(String title, String description, String customContent);

	/** Notification clicked. */
	public abstract void onNotificationClicked(String title, String description, String customContent);

	/** Set-tags result. */
	public abstract void onSetTags(int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	/** Unbind result. */
	public abstract void onUnbind(int errorCode, String requestId);
}
