/*
 * Gives Gson the parameterized Map<String, Object> type that HomeStatsTask uses to decode the home
 * statistics reply.
 */
package com.velrolor.manager.customer;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class HomeStatsType extends TypeToken<Map<String, Object>> {
    
    final HomeStatsTask task;

    HomeStatsType(HomeStatsTask homeStatsTask) {
        this.task = homeStatsTask;
    }
    
}
