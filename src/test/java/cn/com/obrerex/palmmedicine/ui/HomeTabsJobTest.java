/*
 * Drives HomeActivity end to end against an HTTP server whose base URL comes from the
 * palmmedicine.server system property. Each test registers its own phone number through api,
 * stores the account in UserCache, then opens HomeActivity and waits for its asynchronous loads
 * with waitFor. Server state is changed directly with api calls that carry the identity headers,
 * and a pause and resume of the activity makes the tabs reload. Started activities and services
 * are checked through Robolectric shadows instead of being run.
 */
package cn.com.obrerex.palmmedicine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import cn.com.obrerex.palmmedicine.JobTestBase;
import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.cases.MyCaseContent;
import cn.com.obrerex.palmmedicine.ui.test.TestDetail;
import cn.com.obrerex.palmmedicine.ui.yhx.more.SettingActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.plan.PlanHistoryListActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.plan.PlanListActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.recode.RememberActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.step.StepService;
import cn.com.obrerex.palmmedicine.ui.yhx.table.DataMedicineActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.table.DataSportFilesActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.test.TestHistoryActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.user.LoginActivity;
import cn.com.obrerex.palmmedicine.utils.PasswordEncrypter;
import cn.com.obrerex.palmmedicine.utils.PublicUtil;

/**
 * HomeActivity's tabs (HomePage, Find, Archive, More) and what their rows open,
 * against the stand-in server, with a user registered and logged in as LoginActivity leaves it.
 */
public class HomeTabsJobTest extends JobTestBase {

	/**
	 * Plain password; login registers its encoded form and api sends the same encoding as a
	 * header, so the two must agree.
	 */
	private static final String PWD = "abc123";

	/** Tab 0 after login, the footer, the centre button, the no-network bar, back twice. */
	@Test
	public void homeTabsFooterNetworkBarAndExit() {
		String phone = "13800081001";
		login(phone);
		// The plan is ordered before HomeActivity opens, so tab 0 finds it on its first load.
		api(phone, "/solution/orderAndUse", "solutionId", "61");
		HomeActivity a = home();

		// tab 0: the plan in progress, today's tasks, the step counter started for today's steps
		assertTrue(waitFor(() -> "高血压运动干预方案".equals(text(a, R.id.id_txt_plan_name)), 10000));
		assertTrue(waitFor(() -> tasks(a).getAdapter().getCount() == 3, 10000));
		assertTrue(a.findViewById(R.id.tv_bu).isShown());
		// The step service is only recorded as started, not run, so only its intent is checked.
		Intent service = shadowOf(a.getApplication()).getNextStartedService();
		assertEquals(StepService.class.getName(), service.getComponent().getClassName());

		// Parallel arrays: footer button i should show view shown[i] and colour label[i] green
		// while every other label keeps the default colour; Home comes last so the loop ends on
		// tab 0.
		int[] footer = { R.id.llytFooterService, R.id.llytFooterInteraction, R.id.llytFooterMore, R.id.llytFooterHome };
		int[] shown = { R.id.xlist, R.id.ll_healthassess, R.id.id_linear_my_plan, R.id.lv_task };
		int[] label = { R.id.tvFooterService, R.id.tvFooterInteraction, R.id.tvFooterMore, R.id.tvFooterHome };
		for (int i = 0; i < footer.length; i++) {
			click(a, footer[i]);
			int k = i;
			// Waits for the new tab's view, since a tab not yet opened has none to check.
			assertTrue(waitFor(() -> shown(a, shown[k]), 5000));
			for (int j = 0; j < shown.length; j++) {
				assertEquals("tab " + i + " shows " + j, i == j, shown(a, shown[j]));
				assertEquals(i == j ? a.getResources().getColor(R.color.green) : a.getResources().getColor(R.color.abc),
						((TextView) a.findViewById(label[j])).getCurrentTextColor());
			}
		}

		// The centre button opens RememberActivity and tab 0 stays shown.
		click(a, R.id.ivRemember);
		follow(a, RememberActivity.class);
		assertTrue(a.findViewById(R.id.lv_task).isShown());

		// the connection drops: the bar shows; tapping it opens the wireless settings; it comes back: gone
		View bar = tabRoot(a, R.id.lv_task).findViewById(R.id.ll_g);
		network(a, false);
		assertTrue(waitFor(() -> bar.getVisibility() == View.VISIBLE, 5000));
		bar.performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
		network(a, true);
		assertTrue(waitFor(() -> bar.getVisibility() == View.GONE, 5000));

		// The first back only shows the exit toast; the second finishes the activity.
		back(a);
		assertFalse(a.isFinishing());
		assertEquals(a.getString(R.string.str_exit_alert), ShadowToast.getTextOfLatestToast());
		back(a);
		assertTrue(a.isFinishing());
	}

