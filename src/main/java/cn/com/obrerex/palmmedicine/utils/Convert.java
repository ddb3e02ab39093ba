/*
 * Static helpers that turn health readings, band indexes and server codes into display resources,
 * localized strings and chart scores. The same score bands come back in several methods: 0–20,
 * 21–50, 51–80 and anything else for health indexes, and 0–32, 33–65 and 66–100 for progress
 * indexes. Some methods resolve a color or string through the Context, while others return a raw
 * resource ID the caller must resolve. The private static arrays are shared lookup tables indexed
 * directly by the caller's argument. The score methods map each measurement band onto a
 * straight-line segment so that bar charts get comparable lengths.
 */
package cn.com.obrerex.palmmedicine.utils;

import android.content.Context;
import android.content.res.Resources;

import cn.com.obrerex.palmmedicine.R;

public class Convert {
	/**
	 * Indexed from zero, so getAbbreviation(0) gives "Jan". An index outside 0–11 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String[] abbreviation = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct","Nov", "Dec" };
	/**
	 * Color resource IDs looked up by position in getColorIndex.
	 */
	private static int[] colors={R.color.orange,R.color.blue,R.color.green,R.color.yellow};
	private static int[] circelBackgrounds={R.drawable.img_orange_circle,R.drawable.img_blue_circle,R.drawable.img_green_circle,R.drawable.img_yellow_circle};
	/**
	 * Positions 0, 1 and 2 are the finished, not-finished and next icons chosen by getState.
	 */
	private static int[] states={R.drawable.img_finish,R.drawable.img_nofinish,R.drawable.img_next};
	
	
	public static String getDegree2Str(Context cxt,int degree){
		// Negative degrees fall through every range into the last branch, so -5 yields
		// health_index_health just as 90 does.
		if(degree>=0&&degree<21){
			return  cxt.getResources().getString(R.string.health_index_improve);
		}
		else if(degree>=21&&degree<51){
			return cxt.getResources().getString(R.string.health_index_notice);
		}
		else if(degree>=51&&degree<81){
			return cxt.getResources().getString(R.string.health_index_sub_health);
		}
		else{
			return cxt.getResources().getString(R.string.health_index_health);
		}
		
	}

	public static String getAbbreviation(int month) {
		return abbreviation[month];
	}
	
	/**
	 * 获取颜色值：橙色（0~20）、黄色（21~50）、绿色（51~80）、蓝色（其它）
	 * @param degree
	 * @return
	 */
	public static int getColorDegree(Context cxt,int degree){
		// Unlike the drawable helpers below, this returns a resolved color value, not a resource
		// ID. For example, 35 falls in 21–50 and gives the yellow color.
		if(degree>=0&&degree<21){
			return  cxt.getResources().getColor(R.color.orange);
		}
		else if(degree>=21&&degree<51){
			return cxt.getResources().getColor(R.color.yellow);
		}
		else if(degree>=51&&degree<81){
			return cxt.getResources().getColor(R.color.green);
		}
		else{
			return cxt.getResources().getColor(R.color.blue);
		}
	}
	
	/**
	 * 0~32 绿色319812，33~65 蓝色4bc3bf，66~100 绿色25b74a
	 * @param index
	 * @return
	 */
	public static int getProBarColorIndex(Context cxt,int index) {

		// Returns a drawable resource ID. Any index below 0 or above 100 gives -1, which the
		// caller must check before using it as a resource.
		if (index>=0 && index<33) {
			return R.drawable.progress_bg_archive_green_319812;
		} else if(index>=33 && index<66) {
			return R.drawable.progress_bg_archive_blue_4bc3bf;
		}
		else if (index>=66 && index<=100){
			return R.drawable.progress_bg_archive_green_25b74a;
		}
		else
		{
			return -1;

		}
	}
	public static int getTxtIndex(Context cxt,int index) 
	{
		// Uses the same three bands as getProBarColorIndex and the same -1 for out-of-range input.
		if (index>=0 && index<33) 
		{
			return R.drawable.img_low;
		} 
		else if (index>=33 && index<66) 
		{
			return R.drawable.img_normal;

		} 
		else if (index>=66 && index<=100) 
		{
			return R.drawable.img_severity;
		}
		return -1;
	}
	
