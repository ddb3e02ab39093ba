/*
 * Holds one medicine from the catalogue. It is Serializable so it can travel in an Intent extra
 * and be written to a cache file with the rest of the list.
 */
package cn.com.obrerex.palmmedicine.im.bean;

import java.io.Serializable;

/**
 * 药品目录中的一种药（作为 extra "medicine" 传递，列表缓存到文件）
 */
public class MedicineClass implements Serializable {

	/**
	 * Fixed, so cached files stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	String id;
	String name;
	String usage; // 用法
	String form; // 剂型
	String producer;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}

	/**
	 * producer has no getter, so it is stored but cannot be read through this class.
	 */
	public void setProducer(String producer) {
		this.producer = producer;
	}

}
