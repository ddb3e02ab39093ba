/*
 * Two NumberPickers collect height and weight. Tapping finish builds a UserInfoClass with the
 * cached user id and both values as strings and sends it through RequestManager, with this
 * activity as the callback. Only when ParseManager accepts the reply is the weight stored locally
 * as "tz", HomeActivity opened on tab 0, and this screen closed. A network failure only shows a
 * toast, and the screen stays open for another try.
 */
package cn.com.obrerex.palmmedicine.ui.test;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.im.bean.UserInfoClass;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.HomeActivity;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;

import net.simonvt.numberpicker.NumberPicker;

/**
 * 完善资料：资料里还没有身高、体重的用户（引导页匿名登录后、启动时、注册后）在这里选身高和体重，
 * 保存到用户资料后进入首页。
 */
public class FirstLog extends MyBaseActivity implements View.OnClickListener, HttpUtil.OnHttpCallBack {

	NumberPicker np, np2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstlog1);
		// 身高，范围同 Test3
		np = (NumberPicker) findViewById(R.id.numberPicker1);
		np.setMaxValue(200);
		np.setMinValue(120);
		// The value is set after the range, so 165 lies inside 120..200 (and 65 inside 20..120
		// below).
		np.setValue(165);
		np.setFocusable(true);
		np.setFocusableInTouchMode(true);
		// 体重，范围同 Test4
		np2 = (NumberPicker) findViewById(R.id.numberPicker2);
		np2.setMaxValue(120);
		np2.setMinValue(20);
		np2.setValue(65);
		np2.setFocusable(true);
		np2.setFocusableInTouchMode(true);
		//完成
		TextView tv_next_test = (TextView) findViewById(R.id.tv_next_test);
		tv_next_test.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_next_test:
			UserInfoClass userInfo = new UserInfoClass();
			// Only the user id, height and weight are set on the new object before it is sent.
			userInfo.setUserId(UserCache.getInstance(this).getUserId());
			userInfo.setHeight(np.getValue() + "");
			userInfo.setWeight(np2.getValue() + "");
			// this is passed twice: once as the context and once as the callback that gets
			// onHttpSuccess or onHttpFailure.
			RequestManager.getInstance().sendSaveUserInfo(this, this, userInfo);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpStart() {
	}

	@Override
	public void onHttpSuccess(String json) {
		if (ParseManager.getInstance().parseEditUserInfo(json, this)) {
			// 计步服务按这个体重计算热量
			SharedPreferences preferences = getSharedPreferences("user_propertys", MODE_PRIVATE);
			// The weight is read from np2 again when the reply arrives, so a value changed while
			// the request was running is what gets stored; commit writes it synchronously before
			// HomeActivity starts.
			preferences.edit().putString("tz", np2.getValue() + "").commit();
			// Tab 0 is the HomePage fragment.
			HomeActivity.currentPosition = 0;
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finishThis();
		}
	}

	@Override
	public void onHttpFailure(String strMsg) {
		// Nothing is saved on failure, and the picked values stay on screen for a retry.
		ToastUtil.showToastShort(this, "请求失败，请检查网络连接");
	}
}
