package com.velrolor.manager.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON工具类
 * 
 * 
 */
public class JsonUtil {

    /** 共用的Gson实例 */
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /**
     * JSON数组转为对象列表
     * 
     * @param json JSON数组
     * @param clazz 元素类型
     * @return 对象列表
     */
    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String toJsonString(Object obj) {
        return gson.toJson(obj);
    }
}
