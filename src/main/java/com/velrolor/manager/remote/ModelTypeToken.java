package com.velrolor.manager.remote;

import com.a.a.c.a_2;

import java.util.Map;

final class ModelTypeToken extends a_2<Map<String, Object>> {

    final CarModelApi owner;

    ModelTypeToken(CarModelApi owner) {
        super();
        this.owner = owner;
    }

}
