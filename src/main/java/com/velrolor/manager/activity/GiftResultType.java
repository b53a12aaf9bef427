/*
 * Gives Gson the parameterized Map<String, Object> type that GiftSubmitTask uses to decode the
 * gift reply.
 */
package com.velrolor.manager.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class GiftResultType extends TypeToken<Map<String, Object>> {

    final GiftSubmitTask task;

    GiftResultType(GiftSubmitTask giftSubmitTask) {
        this.task = giftSubmitTask;
    }
    
}
