/*
 * Gives Gson the parameterized Map<String, Object> type used to decode the work order reply in
 * WorkInfoLoadTask.
 */
package com.velrolor.manager.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class WorkInfoType extends TypeToken<Map<String, Object>> {

    final WorkInfoLoadTask task;

    WorkInfoType(WorkInfoLoadTask task) {
        this.task = task;
    }
    
}