	/**
	 * 设置箭头
	 * @param index
	 * @return
	 */
	public static int getPointer(Context cxt,int index) 
	{
		// Same bands as getTxtIndex, but the lowest band maps to the yellow marker and the highest
		// to the orange one.
		if (index>=0 && index<33) 
		{
			return R.drawable.img_mark_yellow;
		} 
		else if (index>=33 && index<66) 
		{
			return R.drawable.img_mark_green;

		} 
		else if (index>=66 && index<=100) 
		{
			return R.drawable.img_mark_orange;
		}
		return -1;
	}

	public static int getColorIndex(Context cxt,int color) {
		// The argument picks a position in colors, so it must be 0–3, and the result is a resolved
		// color value.
		return cxt.getResources().getColor(colors[color]);
	}

	public static int getCircelBackground(int circelBackground) {
	
		// Returns the drawable ID at that position, so the argument must be 0–3.
		// getCircelBackgrounds below returns the same thing.
		return  circelBackgrounds[circelBackground];
	}
	public static int getState(String state,int code) {
		// "CREATE" with code 2 gives the next icon, "CREATE" with any other code gives the
		// not-finished icon, and every other state gives the finished icon. A null state throws
		// NullPointerException.
		if(state.equals("CREATE")&&code==2){
			return states[2];
		}
		else if(state.equals("CREATE")){
			return states[1];
		}
		else {
			return states[0];
		}
		
	}
	//"状态（CREATE：运动提醒且未完成DONE:已完成）"
	public static int getStateTxtColor(Context cxt,String state) {
		// Only the exact "DONE" state is greyed out. Every other value, "CREATE" included, gets
		// black.
		if( state.equals("DONE")){
			return  cxt.getResources().getColor(R.color.gray_lightish);
		}
		else {
			 return cxt.getResources().getColor(R.color.black);
		}
	}
	/**
	 * 运动 强度码值
	 * @param cxt
	 * @param sportsIntensity
	 * @return  运动强度 001：轻度；002：中度；003：重度
	 */
	public static String getSportsIntensityCode(Context cxt,String sportsIntensity) {
		Resources res=cxt.getResources();
		String code="";
		// Compares against the localized resource strings, so the argument must be the displayed
		// label in the current language. A label with no match returns the empty string.
		if(sportsIntensity.equals(res.getString(R.string.mild))){
			code="001";
		}
		else if(sportsIntensity.equals(res.getString(R.string. moderate))){
			code="002";
		}
		else if(sportsIntensity.equals(res.getString(R.string. severe))){
			code="003";
		}
		return code;
	}
	/**
	 * 运动类型 
	 * @param cxt
	 * @param sportsIntensity
	 * @return 运动类型   001步行；002跑步；003游泳;004太极;005跳舞;006羽毛球;007瑜伽；008骑行；009健身操；010乒乓球；011其它;012网球
	 */
	public static String getSportsTypeCode(Context cxt,String sportsIntensity) {
		Resources res=cxt.getResources();
		String code="";
		
		// Checked in order against each localized sport label. The first equal label wins, and an
		// unmatched label returns "".
		if(sportsIntensity.equals(res.getString(R.string. sports_walk))){
			code="001";
		}
		else if(sportsIntensity.equals(res.getString(R.string. sports_running))){
			code="002";
		}
		else if(sportsIntensity.equals(res.getString(R.string. sports_swimming))){
			code="003";
		}
		else if(sportsIntensity.equals(res.getString(R.string. sports_taiji))){
			code="004";
		}
		else if(sportsIntensity.equals(res.getString(R.string. sports_dance))){
			code="005";
		}
		else if(sportsIntensity.equals(res.getString(R.string. sports_badminton))){
			code="006";
		}
		else if(sportsIntensity.equals(res.getString(R.string. sports_yoga))){
			code="007";
		}
		else if(sportsIntensity.equals(res.getString(R.string. sports_bicycle))){
			code="008";
		}
		else if(sportsIntensity.equals(res.getString(R.string. sports_fitness))){
			code="009";
		}
		else if(sportsIntensity.equals(res.getString(R.string. sports_ping_pong))){
			code="010";
		}
		else if(sportsIntensity.equals(res.getString(R.string. sports_other))){
			code="011";
		}
		else if(sportsIntensity.equals(res.getString(R.string. sports_tennis))){
			code="012";
		}
		return code;
	}
	public static int getCircelBackgrounds(int circelBackground) {
		return circelBackgrounds[circelBackground];
	}
	
