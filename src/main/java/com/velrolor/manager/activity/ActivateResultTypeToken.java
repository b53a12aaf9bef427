/*
 * Gson type token that reads the activation reply as a string-to-object map.
 */
package com.velrolor.manager.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ActivateResultTypeToken extends TypeToken<Map<String, Object>> {

	ActivateResultTypeToken() {}
}
