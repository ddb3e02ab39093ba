/*
 * Date helpers for the archive and exercise screens. Dates a fixed number of days back come from
 * PublicUtil with a negative offset. Minute shifts and day differences are worked out locally with
 * SimpleDateFormat, and clock times are pulled out of strings with a regex. Each method returns a
 * fallback instead of throwing when parsing fails.
 */
package cn.com.obrerex.palmmedicine.im.util;

import cn.com.obrerex.palmmedicine.utils.PublicUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 档案和运动用到的日期：当前日期、往前若干天的日期、两个日期相差的天数等
 */
public class ArchivesTimeData {

	/**
	 * One or two hour digits, a colon, then exactly two minute digits; for "08:30:00" the first
	 * match is "08:30".
	 */
	private static final Pattern CLOCK = Pattern.compile("(\\d{1,2}):(\\d{2})");

	/**
	 * 当前时间，按pattern格式化
	 */
	public static String getCurrentDate(String pattern) {
		return PublicUtil.getDate(pattern);
	}

	/**
	 * days天前的日期，"yyyy-MM-dd"
	 */
	public static String getSportTime(int days) {
		return getDateBefore(days);
	}

	/**
	 * 一周前的日期（近一周的起始日），"yyyy-MM-dd"
	 */
	public static String getATMDate2() {
		return getDateBefore(7);
	}

	/**
	 * 一个月（30天）前的日期，"yyyy-MM-dd"
	 */
	public static String getATMDate3() {
		return getDateBefore(30);
	}

	/**
	 * 三个月（90天）前的日期，"yyyy-MM-dd"
	 */
	public static String getATMDate4() {
		return getDateBefore(90);
	}

	private static String getDateBefore(int days) {
		// Negates days so a positive argument means the past, for example 7 gives the date one
		// week ago.
		return PublicUtil.getDate(-days, "yyyy-MM-dd");
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss"时间加上minute分钟（负数为之前），返回"HH:mm"；认不出时返回""
	 */
	public static String getMINUTEDate2(String time, int minute) {
		try {
			// The whole string must parse with this pattern; otherwise the exception is caught and
			// "" is returned.
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Calendar carries across hour and day, so 23:50 plus 20 minutes gives "00:10".
			calendar.add(Calendar.MINUTE, minute);
			return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 从date1到date2相差的天数（按pattern解析，date2较晚时为正）；认不出时返回0
	 */
	public static int getOffectDay(String date1, String date2, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
		// 按UTC解析，夏令时不影响天数
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			// Both strings must parse, or the method returns 0; that value is the same as a real
			// zero-day difference.
			long diff = sdf.parse(date2).getTime() - sdf.parse(date1).getTime();
			// floor, not truncation, so 36 hours gives 1 and minus 12 hours gives -1; equal dates
			// give 0.
			return (int) Math.floor(diff / (24d * 60 * 60 * 1000));
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 记录时间的显示：取出其中的时刻"HH:mm"（如"08:30:00"、"2015-07-15 08:30:00"）；没有时刻时返回""
	 */
	public static String choice(String time) {
		if (time == null) {
			return "";
		}
		// find takes the first match anywhere, so a leading date with no colon is skipped.
		Matcher m = CLOCK.matcher(time);
		if (!m.find()) {
			return "";
		}
		String hour = m.group(1);
		// Pads a one-digit hour, so "8:05" becomes "08:05".
		return (hour.length() == 1 ? "0" + hour : hour) + ":" + m.group(2);
	}
}
