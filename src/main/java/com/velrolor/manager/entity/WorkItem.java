/*
 * Serializable bean naming one work order by plate, VIN and work sequence number, so instances can
 * go through Java serialization, for example as an Android Intent extra.
 */
package com.velrolor.manager.entity;

import java.io.Serializable;

public class WorkItem implements Serializable {

	public static final String PARAMS = "workItem";

	/**
	 * Fixed serialVersionUID keeps serialized data readable after compatible changes; changing it
	 * makes earlier serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -6367649106490324186L;

	/**
	 * 车牌号
	 */
	private String plateNbr;

	/**
	 * 车架号
	 */
	private String vin;

	/**
	 * 工单号
	 */
	private String workSeq;

	public String getPlateNbr() {
		return plateNbr;
	}

	public String getVin() {
		return vin;
	}

	public String getWorkSeq() {
		return workSeq;
	}

	public void setPlateNbr(String plateNbr) {
		this.plateNbr = plateNbr;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public void setWorkSeq(String workSeq) {
		this.workSeq = workSeq;
	}
}
