/*
 * Serializable medicine record with public string fields and a readable toString.
 */
package cn.com.obrerex.palmmedicine.im.bean;

import java.io.Serializable;

public class Medicine implements Serializable {

	public String id;
	public String name;
	public String amount;
	public String type;
	public String unit;

	@Override
	public String toString() {
		// Uses full-width colon and semicolon separators, and a field that was never set prints as
		// "null".
		return "id：" + id + "；name：" + name + "；amount：" + amount + "；type：" + type + "；unit：" + unit + "；";
	}

}
