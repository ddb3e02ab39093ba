/*
 * Pairs two CaseBloodPressureBean2.BpRecordList values, one stored in an am field and one in a pm
 * field, and exposes them through getters and setters only.
 */
package cn.com.obrerex.palmmedicine.im.bean;

import cn.com.obrerex.palmmedicine.ui.bean.CaseBloodPressureBean2;

/**
 * @description 所有血压数据
 * 
 */
public class DataBloodBean {

	private CaseBloodPressureBean2.BpRecordList amBpRecordList;
	private CaseBloodPressureBean2.BpRecordList pmBpRecordList;

	/**
	 * The accessor names say "Ap" but they read and write amBpRecordList, so callers use
	 * getApBpRecordList to reach the am list.
	 */
	public CaseBloodPressureBean2.BpRecordList getApBpRecordList() {
		return amBpRecordList;
	}

	public void setApBpRecordList(CaseBloodPressureBean2.BpRecordList apBpRecordList) {
		this.amBpRecordList = apBpRecordList;
	}

	public CaseBloodPressureBean2.BpRecordList getPmBpRecordList() {
		return pmBpRecordList;
	}

	public void setPmBpRecordList(CaseBloodPressureBean2.BpRecordList pmBpRecordList) {
		this.pmBpRecordList = pmBpRecordList;
	}
}
