/*
 * Shared mutable static strings, each empty until some code assigns it.
 */
package com.solvino.activity;

public class Constant {
	//点击选中的年，月，日
    public static String click_year = "";
    public static String click_month = "";

    public static String click_day = "";

}