	/** Restored in a new process, which starts on the first tab, the screen shows that tab alone. */
	@Test
	public void restoredHomeShowsOnlyTheFirstTab() throws Exception {
		login("13800081006");
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		click(c.get(), R.id.llytFooterMore);
		assertTrue(waitFor(() -> shown(c.get(), R.id.id_linear_my_plan), 5000));
		Bundle state = new Bundle();
		// Pause, save, stop and destroy in the platform's order, so the bundle holds what
		// HomeActivity saves on its way out.
		c.pause().saveInstanceState(state).stop().destroy();
		// Singletons are reset so that only the bundle carries state into the rebuilt activity.
		resetSingletons();
		HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup(state).get();
		assertTrue(waitFor(() -> shown(a, R.id.lv_task), 5000));
		assertFalse(shown(a, R.id.id_linear_my_plan));
	}

	/** A task row opens its detail; finishing it marks it done on the server and in the list. */
	@Test
	public void todaysTaskOpensAndFinishes() throws Exception {
		String phone = "13800081002";
		login(phone);
		api(phone, "/solution/orderAndUse", "solutionId", "61");
		// Built through a controller so the test can later pause and resume it to make the list
		// reload.
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
		HomeActivity a = c.get();
		assertTrue(waitFor(() -> tasks(a).getAdapter().getCount() == 3, 10000));

		// an article task: MyCaseContent shows the article; "use" finishes it
		int row = row(a, "阅读：高血压饮食要点");
		assertEquals(View.GONE, taskRow(a, row).findViewById(R.id.tag).getVisibility());
		// performItemClick needs a row view; taskRow builds one from the adapter so the click
		// reaches the list's item listener.
		tasks(a).performItemClick(taskRow(a, row), row, row);
		MyCaseContent m = follow(a, MyCaseContent.class);
		assertTrue(waitFor(() -> "高血压饮食要点".equals(text(m, R.id.id_txt_jump_to_next)), 10000));
		assertEquals("每天食盐不超过5克，多吃蔬菜水果。", text(m, R.id.tv_title));
		assertTrue(html(m).contains("少吃腌制食品"));
		click(m, R.id.id_txt_use);
		assertTrue(waitFor(m::isFinishing, 10000));

		// a record task: HealthEducationActivity shows the task; "完成" finishes it
		int row2 = row(a, "早晨测量血压");
		tasks(a).performItemClick(taskRow(a, row2), row2, row2);
		HealthEducationActivity h = follow(a, HealthEducationActivity.class);
		assertTrue(waitFor(() -> "早晨测量血压".equals(text(h, R.id.center_txt)), 10000));
		click(h, R.id.tvFinish);
		assertTrue(waitFor(h::isFinishing, 10000));

		// The server's list shows status 1 at indexes 2 and 0, the two tasks just finished.
		JSONObject server = new JSONObject(api(phone, "/solution/getTask"));
		assertEquals("1", server.getJSONArray("result_data").getJSONObject(2).getString("status"));
		assertEquals("1", server.getJSONArray("result_data").getJSONObject(0).getString("status"));
		// Pause and resume reload the list, after which both rows show their tag.
		c.pause().resume();
		assertTrue(waitFor(() -> taskRow(a, row).findViewById(R.id.tag).getVisibility() == View.VISIBLE
				&& taskRow(a, row2).findViewById(R.id.tag).getVisibility() == View.VISIBLE, 10000));
	}

