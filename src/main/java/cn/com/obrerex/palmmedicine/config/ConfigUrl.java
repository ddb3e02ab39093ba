/*
 * Turns each relative path below into a full URL by putting a host in front of it, and exposes the
 * results as public static fields that the rest of the app reads directly. getUrl asks setServer
 * for the host once per field, so every field is computed during class initialization, in the
 * order the fields appear. Java runs static initializers from top to bottom, so SERVER_OUTSIDE and
 * SERVER_TEST must stay above the first getUrl call. getServer also goes through setServer, so it
 * and the fields share the private server field.
 */
package cn.com.obrerex.palmmedicine.config;

/**
 * Holds every endpoint as a full URL, built once when the class is first loaded from the host
 * setServer picks; the host can't change at run time afterwards.
 */
public final class ConfigUrl {

	/**
	 * These alternative hosts are mutable statics visible to the whole package; in this class,
	 * SERVER_OUTSIDE is read only as the value copied into SERVER_TEST.
	 */
	static String SERVER_INSIDE = "http://172.30.4.107:8080";
	static String SERVER_SF = "http://172.30.4.102:8080";
	static String SERVER_OUTSIDE = "https://api.medapp.example";
	static String SERVER_LOCAL = "http://192.168.1.120:8080";

	/**
	 * Every URL in this class is built from this host unless the system property
	 * palmmedicine.server names another; the other hosts have no effect unless this line changes.
	 */
	public static final String SERVER_TEST = SERVER_OUTSIDE;

	/**
	 * Holds the last host that setServer chose. It is rewritten on every getUrl or getServer call
	 * and stays null until the first of them runs.
	 */
	private static String server;

	/**
	 * Each path is a compile-time constant, so its value exists before any static initializer runs
	 * and its position in the class does not matter; only SERVER_TEST and the fields it reads are
	 * bound by declaration order.
	 */
	private static final String FIRST_PAGE = "/hbm/patient/firstPage";
	private static final String FIRST_PAGE2 = "/hbm/patient/firstPage2";
	private static final String ARCHIVE = "/hbm/patient/archive";

	private static final String ARCHIVE2 = "/record/latest";

	private static final String RECORD_BLOOD_PRESSURE = "/hbm/patient/recordBloodPressure";
	private static final String RECORD_BLOOD_SUGAR = "/hbm/patient/recordBloodSugar";
	private static final String RECORD_WEIGHT = "/hbm/patient/recordWeight";
	private static final String RECORD_EXERCISE = "/hbm/patient/recordExercise";
	private static final String RECORD_HEALTHY_EXPONENT = "/hbm/patient/healthyExponent";
	private static final String EDIT_USER_INFO = "/user/edit";
	private static final String GET_MESSAGE_LIST = "/hbm/patient/message/list";
	private static final String GET_MESSAGE_DETAIL = "/hbm/patient/message/detail";
	private static final String MESSAGE_LIST = "/message/getMessageList";
	private static final String MESSAGE_DETAIL = "/message/getDetail";
	private static final String TASK_DETAIL = "/hbm/patient/taskClientDetail";
	private static final String TASK_LOG_LIST = "/hbm/patient/taskLogList";
	private static final String SERVICE = "/hbm/patient/service";
	private static final String SOLUTION_HISTORY = "/hbm/patient/solutionHistory";
	private static final String SOLUTION_LIST = "/solution/getList";
	/**
	 * Unlike every other path here, this one ends in a slash, so uSolutionDetail ends with
	 * "/solution/".
	 */
	private static final String SOLUTION_DETAIL = "/solution/";
	private static final String CASE_BLOOD_PRESSURE = "/hbm/patient/bloodPressDetail";
	private static final String CASE_BLOOD_PRESSURE_2 = "/record/list/bloodPressure";
	private static final String BASE_TESTING = "/hbm/patient/baseTesting";
	private static final String CASE_BLOOD_SUGAR = "/hbm/patient/bloodSugarDetail";
	private static final String CASE_BLOOD_SUGAR_2 = "/record/list/bloodSugar";
	private static final String CASE_WEIGHT = "/hbm/patient/weightDetail";
	private static final String CASE_WEIGHT_2 = "/hbm/patient/weightDetail2";
	private static final String TASK_FINISH = "/record/add";
	private static final String USE_SOLUTION = "/hbm/patient/useSolution";
	private static final String LOGIN = "/user/login";
	private static final String REGISTER_SAVE = "/user/register";
	/**
	 * Both uRegister and uForgetPasswordCode are built from this path, so the two fields hold
	 * equal strings.
	 */
	private static final String REGISTER = "/hbm/user/register/getvcode";
	private static final String FIRST_USE = "/evaluation/questions";
	private static final String SET_USER_PIC = "/file/upload";
	private static final String GET_USER_INFO = "/user/getPatientInfo";
	private static final String GET_CITY_INFO = "/hbm/common/city/list";
	private static final String GET_PROVICE_INFO = "/hbm/common/province/list";
	private static final String PORTRAIT_SHOW = "/hbm/user/portrait/show";
	