	/**
	 * 根据码值的到血压情况
	 * @param code
	 * @return
	 */
	public static  String getCaseBloodPressure(Context cxt,int code) {
		// Code 416 (ideal) ranks between 411 and 412, and any unknown code falls back to the
		// normal label.
		return code==411?getStr(cxt, R.string.low_little):code==416?getStr(cxt, R.string.ideal):code==412?getStr(cxt, R.string.normal):
			code==413?getStr(cxt, R.string.mild):code==414?getStr(cxt, R.string.moderate):code==415?getStr(cxt, R.string.severity):getStr(cxt, R.string.normal);
	}
	
	//通过码值总结血压情况，所以需要传进码值得到其值后，通过其值得到最终总结后的码值
	public static  int getCaseBloodPressureValue(Context cxt,int code) {
		// Takes an int and so is picked over the float overload below when called with an int
		// argument. It gives the 0–100 score for the same codes, so for example 416 gives 20 and
		// an unknown code gives 0.
		return code==411?0:code==416?20:code==412?40:
			code==413?60:code==414?80:code==415?100:0;
	}
	/**
	 * 根据中文血压情况，输出分数
	 * @param cxt
	 * @param code
	 * @return
	 */
	public static  int getCaseBloodPressureValue1(Context cxt,String code) {
		// Compares the displayed labels of getCaseBloodPressure, with "理想" scoring 20 and "重度"
		// scoring 100. Any label not listed scores 0.
		return code=="偏低"?0:code.equals("理想")?20:code.equals("正常")?40:
			code.equals("轻度")?60:code.equals("中度")?80:code.equals("重度")?100:0;
	}
	/**
	 * 根据血糖测量时间得到中文时间
	 * @param cxt
	 * @param code
	 * @return
	 */
	public static  String getBloodGlucoseMeasureTime(Context cxt,String code) {
		// "001" to "007" run from before breakfast to bedtime. Any other code, null included,
		// gives "" because the literal is the receiver of equals.
		return "001".equals(code)?getStr(cxt, R.string.measure_breakfast_before):"002".equals(code)?getStr(cxt, R.string.measure_breakfast_after):"003".equals(code)?
				getStr(cxt, R.string.measure_lunch_before):"004".equals(code)?getStr(cxt, R.string.measure_lunch_after):"005".equals(code)?getStr(cxt, R.string.measure_dinner_before):
					"006".equals(code)?getStr(cxt, R.string.measure_dinner_after):"007".equals(code)?getStr(cxt, R.string.measure_sleep):"";
	}
	
	
	public static  String getCaseBloodGlucose(Context cxt,int code) {
		// Code 421 is low, 423 is high, and 422 and any unknown code both read as normal.
		return code==422?getStr(cxt, R.string.normal):code==421?getStr(cxt, R.string.low_little):code==423?getStr(cxt, R.string.high):getStr(cxt, R.string.normal);
	}
	
