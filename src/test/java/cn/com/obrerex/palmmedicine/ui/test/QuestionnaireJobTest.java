package cn.com.obrerex.palmmedicine.ui.test;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import cn.com.obrerex.palmmedicine.JobTestBase;
import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.ui.GuideActivity;
import cn.com.obrerex.palmmedicine.ui.HomeActivity;
import cn.com.obrerex.palmmedicine.ui.cases.HealthAssess1;
import cn.com.obrerex.palmmedicine.ui.cases.RecommendCase;
import cn.com.obrerex.palmmedicine.ui.yhx.test.TestHistoryActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.user.LoadingActivity;
import cn.com.obrerex.palmmedicine.utils.tool.Util;
import net.simonvt.numberpicker.NumberPicker;

/**
 * The health questionnaire (Test1 to Test13, the report, the recommended plan),
 * the first-use routes into it, and the test history. An anonymous user (telnetCode identity).
 */
public class QuestionnaireJobTest extends JobTestBase {

	/**
	 * Option rows in page order. Answers are numbered from 1, so answer n is OPTION[n - 1], and an
	 * answer above 6 throws.
	 */
	private static final int[] OPTION = {R.id.ll_next_test1, R.id.ll_next_test2, R.id.ll_next_test3,
			R.id.ll_next_test4, R.id.ll_next_test5, R.id.ll_next_test6};
	/**
	 * Parallel to OPTION. The text colour of LABEL[i] is what tells choose whether option i is
	 * shown chosen.
	 */
	private static final int[] LABEL = {R.id.tv_text1, R.id.tv_text2, R.id.tv_text3, R.id.tv_text4,
			R.id.tv_text5, R.id.tv_text6};

	/** Answered twice, healthy then not; the report follows the answers; its plan is ordered. */
	@Test
	public void questionnaireReportAndRecommendedPlan() {
		GuideActivity guide = guide();
		click(guide, R.id.id_txt_first_login2);
		FirstStart start = follow(guide, FirstStart.class);
		assertEquals("欢迎使用掌上医生", text(start, R.id.tv_title));
		click(start, R.id.id_txt_start);
		// The birth year is taken from the current year, so this person stays 24 and in the
		// under-30 group whenever the test runs.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// a woman of 24, 170 cm, 60 kg, no smoking, no drink, rarely up late, sitting under 4 hours, sport 3 times
		// a week for over an hour, no illness, no symptom, balanced meals
		TestResult healthy = answer(start, 2, new int[] {year - 24, 1, 1}, 170, 60, new int[] {1, 1, 1, 1, 1, 3},
				new int[] {6}, new int[] {6}, new int[] {1});
		int score1 = Integer.parseInt(text(healthy, R.id.tv_fs));
		assertTrue("score " + score1, score1 >= 80);
		assertEquals("较健康", text(healthy, R.id.tv_cccc));
		assertEquals("0项危险因素", text(healthy, R.id.tv_dddd));
		assertEquals(View.VISIBLE, healthy.findViewById(R.id.ll_123).getVisibility());
		assertEquals("30岁以下人群", text(healthy, R.id.tv_aaaa));
		assertEquals("10.0", text(healthy, R.id.tv_num1)); // no illness, no symptom: body indicators full

		// 重新测评: a man born in 1950, 85 kg, smoking and drinking most, often up late, sitting over 8 hours,
		// little sport and under 30 minutes, high blood pressure, dizziness, salty and greasy food
		click(healthy, R.id.tv_cxpc);
		// The report's 重新测评 opens Test1, so the second walk starts from the report.
		TestResult unhealthy = answer(healthy, 1, new int[] {1950, 6, 15}, 170, 85, new int[] {4, 4, 3, 3, 3, 1},
				new int[] {1}, new int[] {1}, new int[] {2, 3});
		int score2 = Integer.parseInt(text(unhealthy, R.id.tv_fs));
		assertTrue(score2 + " < " + score1, score2 < score1);
		// Either low band is accepted; only the ranking against the first score is fixed.
		assertEquals(score2 < 40 ? "健康很差" : "健康较差", text(unhealthy, R.id.tv_cccc));
		// The grid's order as shown, six entries to match 6项危险因素.
		assertEquals(Arrays.asList("缺少运动", "肥胖", "轻度饮酒", "作息不合理", "轻度抽烟", "血压偏高"), risks(unhealthy));
		assertEquals("6项危险因素", text(unhealthy, R.id.tv_dddd));
		assertEquals("60岁以上人群", text(unhealthy, R.id.tv_aaaa));
		for (int id : new int[] {R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4, R.id.tv_num5}) { // the five axes
			assertTrue(Double.parseDouble(text(unhealthy, id)) < Double.parseDouble(text(healthy, id)));
		}
		for (int id : new int[] {R.id.tv_year_0, R.id.tv_year_2, R.id.tv_zzz_2}) { // organ, complication risk, cost
			assertTrue(Integer.parseInt(text(unhealthy, id)) > Integer.parseInt(text(healthy, id)));
		}

		// the plan for smoking, drinking and late nights is recommended; using it opens home with it running
		click(unhealthy, R.id.id_txt_login);
		RecommendCase plan = follow(unhealthy, RecommendCase.class);
		// The plan arrives by its own request, so the name stays empty until it answers.
		assertTrue(waitFor(() -> text(plan, R.id.id_txt_plan_name).length() > 0, 10000));
		assertEquals("健康作息与戒烟限酒方案", text(plan, R.id.id_txt_plan_name));
		assertEquals("18分钟", text(plan, R.id.id_txt_plan_period2));
		click(plan, R.id.id_txt_use);
		HomeActivity home = follow(plan, HomeActivity.class);
		assertTrue(waitFor(() -> "健康作息与戒烟限酒方案".equals(text(home, R.id.id_txt_plan_name)), 10000));
	}

