/*
 * Gives Gson the list-of-maps type for parsing the storage JSON array into generic maps.
 */
package com.velrolor.manager.activity;

import java.util.List;
import java.util.Map;

final class ProductListTypeToken extends com.google.gson.reflect.TypeToken<List<Map<String, Object>>> {

	final ProductLoadTask owner;

	ProductListTypeToken(ProductLoadTask task) {
		super();
		owner = task;
	}
}
