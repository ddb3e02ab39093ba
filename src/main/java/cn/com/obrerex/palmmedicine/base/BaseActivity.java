/*
 * Base class for this app's screens. onCreate registers the activity with AppActivityManager and
 * writes the screen width and density into static fields that every activity shares. It then calls
 * the four abstract hooks in a fixed order: getData, initUI, initData, initListener. The back key
 * closes ordinary screens. On HomeActivity or GuideActivity it instead needs a second press within
 * 2500 ms. That second press saves and uploads the current sports data, clears test preferences,
 * stops a service and exits the app. Starting another activity always plays a slide-in transition.
 */
package cn.com.obrerex.palmmedicine.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.GuideActivity;
import cn.com.obrerex.palmmedicine.ui.HomeActivity;
import cn.com.obrerex.palmmedicine.ui.sports.SportsBean;
import cn.com.obrerex.palmmedicine.ui.test.HomePage;
import cn.com.obrerex.palmmedicine.ui.yhx.step.Step;
import cn.com.obrerex.palmmedicine.utils.AppActivityManager;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;
import cn.com.obrerex.palmmedicine.widgets.HeaderWidget;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import net.tsz.afinal.FinalActivity;

public abstract class BaseActivity extends FinalActivity implements HeaderWidget.OnButtonClickListener {

