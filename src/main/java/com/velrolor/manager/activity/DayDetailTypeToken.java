/*
 * A Gson TypeToken subclass that captures Map<String, Object> for parsing the day statistics
 * response.
 */
package com.velrolor.manager.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class DayDetailTypeToken extends TypeToken<Map<String, Object>> {
    final DayDetailLoadTask parent;

    DayDetailTypeToken(DayDetailLoadTask parent) {
        this.parent = parent;
    }
}
