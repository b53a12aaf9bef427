/*
 * Mutable bean describing a version check result: whether the current version is the latest,
 * whether an upgrade is forced, and the latest version string with its URL.
 */
package com.velrolor.manager.entity;

public class VersionInfo {
	/**
	 * Accessors drop the "is" prefix: isForceUpgrate() and setForceUpgrate() read and write this
	 * field.
	 */
	private boolean isForceUpgrate;
	private boolean isLatest;
	private String latestUrl;
	/**
	 * Version kept as a string; no comparison logic lives in this class.
	 */
	private String latestVersion;

	public String getLatestUrl() {
		return latestUrl;
	}

	public String getLatestVersion() {
		return latestVersion;
	}

	public boolean isForceUpgrate() {
		return isForceUpgrate;
	}

	public boolean isLatest() {
		return isLatest;
	}

	public void setForceUpgrate(boolean isForceUpgrate) {
		this.isForceUpgrate = isForceUpgrate;
	}

	public void setLatest(boolean isLatest) {
		this.isLatest = isLatest;
	}

	public void setLatestUrl(String latestUrl) {
		this.latestUrl = latestUrl;
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}
}
