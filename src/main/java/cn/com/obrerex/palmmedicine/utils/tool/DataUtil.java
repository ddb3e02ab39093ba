/*
 * Arithmetic helpers: float addition through BigDecimal, division rounded to a fixed number of
 * decimals, a calorie figure and half-up rounding to int. The division helpers format the quotient
 * and parse it back, so rounding follows DecimalFormat.
 */
package cn.com.obrerex.palmmedicine.utils.tool;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DataUtil {

	/*
	 *  相关类型转换工具类，这里封装了计算相关转换
	 */
	
	/**
	 * 加法
	 * 
	 * @return 相加的结果
	 */
	public double getFloatAdd(float value1, float value2) {
		// new BigDecimal(float) takes each float's exact binary value, so 0.1f + 0.2f gives about
		// 0.30000000447, not 0.3.
		BigDecimal b1 = new BigDecimal(value1);
		BigDecimal b2 = new BigDecimal(value2);
		return b1.add(b2).doubleValue();

	}
	
	/**
	 * 这是保留两位小数的除法
	 */
	public static float getFloat_2(float bm, float bc) {
		
		float jsjg = bm / bc;

		// DecimalFormat rounds half-even by default, and US symbols keep "." as the separator so
		// parseFloat accepts it; for example, 10 / 3 formats as "3.33" and parses to 3.33f.
		DecimalFormat fs = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		String g = fs.format(jsjg);

		return Float.parseFloat(g);

	}
	
	public static float getFloat_3(float bm, float bc) {
		
		float jsjg = bm / bc;

		DecimalFormat fs = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
		String g = fs.format(jsjg);

		return Float.parseFloat(g);

	}
	public static float getFloat_5(float bm, float bc) {
		
		float jsjg = bm / bc;

		DecimalFormat fs = new DecimalFormat("0.00000", new DecimalFormatSymbols(Locale.US));
		String g = fs.format(jsjg);

		return Float.parseFloat(g);

	}
	
	/**
	 * 保留一位小数的除法
	 */
	public static float getFloat_1(float bm, float bc) {

		float jsjg = bm / bc;

		DecimalFormat fs = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
		String g = fs.format(jsjg);

		return Float.parseFloat(g);

	}
	
	/**
	 * 减少热量
	 */
	public static int getFloat_kll(float csl, int tz){
		// For example, tz 60 and csl 50 give about 60 * 0.1355 * 0.5 = 4.065, and the cast
		// truncates this to 4.
		String jsjg = String.valueOf(tz * 0.1355 * (csl / 100.0f));
		String g = subZeroAndDot(jsjg);
		
		return (int) Double.parseDouble(g);
	}
	
	/**
	 * 去掉多余的零
	 */
	public static String subZeroAndDot(String s){
		// Only strings with a dot after the first character change: "12.500" becomes "12.5", and
		// "3.000" becomes "3." and then "3". "100" and ".5" stay as they are.
		if(s.indexOf(".") > 0){
			s = s.replaceAll("0+?$", "");
			s = s.replaceAll("[.]$", "");
		}
		return s;
	}
	
	/**
	 * 四舍五入
	 */
	public static int getRounded(float f){
		 // HALF_UP rounds ties away from zero: 2.5f gives 3 and -2.5f gives -3.
		 return new BigDecimal(f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
	}
	
}
