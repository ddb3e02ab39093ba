/*
 * Keeps one shared list of open activities in the order they were added. The list is used to close
 * the screens above a given one, or all of them. Every method that reads or changes the list holds
 * the lock on the single instance. That includes the static finishToActivity, which synchronizes
 * on it explicitly.
 */
package cn.com.obrerex.palmmedicine.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面管理：记下打开的界面（按打开顺序），用于关闭界面和退出应用
 */
public class AppActivityManager {
	private static AppActivityManager instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	private AppActivityManager() {
	}

	public static synchronized AppActivityManager getInstance() {
		if (instance == null) {
			instance = new AppActivityManager();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		// 去掉已经关闭的界面（用finish()直接关闭的不经过finishActivity）
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).isFinishing()) {
				activities.remove(i);
			}
		}
		// Null and an activity already in the list are ignored, so each activity appears at most
		// once.
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * 关闭界面并移出记录
	 */
	public synchronized void finishActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 关闭打开在clazz界面之后（之上）的所有界面，clazz界面本身保留；没有clazz界面时不做处理
	 */
	public static void finishToActivity(Class<?> clazz) {
		AppActivityManager manager = getInstance();
		synchronized (manager) {
			int index = -1;
			// Searching from the end finds the most recent open instance. With A, B, C, D and the
			// class of B, index is 1, so D and then C are removed and finished.
			for (int i = manager.activities.size() - 1; i >= 0; i--) {
				Activity activity = manager.activities.get(i);
				if (activity.getClass() == clazz && !activity.isFinishing()) {
					index = i;
					break;
				}
			}
			if (index < 0) {
				return;
			}
			while (manager.activities.size() > index + 1) {
				Activity activity = manager.activities.remove(manager.activities.size() - 1);
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * 退出应用：关闭所有界面
	 */
	public synchronized void appExit(Context context) {
		// Screens are finished from the top of the stack down.
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
