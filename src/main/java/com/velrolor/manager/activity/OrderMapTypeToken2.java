package com.velrolor.manager.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class OrderMapTypeToken2 extends TypeToken<Map<String, Object>> {

    final LoadOrdersTask task;

    OrderMapTypeToken2(LoadOrdersTask task) {
        this.task = task;
    }
}