	/**
	 * 体重
	 * @param cxt
	 * @param code
	 * @return
	 */
	public static  String getCaseWeight(Context cxt,int code) {
		// Codes 431–436 run from thin to super heavy. Unknown codes read as normal.
		return code==431?getStr(cxt, R.string.thin):code==432?getStr(cxt, R.string.normal):code==433?getStr(cxt, R.string.moderate):
			code==434?getStr(cxt, R.string.overweight):code==435?getStr(cxt, R.string.fat):code==436?getStr(cxt, R.string.superheavy):getStr(cxt, R.string.normal);
	}

	
	//体重分数
		public static float getCaseWeightValue(Context cxt,float value){
			// Each 10-unit band adds 14 points from its base, and inputs above 100 are clamped.
			// For example 45 gives 15 + 5 × 1.4 = 22, and 120 gives 86 + 10 × 1.4 = 100. Negative
			// input gives 0.
			return value>=0&&value<=40?(float)(value*0.35f):
				value>40&&value<=50?(float)(15f+(value-40)*1.4f):
				value>50&&value<=60?(float)(29f+(value-50)*1.4f):
				value>60&&value<=70?(float)(43f+(value-60)*1.4f):
				value>70&&value<=80?(float)(57f+(value-70)*1.4f):
				value>80&&value<=90?(float)(72f+(value-80)*1.4f):
				value>90?(float)(86f+((value>=100?100:value)-90)*1.4f):0;
		}
		
		/*
		 *早餐前血糖分数，
		 *血糖：>=0 <3.9 , R.color.blue
		 * >=3.9 <6.2, R.color.green
		 * >=6.2, R.color.orange，超过33按33计
		 */
		public static  int getCaseBloodGlucoseValueBreakfastBefore(Context cxt,float value) {
			// The three bands score 0–50, 50–100 and 100 upward, and readings above 33 are clamped
			// to 33. For example 5.0 gives (int)(50 + 1.1 × 21.7) = 73. Negative input gives 0.
			return value>=0&&value<3.9f?(int) (value*13.1f):value>=3.9f&&value<6.2f?(int) (50f+(value-3.9)*21.7f):value>=6.2f?(int) (100f+((value>33f?33f:value)-6.2)*1.67f):0;
		}
		/**
		 * 空腹前以外的血糖分数
		 * @param cxt
		 * @param value
		 * @return
		 */
		public static  int getCaseBloodGlucoseValueOther(Context cxt,float value) {
			// Same shape as the before-breakfast score, with break points at 4.4 and 11.2. For
			// example 8.0 gives (int)(50 + 3.6 × 7.3) = 76, and 40 is clamped to 33, giving 150.
			return value>=0&&value<4.4f?(int) (value*11.3f):value>=4.4&&value<11.2f?(int) (50f+(value-4.4)*7.3f):value>=11.2f?(int) (100f+((value>33f?33f:value)-11.2)*2.3f):0;
		}
		
		/**
		 * 早餐前血糖分数颜色
		 * @param cxt
		 * @param value
		 * @return
		 */
		public static  int getCaseBloodGlucoseColorBreakfastBefore(Context cxt,float value) {
			// Returns a color resource ID, not a resolved color, and the bands match
			// getCaseBloodGlucoseValueBreakfastBefore. Negative input gives white.
			return value>=0&&value<3.9f?R.color.blue:value>=3.9f&&value<6.2f?R.color.green:value>=6.2f?R.color.orange:R.color.white;
		}
		/**
		 * 空腹前以外的血糖分数颜色
		 * @param cxt
		 * @param value
		 * @return
		 */
		public static  int getCaseBloodGlucoseColorOther(Context cxt,float value) {
			return value>=0&&value<4.4f?R.color.blue:value>=4.4f&&value<11.2f?R.color.green:value>=11.2f?R.color.orange:R.color.white;
		}
	

