package com.velrolor.manager.util;

import org.apache.commons.lang3.StringUtils;

import android.util.Log;

/**
 * 打印日志的工具类
 * 
 */
public class LogUtil {

    /** 日志级别: debug */
    public static final int DEBUG = 2;
    /** 日志级别: error */
    public static final int ERROR = 5;
    /** 日志级别: info */
    public static final int INFO = 3;
    /** 日志级别: verbose */
    public static final int VERBOSE = 1;
    /** 日志级别: warn */
    public static final int WARN = 4;
    /** 不打印日志 */
    public static final int NOTHING = 6;
    /** 日志级别 */
    public static final int LEVEL = VERBOSE;

    /**
     * 输出d级别日志
     * 
     * @param TAG
     * @param msg
     */
    public static void d(String TAG, String msg) {
        if (LEVEL <= DEBUG) {
            msg = StringUtils.isEmpty(msg) ? "" : msg;
            Log.d(TAG, msg);
        }
    }

    /**
     * 输出e级别日志
     * 
     * @param TAG
     * @param msg
     */
    public static void e(String TAG, String msg) {
        if (LEVEL <= ERROR) {
            msg = StringUtils.isEmpty(msg) ? "" : msg;
            Log.e(TAG, msg);
        }
    }

    /**
     * 输出i级别日志
     * 
     * @param TAG
     * @param msg
     */
    public static void i(String TAG, String msg) {
        if (LEVEL <= INFO) {
            msg = StringUtils.isEmpty(msg) ? "" : msg;
            Log.i(TAG, msg);
        }
    }

    /**
     * 输出v级别日志
     * 
     * @param TAG
     * @param msg
     */
    public static void v(String TAG, String msg) {
        if (LEVEL <= VERBOSE) {
            msg = StringUtils.isEmpty(msg) ? "" : msg;
            Log.v(TAG, msg);
        }
    }

    /**
     * 输出w级别日志
     * 
     * @param TAG
     * @param msg
     */
    public static void w(String TAG, String msg) {
        if (LEVEL <= WARN) {
            msg = StringUtils.isEmpty(msg) ? "" : msg;
            Log.w(TAG, msg);
        }
    }
}
