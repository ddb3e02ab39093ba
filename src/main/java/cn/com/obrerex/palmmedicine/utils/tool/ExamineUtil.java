/*
 * Accepts only an 11-digit number that starts with 1 and has 3 to 9 as its second digit; null
 * gives false.
 */
package cn.com.obrerex.palmmedicine.utils.tool;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ExamineUtil {

	/**
	 * 手机号码：1开头的11位数字，第二位为3-9
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean examinePhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}
}
