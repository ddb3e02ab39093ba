/*
 * Keeps the logged-in user's name, password and id, plus three yes/no flags (test submitted, has
 * plan, first login), in one SharedPreferences file opened in multi-process mode. A single
 * instance, created from the first context given to getInstance, owns that file. Each setter edits
 * and commits at once, and each getter falls back to "" or false when the key was never written.
 */
package cn.com.obrerex.palmmedicine.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserCache {
	private static UserCache instance;
	private SharedPreferences preferences;
	private Context context;

	private UserCache(Context context) {
		this.context = context;
		// The file is opened only when a context is given; getSharedPreferences repeats the same
		// lazy open.
		if (preferences == null && context != null) {
			preferences = context.getSharedPreferences("meicine_zkkj_test", Context.MODE_MULTI_PROCESS);
		}
	}

	/**
	 * 获取SharedPreferences
	 */
	public SharedPreferences getSharedPreferences() {
		if (preferences == null && context != null) {
			preferences = context.getSharedPreferences("meicine_zkkj_test", Context.MODE_MULTI_PROCESS);
		}
		return preferences;

	}

	public static UserCache getInstance(Context context) {
		// Only the first context passed is kept; later calls return the existing instance and
		// ignore their argument.
		if (instance == null) {
			instance = new UserCache(context);
		}
		return instance;
	}

	public void save(String pw, String user, String userId) {

		SharedPreferences.Editor editor = preferences.edit();
		// Null or empty arguments are skipped, leaving the stored value as it was; e.g. save("",
		// "name", null) changes only user.
		if (!TextUtils.isEmpty(pw))
			editor.putString("pw", pw);
		if (!TextUtils.isEmpty(user))
			editor.putString("user", user);
		if (!TextUtils.isEmpty(userId))
			editor.putString("userId", userId);
		editor.commit();

	}

	/**
	 * 是否提交测评，过了业务流程
	 * 
	 */
	public void saveTest(boolean isCommitTest) {

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isCommitTest", isCommitTest);
		editor.commit();

	}

	/**
	 * 是否提交测评，过了业务流程
	 * 
	 */
	public boolean getIsTest() {

		return preferences.getBoolean("isCommitTest", false);

	}
	/**
	 * 是否已经建立方案
	 * 
	 */
	public void saveHasPlan(boolean hasPlan) {
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("hasPlan", hasPlan);
		editor.commit();
		
	}
	/**
	 * 是否是处于登录后的首次登录
	 * 
	 */
	public void saveFromFirstLogin(boolean isFirstLogin) {
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstLogin", isFirstLogin);
		editor.commit();
		
	}
	/**
	 * 是否是处于登录后的首次登录
	 * 
	 */
	public boolean isFromFirstLogin() {
		
		return preferences.getBoolean("isFirstLogin", false);
		
	}
	/**
	 * 是否已经建立方案
	 * 
	 */
	public boolean hasPlan() {
		
		return preferences.getBoolean("hasPlan", false);
		
	}

	public String getUser() {
		return preferences.getString("user", "");
	}

	public String getUserId() {
		return preferences.getString("userId", "");
	}

	public String getPassWord() {
		return preferences.getString("pw", "");
	}

	public void clear() {
		// Overwrites the three credentials with empty strings instead of removing them, which
		// reads back the same as the getters' default. The hasPlan, isCommitTest and isFirstLogin
		// flags are left untouched.
		preferences.edit().putString("user", "").putString("pw", "").putString("userId", "").commit();
	}

}
