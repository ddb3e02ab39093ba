/*
 * Holds the base path that Constant joins with "/PHOTO".
 */
package cn.com.obrerex.palmmedicine.config;

public class LogicFace {
	
	public static String SD_PATH = "test";
}
