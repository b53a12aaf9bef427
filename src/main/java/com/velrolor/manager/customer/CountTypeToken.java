/*
 * Captures the generic type Map<String, Integer> so Gson can parse the fault count response into
 * it.
 */
package com.velrolor.manager.customer;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class CountTypeToken extends TypeToken<Map<String, Integer>> {

    final CustomerCountTask owner;

    CountTypeToken(CustomerCountTask owner) {
        super();
        this.owner = owner;
    }

}
