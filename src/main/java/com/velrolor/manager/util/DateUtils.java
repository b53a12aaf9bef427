package com.velrolor.manager.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 * 
 * 
 */
public class DateUtils {

    /**
     * 按格式把日期转为字符串
     * 
     * @param date 日期
     * @param pattern 格式, 如 yyyy-MM-dd HH:mm:ss
     * @return 日期字符串
     */
    public static String getAsString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
