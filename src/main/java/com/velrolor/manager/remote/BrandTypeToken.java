/*
 * Captures Map<String, Object> as a generic type so Gson can parse the car brand response.
 */
package com.velrolor.manager.remote;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class BrandTypeToken extends TypeToken<Map<String, Object>> {

    final CarModelApi owner;

    BrandTypeToken(CarModelApi owner) {
        super();
        this.owner = owner;
    }

}
