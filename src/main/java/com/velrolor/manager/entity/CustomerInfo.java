/*
 * Mutable bean describing a customer and their vehicle: agent and user ids, user name and number,
 * plate, VIN, brand and model fields, registration date and VIP time. Every field is a String that
 * is neither parsed nor checked, so dates and ids keep whatever format the source gives, and any
 * unset field is null.
 */
package com.velrolor.manager.entity;

public class CustomerInfo {
	private String agentId;
	private String brandName;
	/**
	 * Separate from brandName; nothing here links the two, so setting one leaves the other
	 * unchanged.
	 */
	private String carBrand;
	/**
	 * Likewise independent of modelName.
	 */
	private String carModel;
	private String modelName;
	private String plateNbr;
	/**
	 * Kept as text, so comparing or sorting dates needs parsing first.
	 */
	private String regDate;
	private String userId;
	private String userName;
	private String userNbr;
	private String vin;
	private String vipTime;

	public String getAgentId() {
		return agentId;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public String getCarModel() {
		return carModel;
	}

	public String getModelName() {
		return modelName;
	}

	public String getPlateNbr() {
		return plateNbr;
	}

	public String getRegDate() {
		return regDate;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserNbr() {
		return userNbr;
	}

	public String getVin() {
		return vin;
	}

	public String getVipTime() {
		return vipTime;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setPlateNbr(String plateNbr) {
		this.plateNbr = plateNbr;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserNbr(String userNbr) {
		this.userNbr = userNbr;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public void setVipTime(String vipTime) {
		this.vipTime = vipTime;
	}
}
