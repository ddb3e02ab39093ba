/*
 * Shows the settings screen in one of two layouts, chosen by whether UserCache holds a user name,
 * and wires each row to its screen. Both layouts carry a switch bound to the shared "isOff"
 * preference; each toggle stores the value and broadcasts the step-screen update intent. Logging
 * out goes through a confirmation dialog, which stops the HomePage service, builds a Step from the
 * static SportsBean fields, saves it and uploads it when the network is up. It then clears the
 * image cache and the user data and opens LoadingActivity.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.sports.SportsBean;
import cn.com.obrerex.palmmedicine.ui.test.HomePage;
import cn.com.obrerex.palmmedicine.ui.yhx.step.Step;
import cn.com.obrerex.palmmedicine.ui.yhx.user.LoadingActivity;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 设置界面
 * 
 */
public class SettingActivity extends MyBaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Set to this activity in initApp, so initApp must run before initView, which passes it as the
	 * click listener and broadcast context.
	 */
	private SettingActivity context;
	@ViewInject(id = R.id.id_linear_login)
	private View loginView;
	@ViewInject(id = R.id.id_linear_unlogin)
	private View unloginView;

	@ViewInject(id = R.id.id_relate_changpwd)
	private View itemChangePwd;
	@ViewInject(id = R.id.id_relate_about_login)
	private View itemAboutLogin;
	@ViewInject(id = R.id.id_relate_about_unlogin)
	private View itemAboutUnlogin;
	@ViewInject(id = R.id.id_relate_feedback)
	private View itemfeedback;
	@ViewInject(id = R.id.id_relate_feedback_unlogin)
	private View itemfeedbackUnlogin;

	@ViewInject(id = R.id.id_relate_loginout)
	private View itemLoginOut;

	@ViewInject(id = R.id.Switch_login)
	private Switch SwitchLogin;

	@ViewInject(id = R.id.Switch_unlogin)
	private Switch SwitchUnLogin;

	/**
	 * 是否关闭了 弹出运动里程碑
	 */
	private SharedPreferences pre;
	/**
	 * 运动首页更新广播
	 */
	private Intent intentss = new Intent("cn.com.obrerex.palmmedicine.step");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView touches the layout's views, so the content view is set first.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting);
		initApp();
		initView();
	}

	private void initApp() {
		context = this;
	}

	private void initView() {
		String loginName = UserCache.getInstance(context)
				.getUser();

		// TextUtils.isEmpty is true for both null and "", so a missing user name counts as logged
		// out and shows the unlogin section.
		if (TextUtils.isEmpty(loginName)) {
			loginView.setVisibility(View.GONE);
			unloginView.setVisibility(View.VISIBLE);

		} else {
			loginView.setVisibility(View.VISIBLE);
			unloginView.setVisibility(View.GONE);
		}
		itemChangePwd.setOnClickListener(context);
		itemAboutLogin.setOnClickListener(context);
		itemAboutUnlogin.setOnClickListener(context);
		itemfeedback.setOnClickListener(context);
		itemfeedbackUnlogin.setOnClickListener(context);
		itemLoginOut.setOnClickListener(context);

		pre = UserCache.getInstance(
				context).getSharedPreferences();
		final SharedPreferences.Editor editor = pre.edit();
		// The key defaults to false when absent, so a new install shows both switches on; a
		// checked switch means milestone popups are enabled, the inverse of "isOff".
		boolean isOff = pre.getBoolean("isOff", false);
		SwitchLogin.setChecked(!isOff);
		SwitchUnLogin.setChecked(!isOff ? true : false);
		// 设置里程碑提示
		SwitchLogin
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					// commit() writes synchronously, so the new value is already stored when the
					// broadcast goes out.
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							editor.putBoolean("isOff", false).commit();
							SwitchLogin.setChecked(true);
							context.sendBroadcast(intentss);

						} else {
							editor.putBoolean("isOff", true).commit();
							SwitchLogin.setChecked(false);
							context.sendBroadcast(intentss);
						}
					}
				});

		// 设置里程碑提示
		SwitchUnLogin
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					// Writes the same "isOff" key as the logged-in switch, so whichever switch was
					// toggled last sets the state both show next time the screen opens.
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							editor.putBoolean("isOff", false).commit();
							SwitchUnLogin.setChecked(true);
							context.sendBroadcast(intentss);

						} else {
							editor.putBoolean("isOff", true).commit();
							SwitchUnLogin.setChecked(false);
							context.sendBroadcast(intentss);
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// About and feedback each have one row id per section; both ids of a pair open the same
		// activity.
		switch (v.getId()) {
		case R.id.id_relate_changpwd:
			intent = new Intent(context, ModifyPwdActivity.class);

			startActivity(intent);
			break;
		case R.id.id_relate_about_login:
		case R.id.id_relate_about_unlogin:
			intent = new Intent(context, AboutActivity.class);

			startActivity(intent);

			break;

		case R.id.id_relate_feedback:
		case R.id.id_relate_feedback_unlogin:
			intent = new Intent(context, FeedBackActivity.class);

			startActivity(intent);

			break;

		case R.id.id_relate_loginout:
			showOutDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * Positive button performs the logout; the negative button's listener is empty, so cancelling
	 * only dismisses the dialog.
	 */
	private void showOutDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("提示");
		dialog.setMessage("确定退出登录？");
		dialog.setButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				/**
				 * 关闭当前开启的服务HomePage.serviceIntent
				 */
				if (HomePage.serviceIntent != null) {
					stopService(HomePage.serviceIntent);
				}
				SharedPreferences spf_mark = UserCache
						.getInstance(SettingActivity.this)
						.getSharedPreferences();
				SharedPreferences.Editor editor_mark = spf_mark.edit();
				// Removes the "spf_mark" entry from the same preferences that hold "isOff".
				editor_mark.remove("spf_mark");
				editor_mark.commit();
				// 退出登录时 将运动界面上传的运动记录上传给服务器 然后跳到登录界面
				Step step = new Step(System.currentTimeMillis());
				step.time = SportsBean.time;
				step.step = SportsBean.step;
				step.heat = SportsBean.heat;
				step.taskTraceId = SportsBean.taskTraceId;

				step.weight = SportsBean.weight;

				step.PointList = SportsBean.PointList;
				step.mbxx = SportsBean.mbxx;
				step.num_start = SportsBean.num_start;
				// 在本地保存本条记录一份
				saveOAuth(step);

				if (step != null && Util.isNetworkAvailable(SettingActivity.this)) {// 网络可用将运动记录上传给服务器
					LogUtil.LOGE("SettingActivity:退出运动界面上传的step", step);
					// 上传当前的运动的记录给服务器
					RequestManager.getInstance().sendStepJon(
							SettingActivity.this, null, step);
				}

				FinalBitmap finalBitmap = FinalBitmap
						.create(getApplicationContext());
				finalBitmap.clearCache();
				// Runs after the upload request has been issued; finish() removes this screen, so
				// Back from LoadingActivity does not return to settings.
				Util.clearDataAndUser(SettingActivity.this);
				Intent intent = new Intent(context, LoadingActivity.class);
				startActivity(intent);
				finish();

			}
		});
		dialog.setButton2("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}

}
