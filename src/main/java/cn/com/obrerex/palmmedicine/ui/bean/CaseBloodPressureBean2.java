/*
 * Stores a blood pressure monitoring summary: the record list, counts, high and low extremes,
 * averages, spreads, a stability string and the pulse range. Nothing here computes or checks these
 * values; each comes in through its setter and goes out unchanged through its getter. Two inner
 * classes describe one record and the newest reading, and since they are non-static, each instance
 * needs an enclosing CaseBloodPressureBean2.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import java.util.List;

/**
 * 血压监测
 */
public class CaseBloodPressureBean2 {

	private List<BpRecordList> bpRecordList; // 血压记录列表
	/**
	 * The three counts are kept independently, and nothing here makes usualNum plus unusualNum
	 * equal countNum.
	 */
	private int countNum; // 血压记录次数
	private int usualNum; // 血压正常次数
	private int unusualNum; // 血压异常次数
	/**
	 * Extremes and averages are floats, so a mean such as (120 + 125) / 2 = 122.5 fits without
	 * rounding.
	 */
	private float lowMax;
	private float highMax;
	private float lowMin;
	private float highMin;
	private float highAverage;
	private float lowAverage;
	private float highStandard;
	private float lowStandard; // 低压上下浮动
	/**
	 * The field name is capitalised. setStable assigns it without this, which works only while the
	 * parameter keeps its lowercase name.
	 */
	private String Stable;
	/**
	 * Pulse extremes are ints while averagePulse is a float, since the mean of 72 and 75 is 73.5.
	 */
	private int minPulse;
	private int maxPulse;
	private float averagePulse; // 平均脉率

	public int getMaxPulse() {
		return maxPulse;
	}

	public void setMaxPulse(int maxPulse) {
		this.maxPulse = maxPulse;
	}

	public int getMinPulse() {
		return minPulse;
	}

	public void setMinPulse(int minPulse) {
		this.minPulse = minPulse;
	}

	public int getCountNum() {
		return countNum;
	}

	public void setCountNum(int countNum) {
		this.countNum = countNum;
	}

	public int getUsualNum() {
		return usualNum;
	}

	public void setUsualNum(int usualNum) {
		this.usualNum = usualNum;
	}

	public int getUnusualNum() {
		return unusualNum;
	}

	public void setUnusualNum(int unusualNum) {
		this.unusualNum = unusualNum;
	}

	public float getHighAverage() {
		return highAverage;
	}

	public void setHighAverage(float highAverage) {
		this.highAverage = highAverage;
	}

	public float getLowAverage() {
		return lowAverage;
	}

	public void setLowAverage(float lowAverage) {
		this.lowAverage = lowAverage;
	}

	public String getStable() {
		return Stable;
	}

	public void setStable(String stable) {
		Stable = stable;
	}

	public float getHighMax() {
		return highMax;
	}

	public void setHighMax(float highMax) {
		this.highMax = highMax;
	}

	public float getLowMax() {
		return lowMax;
	}

	public void setLowMax(float lowMax) {
		this.lowMax = lowMax;
	}

	public float getHighMin() {
		return highMin;
	}

	public void setHighMin(float highMin) {
		this.highMin = highMin;
	}

	public float getAveragePulse() {
		return averagePulse;
	}

	public void setAveragePulse(float averagePulse) {
		this.averagePulse = averagePulse;
	}

	public float getLowMin() {
		return lowMin;
	}

	public void setLowMin(float lowMin) {
		this.lowMin = lowMin;
	}

	public float getHighStandard() {
		return highStandard;
	}

	public void setHighStandard(float highStandard) {
		this.highStandard = highStandard;
	}

	public float getLowStandard() {
		return lowStandard;
	}

	public void setLowStandard(float lowStandard) {
		this.lowStandard = lowStandard;
	}

	// 记录列表
	public class BpRecordList {
		/**
		 * Here the high reading is a float and the low reading an int, whereas ArchiveResult keeps
		 * high as an int and low as a string, so copying values between the two needs conversion.
		 */
		private float bloodPressureHigh; // 高压
		private int bloodPressureLow; // 低压
		private int heartRate; // 心率
		private String feelingCode; // 情况（如血压偏高，血压正常）
		private String recordDate; // 记录时间
		/**
		 * week, num and userLabelName are plain pass-through values that this class never derives.
		 */
		private String week;
		private int num;
		private String userLabelName;

		public String getUserLabelName() {
			return userLabelName;
		}

		public void setUserLabelName(String userLabelName) {
			this.userLabelName = userLabelName;
		}

		public String getWeek() {
			return week;
		}

		public void setWeek(String week) {
			this.week = week;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public float getBloodPressureHigh() {
			return bloodPressureHigh;
		}

		public void setBloodPressureHigh(float bloodPressureHigh) {
			this.bloodPressureHigh = bloodPressureHigh;
		}

		public int getBloodPressureLow() {
			return bloodPressureLow;
		}

		public void setBloodPressureLow(int bloodPressureLow) {
			this.bloodPressureLow = bloodPressureLow;
		}

		public int getHeartRate() {
			return heartRate;
		}

		public void setHeartRate(int heartRate) {
			this.heartRate = heartRate;
		}

		public String getFeelingCode() {
			return feelingCode;
		}

		public void setFeelingCode(String feelingCode) {
			this.feelingCode = feelingCode;
		}

		public String getRecordDate() {
			return recordDate;
		}

		public void setRecordDate(String recordDate) {
			this.recordDate = recordDate;
		}
	}

	public List<BpRecordList> getBpRecordList() {
		return bpRecordList;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through getBpRecordList.
	 */
	public void setBpRecordList(List<BpRecordList> bpRecordList) {
		this.bpRecordList = bpRecordList;
	}

	/***
	 * 最新的血压
	 * **/

	public class CurrentBP {
		/**
		 * key and value hold the low and high readings as marked, with different types: an int and
		 * a string.
		 */
		private int key;	//low
		private String value;//high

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
}
