/*
 * Holds the weight-monitoring response as a list of records plus integer range boundaries.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import java.util.List;

/**
 * 体重监测（/hbm/patient/weightDetail2，由 JsonUtil 填充）
 */
public class CaseWeightBean {

	/**
	 * Oldest first, so list index order matches the chart's time order.
	 */
	private List<WeightRecordList> weightRecordList; // 体重记录，由旧到新
	/**
	 * Raw integer bounds from the response; no ordering or length is checked here.
	 */
	private int[] weightRanges; // 体重分段

	public List<WeightRecordList> getWeightRecordList() {
		return weightRecordList;
	}

	public void setWeightRecordList(List<WeightRecordList> weightRecordList) {
		this.weightRecordList = weightRecordList;
	}

	public int[] getWeightRanges() {
		return weightRanges;
	}

	public void setWeightRanges(int[] weightRanges) {
		this.weightRanges = weightRanges;
	}

	/**
	 * 一条体重记录（static，JsonUtil 可直接创建）
	 */
	public static class WeightRecordList {
		private String recordDate; // 记录时间
		private float weight; // 体重
		/**
		 * The x-axis position used when plotting this record.
		 */
		private int num; // 图表横坐标
		private float bmi;
		private String labelName; // 体型

		public String getRecordDate() {
			return recordDate;
		}

		public void setRecordDate(String recordDate) {
			this.recordDate = recordDate;
		}

		public float getWeight() {
			return weight;
		}

		public void setWeight(float weight) {
			this.weight = weight;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public float getBmi() {
			return bmi;
		}

		public void setBmi(float bmi) {
			this.bmi = bmi;
		}

		public String getLabelName() {
			return labelName;
		}

		public void setLabelName(String labelName) {
			this.labelName = labelName;
		}
	}
}
