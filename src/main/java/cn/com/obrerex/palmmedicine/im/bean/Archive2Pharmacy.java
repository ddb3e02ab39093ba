/*
 * Names one medicine in the latest medication record; id can be set but has no getter.
 */
package cn.com.obrerex.palmmedicine.im.bean;

/**
 * 最新吃药记录中的一种药
 */
public class Archive2Pharmacy {

	String id;
	String name;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