	/**
	 * store save instance state
	 */
	protected Bundle savedInstanceState;
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Only the first key-down of a press (repeat count 0) is handled here, so held-key repeats go
	 * to the superclass. Back is always consumed with true. The class check uses ==, so a subclass
	 * of HomeActivity or GuideActivity takes the plain finish path.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isReturn = false;
		if (event.getRepeatCount() == 0) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if(getClass()==HomeActivity.class||getClass()==GuideActivity.class){
						exitBy2Click();
						// 判断该用户名是否为空，如果为空则清除数据
						String loginName = UserCache.getInstance(this).getUser();
						// This check follows exitBy2Click whatever it did, so it runs on the first
						// press as well as the exiting one.
						if (TextUtils.isEmpty(loginName)) {
							Util.clearData(this);
						}
					}else{
						UserCache.getInstance(this).saveFromFirstLogin(false);
						finishThis();
					}
					isReturn = true;
					break;
				default:
					isReturn = super.onKeyDown(keyCode, event);
			}
		} else {
			isReturn = super.onKeyDown(keyCode, event);
		}

		return isReturn;
	}


	/**
	 * Copies the static SportsBean fields into a new Step stamped with the current time. The Step
	 * is stored locally before the network check, so it is kept even when no upload happens.
	 */
	private void uploadStep() {
		Step step = null;
		step = new Step(System.currentTimeMillis());
		step.time = SportsBean.time;
		step.step = SportsBean.step;
		step.heat = SportsBean.heat;
		step.taskTraceId = SportsBean.taskTraceId;
		step.weight = SportsBean.weight;
		step.PointList = SportsBean.PointList;
		step.mbxx = SportsBean.mbxx;
		step.num_start= SportsBean.num_start;
		saveOAuth(step);
		if(step != null && Util.isNetworkAvailable(BaseActivity.this)) {
			LogUtil.LOGE("BaseActivity:退出运动界面上传的step", step);
			//上传运动数据
			RequestManager.getInstance().sendStepJon(this, null, step);
		}

	}
	/**
	 * Java-serializes the object, Base64-encodes the bytes and stores them under "oAuth_1" in the
	 * UserCache preferences with a synchronous commit. If serialization throws an IOException,
	 * nothing is written, but the log line below still runs.
	 */
	public void saveOAuth(Step myoAuth) {
		SharedPreferences preferences = UserCache.getInstance(this).getSharedPreferences();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(myoAuth);

			String oAuth_Base64 = new String(org.apache.commons.codec.binary.Base64.encodeBase64(baos.toByteArray()));
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("oAuth_1", oAuth_Base64);

			editor.commit();
		} catch (IOException e) {
		}
		Log.i("BaseActivity:saveOAuth()","存储成功");
	}

	/**
	 * The bundle is stored before the hooks run, so subclasses can read savedInstanceState inside
	 * getData or initUI.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		//添加到activity管理
		AppActivityManager.getInstance().addActivity(this);
		// screenWidth and density are static, so the activity created last overwrites the values
		// for all activities.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		density = dm.density;
		int densityDpi = dm.densityDpi;

		Log.i("屏幕宽度：：++++++++++", screenWidth + "  ");
		Log.i("屏幕密度：：++++++++++", density + "  ");
		Log.i("屏幕密度dpi：：++++++++++", densityDpi + "  ");

		getData();
		initUI();
		initData();
		initListener();
	}

	//--------------------获取全局数据-----------------------
	private Handler handler__ = new Handler();
	/**
	 * True for 2500 ms after a first back press. During that window a second press exits.
	 */
	private Boolean isExit__ = false;
	public static int screenWidth;
	public static float density;

	protected SharedPreferences getPreference() {
		return UserCache.getInstance(this).getSharedPreferences();
	}


	/**
	 * Reads the current resource metrics on each call, whereas screenWidth keeps the value cached
	 * at the last onCreate.
	 */
	public int getWidth() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.widthPixels ;
	}
	public int getHeight() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.heightPixels ;
	}

	protected String getStr(int id) {
		return getResources().getString(id).toString();
	}
	/**
	 * getDimension returns pixels already scaled by density, and the cast truncates, for example
	 * 10.7 becomes 10.
	 */
	protected int getDemonIntegerMethod(int Rid) {
		return (int) getResources().getDimension(Rid);
	}
	protected void showMsgLongTime(String s){
		Toast.makeText(this, s, Toast.LENGTH_LONG).show();
	}
	protected void showMsgShortTime(String s){
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Finishes through the manager, then plays the slide-out pair, the reverse of
	 * overridePendingEnter.
	 */
	@Override
	public void onBackPressed() {
		finishThis() ;
		overridePendingExit();

	}

	public void finishThis() {
		AppActivityManager.getInstance().finishActivity(this);
	}

	private Toast toast;

	/**
	 * First call: sets the flag, shows the exit toast and schedules the flag reset. A call while
	 * the flag is still true exits. For example, presses at 0 ms and 2000 ms exit. A second press
	 * at 3000 ms is treated as a new first press. toast is always assigned in the first branch, so
	 * it is set when cancelled here.
	 */
	protected void exitBy2Click() {
		if (isExit__ == true) {
			toast.cancel();

			uploadStep();

			SharedPreferences testUser = getSharedPreferences("user_tests",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor_test = testUser.edit();
			// Only these named keys are removed from "user_tests". Other keys in that file stay.
			editor_test.remove("test1");
			editor_test.remove("test5");
			editor_test.remove("test6");
			editor_test.remove("test7");
			editor_test.remove("test8");
			editor_test.remove("test9");
			editor_test.remove("test10");
			editor_test.remove("test11");
			editor_test.remove("test12");
			editor_test.remove("test13");
			editor_test.commit();

			// serviceIntent is static on HomePage and is null when no service was started through
			// it.
			if (HomePage.serviceIntent != null) {
				this.stopService(HomePage.serviceIntent);
			}
			AppActivityManager.getInstance().appExit(this);
		} else {
			isExit__ = true;
			toast = Toast.makeText(this, getStr(R.string.str_exit_alert), Toast.LENGTH_SHORT);
			toast.show();
			// The handler is created in a field initializer on the activity's thread, so the reset
			// runs on that thread.
			handler__.postDelayed(new Runnable() {
				@Override
				public void run() {
					isExit__ = false;
				}
			}, 2500);
		}
	}



	/**
	 * The header back button finishes without the exit transition that onBackPressed plays.
	 */
	@Override
	public void onClickBack() {
		finishThis();
	}

	/**
	 * Empty by default; screens whose header has an action button override it.
	 */
	public void onClickAction() {

	}

	/**
	 * overridePendingTransition must follow the start call directly, so each start here gets the
	 * enter_right_in / enter_left_out pair.
	 */
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingEnter();

	}

	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingEnter();

	}

	public void overridePendingEnter() {
		overridePendingTransition(R.anim.enter_right_in, R.anim.enter_left_out);
	}

	public void overridePendingExit() {
		overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
	}

	public void overridePendingFadeEnter() {
		overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
	}

	public void overridePendingFadeExit() {
		overridePendingTransition(R.anim.exit_fade_in, R.anim.exit_fade_out);
	}


	/*************abstract statment****************/
	protected abstract void initUI();
	/**
	 * Runs after initUI, so views built there are available.
	 */
	protected abstract void initData();
	protected abstract void initListener();
	/**
	 * Called first in onCreate, before initUI, so it should not touch views.
	 */
	protected abstract void getData();
}
