package com.velrolor.manager.util;

import android.content.Context;

/**
 * 常用工具类
 * 
 * 
 */
public class Tools {

    /**
     * 像素(px)转为sp
     * 
     * @param context 上下文
     * @param pxValue 像素值
     * @return sp值
     */
    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
