/*
 * Handles a maintenance push the same way the fault handler handles a fault push. The difference
 * is the timeout: read maintenance messages stay stored for one week instead of being removed on
 * the next push. A new vin for the logged-in agent leads to a local broadcast of the maintain
 * action and a notification that shows the unread maintenance count. The cache key uses the
 * maintain action, so fault and maintenance lists for one agent are stored separately.
 */
package com.velrolor.manager.receiver.push.handler;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;

import com.velrolor.manager.AppContext;
import com.velrolor.manager.R;
import com.velrolor.manager.activity.ServiceInfoActivity;
import com.velrolor.manager.receiver.push.cache.PushCache;
import com.velrolor.manager.receiver.push.cache.PushMessage;
import com.velrolor.manager.receiver.push.cache.PushType;
import com.velrolor.manager.util.JsonUtil;
import com.velrolor.manager.util.NotificationUtil;
import com.velrolor.manager.util.NotificationUtil.NotificationMessage;
import com.velrolor.manager.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 保养Push消息处理
 *
 */
public final class MaintainPushHandler implements PushHandler {

	/**
	 * Synchronized per handler instance, which keeps this instance's read-merge-write sequence on
	 * the cache from overlapping.
	 */
	@Override
	public synchronized void handle(Context context, String msgContent) {
		Map<String, Object> msg = JsonUtil.getGson().fromJson(msgContent, new MaintainTypeToken().getType());
		// Values are cast straight to String; an absent key yields null, and buildKey then
		// produces a key starting with "null".
		String agentId = (String) msg.get("agentId");
		String vin = (String) msg.get("vin");

		// 缓存推送消息
		String key = PushCache.buildKey(agentId, PushType.MAINTAIN);
		PushCache<PushMessage> pushCache = new PushCache<PushMessage>(key, PushMessage.class);
		// The current time is stored as the message time, and the one-week read timeout is counted
		// from it.
		PushMessage pushMessage = new PushMessage(vin, System.currentTimeMillis());
		List<PushMessage> messageList = new ArrayList<PushMessage>();
		messageList.add(pushMessage);

		// 存在新的保养消息（已读消息一周后删除）
		boolean unreadMessage = pushCache.mergeItems(messageList, DateUtils.WEEK_IN_MILLIS);
		// A message read 8 days ago is pruned by the merge above, while one read 6 days ago stays
		// and still blocks a repeat of its vin.
		if (unreadMessage && StringUtils.equals(agentId, AppContext.getAuth().getAgentId())) {
			// 发送本地广播
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent().setAction(PushType.MAINTAIN.getAction()));

			String appName = context.getResources().getString(R.string.app_name);
			String title = context.getResources().getString(R.string.car_maintenance_detail_title);
			String contentFormat = context.getResources().getString(R.string.push_maintain_content_template);
			String user = SharedPreferencesUtil.getStringValue("USER_NAME", "");
			// The unread count is read after the merge has been persisted, so it reflects the
			// stored list for this agent.
			NotificationMessage message = new NotificationMessage(NotificationUtil.getNotificationId(user, PushType.MAINTAIN),
				title, appName, String.format(contentFormat, pushCache.countUnread()));
			// 保养信息
			Intent targetIntent = ServiceInfoActivity.newIntent(context, "3");
			NotificationUtil.showNotification(context, message, targetIntent);
		}
	}
}
