/*
 * Constant codes shared across the app: status strings, login error codes, meal-time, list,
 * reminder, mood, sport-type and intensity codes, plus integer health-level codes. Many string
 * codes reuse the same values, such as "001" for SUN, MEASURE_BREAKFAST_BEFORE, TYPE_SPOTRS and
 * FEEL_NORMAL. A code's meaning therefore depends on which field it is compared with. The integer
 * codes group by range: 41x for blood pressure, 42x for blood glucose and 43x for weight.
 */
package cn.com.obrerex.palmmedicine.config;

public class ConfigCode {
    /**
     * Status strings whose value equals their field name.
     */
    public final static String DONE = "DONE";
    public final static String PROCESSING = "PROCESSING";
    public final static String CREATE = "CREATE";

    /**
     * 睡眠质量
     */
    //START 睡眠质量
    public static final String SUN = "001";
    /**
     * Pairs with SUN; these two sleep-quality codes are "001" and "002".
     */
    public static final String MOON = "002";
    //END 睡眠质量


    //START 用户登录返回状态和错误码
    public final static String ERROR_USER_NULL = "E00001";    // 用户不存在
    /**
     * Login error codes are "E" followed by five digits.
     */
    public final static String ERROR_USER_FORBIDDEN = "E00002";
    public final static String ERROR_PASSWORD = "E00003";
    public final static String ERROR_NOT_PERMISSION = "E00005";
    //END 用户登录返回状态和错误码

    public static final int BLOOD_PRESSURE_LOW = 411;//血压
    /**
     * Blood-pressure levels run 411 to 416. IDEAL is 416, the last number, so the numbers do not
     * rank severity.
     */
    public static final int BLOOD_PRESSURE_NORMAL = 412; //血压正常
    public static final int BLOOD_PRESSURE_MILD = 413;//血压轻度
    public static final int BLOOD_PRESSURE_MODERATE = 414;//血压中度
    public static final int BLOOD_PRESSURE_SEVERITY = 415;//血压重度
    public static final int BLOOD_PRESSURE_IDEAL = 416;//血压理想
    //血压的
    public static final String BLOOD_PRESSURE_LOW1 = "偏低";//血压
    /**
     * Display labels for the blood-pressure levels. Each matches the int constant with the same
     * name minus the trailing 1.
     */
    public static final String BLOOD_PRESSURE_NORMAL1= "正常"; //血压正常
    public static final String BLOOD_PRESSURE_MILD1 = "轻度";//血压轻度
    public static final String BLOOD_PRESSURE_MODERATE1 = "中度";//血压中度
    public static final String BLOOD_PRESSURE_SEVERITY1 = "重度";//血压重度
    public static final String BLOOD_PRESSURE_IDEAL1 = "理想";//血压理想

    /**
     * Weight levels run 431 to 436, from thin to very heavy.
     */
    public static final int WEIGHT_THIN = 431;//偏瘦
    public static final int WEIGHT_NORMAL = 432; //正常
    public static final int WEIGHT_MODERATION = 433;//适中
    public static final int WEIGHT_OVERWEIGHT = 434;//超重
    public static final int WEIGHT_FAT= 435;//肥胖
    public static final int WEIGHT_SUPERHEAVY = 436;//超肥胖
    //血糖
    public static final int BLOOD_GLUCOSE_LOW = 421;//血糖偏低
    /**
     * NORMAL is 423, above HIGH at 422, so numeric order does not follow glucose level.
     */
    public static final int BLOOD_GLUCOSE_HIGH = 422;// 血糖偏高
    public static final int BLOOD_GLUCOSE_NORMAL = 423;//血糖正常

    /**
     * Measurement times run "001" to "007": before and after each meal, then sleep.
     */
    public final static String MEASURE_BREAKFAST_BEFORE = "001";
    public final static String MEASURE_BREAKFAST_AFTER = "002";
    public final static String MEASURE_LUNCH_BEFORE = "003";
    public final static String MEASURE_LUNCH_AFTER = "004";
    public final static String MEASURE_DINNER_BEFORE = "005";
    public final static String MEASURE_DINNER_AFTER = "006";
    public final static String MEASURE_SLEEP = "007";

    //应用span列表的类型
    public final static String TYPE_SPOTRS = "001";
    /**
     * List item types run "001" to "006".
     */
    public final static String TYPE_REMEMBER = "002";
    public final static String TYPE_EDUCATION = "003";
    public final static String TYPE_FOOD = "004";
    public final static String TYPE_CUSTOM = "005";
    public final static String TYPE_SURVEY = "006";

    //提醒的类型
    public final static String TYPE_REMEMBER_BLOOD_PRESSURE = "001";//血压
    /**
     * Reminder types run "001" to "005".
     */
    public final static String TYPE_REMEMBER_BLOOD_GLUCOSE= "002";///血糖
    public final static String TYPE_REMEMBER_WEIGHT= "003";
    public final static String TYPE_REMEMBER_MEDICINE = "004";  //用药提醒
    public final static String TYPE_REMEMBER_SPORTS = "005";

    /**
     * 定义员工的健康信息心情
     */
    //员工的心情
    public final static String FEEL_NORMAL = "001";//普通
    /**
     * Mood codes run "001" to "006".
     */
    public final static String FEEL_HAPPY = "002";//开心
    public final static String FEEL_GRIEVED = "003";//悲痛
    public final static String FEEL_GIDDY = "004";//头晕
    public final static String FEEL_DISTRESS = "005";//不爽
    public final static String FEEL_FLUSTERED = "006";//心慌

    //运动开始的状态类型
    public final static String SPORTS_TYPE_WALK = "001";//散步
    /**
     * Sport types run "001" to "012". They are not grouped by kind, and TENNIS comes after OTHER
     * at "012".
     */
    public final static String SPORTS_TYPE_RUNNING = "002";//跑步
    public final static String SPORTS_TYPE_SWIMMING = "003";//游泳
    public final static String SPORTS_TYPE_TAIJI = "004";//太极拳
    public final static String SPORTS_TYPE_DANCE = "005";//舞蹈
    public final static String SPORTS_TYPE_BADMINTON = "006";//羽毛球
    public final static String SPORTS_TYPE_YOGA = "007";//瑜伽
    public final static String SPORTS_TYPE_BICYCLE = "008";//自行车
    public final static String SPORTS_TYPE_FITNESS=  "009";//健身
    public final static String SPORTS_TYPE_PING_PONG = "010";//乒乓球
    public final static String SPORTS_TYPE_OTHER = "011";//其他
    public final static String SPORTS_TYPE_TENNIS = "012";//网球

    //运动的强度
    public final static String SPORTS_MILD = "001";//轻度
    /**
     * Intensity codes run "001" mild to "003" severe.
     */
    public final static String SPORTS_MODERATE = "002";//中度
    public final static String SPORTS_SEVERE = "003";//重度



}