	/** Articles from /discover/list, more on pulling up, fresh on pulling down, one opened. */
	@Test
	public void findListsPagesAndOpensArticles() {
		login("13800081003");
		HomeActivity a = home();
		click(a, R.id.llytFooterService);
		ListView list = (ListView) a.findViewById(R.id.xlist);
		// Five articles on the first page, not counting the pull header and footer.
		assertTrue(waitFor(() -> articles(list) == 5, 10000));
		assertEquals("每天走多少步合适", ((TextView) row(list, 1).findViewById(R.id.item_find_tieshi_name)).getText().toString());

		drag(list, -60, 40); // pull up past the end
		// Pulling up appends another page.
		assertTrue(waitFor(() -> articles(list) > 5, 10000));
		drag(list, 60, 40); // back to the top and pull down
		// Pulling down refreshes to the first page alone.
		assertTrue(waitFor(() -> articles(list) == 5, 10000));

		list.performItemClick(row(list, 1), 1, 1);
		HealthActivity h = follow(a, HealthActivity.class);
		assertEquals("每天走多少步合适", text(h, R.id.item_find_tieshi_name));
		// The time runs through the same PublicUtil formatter the screen uses.
		assertEquals(PublicUtil.SimpleDates("2024-03-15 18:00:00"), text(h, R.id.item_find_tieshi_time));
		assertTrue(html(h).contains("成年人每天6000到10000步为宜"));
	}