	private static final String HEALTH_REPORT_LIST = "/hbm/patient/healthyWeeklyReportList";
	
	private static final String HEALTH_REPORT_DETAIL = "/hbm/patient/healthyWeeklyReportDetail";
	
	private static final String CLIENT_LOGOUT = "/hbm/user/clientLogout";
	
	private static final String MEDICINE_ADD = "/hbm/patient/recordMedicine";
	private static final String SPORTLIST_RUL = "/record/list/sport";
	private static final String MEDICINEDETAIL_RUL = "/record/list";
	private static final String SPORTEDTAIL_URL = "/hbm/patient/sportsDetail";
	private static final String GET_MESSAGE_PROVIDER = "/message/getProviderMessageInfo";
	private static final String GET_MESSAGE_READ = "/message/read";
	
	private static final String CHECK_PHONE_EXIT = "/sms/sendCheckCode";
	private static final String MEDICINE_LIST = "/medicine/getList";
	
	private static final String RESET_PASSWORD = "/user/resetPwd";
	private static final String GET_SPORT = "/hbm/patient/getsportrecord";
	private static final String GET_SPORT_LIST = "/validsport/getList";
	/**
	 * Holds the same path as GET_SPORT, so usport and uGetSport come out equal.
	 */
	private static final String tsport = "/hbm/patient/getsportrecord";
	
	private static final String UPLOAD_STEP_JSON = "/validsport/record";
	
	//计划阶段
	private static final String PLAN_SRC = "/hbm/patient/getsupplier";
	private static final String PLAN_STAGE_DETAIL = "/hbm/patient/solutionPhaseDetail";
	private static final String PLAN_STAGE_CALENDAR = "/hbm/patient/solutionCalendar";
	
	private static final String PLAN_EFFECT = "/hbm/patient/mall/effect";
	
	//发现
	private static final String FIND = "/discover/list";
	private static final String STORE = "/hbm/patient/getHealthSavingBoxInfo";
	private static final String PLAN_SELECT = "/solution/orderAndUse";
	/**
	 * Holds the same path as USE_SOLUTION, so uPlanReplace and uUseSolution match.
	 */
	private static final String PLAN_REPLACE = "/hbm/patient/useSolution";
	private static final String PLAN_ADD = "/hbm/patient/useSolution2";
	private static final String PLAN_USER_DETAIL = "/solution/orderSolutionDetail";
	private static final String PLAN_HISTORY = "/solution/mySolutionList";
	private static final String TEST_HISTORY = "/evaluation/getLastTestingReport";
	private static final String TEST_HISTORY_DETAIL = "/hbm/patient/baseTestingHistoryDetail";
	private static final String PLAN_COMMENT = "/solution/comments";

	private static final String Get_FirstHome ="/user/firstPage";

	/**
	 * Holds the same path as REGISTER_SAVE, and Get_FirstTest matches FIRST_USE; each pair yields
	 * two equal URLs.
	 */
	private static final String Get_FirstId ="/user/register";

	private static final String Get_FirstTest= "/evaluation/questions";

	private static final String Get_Test="/evaluation/healthyTesting";

	/**
	 * Get_Testbg, Get_MyHealth_Time and TEST_HISTORY hold one path, so uTestbg, uGetMyHealthTime
	 * and uTestHistory are equal.
	 */
	private static final String Get_Testbg = "/evaluation/getLastTestingReport";

	private static final String Get_MyHealth_Time = "/evaluation/getLastTestingReport";

	private static final String Get_futureTrend = "/evaluation/futureTrend";	//未来趋势
	private static final String Get_comparison = "/evaluation/comparison"; //治疗效果

