/*
 * Converts loosely typed values, such as the Double that Gson produces for JSON numbers, into int,
 * long, double or string. Most methods fall back to a given default when conversion fails.
 * forceToInt is the exception: it throws for a string that is not a number.
 */
package com.velrolor.manager.util;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Number Utils
 *
 */

public class DataUtils {

	public static int forceToInt(Object num, int defaultValue) {
		int rtnValue;

		// 保证得到int值，但如果值是小数形式的字符串，内部会转换为double形式
		if (num instanceof String) {
			// "12" parses directly. "12.7" fails Integer.parseInt and is cut to 12 by the double
			// cast. "abc" fails both and throws.
			try {
				rtnValue = Integer.parseInt(num.toString());
			} catch (NumberFormatException e) {
				try {
					rtnValue = (int) Double.parseDouble(num.toString());
				} catch (NumberFormatException e1) {
					throw new NumberFormatException("Number format error.");
				}
			}
		} else {
			// Anything other than a String, including null, goes to toInt and so falls back to the
			// default.
			rtnValue = toInt(num, defaultValue);
		}

		return rtnValue;
	}

	public static String object2String(Object obj) {
		// Types other than Double, Long or Integer, and null, give "0"; Double 3.9 gives "3".
		String str = "0";

		if (obj instanceof Double) {
			str = String.valueOf((int) toDouble(obj, 0));
		} else if (obj instanceof Long) {
			str = String.valueOf(toLong(obj, 0));
		} else if (obj instanceof Integer) {
			str = String.valueOf(toInt(obj, 0));
		}

		return str;
	}

	public static double toDouble(Object num, double defaultValue) {
		if (num instanceof Double) {
			return ((Double) num).doubleValue();
		} else {
			try {
				// Null becomes the default, which is then parsed back from its own string form.
				return Double.parseDouble(ObjectUtils.defaultIfNull(num, defaultValue).toString());
			} catch (Exception ex) {
				return defaultValue;
			}
		}
	}

	public static int toInt(Object num, int defaultValue) {
		if (num instanceof Double) {
			// The cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2; values outside the
			// int range clamp to Integer.MIN_VALUE or MAX_VALUE.
			return (int) ((Double) num).doubleValue();
		} else {
			try {
				// Other objects go through toString, so Long 5 gives 5, while Float 1.5 gives
				// "1.5", fails to parse and returns the default.
				return Integer.parseInt(ObjectUtils.defaultIfNull(num, defaultValue + "").toString());
			} catch (Exception ex) {
				return defaultValue;
			}
		}
	}

	public static long toLong(Object num, long defaultValue) {
		if (num instanceof Double) {
			return (long) ((Double) num).doubleValue();
		} else {
			try {
				return Long.parseLong(ObjectUtils.defaultIfNull(num, defaultValue + "").toString());
			} catch (Exception ex) {
				return defaultValue;
			}
		}
	}

}
