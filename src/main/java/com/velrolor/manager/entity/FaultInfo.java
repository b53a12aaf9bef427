/*
 * Mutable bean for one fault event on a vehicle: when it happened, its code, level, name,
 * description, the mileage at that time and the plate. Every field, time and level included, is a
 * String, so numeric or date ordering needs parsing by the caller; unset fields are null.
 */
package com.velrolor.manager.entity;

public class FaultInfo {
	/** 发生时间 */
	private String createTime;
	/** 描述 */
	private String description;
	/** 故障代码 */
	private String faultCode;
	/** 故障等级 */
	private String faultLevel;
	/** 故障名称 */
	private String faultName;
	/** 发生时里程 */
	private String mileage;
	/** 车牌号 */
	private String plateNbr;

	public String getCreateTime() {
		return createTime;
	}

	public String getDescription() {
		return description;
	}

	public String getFaultCode() {
		return faultCode;
	}

	public String getFaultLevel() {
		return faultLevel;
	}

	public String getFaultName() {
		return faultName;
	}

	/**
	 * Mileage is text, so compared as strings "900" sorts after "1000" because '9' is greater than
	 * '1'.
	 */
	public String getMileage() {
		return mileage;
	}

	public String getPlateNbr() {
		return plateNbr;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFaultCode(String faultCode) {
		this.faultCode = faultCode;
	}

	public void setFaultLevel(String faultLevel) {
		this.faultLevel = faultLevel;
	}

	public void setFaultName(String faultName) {
		this.faultName = faultName;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public void setPlateNbr(String plateNbr) {
		this.plateNbr = plateNbr;
	}
}
