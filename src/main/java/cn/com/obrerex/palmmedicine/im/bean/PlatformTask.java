/*
 * Serializable task record whose ints maxDay, taskType and currentDay start at 0 until set.
 */
package cn.com.obrerex.palmmedicine.im.bean;

import java.io.Serializable;

public class PlatformTask implements Serializable {

	public String title;
	public String desc;
	public String award;
	public int maxDay;
	public int taskType;
	public int currentDay;
	public String awardAddtional;
	public String awardDesc;

}