		public static float getCaseBloodGlucoseValue(Context cxt,float value) {
			// Each 1.0 step from 4 to 7 adds 25 points, and readings of 8 or more are clamped. For
			// example 4.5 gives 37.5, and 9 gives 100 + 1 × 20 = 120.
			return value>=0&&value<4.0f?(float) (value*6.25f):
				value>=4.0f&&value<5.0f?(float) (25f+(value-4.0f)*25f):
				value>=5.0f&&value<6.0f?(float) (50f+(value-5f)*25f):
				value>=6.0f&&value<7.0f?(float) (75f+(value-6f)*25f):
				value>=7.0f?(float) (100f+((value>=8f?8:value)-7f)*20f):0;
		}
                                           
         //血压得到分数，返回右边条形分数
		//收缩压无异常上限120，下限90
		/**
		 * 收缩压分数
		 */
		public static int getCaseBloodPressureValue(Context cxt,float value) {
			// Systolic score: 90 and 120 are the normal limits, and each later 20-mmHg band adds
			// 20 points. For example 130 gives 40 + 10 = 50, and 200 gives (int)(100 + 20 / 120 ×
			// 16) = 102. Values of 999 or more, or below 0, give 0.
			return value>=0&&value<90?(int) (value*0.2f):value>=90&&value<120?(int) (20f+(value-90)*0.6f):
				value>=120&&value<140?(int) (40f+(value-120)):value>=140&&value<160?(int) (60f+(value-140f)):value>=160&&value<180f?(int) (80f+(value-160f)):
					value>=180&&value<999f?(int) (100f+ (value-180f)/120*16f):0;
		}
		/**
		 * 舒张压分数
		 * @param cxt
		 * @param value
		 * @return
		 */
		public static int getCaseBloodPressureValue_lows(Context cxt,float value) {
			// Diastolic score with break points at 60, 80, 90, 100 and 110. For example 85 gives
			// 40 + 5 × 2 = 50, and 200 gives 100 + 90 / 90 × 16 = 116.
			return value>=0&&value<60?(int) (value*0.33f):value>=60&&value<80?(int) (20f+((value-60f)*0.6f)):
				value>=80&&value<90?(int) (40f+(value-80f)*2):value>=90&&value<100?(int) (60f+(value-90f)*2):value>=100&&value<110f?(int) (80f+(value-100f)*2):
					value>=110&&value<999f?(int) (100f+ (value-110f)/90*16f):0;
		}
		
		/**
		 * 收缩压所处区间，用于图片资源的显示
		 * @param
		 * @param value
		 * @return
		 */
		public static  int xueya_height(float value) {
			// The index orders normal first (0), then 1 for 120–139, then 2 for below 90, then 3–5
			// for rising high bands. Values that are negative or 999 and above also give 0.
			return value>=0&&value<90?2:value>=90&&value<120?0:
				value>=120&&value<140?1:value>=140&&value<160?3:value>=160&&value<180?4: value>=180&&value<999?5:0;
		}
		
		/**
		 * 舒张压所处区间，用于图片资源的显示
		 * @param
		 * @param value
		 * @return
		 */
		public static int xueya_lows(float value) {
			// Same index scheme as xueya_height, with diastolic break points 60, 80, 90, 100 and
			// 110.
			return value>=0&&value<60?2:value>=60&&value<80?0:
				value>=80&&value<90?1:value>=90&&value<100?3:value>=100&&value<110?4: value>=110&&value<999?5:0;
		}
		/**
		 * 收缩压颜色
		 * @param cxt
		 * @param value
		 * @return
		 */
		public static  int getCaseBloodPressureColor(Context cxt,float value) {
			// Returns a color resource ID for the systolic band. Out-of-range input returns 0,
			// which is not a valid resource.
			return value>=0&&value<90?R.color.black:value>=90&&value<120?R.color.blue_2daad8:
				value>=120&&value<140?R.color.blue_51a9b3:value>=140&&value<160?R.color.yellow_a4a55f:value>=160&&value<180?R.color.yellow_dca320f:
					value>=180&&value<999?R.color.orange:0;
		}
		
