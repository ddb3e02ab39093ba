package cn.com.obrerex.palmmedicine.im.bean;

import cn.com.obrerex.palmmedicine.ui.bean.CaseBloodPressureBean;

/**
 * @description 所有血压数据
 * 
 */
public class DataBloodBean {

	private CaseBloodPressureBean.BpRecordList amBpRecordList;
	private CaseBloodPressureBean.BpRecordList pmBpRecordList;

	/**
	 * Named "Ap" but reads and writes the morning list field.
	 */
	public CaseBloodPressureBean.BpRecordList getApBpRecordList() {
		return amBpRecordList;
	}

	public void setApBpRecordList(CaseBloodPressureBean.BpRecordList apBpRecordList) {
		this.amBpRecordList = apBpRecordList;
	}

	public CaseBloodPressureBean.BpRecordList getPmBpRecordList() {
		return pmBpRecordList;
	}

	public void setPmBpRecordList(CaseBloodPressureBean.BpRecordList pmBpRecordList) {
		this.pmBpRecordList = pmBpRecordList;
	}
}
