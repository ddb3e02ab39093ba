/*
 * Reads one archive record from a JSONObject and converts dashes in recordDate to dots, so
 * yyyy-MM-dd becomes yyyy.MM.dd.
 */
package cn.com.obrerex.palmmedicine.im.bean;

import org.json.JSONObject;

public class Archive {

	public String period;
	public String unit;
	public String task;
	public String recordDate;
	public String value;

	public Archive(JSONObject obj) {
		try {
			if (null != obj) {
				period = obj.getString("period");
				unit = obj.getString("unit");
				task = obj.getString("task");
				recordDate = obj.getString("recordDate");
				if (recordDate.contains("-")) {
					recordDate = recordDate.replaceAll("-", ".");
				}
				value = obj.getString("value");
			}
		} catch (Exception e) {
			// getString throws when a key is missing, so fields read before the failure keep their
			// values and the rest stay null.
			e.printStackTrace();
		}
	}
}
