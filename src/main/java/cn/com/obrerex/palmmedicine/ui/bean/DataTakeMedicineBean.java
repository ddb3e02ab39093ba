/*
 * Serializable wrapper for a public medicine list. Serializing it succeeds only if the list and
 * its elements are serializable.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import java.io.Serializable;
import java.util.List;

/***
 * 吃药
 * 
 *
 */
public class DataTakeMedicineBean implements Serializable {

	private static final long serialVersionUID = -3065491408236415591L;

	public List<CaseTakeMedicineClass> list;


}
