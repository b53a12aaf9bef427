/*
 * Callback receiver for the push service: most callbacks only log their arguments, onBind starts a
 * ChannelIdUploadTask when binding succeeds, and onMessage parses a pass-through JSON message,
 * reads its messageType and passes the raw text to the matching handler. Handlers sit in a static
 * map filled once at class load, one each for fault, maintain and offline types, shared by all
 * instances. Parsing and handler failures are caught and logged, not rethrown.
 */
package com.velrolor.manager.receiver.push;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.velrolor.manager.R;
import com.velrolor.manager.receiver.push.cache.PushType;
import com.velrolor.manager.receiver.push.handler.FaultPushHandler;
import com.velrolor.manager.receiver.push.handler.MaintainPushHandler;
import com.velrolor.manager.receiver.push.handler.OfflinePushHandler;
import com.velrolor.manager.receiver.push.handler.PushHandler;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushReceiver extends PushMessageReceiver {

	public static final String TAG = PushReceiver.class.getSimpleName();

	/**
	 * Keyed by PushType.getType() strings; written only in the static block below and read
	 * afterwards, and a type with no entry is logged as unprocessed.
	 */
	private static Map<String, PushHandler> handlers = new HashMap<String, PushHandler>();

	static {
		handlers.put(PushType.FAULT.getType(), new FaultPushHandler());
		handlers.put(PushType.MAINTAIN.getType(), new MaintainPushHandler());
		handlers.put(PushType.OFFLINE.getType(), new OfflinePushHandler());
	}

	// Bind result; uploads the channel id on success
	@Override
	public final void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		LogUtil.d(TAG, responseString);
		// Only error code 0 starts the upload; any other code is just logged.
		if (errorCode == 0) {
			// The HTTP post runs on the AsyncTask's worker thread rather than the thread that
			// called onBind.
			ChannelIdUploadTask task = new ChannelIdUploadTask(this, channelId,
					context);
			task.execute();
		}
	}

	// Delete-tags result
	@Override
	public final void onDelTags(int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LogUtil.d(TAG, responseString);
	}

	// List-tags result
	@Override
	public final void onListTags(int errorCode, List<String> tags) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		LogUtil.d(TAG, responseString);
	}

	// Pass-through message; dispatched to a handler by its messageType
	@Override
	public final void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		LogUtil.d(TAG, messageString);
		// Null or blank messages are skipped, leaving only the debug log.
		if (StringUtils.isNotBlank(message)) {
			try {
				// Parsed into a map only to read messageType; the handler receives the original
				// string. Invalid JSON throws and lands in the catch below.
				Map<String, Object> map = JsonUtil.getGson().fromJson(message,
						new PushMessageTypeToken(this).getType());
				// Gson reads JSON numbers as Double here, so {"messageType":1} yields 1.0 and this
				// cast throws ClassCastException, which is caught and logged.
				String messageType = (String) map.get("messageType");
				if (StringUtils.isBlank(messageType)) {
					LogUtil.e(TAG, context
							.getResources()
							.getString(R.string.push_message_type_miss));
				} else {
					// Exact, case-sensitive lookup; "Fault" does not match a "fault" key.
					PushHandler handler = handlers.get(messageType);
					if (handler != null) {
						handler.handle(context, message);
					} else {
						LogUtil.e(TAG, context.getResources().getString(
								R.string.push_no_proc));
					}
				}
			} catch (Exception e) {
				// Also catches handler exceptions, so one bad message ends at a log line;
				// getMessage() may be null.
				LogUtil.e(TAG, e.getMessage());
			}

		}
	}

	// Notification arrived
	@Override
	public final void onNotificationArrived(String title, String description,
			String customContent) {
		String notifyString = "onNotificationArrived  title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContent;
		LogUtil.d(TAG, notifyString);
	}

	// Notification clicked
	@Override
	public final void onNotificationClicked(String title, String description,
			String customContent) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContent;
		LogUtil.d(TAG, notifyString);
	}

	// Set-tags result
	@Override
	public final void onSetTags(int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LogUtil.d(TAG, responseString);
	}

	// Unbind result
	@Override
	public final void onUnbind(int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		LogUtil.d(TAG, responseString);
		// The unbind outcome is only logged; nothing here tells the server about it.
		if (errorCode == 0) {
			// 解绑定成功
			LogUtil.i(TAG, "agent push receiver unbind succeed");
		} else {
			// 接口调用失败
			LogUtil.i(TAG,
					"agent push receiver unbind failed: " + errorCode);
		}
	}
}
