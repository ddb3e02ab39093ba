/*
 * Turns screen-level calls into HTTP requests to the backend. Each method packs its arguments into
 * an AjaxParams, picks a ConfigUrl endpoint, and hands both, with the caller's OnHttpCallBack, to
 * HttpUtil.getHttp or postHttp. Replies therefore reach the caller only through that callback.
 * Methods that take a Map go through getParam, which copies the entries and logs them under a tag.
 * The manager keeps no state besides its single shared instance, and the code itself imposes no
 * order on the calls.
 */
package cn.com.obrerex.palmmedicine.manager;

import android.content.Context;
import android.util.Log;

import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.im.bean.UserInfoClass;
import cn.com.obrerex.palmmedicine.ui.yhx.step.MyStep;
import cn.com.obrerex.palmmedicine.ui.yhx.step.Step;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.HttpUtil.OnHttpCallBack;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.tool.AppUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import java.util.Map;
import java.util.Set;

import net.tsz.afinal.http.AjaxParams;

public class RequestManager {
	private static RequestManager instance = null;

	private RequestManager() {
	}

	public static RequestManager getInstance() {
		// The first call builds the manager and every later call returns that same object; there
		// are no other fields, so callers share nothing but the instance.
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	/**
	 * 发送测评请求
	 * 
	 * @param context
	 * @param callBack
	 * @param mapParam
	 */
	public void sendTestRequest(Context context, OnHttpCallBack callBack, Map<String, String> mapParam) {
		// getParam returns null only when mapParam is null, and the guard below then skips the
		// post, so no request goes out and the callback gets no reply from this call.
		AjaxParams ajaxParams = getParam(mapParam, "发送测评Request");
		if(ajaxParams != null){
			HttpUtil.postHttp(context, ConfigUrl.uBaseTesting, callBack, true, ajaxParams, true);
		}
	}

	/**
	 * 请求方案详情
	 * 
	 * @param context
	 * @param callBack
	 */
	public void sendRecommendDetail(Context context, OnHttpCallBack callBack) {
		AjaxParams params = new AjaxParams();
		// The solutionId is a fixed literal, so every call posts the same parameters to
		// uSolutionDetail no matter who calls it.
		params.put("solutionId", "14");
		HttpUtil.postHttp(context, ConfigUrl.uSolutionDetail, callBack, true, params, true);
	}

	/**
	 * 选择该方案
	 * 
	 * @param context
	 * @param callBack
	 * @param id 方案id 
	 */
	public void sendPlanSelect(Context context,String id,OnHttpCallBack callBack) {
		AjaxParams params = new AjaxParams();
		params.put("solutionId", id);
		HttpUtil.postHttp(context, ConfigUrl.uPlanSelect, callBack, true, params, true);
	}
	/**
	 * 保存血压记录
	 * 
	 * @param context
	 * @param mapParam
	 * @param callBack
	 * 
	 */
	public void sendSaveBloodPre(Context context,Map<String, String> mapParam,OnHttpCallBack callBack) {
		
		// Map keys are forwarded unchanged, so the caller must already use the field names the
		// endpoint takes; the same holds for the weight, blood-sugar and exercise saves below.
		AjaxParams ajaxParams = getParam(mapParam, "保存血压记录Request");
		if(ajaxParams != null){
			HttpUtil.postHttp(context, ConfigUrl.uRecordBloodPressure, callBack, true, ajaxParams, true);
		}
	}
	
	/**
	 * 保存体重记录
	 * 
	 * @param context
	 * @param mapParam
	 * @param callBack
	 * 
	 */
	public void sendSaveWeight(Context context,Map<String, String> mapParam,OnHttpCallBack callBack) {
		
		AjaxParams ajaxParams = getParam(mapParam, "保存体重记录Request");
		if(ajaxParams != null){
			HttpUtil.postHttp(context, ConfigUrl.uRecordWeight, callBack, true, ajaxParams, true);
		}
	}
	/**
	 * 保存血糖记录
	 * 
	 * @param context
	 * @param mapParam
	 * @param callBack
	 * 
	 */
	public void sendSaveBloodGlucose(Context context,Map<String, String> mapParam,OnHttpCallBack callBack) {
		
		AjaxParams ajaxParams = getParam(mapParam, "保存血糖记录Request");
		if(ajaxParams != null){
			HttpUtil.postHttp(context, ConfigUrl.uRecordBloodSugar, callBack, true, ajaxParams, true);
		}
	}
	/**
	 * 保存运动记录
	 * 
	 * @param context
	 * @param mapParam
	 * @param callBack
	 * 
	 */
	public void sendSaveSport(Context context,Map<String, String> mapParam,OnHttpCallBack callBack) {
		
		AjaxParams ajaxParams = getParam(mapParam, "记录运动Request");
		if(ajaxParams != null){
			HttpUtil.postHttp(context, ConfigUrl.uRecordExercise, callBack, true, ajaxParams, true);
		}
	}

	public void sendMedicineList(Context context, OnHttpCallBack callBack, int pageIndex, int pageSize) {
		AjaxParams params = new AjaxParams();
		// The ints become strings by concatenation with "", e.g. pageIndex 2 and pageSize 10 are
		// sent as "2" and "10" on a GET.
		params.put("pageIndex", pageIndex + "");
		params.put("pageSize", pageSize + "");
		HttpUtil.getHttp(context, ConfigUrl.uGetMedicineList, callBack, true, params, true);
	}

	public void sendMedicineAdd(Context context, OnHttpCallBack callBack, Map<String, String> mapParam) {
		AjaxParams params = getParam(mapParam,"添加药物Request");
		HttpUtil.postHttp(context, ConfigUrl.uAddMedicine, callBack, true, params, true);
	}

	/**
	 * 请求方案列表
	 * 
	 * @param context
	 * @param callBack
	 */
	public void sendPlanList(Context context, OnHttpCallBack callBack, String pageIndex, String pageSize) {
		AjaxParams params = new AjaxParams();
		// Unlike sendMedicineList, the paging values arrive as strings and are sent exactly as
		// given, with no numeric check.
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		HttpUtil.getHttp(context, ConfigUrl.uSolutionList, callBack, true, params, true);
	}

	/**
	 * 获取方案详情
	 * 
	 * @param context
	 * @param callBack
	 * @param id
	 */
	public void sendPlanDetail(Context context, OnHttpCallBack callBack, String id) {
		LogUtil.LOG("=====================获取方案详情id", id);
		AjaxParams params = new AjaxParams();
		// The id is appended straight onto the uSolutionDetail URL rather than sent as a
		// parameter, so params stays empty; e.g. id "7" requests uSolutionDetail + "7".
		HttpUtil.getHttp(context, ConfigUrl.uSolutionDetail + id, callBack, true, params, true);
	}

	/**
	 * 获取方案来源详情
	 * 
	 * @param context
	 * @param callBack
	 * @param supplierId
	 */
	public void sendPlanSrcDetail(Context context, OnHttpCallBack callBack, String supplierId) {
		AjaxParams params = new AjaxParams();
		params.put("supplierId", supplierId);
		HttpUtil.postHttp(context, ConfigUrl.uPlanSrc, callBack, true, params, true);
	}

//	获取方案的疗效见证。
	public void sendPlanEffect(Context context, OnHttpCallBack callBack,String supplierId) {
		AjaxParams params = new AjaxParams();
		params.put("supplierId", supplierId);
		HttpUtil.postHttp(context, ConfigUrl.uPlanEffect, callBack, true, params, true);
	}
	//	获取方案日历
	public void sendPlanStageCalendar(Context context, OnHttpCallBack callBack,String currentDate) {
		AjaxParams params = new AjaxParams();
		params.put("currentDate", currentDate);
		// This call and sendPlanStageDetail pass false as the first boolean flag, where most plan
		// calls pass true; the flag is only handed on to HttpUtil.
		HttpUtil.postHttp(context,ConfigUrl.uPlanStageCalendar, callBack, false, params, true);
	}
	
	
	public void sendPlanStageDetail(Context context, OnHttpCallBack callBack,String solutionUserId) {
		AjaxParams params = new AjaxParams();
		params.put("solutionUserId", solutionUserId);
		HttpUtil.postHttp(context,ConfigUrl.uPlanStageDetail, callBack, false, params, true);
	}

	/**
	 * 更换方案
	 * 
	 * @param context
	 * @param callBack
	 * @param solutionId
	 */
	public void sendPlanReplace(Context context, OnHttpCallBack callBack,String solutionId) {
		AjaxParams params = new AjaxParams();
		params.put("solutionId", solutionId);
		HttpUtil.postHttp(context, ConfigUrl.uPlanReplace, callBack, true, params, true);
	}
	/**
	 * 添加方案
	 * 
	 * @param context
	 * @param callBack
	 * @param solutionUserId
	 */
	public void sendPlanAdd(Context context, OnHttpCallBack callBack,String solutionUserId) {
		AjaxParams params = new AjaxParams();
		params.put("solutionUserId", solutionUserId);
		HttpUtil.postHttp(context, ConfigUrl.uPlanAdd, callBack, true, params, true);
	}

	/**
	 * 方案历史列表
	 * 
	 * @param context
	 * @param callBack
	 */
	public void sendPlanHistory(Context context, OnHttpCallBack callBack) {
		AjaxParams params = new AjaxParams();
		HttpUtil.getHttp(context, ConfigUrl.uPlanHistory, callBack, true, params, true);
	}

	/**
	 * 测评历史列表
	 * 
	 * @param context
	 * @param callBack
	 */
	public void sendTestHistoryList(Context context, OnHttpCallBack callBack) {
		AjaxParams params = new AjaxParams();
		HttpUtil.getHttp(context, ConfigUrl.uTestHistory, callBack, true, params, true);
	}

	/**
	 * 测评历史详情
	 * 
	 * @param context
	 * @param callBack
	 * @param id
	 */
	public void sendTestHistoryDetail(Context context, OnHttpCallBack callBack, String id) {
		AjaxParams params = new AjaxParams();
		params.put("baseTestingHistoryId", id);
		HttpUtil.postHttp(context, ConfigUrl.uTestHistoryDetail, callBack, true, params, true);
	}
	/**
	 * 方案评论 post请求
	 * 
	 * @param context
	 * @param callBack
	 * @param map     (key：【solutionId，patientSolutionId，conten，totalScore，treatScore，execScore，serviceScore】)
	 */
	public void sendPlanComment(Context context, OnHttpCallBack callBack,Map<String, String> map) {
		// The map must not be null, since every line reads from it; a missing key simply yields a
		// null value from map.get.
		AjaxParams params = new AjaxParams();
		params.put("solutionId", map.get("patientSolutionId"));
		params.put("patientSolutionId", map.get("solutionId"));
		// The caller's map supplies the text under the key spelled "conten", and it is sent to the
		// server as "content".
		params.put("content", map.get("conten"));
		params.put("totalScore", map.get("totalScore"));
		params.put("treatScore", map.get("treatScore"));
		params.put("execScore", map.get("execScore"));
		params.put("serviceScore", map.get("serviceScore"));
		Log.i("id+totalScore", map.get("solutionId")+"  "+map.get("totalScore")+map.get("conten"));
		HttpUtil.postHttp(context, ConfigUrl.uPlanComent, callBack, true, params, true);
	}

	/**
	 * 忘记密码验证码
	 * 
	 * @param context
	 * @param callBack
	 * @param phone
	 */
	public void sendForgetPassWordCode(Context context, OnHttpCallBack callBack,String phone) {
		AjaxParams params = new AjaxParams();
		params.put("mobile", phone);
		HttpUtil.postHttp(context, ConfigUrl.uForgetPasswordCode, callBack, true, params, true);
	}
	/**
	 * 重置密码
	 * 
	 * @param context
	 * @param callBack
	 * @param mobile
	 * @param password
	 * @param vcode
	 */
	public void sendResetPassWord(Context context, OnHttpCallBack callBack,String mobile ,String password,String vcode) {
		AjaxParams params = new AjaxParams();
		// The phone number goes out as loginName and the verification code as checkCode, alongside
		// the new password.
		params.put("loginName", mobile);
		params.put("pwd", password);
		params.put("checkCode", vcode);
		HttpUtil.postHttp(context, ConfigUrl.uResetPassWord, callBack, true, params, true);
	}
	
	/**
	 * 查看已选方案
	 * 
	 * @param context
	 * @param callBack
	 * @param solutionUserId 
	 */
	public void sendPlanUserDetail(Context context, OnHttpCallBack callBack,String solutionUserId) {
		
		AjaxParams params = new AjaxParams();
		// The solutionUserId argument is sent under the name patientSolutionId on a GET.
		params.put("patientSolutionId", solutionUserId);
		HttpUtil.getHttp(context, ConfigUrl.uPlanUserDetail, callBack, true, params, true);
	}
	
	/**
	 * 收藏药物
	 * 
	 * @param context
	 * @param callBack
	 * @param userId 
	 */
	public void sendStore(Context context, OnHttpCallBack callBack,String userId) {
		
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		HttpUtil.postHttp(context, ConfigUrl.uStore, callBack, true, params, true);
	}
	
	/**
	 * 使用方案
	 * 
	 * @param context
	 * @param callBack
	 * @param userId
	 * @param solutionUserId
	 */
	public void sendUseArcher(Context context, OnHttpCallBack callBack,String userId, String solutionUserId) {
		
		// No body parameters are set. Both ids are spliced into the path under
		// ConfigUrl.SERVER_TEST, e.g. userId "u1" and solutionUserId "s2" give SERVER_TEST +
		// "/hbm-api/user/u1/solution/s2", so the log shows an empty parameter set.
		AjaxParams params = new AjaxParams();
		LogUtil.LOGE("==================sendUseArcher", params);
		HttpUtil.postHttp(context, ConfigUrl.SERVER_TEST+"/hbm-api/user/"+userId+"/solution/"+solutionUserId,
				callBack, false, params, true);
	}
	
	public void sendUserInfo(Context context, OnHttpCallBack onHttpCallBack,String userId) {
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		// Both boolean flags are false here, unlike most calls in this class; what they change is
		// decided inside HttpUtil.
		HttpUtil.getHttp(context, ConfigUrl.uGETUSERINFO, onHttpCallBack, false, params, false);
	}
	
	public void sendMessageList(Context context, OnHttpCallBack callBack,String Pid,String pageIndex,String pageSize) {
		AjaxParams params = new AjaxParams();
		params.put("providerId", Pid);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		HttpUtil.getHttp(context, ConfigUrl.uMessageList, callBack, false, params, false);
	}
	
	
	/**
	 * 消息详情
	 * @param context
	 * @param callBack
	 * @param msgId
	 */
	public void sendMessageDetail(Context context, OnHttpCallBack callBack,String msgId) {
		AjaxParams params = new AjaxParams();
		params.put("articleId", msgId);
		HttpUtil.getHttp(context, ConfigUrl.uMessageDetail_NEW, callBack, false, params, false);
	}

	/**
	 * 步数上传
	 * @param context
	 * @param callBack
	 * @param s
	 */
	public void sendStepJon(Context context, OnHttpCallBack callBack,Step s) {
		AjaxParams params = new AjaxParams();
		// time and step are turned into text and parsed back to int, so each must print as a
		// decimal that fits in an int. A time of 1500 becomes 1500, but non-numeric text or a
		// value above 2147483647 makes Integer.parseInt throw NumberFormatException before
		// anything is sent.
		MyStep step = new MyStep(s.heat, s.isComp, Integer.parseInt(""+s.time), s.date, Integer.parseInt(""+s.step), s.taskTraceId, s.PointList,s.num_start,s.mbxx);
		
		// The whole record travels as one "data" field holding whatever MyStep's toString
		// produces.
		params.put("data",step.toString());
		HttpUtil.postHttp(context, ConfigUrl.uUploadStep, callBack, false, params, false);
	}
	
	//app版本更新
	public void sendVersionUpdate(Context context, OnHttpCallBack callBack) {
		AjaxParams params = new AjaxParams();
		// Sends the version name obtained from AppUtil together with the fixed type "android".
		String version = AppUtil.getAppVersionName(context);
		String type = "android";
		params.put("version", version);
		params.put("type", type);
		HttpUtil.getHttp(context, ConfigUrl.uVersion, callBack, false, params, true);
	}
	
//	Get医生回访信息列表
	public void sendProviderMessageInfo(Context context, OnHttpCallBack callBack) {
		AjaxParams params = new AjaxParams();
		HttpUtil.getHttp(context, ConfigUrl.uProviderMessageInfo, callBack, false, params, true);
	}
	
//	已读推
	public void sendProviderMessageRead(Context context, OnHttpCallBack callBack,String id) {
		AjaxParams params = new AjaxParams();
		params.put("providerId", id);
		HttpUtil.postHttp(context,ConfigUrl.uProviderMessageRead, callBack, false, params, true);
	}
	//验证手机验证码
	public void sendCheckPhone(Context context, OnHttpCallBack callBack,String phone,String type) {
		AjaxParams params = new AjaxParams();
		// The phone is sent as loginName together with the caller's type value.
		params.put("loginName", phone);
		params.put("type", type);
		//核对修改验证码 Post
		HttpUtil.postHttp(context,ConfigUrl.uCheckPhone,callBack,false,params,true);
	
	}
	/**
	 * 编辑个人资料
	 * @param context
	 * @param callBack
	 * @param userinfo
	 */
	public void sendSaveUserInfo(Context context, OnHttpCallBack callBack,UserInfoClass userinfo ){
		
		// A null userinfo sends nothing, so the callback is never invoked from this call.
		if(userinfo != null){
			AjaxParams params = new AjaxParams();
			params.put("userId", userinfo.getUserId());
			params.put("name", userinfo.getNameString());
			params.put("gender", userinfo.getGender());
			// Birthday is included only when Util.isEmpty reports it non-empty; every other field
			// is put as its getter returns it.
			if(!Util.isEmpty(userinfo.getBirthday())){
				params.put("birthday", userinfo.getBirthday());
			}
			params.put("areaCode", userinfo.getAreaCode());
			params.put("phone", userinfo.getPhone());
			params.put("height", userinfo.getHeight());
			params.put("weight", userinfo.getWeight());
			LogUtil.LOG("=================sendSaveUserInfo", params);
		
			HttpUtil.postHttp(context,ConfigUrl.uEDITUSERINFO,callBack,true,params,true);
		}
	}
	
	public void sendSportRequest(Context context, OnHttpCallBack callBack,String pageIndex) {
		AjaxParams params = new AjaxParams();
		params.put("pageIndex", pageIndex);
		HttpUtil.getHttp(context, ConfigUrl.uGetSportList, callBack, true, params, true);
	}
	
	public void sendHomeData(Context context, HttpUtil.OnHttpCallBack callBack) {
		// Uses the postHttp overload without an AjaxParams, so only the URL and callback go out.
		HttpUtil.postHttp(context,ConfigUrl.uFirstPage2, callBack, true);
	}
	/**
	 * 获取带有请求参数的AjaxParams对象
	 * @param mapParam
	 * @return
	 */
	private  AjaxParams getParam(Map<String, String> mapParam,String TAG){
		// Stays null when mapParam is null; callers that check for null take this to mean the
		// request must not be sent.
		AjaxParams ajaxParams = null;

		String tempLog = "";
		if(mapParam != null){
			ajaxParams = new AjaxParams();
			// 遍历所有的 name 和 value
			Set<java.util.Map.Entry<String, String>> set = mapParam.entrySet();
			// Copies every entry in the map's own iteration order and builds a query-style log
			// line alongside; e.g. {a=1, b=2} gives "&a=1&b=2".
			for (Map.Entry<String, String> entry : set) {
				String key = entry.getKey();
				String value = entry.getValue();
				ajaxParams.put(key, value);

				tempLog = tempLog + "&" + key + "=" + value;
			}

			// substring(1) drops the leading '&', so that example logs "a=1&b=2". An empty map
			// leaves tempLog empty and logs "", yet still returns a non-null, empty AjaxParams.
			LogUtil.LOG("===================" + TAG, tempLog.isEmpty() ? "" : tempLog.substring(1));
			
		}
		
		return ajaxParams;
	}
}
