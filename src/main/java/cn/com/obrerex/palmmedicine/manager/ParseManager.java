/*
 * Turns JSON response text from the server into the app's beans, lists and success flags, with one
 * parse method per kind of response, and every method follows the same steps: reject empty input,
 * read a status code, then pull the payload with org.json. Two envelopes appear: most methods
 * treat result_code 0 as success with the payload under result_data, while the others treat
 * returnCode 1 as success and read results (through getResultStr), patient, content or other
 * top-level keys. No parse method lets an exception reach its caller; each one prints the stack
 * trace and returns what it had built so far, often null, false or a partly filled object. Some
 * methods show the server's message as a short toast through the passed Context.
 * parseFirstHomePageResult, parseResultHomePageResult and parseArchiveListResult also store data
 * in the public static fields, so readers of those fields depend on the matching parse having run
 * first.
 */
package cn.com.obrerex.palmmedicine.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.com.obrerex.palmmedicine.im.adapter.Version;
import cn.com.obrerex.palmmedicine.im.bean.Archive2;
import cn.com.obrerex.palmmedicine.im.bean.Archive2Pharmacy;
import cn.com.obrerex.palmmedicine.im.bean.Case1;
import cn.com.obrerex.palmmedicine.im.bean.Case2;
import cn.com.obrerex.palmmedicine.im.bean.CaseXT;
import cn.com.obrerex.palmmedicine.im.bean.CaseXT2;
import cn.com.obrerex.palmmedicine.im.bean.ConItem;
import cn.com.obrerex.palmmedicine.im.bean.FirstHomePage;
import cn.com.obrerex.palmmedicine.im.bean.FirstHomePage2;
import cn.com.obrerex.palmmedicine.im.bean.MedicineClass;
import cn.com.obrerex.palmmedicine.im.bean.Message;
import cn.com.obrerex.palmmedicine.im.bean.Plan;
import cn.com.obrerex.palmmedicine.im.bean.PlanStage;
import cn.com.obrerex.palmmedicine.im.bean.TestResult;
import cn.com.obrerex.palmmedicine.im.bean.TestResult2;
import cn.com.obrerex.palmmedicine.im.bean.User;
import cn.com.obrerex.palmmedicine.ui.bean.CaseTakeMedicineClass;
import cn.com.obrerex.palmmedicine.ui.bean.CaseWeightClass;
import cn.com.obrerex.palmmedicine.ui.bean.Describe_new;
import cn.com.obrerex.palmmedicine.ui.bean.FirstLogin;
import cn.com.obrerex.palmmedicine.ui.bean.HealthResult;
import cn.com.obrerex.palmmedicine.ui.bean.MyHealthResult;
import cn.com.obrerex.palmmedicine.ui.bean.MyHealthResultContent;
import cn.com.obrerex.palmmedicine.ui.bean.MyTomorrow;
import cn.com.obrerex.palmmedicine.ui.bean.OldHealths;
import cn.com.obrerex.palmmedicine.ui.bean.Recommend_Case;
import cn.com.obrerex.palmmedicine.ui.bean.Record;
import cn.com.obrerex.palmmedicine.ui.bean.SidebarListBean;
import cn.com.obrerex.palmmedicine.ui.bean.SportDataClass;
import cn.com.obrerex.palmmedicine.ui.bean.SportsRecord;
import cn.com.obrerex.palmmedicine.ui.bean.TodayCase;
import cn.com.obrerex.palmmedicine.ui.bean.TodayCase2;
import cn.com.obrerex.palmmedicine.ui.bean.UserBean;
import cn.com.obrerex.palmmedicine.ui.yhx.step.Step;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseManager {
    /**
     * Holds the object handed out by getInstance; it stays null until the first call.
     */
    private static ParseManager instance = null;
    /**
     * Private, so getInstance is the only way to obtain an object of this class.
     */
    private ParseManager() {
    }

    /**
     * Written by parseFirstHomePageResult, one entry per platformContent item. Each successful
     * call replaces the list before filling it, so readers see only the latest response, and a
     * failure inside the loop leaves them a partial list. It is null until that method has reached
     * the platformContent step once.
     */
    public static List<FirstHomePage> list_FirstHomePage;
    /**
     * Set by parseFirstHomePageResult from the topcontent object. It is replaced only when
     * topcontent is reached and parsed, and any topcontent key missing from the response becomes
     * an empty string.
     */
    public static FirstHomePage2 firstHomePage2;
    /**
     * Reset to a new empty list at the start of every parseResultHomePageResult call, even when
     * the input is empty, and then filled with one code per risk found: "7" sport, "8" weight, "1"
     * drink, "2" rest, "3" smoking, and "4", "5" or "6" for sickness types 0, 1 or 2. A risk can
     * appear more than once when several sickness entries share a type.
     */
    public static List<String> case_habits;
    /**
     * Replaced by parseResultHomePageResult once it reaches riskFactor. Its setters are called
     * only for the risk keys that are present, so a key that is absent leaves the bean's default
     * for that field.
     */
    public static Describe_new describe_new;
    /**
     * parseFirstHomePageResult overwrites this only when the response carries evalScore, so a
     * response without the key keeps the value from an earlier call. parseTestHistoryResult and
     * parseResultHomePageResult use local variables of the same name and never touch this field.
     */
    public static String evalScore = "";
	/**
	 * Unlike evalScore, parseFirstHomePageResult clears this to an empty string when the key is
	 * absent, so it always reflects the last successful home page response.
	 */
	public static String isAllTesting = "";
	/**
	 * Created fresh by each parseArchiveListResult call that gets past its code and empty checks.
	 * It collects the pharmacy entries of every type "4" record in that response in arrival order,
	 * as one flat list with no link back to the record each entry came from.
	 */
	public static List<Archive2Pharmacy> list2;

    /**
     * Creates the object on the first call and returns that same object on every later call. No
     * fields are kept per instance, so all instance methods behave the same whichever reference
     * calls them.
     */
    public static ParseManager getInstance() {
        if (instance == null) {
            instance = new ParseManager();
        }
        return instance;
    }
    /**
     * Uses the returnCode envelope: 1 means success, and the payload is the text under "results",
     * which is parsed as a second JSON object. Each field falls back to a default when its key is
     * absent: 0 for the three progress values, "N" for the seven danger flags and "" for the
     * status strings, the comparison and the score. Returns null for empty input, a code other
     * than 1, a missing "results" key or any read that throws.
     */
    public TestResult parseTestResult(String jsonStr, Context context) {
        TestResult bean = null;
        // Empty or null input returns null before any JSON work is done.
        if (TextUtils.isEmpty(jsonStr)) {
            return bean;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getInt throws when returnCode is missing or not numeric; the catch at the end turns
            // that into a null result.
            int returnCode = jsonObject.getInt("returnCode");
            if (returnCode == 1) {// 解析成功
                int progress_hurt = 0, progress_bfz = 0,progress_cost=0;// 破坏进度,并发症进度,费用进度，
                String type_danger_rest = "N",type_danger_sport = "N",type_danger_eat = "N",type_danger_weight = "N",type_danger_sale = "N",type_danger_drink = "N",type_danger_smoke = "N",// 睡眠危害,运动时间危害
                        // 饮食危害，体重危害，减盐危害，饮酒危害，抽烟危害
                        status_sport_time = "",status_eat ="",status_lift = "",status_weight = "",status_healthy_exponent = "",same_age_compare = "",score = "";// 现在运动时间的状态,现在的饮食状态,现在的生活状态,现在的体重状态,现在健康指数,同年龄对比,成绩
                // getResultStr returns null when "results" is missing, so resultObj stays null,
                // the whole block below is skipped and bean stays null.
                String resultStr = getResultStr(jsonObject);
                JSONObject resultObj = null;
                if (!TextUtils.isEmpty(resultStr)) {
                    resultObj = new JSONObject(resultStr);
                }
                if (resultObj != null) {
                    if (resultObj.has("HURT")) {
                        // org.json's getInt also accepts a numeric string such as "40". A
                        // non-numeric value throws and aborts the whole parse, which returns null
                        // because bean is only created after every read.
                        progress_hurt = resultObj.getInt("HURT");
                    }
                    if (resultObj.has("BINGFAZHENG")) {
                        progress_bfz = resultObj.getInt("BINGFAZHENG");
                    }
                    if (resultObj.has("COST")) {
                        progress_cost = resultObj.getInt("COST");
                    }
                    if (resultObj.has("REST_DANGER")) {
                        type_danger_rest = resultObj.getString("REST_DANGER");
                    }
                    if (resultObj.has("SPORTS_TIME_DANGER")) {
                        type_danger_sport = resultObj.getString("SPORTS_TIME_DANGER");
                    }
                    if (resultObj.has("DIET_DANGER")) {
                        type_danger_eat = resultObj.getString("DIET_DANGER");
                    }
                    if (resultObj.has("WEIGHT_DANGER")) {
                        type_danger_weight = resultObj.getString("WEIGHT_DANGER");
                    }
                    if (resultObj.has("SALT_DANGER")) {
                        type_danger_sale = resultObj.getString("SALT_DANGER");
                    }
                    if (resultObj.has("DRINK_DANGER")) {
                        type_danger_drink = resultObj.getString("DRINK_DANGER");
                    }
                    if (resultObj.has("SMOKE_DANGER")) {
                        type_danger_smoke = resultObj.getString("SMOKE_DANGER");
                    }
                    if (resultObj.has("SPORTS_TIME")) {
                        status_sport_time = resultObj.getString("SPORTS_TIME");
                    }
                    if (resultObj.has("DIET")) {
                        status_eat = resultObj.getString("DIET");
                    }
                    if (resultObj.has("HABIT")) {
                        status_lift = resultObj.getString("HABIT");
                    }
                    if (resultObj.has("WEIGHT")) {
                        status_weight = resultObj.getString("WEIGHT");
                    }
                    if (resultObj.has("HEALTHY_EXPONENT")) {
                        status_healthy_exponent = resultObj.getString("HEALTHY_EXPONENT");
                    }
                    if (resultObj.has("SAME_AGE_COMPARE")) {
                        same_age_compare = resultObj.getString("SAME_AGE_COMPARE");
                    }
                    // The lower-case healthyExponent is a different key from HEALTHY_EXPONENT
                    // above: it fills score, while the upper-case key fills
                    // status_healthy_exponent.
                    if (resultObj.has("healthyExponent")) {
                        score = resultObj.getString("healthyExponent");
                    }

                    // The bean is created only after every read has succeeded, so a read that
                    // fails partway returns null rather than a half-filled object.
                    bean = new TestResult();
                    bean.progress_bfz = progress_bfz;
                    bean.progress_cost = progress_cost;
                    bean.progress_hurt = progress_hurt;
                    bean.type_danger_drink = type_danger_drink;
                    bean.type_danger_eat = type_danger_eat;
                    bean.type_danger_rest = type_danger_rest;
                    bean.type_danger_sale = type_danger_sale;
                    bean.type_danger_smoke = type_danger_smoke;
                    bean.type_danger_sport = type_danger_sport;
                    bean.type_danger_weight = type_danger_weight;

                    bean.status_eat = status_eat;
                    bean.status_healthy_exponent = status_healthy_exponent;
                    bean.status_lift = status_lift;
                    bean.status_sport_time = status_sport_time;
                    bean.status_weight = status_weight;

                    bean.same_age_compare = same_age_compare;
                    bean.score = score;
                    LogUtil.LOG("===================测评结果",bean);

                }
            } else {
                // The message is read and its value dropped; the caller sees only the null result,
                // and no toast is shown.
                if (jsonObject.has("errorMessages")) {
                    jsonObject.getString("errorMessages");
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing required key or a value of the wrong type, is
            // printed here, and the method returns whatever bean holds at this point.
            e.printStackTrace();
        }

        return bean;
    }
    /**
     * Uses the result_code envelope, where 0 means success and result_data is an object. Only
     * taskCount and successUsers are optional; every other key is read with getString and must
     * exist. The values of suitablesObj, successUsers and effect hold JSON as text and are parsed
     * a second time. The Plan is created before the reads but filled only in the final block, so a
     * missing key returns a Plan with every field at its default rather than null.
     */
    public Plan parsePlanDetailResult(String jsonStr, Context context) {
        Plan bean = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return bean;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int result_code = jsonObject.getInt("result_code");
            // A non-zero result_code skips to the else branch and returns null.
            if (result_code == 0) {// 解析成功
                JSONObject solutionObj = jsonObject.getJSONObject("result_data");
                bean = new Plan();
                String id = solutionObj.getString("id");
                String name = solutionObj.getString("name");
                // taskCount defaults to "" when absent, unlike the required keys around it.
                String taskCount = "";
				if (solutionObj.has("taskCount")){
					taskCount = solutionObj.getString("taskCount");
				}
                String Period = solutionObj.getString("cycleLength");
                String Description = solutionObj.getString("descDetail");
                String pictUrl = solutionObj.getString("pictUrl");
                String fee = solutionObj.getString("price");
                String patientNum = solutionObj.getString("userNum");
                String score = solutionObj.getString("effect");
                // successUsers is optional; when absent, userid_str stays "" and users stays null.
                String userid_str = "";
				if (solutionObj.has("successUsers")){
					userid_str = solutionObj.getString("successUsers");
				}
                String supplier_str = solutionObj.getString("providerName");
                String providerId = solutionObj.getString("providerId");
                String providerDescription = solutionObj.getString("providerDescription");
                String lable_str = solutionObj.getString("suitablesObj");

                Plan.Supplier supplier = null;
                Plan.Lable[] lables = null;
                UserBean[] users = null;

                // satisfaction, hard, goal and isUsering are never assigned from the response, so
                // the Plan always gets empty strings for them. The three bloodPress values change
                // only when effect is parsed below.
                String bloodPressControl = "";// 血压控制情况
                String satisfaction = "";// 满意度
                String bloodPressEffect = "";// 血压指标效果
                String bloodPressReduce = "";// 血压下降情况
                String hard = "";// 方案难易度
                String goal = "";// 方案的目的归类，如 减肥，降压
                String isUsering = "";// 是否在使用

                // 解析个数可变，先判断是否存在 供应商
                if (!TextUtils.isEmpty(supplier_str)) {
                    supplier = new Plan.Supplier();
                    supplier.name = supplier_str;
                    supplier.id = providerId;
                    supplier.desc = providerDescription;
                }

                // 解析 标签
                if (!Util.isEmpty(lable_str) && !"[]".equals(lable_str)) {
                    JSONArray lableArray = new JSONArray(lable_str);
                    lables = new Plan.Lable[lableArray.length()];
                    for (int p = 0; p < lableArray.length(); p++) {
                        lables[p] = new Plan.Lable(lableArray.getString(p).toString());
                    }
                }
                // 解析 成功的用户
                if (!Util.isEmpty(userid_str) && !"[]".equals(userid_str)) {
                    JSONArray userArray = new JSONArray(userid_str);
                    users = new UserBean[userArray.length()];
                    for (int k = 0; k < userArray.length(); k++) {
                        users[k] = new UserBean(userArray
                                .getJSONObject(k));
                        LogUtil.LOG("===================推荐的用户", users[k]);
                    }
                }
                // 解析 效果指标
                if (!Util.isEmpty(score) && !"[]".equals(score)) {
                    JSONObject effectObj = new JSONObject(score);
                    score = effectObj.getString("wholeScore");
                    bloodPressControl = effectObj.getString("avgExecLevel");
                    bloodPressEffect = effectObj.getString("execEffect");
                    bloodPressReduce = effectObj.getString("userCommentScore");
                }
                // All fields are copied in this one block, so the Plan is either fully set or,
                // after an earlier exception, left entirely at its defaults.
                bean.bloodPressControl = bloodPressControl;
                bean.bloodPressEffect = bloodPressEffect;
                bean.bloodPressReduce = bloodPressReduce;
                bean.Description = Description;
                bean.fee = fee;
                bean.hard = hard;
                bean.id = id;
                bean.lables = lables;
                bean.name = name;
                bean.patientNum = patientNum;
                bean.Period = Period;
                bean.satisfaction = satisfaction;
                bean.score = score;
                bean.supplier = supplier;
                bean.taskCount = taskCount;
                bean.users = users;
                bean.goal = goal;
                bean.isUseing = isUsering;
                bean.pictUrl = pictUrl;

            } else {
                if (jsonObject.has("result_msg")) {
                    jsonObject.getString("result_msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }
    /**
     * Returns true only when result_code is 0. Empty input, any other code, a missing code or
     * invalid JSON all give false, and the server message is read but not shown.
     */
    public boolean parsePlanSelectResult(String jsonStr, Context context) {
        boolean result = false;
        if (TextUtils.isEmpty(jsonStr)) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                result = true;
            } else {
                if (jsonObject.has("result_msg")) {
                    jsonObject.getString("result_msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Same rule as parsePlanSelectResult: true only for result_code 0, false for everything else,
     * with no toast.
     */
    public boolean parseRecodeBloodPreResult(String jsonStr, Context context) {
        boolean result = false;
        if (TextUtils.isEmpty(jsonStr)) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                result = true;
            } else {
                if (jsonObject.has("result_msg")) {
                    jsonObject.getString("result_msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Reads result_data directly as an array. An empty array leaves the list null rather than
     * empty, so a caller gets the same null as for a failure. Each item needs id and name; usage,
     * form and dose default to "", and dose is stored through setProducer. On a non-zero code,
     * result_msg is shown as a short toast through the given context.
     */
    public List<MedicineClass> parseMedicineListResult(String jsonStr, Context context) {
        List<MedicineClass> list = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return list;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功

                JSONArray resultsArray = jsonObject.getJSONArray("result_data");
                // The length check is what turns an empty array into a null result instead of an
                // empty list.
                if (resultsArray != null && resultsArray.length() > 0) {
                    list = new ArrayList<MedicineClass>();
                    for (int k = 0; k < resultsArray.length(); k++) {

                        JSONObject itemObj = resultsArray.getJSONObject(k);
                        String id = itemObj.getString("id");
                        String name = itemObj.getString("name");

                        String usage = "";
                        String form = "";
                        String producer = "";

                        if (itemObj.has("usage")) {
                            usage = itemObj.getString("usage");
                        }

                        if (itemObj.has("form")) {
                            form = itemObj.getString("form");
                        }

                        if (itemObj.has("dose")) {
                            producer = itemObj.getString("dose");
                        }

                        MedicineClass medicine = new MedicineClass();
                        medicine.setId(id);
                        medicine.setName(name);
                        medicine.setUsage(usage);
                        medicine.setForm(form);
                        medicine.setProducer(producer);

                        // Items are added as each one finishes, so an exception in a later item
                        // returns the list with the items parsed before it.
                        list.add(medicine);
                    }
                }

            } else {
                if (jsonObject.has("result_msg")) {
                    String errorMessage = jsonObject.getString("result_msg");
                    // Only this failure branch uses the context, to show the server message; a
                    // missing result_msg shows nothing.
                    ToastUtil.showToastShort(context, errorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
    /**
     * Returns true only for result_code 0; every other outcome gives false with no toast.
     */
    public boolean parseMedicineAddResult(String jsonStr, Context context) {
        boolean result = false;
        if (TextUtils.isEmpty(jsonStr)) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                result = true;
            } else {
                if (jsonObject.has("result_msg")) {
                    jsonObject.getString("result_msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * The list is created as soon as the code is 0, so an empty or "[]" result_data returns an
     * empty list, not null. Only empty input, a non-zero code or a failure before that point gives
     * null. An exception inside the loop returns the plans added so far.
     */
    public List<Plan> parsePlanListResult(String jsonStr, Context context) {
        List<Plan> list = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return list;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                list = new ArrayList<Plan>();

                String solution_str = jsonObject.getString("result_data");
                if (!Util.isEmpty(solution_str) && !"[]".equals(solution_str)) {
                    JSONArray listArray = new JSONArray(solution_str);
                    for (int k = 0; k < listArray.length(); k++) {
                        JSONObject itemObj = listArray.getJSONObject(k);
                        Plan bean = new Plan();

                        // isCurrent is never read from the item, so every Plan in this list gets
                        // "N".
                        String
                                id = "",
                                name = "",
                                patientNum = "",
                                Period = "",
                                score = "",
                                pictUrl = "",
                                isCurrent = "N";// 是否当前方案

                        Plan.Supplier supplier = null;
                        Plan.Lable[] lables = null;

                        // id, name, userNum, cycleLength, effect, pictUrl, providerName and
                        // suitablesObj are required for each item; a missing one ends the loop,
                        // keeping only the earlier plans.
                        id = itemObj.getString("id");
                        name = itemObj.getString("name");
                        patientNum = itemObj.getString("userNum");
                        Period = itemObj.getString("cycleLength");
                        score = itemObj.getString("effect");
                        pictUrl = itemObj.getString("pictUrl");
                        // Only the provider name is known here, so the Supplier carries just the
                        // name. parsePlanDetailResult also fills the id and description.
                        String supplier_str = itemObj.getString("providerName");
                        String lable_str = itemObj.getString("suitablesObj");

                        // 解析个数可变，先判断是否存在 供应商
                        if (!TextUtils.isEmpty(supplier_str)) {
                            supplier = new Plan.Supplier();
                            supplier.name = supplier_str;
                        }

                        // 解析 标签
                        if (!Util.isEmpty(lable_str)
                                && !"[]".equals(lable_str)) {
                            JSONArray lableArray = new JSONArray(lable_str);
                            lables = new Plan.Lable[lableArray.length()];
                            for (int p = 0; p < lableArray.length(); p++) {
                                lables[p] = new Plan.Lable(lableArray.getString(p)
                                        .toString());
                            }
                        }

                        // 解析 效果
                        if (!Util.isEmpty(score) && !"[]".equals(score)) {
                            JSONObject effectObj = new JSONObject(score);
                            score = effectObj.getString("wholeScore");
                        }
                        bean.id = id;
                        bean.isCurrent = isCurrent;
                        bean.name = name;
                        bean.patientNum = patientNum;
                        bean.Period = Period;
                        bean.score = score;
                        bean.pictUrl = pictUrl;
                        bean.supplier = supplier;
                        bean.lables = lables;

                        // The plan is added only after all its fields are set, so a plan that
                        // fails partway is never added.
                        list.add(bean);
                    }
                }

            } else {
                if (jsonObject.has("result_msg")) {
                    jsonObject.getString("result_msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
    /**
     * Parses the earlyHistory part of result_data into a Case1: the blood pressure records, their
     * count, the exception count, stability, and three summaries (average, max, min), each with
     * high, low and delta. bean is created as soon as the code is 0, so an empty or "[]"
     * result_data returns an empty Case1, and a missing key further down returns one with only the
     * fields set before the failure.
     */
    public Case1 parseCase1HistoryResult1(String jsonStr, Context context) {
        Case1 bean = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return bean;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int result_code = jsonObject.getInt("result_code");
            if (result_code == 0) {// 解析成功
                bean = new Case1();
                String solution_str = jsonObject.getString("result_data");
                if (!Util.isEmpty(solution_str) && !"[]".equals(solution_str)) {
                    JSONObject dataObj = new JSONObject(solution_str);
                    String earlyHistory = dataObj.getString("earlyHistory");

                    // earlyHistory is read as text and parsed again; this works whether the server
                    // sends a nested object or a string that holds JSON.
                    JSONObject historyObj = new JSONObject(earlyHistory);
                    String exceptionCount = historyObj.getString("exceptionCount");
                    String stability = historyObj.getString("stability");

                    List<Case2> c = new ArrayList<Case2>();
                    // bloodPressureRecords must be a real JSON array; each record needs date, high
                    // and low, which stay as strings.
                    JSONArray recordArray = historyObj.getJSONArray("bloodPressureRecords");
                    for (int i = 0, len = recordArray.length(); i < len; i++) {
                        Case2 case2 = new Case2();
                        JSONObject recordObj = recordArray.getJSONObject(i);
                        String dates = recordObj.getString("date");
                        String highs = recordObj.getString("high");
                        String lows = recordObj.getString("low");
                        case2.setDates(dates);
                        case2.setHighs(highs);
                        case2.setLows(lows);
                        c.add(case2);
                    }
                    // The record list is set before the summaries are read, so a missing average,
                    // max or min still leaves the records on the bean while the counts and
                    // summaries stay unset.
                    bean.setCase2(c);

                    String average = historyObj.getString("average");
                    JSONObject averageObj = new JSONObject(average);
                    String high = averageObj.getString("high");
                    String low = averageObj.getString("low");
                    String delta = averageObj.getString("delta");
                    String max = historyObj.getString("max");
                    JSONObject maxObj = new JSONObject(max);
                    String high2 = maxObj.getString("high");
                    String low2 = maxObj.getString("low");
                    String delta2 = maxObj.getString("delta");
                    String min = historyObj.getString("min");
                    JSONObject minObj = new JSONObject(min);
                    String high3 = minObj.getString("high");
                    String low3 = minObj.getString("low");
                    String delta3 = minObj.getString("delta");

                    // The record count is stored as a string, e.g. 7 records give "7".
                    bean.setBloodPressureRecords(recordArray.length() + "");
                    bean.setExceptionCount(exceptionCount);
                    bean.setStability(stability);

                    // The unsuffixed setters take the average, the ones ending in 2 take the
                    // maximum and the ones ending in 3 take the minimum.
                    bean.setHigh(high);
                    bean.setLow(low);
                    bean.setDelta(delta);

                    bean.setHigh2(high2);
                    bean.setLow2(low2);
                    bean.setDelta2(delta2);


                    bean.setHigh3(high3);
                    bean.setLow3(low3);
                    bean.setDelta3(delta3);

                }
            } else {
                if (jsonObject.has("result_msg")) {
                    jsonObject.getString("result_msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }
    /**
     * Same steps and fields as parseCase1HistoryResult1, but read from the lateHistory object of
     * result_data.
     */
    public Case1 parseCase1HistoryResult2(String jsonStr, Context context) {
        Case1 bean = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return bean;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int result_code = jsonObject.getInt("result_code");
            if (result_code == 0) {// 解析成功
                // A Case1 exists from here on, so any result_code of 0 returns a non-null bean,
                // even when its content is missing or broken.
                bean = new Case1();
                String solution_str = jsonObject.getString("result_data");
                if (!Util.isEmpty(solution_str) && !"[]".equals(solution_str)) {
                    if (!Util.isEmpty(solution_str) && !"[]".equals(solution_str)) {
                        JSONObject dataObj = new JSONObject(solution_str);
                        String lateHistory = dataObj.getString("lateHistory");

                        JSONObject historyObj = new JSONObject(lateHistory);
                        String exceptionCount = historyObj.getString("exceptionCount");
                        String stability = historyObj.getString("stability");

                        JSONArray recordArray = historyObj.getJSONArray("bloodPressureRecords");
                        List<Case2> c = new ArrayList<Case2>();
                        for (int i = 0, len = recordArray.length(); i < len; i++) {
                            Case2 case2 = new Case2();
                            JSONObject recordObj = recordArray.getJSONObject(i);
                            String dates = recordObj.getString("date");
                            String highs = recordObj.getString("high");
                            String lows = recordObj.getString("low");
                            case2.setDates(dates);
                            case2.setHighs(highs);
                            case2.setLows(lows);
                            c.add(case2);
                        }
                        // As in the early-history parser, the records are stored before the
                        // summary reads, which can still fail.
                        bean.setCase2(c);

                        String average = historyObj.getString("average");
                        JSONObject averageObj = new JSONObject(average);
                        String high = averageObj.getString("high");
                        String low = averageObj.getString("low");
                        String delta = averageObj.getString("delta");
                        String max = historyObj.getString("max");
                        JSONObject maxObj = new JSONObject(max);
                        String high2 = maxObj.getString("high");
                        String low2 = maxObj.getString("low");
                        String delta2 = maxObj.getString("delta");
                        String min = historyObj.getString("min");
                        JSONObject minObj = new JSONObject(min);
                        String high3 = minObj.getString("high");
                        String low3 = minObj.getString("low");
                        String delta3 = minObj.getString("delta");

                        bean.setBloodPressureRecords(recordArray.length() + "");
                        bean.setExceptionCount(exceptionCount);
                        bean.setStability(stability);

                        bean.setHigh(high);
                        bean.setLow(low);
                        bean.setDelta(delta);

                        bean.setHigh2(high2);
                        bean.setLow2(low2);
                        bean.setDelta2(delta2);


                        bean.setHigh3(high3);
                        bean.setLow3(low3);
                        bean.setDelta3(delta3);

                    }
                } else {
                    // This branch runs only when result_code is 0 and result_data is empty or
                    // "[]", and it then returns the empty Case1. A non-zero result_code matches no
                    // branch and returns null without reading result_msg.
                    if (jsonObject.has("result_msg")) {
                        jsonObject.getString("result_msg");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }
    /**
     * bloodSugarHistories is an array of histories, and pos selects which one is parsed. For that
     * history it reads the records (date and value each), the exception count, stability, name,
     * and single-value average, max and min. A pos outside the array throws and returns the CaseXT
     * with no fields set. Example: pos 1 over three histories reads the second one.
     */
    public CaseXT parseCaseXT1HistoryResult2(String jsonStr, Context context, int pos) {
        CaseXT caseXT = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return caseXT;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int result_code = jsonObject.getInt("result_code");
            if (result_code == 0) {// 解析成功
                // caseXT is created before the payload is checked, so any result_code of 0 returns
                // a non-null object.
                caseXT = new CaseXT();
                String solution_str = jsonObject.getString("result_data");
                if (!Util.isEmpty(solution_str) && !"[]".equals(solution_str)) {
                    JSONObject dataObj = new JSONObject(solution_str);
                    String bloodSugarHistories = dataObj.getString("bloodSugarHistories");
                    JSONArray historyArray = new JSONArray(bloodSugarHistories);
                    // The bound of 1 makes this a single pass over the history at pos, not a walk
                    // over all histories.
                    for (int i = 0; i < 1; i++) {
                        JSONObject historyObj = historyArray.getJSONObject(pos);
                        String exceptionCount = historyObj.getString("exceptionCount");
                        String stability = historyObj.getString("stability");
                        String name = historyObj.getString("name");
                        JSONArray recordArray = historyObj.getJSONArray("bloodSugarRecords");
                        // The record count is kept for the bean as a string, e.g. 5 records give
                        // "5".
                        int length2 = recordArray.length();
                        List<CaseXT2> c = new ArrayList<>();
                        for (int j = 0; j < length2; j++) {
                            CaseXT2 caseXT2 = new CaseXT2();
                            JSONObject recordObj = recordArray.getJSONObject(j);
                            String date = recordObj.getString("date");
                            String value = recordObj.getString("value");
                            caseXT2.setDate(date);
                            caseXT2.setValue(value);
                            c.add(caseXT2);
                        }
                        // The records are set before average, max and min are read, so a missing
                        // summary leaves the records stored and the other fields unset.
                        caseXT.setCaseXT2(c);

                        // Unlike the blood pressure parsers, average, max and min are read here as
                        // objects directly rather than as text, each giving one value: value1
                        // average, value2 max, value3 min.
                        JSONObject averageObj = historyObj.getJSONObject("average");
                        String value1 = averageObj.getString("value");
                        JSONObject maxObj = historyObj.getJSONObject("max");
                        String value2 = maxObj.getString("value");
                        JSONObject minObj = historyObj.getJSONObject("min");
                        String value3 = minObj.getString("value");

                        caseXT.setValue1(value1);
                        caseXT.setValue2(value2);
                        caseXT.setValue3(value3);
                        caseXT.setExceptionCount(exceptionCount);
                        caseXT.setStability(stability);
                        caseXT.setName(name);
                        caseXT.setBloodSugarRecords_length(length2 + "");
                    }
                }
            } else {
                if (jsonObject.has("result_msg")) {
                    jsonObject.getString("result_msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return caseXT;
    }
    /**
     * Uses the returnCode envelope and reads supplierName, desc and supplierId from the "results"
     * object. The Supplier is created only after all three reads succeed, so any failure returns
     * null. A code other than 1 shows returnMsg as a toast.
     */
    public Plan.Supplier parsePlanSrcDetailResult(String jsonStr, Context context) {
        Plan.Supplier supplier = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return supplier;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("returnCode");
            if (returnCode == 1) {// 解析成功

                String str = getResultStr(jsonObject);
                // A missing "results" key makes getResultStr return null, which skips this block
                // and returns null.
                if (!Util.isEmpty(str)) {
                    JSONObject resultObj = new JSONObject(str);
                    String supplierName = resultObj.getString("supplierName");
                    String desc = resultObj.getString("desc");
                    String supplierId = resultObj.getString("supplierId");

                    supplier = new Plan.Supplier();
                    supplier.desc = desc;
                    supplier.name = supplierName;
                    supplier.id = supplierId;
                }
            } else {
                if (jsonObject.has("returnMsg")) {
                    String errorMessage = jsonObject.getString("returnMsg");
                    ToastUtil.showToastShort(context, errorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return supplier;
    }// 方案机构介绍
    /**
     * Returns the top-level content string when returnCode is 1, with no nested result object
     * involved. Any other code shows returnMsg as a toast and returns null, as do empty input and
     * a missing content key.
     */
    public String parsePlanEffectResult(String jsonStr, Context context) {
        String date = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return date;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("returnCode");
            if (returnCode == 1) {// 解析成功

                date = jsonObject.getString("content");

            } else {
                if (jsonObject.has("returnMsg")) {
                    String errorMessage = jsonObject.getString("returnMsg");
                    ToastUtil.showToastShort(context, errorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }// 方案体感效果
    /**
     * phaseExecuteDays, startDate and tip are top-level keys, all three required, and they are
     * copied onto every PlanStage. Each stage's own fields come from the PlanStage(JSONObject)
     * constructor. An empty or "[]" solutionPhaseVOs leaves the list null; an exception during the
     * loop returns the stages already added.
     */
    public List<PlanStage> parsePlanStageCalendarResult(String jsonStr, Context context) {
        List<PlanStage> list = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return list;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("returnCode");
            if (returnCode == 1) {// 解析成功

                String phaseExecuteDays = jsonObject
                        .getString("phaseExecuteDays");
                String startDate = jsonObject.getString("startDate");
                String tip = jsonObject.getString("tip");
                String solutionPhaseVOs_str = jsonObject
                        .getString("solutionPhaseVOs");

                if (!Util.isEmpty(solutionPhaseVOs_str)
                        && !"[]".equals(solutionPhaseVOs_str)) {
                    list = new ArrayList<PlanStage>();
                    JSONArray listArray = new JSONArray(solutionPhaseVOs_str);
                    for (int k = 0; k < listArray.length(); k++) {
                        JSONObject itemObj = listArray.getJSONObject(k);
                        PlanStage bean = new PlanStage(itemObj);
                        // The same top-level values go on every stage, so changing one stage's
                        // copy does not change the others' strings.
                        bean.phaseExecuteDays_stage = phaseExecuteDays;
                        bean.startDate = startDate;
                        bean.tip = tip;
                        list.add(bean);
                    }
                }

            } else {
                if (jsonObject.has("returnMsg")) {
                    String errorMessage = jsonObject.getString("returnMsg");
                    ToastUtil.showToastShort(context, errorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
    /**
     * Builds one PlanStage per entry of result.SolutionPhase. The plan-level values (solutionId,
     * solutionName, solutionSupplier, executeDays, solutionPeriod) come from the result object and
     * are repeated on every stage. The list is created once result is read, so an empty or "[]"
     * SolutionPhase returns an empty list, not null. A code other than 1 shows returnMsg.
     */
    public List<PlanStage> parsePlanStageDetailResult(String jsonStr, Context context) {
        List<PlanStage> list = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return list;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("returnCode");
            if (returnCode == 1) {// 解析成功


                // getJSONObject throws when result is missing or not an object, which sends
                // control to the catch and returns null.
                JSONObject resultStr = jsonObject.getJSONObject("result");
                if (resultStr != null) {
                    list = new ArrayList<PlanStage>();
                    String SolutionPhase_str = resultStr.getString("SolutionPhase");

                    if (!Util.isEmpty(SolutionPhase_str)
                            && !"[]".equals(SolutionPhase_str)) {

                        {



                            JSONArray listArray = new JSONArray(SolutionPhase_str);
                            for (int k = 0; k < listArray.length(); k++) {
                                PlanStage bean = new PlanStage();
                                // These plan-level reads sit inside the loop, so they run once per
                                // phase and give the same values each time. With zero phases they
                                // are never read, so a missing plan key only matters when phases
                                // exist.
                                String plan_id = resultStr
                                        .getString("solutionId");

                                String plan_name = resultStr
                                        .getString("solutionName");

                                String supplier_name = resultStr
                                        .getString("solutionSupplier");

                                String executeDays = resultStr
                                        .getString("executeDays");

                                String plan_period = resultStr
                                        .getString("solutionPeriod");

                                // Each stage gets its own Supplier object carrying only the name.
                                Plan.Supplier supplier = new Plan.Supplier();
                                supplier.name = supplier_name;

                                bean.id = plan_id;
                                bean.name = plan_name;
                                bean.supplier = supplier;
                                bean.executeDays = executeDays;
                                bean.Period = plan_period;

                                JSONObject itemObj = listArray.getJSONObject(k);
                                String description = itemObj
                                        .getString("description");
                                // endDate is read but not kept. A missing endDate still throws,
                                // ending the list at the phases already added; startDate below
                                // works the same way.
                                itemObj.getString("endDate");
                                String goal = itemObj
                                        .getString("goal");
                                String isCurrent = itemObj
                                        .getString("isCurrent");

                                String name = itemObj
                                        .getString("name");
                                String num = itemObj
                                        .getString("num");
                                String period = itemObj
                                        .getString("period");
                                itemObj.getString("startDate");

                                // Here phaseExecuteDays comes from each phase, whereas
                                // parsePlanStageCalendarResult takes one top-level value for all
                                // stages.
                                String phaseExecuteDays = itemObj
                                        .getString("phaseExecuteDays");


                                bean.description_stage = description;
                                bean.goal_stage = goal;
                                bean.isCurrent_stage = isCurrent;
                                bean.name_stage = name;
                                bean.num_stage = num;
                                bean.period_stage = period;

                                bean.phaseExecuteDays_stage = phaseExecuteDays;

                                // A stage is added only after all its reads succeed, so a phase
                                // that fails is never half added.
                                list.add(bean);

                            }

                        }
                    }
                }

            } else {
                if (jsonObject.has("returnMsg")) {
                    String errorMessage = jsonObject.getString("returnMsg");
                    ToastUtil.showToastShort(context, errorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }// 方案阶段信息
    /**
     * Uses the returnCode envelope, so success is 1 here, not 0. errorMessages is read but not
     * shown; every other outcome gives false.
     */
    public boolean parsePlanReplaceResult(String jsonStr, Context context) {
        boolean result = false;
        if (TextUtils.isEmpty(jsonStr)) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("returnCode");
            if (returnCode == 1) {// 解析成功
                result = true;
            } else {
                if (jsonObject.has("errorMessages")) {
                    jsonObject.getString("errorMessages");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Same rule as parsePlanReplaceResult: true only for returnCode 1, false otherwise, with no
     * toast.
     */
    public boolean parsePlanAddResult(String jsonStr, Context context) {
        boolean result = false;
        if (TextUtils.isEmpty(jsonStr)) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("returnCode");
            if (returnCode == 1) {// 解析成功
                result = true;
            } else {
                if (jsonObject.has("errorMessages")) {
                    jsonObject.getString("errorMessages");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Builds one MyHealthResult per entry of result_data. Every item needs id, cycleLength, name,
     * pictUrl, solutionProviderName, status and solutionId. id and solutionId are separate keys,
     * stored through separate setters.
     */
    public List<MyHealthResult> parsePlanHistoryResult(String jsonStr, Context context) {
        List<MyHealthResult> list = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return list;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int result_code = jsonObject.getInt("result_code");
            if (result_code == 0) {// 解析成功
                String solutions_str = jsonObject.getString("result_data");
                // An empty or "[]" result_data returns null here, whereas parsePlanListResult
                // returns an empty list in that case.
                if (Util.isEmpty(solutions_str) || "[]".equals(solutions_str)) {
                    return list;
                }
                JSONArray solutionsArray = new JSONArray(solutions_str);

                // The list exists from here on, so a bad item returns the entries parsed before it
                // instead of null.
                list = new ArrayList<MyHealthResult>();
                for (int k = 0, len = solutionsArray.length(); k < len; k++) {
                    JSONObject itemObj = solutionsArray.getJSONObject(k);
                    MyHealthResult myHealthResult = new MyHealthResult();

                    String id = itemObj.getString("id");
                    String cycleLength = itemObj.getString("cycleLength");
                    String name = itemObj.getString("name");
                    String pictUrl = itemObj.getString("pictUrl");
                    String solutionProviderName = itemObj.getString("solutionProviderName");
                    String status = itemObj.getString("status");
                    String solutionId = itemObj.getString("solutionId");


                    myHealthResult.setSolutionId(solutionId);
                    myHealthResult.setCycleLength(cycleLength);
                    myHealthResult.setName(name);
                    myHealthResult.setPictUrl(pictUrl);
                    myHealthResult.setSolutionProviderName(solutionProviderName);
                    myHealthResult.setStatus(status);
                    myHealthResult.setId(id);

                    list.add(myHealthResult);
                }
            } else {
                if (jsonObject.has("errorMessages")) {
                    jsonObject.getString("errorMessages");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
    /**
     * Never returns null. Empty input, invalid JSON, a non-zero code or a missing key leave the
     * FirstLogin with its fields unset, and the caller cannot tell these cases apart from the
     * return value alone.
     */
    public FirstLogin parseFirstLoginResult(String jsonStr, Context context) {
        FirstLogin firstLogin = new FirstLogin();
        try {
            // There is no empty check before parsing; an empty or null string throws here and is
            // absorbed by the catch.
            JSONObject jsonObject = new JSONObject(jsonStr);
            int result_code = jsonObject.getInt("result_code");
            if (result_code == 0) {// 解析成功
                String solutions_str = jsonObject.getString("result_data");
                JSONObject dataObj = new JSONObject(solutions_str);
                String userId = dataObj.getString("userId");
                String telnetCode = dataObj.getString("telnetCode");
                // Both values are set only after both reads succeed, so a missing telnetCode also
                // leaves userId unset.
                firstLogin.setUserId(userId);
                firstLogin.setTelnetCode(telnetCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return firstLogin;
    }
    /**
     * Builds a HealthResult from four parts of result_data, in this order: record time, score and
     * isAllTesting, then unknownProblems, then dimension, then riskFactor. The setters for each
     * part run only after that part's reads, so a failure in a later part returns the values of
     * the earlier ones. The object exists once the code is 0, so any result_code of 0 returns a
     * non-null result.
     */
    public HealthResult parseTestHistoryResult(String jsonStr, Context context) {
        HealthResult healthResult = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return healthResult;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int result_code = jsonObject.getInt("result_code");
            if (result_code == 0) {// 解析成功
                healthResult = new HealthResult();
                String result_data = jsonObject.getString("result_data");
                JSONObject dataObj = new JSONObject(result_data);
                String dimension = dataObj.getString("dimension");
                // These locals shadow the static evalScore and isAllTesting fields, which this
                // method leaves unchanged.
                String evalScore = dataObj.getString("evalScore");
                String isAllTesting = dataObj.getString("isAllTesting");
                String recordTime = dataObj.getString("recordTime");
                String riskFactor = dataObj.getString("riskFactor");
                String unknownProblems = dataObj.getString("unknownProblems");
                // The top-level values are set before the nested objects are parsed, so they
                // survive a failure in unknownProblems, dimension or riskFactor.
                healthResult.setRecordTime(recordTime);
                healthResult.setEvalScore(evalScore);
                healthResult.setIsAllTesting(isAllTesting);

                JSONObject unknownProblemsObj = new JSONObject(unknownProblems);
                String organProbability = unknownProblemsObj.getString("organProbability");
                String cost = unknownProblemsObj.getString("cost");
                String compliProbability = unknownProblemsObj.getString("compliProbability");
                String healthyStatus = unknownProblemsObj.getString("healthyStatus");
                healthResult.setOrganProbability(organProbability);
                healthResult.setCost(cost);
                healthResult.setCompliProbability(compliProbability);
                healthResult.setHealthyStatus(healthyStatus);

                JSONObject dimensionObj = new JSONObject(dimension);
                String sport = dimensionObj.getString("sport");
                // dimension.quota is stored as quota1 and dimension.liveHabits as liveHabits1,
                // which keeps them apart from the riskFactor keys of the same names read below.
                String quota1 = dimensionObj.getString("quota");
                String weight = dimensionObj.getString("weight");
                String eatHabits = dimensionObj.getString("eatHabits");
                String liveHabits1 = dimensionObj.getString("liveHabits");
                healthResult.setSport(sport);
                healthResult.setQuota1(quota1);
                healthResult.setWeight(weight);
                healthResult.setEatHabits(eatHabits);
                healthResult.setLiveHabits1(liveHabits1);

                // riskFactor yields four type/desc pairs. sickness sits inside quota and smoking
                // inside liveHabits, one level deeper than rest and drink. The numbering is 1
                // sickness, 2 smoking, 3 rest, 4 drink.
                JSONObject riskFactorObj = new JSONObject(riskFactor);

                String quota = riskFactorObj.getString("quota");
                String liveHabits = riskFactorObj.getString("liveHabits");
                String rest = riskFactorObj.getString("rest");
                String drink = riskFactorObj.getString("drink");

                JSONObject quotaObj = new JSONObject(quota);
                String sickness = quotaObj.getString("sickness");
                JSONObject sicknessObj = new JSONObject(sickness);
                String type1 = sicknessObj.getString("type");
                String desc1 = sicknessObj.getString("desc");

                JSONObject liveHabitsObj = new JSONObject(liveHabits);
                String smoking = liveHabitsObj.getString("smoking");
                JSONObject smokingObj = new JSONObject(smoking);
                String type2 = smokingObj.getString("type");
                String desc2 = smokingObj.getString("desc");
                JSONObject restObj = new JSONObject(rest);
                String type3 = restObj.getString("type");
                String desc3 = restObj.getString("desc");
                JSONObject drinkObj = new JSONObject(drink);
                String type4 = drinkObj.getString("type");
                String desc4 = drinkObj.getString("desc");
                // All eight type and desc setters run only after all four risk objects are read,
                // so any missing one leaves every type and desc unset.
                healthResult.setType1(type1);
                healthResult.setType2(type2);
                healthResult.setType3(type3);
                healthResult.setType4(type4);
                healthResult.setDesc1(desc1);
                healthResult.setDesc2(desc2);
                healthResult.setDesc3(desc3);
                healthResult.setDesc4(desc4);

            } else {
                // The message is read but neither kept nor shown; a non-zero code simply returns
                // null.
                if (jsonObject.has("errorMessages")) {
                    jsonObject.getString("errorMessages");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return healthResult;
    }
    /**
     * Returns true only for result_code 0. The failure message is read but not shown.
     */
    public boolean parsePlanCommentResult(String jsonStr, Context context) {
        boolean result = false;
        if (TextUtils.isEmpty(jsonStr)) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                result = true;
            } else {
                if (jsonObject.has("result_msg")) {
                    jsonObject.getString("result_msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Returns the raw result_code instead of a boolean. Empty input, invalid JSON or a missing
     * code all give 0, so the caller cannot tell those cases from a real result_code of 0.
     */
    public int parseForgetPasswordCodeResult(String jsonStr, Context context) {
        int code = 0;
        if (TextUtils.isEmpty(jsonStr)) {
            return code;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            code = jsonObject.getInt("result_code");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return code;
    }
    /**
     * Returns true for result_code 0. Any other code shows result_msg as a short toast when the
     * key is present.
     */
    public boolean parseResetPasswordResult(String jsonStr, Context context) {
        boolean result = false;
        if (TextUtils.isEmpty(jsonStr)) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                result = true;
            } else {
                if (jsonObject.has("result_msg")) {
                    ToastUtil.showToastShort(context, jsonObject.getString("result_msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * status decides whether an end time exists: for "0" endTime is not read and stays "", while
     * any other value makes endTime required. The optional myComment object can supply content and
     * totalScore, each defaulting to "". The bean is built only after all reads, so a missing key
     * returns null.
     */
    public MyHealthResultContent parsePlanUserDetailResult(String jsonStr, Context context, String status) {
        MyHealthResultContent bean = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return bean;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功

                JSONObject resultObj = jsonObject.getJSONObject("result_data");

                String startTime = resultObj.getString("startTime");
                String endTime = "";
                // 状态为 "0" 时没有结束时间
                if (!"0".equals(status)) {
                    endTime = resultObj.getString("endTime");
                }

                String execDays = resultObj.getString("execDays");
                String execLevel = resultObj.getString("execLevel");
                String orderMethod = resultObj.getString("orderMethod");
                String orderTime = resultObj.getString("orderTime");
                String content = "";
                String totalScore = "";

                // myComment is optional, but when it is present it must be an object, otherwise
                // getJSONObject throws and the result is null.
                if (resultObj.has("myComment")) {
                    JSONObject commentObj = resultObj.getJSONObject("myComment");
                    if (commentObj.has("content")) {
                        content = commentObj.getString("content");
                    }

                    if (commentObj.has("totalScore")) {
                        totalScore = commentObj.getString("totalScore");
                    }
                }

                bean = new MyHealthResultContent();

                bean.setStartTime(startTime);
                bean.setEndTime(endTime);
                bean.setExecDays(execDays);
                bean.setExecLevel(execLevel);
                bean.setOrderMethod(orderMethod);
                bean.setOrderTime(orderTime);
                bean.setContent(content);
                bean.setTotalScore(totalScore);

            } else {
                // The failure branch checks errorMessages even though this envelope uses
                // result_code; the value is not shown.
                if (jsonObject.has("errorMessages")) {
                    jsonObject.getString("errorMessages");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }
    /**
     * Parses timeline records whose value field depends on type: "1" blood pressure (high, low,
     * rate), "2" and "3" a single value, "4" an array of pharmacy entries, "5" sportType and
     * timeLength. Records of any other type are read but not added. An empty result_data returns
     * null, "[]" gives an empty list, and an exception returns the records added before it.
     */
    public List<Archive2> parseArchiveListResult(String jsonStr, Context context) {
        List<Archive2> list = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return list;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                String results_str = jsonObject.getString("result_data");

                if (TextUtils.isEmpty(results_str))
                    return list;

                list = new ArrayList<Archive2>();
                // list2 is replaced only after the code and empty checks pass, so a failed or
                // empty response keeps the pharmacy list from the previous call.
                list2 = new ArrayList<>();
                JSONArray listArray = new JSONArray(results_str);
                for (int i = 0, len = listArray.length(); i < len; i++) {
                    Archive2 archive2 = new Archive2();


                    JSONObject item = listArray.getJSONObject(i);
                    // All four common keys are required; type is compared as a string, so a
                    // numeric 1 from the server also matches "1" because getString turns it into
                    // text.
                    String type = item.getString("type");
                    String date = item.getString("date");
                    String id = item.getString("id");
                    String time = item.getString("time");
                    archive2.setType(type);
                    archive2.setDate(date);
                    archive2.setId(id);
                    archive2.setTime(time);


                    JSONObject resultsObj2 = null;


                    // Only type "4" carries an array value. Every other type must carry an object,
                    // otherwise getJSONObject throws and the list stops at the records already
                    // added.
                    if (type.equals("4")) {
                        String string = item.getString("value");
                        JSONArray array = new JSONArray(string);
                        for ( int j = 0;j<array.length() ; j++) {
                            JSONObject item2 = array.getJSONObject(j);
                            Archive2Pharmacy archive2Pharmacy = new Archive2Pharmacy();
                            String id2 = item2.getString("id");
                            String name = item2.getString("name");
                            archive2Pharmacy.setId(id2);
                            archive2Pharmacy.setName(name);
                            // Pharmacy entries go to the static list2, not onto the Archive2, so
                            // all type "4" records of one response share a single list in arrival
                            // order.
                            list2.add(archive2Pharmacy);
                        }

                    } else {
                        resultsObj2 = item.getJSONObject("value");
                    }
                    if (type.equals("1")) {// 血压
                        String high = resultsObj2.getString("high");
                        String low = resultsObj2.getString("low");
                        String rate = resultsObj2.getString("rate");
                        archive2.setHigh(high);
                        archive2.setLow(low);
                        archive2.setRate(rate);
                        list.add(archive2);
                    } else if (type.equals("2")) {// 血糖
                        String value = resultsObj2.getString("value");
                        archive2.setValue(value);
                        list.add(archive2);
                    } else if (type.equals("3")) {// 体重
                        String value = resultsObj2.getString("value");
                        archive2.setValue(value);
                        list.add(archive2);
                    } else if (type.equals("4")) {// 吃药
                        // A medication record is added with only its common fields; its drug names
                        // are reachable only through list2.
                        list.add(archive2);
                    } else if (type.equals("5")) {// 运动
                        String sportType = resultsObj2.getString("sportType");
                        String timeLength = resultsObj2.getString("timeLength");

                        // For sport records the sport type is stored through setValue, the same
                        // field that holds the reading for types "2" and "3".
                        archive2.setValue(sportType);
                        archive2.setTimeLength(timeLength);
                        list.add(archive2);
                    }
                }
            } else {
                if (jsonObject.has("errorMessages")) {
                    jsonObject.getString("errorMessages");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Fills the static home page fields instead of returning data. It returns true as soon as
     * result_code is 0, before the payload is read, so true does not mean the fields were filled:
     * a later failure still returns true and leaves whatever had been set before it. The fields
     * are written in this order: evalScore, isAllTesting, list_FirstHomePage, firstHomePage2.
     */
    public static boolean parseFirstHomePageResult(String jsonStr, Context context) {
        boolean success = false;
        if (TextUtils.isEmpty(jsonStr)) {
            return success;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int result_code = jsonObject.getInt("result_code");
            if (result_code == 0) {// 解析成功
                success = true;
                String results_str = jsonObject.getString("result_data");

                // An empty result_data returns true with no static field changed.
                if (TextUtils.isEmpty(results_str))
                    return success;

                JSONObject json = new JSONObject(results_str);
                if(json.has("evalScore")) {
                    evalScore = json.getString("evalScore");
                }
                if (json.has("isAllTesting")){
					isAllTesting = json.getString("isAllTesting");
				}else{
					isAllTesting="";
				}
                // platformContent is required and must hold a JSON array as text. Each item needs
                // all nine keys, and the new list is published to list_FirstHomePage before the
                // loop, so a bad item leaves readers with a partial list.
                String platformContent = json.getString("platformContent");
                JSONArray array = new JSONArray(platformContent);
                list_FirstHomePage = new ArrayList<FirstHomePage>();
                for (int i = 0, len = array.length(); i < len; i++) {
                    FirstHomePage first = new FirstHomePage();
                    JSONObject json2 = array.getJSONObject(i);
                    String catlog = json2.getString("catlog");
                    String createTime = json2.getString("createTime");
                    String id = json2.getString("id");
                    String name = json2.getString("name");
                    String taskDesc = json2.getString("taskDesc");
                    String title = json2.getString("title");
                    String type = json2.getString("type");
                    String userId = json2.getString("userId");
                    String status = json2.getString("status");
                    first.setCatlog(catlog);
                    first.setCreateTime(createTime);
                    first.setId(id);
                    first.setName(name);
                    first.setTaskDesc(taskDesc);
                    first.setTitle(title);
                    first.setType(type);
                    first.setUserId(userId);
                    first.setStatus(status);
                    list_FirstHomePage.add(first);
                }

                // topcontent is required even though every key inside it is optional; if it is
                // missing, firstHomePage2 keeps its previous value.
                String topcontent = json.getString("topcontent");
                JSONObject json3 = new JSONObject(topcontent);
				// Each topcontent key defaults to "". Example: topcontent {"name":"A"} gives name2
				// "A" and empty strings for the other eight fields.
				String desc="",name2="",type2="",cycle="",execdays="",icon="",solutionGoal="",solutionId="",status_id="";
				if(json3.has("desc")){
					desc = json3.getString("desc");
				}
				if (json3.has("name")){
					name2 = json3.getString("name");
				}
				if (json3.has("type")){
					type2 = json3.getString("type");
				}
				if (json3.has("cycle")){
					cycle = json3.getString("cycle");
				}
				if (json3.has("execdays")){
					execdays = json3.getString("execdays");
				}
				if (json3.has("icon")){
					icon = json3.getString("icon");
				}
				if (json3.has("solutionGoal")){
					solutionGoal = json3.getString("solutionGoal");
				}
				if (json3.has("solutionId")){
					solutionId = json3.getString("solutionId");
				}
				if (json3.has("status")){
					status_id = json3.getString("status");
				}
                // firstHomePage2 is replaced only after topcontent is fully read, so readers never
                // see a half-built object from this step.
                firstHomePage2 = new FirstHomePage2();
                firstHomePage2.setDesc(desc);
                firstHomePage2.setName2(name2);
                firstHomePage2.setType2(type2);
                firstHomePage2.setCycle(cycle);
                firstHomePage2.setExecdays(execdays);
                firstHomePage2.setIcon(icon);
                firstHomePage2.setSolutionGoal(solutionGoal);
                firstHomePage2.setSolutionId(solutionId);
                firstHomePage2.setStatus_id(status_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
    /**
     * Builds today's tasks from the result_data array. Each item's content is JSON text, parsed
     * into a Contents holding recordType, taskExecDate's type and time, sportGoalType and
     * sportGoalValue, each optional. content.content is JSON text as well, and its title goes to
     * setCon. The raw content string is kept on the TodayCase too.
     */
    public static List<TodayCase> parseCaseResult(String jsonStr, Context context) {
        List<TodayCase> list_TodayCase = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return list_TodayCase;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                // The list is created before the loop, so an empty array returns an empty list,
                // and a bad item returns the tasks parsed before it.
                JSONArray array = jsonObject.getJSONArray("result_data");
                list_TodayCase = new ArrayList<TodayCase>();
                for (int i = 0, len = array.length(); i < len; i++) {
                    TodayCase todayCase = new TodayCase();
                    JSONObject jsonObject2 = array.getJSONObject(i);

                    // All eight item keys are required, even when the task has no use for some of
                    // them.
                    String content = jsonObject2.getString("content");
                    String patientSolutionId = jsonObject2.getString("patientSolutionId");
                    String providerId = jsonObject2.getString("providerId");
                    String solutionTaskId = jsonObject2.getString("solutionTaskId");
                    String status = jsonObject2.getString("status");
                    String taskName = jsonObject2.getString("taskName");
                    String type = jsonObject2.getString("type");
                    String userId = jsonObject2.getString("userId");
                    // Contents is an inner class, so it is created through the TodayCase instance;
                    // requireNonNull just returns todayCase, which was created a few lines above.
                    TodayCase.Contents contents = Objects.requireNonNull(todayCase).new Contents();
                    JSONObject js = new JSONObject(content);
                    if (js.has("content")){
                    // The nested content is parsed a second time, so it must itself hold valid
                    // JSON text; a title missing from it leaves con unset.
                    String solutions_str = js.getString("content");
                    JSONObject contentObj = new JSONObject(solutions_str);
                    if (contentObj.has("title")){
                    String con = contentObj.getString("title");
                    todayCase.setCon(con);}
                    }
                    if (js.has("recordType")){
                    String recordType = js.getString("recordType");
                    contents.setRecordType(recordType);
                    }
                    if (js.has("taskExecDate")){
                    String taskExecDate = js.getString("taskExecDate");
                    // taskExecDate holds JSON text; its type and time are optional and land on the
                    // Contents, not on the TodayCase.
                    JSONObject js2 = new JSONObject(taskExecDate);
                    if (js2.has("type")) {
                        String type2 = js2.getString("type");
                        contents.setType(type2);
                    }
                    if (js2.has("time")){
                        String time = js2.getString("time");
                        contents.setTime(time);
                    }
                    }
                    if (js.has("sportGoalType")){
                    String sportGoalType = js.getString("sportGoalType");
                    contents.setSportGoalType(sportGoalType);
                    }
                    if (js.has("sportGoalValue")){
                    String sportGoalValue = js.getString("sportGoalValue");
                    contents.setSportGoalValue(sportGoalValue);
                    }
                    todayCase.setContents(contents);
                    todayCase.setContent(content);
                    todayCase.setPatientSolutionId(patientSolutionId);
                    todayCase.setProviderId(providerId);
                    todayCase.setSolutionTaskId(solutionTaskId);
                    todayCase.setStatus(status);
                    todayCase.setTaskName(taskName);
                    todayCase.setType(type);
                    todayCase.setUserId(userId);

                    // A task is added only after all its setters have run, so an item that fails
                    // partway is never added.
                    list_TodayCase.add(todayCase);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list_TodayCase;
    }
    /**
     * Reads one content record from the result_data object. todayCase2 is created before the ten
     * required reads and filled only after all of them succeed, so a missing key returns an empty
     * TodayCase2 rather than null.
     */
    public static TodayCase2 parseCase2Result(String jsonStr, Context context) {
        TodayCase2 todayCase2 = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return todayCase2;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                todayCase2 = new TodayCase2();
                String result_data = jsonObject.getString("result_data");
                JSONObject jsonObject2 = new JSONObject(result_data);
                String content = jsonObject2.getString("content");
                String coverIcon = jsonObject2.getString("coverIcon");
                String createMan = jsonObject2.getString("createMan");
                String id = jsonObject2.getString("id");
                String providerId = jsonObject2.getString("providerId");
                String status = jsonObject2.getString("status");
                String statusName = jsonObject2.getString("statusName");
                String summary = jsonObject2.getString("summary");
                String title = jsonObject2.getString("title");
                String type = jsonObject2.getString("type");
                todayCase2.setContent(content);
                todayCase2.setCoverIcon(coverIcon);
                todayCase2.setCreateMan(createMan);
                todayCase2.setId(id);
                todayCase2.setProviderId(providerId);
                todayCase2.setStatus(status);
                todayCase2.setStatusName(statusName);
                todayCase2.setSummary(summary);
                todayCase2.setTitle(title);
                todayCase2.setType(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return todayCase2;
    }
    /**
     * Only the first element of the result_data array is used; an empty array throws and returns
     * the Recommend_Case with no fields set. effect holds JSON text, and its wholeScore is what
     * gets stored as the effect.
     */
    public static Recommend_Case parseRecommendCaseResult(String jsonStr, Context context) {
        Recommend_Case recommendCase = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return recommendCase;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                recommendCase = new Recommend_Case();
                String result_data = jsonObject.getString("result_data");
                JSONArray arr = new JSONArray(result_data);

                // Any elements after the first are ignored.
                JSONObject jsonObject2 = arr.getJSONObject(0);
                String cycleLength = jsonObject2.getString("cycleLength");
                String descDetail = jsonObject2.getString("descDetail");
                String descShort = jsonObject2.getString("descShort");
                String effect = jsonObject2.getString("effect");
                // Example: effect {"wholeScore":"4.2"} stores "4.2". A missing wholeScore throws
                // before any setter runs.
                JSONObject s = new JSONObject(effect);
                String string = s.getString("wholeScore");
                String id = jsonObject2.getString("id");
                String name = jsonObject2.getString("name");
                String pictUrl = jsonObject2.getString("pictUrl");
                String price = jsonObject2.getString("price");
                String providerDescription = jsonObject2.getString("providerDescription");
                String providerId = jsonObject2.getString("providerId");
                String providerName = jsonObject2.getString("providerName");
                String userNum = jsonObject2.getString("userNum");

                recommendCase.setCycleLength(cycleLength);
                recommendCase.setDescDetail(descDetail);
                recommendCase.setDescShort(descShort);
                recommendCase.setEffect(string);
                recommendCase.setId(id);
                recommendCase.setName(name);
                recommendCase.setPictUrl(pictUrl);
                recommendCase.setPrice(price);
                recommendCase.setProviderDescription(providerDescription);
                recommendCase.setProviderId(providerId);
                recommendCase.setProviderName(providerName);
                recommendCase.setUserNum(userNum);


                List<Recommend_Case.SuitablesObj> list_suitablesObj = new ArrayList<Recommend_Case.SuitablesObj>();
                // suitablesObj must be an actual JSON array value here, since getJSONArray does
                // not parse text; parsePlanDetailResult instead reads the same key as text and
                // parses it.
                JSONArray array = jsonObject2.getJSONArray("suitablesObj");
                for (int j = 0, len2 = array.length(); j < len2; j++) {
                    String str = array.getString(j);
                    // SuitablesObj is an inner class, so each entry is created through the
                    // recommendCase instance.
                    Recommend_Case.SuitablesObj suitablesObj = Objects.requireNonNull(recommendCase).new SuitablesObj();
                    suitablesObj.setSuitablesObj(str);
                    list_suitablesObj.add(suitablesObj);

                }
                // The tag list is set only after the loop finishes, so a bad entry leaves the bean
                // without tags but with the other fields already set.
                recommendCase.setSuitablesObj(list_suitablesObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recommendCase;
    }
    /**
     * Parses the home page score and dimensions into a TestResult2, and records risk factors in
     * the static case_habits and describe_new. A risk counts when its key is present, whatever its
     * value. Example: riskFactor {"sport":1,"liveHabits":[{"rest":1}]} gives case_habits ["7","2"]
     * and sets only the sport and rest labels.
     */
    public static TestResult2 parseResultHomePageResult(String jsonStr, Context context) {
        TestResult2 testResult2 = null;
        // Cleared before the empty check, so even a failed or empty call leaves case_habits empty
        // rather than holding the previous results.
        case_habits = new ArrayList<>();
        if (TextUtils.isEmpty(jsonStr)) {
            return testResult2;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                testResult2 = new TestResult2();
                String results_str = jsonObject.getString("result_data");

                if (TextUtils.isEmpty(results_str)) {
                    // An empty result_data returns a TestResult2 with no fields set, and
                    // describe_new keeps its previous value.
                    return testResult2;
                }

                JSONObject json = new JSONObject(results_str);
                // These locals shadow the static evalScore and isAllTesting fields, which this
                // method does not update.
                String evalScore = json.getString("evalScore");
                String isAllTesting = json.getString("isAllTesting");
                String dimension = json.getString("dimension");
                JSONObject json2 = new JSONObject(dimension);
                String eatHabits = json2.getString("eatHabits");
                String liveHabits = json2.getString("liveHabits");
                String quota = json2.getString("quota");
                String sport = json2.getString("sport");
                String weight = json2.getString("weight");
                testResult2.setIsAllTesting(isAllTesting);
                testResult2.setEvalScore(evalScore);
                testResult2.setEatHabits(eatHabits);
                testResult2.setLiveHabits(liveHabits);
                testResult2.setQuota(quota);
                testResult2.setSport(sport);
                testResult2.setWeight(weight);

                String riskFactor = json.getString("riskFactor");
                JSONObject json3 = new JSONObject(riskFactor);
                // describe_new is replaced here, before its fields are set, so a failure below
                // leaves readers a partly filled Describe_new.
                describe_new = new Describe_new();
                if (json3.has("sport")) {
                    case_habits.add("7");
                    describe_new.setSport("缺少运动");
                }
                if (json3.has("weight")) {
                    case_habits.add("8");
                    describe_new.setWeight("肥胖");
                }
                if (json3.has("liveHabits")) {
                    // liveHabits and quota are arrays, but only their first element is inspected;
                    // an empty array throws and stops the parse before the sickness list is set.
                    JSONArray liveHabits2 = json3.getJSONArray("liveHabits");
                    JSONObject object = liveHabits2.getJSONObject(0);
                    if (object.has("drink")) {
                        case_habits.add("1");
                        describe_new.setDrink("轻度饮酒");
                    }
                    if (object.has("rest")) {
                        case_habits.add("2");
                        describe_new.setRest("作息不合理");
                    }
                    if (object.has("smoking")) {
                        case_habits.add("3");
                        describe_new.setSmoking("轻度抽烟");
                    }
                }
                List<Describe_new.Sickness> list_sickness = new ArrayList<>();
                if (json3.has("quota")) {
                    JSONArray quota2 = json3.getJSONArray("quota");
                    JSONObject object2 = quota2.getJSONObject(0);
                    if (object2.has("sickness")) {
                        JSONArray jsonArray = object2.getJSONArray("sickness");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            String type = jsonObject2.getString("type");
                            String desc = jsonObject2.getString("desc");

                            Describe_new.Sickness sickness = Objects.requireNonNull(describe_new).new Sickness();
                            // Sickness types "0", "1" and "2" add codes "4", "5" and "6". Any
                            // other type still adds a Sickness entry, without a desc and without a
                            // code.
                            if (type.equals("0")) {
                                case_habits.add("4");
                                sickness.setDesc(desc);
                            } else if (type.equals("1")) {
                                case_habits.add("5");
                                sickness.setDesc(desc);
                            } else if (type.equals("2")) {
                                case_habits.add("6");
                                sickness.setDesc(desc);
                            }
                            list_sickness.add(sickness);
                        }

                    }
                }
                // The sickness list is set even when quota is absent, giving an empty list.
                describe_new.setSickness(list_sickness);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return testResult2;
    }
    /**
     * Compares two sets of dimension scores: aimDimension fills the plain setters and myDimension
     * the my_ setters. ageSpanDesc and each dimension object are optional, but once a dimension is
     * present all five of its keys are required. Each block's setters run after its five reads, so
     * a failure in myDimension keeps the aim values already set.
     */
    public static OldHealths parseOldHealthResult(String jsonStr, Context context) {
        OldHealths oldHealths = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return oldHealths;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                String results_str = jsonObject.getString("result_data");

                if (TextUtils.isEmpty(results_str))
                    return oldHealths;

                // Created only after result_data is known to be non-empty, so an empty payload
                // returns null while a payload with none of the optional keys returns an empty
                // OldHealths.
                oldHealths = new OldHealths();

                JSONObject json = new JSONObject(results_str);
                if (json.has("ageSpanDesc")) {
                    String ageSpanDesc = json.getString("ageSpanDesc");
                    oldHealths.setAgeSpanDesc(ageSpanDesc);
                }


                if (json.has("aimDimension")) {
                    String aimDimension = json.getString("aimDimension");

                    JSONObject aimDimension2 = new JSONObject(aimDimension);
                    String eatHabits = aimDimension2.getString("eatHabits");
                    String liveHabits = aimDimension2.getString("liveHabits");
                    String quota = aimDimension2.getString("quota");
                    String sport = aimDimension2.getString("sport");
                    String weight = aimDimension2.getString("weight");
                    oldHealths.setEatHabits(eatHabits);
                    oldHealths.setLiveHabits(liveHabits);
                    oldHealths.setQuota(quota);
                    oldHealths.setSport(sport);
                    oldHealths.setWeight(weight);

                }

                if (json.has("myDimension")) {
                    String myDimension = json.getString("myDimension");
                    JSONObject myDimension2 = new JSONObject(myDimension);
                    String my_eatHabits = myDimension2.getString("eatHabits");
                    String my_liveHabits = myDimension2.getString("liveHabits");
                    String my_quota = myDimension2.getString("quota");
                    String my_sport = myDimension2.getString("sport");
                    String my_weight = myDimension2.getString("weight");
                    oldHealths.setMy_eatHabits(my_eatHabits);
                    oldHealths.setMy_liveHabits(my_liveHabits);
                    oldHealths.setMy_quota(my_quota);
                    oldHealths.setMy_sport(my_sport);
                    oldHealths.setMy_weight(my_weight);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldHealths;
    }
    /**
     * Reads six required values from the result_data object. myTomorrow is created before the
     * reads and filled after all six succeed, so a missing key returns an empty MyTomorrow, while
     * an empty result_data returns null.
     */
    public static MyTomorrow parseMyTomorrowResult(String jsonStr, Context context) {
        MyTomorrow myTomorrow = null;

        if (TextUtils.isEmpty(jsonStr)) {
            return myTomorrow;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                String results_str = jsonObject.getString("result_data");

                if (TextUtils.isEmpty(results_str))
                    return myTomorrow;

                myTomorrow = new MyTomorrow();
                JSONObject json = new JSONObject(results_str);
                String bodyAge = json.getString("bodyAge");
                String healthyCost = json.getString("healthyCost");
                String myComplicationRisk = json.getString("myComplicationRisk");
                String myOrganRisk = json.getString("myOrganRisk");
                String normalComplicationRisk = json.getString("normalComplicationRisk");
                String normalOrganRisk = json.getString("normalOrganRisk");
                myTomorrow.setBodyAge(bodyAge);
                myTomorrow.setHealthyCost(healthyCost);
                myTomorrow.setMyComplicationRisk(myComplicationRisk);
                myTomorrow.setMyOrganRisk(myOrganRisk);
                myTomorrow.setNormalComplicationRisk(normalComplicationRisk);
                myTomorrow.setNormalOrganRisk(normalOrganRisk);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myTomorrow;
    }

    /**
     * Formats a count of minutes as hours and minutes. Examples: "75" gives 1 hour and 15 minutes,
     * "01:15"; "605.9" is cut to 605, giving "10:05"; "5" gives "00:05".
     */
    public String changeToMinute(String t) {
        float time = 0;
        try {
            // An unparsable or null t leaves time at 0, so the result is "00:00"; the exception is
            // not printed.
            time = Float.parseFloat(t);
        } catch (Exception e) {
        }
        // The cast drops the fraction rather than rounding, so "59.9" counts as 59 minutes.
        int time_int = (int) time;
        int hour = time_int / 60;
        int minute = time_int % 60;

        String minute_str;
        if (minute < 10) {
            minute_str = "0" + minute;
        } else {
            minute_str = minute + "";
        }

        String hour_str;
        // Hours are padded to two digits; above 99 every digit is kept, e.g. 6000 minutes gives
        // "100:00".
        if (hour == 0) {
            hour_str = "00";
        } else if (hour < 10) {
            hour_str = "0" + hour;
        } else {
            hour_str = hour + "";
        }
        return hour_str + ":" + minute_str;
    }
    // 消息列表
    public List<Message> parseMessageListResult(String jsonStr, Context context) {
        // Every message field is optional. Type 0 keeps content as plain text. Any other type
        // treats content as HTML-wrapped JSON: Util.delHtmlTag removes the tags, and the rest is
        // parsed into the ConItem's id, name, icon and summary. A message without a type stays
        // type 0 with content "", because content is read only inside the type check. A non-zero
        // code shows result_msg.
        List<Message> list = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return list;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int result_code = jsonObject.getInt("result_code");
            if (result_code == 0) {// 解析成功
                String results_str = jsonObject.getString("result_data");

                // An empty result_data returns null, while "[]" gets past this check and returns
                // the empty list created below.
                if (TextUtils.isEmpty(results_str)) {
                    return list;
                }
                list = new ArrayList<Message>();

                if (Util.isEmpty(results_str) || "[]".equals(results_str)) {
                    return list;
                }
                JSONArray arrayPic = null;
                arrayPic = new JSONArray(results_str);
                for (int k = 0, len = arrayPic.length(); k < len; k++) {
                    String id = "", acceptTime = "", content = "", providerId = "", userId = "";
                    int isRead = 0, type = 0;
                    JSONObject item = arrayPic.getJSONObject(k);
                    JSONObject conitem = null;
                    if (item.has("id")) {
                        id = item.getString("id");
                    }

                    if (item.has("acceptTime")) {
                        acceptTime = item.getString("acceptTime");
                    }

                    if (item.has("isRead")) {
                        // isRead and type are read with getInt, so a non-numeric value throws and
                        // ends the list at the messages parsed before it.
                        isRead = item.getInt("isRead");
                    }

                    if (item.has("providerId")) {
                        providerId = item.getString("providerId");
                    }

                    if (item.has("userId")) {
                        userId = item.getString("userId");
                    }

                    if (item.has("type")) {
                        type = item.getInt("type");
                        if (type == 0) {
                            if (item.has("content")) {
                                content = item.getString("content");
                            }
                        } else {// 资讯类型
                            if (item.has("content")) {
                                String str = item.getString("content");
                                String str2 = Util.delHtmlTag(str);
                                // If the stripped text is not valid JSON, the constructor throws
                                // and the whole list stops at this message.
                                conitem = new JSONObject(str2);
                            }
                        }
                    }

                    String cid = "", cname = "", cicon = "", csummary = "";
                    if (conitem != null) {
                        if (conitem.has("id")) {
                            cid = conitem.getString("id");
                        }
                        if (conitem.has("name")) {
                            cname = conitem.getString("name");
                        }

                        if (conitem.has("icon")) {
                            cicon = conitem.getString("icon");
                        }

                        if (conitem.has("summary")) {
                            csummary = conitem.getString("summary");
                        }
                    }
                    // Every Message gets a ConItem, holding empty strings when the content was
                    // plain text.
                    ConItem item2 = new ConItem();
                    item2.setId(cid);
                    item2.setName(cname);
                    item2.setIcon(cicon);
                    item2.setSummary(csummary);

                    Message msg_pic = new Message();
                    msg_pic.setId(id);
                    msg_pic.setAcceptTime(acceptTime);
                    msg_pic.setIsRead(isRead);
                    msg_pic.setProviderId(providerId);
                    msg_pic.setType(type);
                    msg_pic.setUserId(userId);
                    msg_pic.setContent(content);
                    msg_pic.setItems(item2);
                    list.add(msg_pic);
                }
            } else {
                if (jsonObject.has("result_msg")) {
                    String errorMessage = jsonObject.getString("result_msg");
                    ToastUtil.showToastShort(context, errorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
    // 消息内容
    public String parseMessageContentResult(String jsonStr, Context context) {
        // Returns the content string from the result_data object. An empty result_data returns
        // null, and a non-zero code shows result_msg as a toast and returns null.
        String result = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                String results_str = jsonObject.getString("result_data");
                if (!TextUtils.isEmpty(results_str)) {
                    JSONObject obj = new JSONObject(results_str);
                    result = obj.getString("content");
                }
            } else {
                if (jsonObject.has("result_msg")) {
                    String errorMessage = jsonObject.getString("result_msg");
                    ToastUtil.showToastShort(context, errorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // 注册
    public boolean parseRegisterResult(String jsonStr, Context context) {
        // Returns true for result_code 0. Any other code shows result_msg as a toast when the key
        // exists; empty or invalid input gives false silently.
        boolean result = false;
        if (TextUtils.isEmpty(jsonStr)) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                result = true;
            } else {
                if (jsonObject.has("result_msg")) {
                    String errorMessage = jsonObject.getString("result_msg");
                    ToastUtil.showToastShort(context, errorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    // 获取用户信息
    public User parseUserInfoResult(String jsonStr, Context context) {
        // Uses the returnCode envelope with the profile under the patient object; all nine keys
        // are required. The server's "high" key is stored as height and "mobile" as phone. The
        // User is created only after every read succeeds, so a missing key returns null. A code
        // other than 1 shows returnMsg.
        User user = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return user;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("returnCode");
            if (returnCode == 1) {// 解析成功
                JSONObject obj = jsonObject.getJSONObject("patient");
                String birthDay = obj.getString("birthDay");
                String cityId = obj.getString("cityId");
                String cityName = obj.getString("cityName");
                String mobile = obj.getString("mobile");
                String name = obj.getString("name");
                String height = obj.getString("high");
                String provinceId = obj.getString("provinceId");
                String provinceName = obj.getString("provinceName");
                String sex = obj.getString("sex");


                user = new User();
                user.birthDay = birthDay;
                user.cityId = cityId;
                user.cityName = cityName;
                user.phone = mobile;
                user.height = height;
                user.name = name;
                user.provinceId = provinceId;
                user.provinceName = provinceName;
                user.sex = sex;
            } else {
                if (jsonObject.has("returnMsg")) {
                    String errorMessage = jsonObject.getString("returnMsg");
                    ToastUtil.showToastShort(context, errorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return user;
    }

    // 登录
    public boolean parseLoginResult(String jsonStr, Context context) {
        // Returns true for result_code 0; any other code shows result_msg as a toast. Empty input,
        // invalid JSON or a missing code give false with no toast.
        boolean result = false;
        if (TextUtils.isEmpty(jsonStr)) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                result = true;
            } else {
                if (jsonObject.has("result_msg")) {
                    String errorMessage = jsonObject.getString("result_msg");
                    ToastUtil.showToastShort(context, errorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // 反馈
    public boolean parseFeedBack(String jsonStr, Context context) {
        // Same rule as the login parser: true for result_code 0, a toast with result_msg for other
        // codes.
        boolean result = false;
        if (TextUtils.isEmpty(jsonStr))
            return result;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                result = true;
            } else {
                if (jsonObject.has("result_msg")) {
                    String errorMessage = jsonObject.getString("result_msg");
                    ToastUtil.showToastShort(context, errorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // 版本更新
    public Version parseVersionResult(String jsonStr, Context context) {
        // version is created as soon as result_code is 0, and appUrl, forceUpdate and desc are
        // each optional, so an absent key leaves that field at the Version default. A non-zero
        // code returns null with no toast, as does a result_data that is not an object.
        Version version = null;
        if (TextUtils.isEmpty(jsonStr))
            return version;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                JSONObject resultsObj = jsonObject.getJSONObject("result_data");
                version = new Version();
                String appurl, forceUpdate, desc;
                if (resultsObj.has("appUrl")) {
                    appurl = resultsObj.getString("appUrl");
                    // appUrl is stored in the field named url.
                    version.url = appurl;
                }

                if (resultsObj.has("forceUpdate")) {
                    forceUpdate = resultsObj.getString("forceUpdate");
                    version.forceUpdate = forceUpdate;
                }

                if (resultsObj.has("desc")) {
                    desc = resultsObj.getString("desc");
                    version.desc = desc;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }


    // 验证注册手机号
    public boolean parseCheckPhoneCanRegisterResult(String jsonStr, Context context) {
        // Returns true when result_code is 0. Any other code shows result_msg and returns false.
        boolean result = false;
        if (TextUtils.isEmpty(jsonStr))
            return result;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                result = true;
            } else {
                if (jsonObject.has("result_msg")) {
                    String errorMessage = jsonObject.getString("result_msg");
                    ToastUtil.showToastShort(context, errorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // 验证手机是否存在
    public boolean parseCheckPhoneExitResult(String jsonStr, Context context) {
        // The test is reversed from the other boolean parsers: any non-zero result_code gives
        // true, and 0 shows result_msg and gives false. Examples: {"result_code":1} gives true;
        // {"result_code":0,"result_msg":"x"} shows "x" and gives false. Empty input, invalid JSON
        // or a missing code also give false.
        boolean result = false;
        if (TextUtils.isEmpty(jsonStr))
            return result;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode != 0) {
                result = true;
            } else {
                if (jsonObject.has("result_msg")) {
                    String errorMessage = jsonObject.getString("result_msg");
                    ToastUtil.showToastShort(context, errorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // 编辑用户信息
    public boolean parseEditUserInfo(String jsonStr, Context context) {
        // Returns true for result_code 0; any other code shows result_msg as a toast and returns
        // false.
        boolean result = false;
        if (TextUtils.isEmpty(jsonStr))
            return result;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                result = true;
            } else {
                if (jsonObject.has("result_msg")) {
                    String errorMessage = jsonObject.getString("result_msg");
                    ToastUtil.showToastShort(context, errorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the "results" value as text for the returnCode-style parsers, which then parse it
     * again. A null object gives null, and a missing key prints the stack trace and also gives
     * null, so callers need only a null or empty check.
     */
    private String getResultStr(JSONObject jsonObject) {
        String str = null;
        if (jsonObject != null) {
            try {
                str = jsonObject.getString("results");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    // 吃药
    public List<CaseTakeMedicineClass> parseCaseTakeMedicineResult(String jsonStr, Context context) {
        // Builds one CaseTakeMedicineClass per record of the result_data array, each with the drug
        // names found in its value array. An empty result_data array returns null, and a record
        // whose value array is empty gets a null value list rather than an empty one. Every record
        // needs createTime, date, id, time, type and a value array.
        List<CaseTakeMedicineClass> results = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                int returnCode = jsonObject.getInt("result_code");
                if (returnCode == 0) {// 解析成功
                    JSONArray jsona = jsonObject.getJSONArray("result_data");
                    if (jsona != null && jsona.length() > 0) {
                        results = new ArrayList<CaseTakeMedicineClass>();
                        for (int j = 0, len = jsona.length(); j < len; j++) {
                            JSONObject json = jsona.getJSONObject(j);
                            List<Record> Value = null;

                            CaseTakeMedicineClass result = new CaseTakeMedicineClass();

                            String createTime = json.getString("createTime");
                            String date = json.getString("date");
                            String id = json.getString("id");
                            String time = json.getString("time");
                            String type = json.getString("type");
                            JSONArray ValueArray = json.getJSONArray("value");
                            if (ValueArray != null && ValueArray.length() > 0) {
                                Value = new ArrayList<Record>();
                                for (int i = 0; i < ValueArray.length(); i++) {
                                    JSONObject jsonValue = ValueArray.getJSONObject(i);
                                    Record record = new Record();

                                    // Only the name key of each medicine entry is kept; the other
                                    // keys are ignored.
                                    record.setName(jsonValue.getString("name"));

                                    Value.add(record);
                                }
                            }
                            result.setCreateTime(createTime);
                            result.setDate(date);
                            result.setId(id);
                            result.setTime(time);
                            result.setType(type);
                            result.setValue(Value);
                            // A record is added only after its value list is complete, so a
                            // failing record is never added while earlier ones stay in the list.
                            results.add(result);
                        }
                    }
                } else {
                    if (jsonObject.has("result_msg")) {
                        String errorMessage = jsonObject.getString("result_msg");
                        ToastUtil.showToastShort(context, errorMessage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return results;
    }

    /**
     * Merges two sources from the result_data object into one list: the "record" entries come
     * first, then the "validSport" entries. Both keys are required. If both are "[]" the result is
     * null. An exception after the list exists returns the entries added so far.
     */
    public List<SportDataClass> parseSportDataResult(String jsonStr, Context context) {
        List<SportDataClass> results = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                int returnCode = jsonObject.getInt("result_code");
                if (returnCode == 0) {// 解析成功
                    JSONObject jsona = jsonObject.getJSONObject("result_data");
                    if (jsona != null && !"".equals(jsona)) {
                        String recordStr = jsona.getString("record");
                        String validSportStr = jsona.getString("validSport");

                        // Both arrays are first read as text only to compare against "[]"; a "[]"
                        // record list skips straight to validSport.
                        if (!"[]".equals(recordStr)) {
                            results = new ArrayList<SportDataClass>();
                            JSONArray jsonR = jsona.getJSONArray("record");
                            for (int j = 0, len = jsonR.length(); j < len; j++) {
                                JSONObject json = jsonR.getJSONObject(j);
                                SportsRecord Value = null;

                                SportDataClass result = new SportDataClass();

                                String createTime = json.getString("createTime");
                                String date = json.getString("date");
                                String id = json.getString("id");
                                String time = json.getString("time");
                                String type = json.getString("type");
                                // Record entries carry value as an object, and its sportType and
                                // timeLength are used as given.
                                JSONObject ValueArray = json.getJSONObject("value");
                                if (ValueArray != null) {
                                    Value = new SportsRecord();
                                    Value.setSportType(ValueArray.getString("sportType"));
                                    Value.setTimeLength(ValueArray.getString("timeLength"));
                                }
                                result.setCreateTime(createTime);
                                result.setDate(date);
                                result.setId(id);
                                result.setTime(time);
                                result.setType(type);
                                result.setValue(Value);
                                results.add(result);
                            }
                        }

                        if (!"[]".equals(validSportStr)) {
                            // results is still null when record was "[]", so it is created here;
                            // otherwise validSport entries are appended after the records.
                            if (results == null) {
                                results = new ArrayList<SportDataClass>();
                            }
                            JSONArray jsonV = jsona.getJSONArray("validSport");
                            for (int j = 0, len = jsonV.length(); j < len; j++) {
                                JSONObject json = jsonV.getJSONObject(j);
                                SportsRecord Value = null;

                                SportDataClass result = new SportDataClass();

                                String createTime = json.getString("createTime");
                                String date = json.getString("date");
                                String id = json.getString("id");
                                String time = json.getString("time");
                                String type = json.getString("type");
                                String valueStr = json.getString("value");
                                // validSport values hold JSON as text and are parsed a second
                                // time.
                                JSONObject ValueArray = new JSONObject(valueStr);
                                if (ValueArray != null) {
                                    Value = new SportsRecord();
                                    // Every validSport entry gets the fixed sport type "12".
                                    // timeLength comes from min through getmin, e.g. min "1800000"
                                    // gives "30". mbxx and wcxx are optional.
                                    Value.setSportType("12");
                                    Value.setTimeLength(getmin(ValueArray.getString("min")));
                                    if (ValueArray.has("mbxx")) {
                                        Value.setMbxx(ValueArray.getString("mbxx"));
                                    }
                                    if (ValueArray.has("wcxx")) {
                                        Value.setWcxx(ValueArray.getString("wcxx"));
                                    }
                                }
                                result.setCreateTime(createTime);
                                result.setDate(date);
                                result.setId(id);
                                result.setTime(time);
                                result.setType(type);
                                result.setValue(Value);
                                results.add(result);
                            }
                        }
                    }
                } else {
                    if (jsonObject.has("result_msg")) {
                        String errorMessage = jsonObject.getString("result_msg");
                        ToastUtil.showToastShort(context, errorMessage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return results;
    }// 运动

    /**
     * Builds one CaseWeightClass per record of the result_data array, taking the weight from the
     * "value" key inside each record's value object. An empty array returns null; a non-zero code
     * shows result_msg. Every record needs createTime, date, id, time, type and the value object.
     */
    public List<CaseWeightClass> parseCaseWeightResult(String jsonStr, Context context) {
        List<CaseWeightClass> results = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                int returnCode = jsonObject.getInt("result_code");
                if (returnCode == 0) {// 解析成功
                    JSONArray jsona = jsonObject.getJSONArray("result_data");
                    if (jsona != null && jsona.length() > 0) {
                        results = new ArrayList<CaseWeightClass>();

                        for (int j = 0, len = jsona.length(); j < len; j++) {
                            JSONObject json = jsona.getJSONObject(j);

                            CaseWeightClass result = new CaseWeightClass();
                            String createTime = json.getString("createTime");
                            String date = json.getString("date");
                            String id = json.getString("id");
                            String time = json.getString("time");
                            String type = json.getString("type");
                            JSONObject ValueArray = json.getJSONObject("value");
                            String value = ValueArray.getString("value");
                            result.setCreateTime(createTime);
                            result.setDate(date);
                            result.setId(id);
                            result.setTime(time);
                            result.setType(type);
                            result.setValue(value);
                            // Records are added one by one, so an exception in a later record
                            // returns the earlier ones.
                            results.add(result);
                        }
                    }
                } else {
                    if (jsonObject.has("result_msg")) {
                        String errorMessage = jsonObject.getString("result_msg");
                        ToastUtil.showToastShort(context, errorMessage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return results;
    }
    // 消息列表
    public List<SidebarListBean> parseProviderMessageInfoResult(String jsonStr, Context context) {
        // Builds the sidebar list of provider messages. An empty result_data returns null, while
        // "[]" returns an empty list. The server keys num, acceptTime, content and logo are stored
        // as count, time, desc and icon. A non-zero code reads result_msg but shows nothing.
        List<SidebarListBean> list = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return list;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                String results_str = jsonObject.getString("result_data");

                if (TextUtils.isEmpty(results_str)) {
                    return list;
                }
                list = new ArrayList<SidebarListBean>();
                JSONArray listArray = new JSONArray(results_str);
                for (int i = 0, len = listArray.length(); i < len; i++) {
                    SidebarListBean bean = new SidebarListBean();
                    JSONObject item = listArray.getJSONObject(i);
                    String id = item.getString("id");
                    String type = item.getString("type");
                    String name = item.getString("name");
                    String count = item.getString("num");
                    String time = item.getString("acceptTime");
                    String desc = item.getString("content");
                    String icon = item.getString("logo");
                    String userId = item.getString("userId");

                    bean.setId(id);
                    // type and num go through Integer.parseInt, so a non-numeric or decimal value
                    // throws and ends the list at the entries parsed before it.
                    bean.setType(Integer.parseInt(type));
                    bean.setName(name);
                    bean.setCount(Integer.parseInt(count));
                    bean.setTime(time);
                    bean.setDesc(desc);
                    bean.setIcon(icon);
                    bean.setUserId(userId);

                    list.add(bean);
                }

            } else {
                if (jsonObject.has("result_msg")) {
                    jsonObject.getString("result_msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
    // 消息设置已读
    public boolean parseProviderMessageReadResult(String jsonStr, Context context) {
        // Returns true only for result_code 0; every other outcome gives false, and the server
        // message is not shown.
        boolean result = false;
        if (TextUtils.isEmpty(jsonStr)) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int returnCode = jsonObject.getInt("result_code");
            if (returnCode == 0) {// 解析成功
                result = true;
            } else {
                if (jsonObject.has("result_msg")) {
                    jsonObject.getString("result_msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Never returns null: the list is created before any checks, so empty input, a failure or a
     * non-zero code all give an empty or partial list. Each entry's value is JSON text describing
     * one sport session, with its track points. A non-zero code shows result_msg.
     */
    public List<Step> parseSportResult(String jsonStr, Context context) {
        List<Step> result = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                int returnCode = jsonObject.getInt("result_code");
                if (returnCode == 0) {// 解析成功
                    String jsondata = jsonObject.getString("result_data");
                    // An empty result_data returns the empty list right away.
                    if (Util.isEmpty(jsondata)) {
                        return result;
                    }
                    JSONArray jsonOb = new JSONArray(jsondata);
                    for (int i = 0, len = jsonOb.length(); i < len; i++) {
                        JSONObject stepObj = jsonOb.getJSONObject(i);

                        Step step = new Step();

                        String value = stepObj.getString("value");
                        JSONObject valueObj = new JSONObject(value);
                        // Each key is read only when present, but carol, isComp, min and step are
                        // parsed as numbers further down, where a null value throws. So an item
                        // missing any of those four ends the parse, keeping the steps added before
                        // it.
                        String carol = null, recordDate = null, isComp = null, min = null, step_num = null, taskId = null, wcxx = null, mbxx = null;
                        if (valueObj.has("carol")) {
                            carol = valueObj.getString("carol");
                        }
                        if (valueObj.has("recordDate")) {
                            recordDate = valueObj.getString("recordDate");
                        }
                        if (valueObj.has("isComp")) {
                            isComp = valueObj.getString("isComp");
                        }
                        if (valueObj.has("min")) {
                            min = valueObj.getString("min");
                        }
                        if (valueObj.has("step")) {
                            step_num = valueObj.getString("step");
                        }

                        if (valueObj.has("taskId")) {
                            taskId = valueObj.getString("taskId");
                        }
                        if (valueObj.has("wcxx")) {
                            wcxx = valueObj.getString("wcxx");
                        }
                        if (valueObj.has("mbxx")) {
                            mbxx = valueObj.getString("mbxx");
                        }
                        // pointList is required. Each point is an inner array whose values are
                        // copied into a fixed three-slot array, so a shorter point leaves trailing
                        // slots null and a longer one throws.
                        JSONArray pointList = valueObj.getJSONArray("pointList");
                        List<String[]> PointList = new ArrayList<>();
                        for (int j = 0, lengths = pointList.length(); j < lengths; j++) {
                            String[] strA = new String[3];
                            JSONArray point = pointList.getJSONArray(j);
                            for (int k = 0; k < point.length(); k++) {
                                strA[k] = point.getString(k);
                            }
                            PointList.add(strA);
                        }
                        // wcxx is stored as num_start. min goes into time as a whole number with
                        // no unit change, e.g. min "45" gives time 45, unlike the validSport path,
                        // which divides by 60000.
                        step.num_start = wcxx;
                        step.mbxx = mbxx;
                        step.date = recordDate;
                        step.heat = Float.parseFloat(carol);
                        step.isComp = Integer.parseInt(isComp);
                        // Long.parseLong accepts only whole numbers, so a min or step value such
                        // as "45.5" throws here.
                        step.time = Long.parseLong(min);
                        step.step = Long.parseLong(step_num);
                        step.taskTraceId = taskId;
                        step.PointList = PointList;
                        result.add(step);
                    }
                } else {
                    if (jsonObject.has("result_msg")) {
                        String errorMessage = jsonObject.getString("result_msg");
                        ToastUtil.showToastShort(context, errorMessage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * Turns milliseconds into whole minutes by integer division by 60000, dropping the remainder:
     * "90000" gives 1, so "1". A null or non-integer string throws NumberFormatException, which is
     * absorbed by the catch in parseSportDataResult, the only caller.
     */
    private String getmin(String s) {
        int min = Integer.parseInt(s) / (60 * 1000);
        return String.valueOf(min);
    }

}
