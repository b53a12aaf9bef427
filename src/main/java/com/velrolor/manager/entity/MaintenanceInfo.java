/*
 * Mutable bean for one maintenance reminder: a type code, the remaining distance and a degree
 * value, all ints that read 0 until set.
 */
package com.velrolor.manager.entity;

public class MaintenanceInfo {

	/**
	 * Codes 1 to 5 for the type field; setType doesn't check against them, so any int is stored.
	 */
	public static final int car_check = 1;
	public static final int engine_oil = 2;
	public static final int brake_fluid = 3;
	public static final int front_brake = 4;
	public static final int back_brake = 5;

	/** 提醒类型 */
	private int type;

	/** 距离下一次保养提醒公里数 */
	private int remain;

	private int degree;

	public int getDegree() {
		return degree;
	}

	public int getRemain() {
		return remain;
	}

	public int getType() {
		return type;
	}

	public void setDegree(int degree) {
		this.degree = degree;
	}

	public void setRemain(int remain) {
		this.remain = remain;
	}

	public void setType(int type) {
		this.type = type;
	}
}
