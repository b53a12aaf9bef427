/*
 * Gives Gson the list-of-maps type for parsing the device JSON array.
 */
package com.velrolor.manager.activity;

import java.util.List;
import java.util.Map;

final class DeviceListTypeToken extends com.google.gson.reflect.TypeToken<List<Map<String, Object>>> {

	final DeviceListTask owner;

	DeviceListTypeToken(DeviceListTask task) {
		super();
		this.owner = task;
	}
}
