/*
 * Screen for resetting the password of the account whose phone number arrives in the launching
 * intent. Tapping the prompt text sends a check-phone request whose reply comes back to this
 * activity's own HTTP callbacks. If that reply shows the number exists, a Timer task posts one
 * message per second to a main-thread Handler, which shows a countdown on the prompt text and
 * re-enables it at the end. Tapping commit validates the code and new password, then sends the
 * reset through the separate callBackReset, so the two replies are parsed differently. A
 * successful reset caches the encoded password, sets RESULT_OK and closes the screen.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.PasswordEncrypter;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.annotation.view.ViewInject;

public class ResetPassWordActivity extends MyBaseActivity implements HttpUtil.OnHttpCallBack, View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Set to this activity in initApp, then used both as the Context for requests and toasts and
	 * as the focus listener.
	 */
	private ResetPassWordActivity context;
	@ViewInject(id = R.id.id_relate_verify_code)
	private View viewVerifyCode;
	@ViewInject(id = R.id.id_relate_new_pwd)
	private View viewNewPwd;

	private TextView txtPromptTime;
	private Button btnCommit;

	private EditText editCode;
	private EditText editNewPwd;

	/**
	 * Read once from the intent extras and sent with both the resend-code request and the reset
	 * request.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		// initApp must run before initView, because initView passes context as the focus listener
		// and it is still null until initApp sets it.
		initApp();
		initView();
	}

	private void initApp() {
		this.context = this;
		// getExtras() returns null when the intent has no extras, so the caller must always supply
		// a "phone" extra or this line throws.
		phone = this.getIntent().getExtras().getString("phone");
	}

	private void initView() {

		txtPromptTime = (TextView) findViewById(R.id.id_txt_prompt_time);

		btnCommit = (Button) findViewById(R.id.id_btn_commit);
		editCode = (EditText) findViewById(R.id.id_edit_code);
		editNewPwd = (EditText) findViewById(R.id.id_edit_new_password);
		btnCommit.setOnClickListener(this);
		txtPromptTime.setOnClickListener(this);

		editCode.setOnFocusChangeListener(context);
		editNewPwd.setOnFocusChangeListener(context);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onHttpStart() {
	}

	@Override
	public void onHttpSuccess(String json) {
		// A true result means the number is not registered, so no countdown starts.
		boolean boo = ParseManager.getInstance().parseCheckPhoneExitResult(json, context);
		if (boo) {
			ToastUtil.showToastShort(context, "手机号不存在");
		} else {
			// The Handler cancels and nulls the timer when a countdown ends, so a later resend
			// needs a new Timer.
			if (timer == null) {
				timer = new Timer();
			}
			// 60 秒倒计时，结束后发送 -2
			timer.schedule(new TimerTask() {

				// Each task keeps its own counter, and the task runs at once and then every 1000
				// ms, so the label shows 60s down to 0s over 61 ticks before the -2 message.
				int time = 60;

				@Override
				public void run() {
					Message msg = new Message();
					if (time >= 0) {
						// The post-decrement sends the current value first, so the first message
						// is 60 and the last countdown message is 0.
						msg.what = time--;
						handler.sendMessage(msg);
					} else {
						msg.what = -2;
						handler.sendMessage(msg);
					}
				}
			}, 0, 1000);
		}
	}

	private Timer timer = new Timer();
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views that the Timer thread must not touch.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -2:
				txtPromptTime.setText("再次发送");
				// Disabling the text on every countdown tick blocks another resend until the -2
				// message enables it again.
				txtPromptTime.setEnabled(true);
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				break;
			default:
				txtPromptTime.setText("（" + msg.what + "s）");
				txtPromptTime.setEnabled(false);
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the task so it no longer posts to the Handler after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onHttpFailure(String strMsg) {
		ToastUtil.showToastShort(this, "请求失败，请检查网络连接");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_commit:
			commit();
			break;
		case R.id.id_txt_prompt_time:
			// Uses this activity as the callback, so the reply goes to onHttpSuccess above and
			// restarts the countdown.
			RequestManager.getInstance().sendCheckPhone(context, this, phone, "1");
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps the plain password between commit and the reset reply, so the success callback can
	 * cache it.
	 */
	private String newPassWord;

	private void commit() {
		String code = editCode.getText().toString();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.showToastShort(context, "请输入短信验证码");
			return;
		}

		String password = editNewPwd.getText().toString();
		if (TextUtils.isEmpty(password)) {
			ToastUtil.showToastShort(context, "请输入新密码");
			return;
		}

		if (!examinePassword(password)) {
			ToastUtil.showToastShort(context, "请输入正确的密码格式");
			return;
		}

		newPassWord = password;
		// The password is sent through PasswordEncrypter.encode, never as typed. The SMS code is
		// passed unchanged.
		RequestManager.getInstance().sendResetPassWord(context, callBackReset, phone, PasswordEncrypter.encode(password), code);
	}

	private HttpUtil.OnHttpCallBack callBackReset = new HttpUtil.OnHttpCallBack() {

		@Override
		public void onHttpSuccess(String json) {
			boolean boo = ParseManager.getInstance().parseResetPasswordResult(json, context);
			if (boo) {
				ToastUtil.showToastLong(context, "密码修改成功");
				String temp = PasswordEncrypter.encode(newPassWord);
				// Caches the same encoded form that was sent, with the two other fields set to
				// empty strings.
				UserCache.getInstance(context).save(temp, "", "");
				setResult(Activity.RESULT_OK);
				finishThis();
			}
		}

		@Override
		public void onHttpStart() {

		}

		@Override
		public void onHttpFailure(String strMsg) {
			ToastUtil.showToastShort(context, "请求失败，请检查网络连接");
		}
	};

	/**
	 * 校验密码格式
	 * 
	 * @param password
	 * @return true 合法 false 不合法
	 */
	private boolean examinePassword(String password) {
		// matches() needs the whole string to be 6 to 16 characters from the class: ASCII letters,
		// digits and the comma. For example "abc123" passes and "abc12" fails on length.
		String reg = "[A-Z,a-z,0-9]{6,16}";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(password);
		return m.matches();
	}

}
