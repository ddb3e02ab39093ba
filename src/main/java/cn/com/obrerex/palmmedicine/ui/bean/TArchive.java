/*
 * Builds an archive record from a JSONObject. The constructor copies profile, date, fee and
 * blood-difference fields into private members and turns the "result" array into a list of
 * ArchiveResult entries. Missing keys fall back to org.json defaults rather than making
 * construction throw. After that the object is a plain holder, read and replaced through getters
 * and setters.
 */
package cn.com.obrerex.palmmedicine.ui.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 档案对象
 */

public class TArchive {

	/**
	 * Created eagerly, so the JSON constructor can add to it and the no-argument constructor
	 * leaves an empty list rather than null.
	 */
	private List<ArchiveResult> mArchiveResultList = new ArrayList<TArchive.ArchiveResult>();

	public List<ArchiveResult> getmArchiveResultList() {
		return mArchiveResultList;
	}

	/**
	 * Replaces the list reference, so later changes to the caller's list show through this object.
	 */
	public void setmArchiveResultList(List<ArchiveResult> mArchiveResultList) {
		this.mArchiveResultList = mArchiveResultList;
	}

	private String sex;
	private String getLifeValue;
	private String solutionName;
	private String endDate;
	private String beginDate;
	private String period;// 档案执行周期（天数）

	private String getFee;
	private String city;
	/**
	 * Filled with optInt, so a missing or non-numeric value becomes 0.
	 */
	private int lowBloodDiff;
	private int highBloodDiff;
	private String age;
	private String province;
	private String userName;
	private String solutionCompDegree;

	public TArchive() {
		super();
	}

	public TArchive(JSONObject res) {
		super();

		age = res.optString("age");
		beginDate = res.optString("beginDate");
		city = res.optString("city");
		endDate = res.optString("endDate");
		getFee = res.optString("getFee");
		getLifeValue = res.optString("getLifeValue");
		highBloodDiff = res.optInt("highBloodDiff");
		lowBloodDiff = res.optInt("lowBloodDiff");
		// optJSONArray yields null when the key is absent or not an array, and the check below
		// then leaves the result list empty.
		JSONArray results = res.optJSONArray("result");
		if (results != null) {
			for (int i = 0; i < results.length(); i++) {
				// A JSONException on one element is printed and that element is skipped, so the
				// loop carries on and the list keeps the other entries in order. For example, if
				// element 1 of 3 fails, the list holds elements 0 and 2.
				try {
					mArchiveResultList.add(new ArchiveResult((JSONObject) results.get(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// solutionName is never read from the JSON, so it stays null unless setSolutionName is
		// called.
		period = res.optString("period");
		province = res.optString("province");
		sex = res.optString("sex");
		solutionCompDegree = res.optString("solutionCompDegree");
		userName = res.optString("userName");
	}

	/**
	 * Non-static inner class whose private fields have no accessors, so only code within TArchive
	 * can read them. The constructor above binds each entry to the enclosing TArchive.
	 */
	public class ArchiveResult {
		private int archiveResultId;// 档案结果Id
		private String keywords;// 关键字
		private String type;// 关键字类型
		private float passRate;// 通过率

		public ArchiveResult(JSONObject res) {
			super();
			archiveResultId = res.optInt("archiveResultId");
			keywords = res.optString("keywords");
			type = res.optString("type");
			// optDouble returns NaN when the key is missing or not numeric, and the float cast
			// keeps NaN, so test with Float.isNaN rather than comparing to 0.
			passRate = (float) res.optDouble("passRate");
		}

	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getGetLifeValue() {
		return getLifeValue;
	}

	public void setGetLifeValue(String getLifeValue) {
		this.getLifeValue = getLifeValue;
	}

	public String getSolutionName() {
		return solutionName;
	}

	public void setSolutionName(String solutionName) {
		this.solutionName = solutionName;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getGetFee() {
		return getFee;
	}

	public void setGetFee(String getFee) {
		this.getFee = getFee;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getLowBloodDiff() {
		return lowBloodDiff;
	}

	public void setLowBloodDiff(int lowBloodDiff) {
		this.lowBloodDiff = lowBloodDiff;
	}

	public int getHighBloodDiff() {
		return highBloodDiff;
	}

	public void setHighBloodDiff(int highBloodDiff) {
		this.highBloodDiff = highBloodDiff;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSolutionCompDegree() {
		return solutionCompDegree;
	}

	public void setSolutionCompDegree(String solutionCompDegree) {
		this.solutionCompDegree = solutionCompDegree;
	}

}
