/*
 * Password change form. commit checks the current password against the encoded one in UserCache,
 * then validates the new password and the network, and posts loginName, oldPwd and newPwd, with
 * both passwords encoded by PasswordEncrypter. The encoded new password is held in newPwdEncoded
 * between commit and onHttpSuccess. onHttpSuccess writes it to UserCache only after the server
 * accepts the change; a rejection or network failure leaves the cache unchanged.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.PasswordEncrypter;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import java.util.regex.Pattern;

import net.tsz.afinal.http.AjaxParams;

/**
 * 修改密码：当前密码 + 新密码，成功后缓存新密码（之后的请求头 loginPwd 用它）
 */
public class ModifyPwdActivity extends MyBaseActivity implements View.OnClickListener, HttpUtil.OnHttpCallBack {
	private ModifyPwdActivity context;
	private EditText editCurrentPwd;
	private EditText editNewPwd;
	private Button btnCommit;
	// 新密码（已加密），请求成功后写入缓存
	private String newPwdEncoded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		initApp();
		initView();
	}

	private void initApp() {
		context = this;
	}

	private void initView() {
		editCurrentPwd = (EditText) findViewById(R.id.id_edit_current_pwd);
		editNewPwd = (EditText) findViewById(R.id.id_edit_new_pwd);
		btnCommit = (Button) findViewById(R.id.id_btn_commit);
		btnCommit.setOnClickListener(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_commit:
			commit();
			break;
		default:
			break;
		}
	}

	private void commit() {
		String currentPwd = editCurrentPwd.getText().toString();
		if (TextUtils.isEmpty(currentPwd)) {
			ToastUtil.showToastShort(context, "请输入当前密码");
			return;
		}
		String currentEncoded = PasswordEncrypter.encode(currentPwd);
		// Compares encoded forms, so this only matches if the cache holds the password in the same
		// encoding that PasswordEncrypter produces.
		if (!currentEncoded.equals(UserCache.getInstance(context).getPassWord())) {
			ToastUtil.showToastShort(context, "当前密码不正确");
			return;
		}
		String newPwd = editNewPwd.getText().toString();
		if (TextUtils.isEmpty(newPwd)) {
			ToastUtil.showToastShort(context, "请输入新密码");
			return;
		}
		// Compared as plain text before encoding; identical input is refused without sending a
		// request.
		if (newPwd.equals(currentPwd)) {
			ToastUtil.showToastShort(context, "新密码不能与当前密码相同");
			return;
		}
		// The whole string must match: 6 to 16 ASCII letters or digits. So "abc12" (five
		// characters) and "abc_123" (underscore) are both refused.
		if (!Pattern.matches("[A-Za-z0-9]{6,16}", newPwd)) {
			ToastUtil.showToastShort(context, "密码为6-16位字母或数字");
			return;
		}
		if (!Util.isNetworkAvailable(context)) {
			ToastUtil.showToastShort(context, "请求失败，请检查网络连接");
			return;
		}
		// Kept in a field because the reply arrives later in onHttpSuccess, which writes this
		// value to the cache.
		newPwdEncoded = PasswordEncrypter.encode(newPwd);
		AjaxParams params = new AjaxParams();
		params.put("loginName", UserCache.getInstance(context).getUser());
		params.put("oldPwd", currentEncoded);
		params.put("newPwd", newPwdEncoded);
		HttpUtil.postHttp(context, ConfigUrl.uChangePassword, this, true, params, true);
	}

	@Override
	public void onHttpStart() {
	}

	@Override
	public void onHttpSuccess(String json) {
		// 与重置密码相同的回复格式：result_code 为 0 即成功
		if (ParseManager.getInstance().parseResetPasswordResult(json, context)) {
			// Written only after a successful reply, so a rejected change does not leave the cache
			// out of step with the server.
			UserCache.getInstance(context).save(newPwdEncoded, "", "");
			ToastUtil.showToastLong(context, "密码修改成功");
			finishThis();
		} else {
			ToastUtil.showToastShort(context, "密码修改失败，请重试");
		}
	}

	@Override
	public void onHttpFailure(String strMsg) {
		ToastUtil.showToastShort(context, "请求失败，请检查网络连接");
	}
}
