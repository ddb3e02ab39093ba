/*
 * Holds a test result as three int progress values and a set of string risk, status and score
 * fields, with a toString that labels each value in Chinese.
 */
package cn.com.obrerex.palmmedicine.im.bean;

import java.io.Serializable;

/**
 * @description 测试结果
 * 
 */
public class TestResult implements Serializable {

	/**
	 * The three progress ints default to 0 until assigned; the string fields stay null and print
	 * as "null".
	 */
	public int progress_hurt;// 脏器
	public int progress_bfz;// 并发症
	public int progress_cost;// 经济

	public String type_danger_rest;// 作息
	public String type_danger_sport;// 运动
	public String type_danger_eat;// 饮食
	public String type_danger_weight;// 肥胖
	public String type_danger_sale;// 食盐
	public String type_danger_drink;// 喝酒
	public String type_danger_smoke;// 抽烟

	public String status_sport_time;// 运动
	public String status_eat;// 饮食
	public String status_lift;// 生活
	public String status_weight;// 体重

	public String status_healthy_exponent;// 健康指数
	public String same_age_compare;// 同年龄比较
	public String score;// 分数

	@Override
	public String toString() {
		// Joins every field in declaration order with ":" after each label and ";" after each
		// value, so a fresh object starts "靶器官器官损害:0;并发症:0;花费:0;".
		return "靶器官器官损害:" + progress_hurt + ";" + "并发症:" + progress_bfz + ";"
				+ "花费:" + progress_cost + ";" + "作息不合理:" + type_danger_rest
				+ ";" + "运动不足:" + type_danger_sport + ";" + "饮食危险:"
				+ type_danger_eat + ";" + "肥胖危险:" + type_danger_weight + ";"
				+ "食盐过量:" + type_danger_sale + ";" + "喝酒:" + type_danger_drink
				+ ";" + "抽烟:" + type_danger_smoke + ";" + "运动:"
				+ status_sport_time + ";" + "饮食:" + status_eat + ";" + "生活:"
				+ status_lift + ";" + "体重:" + status_weight + ";" + "健康指数:"
				+ status_healthy_exponent + ";" + "同年龄比较:" + same_age_compare
				+ ";" + "分数:" + score + ";";
	}

}
