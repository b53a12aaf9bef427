/*
 * Handles a forced-logout push. It parses the payload and compares user_nbr with the name stored
 * under USER_NAME. On a match it sends a local broadcast with the offline action and the localized
 * off-line text under the "message" extra. Nothing is cached and no notification is shown.
 */
package com.velrolor.manager.receiver.push.handler;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.velrolor.manager.R;
import com.velrolor.manager.receiver.push.cache.PushType;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.SharedPreferencesUtil;

import java.util.Map;

/**
 * 下线Push消息处理
 *
 */
public final class OfflinePushHandler implements PushHandler {

	@Override
	public synchronized void handle(Context context, String msgContent) {
		// 解析下线账号
		Map<String, Object> msg = JsonUtil.getGson().fromJson(msgContent, new OfflineTypeToken().getType());
		// The cast fails if user_nbr arrives as a JSON number, since Gson maps numbers in an
		// Object map to Double.
		String offLineUsername = (String) msg.get("user_nbr");
		String userName = SharedPreferencesUtil.getStringValue("USER_NAME", "");
		// 是登录账号下线
		if (StringUtils.equals(offLineUsername, userName)) {
			LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The text is looked up in the resources at the moment of the push, so it follows the
			// device's current language.
			bundle.putString("message", context.getResources().getString(R.string.push_off_line));
			intent.putExtras(bundle);
			intent.setAction(PushType.OFFLINE.getAction());
			broadcastManager.sendBroadcast(intent);
		}
	}
}
