/*
 * A Gson TypeToken subclass that captures Map<String, Object> for parsing the month statistics
 * response.
 */
package com.velrolor.manager.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MonthDetailTypeToken extends TypeToken<Map<String, Object>> {
    final MonthDetailLoadTask parent;

    MonthDetailTypeToken(MonthDetailLoadTask parent) {
        this.parent = parent;
    }
}
