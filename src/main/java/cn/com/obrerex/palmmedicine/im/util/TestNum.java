/*
 * Builds a JSON-style array of selected option indexes from an array of per-option answers.
 */
package cn.com.obrerex.palmmedicine.im.util;

/**
 * 多选题答案转成JSON数组：各选项位置上为选中的序号或"-1"（未选），如{"0","-1","2"}得"[0,2]"
 */
public class TestNum {

	public static String test(String[] answers) {
		StringBuilder sb = new StringBuilder("[");
		if (answers != null) {
			for (String answer : answers) {
				// Skips null, blank and "-1" entries; whitespace is trimmed first, so " -1 " is
				// skipped too.
				if (answer == null || "-1".equals(answer.trim()) || answer.trim().length() == 0) {
					continue;
				}
				if (sb.length() > 1) {
					sb.append(',');
				}
				// A comma is added only once something is already written; parseInt turns " 3 "
				// into 3 and "03" into 3, and throws NumberFormatException on non-numeric text.
				sb.append(Integer.parseInt(answer.trim()));
			}
		}
		return sb.append(']').toString();
	}
}
