package com.velrolor.manager.receiver.push.handler;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Supplies the generic Map<String, Object> type that Gson needs to parse the maintenance payload.
 */
final class MaintainTypeToken extends TypeToken<Map<String, Object>> {
}
