/*
 * Holds values shared across the app: plan ids, avatar photo location, plan-state colours, page
 * size and a default date.
 */
package cn.com.obrerex.palmmedicine.config;

import android.graphics.Color;

public class Constant {
	
	 public static final String plan_id_1 = "14";
	 public static final String plan_id_2 = "15";
	/**
	 * Computed from LogicFace.SD_PATH when Constant initializes, giving "test/PHOTO"; changing
	 * SD_PATH later leaves this unchanged.
	 */
	public static final String PATH_TAKE_AVATAR = LogicFace.SD_PATH
			+ "/PHOTO";
	public static final String FILE_TAKE_AVATAR = "temp_avatar";
	
	/**
	 * Color.parseColor turns each "#RRGGBB" into an opaque ARGB int at class load.
	 */
	public static  int color_plan_state_doing =  Color.parseColor("#57B678");
	public static  int color_plan_state_stoping =  Color.parseColor("#E89770");
	public static  int color_plan_state_un_useing=  Color.parseColor("#EDA6A5");
	public static  int color_plan_state_ended=  Color.parseColor("#E89770");
	public static  int color_plan_state_commented =  Color.parseColor("#57B678");
	//选择计划
	public static  int coloe_select =  Color.parseColor("#2E9856");
	
	public static final int PAGE_SIZE = 10 ;
	
	public static String date_default = "1975-07-15";
}
