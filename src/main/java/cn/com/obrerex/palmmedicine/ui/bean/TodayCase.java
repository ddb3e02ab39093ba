/*
 * One of today's plan tasks: ids for the task, plan, provider and user, a name, a status and type
 * code, free content text, and a nested Contents with record type, time and sport goal. HomePage
 * filters and routes tasks by type, and for sport tasks it reads solutionTaskId and
 * Contents.sportGoalValue into shared static fields. Contents is a non-static inner class, so
 * creating one needs an enclosing TodayCase.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

/**
 * 今日任务（/solution/getTask 的一项）
 */
public class TodayCase {

	private String con; // 任务说明（content.content.title）
	private Contents contents;
	/**
	 * Separate from con; HomePage passes this value as the "content" extra to MyCaseContent.
	 */
	private String content;
	private String patientSolutionId;
	private String providerId;
	/**
	 * HomePage runs Integer.parseInt on this id for record tasks, so there it must be a decimal
	 * integer.
	 */
	private String solutionTaskId;
	private String status; // 0 未完成
	private String taskName;
	private String type; // 1 运动 3 记录 其他 饮食
	private String userId;

	public String getCon() {
		return con;
	}

	public void setCon(String con) {
		this.con = con;
	}

	public Contents getContents() {
		return contents;
	}

	public void setContents(Contents contents) {
		this.contents = contents;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPatientSolutionId(String patientSolutionId) {
		this.patientSolutionId = patientSolutionId;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getSolutionTaskId() {
		return solutionTaskId;
	}

	public void setSolutionTaskId(String solutionTaskId) {
		this.solutionTaskId = solutionTaskId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 任务内容：记录类型、执行时间、运动目标
	 */
	public class Contents {

		private String recordType;
		private String type;
		private String time;
		private String sportGoalType;
		/**
		 * Kept as a string; HomePage accepts it only when it is non-empty and all digits, e.g. "3"
		 * but not "2.5" or "-1".
		 */
		private String sportGoalValue;

		public void setRecordType(String recordType) {
			this.recordType = recordType;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setSportGoalType(String sportGoalType) {
			this.sportGoalType = sportGoalType;
		}

		public String getSportGoalValue() {
			return sportGoalValue;
		}

		public void setSportGoalValue(String sportGoalValue) {
			this.sportGoalValue = sportGoalValue;
		}
	}
}
