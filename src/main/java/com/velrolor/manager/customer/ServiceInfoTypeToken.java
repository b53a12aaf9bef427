package com.velrolor.manager.customer;

import com.a.a.c.a_2;

import java.util.Map;

final class ServiceInfoTypeToken extends a_2<Map<String, Object>> {

    final ServiceInfoLoadTask task;

    ServiceInfoTypeToken(ServiceInfoLoadTask task) {
        this.task = task;
    }
}
