/*
 * Gson TypeToken subclass that captures Map<String, Object>, so WeekListLoadTask can parse the
 * week list response into a generic map.
 */
package com.velrolor.manager.customer;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class WeekListTypeToken extends TypeToken<Map<String, Object>> {

    final WeekListLoadTask task;

    WeekListTypeToken(WeekListLoadTask task) {
        this.task = task;
    }
}