	private static final String Get_TodayCases = "/solution/getTask";//首页今日任务
	private static final String Get_TodayCases2 ="/solution/finishTask";//确认完成
	private static final String Get_TodayCases3 = "/solution/getTaskDetail";

	private static final String Get_Recommend_1 = "/solution/recommend";



	/**
	 * Each assignment from here down calls getUrl, which reads the system property again. All of
	 * them run exactly once, while ConfigUrl is being initialized, so setting palmmedicine.server
	 * afterwards changes none of them. If one of these lines were moved above SERVER_TEST, it
	 * would run while SERVER_TEST is still null. With the property unset, it would then produce
	 * "null/solution/recommend", because string concatenation turns a null reference into "null".
	 */
	public static String uRecommend_1 = getUrl(Get_Recommend_1);

	public static String futureTrend = getUrl(Get_futureTrend);

	public static String comparison =  getUrl(Get_comparison);

	public static String uTestbg = getUrl(Get_Testbg);

	public static String uTest = getUrl(Get_Test);

	public static String uFirstTest = getUrl(Get_FirstTest);

	public static String uFirstId = getUrl(Get_FirstId);
	
	public static String uFirstHome = getUrl(Get_FirstHome);

	public static String uTodayCases = getUrl(Get_TodayCases);

	public static String uTodayCases2 = getUrl(Get_TodayCases2);

	public static String uTodayCases3 = getUrl(Get_TodayCases3);

	/**
	 * None of these fields is final, so any caller can overwrite one, and every later reader then
	 * sees the new value instead of the computed URL.
	 */
	public static String uFirstPage = getUrl(FIRST_PAGE);
	public static String uFirstPage2 = getUrl(FIRST_PAGE2);
	public static String uArchive = getUrl(ARCHIVE);
	public static String uRecordBloodPressure = getUrl(RECORD_BLOOD_PRESSURE);
	public static String uRecordBloodSugar = getUrl(RECORD_BLOOD_SUGAR);
	public static String uRecordWeight = getUrl(RECORD_WEIGHT);
	public static String uRecordExercise = getUrl(RECORD_EXERCISE);
	public static String uHealthyExponent = getUrl(RECORD_HEALTHY_EXPONENT);

	public static String uTaskDetail = getUrl(TASK_DETAIL);

	public static String uService = getUrl(SERVICE);

	public static String uSolutionHistory = getUrl(SOLUTION_HISTORY);

	public static String uSolutionList = getUrl(SOLUTION_LIST);

	public static String uSolutionDetail = getUrl(SOLUTION_DETAIL);

	public static String uCaseBloodPressure = getUrl(CASE_BLOOD_PRESSURE);

	public static String uCaseBloodPressure2 = getUrl(CASE_BLOOD_PRESSURE_2);

	public static String uBaseTesting = getUrl(BASE_TESTING);

	public static String uCaseBloodSugar = getUrl(CASE_BLOOD_SUGAR);

	public static String uCaseBloodSugar2 = getUrl(CASE_BLOOD_SUGAR_2);

	public static String uCaseWeight = getUrl(CASE_WEIGHT);

	public static String uCaseWeight2 = getUrl(CASE_WEIGHT_2);

	public static String uUseSolution = getUrl(USE_SOLUTION);

	public static String uTaskFinish = getUrl(TASK_FINISH);

	public static String uRegister = getUrl(REGISTER);

	public static String uRegisterSave = getUrl(REGISTER_SAVE);

	public static String uLogin = getUrl(LOGIN);

	public static String uGETUSERINFO = getUrl(GET_USER_INFO);
	public static String uSETUSERPIC = getUrl(SET_USER_PIC);
	public static String uEDITUSERINFO = getUrl(EDIT_USER_INFO);
	public static String uGETPROVICEINFO = getUrl(GET_PROVICE_INFO);
	public static String uGETCITYINFO = getUrl(GET_CITY_INFO);
	public static String uPortraitShow = getUrl(PORTRAIT_SHOW);
	
	public static String uHealthReportList = getUrl(HEALTH_REPORT_LIST);
	
	public static String uHealthReportDetail = getUrl(HEALTH_REPORT_DETAIL);
	
	public static String uClientLogout = getUrl(CLIENT_LOGOUT);
	
	public static String uArchive2 = getUrl(ARCHIVE2);
	
