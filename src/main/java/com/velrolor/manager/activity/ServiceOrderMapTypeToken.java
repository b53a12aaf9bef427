/*
 * Subclassing TypeToken captures the generic Map<String, Object> type, so Gson can parse
 * LoadOrdersTask's response into a map.
 */
package com.velrolor.manager.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ServiceOrderMapTypeToken extends TypeToken<Map<String, Object>> {

    final LoadOrdersTask task;

    ServiceOrderMapTypeToken(LoadOrdersTask task) {
        this.task = task;
    }
}
