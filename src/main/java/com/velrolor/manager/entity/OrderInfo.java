/*
 * Mutable bean for a work order: creation time, plate, VIN, work sequence, staff, status text and
 * a flag marking the order as new.
 */
package com.velrolor.manager.entity;

public class OrderInfo {

	/** 创建日期 */
	private String createTime;
	/**
	 * Exposed as isNew() and setNew(), so JavaBeans introspection names this property "new".
	 */
	private boolean isNew;
	/** 车牌号 */
	private String plateNbr;
	private String vin;
	private String workSeq;
	private String workStaff;
	/**
	 * Free text; no set of allowed statuses is enforced here.
	 */
	private String workStatus;

	public String getCreateTime() {
		return createTime;
	}

	public String getPlateNbr() {
		return plateNbr;
	}

	public String getVin() {
		return vin;
	}

	public String getWorkSeq() {
		return workSeq;
	}

	public String getWorkStaff() {
		return workStaff;
	}

	public String getWorkStatus() {
		return workStatus;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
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

	public void setWorkStaff(String workStaff) {
		this.workStaff = workStaff;
	}

	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}
}
