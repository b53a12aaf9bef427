package com.velrolor.manager.customer;

import com.a.a.c.a_2;

import java.util.Map;

final class CountTypeToken extends a_2<Map<String, Integer>> {

    final CustomerCountTask owner;

    CountTypeToken(CustomerCountTask owner) {
        super();
        this.owner = owner;
    }

}
