/*
 * Mutable bean holding a staff member's agent and staff ids, name, phone, an integer location,
 * admin and master flags, and a map of Boolean flags keyed by function name; getters return the
 * stored fields and setters replace them, with no checks.
 */
package com.velrolor.manager.entity;

import java.util.Map;

public class Auth {
	private String agentId;
	/**
	 * Stored and returned by reference, so the caller that sets the map and every reader share one
	 * instance; null until setFunctions is called.
	 */
	private Map<String, Boolean> functions;
	private boolean isAdmin;
	private boolean isMaster;
	/**
	 * Primitive, so it reads 0 until set, just as the two boolean flags read false.
	 */
	private int location;
	private String phone;
	private String staffId;
	private String staffName;

	public String getAgentId() {
		return agentId;
	}

	public Map<String, Boolean> getFunctions() {
		return functions;
	}

	public boolean getIsMaster() {
		return isMaster;
	}

	public int getLocation() {
		return location;
	}

	public String getPhone() {
		return phone;
	}

	public String getStaffId() {
		return staffId;
	}

	public String getStaffName() {
		return staffName;
	}

	public boolean isAdmin() {
		return isAdmin;
	}

	public void setAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public void setFunctions(Map<String, Boolean> functions) {
		this.functions = functions;
	}

	public void setIsMaster(boolean isMaster) {
		this.isMaster = isMaster;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
}
