/*
 * Gson TypeToken subclass that captures Map<String, Object>, so ServiceInfoLoadTask can parse a
 * response into a generic map.
 */
package com.velrolor.manager.customer;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ServiceInfoTypeToken extends TypeToken<Map<String, Object>> {

    final ServiceInfoLoadTask task;

    ServiceInfoTypeToken(ServiceInfoLoadTask task) {
        this.task = task;
    }
}
