/*
 * Gives Gson the String-to-Object map type for parsing one order page response.
 */
package com.velrolor.manager.activity;

import java.util.Map;

final class OrderMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, Object>> {

	final OrderLoadTask owner;

	OrderMapTypeToken(OrderLoadTask task) {
		super();
		owner = task;
	}
}
