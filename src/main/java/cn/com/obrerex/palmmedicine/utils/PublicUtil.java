/*
 * Formats dates relative to today and converts server times. Every getDate overload ends in
 * getDate(int, String).
 */
package cn.com.obrerex.palmmedicine.utils;

import cn.com.obrerex.palmmedicine.utils.tool.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 公共方法：取日期、格式化服务器时间
 */
public class PublicUtil {

	/**
	 * 今天，"yyyy-MM-dd"
	 */
	public static String getDate() {
		return getDate("yyyy-MM-dd");
	}

	/**
	 * 当前时间，按format格式化
	 */
	public static String getDate(String format) {
		return getDate(0, format);
	}

	/**
	 * 当前时间加上day天（负数为之前），按format格式化
	 */
	public static String getDate(int day, String format) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add carries across month and year ends, so -7 from the 3rd lands in the
		// previous month.
		calendar.add(Calendar.DAY_OF_MONTH, day);
		// A new formatter is made on each call, so no SimpleDateFormat instance is shared between
		// callers.
		return new SimpleDateFormat(format, Locale.getDefault()).format(calendar.getTime());
	}

	/**
	 * 同getDate(int, String)
	 */
	public static String getDate(String format, int day) {
		return getDate(day, format);
	}

	/**
	 * 服务器时间（毫秒数或"yyyy-MM-dd HH:mm:ss"等）显示为"yyyy-MM-dd"；为空时返回""，认不出的原样返回
	 */
	public static String SimpleDates(String time) {
		return DateUtil.changeStr(time);
	}
}
