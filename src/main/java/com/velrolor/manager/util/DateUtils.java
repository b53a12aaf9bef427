package com.velrolor.manager.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public static final String DATETIME_FORMAT2 = "yyyyMMddHHmmss";
	public static final String C_DATE_PATTON_DEFAULT = "yyyy-MM-dd";
	public static final String C_TIME_PATTON_DEFAULT = "yyyy-MM-dd HH:mm:ss";
	public static final String C_TIME_PATTON_CN = "yyyy年MM月dd日 HH:mm:ss";

	public static final String C_MONTH_PATTON_DEFAULT = "yyyy-MM";
	public static final String C_YEAR_PATTON_DEFAULT = "yyyy";

	public static final String C_DATE_PATTON_STYLE1 = "yyyyMMdd";

	public static final String C_MONTH_PATTON_STYLE1 = "yyyyMM";

	/**
	 * One shared formatter whose pattern changes on every getFormator call; a returned format is
	 * valid only until the next call.
	 */
	private static SimpleDateFormat formator;

	/**
	 * 根据今天的时间，比较时间段 1:包含今天/0:未开始/-1:已过去
	 * 
	 * @param millisBegin 开始时间(ms)
	 * @param millisEnd   结束时间(ms)
	 */
	public static short betweenDatesOfCurrent(long millisBegin, long millisEnd) {
		long millisToday = new Date().getTime();
		// Both ends are inclusive. If begin is after end the result is never 1, only 0 or -1.
		if (millisToday >= millisBegin && millisToday <= millisEnd) // 包含今天
			return 1;
		if (millisToday < millisBegin)
			return 0;
		return -1;
	}

	/**
	 * 根据今天的时间，比较时间段 1:包含今天/0:未开始/-1:已过去
	 * 
	 * @param timeBegin 开始时间(yyyy-MM-dd HH:mm:ss)
	 * @param timeEnd   结束时间(yyyy-MM-dd HH:mm:ss)
	 */
	public static short betweenDatesOfCurrent(String timeBegin, String timeEnd) {
		// A string that fails to parse gives null here, so getTime below throws
		// NullPointerException.
		Date dateBegin = formatStringToFullDate(timeBegin);
		Date dateEnd = formatStringToFullDate(timeEnd);
		return betweenDatesOfCurrent(dateBegin.getTime(), dateEnd.getTime());
	}

	private static String fill(int value) {
		// Pads single digits, so month 3 becomes "03" and 10 stays "10".
		return value > 9 ? String.valueOf(value) : ("0" + value);
	}

	public static String formatDateTimeToString(Date date) {
		SimpleDateFormat format = getFormator(C_TIME_PATTON_DEFAULT);
		return format.format(date);
	}

	public static String formatDateToCNString(Date date) {
		SimpleDateFormat format = getFormator(C_TIME_PATTON_CN);
		return format.format(date);
	}

	public static String formatDateToString(Date date) {
		SimpleDateFormat format = getFormator(C_DATE_PATTON_DEFAULT);
		return format.format(date);
	}

	public static String formatLongToDateString(long dateL) {
		Date date = new Date(dateL);
		SimpleDateFormat format = getFormator(C_DATE_PATTON_DEFAULT);
		return format.format(date);
	}

	public static String formatLongToDateTimeString(long dateL) {
		Date date = new Date(dateL);
		SimpleDateFormat format = getFormator(C_TIME_PATTON_DEFAULT);
		return format.format(date);
	}

	/**
	 * This uses the date-only pattern, so the result matches formatLongToDateString.
	 */
	public static String formatLongToDateTimeString1(long dateL) {
		Date date = new Date(dateL);
		SimpleDateFormat format = getFormator(C_DATE_PATTON_DEFAULT);
		return format.format(date);
	}

	public static String formatMonthToString(Date date) {
		SimpleDateFormat format = getFormator(C_MONTH_PATTON_DEFAULT);
		return format.format(date);
	}

	/**
	 * A null input returns null; anything that is not a Long throws.
	 */
	public static String formatObjectToDateTimeString(Object obj) throws Exception {
		if (obj == null)
			return null;
		if (obj instanceof Long)
			return formatLongToDateTimeString((Long) obj);
		throw new Exception("The object is not a Long type");
	}

	public static Date formatStringToDate(String dateStr) throws ParseException {
		// parse date
		SimpleDateFormat format = getFormator(C_DATE_PATTON_DEFAULT);
		return format.parse(dateStr);
	}

	public static long formatStringToDateLong(String dateStr) throws ParseException {
		return formatStringToDate(dateStr).getTime();
	}

	public static Date formatStringToDateStyle1(String dateStr) throws ParseException {
		SimpleDateFormat format = getFormator(C_DATE_PATTON_STYLE1);
		return format.parse(dateStr);
	}

	/**
	 * Returns null instead of throwing when the string does not match yyyy-MM-dd HH:mm:ss.
	 */
	public static Date formatStringToFullDate(String dateStr) {
		// parse date, null on failure
		Date fullDate = null;
		SimpleDateFormat format = getFormator(C_TIME_PATTON_DEFAULT);
		try {
			fullDate = format.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return fullDate;
	}

	public static Date formatStringToMonth(String dateStr) throws ParseException {
		// parse date
		SimpleDateFormat format = getFormator(C_MONTH_PATTON_DEFAULT);
		return format.parse(dateStr);
	}

	public static Date formatStringToYear(String dateStr) throws ParseException {
		// parse date
		SimpleDateFormat format = getFormator(C_YEAR_PATTON_DEFAULT);
		return format.parse(dateStr);
	}

	public static Date formatToMonthStyle1(String dateStr) throws ParseException {
		SimpleDateFormat format = getFormator(C_MONTH_PATTON_STYLE1);
		return format.parse(dateStr);
	}

	public static String formatYearToString(Date date) {
		SimpleDateFormat format = getFormator(C_YEAR_PATTON_DEFAULT);
		return format.format(date);
	}

	private static SimpleDateFormat getFormator(String parrten) {
		if (formator == null) {
			formator = new SimpleDateFormat(parrten);
		} else {
			formator.applyPattern(parrten);
		}
		return formator;
	}

	/**
	 * 判断时间是否晚于7天前的零点
	 *
	 * @param serverTime 要比较的时间(ms)
	 * @return 在最近7天内：true,其它false
	 */
	public static boolean isDateInWeek(long serverTime) throws ParseException {
		// A local formatter, so this method does not depend on the shared one.
		SimpleDateFormat formator = new SimpleDateFormat("yyyy-MM-dd");

		Date currentDate = new Date();
		// 可通过mCalendar中的get方法取出年、月、日，时、分、秒等信息
		Calendar mCalendar = Calendar.getInstance();
		// 将Calendar调整为当前的时间
		mCalendar.setTime(currentDate);
		// 得到今天是本月的第几天
		int day = mCalendar.get(Calendar.DATE);

		// 设置为7天前，并获取当天零点的时间值
		mCalendar.set(Calendar.DATE, day - 7);
		// Formatting to yyyy-MM-dd and parsing back cuts the time to local midnight of that day.
		Date weekAgoDate = formator.parse(formator.format(mCalendar.getTime()));
		long weekAgo = weekAgoDate.getTime();
		// Strictly later: a time exactly at that midnight returns false.
		if (serverTime > weekAgo) {
			return true;
		} else
			return false;

	}

	/**
	 * 由年、月、日组成日期字符串，月、日不足两位时补0
	 */
	public static String prettyDate(int year, int month, int day) {
		return year + "-" + fill(month) + "-" + fill(day);
	}

	/**
	 * The second argument is a month number, so month "3" is padded to "03".
	 */
	public static String prettyDate(String year, String month) {
		int monthNumber = Integer.parseInt(month);
		return year + "-" + fill(monthNumber);
	}

	public static String prettyDate(String year, String month, String day) {
		int monthNumber = Integer.parseInt(month);
		int dayNumber = Integer.parseInt(day);
		return year + "-" + fill(monthNumber) + "-" + fill(dayNumber);
	}

}
