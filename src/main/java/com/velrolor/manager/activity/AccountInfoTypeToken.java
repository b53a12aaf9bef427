/*
 * Gson type token that reads account summary JSON as a string-to-object map.
 */
package com.velrolor.manager.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class AccountInfoTypeToken extends TypeToken<Map<String, Object>> {

	AccountInfoTypeToken() {}
}
