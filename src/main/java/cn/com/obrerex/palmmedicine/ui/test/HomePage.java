/*
 * Fragment that on every onResume sends three requests together: the first-page summary, today's
 * tasks and the daily step records, each handled by its own callback. The summary callback stores
 * type2 and the current solution id, updates UserCache flags, fills the plan card and score, and
 * swaps the retry panel for the content. The task callback rebuilds listCase and copies the sport
 * task id and goal into static fields, and the step callback fills listStep. Clicks route by card
 * or task type to plan details, assessment, sports or task screens. The static fields are shared
 * with the step service and other screens and outlive the fragment.
 */
package cn.com.obrerex.palmmedicine.ui.test;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseFragment;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.im.bean.FirstHomePage2;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.HealthEducationActivity;
import cn.com.obrerex.palmmedicine.ui.adapter.CaseAdapter;
import cn.com.obrerex.palmmedicine.ui.bean.TodayCase;
import cn.com.obrerex.palmmedicine.ui.cases.HealthAssess1;
import cn.com.obrerex.palmmedicine.ui.cases.MyCaseContent;
import cn.com.obrerex.palmmedicine.ui.cases.RecommendHealth;
import cn.com.obrerex.palmmedicine.ui.sports.SportsHome;
import cn.com.obrerex.palmmedicine.ui.yhx.step.Step;
import cn.com.obrerex.palmmedicine.ui.yhx.step.StepService;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页（HomeActivity 的第0个标签）：进行中的方案、健康评分、今日步数和今日任务。
 * 打开时启动计步服务，并保存 StepService、SportsHome、MoreFragment 和网络监听读取的静态数据。
 */