	/** The score ("?" before a questionnaire), the latest records ("未记录"), each row's screen. */
	@Test
	public void archiveShowsScoreAndLatestRecords() throws Exception {
		String phone = "13800081004";
		login(phone);
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
		HomeActivity a = c.get();
		click(a, R.id.llytFooterInteraction);
		View tab = tabRoot(a, R.id.ll_healthassess);
		TextView score0 = (TextView) tab.findViewById(R.id.id_txt_score);
		// Rows in order: blood pressure, glucose, weight, medicine and sport, matching the screens
		// array below.
		View[] rows = { tab.findViewById(R.id.id_item_1), tab.findViewById(R.id.id_item_2), tab.findViewById(R.id.id_item_3),
				tab.findViewById(R.id.id_item_4), tab.findViewById(R.id.id_item_5) };
		assertTrue(waitFor(() -> tab.findViewById(R.id.view_scroll).isShown(), 10000));
		assertEquals("?", score0.getText().toString());
		for (View r : rows) {
			assertEquals("未记录", ((TextView) r.findViewById(R.id.id_txt_prompt)).getText().toString());
		}

		// Answers the questionnaire and records blood pressure, weight and medicine for today;
		// glucose and sport stay unrecorded.
		String score = new JSONObject(api(phone, "/evaluation/healthyTesting", "evalData",
				"{'otherIllness':[],'smoking':1,'drink':0,'stayupLate':0,'eatHabits':[0],'sportFrequency':0,"
						+ "'sportTime':0,'sit':0,'unwellSymptom':[],'weight':65,'height':170,'sex':0,'birthday':'1980-5-6'}"))
				.getJSONObject("result_data").getString("evalScore");
		api(phone, "/hbm/patient/recordBloodPressure", "bloodPressureHigh", "128", "bloodPressureLow", "82",
				"heartRate", "70", "feelingCode", "001", "recordDate", PublicUtil.getDate("yyyy-MM-dd"));
		api(phone, "/hbm/patient/recordWeight", "weight", "65.5", "recordDate", PublicUtil.getDate("yyyy-MM-dd"));
		api(phone, "/hbm/patient/recordMedicine", "medicines", "[{\"id\":\"303\",\"name\":\"二甲双胍片\"}]", "time", "08",
				"recordDate", PublicUtil.getDate("yyyy-MM-dd"));
		c.pause().resume(); // back from a screen: the tab reloads
		assertTrue(waitFor(() -> score.equals(score0.getText().toString()), 10000));
		// Blood pressure shows as high/low, here 128/82.
		assertTrue(waitFor(() -> "128/82".equals(value(rows[0])), 10000));
		assertTrue(((TextView) rows[0].findViewById(R.id.date)).getText().toString().startsWith(PublicUtil.getDate("yyyy-MM-dd")));
		assertEquals("未记录", ((TextView) rows[1].findViewById(R.id.id_txt_prompt)).getText().toString());
		assertEquals(View.VISIBLE, rows[1].findViewById(R.id.id_txt_prompt).getVisibility());
		assertEquals("65.5", value(rows[2]));
		assertEquals("二甲双胍片", value(rows[3]));
		assertEquals(View.VISIBLE, rows[4].findViewById(R.id.id_txt_prompt).getVisibility());

		Class<?>[] screens = { CaseBloodPressureActivity2.class, CaseBloodGlucoseActivity2.class, CaseWeightActivity2.class,
				DataMedicineActivity.class, DataSportFilesActivity.class };
		for (int i = 0; i < rows.length; i++) {
			rows[i].performClick();
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		// The score area itself opens the test result screen.
		tab.findViewById(R.id.ll_healthassess).performClick();
		assertEquals(cn.com.obrerex.palmmedicine.ui.test.TestResult.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** Avatar, name and phone from the profile; the rows; login when nobody is signed in. */
	@Test
	public void moreShowsProfileAndOpensItsRows() {
		String phone = "13800081005";
		login(phone);
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
		HomeActivity a = c.get();
		assertTrue(waitFor(() -> text(a, R.id.id_txt_plan_name).length() > 0, 10000)); // tab 0 has read the first page
		click(a, R.id.llytFooterMore);
		assertTrue(waitFor(() -> phone.equals(text(a, R.id.id_txt_phone)), 10000));
		assertEquals("昵称1005", text(a, R.id.id_txt_name));
		// The avatar has a drawable once the profile has loaded.
		assertNotNull(((android.widget.ImageView) a.findViewById(R.id.ivIcon_1)).getDrawable());
		assertTrue(a.findViewById(R.id.id_linear_avatar).isShown());
		assertFalse(a.findViewById(R.id.id_relate_unlogin).isShown());

		// Parallel arrays: each row and the screen it starts; before any questionnaire the
		// plan-list row opens TestDetail.
		int[] rows = { R.id.id_linear_my_plan, R.id.id_linear_my_test, R.id.id_linear_plan_list, R.id.id_linear_setting };
		Class<?>[] screens = { PlanHistoryListActivity.class, TestHistoryActivity.class, TestDetail.class, SettingActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(a, rows[i]);
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		// after a questionnaire the first page says so, and the row leads to the plan list
		api(phone, "/evaluation/healthyTesting", "evalData", "{'smoking':0,'drink':0,'stayupLate':0,'eatHabits':[0],"
				+ "'sportFrequency':0,'sportTime':0,'sit':0,'weight':60,'height':165,'sex':1,'birthday':'1990-1-2'}");
		// Resume reloads the first page, whose score stops showing ? once the user has been
		// evaluated.
		c.pause().resume();
		TextView homeScore = (TextView) tabRoot(a, R.id.lv_task).findViewById(R.id.id_txt_score);
		assertTrue(waitFor(() -> !"?".equals(homeScore.getText().toString()), 10000));
		click(a, R.id.id_linear_plan_list);
		assertEquals(PlanListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		UserCache.getInstance(a).clear(); // signed out
		c.pause().resume();
		assertTrue(waitFor(() -> a.findViewById(R.id.id_relate_unlogin).isShown(), 10000));
		assertFalse(a.findViewById(R.id.id_linear_avatar).isShown());
		click(a, R.id.id_relate_unlogin);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	// --- steps

	/** Registers phone on the server and caches it as LoginActivity does after a login. */
	private static void login(String phone) {
		// A check code is requested first and read back through server.lastCode, then registration
		// sends it with the encoded password.
		String pwd = PasswordEncrypter.encode(PWD);
		api(null, "/sms/sendCheckCode", "loginName", phone, "type", "0");
		String reply = api(null, "/user/register", "loginName", phone, "loginPwd", pwd, "checkCode", server.lastCode(phone));
		String userId;
		try {
			// A reply without result_data.userId fails the test with the whole reply as its
			// message.
			userId = new JSONObject(reply).getJSONObject("result_data").getString("userId");
		} catch (Exception e) {
			throw new AssertionError(reply, e);
		}
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// Cleared first so no value of an earlier account survives the save.
		UserCache.getInstance(app).clear();
		UserCache.getInstance(app).save(pwd, phone, userId);
		// The static tab index is reset so the next HomeActivity opens on tab 0.
		HomeActivity.currentPosition = 0;
	}

	private static HomeActivity home() {
		return launch(HomeActivity.class);
	}

	/** A request with the identity headers HttpUtil sends for phone (none when null). */
	private static String api(String phone, String path, String... kv) {
		// Sends a form-encoded POST; kv alternates keys and values, values URL-encoded as UTF-8,
		// and an odd count fails with an AssertionError naming the path.
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < kv.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("palmmedicine.server") + path).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			// Identity headers carry the login name and the encoded password, matching what login
			// registered.
			if (phone != null) {
				c.setRequestProperty("loginName", phone);
				c.setRequestProperty("loginPwd", PasswordEncrypter.encode(PWD));
			}
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes("UTF-8"));
			}
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			// getInputStream throws on an HTTP error status, which ends up as an AssertionError
			// naming the path.
			try (InputStream in = c.getInputStream()) {
				in.transferTo(b);
			}
			return b.toString("UTF-8");
		} catch (Exception e) {
			throw new AssertionError(path, e);
		}
	}

	private static ListView tasks(Activity a) {
		return (ListView) a.findViewById(R.id.lv_task);
	}

	private static View taskRow(Activity a, int position) {
		// A fresh view comes from the adapter each time, so rows that are not on screen can be
		// read too.
		return tasks(a).getAdapter().getView(position, null, tasks(a));
	}

	/**
	 * Returns the first row whose title starts with title; no match fails the test.
	 */
	private static int row(Activity a, String title) {
		for (int i = 0; i < tasks(a).getAdapter().getCount(); i++) {
			if (((TextView) taskRow(a, i).findViewById(R.id.title)).getText().toString().startsWith(title)) {
				return i;
			}
		}
		throw new AssertionError("no task " + title);
	}

	/** Article rows of the find list (its adapter also holds the pull header and footer). */
	private static int articles(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The tab fragment's root view that holds the view with id. */
	private static View tabRoot(Activity a, int id) {
		View v = a.findViewById(id);
		// Walks up to the view whose parent is id_frame_content, the container the tab fragments
		// sit in.
		while (((View) v.getParent()).getId() != R.id.id_frame_content) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** Whether the view with id is on screen (a tab not opened yet has no views). */
	private static boolean shown(Activity a, int id) {
		View v = a.findViewById(id);
		return v != null && v.isShown();
	}

	private static String value(View row) {
		return ((TextView) row.findViewById(R.id.value)).getText().toString();
	}

	private static String html(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
	}

	private static void network(Activity a, boolean up) {
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network reads as offline and a connected Wi-Fi network as online; the
		// broadcast makes registered receivers read it again.
		shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private static void back(Activity a) {
		// Down then up, as a real key press delivers them.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** A finger drag on view: steps moves of dy pixels each, then lifted. */
	private static void drag(View v, int dy, int steps) {
		long t = SystemClock.uptimeMillis();
		// An upward drag starts near the bottom and a downward one near the top; with dy -60 and
		// 40 steps the finger travels 2400 pixels up.
		float x = v.getWidth() / 2f, y = dy < 0 ? v.getHeight() - 10 : 10;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= steps; i++) {
			// Each move comes 10 ms after the last, and the up 10 ms after the final move.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * dy, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 10 + 10, MotionEvent.ACTION_UP, x, y + steps * dy, 0));
	}
}
