/*
 * Serializable plan record whose public string fields are filled by outside code. It nests a
 * Supplier and an array of Lable, and both nested classes implement Serializable so a Plan can be
 * serialized whole. PlanListAdapter reads id, name, Period, patientNum, score, pictUrl, supplier
 * and lables from it to draw a row.
 */
package cn.com.obrerex.palmmedicine.im.bean;

import android.text.TextUtils;

import cn.com.obrerex.palmmedicine.ui.bean.UserBean;

import java.io.Serializable;

public class Plan implements Serializable {
	public String id;
	public String Period;
	public String Description;
	public String patientNum;
	public String name;
	public String score;
	public String pictUrl;
	public String startDate;
	public String endDate;
	public String status;
	public String commentContent;
	public String fee;
	public String goal;

	public String solutionUserId;// 领取的方案对应的ID
	public UserBean[] users;

	public String tip;
	public String executeDays;// 方案执行days

	public String bloodPressControl;// 血压控制率
	public String bloodPressEffect;// 血压降压效果
	public String bloodPressReduce;
	public String satisfaction;// 满意度
	public String hard;// 难度
	public String isUseing;// 方案是否在使用
	public String isCurrent;
	public String executeProgress;// 执行进度

	public String taskCount;
	/**
	 * count is a primitive int that starts at 0, while taskCount is a separate String that no
	 * member keeps in step with count.
	 */
	public int count;

	public Lable[] lables;
	/** 供应商 */
	public Supplier supplier;

	/**
	 * A static nested class, so each instance serializes without an enclosing Plan.
	 */
	public static class Supplier implements Serializable {
		/** 名称 */
		public String name;
		/** ID */
		public String id;
		public String desc;
	}

	public static class Lable implements Serializable {

		public String name;
		public String id;
		public String code;

		/**
		 * A null or empty string leaves name null, which the adapter then joins as the text
		 * "null".
		 */
		public Lable(String str) {
			if (!TextUtils.isEmpty(str)) {
				name = str;
			}
		}
	}

}
