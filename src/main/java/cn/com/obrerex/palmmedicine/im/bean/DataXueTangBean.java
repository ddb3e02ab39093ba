/*
 * A Serializable wrapper around a public list of CaseBloodGlucoseBean.BsRecordList entries, with
 * an explicitly fixed serialVersionUID.
 */
package cn.com.obrerex.palmmedicine.im.bean;

import cn.com.obrerex.palmmedicine.ui.bean.CaseBloodGlucoseBean;

import java.io.Serializable;
import java.util.List;

public class DataXueTangBean implements Serializable {

	private static final long serialVersionUID = -8684320066965794326L;
	public List<CaseBloodGlucoseBean.BsRecordList> list;

}
