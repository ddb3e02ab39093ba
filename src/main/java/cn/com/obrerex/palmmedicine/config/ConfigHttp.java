/*
 * Shared HTTP settings: a 10000 ms timeout, ten items per page, UTF-8 charset and two content
 * types.
 */
package cn.com.obrerex.palmmedicine.config;

public class ConfigHttp {
	public static final int HTTP_TIME_OUT = 10000;
	public static final int PAGE_SIZE = 10;  // 分页每页显示共通件数

	public static final String CHAR_SET = "UTF-8";

	public static final String CONTENT_TYPE_FILE = "application/octet-stream";
	public static final String CONTENT_TYPE_JSON = "application/json";
}
