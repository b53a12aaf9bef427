/*
 * Wraps one private preferences file named "data" with int and String getters and setters. The
 * file is opened once through AppContext when the class is loaded. Every access locks that shared
 * instance, and setters commit before returning, so the next call reads the value just written.
 */
package com.velrolor.manager.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrolor.manager.AppContext;

/**
 * shared偏好设置信息工具类
 * 
 * 
 */
public class SharedPreferencesUtil {
    
    /** sharedPreferences文件名 */
    private static final String        FILE_NAME = "data";

    /** 登录名 */
    public static final String         USER_NAME = "USER_NAME";
    /** 密码 */
    public static final String         PASSWORD  = "PASSWORD";

    /** 操作偏好设置文件的对象实例 */
    private static final SharedPreferences sharedPreferences;

    /** 获取偏好设置对象 */
    private static SharedPreferences getSharedPreferences() {
        // AppContext.getInstance() must already return a live instance when this class is first
        // used, because the static block below calls this method.
        return AppContext.getInstance().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * 读取int的值
     * 
     * @param key 键值名称
     * @param defaultValue 缺省值
     * @return
     */
    public static int getIntValue(String key, int defaultValue) {

        synchronized (sharedPreferences) {
            return sharedPreferences.getInt(key, defaultValue);
        }
    }

    /**
     * 读取String的值
     * 
     * @param key 键值名称
     * @param defaultValue 缺省值
     * @return
     */
    public static String getStringValue(String key, String defaultValue) {
        synchronized (sharedPreferences) {
            return sharedPreferences.getString(key, defaultValue);
        }
    }

    /**
     * 设置int的值
     * 
     * @param key 键值名称
     * @param value 值
     */
    public static void setIntValue(String key, int value) {

        synchronized (sharedPreferences) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt(key, value);
            // commit writes to storage before returning, so an id stored here, such as a
            // notification id, survives a restart.
            edit.commit();
        }
    }

    /**
     * 设置String的值
     * 
     * @param key 键值名称
     * @param value 值
     */
    public static void setStringValue(String key, String value) {
        synchronized (sharedPreferences) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(key, value);
            edit.commit();
        }
    }
    
    static {
        // Assigns the final field once at class load, so every method uses it without a null
        // check.
        sharedPreferences = getSharedPreferences();
    }
}
