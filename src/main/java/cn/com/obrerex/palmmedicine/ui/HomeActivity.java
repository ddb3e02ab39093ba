/*
 * Hosts the main screen: a four-entry footer switches fragments through the HomeFragmentManager
 * singleton, and a floating image button opens RememberActivity. onCreate registers three
 * broadcast receivers (the step action, an activity action that opens the message centre, and
 * connectivity changes). It then registers with XG push under the cached user id, stores colours
 * and the fragment manager, builds the footer and requests a version update. onDestroy unregisters
 * the same three receivers and clears the fragment manager. The selected tab lives in the static
 * currentPosition, which both setTab and HomeFragmentManager.show read, so every path that changes
 * it must call both.
 */
package cn.com.obrerex.palmmedicine.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.manager.HomeFragmentManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.netcheck.NetWorkChangeBroadcastReceiver;
import cn.com.obrerex.palmmedicine.ui.bean.HomeBean;
import cn.com.obrerex.palmmedicine.ui.yhx.recode.RememberActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.step.BootBroadcastReceiver;
import cn.com.obrerex.palmmedicine.ui.yhx.user.MessageCentreActivity;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.widgets.HeaderWidget2;
import cn.com.obrerex.palmmedicine.widgets.MImageView;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.lang.ref.WeakReference;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Acts as its own click listener for the four footer layouts and the remember button, and as the
 * HTTP callback handed to the version update request in onCreate.
 */
