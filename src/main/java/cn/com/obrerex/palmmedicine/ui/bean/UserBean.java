package cn.com.obrerex.palmmedicine.ui.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public class UserBean implements Serializable{
	
	public String name;

	public String userId;
	
	public String headPict;
	
	public String solutionId;
	public String patientSolutionId;

	
	public UserBean()
	{
		
	}
	
	/**
	 * A null object leaves every field null. solutionId and patientSolutionId are optional, but
	 * userId, name and headPict are required: getString throws JSONException when one is absent,
	 * and the catch leaves later fields null.
	 */
	public UserBean(JSONObject jsonObj)
	{
		if(jsonObj != null)
		{
			try {
				if(jsonObj.has("patientSolutionId"))
				{
					this.patientSolutionId = jsonObj.getString("patientSolutionId");
				}
				
				if(jsonObj.has("solutionId"))
				{
					this.solutionId = jsonObj.getString("solutionId");
				}
				// Order matters: if userId is missing, name and headPict are not read either, and
				// the object keeps only the optional ids.
				this.userId = jsonObj.getString("userId");
				this.name = jsonObj.getString("name");
				this.headPict = jsonObj.getString("headPict");			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * @return the headPict
	 */
	public String getHeadPict() {
		return headPict;
	}

	/**
	 * @param headPict the headPict to set
	 */
	public void setHeadPict(String headPict) {
		this.headPict = headPict;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the solutionId
	 */
	public String getSolutionId() {
		return solutionId;
	}

	/**
	 * @param solutionId the solutionId to set
	 */
	public void setSolutionId(String solutionId) {
		this.solutionId = solutionId;
	}

	/**
	 * @return the patientSolutionId
	 */
	public String getPatientSolutionId() {
		return patientSolutionId;
	}

	/**
	 * @param patientSolutionId the patientSolutionId to set
	 */
	public void setPatientSolutionId(String patientSolutionId) {
		this.patientSolutionId = patientSolutionId;
	}
	

}