		/**
		 * 舒张压颜色
		 * @param cxt
		 * @param value
		 * @return
		 */
		public static int getCaseBloodPressureColor_lows(Context cxt,float value) {
			// Diastolic version of the same color bands. Out-of-range input also returns 0.
			return value>=0&&value<60?R.color.black:value>=60&&value<80?R.color.blue_2daad8:
				value>=80&&value<90?R.color.blue_51a9b3:value>=90&&value<100?R.color.yellow_a4a55f:value>=100&&value<110?R.color.yellow_dca320f:
					value>=110&&value<999?R.color.orange:0;
		}
		/**
		 * 体重分数，超过100按100计
		 * @param cxt
		 * @param value
		 * @return
		 */
		public static  int getWeightValue(Context cxt,float value) {
			// The first band scales 0–50 to 0–20, each later 10-unit band adds 20 points, and
			// values above 100 are clamped. For example 55 gives 20 + 5 × 2 = 30. Negative input
			// falls through to 20.
			return value>=0&&value<50?(int)(value*0.4f): 
				value>=50&&value<60?(int)(20+(value-50)*2f):
					value>=60&&value<70?(int)(40+(value-60)*2f):
						value>=70&&value<80?(int)(60+(value-70)*2f):
							value>=80&&value<90?(int)(80+(value-80)*2f):
								value>=90?(int) (100+((value>=100?100:value)-90)*2f):20;
		}

		/**
		 * 获取体重状态
		 * @param cxt
		 * @param value
		 * @return
		 */
		public static  String getCaseWeightStr(Context cxt,float value) {
			//偏轻(0~50.7), 正常(50.8~57.3), 超重(57.4~64.5), 肥胖(64.6~70.1), 非常肥胖(>70.1)
			return value<=50.7f?getStr(cxt, R.string.under_weight):value<=57.3f?getStr(cxt, R.string.rational):value<=64.5f?getStr(cxt, R.string.overweight):value<=70.1f?getStr(cxt, R.string.fat):
				value>70.1f?getStr(cxt, R.string.very_fat):"";
		}

	/**
	 * Shared shortcut used by the ternary chains above to read a localized string.
	 */
	private static  String getStr(Context cxt,int strId) {
		return cxt.getResources().getString(strId);
	}

	public static String getString(Context cxt,int degree) {
		// Uses the same bands and strings as getDegree2Str, so both give the same label for any
		// degree.
		if(degree>=0&&degree<21){
			return  cxt.getResources().getString(R.string.health_index_improve);
		}
		else if(degree>=21&&degree<51){
			return cxt.getResources().getString(R.string.health_index_notice);
		}
		else if(degree>=51&&degree<81){
			return cxt.getResources().getString(R.string.health_index_sub_health);
		}
		else{
			return cxt.getResources().getString(R.string.health_index_health);
		}
	}
	public static int getPopBackgroud(Context context, int index) 
	{
		int resid = 0;
		// Uses the same four bands as getColorDegree, so the popup background matches the color
		// chosen there. For example 60 gives the green popup.
		if (index>=0 && index<21) 
		{
			resid = R.drawable.pop_chart_orange;
		} 
		else if(index>=21 && index<51) 
		{
			resid = R.drawable.pop_chart_yellow;
		}
		else if (index>=51 && index<81) 
		{
			resid = R.drawable.pop_chart_green;
		}
		else
		{
			resid = R.drawable.pop_chart_blue;
		}
		return resid;
	}
	
	public static int getPopBackgroudLeft(Context context, int index) 
	{
		int resid = 0;
		// Left-pointing version of getPopBackgroud, with identical bands, so a degree gets the
		// same color in both.
		if (index>=0 && index<21) 
		{
			resid = R.drawable.pop_chart_orange_left;
		} 
		else if(index>=21 && index<51) 
		{
			resid = R.drawable.pop_chart_yellow_left;
		}
		else if (index>=51 && index<81) 
		{
			resid = R.drawable.pop_chart_green_left;
		}
		else
		{
			resid = R.drawable.pop_chart_blue_left;
		}
		return resid;
	}

}