	public static String uMessagelist = getUrl(GET_MESSAGE_LIST);
	public static String uMessageDetail = getUrl(GET_MESSAGE_DETAIL);
	
	public static String uTaskLogList = getUrl(TASK_LOG_LIST);
	
	public static String uMEDICINEDETAIL = getUrl(MEDICINEDETAIL_RUL);
	public static String uSPORTLIST = getUrl(SPORTLIST_RUL);
	public static String uSPORTEDTAIL = getUrl(SPORTEDTAIL_URL);
	
	public static String uFirstUse = getUrl(FIRST_USE);
	
	private static final String ChangePassword = "/user/updatePwd";
	public static String uChangePassword = getUrl(ChangePassword);
	
	private static final String FeedBack = "/feedback";
	public static String uFeedBack = getUrl(FeedBack);
	
	private static final String UPDATE_VERSION = "/version/getLatest";
	
	public static String uGetMedicineList = getUrl(MEDICINE_LIST);
	
	public static String uAddMedicine = getUrl(MEDICINE_ADD);
	
	public static String uPlanSrc = getUrl(PLAN_SRC);
	public static String uPlanEffect = getUrl(PLAN_EFFECT);
	public static String uPlanStageCalendar = getUrl(PLAN_STAGE_CALENDAR);
	public static String uPlanStageDetail = getUrl(PLAN_STAGE_DETAIL);
	
	public static String uPlanSelect = getUrl(PLAN_SELECT);
	public static String uPlanReplace = getUrl(PLAN_REPLACE);
	public static String uPlanAdd = getUrl(PLAN_ADD);
	public static String uPlanHistory = getUrl(PLAN_HISTORY);
	public static String uTestHistory = getUrl(TEST_HISTORY);
	public static String uTestHistoryDetail = getUrl(TEST_HISTORY_DETAIL);
	public static String uPlanComent = getUrl(PLAN_COMMENT);
	public static String uForgetPasswordCode = getUrl(REGISTER);
	public static String uResetPassWord = getUrl(RESET_PASSWORD);
	public static String uPlanUserDetail = getUrl(PLAN_USER_DETAIL);
	
	public static String uStore = getUrl(STORE);
	public static String uFind = getUrl(FIND);
	public static String usport = getUrl(tsport);
	
	
	
	/**
	 * MESSAGE_LIST and GET_MESSAGE_LIST are different paths. So uMessageList and uMessagelist,
	 * which differ only in the case of one letter, point to different endpoints, and the same
	 * holds for uMessageDetail_NEW and uMessageDetail.
	 */
	public static String uMessageList = getUrl(MESSAGE_LIST);
	public static String uMessageDetail_NEW = getUrl(MESSAGE_DETAIL);
	public static String uUploadStep = getUrl(UPLOAD_STEP_JSON);

	public static String uVersion = getUrl(UPDATE_VERSION);
	public static String uCheckPhone = getUrl(CHECK_PHONE_EXIT);
	public static String uGetSport = getUrl(GET_SPORT);
	public static String uGetSportList = getUrl(GET_SPORT_LIST);
	public static String uGetMyHealthTime = getUrl(Get_MyHealth_Time);

	public static String uProviderMessageInfo = getUrl(GET_MESSAGE_PROVIDER);
	public static String uProviderMessageRead = getUrl(GET_MESSAGE_READ);


	/**
	 * Joins host and path with no separator, so each path must start with "/" and the host must
	 * not end with one. For example, host H plus "/user/login" gives "H/user/login", while a host
	 * ending in "/" would give "H//user/login".
	 */
	private static String getUrl(String url) {
		setServer();
		return server + url;
	}

	/**
	 * Reads the property again on each call, so it returns the host as configured now. That can
	 * differ from the host built into the u* fields if palmmedicine.server changed after class
	 * initialization, and the call also overwrites server.
	 */
	public static String getServer() {
		setServer();
		return server;
	}
	
	/**
	 * Picks the system property palmmedicine.server (e.g. "http://127.0.0.1:8080") when it is set,
	 * else SERVER_TEST.
	 */
	private static void setServer() {
		// System.getProperty returns null when the key is absent; an empty value is treated the
		// same way, so "-Dpalmmedicine.server=" falls back to SERVER_TEST.
		String host = System.getProperty("palmmedicine.server");
		server = (host == null || host.length() == 0) ? SERVER_TEST : host;
	}
}
