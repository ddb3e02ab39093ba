/*
 * Converts between epoch milliseconds, server time strings and "yyyy-MM-dd" text, and also gives
 * weekday names and minute gaps. parseTime is the shared entry point for server strings. changeStr
 * runs input through it and formats the result with changeTime2Str, or hands back the raw input
 * when no format matches. Each method builds its own SimpleDateFormat in the default locale and
 * time zone, so calls share no formatter state.
 */
package cn.com.obrerex.palmmedicine.utils.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间的转换和计算
 */
public class DateUtil {

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1 and Saturday
	 * as 7.
	 */
	private static final String[] WEEK_NAMES = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/**
	 * 服务器时间可能的格式，依次尝试
	 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd" };

	/**
	 * 毫秒时间 -> "yyyy-MM-dd"
	 */
	public static String changeTime2Str(long time) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
	}

	/**
	 * 服务器时间（毫秒数或"yyyy-MM-dd HH:mm:ss"等）-> "yyyy-MM-dd"；为空时返回""，认不出的原样返回
	 */
	public static String changeStr(String time) {
		if (Util.isEmpty(time)) {
			return "";
		}
		Date date = parseTime(time);
		// Input that no format recognises, such as "abc", is returned unchanged rather than
		// emptied.
		return date == null ? time : changeTime2Str(date.getTime());
	}

	/**
	 * "yyyy-MM-dd" -> 毫秒时间，认不出时返回0
	 */
	public static long changeStr2Time(String date) {
		if (Util.isEmpty(date)) {
			return 0;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static boolean isLeapYear(int year) {
		// Century years must also divide by 400: 1900 is not a leap year, but 2000 is.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/**
	 * 毫秒时间是星期几："周一"…"周日"
	 */
	public static String getWeekOfYear(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 两个"yyyy-MM-dd HH:mm:ss"时间相隔的分钟数（end - start），认不出时返回0
	 */
	public static int getMin(String start, String end) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		try {
			long diff = sdf.parse(end).getTime() - sdf.parse(start).getTime();
			// Integer division truncates toward zero, so a 90-second gap gives 1 and a -90-second
			// gap gives -1.
			return (int) (diff / (60 * 1000));
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 解析服务器给的时间：毫秒数（10位时为秒数）或PATTERNS中的格式；认不出时返回null
	 */
	public static Date parseTime(String time) {
		if (Util.isEmpty(time)) {
			return null;
		}
		String t = time.trim();
		// Ten digits are read as seconds and multiplied by 1000; eleven to thirteen digits are
		// read as milliseconds. For example, "1600000000" becomes 1600000000000 ms.
		if (t.matches("\\d{10,13}")) {
			long value = Long.parseLong(t);
			return new Date(t.length() == 10 ? value * 1000 : value);
		}
		// The order of PATTERNS matters because parse(String) only needs a matching prefix. If
		// "yyyy-MM-dd" were tried first, it would accept a full date-time and silently drop the
		// time.
		for (String pattern : PATTERNS) {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
			// Strict parsing makes a value like month 13 fail and fall through to the next pattern
			// instead of rolling over into the next year.
			sdf.setLenient(false);
			try {
				return sdf.parse(t);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return null;
	}
}