public class HomeActivity extends MyBaseActivity implements
		HeaderWidget2.OnButtonClickListener, View.OnClickListener,
		HttpUtil.OnHttpCallBack {
	@ViewInject(id = R.id.llytFooterHome)
	private LinearLayout llytFooterHome;
	@ViewInject(id = R.id.llytFooterInteraction)
	private LinearLayout llytFooterInteraction;
	@ViewInject(id = R.id.llytFooterService)
	private LinearLayout llytFooterService;
	@ViewInject(id = R.id.llytFooterMore)
	private LinearLayout llytFooterMore;
	private ImageView tab_1, tab_2, tab_4, tab_5;
	private TextView tvFooterHome, tvFooterService, tvFooterInteraction,
			tvFooterMore;
	private MImageView ivRemember;
	/**
	 * Index of the selected footer tab, 0 to 3. It is static, so the value is shared by all
	 * instances and kept for as long as the class stays loaded.
	 */
	public static int currentPosition = 0;
	/**
	 * Filled in initApp. onCreate calls initApp before initView, so setTab never reads these while
	 * they are still 0.
	 */
	int color_normal, color_pressed;
	private String user, pw;
	private HomeBean bean;
	/**
	 * Same object as this, kept for calls that need a Context.
	 */
	private HomeActivity context;
	private BootBroadcastReceiver stepReceiver;
	private MsgReceiver updateListViewReceiver;
	private NetWorkChangeBroadcastReceiver netReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		context = this;
		// 动态注册接受器
		stepReceiver = new BootBroadcastReceiver();
		IntentFilter intentF = new IntentFilter();
		intentF.addAction("cn.com.obrerex.palmmedicine.step");
		// The receivers registered here must be unregistered in onDestroy, or the activity leaks
		// them.
		registerReceiver(stepReceiver, intentF);
		// MsgReceiver answers the activity action by starting MessageCentreActivity.
		updateListViewReceiver = new MsgReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.obrerex.palmmedicine.activity");
		registerReceiver(updateListViewReceiver, intentFilter);
		netReceiver = new NetWorkChangeBroadcastReceiver();
		registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		// The handler is created on the main thread, so the push callback's status text is handled
		// there. The single Message m is obtained here; the callback fills its obj and sends it.
		Handler handler = new HandlerExtension(HomeActivity.this);
		m = handler.obtainMessage();
		// The cached user id is the account the push service binds this device to.
		String userid = UserCache.getInstance(context).getUserId();
		XGPushManager.registerPush(getApplicationContext(), userid,
				new XGIOperateCallback() {
					@Override
					public void onSuccess(Object data, int flag) {
						Log.w("TPush", "+++ register push sucess. token:" + data);
						m.obj = "+++ register push sucess. token:"
								+ data;
						m.sendToTarget();
					}

					@Override
					public void onFail(Object data, int errCode, String msg) {
						Log.w("TPush", "+++ register push fail. token:" + data
								+ ", errCode:" + errCode + ",msg:" + msg);
						m.obj = "+++ register push fail. token:" + data
								+ ", errCode:" + errCode + ",msg:" + msg;
						m.sendToTarget();
					}
				});
		// 初始化app设置
		this.initApp();
		// 初始化视图
		this.initView();
		// Passes this as the callback, so the result arrives in the onHttp methods below.
		RequestManager.getInstance()
		.sendVersionUpdate(context, this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Views are rebuilt and fragment 0 is re-shown only when the home tab is selected. With
		// any other tab selected, the current fragment is left as it is.
		if (currentPosition == 0) {
			initView();
		}
		// 通知信鸽推送 activity 已启动
		XGPushManager.onActivityStarted(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onActivityStarted in onResume so the push service sees each foreground and
		// background change.
		XGPushManager.onActivityStoped(this);
	}

	private void initApp() {
		// 颜色值
		color_pressed = getResources().getColor(R.color.green);
		color_normal = getResources().getColor(R.color.abc);
		// 设置fragmentmanager
		HomeFragmentManager.getInstance().setFragmentManager(
				getSupportFragmentManager());
	}

	private void initView() {
		tab_1 = (ImageView) findViewById(R.id.tab_1);
		tab_2 = (ImageView) findViewById(R.id.tab_2);
		tab_4 = (ImageView) findViewById(R.id.tab_4);
		tab_5 = (ImageView) findViewById(R.id.tab_5);
		tvFooterHome = (TextView) findViewById(R.id.tvFooterHome);
		tvFooterService = (TextView) findViewById(R.id.tvFooterService);
		tvFooterInteraction = (TextView) findViewById(R.id.tvFooterInteraction);
		tvFooterMore = (TextView) findViewById(R.id.tvFooterMore);
		ivRemember = (MImageView) findViewById(R.id.ivRemember);
		ivRemember.setClickCol(R.color.green_cbe3b9);
		// 设置tab的显示
		setTab();
		llytFooterHome.setOnClickListener(this);
		llytFooterService.setOnClickListener(this);
		llytFooterInteraction.setOnClickListener(this);
		llytFooterMore.setOnClickListener(this);
		ivRemember.setOnClickListener(this);
		// Shows the fragment for the stored tab. After the process restarts, this is fragment 0
		// again because the static resets.
		HomeFragmentManager.getInstance().show(currentPosition);
	}

	/** 设置tab的显示 */
	private void setTab() {
		// Every icon and label is first reset to normal, then only the selected one is
		// highlighted, so a previous highlight never lingers. For example, currentPosition 2 turns
		// tab_4 to footer_record_h and tvFooterInteraction green. Positions 0 to 3 map to tab_1,
		// tab_2, tab_4 and tab_5; any other value leaves all four plain.
		tab_1.setImageResource(R.drawable.footer_scheme);
		tab_2.setImageResource(R.drawable.footer_find);
		tab_4.setImageResource(R.drawable.footer_record);
		tab_5.setImageResource(R.drawable.footer_more);

		tvFooterHome.setTextColor(color_normal);
		tvFooterService.setTextColor(color_normal);
		tvFooterInteraction.setTextColor(color_normal);
		tvFooterMore.setTextColor(color_normal);

		switch (currentPosition) {
		case 0:
			tab_1.setImageResource(R.drawable.footer_scheme_h);
			tvFooterHome.setTextColor(color_pressed);
			break;
		case 1:
			tab_2.setImageResource(R.drawable.footer_find_h);
			tvFooterService.setTextColor(color_pressed);
			break;
		case 2:
			tab_4.setImageResource(R.drawable.footer_record_h);
			tvFooterInteraction.setTextColor(color_pressed);
			break;
		case 3:
			tab_5.setImageResource(R.drawable.footer_more_h);
			tvFooterMore.setTextColor(color_pressed);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest one instead of
		// the launch intent.
		setIntent(intent);
	}

	@Override
	public void onClick(View v) {
		// Each footer case sets the position, redraws the tabs and shows the matching fragment.
		// The remember button starts an activity and leaves the position unchanged.
		switch (v.getId()) {
		case R.id.llytFooterHome:
			currentPosition = 0;
			setTab();
			HomeFragmentManager.getInstance().show(currentPosition);
			break;
		case R.id.llytFooterService:
			currentPosition = 1;
			setTab();
			HomeFragmentManager.getInstance().show(currentPosition);
			break;
		case R.id.ivRemember:
			Intent intent = new Intent();
			intent.setClass(this, RememberActivity.class);
			startActivity(intent);
			// Plays the dialog slide-in animation for the new screen; 0 means no exit animation
			// for this one.
			overridePendingTransition(R.anim.actionsheet_dialog_in, 0);
			break;
		case R.id.llytFooterInteraction:
			currentPosition = 2;
			setTab();
			HomeFragmentManager.getInstance().show(currentPosition);
			break;
		case R.id.llytFooterMore:
			currentPosition = 3;
			setTab();
			HomeFragmentManager.getInstance().show(currentPosition);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// 注销广播接收器
		unregisterReceiver(stepReceiver);
		unregisterReceiver(updateListViewReceiver);
		unregisterReceiver(netReceiver);
		super.onDestroy();
		// Runs after the receivers are removed, so no broadcast can switch fragments during
		// teardown.
		HomeFragmentManager.getInstance().clear();
	}

	@Override
	public void onHttpStart() {
	}

	@Override
	public void onHttpSuccess(String json) {

	}

	@Override
	public void onHttpFailure(String strMsg) {
	}

	public void setTask(HomeBean bean, HomeBean.Result.Solution schemes) {
	}
	private static class HandlerExtension extends Handler {

		/**
		 * A weak reference, so a message still in the queue does not keep a finished activity in
		 * memory.
		 */
		WeakReference<HomeActivity> mActivity;

		HandlerExtension(HomeActivity activity) {
			mActivity = new WeakReference<HomeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			HomeActivity theActivity = mActivity.get();
			if (theActivity == null) {
				theActivity = new HomeActivity();
			}

			if (msg != null) {
				XGPushConfig.getToken(theActivity);
				// Writes the push registration status text that the callback put in obj.
				Log.w("=================", msg.obj.toString());
			}
		}

	}

	/**
	 * 收到广播后打开消息中心
	 */
	public class MsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// MsgReceiver is an inner class, so it uses the enclosing activity to start the
			// message centre.
			Intent intent2 = new Intent(HomeActivity.this,
					MessageCentreActivity.class);
			startActivity(intent2);
		}

	}
	/**
	 * Shared between onCreate, which obtains it, and the push callback, which fills and sends it.
	 */
	Message m = null;
}
