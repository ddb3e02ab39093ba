/*
 * Keeps one sports record's values in static fields, so all instances and callers share a single
 * copy.
 */
package cn.com.obrerex.palmmedicine.ui.sports;

import cn.com.obrerex.palmmedicine.utils.tool.DateUtil;
import cn.com.obrerex.palmmedicine.widgets.view.line.LineView;

import java.util.List;

public class SportsBean {

	public static String date;
	public static long step;
	public static float heat;
	public static float heat_use;
	public static long time;
	public static String taskTraceId;
	public static int isComp;
	public static String mbxx;
	public static List<LineView.Point> listPoints;
	public static List<String[]> PointList;
	public static String num_start;
	public static int weight;

	/**
	 * Writes the shared static date, replacing the value every reader sees.
	 */
	public SportsBean(long time) {
		SportsBean.date = DateUtil.changeTime2Str(time);
	}
	
	public SportsBean() {
	}

}