	/**
	 * Before any questionnaire, the app's 方案列表 leads to the test intro and through it to the
	 * questionnaire (the guide's first-use button, FirstStart, is walked in
	 * questionnaireReportAndRecommendedPlan).
	 */
	@Test
	public void firstUseLeadsToQuestionnaire() {
		HomeActivity home = launch(HomeActivity.class);
		// Waiting for home's own request to set type2 before tapping; otherwise the footer could
		// route as if a questionnaire existed.
		assertTrue(waitFor(() -> "1".equals(HomePage.type2), 10000)); // no questionnaire yet
		click(home, R.id.llytFooterMore);
		click(home, R.id.id_linear_plan_list);
		TestDetail detail = follow(home, TestDetail.class);
		click(detail, R.id.id_txt_use);
		FirstTest_1 intro = follow(detail, FirstTest_1.class);
		click(intro, R.id.tv_next_test);
		follow(intro, Test1.class);
	}

	/**
	 * 我的测评 (and the home's score card, through the assessment screen) shows the last report's
	 * date and opens that report, from which 重新测评 starts the questionnaire again.
	 */
	@Test
	public void testHistoryOpensLastReport() throws Exception {
		// two questionnaires posted as Test13 posts them; the history holds the last
		post("{'otherIllness': [5],'smoking': 0,'drink': 0,'stayupLate': 0,'eatHabits': [0],'sportFrequency': 0,"
				+ "'sportTime': 2,'sit': 0,'unwellSymptom': [5],'weight': 60,'height': 170, 'sex': 1,'birthday':'1990-1-1'}");
		// Only the second post's score is kept: the score card and the history are expected to
		// show the last questionnaire.
		int last = post("{'otherIllness': [1],'smoking': 3,'drink': 2,'stayupLate': 1,'eatHabits': [1],'sportFrequency': 2,"
				+ "'sportTime': 0,'sit': 2,'unwellSymptom': [0],'weight': 90,'height': 170, 'sex': 0,'birthday':'1960-1-1'}");
		// The shown date is compared with the device's local day in this zero-padded form.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// the home's score card opens the assessment, which shows the date too
		HomeActivity home = launch(HomeActivity.class);
		assertTrue(waitFor(() -> (last + "").equals(text(home, R.id.id_txt_score)), 10000));
		click(home, R.id.ll_score);
		HealthAssess1 assess = follow(home, HealthAssess1.class);
		assertTrue(waitFor(() -> today.equals(text(assess, R.id.tv_sc)), 10000));
		click(assess, R.id.rl_test);
		// shown waits out the report's replies and count-up before the score is read.
		assertEquals(last + "", text(shown(follow(assess, TestResult.class)), R.id.tv_fs));

		click(home, R.id.llytFooterMore);
		click(home, R.id.id_linear_my_test);
		TestHistoryActivity history = follow(home, TestHistoryActivity.class);
		assertTrue(waitFor(() -> today.equals(text(history, R.id.id_txt_plan_date)), 10000));
		click(history, R.id.rl_health);
		TestResult report = shown(follow(history, TestResult.class));
		assertEquals(last + "", text(report, R.id.tv_fs));
		assertEquals("重新测评", text(report, R.id.id_txt_login));
		click(report, R.id.id_txt_login);
		follow(report, Test1.class);
	}

	private static GuideActivity guide() {
		return follow(launch(LoadingActivity.class), GuideActivity.class);
	}

