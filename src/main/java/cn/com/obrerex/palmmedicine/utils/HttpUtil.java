/*
 * Sends form-encoded HTTP POST and GET requests through afinal's FinalHttp and reports the outcome
 * to an OnHttpCallBack. Each static helper builds a fresh HttpUtil, issues the request with
 * createHttpPost or createHttpGet, and then stores the callback on that instance. The anonymous
 * AjaxCallBack reads that field when the library calls it back, and skips the listener while the
 * field is null. Credentials are read from UserCache at request time and sent as headers built by
 * createHttpHeader. A shared progress dialog is shown before each request and closed on success or
 * failure.
 */
package cn.com.obrerex.palmmedicine.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.utils.tool.ProgressDialogUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class HttpUtil {

	/**
	 * Listener read by the AjaxCallBack each time an event fires; there is one per HttpUtil
	 * instance, set through setOnHttpCallBack.
	 */
	private OnHttpCallBack httpCallBack;
	private Context cxt;

	public static void postHttp(Context cxt, String URL,
			OnHttpCallBack httpCallBack, boolean showProgress) {
		HttpUtil httpUtil = new HttpUtil();
		httpUtil.createHttpPost(cxt, URL, null, showProgress);
		httpUtil.setOnHttpCallBack(httpCallBack);
	}

	public static void getHttp(Context cxt, String URL,
			OnHttpCallBack httpCallBack, boolean showProgress) {
		HttpUtil httpUtil = new HttpUtil();
		httpUtil.createHttpGet(cxt, URL, null, showProgress);
		httpUtil.setOnHttpCallBack(httpCallBack);
	}

	/**
	 * Here the progress dialog follows showDialog. ajaxParams may be null, which is what the
	 * shorter overloads pass.
	 */
	public static void postHttp(Context cxt, String URL,
			OnHttpCallBack httpCallBack, boolean showProgress,
			AjaxParams ajaxParams, boolean showDialog) {
		HttpUtil httpUtil = new HttpUtil();
		httpUtil.createHttpPost(cxt, URL, ajaxParams, showDialog);
		httpUtil.setOnHttpCallBack(httpCallBack);
	}

	public static void getHttp(Context cxt, String URL,
			OnHttpCallBack httpCallBack, boolean showProgress,
			AjaxParams ajaxParams, boolean showDialog) {
		HttpUtil httpUtil = new HttpUtil();
		httpUtil.createHttpGet(cxt, URL, ajaxParams, showDialog);
		httpUtil.setOnHttpCallBack(httpCallBack);
	}

	/**
	 * Either branch adds two identity headers besides Content-Type. TextUtils.isEmpty treats null
	 * and "" alike, so a missing cached user name takes the userId and client id branch.
	 */
	private FinalHttp createHttpHeader(Context context, String user,
			String password, String userId) {
		FinalHttp fh = new FinalHttp();
		fh.addHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");

		// Without a logged-in user, identify by user id and client id
		if (TextUtils.isEmpty(user)) {
			String cilentId = Util.getCilentId(context);
			fh.addHeader("userId", userId);
			fh.addHeader("telnetCode", cilentId);
		} else {
			fh.addHeader("loginName", user);
			fh.addHeader("loginPwd", password);
		}

		return fh;
	}

	public void createHttpPost(Context cxt, String URL, AjaxParams ajaxParams,
			boolean showProgress) {

		// The dialog goes up before the request is built, so it stays visible while the request
		// runs; both the success and failure handlers close it.
		ProgressDialogUtil.getInstance().showProgressDialog(cxt, showProgress);

		Log.i(LogUtil.lUrl, URL);
		this.cxt = cxt;
		// These values are read on every call, so a login or logout takes effect from the next
		// request on.
		String user = UserCache.getInstance(cxt).getUser();
		String password = UserCache.getInstance(cxt).getPassWord();
		String userId = UserCache.getInstance(cxt).getUserId();
		Log.i("HttpUtil", userId + "     createHttpPost");
		FinalHttp fh = createHttpHeader(cxt, user, password, userId);
		// Timeout of 10000 ms, applied before post() starts the request.
		fh.configTimeout(10000);
		fh.configCharset("UTF-8");

		fh.post(URL, ajaxParams, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.LOGE("onStart", "onStart");
				// The listener is looked up when the event fires, not when the request is made.
				if (httpCallBack != null) {
					httpCallBack.onHttpStart();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ProgressDialogUtil.getInstance().closeProgressDialog();
				LogUtil.LOGE("onFailure", strMsg);

				// The listener gets only strMsg; the Throwable and errorNo go no further than the
				// superclass call.
				if (HttpUtil.this.httpCallBack != null) {
					httpCallBack.onHttpFailure(strMsg);
				}
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				ProgressDialogUtil.getInstance().closeProgressDialog();
				LogUtil.LOGE("onSuccess", t);
				// The raw response text goes to the listener unchanged and is also printed to
				// standard error.
				if (HttpUtil.this.httpCallBack != null) {
					httpCallBack.onHttpSuccess(t);
					System.err.println(t);
				}
			}
		});
	}

	/**
	 * Mirrors createHttpPost step for step but issues fh.get; its failure log also records
	 * errorNo.
	 */
	public void createHttpGet(Context cxt, String URL, AjaxParams ajaxParams,
			boolean show) {
		ProgressDialogUtil.getInstance().showProgressDialog(cxt, show);

		Log.i(LogUtil.lUrl, URL);
		this.cxt = cxt;
		String user = UserCache.getInstance(cxt).getUser();
		String password = UserCache.getInstance(cxt).getPassWord();
		String userId = UserCache.getInstance(cxt).getUserId();
		Log.i("HttpUtil", userId + "     createHttpGet");
		FinalHttp fh = createHttpHeader(cxt, user, password, userId);
		fh.configTimeout(10000);
		fh.configCharset("UTF-8");

		fh.get(URL, ajaxParams, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.LOGE("onStart", "onStart");
				if (httpCallBack != null) {
					httpCallBack.onHttpStart();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ProgressDialogUtil.getInstance().closeProgressDialog();
				LogUtil.LOGE("onFailure", strMsg + "  " + errorNo + "  "
						+ t.getStackTrace());
				if (HttpUtil.this.httpCallBack != null) {
					httpCallBack.onHttpFailure(strMsg);
				}
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				ProgressDialogUtil.getInstance().closeProgressDialog();
				LogUtil.LOGE("onSuccess", t);
				if (HttpUtil.this.httpCallBack != null) {
					httpCallBack.onHttpSuccess(t);
					System.err.println(t);
				}
			}
		});
	}

	/**
	 * Call this on the instance whose request should report to the listener; passing null silences
	 * all three events.
	 */
	public void setOnHttpCallBack(OnHttpCallBack callBack) {
		this.httpCallBack = callBack;
	}

	/**
	 * Events a request reports: onHttpStart first, then onHttpSuccess with the response text or
	 * onHttpFailure with the error message.
	 */
	public interface OnHttpCallBack {
		public void onHttpFailure(String strMsg);

		public void onHttpSuccess(String t);

		public void onHttpStart();
	}

}
