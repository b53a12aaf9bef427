/*
 * Mutable bean for one service record of a vehicle: plate and VIN, work sequence, the staff id and
 * name, and fault and maintenance flags, all set and read without checks.
 */
package com.velrolor.manager.entity;

public class CustomerServiceInfo {

	/** 故障标识 */
	private boolean fault;
	/** 保养标识 */
	private boolean maintenance;
	/** 车牌号 */
	private String plateNbr;
	/** 车架号 */
	private String vin;
	private String workSeq;
	/**
	 * Set independently of workStaffName, so the two can disagree if only one is updated.
	 */
	private String workStaff;
	/** 施工人员 */
	private String workStaffName;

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

	public String getWorkStaffName() {
		return workStaffName;
	}

	/**
	 * Fault and maintenance are separate primitives, so a record can carry both, either or
	 * neither, and both read false until set.
	 */
	public boolean isFault() {
		return fault;
	}

	public boolean isMaintenance() {
		return maintenance;
	}

	public void setFault(boolean fault) {
		this.fault = fault;
	}

	public void setMaintenance(boolean maintenance) {
		this.maintenance = maintenance;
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

	public void setWorkStaffName(String workStaffName) {
		this.workStaffName = workStaffName;
	}
}
