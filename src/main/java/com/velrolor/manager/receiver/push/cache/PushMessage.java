package com.velrolor.manager.receiver.push.cache;

/**
 * Push消息: 车辆编号和收到的时间, 以JSON缓存
 */
public class PushMessage {
	/** 车辆编号 */
	private String vin;
	/** 收到消息的时间(ms) */
	private long time;
	/** 是否已读 */
	private boolean read;

	public PushMessage(String vin, long time) {
		this.vin = vin;
		this.time = time;
	}

	public String getVin() {
		return vin;
	}

	public long getTime() {
		return time;
	}

	public boolean isRead() {
		return read;
	}
}
