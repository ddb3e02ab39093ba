/*
 * Holds home page data: a health index, a task execution index and a list of task traces, all
 * passed through plain accessors. The inner TaskTraceList is non-static, so each instance needs an
 * enclosing FirstPageBean.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import java.util.List;

public class FirstPageBean {

	private String healthExponent; // 健康指数
	private String taskImplementExponent; // 任务执行指数

	/**
	 * Stored as given, and the getter hands back the same list object.
	 */
	private List<TaskTraceList> taskTraceList; // 任务列表

	public String getHealthExponent() {
		return healthExponent;
	}

	public void setHealthExponent(String healthExponent) {
		this.healthExponent = healthExponent;
	}

	public String getTaskImplementExponent() {
		return taskImplementExponent;
	}

	public void setTaskImplementExponent(String taskImplementExponent) {
		this.taskImplementExponent = taskImplementExponent;
	}

	public List<TaskTraceList> getTaskTraceList() {
		return taskTraceList;
	}

	public void setTaskTraceList(List<TaskTraceList> taskTraceList) {
		this.taskTraceList = taskTraceList;
	}

	/**
	 * Despite the shared name, this is not HomeBean.Result.TaskTraceList, so ComparatorList throws
	 * ClassCastException if given these entries.
	 */
	public class TaskTraceList {
		private int id;
		/**
		 * id and taskTraceId are separate ints, and setting one does not change the other.
		 */
		private int taskTraceId;// 跟踪id
		private String name;
		/**
		 * status is free text here, and no values are checked.
		 */
		private String status;
		private String taskTypeCode;//任务类型，如评估、服药
		private String recordTaskTypeCode;//执行任务类型，如血压测量、血糖测量、自定义任务等

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getTaskTraceId() {			
			return taskTraceId;
		}

		public void setTaskTraceId(int taskTraceId) {
			this.taskTraceId = taskTraceId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getTaskTypeCode() {
			return taskTypeCode;
		}

		public void setTaskTypeCode(String taskTypeCode) {
			this.taskTypeCode = taskTypeCode;
		}

		public String getRecordTaskTypeCode() {
			return recordTaskTypeCode;
		}

		public void setRecordTaskTypeCode(String recordTaskTypeCode) {
			this.recordTaskTypeCode = recordTaskTypeCode;
		}
	}
}
