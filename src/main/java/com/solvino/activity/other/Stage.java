/*
 * Holds a start and end time as longs and prints both through DateUtil's changeTime2Str.
 */
package com.solvino.activity.other;

import cn.com.obrerex.palmmedicine.utils.tool.DateUtil;

public class Stage {
	// 起止时间
	public long start;
	public long end;

	@Override
	public String toString() {
		return "start："+DateUtil.changeTime2Str(start) + "；end："+DateUtil.changeTime2Str(end)+"；";
	}
}
