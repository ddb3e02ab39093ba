/*
 * Holds one province as a code and name pair, used as a selectable list item.
 */
package cn.com.obrerex.palmmedicine.im.bean;

/**
 * 省份（编码和名称）
 */
public class ProvinceList {

	String code;
	String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
