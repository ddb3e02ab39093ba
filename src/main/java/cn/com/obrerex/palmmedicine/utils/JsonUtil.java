/*
 * Wraps fastjson parsing so that blank text and parse errors both give null instead of throwing.
 */
package cn.com.obrerex.palmmedicine.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON解析（fastjson）
 */
public class JsonUtil {

	/**
	 * 把JSON文本解析成clazz类型的对象，按属性名取值；文本为空或解析失败时返回null
	 */
	public static <T> T createJsonBean(String json, Class<T> clazz) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return JSON.parseObject(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
