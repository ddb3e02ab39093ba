/*
 * Runs phone-number registration on one screen in two stages, driven by the type field and the
 * HTTP callbacks. next() first posts the number for checking. When onHttpSuccess accepts it, the
 * phone area is hidden, the code and password area is shown, and a TimeThread countdown starts.
 * next() then validates the input and posts the code and encoded password; on success the user is
 * stored in UserCache and HomeActivity or FirstStart is opened. The countdown and boolTimeClick
 * gate the resend link, which sets type to 3 until its request succeeds or fails, and either
 * outcome puts type back to 2.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.im.bean.UserInfoClass;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.HomeActivity;
import cn.com.obrerex.palmmedicine.ui.test.FirstLog;
import cn.com.obrerex.palmmedicine.ui.test.FirstStart;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.JsonUtil;
import cn.com.obrerex.palmmedicine.utils.PasswordEncrypter;
import cn.com.obrerex.palmmedicine.utils.tool.ExamineUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;
import cn.com.obrerex.palmmedicine.widgets.view.CommonTitle;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends MyBaseActivity implements HttpUtil.OnHttpCallBack,
		View.OnClickListener {
	private RegisterActivity context;
	private EditText etIdentifyingCode;// 验证码
	private EditText etPassword;// 密码
	private Button btnNext;
	private TextView tvTime;// 点击发送验证码
	private int type;// 1校验手机号，2提交注册，3重新发送验证码
	private TimeThread timeThread;
	/**
	 * Starts false, so the resend link does nothing until the first countdown has finished.
	 */
	private boolean boolTimeClick;// true可以点击，false不能点击
	private int second;// 秒数

	private String sPhone;// 电话号码
	private EditText etPhone;// 手机号码
	@ViewInject(id = R.id.llytPhone)
	private LinearLayout llytPhone;// 手机号码输入区
	private RelativeLayout rlytIdentifyingCode;// 验证码

	
	private TextView txtTitleLogin;
	private CommonTitle title;
	
	private String passwordEncode;
	private String clientId;

	// http请求状态
	private final int PHONE = 1;
	private final int PHONE_CODE = 2;
	private final int REPHONE = 3;

	// 倒计时秒数
	private int sum = 60;
	private SharedPreferences sharedPreferences;
	@ViewInject(id = R.id.left_res)
	private View imgLeft;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		initApp();
		initView();
	}

	private void initApp() {
		getIntent();
		context = this;
		sharedPreferences = UserCache.getInstance(context).getSharedPreferences();
		clientId = Util.getCilentId(context);
		type = 1;
	}

	private void initView() {
		txtTitleLogin=(TextView) findViewById(R.id.right_txt);
		title=(CommonTitle) findViewById(R.id.title_common);
		etPhone = (EditText) findViewById(R.id.id_edit_phone);
		etIdentifyingCode = (EditText) findViewById(R.id.etIdentifyingCode);
		etPassword=(EditText) findViewById(R.id.etPassword);
		btnNext = (Button) findViewById(R.id.btnNext);
		tvTime = (TextView) findViewById(R.id.tvTime);
		llytPhone = (LinearLayout) findViewById(R.id.llytPhone);
		rlytIdentifyingCode = (RelativeLayout) findViewById(R.id.rlytIdentifyingCode);

		setTvTime();
		tvTime.setOnClickListener(context);
		btnNext.setOnClickListener(context);
		
		txtTitleLogin.setOnClickListener(context);
		imgLeft.setOnClickListener(context);
	}

	private void setTvTime() {
		tvTime.setText("再次发送（" + sum + "s)");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvTime:// 验证码
			onClickTime();
			break;
		case R.id.btnNext:
			next();
			break;
		case R.id.right_txt:
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("isFromHome_Register", true);
			// Request code 1003 is matched in onActivityResult, so a successful login also closes
			// this screen.
			startActivityForResult(intent, 1003);
			break;
		case R.id.left_res:
			setResult(RESULT_OK);
			finishThis();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1003:
			if (resultCode == RESULT_OK) {
				finishThis();
			}
			return;
		}
	}

	/**
	 * 检查手机号码是否存在
	 */
	private void checkPhoneExit() {
		sPhone = etPhone.getText().toString();
		if (TextUtils.isEmpty(sPhone)) {
			ToastUtil.showToastShort(context, "请输入手机号码");
		} else if (!ExamineUtil.examinePhone(sPhone)) {
			ToastUtil.showToastShort(context, "请输入正确的手机号码格式");
		} else {
			RequestManager.getInstance().sendCheckPhone(context, this, sPhone, "0");
		}
	}

	/**
	 * 注册
	 */
	public void next() {
		AjaxParams params = new AjaxParams();
		sPhone =  etPhone.getText().toString();
		if (TextUtils.isEmpty(sPhone)) {
			ToastUtil.showToastShort(context, "请输入手机号码");
		}else if (!ExamineUtil.examinePhone(sPhone)) {
			ToastUtil.showToastShort(context, "请输入正确的手机号码格式");
		}else{
			params.put("loginName", sPhone);
			// In stage 1 only the number and type "0" are sent; the code and password fields stay
			// hidden until the success callback moves type to 2.
			if (type == 1) {
				params.put("type", "0");
				HttpUtil.postHttp(this, ConfigUrl.uCheckPhone, this, false,
						params, true);
			}
			// While type is 3, during a resend request, neither branch runs, so pressing next does
			// nothing until that request returns.
			if (type == 2) {
				String password = etPassword.getText().toString().trim();
				String vcode = etIdentifyingCode.getText().toString().trim();	
				if(TextUtils.isEmpty(vcode)){
					ToastUtil.showToastShort(context, "请输入验证码");
				}else if(TextUtils.isEmpty(password)){
					ToastUtil.showToastShort(context, "请输入密码");
				}else if(password.length() < (6)){
					ToastUtil.showToastShort(context, "密码为6-16个数字或者字母");
				}else {
					// Kept in a field because onHttpSuccess saves this same encoded value to
					// UserCache once registration succeeds.
					passwordEncode=PasswordEncrypter.encode(password);
					params.put("loginPwd", passwordEncode);
					params.put("checkCode", vcode);
					params.put("telnetCode", clientId);
					HttpUtil.postHttp(this, ConfigUrl.uRegisterSave,
							this, false, params, true);
				}
			}
		}
	}

	/**
	 * 点击发送验证码
	 */
	public void onClickTime() {
		// A click during a countdown does nothing, and each click clears the flag, so only the
		// first click after a countdown ends, or after a failed resend, sends a request.
		if (boolTimeClick) {
			type = 3;
			AjaxParams params = new AjaxParams();
			// sPhone is the number read by the last next() call; it is not read again from the
			// phone field, which is hidden by this stage.
			params.put("loginName", sPhone);
			params.put("type", "0");
			Log.i("ajaxParams", params.toString());
			HttpUtil.postHttp(this, ConfigUrl.uCheckPhone, this, false, params,
					true);
		}
		boolTimeClick = false;
	}

	@Override
	public void onHttpStart() {

	}

	@Override
	public void onHttpSuccess(String json) {
		if (type == 1) {
			// 手机号码是否存在
			boolean boo = ParseManager.getInstance().parseRegisterResult(json, this);
			// Only a true result from parseRegisterResult advances to stage 2; otherwise type
			// stays 1 and the phone area remains, so the number can be corrected and sent again.
			if (boo) {
				type = 2;
				llytPhone.setVisibility(View.GONE);
				rlytIdentifyingCode.setVisibility(View.VISIBLE);
				btnNext.setText(getStr(R.string.finish));
				title.setTitle("完成注册");
				timeThread = new TimeThread();// 开始倒计时
			}
		} else if (type == 3) {
			type = 2;
			// A successful resend clears both inputs, resets the label to the full count on the
			// gray background, and replaces the running countdown.
			etIdentifyingCode.setText("");
			etPassword.setText("");
			setTvTime();
			tvTime.setBackgroundResource(R.drawable.bg_rect_corners_gray_time);
			if (timeThread != null) {
				// Clearing boolSign ends the old thread's loop and makes handleMessage ignore its
				// queued ticks; the new TimeThread then resets the shared outer second field to 0.
				timeThread.boolSign = false;
				timeThread = null;
			}
			timeThread = new TimeThread();// 开始倒计时
		} else if (type == 2) {
			// 提交注册
			boolean boo = ParseManager.getInstance().parseRegisterResult(json, this);
			if (boo) {
				String uId = "";
				try {
					// userId sits inside a nested JSON string under result_data; if that string is
					// empty or parsing fails, uId stays empty and is saved that way.
					String results_str = new JSONObject(json).getString("result_data");
					if (!TextUtils.isEmpty(results_str)) {
						uId = new JSONObject(results_str).getString("userId");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				UserCache.getInstance(context).save(passwordEncode, sPhone,uId);
				sharedPreferences.edit().putString("clientId", clientId).commit();
				ToastUtil.showToastShort(context, "注册成功");
				// When the login flag is set, one "archiveReceiver" broadcast is sent and the flag
				// is cleared, so later registrations do not send it again.
				if (sharedPreferences.getBoolean("login", false)) {
					Intent i = new Intent();
					i.setAction("archiveReceiver");
					sendBroadcast(i);
					sharedPreferences.edit().putBoolean("login", false).commit();
				}
				String string = UserCache.getInstance(this).getSharedPreferences().
						getString("spf_mark","123");
				Intent i=new Intent();
				// Only a stored spf_mark equal to this literal leads to HomeActivity on its first
				// tab; a missing key reads as "123" and leads to FirstStart.
				if (string.equals("xixi_hehe_123")) {
					HomeActivity.currentPosition = 0;
					i.setClass(context, HomeActivity.class);
				}else{
					i.setClass(context,FirstStart.class);
				}
				startActivity(i);
			}
		}
	}

	@Override
	public void onHttpFailure(String strMsg) {
		ToastUtil.showToastShort(this, "请求失败，请检查网络连接");
		
		if (type == 1 || type == 3) {
			showMsgShortTime(getStr(R.string.network_congestion_please_try_again_later));
		}
		// A failed resend drops back to stage 2 and turns the resend link back on, because
		// onClickTime had already cleared boolTimeClick.
		if (type == 3) {
			type = 2;
			boolTimeClick = true;
		}
	}

	/**
	 * 倒计时
	 * 
	 */
	class TimeThread implements Runnable, Handler.Callback {

		/**
		 * Cleared by the loop when the count ends, or by onHttpSuccess to stop this countdown
		 * early; handleMessage checks it before changing the label.
		 */
		private boolean boolSign = true;// 标志
		private Thread thread;
		private Handler mHandler;

		public TimeThread() {
			if (mHandler == null) {
				// Handler(this) binds to the Looper of the thread that constructs the TimeThread,
				// so handleMessage runs there and not on the sleeping worker thread.
				mHandler = new Handler(this);
			}
			second = 0;// 从零开始
			thread = new Thread(this);
			thread.start();
		}

		@Override
		public void run() {
			while (boolSign) {
				try {
					Thread.sleep(1000L);
					// Each tick is sent after a full second of sleep; the end check then reads
					// second, which handleMessage increments on the handler's thread.
					handler(1);
				} catch (InterruptedException e) {
				}
				// 60秒
				if (second >= sum) {
					boolSign = false;
					handler(2);
					break;
				}
			}
		}

		private void handler(int message) {
			Message msg = new Message();
			msg.what = message;
			mHandler.sendMessage(msg);
		}

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (boolSign) {
					// Each tick lowers the shown figure by one; with sum 60, the label reads 45s
					// after 15 ticks.
					second += 1;
					int i = (sum - second);
					tvTime.setText("再次发送（" + i + "s)");
				}
				break;
			case 2:
				// Ending a countdown turns the resend link back on and switches it to the blue
				// selector background.
				boolTimeClick = true;
				tvTime.setText(getStr(R.string.resend));
				tvTime.setBackgroundResource(R.drawable.btn_blue_corners_selector);
				break;
			default:
				break;
			}
			return false;
		}
	}

	private void isTest4(String userId) {
		RequestManager.getInstance().sendUserInfo(context,
				onHttpCallBackMyInfo, userId);
	}

	HttpUtil.OnHttpCallBack onHttpCallBackMyInfo = new HttpUtil.OnHttpCallBack() {
		public void onHttpSuccess(String json) {
			UserInfoClass userInfo = JsonUtil.createJsonBean(json,
					UserInfoClass.class);
			Intent i=new Intent();
			if (userInfo != null) {
				// A profile missing height or weight leads to FirstLog; a complete profile, or a
				// null result from createJsonBean, leads to HomeActivity on its first tab.
				if (Util.isEmpty(userInfo.getHeight())
						|| Util.isEmpty(userInfo.getWeight())) {
					i.setClass(context, FirstLog.class);
					startActivity(i);
				} else {
					HomeActivity.currentPosition = 0;
					i.setClass(context, HomeActivity.class);
					startActivity(i);
				}
			} else {
				HomeActivity.currentPosition = 0;
				i.setClass(context, HomeActivity.class);
				startActivity(i);
			}
			// This screen closes after either route, while a failed request does nothing because
			// onHttpFailure is empty.
			finishThis();
		}

		@Override
		public void onHttpStart() {

		}

		@Override
		public void onHttpFailure(String strMsg) {

		}
	};
}
