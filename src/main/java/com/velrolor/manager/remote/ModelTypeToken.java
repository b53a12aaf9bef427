package com.velrolor.manager.remote;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ModelTypeToken extends TypeToken<Map<String, Object>> {

    final CarModelApi owner;

    ModelTypeToken(CarModelApi owner) {
        super();
        this.owner = owner;
    }

}
