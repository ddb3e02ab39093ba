/*
 * Maps a 0–100 score to display resources: a localized label, color ints and drawable ids. The
 * degree-based methods use four bands: 0–20, 21–50, 51–80, and a final else that takes everything
 * else. The index-based methods use three bands, 0–32, 33–65 and 66–100, and return -1 outside
 * 0–100. The array lookups take a raw index and throw ArrayIndexOutOfBoundsException when it is
 * out of range.
 */
package com.fennotra.workframe.utils;

import android.content.Context;

import com.fennotra.workframe.R;

public class Convert {
	/**
	 * Indexed by zero-based month, so 0 gives "Jan" and 11 gives "Dec".
	 */
	private static String[] abbreviation ={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec" };
	/**
	 * colors and circelBackgrounds share the order orange, blue, green, yellow, so one index picks
	 * a matching color and circle.
	 */
	private static int[] colors ={R.color.orange,R.color.blue,R.color.green,R.color.yellow};
	private static int[] circelBackgrounds ={R.drawable.img_orange_circle,R.drawable.img_blue_circle,R.drawable.img_green_circle,R.drawable.img_yellow_circle};

	/**
	 * The final else also catches negatives and values above 100, so degree -5 gets the same
	 * health_index_health label as 95.
	 */
	public static String getStr(Context cxt,int degree) {

		if (degree >= 0 && degree < 21) {// 需要改善
			return cxt.getResources().getString(R.string.health_index_improve);
		} else if (degree >= 21 && degree < 51) {// 需要关注
			return cxt.getResources().getString(R.string.health_index_notice);
		} else if (degree >= 51 && degree < 81) {// 亚健康

			return cxt.getResources().getString(R.string.health_index_sub_health);
		} else {// 健康
			return cxt.getResources().getString(R.string.health_index_health);

		}
	}
	/**
	 * Uses the same bands as getStr: orange, yellow, green, then blue for everything above 80 or
	 * below 0.
	 */
	public static int getPopBackgroud(Context cxt,int degree){
		if (degree >= 0 && degree < 21) {// 需要改善
			return R.drawable.pop_chart_orange;
		} else if (degree >= 21 && degree < 51) {// 需要关注
			return R.drawable.pop_chart_yellow;
		} else if (degree >= 51 && degree < 81) {// 亚健康

			return R.drawable.pop_chart_green;
		} else {// 健康
			return R.drawable.pop_chart_blue;

		}
	}
	/**
	 * Left-pointing variant of getPopBackgroud with identical banding.
	 */
	public static int getPopBackgroudLeft(Context cxt,int degree){
		if (degree >= 0 && degree < 21) {// 需要改善
			return R.drawable.pop_chart_orange_left;
		} else if (degree >= 21 && degree < 51) {// 需要关注
			return R.drawable.pop_chart_yellow_left;
		} else if (degree >= 51 && degree < 81) {// 亚健康

			return R.drawable.pop_chart_green_left;
		} else {// 健康
			return R.drawable.pop_chart_blue_left;

		}
	}

	/**
	 * month must be 0–11, or the lookup throws.
	 */
	public static String getAbbreviation(int month){
		return abbreviation[month];
	}
	
	/**
	 * Same four bands as getStr, resolved to a color int instead of a string.
	 */
	public static int getColorDegree(Context cxt,int degree) {
		if (degree >= 0 && degree < 21) {// 需要改善
			return cxt.getResources().getColor(R.color.orange);
		} else if (degree >= 21 && degree < 51) {// 需要关注
			return cxt.getResources().getColor(R.color.yellow);
		} else if (degree >= 51 && degree < 81) {// 亚健康

			return cxt.getResources().getColor(R.color.green);
		} else {// 健康
			return cxt.getResources().getColor(R.color.blue);

		}

	}
	
	
	/**
	 * For example, 40 falls in 33–65 and gives the green background; 101 or -1 falls through.
	 */
	public static int getProBarColorIndex(Context cxt, int index) {
		if (index >= 0 && index < 33) {
			return R.drawable.progress_bg_yellow;
		} else if (index >= 33 && index < 66) {
			return R.drawable.progress_bg_green;
		} else if (index >=66 && index <= 100) {
			return R.drawable.progress_bg_orange;
		} 
		// -1 is not a resource id, so callers must check for it before using the result.
		return -1;

	}
	public static int getTxtIndex(Context cxt, int index) {
		if (index >= 0 && index < 33) {
			return R.drawable.img_low;
		} else if (index >= 33 && index < 66) {
			return R.drawable.img_normal;
		} else if (index >=66 && index <= 100) {
			return R.drawable.img_severity;
		} 
		return -1;

	}
	/**
	 * Same three bands as getProBarColorIndex, with matching yellow, green and orange.
	 */
	public static int getPointer(Context cxt, int index) {
		if (index >= 0 && index < 33) {
			return R.drawable.img_mark_yellow;
		} else if (index >= 33 && index < 66) {
			return R.drawable.img_mark_green;
		} else if (index >=66 && index <= 100) {
			return R.drawable.img_mark_orange;
		} 
		return -1;

	}
	
	/**
	 * color indexes the colors array, so it must be 0–3.
	 */
	public static int getColorIndex(Context cxt,int color){
		return cxt.getResources().getColor(colors[color]);
		
	}
	public static int getCircelBackground(int circelBackground){
		return circelBackgrounds[circelBackground];
	}
}
