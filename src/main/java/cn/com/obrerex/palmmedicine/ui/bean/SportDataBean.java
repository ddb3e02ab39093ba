/*
 * Holds sport data in two lists plus a locale string. logList holds Items entries with a date,
 * time, title and movement type code. sportsRecordList holds SportsRecordList entries with an
 * intensity code, movement type code, date and an int result; movementTypeCode is the only field
 * the two entry types share.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import java.util.List;

public class SportDataBean {
	/**
	 * Both lists are null until set, and the accessors pass the caller's list reference straight
	 * through.
	 */
	private List<Items>  logList;
	private List<SportsRecordList>  sportsRecordList;
	private String locale;

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public List<Items> getLogList() {
		return logList;
	}
	public void setLogList(List<Items> logList) {
		this.logList = logList;
	}
	public List<SportsRecordList> getSportsRecordList() {
		return sportsRecordList;
	}
	public void setSportsRecordList(List<SportsRecordList> sportsRecordList) {
		this.sportsRecordList = sportsRecordList;
	}
	
	/**
	 * The entry classes are non-static, so entries are built through a SportDataBean instance, as
	 * in data.new Items().
	 */
	public class Items{
		private String  actionDate ;
		private String  actionTime;
		private String  title;
		private String  movementTypeCode;
		public String getMovementTypeCode() {
			return movementTypeCode;
		}
		public void setMovementTypeCode(String movementTypeCode) {
			this.movementTypeCode = movementTypeCode;
		}
		public String getActionDate() {
			return actionDate;
		}
		public void setActionDate(String actionDate) {
			this.actionDate = actionDate;
		}
		public String getActionTime() {
			return actionTime;
		}
		public void setActionTime(String actionTime) {
			this.actionTime = actionTime;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
	}
	public class SportsRecordList{
		private String exerciseIntensityCode;
		private String movementTypeCode;
		private String recordDate;
		/**
		 * The only int field in this file: an unset value reads as 0, so 0 cannot tell an absent
		 * result from a zero one.
		 */
		private int recordResult;
		public String getExerciseIntensityCode() {
			return exerciseIntensityCode;
		}
		public void setExerciseIntensityCode(String exerciseIntensityCode) {
			this.exerciseIntensityCode = exerciseIntensityCode;
		}
		public String getMovementTypeCode() {
			return movementTypeCode;
		}
		public void setMovementTypeCode(String movementTypeCode) {
			this.movementTypeCode = movementTypeCode;
		}
		public String getRecordDate() {
			return recordDate;
		}
		public void setRecordDate(String recordDate) {
			this.recordDate = recordDate;
		}
		public int getRecordResult() {
			return recordResult;
		}
		public void setRecordResult(int recordResult) {
			this.recordResult = recordResult;
		}
	}
}
