/*
 * Serializable id and name pair for one medicine in a medication record, so it can be put into an
 * Intent or Bundle; the id can only be read here, while the name can also be set.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import java.io.Serializable;

/**
 * 吃药记录中的一种药
 */
public class Record implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
