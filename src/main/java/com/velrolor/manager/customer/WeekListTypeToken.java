package com.velrolor.manager.customer;

import com.a.a.c.a_2;

import java.util.Map;

final class WeekListTypeToken extends a_2<Map<String, Object>> {

    final WeekListLoadTask task;

    WeekListTypeToken(WeekListLoadTask task) {
        this.task = task;
    }
}
