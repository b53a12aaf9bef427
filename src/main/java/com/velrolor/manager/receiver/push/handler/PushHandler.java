package com.velrolor.manager.receiver.push.handler;

import android.content.Context;

/**
 * Push消息处理接口
 *
 */
public interface PushHandler {

	/**
	 * push消息处理
	 *
	 * @param msgContent push消息内容
	 */
	void handle(Context context, String msgContent);
}