public class HomePage extends MyBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * 计步服务 StepService 的意图：BootBroadcastReceiver 用它启停服务，退出登录、退出程序时停止。
	 */
	public static Intent serviceIntent;
	/**
	 * 服务器上的每日计步记录（/validsport/getList），最新的一天在前；SportsHome 用它翻看往日运动。
	 */
	public static List<Step> listStep;
	/**
	 * 今日“有效运动”任务的目标星数（整数字符串），没有运动任务时为 "0"；StepService 作为 mbxx 上传。
	 */
	public static String sportGoalValue__sport = "0";
	/**
	 * 今日“有效运动”任务的 solutionTaskId；StepService 作为 taskId 上传。
	 */
	public static String solutionTaskId_sport;
	/**
	 * 今日步数，StepService 每500毫秒刷新为 "N步"。
	 */
	public static TextView tv_bu;
	/**
	 * 首页运动曲线（SportsFiistPage）要画的点数，不大于其数据长度。
	 */
	public static int kd2;
	/**
	 * /user/firstPage 的 topcontent.type："1" 还没有测评，"3" 有进行中的方案。MoreFragment 据此打开测评或方案列表。
	 */
	public static String type2;
	/**
	 * 无网络提示条，由 NetWorkChangeBroadcastReceiver 显示或隐藏，点击打开网络设置。
	 */
	public static LinearLayout ll_g;

	/**
	 * include_no is the retry panel shown when offline or when the summary request fails;
	 * view_scroll is the main content, shown again once the summary succeeds.
	 */
	View include_no;
	View view_scroll;
	TextView txt_plan_name, tv_plan_days, txt_score, tv_no_task;
	ProgressBar my_progress;
	ListView lv_task;
	CaseAdapter caseAdapter;
	/**
	 * Backing list owned by caseAdapter; it is cleared and refilled in place, so the adapter keeps
	 * the same reference.
	 */
	List<TodayCase> listCase = new ArrayList<TodayCase>();
	/**
	 * 今天是否有“有效运动”任务（有才把目标星数带给 SportsHome）。
	 */
	boolean hasSportTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_homepage, container, false);

		// 已进入过首页：之后启动直接进入首页（LoadingActivity、RegisterActivity 读取，退出登录时删除）
		getPreference().edit().putString("spf_mark", "xixi_hehe_123").commit();

		txt_plan_name = (TextView) view.findViewById(R.id.id_txt_plan_name);
		tv_plan_days = (TextView) view.findViewById(R.id.tv_plan_days);
		my_progress = (ProgressBar) view.findViewById(R.id.my_progress);
		txt_score = (TextView) view.findViewById(R.id.id_txt_score);
		tv_no_task = (TextView) view.findViewById(R.id.tv_no_task);
		// Static, so each new view replaces the label that the step service updates.
		tv_bu = (TextView) view.findViewById(R.id.tv_bu);
		view.findViewById(R.id.ll_plan).setOnClickListener(this);
		view.findViewById(R.id.ll_score).setOnClickListener(this);
		view.findViewById(R.id.ll_step).setOnClickListener(this);

		lv_task = (ListView) view.findViewById(R.id.lv_task);
		caseAdapter = new CaseAdapter(getActivity(), listCase);
		lv_task.setAdapter(caseAdapter);
		lv_task.setOnItemClickListener(this);

		// Also static and replaced by each new view, so the receiver always toggles the bar of the
		// latest one.
		ll_g = (LinearLayout) view.findViewById(R.id.ll_g);
		ll_g.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				//判断手机系统的版本  即API大于10 就是3.0或以上版本
				if (Build.VERSION.SDK_INT > 10) {
					intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				} else {
					intent = new Intent();
					// On older systems the wireless settings screen is opened by naming its
					// component directly.
					ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
					intent.setComponent(component);
					intent.setAction("android.intent.action.VIEW");
				}
				getActivity().startActivity(intent);
			}
		});

		view_scroll = view.findViewById(R.id.view_scroll);
		include_no = view.findViewById(R.id.include_no);
		TextView again_logding = (TextView) include_no.findViewById(R.id.tv_again_logding);
		again_logding.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Retry sends all three requests again; the panel is hidden only when the summary
				// succeeds.
				loadData();
			}
		});
		// Sets only the starting state; the summary callbacks switch the panels again later.
		if (Util.isNetworkAvailable(getActivity())) {
			include_no.setVisibility(View.GONE);
		} else {
			view_scroll.setVisibility(View.GONE);
			include_no.setVisibility(View.VISIBLE);
		}

		// Runs on every view creation; startService on a service that is already running does not
		// create a second instance.
		startStepService();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 每次回到首页都重新加载（完成任务、更换方案后能看到变化）
		loadData();
	}

	/**
	 * 启动计步服务（设置里关闭了里程碑提示时不启动，同 BootBroadcastReceiver）。
	 */
	private void startStepService() {
		// The intent is created once and kept static, so other components can stop the same
		// service with it.
		if (serviceIntent == null) {
			serviceIntent = new Intent(getActivity().getApplicationContext(), StepService.class);
		}
		// isOff defaults to false, so the service starts unless the user has turned it off.
		if (!getPreference().getBoolean("isOff", false)) {
			getActivity().startService(serviceIntent);
		}
	}

	private void loadData() {
		// Retry taps or late calls can come while the fragment is detached; then nothing is
		// requested.
		if (getActivity() == null) {
			return;
		}
		// The three replies can arrive in any order; each callback changes only its own part of
		// the screen, and only the summary callback hides the offline panels.
		HttpUtil.getHttp(getActivity(), ConfigUrl.uFirstHome, callBackFirst, false, null, true);
		HttpUtil.getHttp(getActivity(), ConfigUrl.uTodayCases, callBackCase, false, null, false);
		RequestManager.getInstance().sendSportRequest(getActivity(), callBackSport, "1");
	}

	/**
	 * 首页数据：进行中的方案、测评分数。
	 */
	private HttpUtil.OnHttpCallBack callBackFirst = new HttpUtil.OnHttpCallBack() {

		@Override
		public void onHttpStart() {
		}

		@Override
		public void onHttpSuccess(String json) {
			// Replies can arrive after the fragment detaches; getActivity() is then null and the
			// reply is dropped.
			if (getActivity() == null) {
				return;
			}
			FirstHomePage2 plan = null;
			// The parsed plan is read from ParseManager's static firstHomePage2; isAllTesting and
			// evalScore below come from the same static state.
			if (ParseManager.parseFirstHomePageResult(json, getActivity())) {
				plan = ParseManager.firstHomePage2;
			}
			if (plan != null) {
				type2 = plan.getType2();
				UserCache userCache = UserCache.getInstance(getActivity());
				// 当前方案id：方案列表、方案详情据此标出“使用中”
				SharedPreferences.Editor editor = userCache.getSharedPreferences().edit();
				// Saved with commit under "getSolutionId" in the UserCache preferences, so it is
				// on disk before other screens read it.
				editor.putString("getSolutionId", plan.getSolutionId());
				editor.commit();
				// hasPlan is true only for type "3"; "1" and any other value count as no plan.
				userCache.saveHasPlan("3".equals(type2));
				userCache.saveTest("true".equals(ParseManager.isAllTesting));
				setPlan(plan);
			}
			// The score shows only when isAllTesting is exactly "true" and evalScore is non-empty,
			// otherwise "?"; this also runs when parsing failed and uses whatever the static
			// fields hold.
			if ("true".equals(ParseManager.isAllTesting) && !Util.isEmpty(ParseManager.evalScore)) {
				txt_score.setText(ParseManager.evalScore);
			} else {
				txt_score.setText("?");
			}
			// A successful reply hides both the no-network bar and the retry panel.
			ll_g.setVisibility(View.GONE);
			include_no.setVisibility(View.GONE);
			view_scroll.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHttpFailure(String strMsg) {
			if (getActivity() == null) {
				return;
			}
			// A failure hides the content even if an earlier load succeeded.
			view_scroll.setVisibility(View.GONE);
			include_no.setVisibility(View.VISIBLE);
		}
	};

	private void setPlan(FirstHomePage2 plan) {
		// -1 marks a value that could not be parsed; a null or non-numeric string throws inside
		// the try and leaves its marker in place.
		int cycle = -1, execdays = -1;
		try {
			cycle = Integer.parseInt(plan.getCycle());
			execdays = Integer.parseInt(plan.getExecdays());
		} catch (Exception e) {
		}
		// The plan card shows only for type "3" with cycle at least 1 and a day count of 0 or
		// more; cycle 0 or either marker at -1 falls to the no-plan text.
		if ("3".equals(plan.getType2()) && cycle > 0 && execdays >= 0) {
			txt_plan_name.setText(plan.getName2());
			my_progress.setMax(cycle);
			// The bar is capped at the cycle but the text is not; e.g. cycle "30" and execdays
			// "45" give a full bar with "已进行45天 / 周期30天".
			my_progress.setProgress(Math.min(execdays, cycle));
			my_progress.setVisibility(View.VISIBLE);
			tv_plan_days.setText("已进行" + execdays + "天 / 周期" + cycle + "天");
			tv_plan_days.setVisibility(View.VISIBLE);
		} else {
			txt_plan_name.setText("暂无进行中的方案");
			my_progress.setVisibility(View.GONE);
			tv_plan_days.setVisibility(View.GONE);
		}
	}

	/**
	 * 今日任务（/solution/getTask）。
	 */
	private HttpUtil.OnHttpCallBack callBackCase = new HttpUtil.OnHttpCallBack() {

		@Override
		public void onHttpStart() {
		}

		@Override
		public void onHttpSuccess(String json) {
			if (getActivity() == null) {
				return;
			}
			List<TodayCase> list = ParseManager.parseCaseResult(json, getActivity());
			// A null parse result keeps the previous list and sport fields unchanged.
			if (list == null) {
				return;
			}
			listCase.clear();
			// Only the flag is reset here; solutionTaskId_sport and sportGoalValue__sport keep
			// their earlier values when today has no sport task.
			hasSportTask = false;
			for (TodayCase todayCase : list) {
				// 类型为空的任务无法显示图标，不列出
				if (todayCase.getType() == null) {
					continue;
				}
				listCase.add(todayCase);
				// 有效运动任务：计步服务上传时带上任务id和目标星数
				if ("1".equals(todayCase.getType())) {
					hasSportTask = true;
					solutionTaskId_sport = todayCase.getSolutionTaskId();
					// The goal is copied only when it is all digits; e.g. "3" is taken, while ""
					// or "2.5" keeps the previous value.
					if (todayCase.getContents() != null
							&& isNumber(todayCase.getContents().getSportGoalValue())) {
						sportGoalValue__sport = todayCase.getContents().getSportGoalValue();
					}
				}
			}
			caseAdapter.notifyDataSetChanged();
			// The empty message shows when nothing came back or every task was filtered out for a
			// null type.
			tv_no_task.setVisibility(listCase.size() == 0 ? View.VISIBLE : View.GONE);
		}

		@Override
		public void onHttpFailure(String strMsg) {
		}
	};

	/**
	 * 每日计步记录，SportsHome 翻看往日时使用。
	 */
	private HttpUtil.OnHttpCallBack callBackSport = new HttpUtil.OnHttpCallBack() {

		@Override
		public void onHttpStart() {
		}

		@Override
		public void onHttpSuccess(String json) {
			// Each successful reply replaces the earlier list.
			listStep = ParseManager.getInstance().parseSportResult(json, getActivity());
		}

		@Override
		public void onHttpFailure(String strMsg) {
			// 没有服务器记录时 SportsHome 用本地缓存
			if (listStep == null) {
				// An empty list is created only when none exists, so data from an earlier
				// successful load is kept.
				listStep = new ArrayList<Step>();
			}
		}
	};

	private static boolean isNumber(String s) {
		// Accepts only non-empty strings of digits: "12" passes, while null, "", "-1" and "2.5"
		// fail.
		return !TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ll_plan:
			// 进行中的方案详情（RecommendHealth 读取 ParseManager.firstHomePage2）
			if ("3".equals(type2) && ParseManager.firstHomePage2 != null
					&& isNumber(ParseManager.firstHomePage2.getCycle())
					&& isNumber(ParseManager.firstHomePage2.getExecdays())) {
				intent = new Intent(getActivity(), RecommendHealth.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_score:
			// 有测评结果时看评估，否则先去测评
			if ("true".equals(ParseManager.isAllTesting)) {
				intent = new Intent(getActivity(), HealthAssess1.class);
			} else {
				intent = new Intent(getActivity(), TestDetail.class);
			}
			startActivity(intent);
			break;
		case R.id.ll_step:
			startSports();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TodayCase todayCase = listCase.get(position);
		// Type "1" opens sports, type "3" opens the education screen, and any other type opens
		// MyCaseContent.
		if ("1".equals(todayCase.getType())) {
			startSports();
		} else if ("3".equals(todayCase.getType())) {
			// 记录任务没有文章：任务说明页，“完成”提交 /record/add
			Intent intent = new Intent(getActivity(), HealthEducationActivity.class);
			// The record branch needs a decimal id, because it passes the id as an int under both
			// keys; a non-numeric id throws NumberFormatException here.
			intent.putExtra("taskId", Integer.parseInt(todayCase.getSolutionTaskId()));
			intent.putExtra("taskTraceId", Integer.parseInt(todayCase.getSolutionTaskId()));
			startActivity(intent);
		} else {
			// taskId,taskType、status,content,providerId 见 MyCaseContent
			Intent intent = new Intent(getActivity(), MyCaseContent.class);
			// The other task types pass the id as a string, unlike the record branch.
			intent.putExtra("taskId", todayCase.getSolutionTaskId());
			intent.putExtra("taskType", todayCase.getType());
			intent.putExtra("status", todayCase.getStatus());
			intent.putExtra("content", todayCase.getContent());
			intent.putExtra("providerId", todayCase.getProviderId());
			startActivity(intent);
		}
	}

	/**
	 * 运动主页：今日步数、运动曲线和目标星数。
	 */
	private void startSports() {
		Intent intent = new Intent(getActivity(), SportsHome.class);
		// With no sport task today no goal extra is sent, so a goal value left from an earlier day
		// is not passed on.
		if (hasSportTask) {
			intent.putExtra("sportGoalValue__sport", sportGoalValue__sport);
		}
		startActivity(intent);
	}
}
