/*
 * Holds a home-screen response as a tree of serializable holders: a top-level return code and one
 * Result. The Result nests a blood-pressure level, the current Solution, and lists of
 * PlatformTask, TaskTraceList and WebTasks entries, with counters for days, phase and weight.
 * Nothing here computes or validates anything, and each accessor reads or replaces one field, so
 * values leave exactly as they were set. Every nested type is a non-static inner class, so each
 * instance keeps a hidden reference to its enclosing object and must be created through one, as in
 * bean.new Result() or result.new Solution().
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import cn.com.obrerex.palmmedicine.im.bean.PlatformTask;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes that id, and instances serialized earlier then fail to read
 * back; the same holds for each nested class below.
 */
public class HomeBean implements Serializable {

	/**
	 * Stays 0 until set, and an int cannot express an absent code, so a missing value and an
	 * explicit 0 look the same.
	 */
	private int returnCode;

	/**
	 * Null until set; check it before reading nested values, since every getter below returns the
	 * reference as stored.
	 */
	private Result result;

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	/**
	 * Serializing a Result also writes its enclosing HomeBean through the implicit outer
	 * reference, and that works only because HomeBean is Serializable too.
	 */
	public class Result implements Serializable {
		private BloodPressureLevel bloodPressureLevel;

		private int executeDays;

		private int phaseExecuteDays;

		private String phaseName;

		private int phasePeriod;

		/**
		 * The getter and setter hand out and store the caller's list reference itself, so edits
		 * made on either side show up in this Result.
		 */
		private List<PlatformTask> plantTask;

		private Solution solution;

		private int solutionUser;

		private int taskImplementExponent;

		/**
		 * TaskTraceList and WebTasks implement Serializable, so a Result whose lists hold their
		 * elements serializes along with them.
		 */
		private List<TaskTraceList> taskTraceList;

		private String tips;

		private List<WebTasks> webTasks;

		private int weight;

		public BloodPressureLevel getBloodPressureLevel() {
			return bloodPressureLevel;
		}

		public void setBloodPressureLevel(BloodPressureLevel bloodPressureLevel) {
			this.bloodPressureLevel = bloodPressureLevel;
		}

		public List<PlatformTask> getPlantTask() {
			return plantTask;
		}

		public void setPlantTask(List<PlatformTask> plantTask) {
			this.plantTask = plantTask;
		}

		public String getTips() {
			return tips;
		}

		public void setTips(String tips) {
			this.tips = tips;
		}

		public int getWeight() {
			return weight;
		}

		public void setWeight(int weight) {
			this.weight = weight;
		}

		public int getPhasePeriod() {
			return phasePeriod;
		}

		public void setPhasePeriod(int phasePeriod) {
			this.phasePeriod = phasePeriod;
		}

		public int getSolutionUser() {
			return solutionUser;
		}

		public void setSolutionUser(int solutionUser) {
			this.solutionUser = solutionUser;
		}

		public Solution getSolution() {
			return solution;
		}

		public void setSolution(Solution solution) {
			this.solution = solution;
		}

		public int getTaskImplementExponent() {
			return taskImplementExponent;
		}

		public void setTaskImplementExponent(int taskImplementExponent) {
			this.taskImplementExponent = taskImplementExponent;
		}

		public String getPhaseName() {
			return phaseName;
		}

		public void setPhaseName(String phaseName) {
			this.phaseName = phaseName;
		}

		public int getPhaseExecuteDays() {
			return phaseExecuteDays;
		}

		public void setPhaseExecuteDays(int phaseExecuteDays) {
			this.phaseExecuteDays = phaseExecuteDays;
		}

		public int getExecuteDays() {
			return executeDays;
		}

		public void setExecuteDays(int executeDays) {
			this.executeDays = executeDays;
		}

		public List<TaskTraceList> getTaskTraceList() {
			return taskTraceList;
		}

		public void setTaskTraceList(List<TaskTraceList> taskTraceList) {
			this.taskTraceList = taskTraceList;
		}

		public List<WebTasks> getWebTasks() {
			return webTasks;
		}

		public void setWebTasks(List<WebTasks> webTasks) {
			this.webTasks = webTasks;
		}

		/**
		 * The fields are public and also have accessors, so code may bypass the setters; both
		 * routes write the same storage.
		 */
		public class BloodPressureLevel implements Serializable {
			public int level;
			public float levelPersent;

			public int getLevel() {
				return level;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public float getLevelPersent() {
				return levelPersent;
			}

			public void setLevelPersent(float levelPersent) {
				this.levelPersent = levelPersent;
			}

		}

		/**
		 * isCurrent is kept as a String rather than a boolean, so callers must compare its text.
		 */
		public class Solution implements Serializable {

			private int id;

			private String isCurrent;

			private String name;

			private int period;

			public int getPeriod() {
				return period;
			}

			public void setPeriod(int period) {
				this.period = period;
			}

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getIsCurrent() {
				return isCurrent;
			}

			public void setIsCurrent(String isCurrent) {
				this.isCurrent = isCurrent;
			}

		}

		/**
		 * Holds the int identifiers id, taskTraceId and solutionId, plus the two codes
		 * taskTypeCode and recordTaskTypeCode; each is stored on its own, and nothing here ties
		 * one to another.
		 */
		public class TaskTraceList implements Serializable {

			private int aim;

			private int id;

			private String name;

			private String recordTaskTypeCode;

			private int solutionId;

			private String status;

			private int taskTraceId;

			private String taskTypeCode;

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

			public String getTaskTypeCode() {
				return taskTypeCode;
			}

			public void setTaskTypeCode(String taskTypeCode) {
				this.taskTypeCode = taskTypeCode;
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

			public String getRecordTaskTypeCode() {
				return recordTaskTypeCode;
			}

			public void setRecordTaskTypeCode(String recordTaskTypeCode) {
				this.recordTaskTypeCode = recordTaskTypeCode;
			}

			public int getSolutionId() {
				return solutionId;
			}

			public void setSolutionId(int solutionId) {
				this.solutionId = solutionId;
			}

			public int getAim() {
				return aim;
			}

			public void setAim(int aim) {
				this.aim = aim;
			}

		}

		/**
		 * Three String fields with plain accessors; none is required, so any of them may be null.
		 */
		public class WebTasks implements Serializable {

			private String code;

			private String description;

			private String name;

			public String getCode() {
				return code;
			}

			public void setCode(String code) {
				this.code = code;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getDescription() {
				return description;
			}

			public void setDescription(String description) {
				this.description = description;
			}

		}

	}

}
