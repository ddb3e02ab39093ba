/*
 * One static entry point wraps Util.getMD5Code with a guard for missing input.
 */
package cn.com.obrerex.palmmedicine.utils;

import cn.com.obrerex.palmmedicine.utils.tool.Util;

/**
 * 密码加密：密码以MD5值（32位小写十六进制）发送和保存，同一密码每次结果相同。空密码不加密，仍为空
 */
public class PasswordEncrypter {

	public static String encode(String password) {
		if (password == null || password.length() == 0) {
			return "";
		}
		return Util.getMD5Code(password);
	}
}