	/**
	 * Walks Test1 to Test13 from the screen that opened Test1: options are numbered from 1 as the
	 * pages show them; habits are Test5 to Test10. Returns the report Test13 opens once it has posted.
	 */
	private static TestResult answer(Activity from, int sex, int[] birth, int height, int weight, int[] habits,
			int[] illness, int[] symptoms, int[] eating) {
		// `from` must just have started Test1; follow reads the next started activity.
		Test1 sexPage = follow(from, Test1.class);
		click(sexPage, OPTION[sex - 1]);
		Test2 birthPage = follow(sexPage, Test2.class);
		// 30 February is refused with a toast and nothing started, before the real date is set.
		pick(birthPage, birth[0], 2, 30);
		refused(birthPage, "选择的日期不合理");
		// Year, month and day fill the three pickers in that order.
		pick(birthPage, birth);
		click(birthPage, R.id.tv_next_test);
		Test3 heightPage = follow(birthPage, Test3.class);
		// Height and weight pages use only the first picker.
		pick(heightPage, height);
		click(heightPage, R.id.tv_next_test);
		Test4 weightPage = follow(heightPage, Test4.class);
		pick(weightPage, weight);
		click(weightPage, R.id.tv_next_test);
		Activity page = follow(weightPage, Test5.class);
		// next[i] is the page the i-th habit opens. habits must hold exactly six answers, or the
		// page handed to choose is not Test11.
		Class<?>[] next = {Test6.class, Test7.class, Test8.class, Test9.class, Test10.class, Test11.class};
		for (int i = 0; i < habits.length; i++) {
			click(page, OPTION[habits[i] - 1]);
			page = follow(page, next[i].asSubclass(Activity.class));
		}
		// Test11 holds illnesses, Test12 symptoms and Test13 eating. Test13 posts and then opens
		// the report.
		page = choose(page, illness, Test12.class);
		page = choose(page, symptoms, Test13.class);
		return shown(choose(page, eating, TestResult.class));
	}

	/** A multiple-choice page (earlier answers shown chosen): Next refuses it with nothing chosen. */
	private static <T extends Activity> T choose(Activity page, int[] options, Class<T> next) {
		// On a re-test the page shows earlier answers in this colour. Clicking them first leaves
		// exactly `options` chosen.
		int green = Color.parseColor("#33AC5F");
		for (int i = 0; i < OPTION.length; i++) {
			if (((TextView) page.findViewById(LABEL[i])).getCurrentTextColor() == green) {
				click(page, OPTION[i]);
			}
		}
		// Checked with nothing chosen, so Next must toast and stay.
		refused(page, "请将基本信息录入完整");
		// A click toggles, as the clearing loop relies on, so an option listed twice ends
		// unchosen.
		for (int o : options) {
			click(page, OPTION[o - 1]);
		}
		click(page, R.id.tv_next_test);
		return follow(page, next);
	}

	/**
	 * Values fill the pickers from the first. More than three values throws.
	 */
	private static void pick(Activity page, int... values) {
		int[] ids = {R.id.numberPicker1, R.id.numberPicker2, R.id.numberPicker3};
		for (int i = 0; i < values.length; i++) {
			((NumberPicker) page.findViewById(ids[i])).setValue(values[i]);
		}
	}

	private static void refused(Activity page, String message) {
		// Cleared so the toast read back is the one this click raises, not one left from an
		// earlier page.
		ShadowToast.reset();
		click(page, R.id.tv_next_test);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		// No started activity means the page kept the person on it.
		assertNull(Shadows.shadowOf(page).peekNextStartedActivity());
	}

	/** Waits for the report's three replies and the score's count-up. */
	private static TestResult shown(TestResult report) {
		GridView grid = report.findViewById(R.id.mygridview);
		// A set adapter means the risk reply came. tv_aaaa leaving its default 同龄人群 means the
		// age-group reply came.
		assertTrue(waitFor(() -> grid.getAdapter() != null && !"同龄人群".equals(text(report, R.id.tv_aaaa)), 10000));
		// Two seconds of main-looper time let the score's count-up reach its final value before
		// tv_fs is read.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return report;
	}

	private static List<String> risks(TestResult report) {
		GridView grid = report.findViewById(R.id.mygridview);
		List<String> l = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// A null convertView inflates every row, off-screen ones included.
			l.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.text_item)).getText().toString());
		}
		return l;
	}

	/** Posts answers as this app's anonymous user (its telnetCode), as Test13 does; returns the score. */
	private static int post(String evalData) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(ConfigUrl.uTest).openConnection();
		c.setDoOutput(true);
		// The same client id the app sends, so the server files these answers under this app's
		// anonymous user, and home and history see them.
		c.setRequestProperty("telnetCode", Util.getCilentId(RuntimeEnvironment.getApplication()));
		try (OutputStream out = c.getOutputStream()) {
			// One form field, evalData, carrying the URL-encoded JSON.
			out.write(("evalData=" + URLEncoder.encode(evalData, "UTF-8")).getBytes(UTF_8));
		}
		String reply = new String(c.getInputStream().readAllBytes(), UTF_8);
		// A reply without result_data.evalScore throws JSONException and fails the test.
		return new JSONObject(reply).getJSONObject("result_data").getInt("evalScore");
	}
}
