/*
 * Lets the user sign in with a phone number and password, or start OAuth through the social SDK
 * for Sina or QQ. For password sign-in, login() checks the input and the network. commit() then
 * posts loginName and the encoded loginPwd to ConfigUrl.uLogin with this activity as callback. On
 * success, onHttpSuccess stores the credentials and user id through UserCache and requests
 * ConfigUrl.uFirstHome; onHttpCallBackCase reads that reply, chooses HomeActivity or FirstStart,
 * and closes this screen. The OAuth path fetches the platform profile only to display and log it,
 * and onActivityResult passes SSO results to the handler registered for that request code.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.HomeActivity;
import cn.com.obrerex.palmmedicine.ui.bean.LoginClass;
import cn.com.obrerex.palmmedicine.ui.test.FirstStart;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.HttpUtil.OnHttpCallBack;
import cn.com.obrerex.palmmedicine.utils.JsonUtil;
import cn.com.obrerex.palmmedicine.utils.PasswordEncrypter;
import cn.com.obrerex.palmmedicine.utils.tool.ExamineUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Map;
import java.util.Set;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class LoginActivity extends MyBaseActivity implements OnHttpCallBack, OnClickListener, OnFocusChangeListener {

	/**
	 * Set to this activity in initApp; it is passed both as the Context and as the click and focus
	 * listener, so it must be assigned before initView runs.
	 */
	private LoginActivity context;
	/**
	 * The fields annotated with ViewInject are bound from their ids by the annotation rather than
	 * by findViewById here; imgLeft becomes the back target in initView.
	 */
	@ViewInject(id = R.id.left_res)
	private View imgLeft;
	@ViewInject(id = R.id.id_bg_username)
	private View viewUserName;
	@ViewInject(id = R.id.id_bg_password)
	private View viewPassWord;
	private Button btnLogin;
	private TextView txtTitleRegister;
	private EditText etPhone;
	private EditText etPassword;
	private TextView tvForgetPassword;
	/**
	 * After login() this holds the encoded password rather than the typed text, and that encoded
	 * value is what onHttpSuccess passes to UserCache.save.
	 */
	private String password;
	/**
	 * Kept in a field so onHttpSuccess can store it once the server accepts the login.
	 */
	private String phone;
	private SharedPreferences pre;
	private LoginClass bean;

	/**
	 * A social-SDK controller obtained for a fixed descriptor string; it runs the OAuth flow,
	 * fetches profiles and holds the SSO handlers that onActivityResult looks up.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		// initApp has to come first, because initView registers context as the listener and would
		// otherwise pass null.
		initApp();
		initView();
		
		// Button01 starts OAuth for Sina and Button02 for QQ, both through logins().
		Button button01 =(Button)findViewById(R.id.Button01);
		button01.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				logins(SHARE_MEDIA.SINA);
			}	
		});
		
		Button button02 =(Button)findViewById(R.id.Button02);
		button02.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				logins(SHARE_MEDIA.QQ);
			}	
		});
		
		configPlatforms();
	}
	
	
	/**
	 * 配置授权平台参数</br>
	 */
	private void configPlatforms() {
		//添加新浪微博SSO授权
		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		// 添加QQ平台
		addQQQZonePlatform();
	}
	
	/**
	 * Builds a QQ SSO handler from the app id and key and registers it with the social SDK through
	 * addToSocialSDK.
	 */
	private void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		qqSsoHandler.addToSocialSDK();
	}
	
	
	/**
	 * OAuth授权</br>
	 */
	private void logins(SHARE_MEDIA plat) {
		mController.doOauthVerify(LoginActivity.this, plat, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
				Toast.makeText(LoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				String uid = value.getString("uid");
				// The flow continues to getUserInfo only when the returned bundle carries a
				// non-empty uid; a missing or empty uid is reported with a long failure toast.
				if (!TextUtils.isEmpty(uid)) {
					Log.i("info_uid",uid.toString()+"");
					getUserInfo(platform);
				} else {
					Toast.makeText(LoginActivity.this, "授权失败...", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void getUserInfo(SHARE_MEDIA plat) {
		// The profile map is only shown in a toast, logged, and printed one key/value pair per
		// line to stdout; a null map does nothing, and nothing is stored or sent to the server.
		mController.getPlatformInfo(LoginActivity.this, plat, new UMDataListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int status, Map<String, Object> info) {
				Toast.makeText(LoginActivity.this, "getUserInfo()", Toast.LENGTH_SHORT).show();
				if (info != null) {
					Toast.makeText(LoginActivity.this, info.toString(), Toast.LENGTH_SHORT).show();
					Log.i("info",info.toString()+"");
					Set<String> set = info.keySet();
			        for(Object s:set){
			        	 System.out.println("key="+s+" value="+info.get(s));
			        }
				} else {
					
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** SSO授权回调 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	private void initApp() {
		getIntent();
		context = this;
		// pre is the UserCache preference store, whose editor onHttpSuccess opens and commits.
		pre = UserCache.getInstance(context).getSharedPreferences();
	}

	private void initView() {
		
		txtTitleRegister = (TextView) findViewById(R.id.right_txt);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		etPhone = (EditText) findViewById(R.id.id_edit_phone);
		etPassword = (EditText) findViewById(R.id.id_edit_password);
		tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);

		btnLogin.setOnClickListener(context);
		tvForgetPassword.setOnClickListener(context);
		txtTitleRegister.setOnClickListener(context);
		imgLeft.setOnClickListener(context);

		etPhone.setOnFocusChangeListener(context);
		etPassword.setOnFocusChangeListener(context);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The switch has only a default branch, so focus changes have no effect.
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.left_res:
			// The back arrow reports RESULT_OK to the caller before closing.
			setResult(RESULT_OK);
			finishThis();
			break;
		case R.id.btnLogin:
			login();
			break;
		case R.id.tvForgetPassword:
			Intent intent = new Intent(this, ForgetPassWordActivity.class);
			startActivity(intent);
			break;
		case R.id.right_txt:
			Intent intentTitle = new Intent(this, RegisterActivity.class);
			intentTitle.putExtra("isFromHome_Login", true);
			// Registration opens for result with code 1003 and isFromHome_Login set to true; its
			// result reaches onActivityResult, which only forwards it to a matching SSO handler.
			startActivityForResult(intentTitle, 1003);
			break;
		}
	}

	public void login() {
		
		phone = etPhone.getText().toString();
		password = etPassword.getText().toString();
		password = PasswordEncrypter.encode(password);
		
		// Checks run in order (empty phone, phone format, empty password, network), and the first
		// one that fails shows its toast and stops the login.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToastShort(context, "请输入手机号码");
		} else if (!ExamineUtil.examinePhone(phone)) { 
			ToastUtil.showToastShort(context, "请输入正确的手机号码格式");
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.showToastShort(context, "请输入密码");
		}  
		else {
			// 网络连接
			if (Util.isNetworkAvailable(context)) {
				commit(phone, password);
			} else {
				ToastUtil.showToastShort(context, "请打开网络开关");
			}
		}
	}
	
	private void commit(String phone, String sPassword) {

		AjaxParams params = new AjaxParams();
		Util.getCilentId(this);
		// The request body carries only loginName and the already encoded loginPwd.
		params.put("loginName", phone);
		params.put("loginPwd", sPassword);

		HttpUtil.postHttp(this, ConfigUrl.uLogin, this, false, params, true);
	}

	@Override
	public void onHttpStart() {
		
	}

	@Override
	public void onHttpSuccess(String json) {

		try {
			// parseLoginResult decides success; only then is the same JSON parsed into LoginClass
			// to read the userId.
			boolean loginSuccess = ParseManager.getInstance().parseLoginResult(json, context); 
			
			if (loginSuccess) {
				
				bean = JsonUtil.createJsonBean(json, LoginClass.class);//直接解析成对象

				String userId = bean.getUserId();
				
				Editor edit = pre.edit();
				// Stores the encoded password, the phone and the server-issued userId.
				UserCache.getInstance(context).save(password , phone , userId);

				edit.commit();
				// A second request with no params goes to uFirstHome; navigation away from this
				// screen waits for its reply in onHttpCallBackCase.
				HttpUtil.getHttp(context, ConfigUrl.uFirstHome, onHttpCallBackCase, false, null, false);
			} else {
				ToastUtil.showToastShort(context, "登录失败，请重试");
			}
		} catch (Exception ex) {

		}
	}

	@Override
	public void onHttpFailure(String strMsg) {
		ToastUtil.showToastShort(LoginActivity.this, "请求失败，请检查网络连接");
	}
	
	/**
	 * Handles the uFirstHome reply; when parsing fails, it starts no activity but still closes
	 * this screen, and its failure handler does nothing, so the login screen stays open.
	 */
	HttpUtil.OnHttpCallBack onHttpCallBackCase = new OnHttpCallBack() {

		@Override
		public void onHttpStart() {
		}

		@Override
		public void onHttpSuccess(String json) {
			Intent i = new Intent();
			boolean isSuccess = ParseManager.parseFirstHomePageResult(json, context);
			if (isSuccess) {
				String type2 = ParseManager.firstHomePage2.getType2();
				// A type2 of "3" sends the user to HomeActivity on position 0 and sets
				// getSportList_login to true; any other value opens FirstStart.
				if ("3".equals(type2)) {
					
					// The static position is set before the activity starts so it is already in
					// place when HomeActivity opens.
					HomeActivity.currentPosition = 0 ;
					i.setClass(context, HomeActivity.class);
					startActivity(i);
					
					SharedPreferences share = UserCache.getInstance(context).getSharedPreferences();
					Editor edit = share.edit();
					edit.putBoolean("getSportList_login", true);
					edit.commit();
				} else {
					i.setClass(context, FirstStart.class);
					startActivity(i);
				}
			}
			
			finishThis();
		}

		@Override
		public void onHttpFailure(String strMsg) {
		}
	};

}
