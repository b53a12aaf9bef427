/*
 * Lists the push kinds the handlers deal with. Each pairs a type string with an action string, and
 * the action is used both as the local broadcast action and as the tail of PushCache.buildKey.
 */
package com.velrolor.manager.receiver.push.cache;

public enum PushType {

	/**
	 * 故障
	 */
	FAULT("fault", "com.velrolor.manager.push.fault"),
	
	/**
	 * 保养
	 */
	MAINTAIN("maintain", "com.velrolor.manager.push.maintain"),
	
	/**
	 * 下线
	 */
	OFFLINE("forcedLogOut", "com.velrolor.manager.push.forcedLogOut");
	
	private String type;
	
	/**
	 * 广播Action，也用于本地缓存key
	 */
	private String action;
	
	private PushType(String type, String action) {
		this.type = type;
		this.action = action;
	}
	
	public final String getAction() {
		return action;
	}
	
	public final String getType() {
		return type;
	}
}
