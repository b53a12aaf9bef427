package com.velrolor.manager;

/**
 * HorizontalProgressBarWithNumber 的自定义属性（按下标读取）
 */
public final class HorizontalProgressBarAttrs {

	public static final int[] attrs = R.styleable.HorizontalProgressBarWithNumber;

}
