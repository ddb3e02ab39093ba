/*
 * Carries blood glucose data: one current reading, a history of timed results and an int
 * distribution array, each set and read through plain accessors. The two nested classes are inner,
 * not static, so they can only be created from an outer instance, as in bean.new CurrentBS().
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import java.util.List;

public class CaseBloodGlucoseBean {

	private CurrentBS currentBS; // 当前血糖
	private List<BsRecordList> bsRecordList; // 历史记录
	/**
	 * Its size and meaning are not fixed here. The getter returns this same array, so writing into
	 * it changes the bean.
	 */
	private int[] bsDistribute;

	public List<BsRecordList> getBsRecordList() {
		return bsRecordList;
	}

	public void setBsRecordList(List<BsRecordList> bsRecordList) {
		this.bsRecordList = bsRecordList;
	}

	public CurrentBS getCurrentBS() {
		return currentBS;
	}

	public void setCurrentBS(CurrentBS currentBS) {
		this.currentBS = currentBS;
	}

	
	
	public class CurrentBS {
		private int key;	
		private String value;

		public int getKey() {
			return key;
		}

		public void setKey(int key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
		
		
	}

	public int[] getBsDistribute() {
		return bsDistribute;
	}

	public void setBsDistribute(int[] bsDistribute) {
		this.bsDistribute = bsDistribute;
	}

	public class BsRecordList {

		private String timePeriodCode;

		/**
		 * Held as a float, so a result such as 6.1 keeps its decimal.
		 */
		private float recordResult;

		private String recordDate;

		public String getRecordDate() {
			return recordDate;
		}

		public void setRecordDate(String recordDate) {
			this.recordDate = recordDate;
		}

		public float getRecordResult() {
			return recordResult;
		}

		public void setRecordResult(float recordResult) {
			this.recordResult = recordResult;
		}

		public String getTimePeriodCode() {
			return timePeriodCode;
		}

		public void setTimePeriodCode(String timePeriodCode) {
			this.timePeriodCode = timePeriodCode;
		}
	}
}
