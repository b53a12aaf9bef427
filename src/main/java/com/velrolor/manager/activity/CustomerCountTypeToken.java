/*
 * Gson type token that reads fault counts as a string-to-integer map.
 */
package com.velrolor.manager.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class CustomerCountTypeToken extends TypeToken<Map<String, Integer>> {

	CustomerCountTypeToken() {}
}
