/*
 * Drives the record screens and the screens that show records, inside Robolectric, against a live
 * HTTP server whose base URL comes from a system property. login registers a fresh user per phone
 * number and leaves its credentials in UserCache, so every test starts with no records. The record
 * helpers fill a record screen, pick a day from CELLS and save, and save waits until that screen
 * finishes. A case screen is paused while a record screen covers it and resumed afterwards. The
 * test then polls with waitFor until the shown figures match, and reads them through the text,
 * cell, row and tableRow helpers.
 */
package cn.com.obrerex.palmmedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import cn.com.obrerex.palmmedicine.im.bean.MedicineClass;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.CaseBloodGlucoseActivity2;
import cn.com.obrerex.palmmedicine.ui.CaseBloodPressureActivity2;
import cn.com.obrerex.palmmedicine.ui.CaseWeightActivity2;
import cn.com.obrerex.palmmedicine.ui.HomeActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.recode.MedicineDetailActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.recode.MedicineDirectoryActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.recode.RecodeBloodGlucoseActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.recode.RecodeBloodPressureActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.recode.RecodeMedicineActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.recode.RecodeSportActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.recode.RecodeWeightActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.recode.RememberActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.recode.RememberWeightReadActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.table.DataMedicineActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.table.DataSportFilesActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.table.DataWeightActivity;
import cn.com.obrerex.palmmedicine.utils.PasswordEncrypter;

/**
 * Recording blood pressure, glucose, weight, sport and medicine, and the
 * screens that show them (charts with their figures, the weight table, medicine and sport history).
 * Each test logs a user in through the stand-in server, then types values into the record screens
 * and reads the figures that the screens compute from them.
 */
public class RecordJobsTest extends JobTestBase {

	/** How long a reply may take. */
	private static final long WAIT = 20000;

	/** The date strip's cells by days back: 0 today ... 6 six days ago. */
	private static final int[] CELLS = { R.id.id_relate_7, R.id.id_relate_6, R.id.id_relate_5, R.id.id_relate_4,
			R.id.id_relate_3, R.id.id_relate_2, R.id.id_relate_1 };

	// ---------------------------------------------------------------- recording

	@Test
	public void recordEachKindFromTheMenu_showsInArchiveTabAndCaseScreens() throws Exception {
		// Each test uses its own phone number, so its user has no records yet; the second argument
		// is the height in cm posted to the profile.
		login("13800086001", "170");
		// The menu stays open for the whole test; each record screen is followed from it and
		// finishes on save, handing control back to the menu.
		RememberActivity menu = launch(RememberActivity.class);

		click(menu, R.id.imgBloodPressureBtn);
		RecodeBloodPressureActivity bp = follow(menu, RecodeBloodPressureActivity.class);
		// From the refusal messages in the next test, gy is the high pressure, dy the low pressure
		// and xl the heart rate.
		type(bp, R.id.id_edit_gy, "128");
		type(bp, R.id.id_edit_dy, "82");
		type(bp, R.id.id_edit_xl, "75");
		// The menu path presets no measuring time, and saving without one is refused, so a time
		// must be clicked.
		click(bp, R.id.id_radio_time_1);
		save(bp, R.id.id_btn_save);

		click(menu, R.id.imgBloodGlucoseBtn);
		RecodeBloodGlucoseActivity bg = follow(menu, RecodeBloodGlucoseActivity.class);
		type(bg, R.id.id_edit_xt, "5.6");
		click(bg, R.id.id_radio_time_1);
		save(bg, R.id.id_btn_save);

		click(menu, R.id.imgWeightBtn);
		// Day 0 is today; the last two arguments are what the read-back screen must show for 66.5.
		recordWeight(follow(menu, RecodeWeightActivity.class), 0, "66.5", "66.5kg", "属于正常");

		click(menu, R.id.imgMedicineBtn);
		recordMedicine(follow(menu, RecodeMedicineActivity.class), 0, R.id.id_radio_time_1, "阿司匹林肠溶片");

		click(menu, R.id.imgSportsBtn);
		recordSport(follow(menu, RecodeSportActivity.class), 0, R.id.id_radio_sport_1, "40");

		// the archive tab: the latest record of each kind
		HomeActivity home = launch(HomeActivity.class);
		// The footer item switches home to the tab of latest records; only the first row is
		// polled, so the other rows must be filled by the time it is.
		click(home, R.id.llytFooterInteraction);
		// The row joins high and low pressure; the heart rate is not part of it.
		assertTrue(waitFor(() -> "128/82".equals(row(home, R.id.id_item_1)), WAIT));
		assertEquals("5.6", row(home, R.id.id_item_2));
		assertEquals("66.5", row(home, R.id.id_item_3));
		assertEquals("阿司匹林肠溶片", row(home, R.id.id_item_4));
		assertEquals("40", row(home, R.id.id_item_5));

		// each row opens its case screen, which shows the record
		shadowOf(home).clearNextStartedActivities();
		click(home, R.id.id_item_1);
		Activity c = follow(home, CaseBloodPressureActivity2.class);
		// count1 is the number of readings in the range; 1 is the reading saved above.
		assertTrue(waitFor(() -> "1".equals(text(c, R.id.id_txt_test_count1)), WAIT));
		assertEquals("128", text(c, R.id.tvHPressureHighest));
		click(home, R.id.id_item_2);
		Activity g = follow(home, CaseBloodGlucoseActivity2.class);
		assertTrue(waitFor(() -> "1".equals(text(g, R.id.id_txt_test_count1)), WAIT));
		assertEquals("5.6", text(g, R.id.tvBreakfastHighest));
		click(home, R.id.id_item_3);
		Activity w = follow(home, CaseWeightActivity2.class);
		assertTrue(waitFor(() -> "66.5kg".equals(text(w, R.id.tvKg)), WAIT));
		click(home, R.id.id_item_4);
		Activity m = follow(home, DataMedicineActivity.class);
		// rowCount leaves out list headers and footers, so 1 is the single medicine record.
		assertTrue(waitFor(() -> rowCount(m) == 1, WAIT));
		assertEquals("阿司匹林肠溶片", cell(m, 0, R.id.llTwo));
		click(home, R.id.id_item_5);
		Activity s = follow(home, DataSportFilesActivity.class);
		assertTrue(waitFor(() -> "40".equals(text(s, R.id.tvTotalTime)), WAIT));
	}

	@Test
	public void missingOrOutOfRangeValuesAreRefusedWithTheScreensMessage() throws Exception {
		// Each step puts one more field right and saves again, so each message belongs to the
		// first rule that is still broken, in the order the screen checks them.
		login("13800086002", "170");
		RememberActivity menu = launch(RememberActivity.class);

		click(menu, R.id.imgBloodPressureBtn);
		RecodeBloodPressureActivity bp = follow(menu, RecodeBloodPressureActivity.class);
		refused(bp, R.id.id_btn_save, "请输入高压（收缩压）");
		type(bp, R.id.id_edit_gy, "350");
		// 350 is above the 300 ceiling.
		refused(bp, R.id.id_btn_save, "高压应在40-300mmHg之间");
		type(bp, R.id.id_edit_gy, "120");
		type(bp, R.id.id_edit_dy, "130");
		// With xl still empty, the high-over-low rule is reported, so the pressures are checked
		// before the heart rate.
		refused(bp, R.id.id_btn_save, "高压应大于低压");
		type(bp, R.id.id_edit_dy, "80");
		type(bp, R.id.id_edit_xl, "250");
		refused(bp, R.id.id_btn_save, "心率应在30-200次/分之间");
		type(bp, R.id.id_edit_xl, "70");
		// All three values are in range, so only the measuring time is left.
		refused(bp, R.id.id_btn_save, "请选择测量时间");

		click(menu, R.id.imgBloodGlucoseBtn);
		RecodeBloodGlucoseActivity bg = follow(menu, RecodeBloodGlucoseActivity.class);
		refused(bg, R.id.id_btn_save, "请输入血糖值");
		type(bg, R.id.id_edit_xt, "40");
		// 40 is above the 33.3 ceiling.
		refused(bg, R.id.id_btn_save, "血糖值应在1.0-33.3mmol/L之间");
		type(bg, R.id.id_edit_xt, "5.5");
		refused(bg, R.id.id_btn_save, "请选择测量时间");

		click(menu, R.id.imgWeightBtn);
		RecodeWeightActivity w = follow(menu, RecodeWeightActivity.class);
		refused(w, R.id.id_btn_save, "请输入体重");
		type(w, R.id.id_edit_weight, "150");
		// 150 is above the 120 ceiling.
		refused(w, R.id.id_btn_save, "体重应在20-120kg之间");

		click(menu, R.id.imgSportsBtn);
		RecodeSportActivity sp = follow(menu, RecodeSportActivity.class);
		// The duration is typed first, so the refusal is about the sport type alone.
		type(sp, R.id.id_edit_duration, "30");
		refused(sp, R.id.id_btn_save, "请选择运动类型");
		click(sp, R.id.id_radio_sport_2);
		// 0 is below the 1-minute floor.
		type(sp, R.id.id_edit_duration, "0");
		refused(sp, R.id.id_btn_save, "运动时长应在1-120分钟之间");

		click(menu, R.id.imgMedicineBtn);
		RecodeMedicineActivity med = follow(menu, RecodeMedicineActivity.class);
		// On this screen id_btn_commit is the save button, and it is refused while no medicine has
		// been added.
		refused(med, R.id.id_btn_commit, "请添加药品");
	}

	// ---------------------------------------------------------------- blood pressure

	@Test
	public void bloodPressureChartsShowTheFiguresOfTheEnteredRecords() throws Exception {
		login("13800086003", "170");
		// setup() runs create, start and resume, so the chart loads at once; the controller is
		// kept so the chart can be paused and resumed around each record.
		ActivityController<CaseBloodPressureActivity2> cc = Robolectric.buildActivity(CaseBloodPressureActivity2.class)
				.setup();
		CaseBloodPressureActivity2 c = cc.get();
		// Waiting for 0 makes sure the first load is done before records go in.
		assertTrue(waitFor(() -> "0".equals(text(c, R.id.id_txt_test_count1)), WAIT));
		// Three morning readings, today and 2 and 4 days back, then one evening reading today.
		recordBp(cc, 0, "120", "80", false);
		recordBp(cc, 2, "150", "95", false);
		recordBp(cc, 4, "130", "85", false);
		recordBp(cc, 0, "140", "90", true);
		// 3 and not 4: the evening reading is left out of the morning page.
		assertTrue(waitFor(() -> "3".equals(text(c, R.id.id_txt_test_count1)), WAIT));
		// morning, 7 days: 150/95 is the one abnormal reading
		assertMorning(c);
		assertEquals("严重不稳定", text(c, R.id.tvStability));
		// 120/80 is today's morning reading, the newest of the three.
		assertEquals("120/80mmHg", popAfterDraw(c));

		// The finger moves left, from x 500 to 100, which turns to the next page.
		swipe(c, 500, 100); // to the evening page
		assertTrue(waitFor(() -> "(晚上)".equals(text(c, R.id.tv_choice_time)), WAIT));
		assertTrue(waitFor(() -> "1".equals(text(c, R.id.id_txt_test_count1)), WAIT));
		assertEquals("1", text(c, R.id.id_txt_test_count3));
		assertEquals("0", text(c, R.id.id_txt_test_count2));
		// 1 abnormal out of 1 gives 100.0%.
		assertEquals("100.0%", text(c, R.id.id_txt_exception));
		assertEquals("140", text(c, R.id.AverageMax));
		assertEquals("90", text(c, R.id.AverageMin));
		// 140 − 90 = 50, the pulse pressure.
		assertEquals("50", text(c, R.id.AverageMyc));

		// 30 and 90 days go back to the morning page; the evening page follows the chosen range
		click(c, R.id.tvTwo);
		// The 30-day choice returns the chart to the morning page.
		assertTrue(waitFor(() -> "(早上)".equals(text(c, R.id.tv_choice_time)), WAIT));
		assertTrue(waitFor(() -> "3".equals(text(c, R.id.id_txt_test_count1)), WAIT));
		assertMorning(c);
		swipe(c, 500, 100);
		// On the 30-day range the evening page still holds its one reading.
		assertTrue(waitFor(() -> "1".equals(text(c, R.id.id_txt_test_count1)), WAIT));
		assertEquals("(晚上)", text(c, R.id.tv_choice_time));
		// tvThree chooses 90 days.
		click(c, R.id.tvThree);
		assertTrue(waitFor(() -> "3".equals(text(c, R.id.id_txt_test_count1)), WAIT));
		assertMorning(c);
	}

	/**
	 * All three morning readings lie within the last 4 days, so the same figures hold for 7, 30
	 * and 90 days.
	 */
	private static void assertMorning(Activity c) {
		assertEquals("(早上)", text(c, R.id.tv_choice_time));
		// 2 normal plus 1 abnormal make up count1's 3.
		assertEquals("2", text(c, R.id.id_txt_test_count2));
		assertEquals("1", text(c, R.id.id_txt_test_count3));
		// 1 of 3 is 33.3%, shown as 33.0%, so the fraction of a percent is dropped.
		assertEquals("33.0%", text(c, R.id.id_txt_exception));
		// (120 + 150 + 130) / 3 = 133.3 shows as 133, and 86.7 shows as 86, so these averages are
		// cut and not rounded.
		assertEquals("133", text(c, R.id.AverageMax)); // 133.3
		assertEquals("86", text(c, R.id.AverageMin)); // 86.7
		// The pulse pressures are 40, 55 and 45.
		assertEquals("46", text(c, R.id.AverageMyc)); // 46.7
		assertEquals("150", text(c, R.id.tvHPressureHighest));
		assertEquals("120", text(c, R.id.tvHPressureLowest));
		assertEquals("95", text(c, R.id.tvLPressureHighest));
		assertEquals("80", text(c, R.id.tvLPressureLowest));
		// Highest and lowest pulse pressure are 150 − 95 and 120 − 80.
		assertEquals("55", text(c, R.id.tvPPressureHighest));
		assertEquals("40", text(c, R.id.tvPPressureLowest));
	}

	/**
	 * Opens the record screen from the chart, enters a reading with heart rate 70 for the given
	 * day, and saves. Morning readings click no time and rely on the record screen starting on the
	 * period the chart shows.
	 */
	private static void recordBp(ActivityController<CaseBloodPressureActivity2> cc, int back, String high, String low,
			boolean evening) {
		click(cc.get(), R.id.tvRemember);
		RecodeBloodPressureActivity r = follow(cc.get(), RecodeBloodPressureActivity.class);
		// Paused after the record screen is followed, as when it covers the chart; the resume
		// below is what brings the chart back.
		cc.pause();
		type(r, R.id.id_edit_gy, high);
		type(r, R.id.id_edit_dy, low);
		type(r, R.id.id_edit_xl, "70");
		// back indexes CELLS, so it must be 0 to 6.
		click(r, CELLS[back]);
		if (evening) {
			click(r, R.id.id_radio_time_2);
		}
		save(r, R.id.id_btn_save);
		cc.resume();
	}

	// ---------------------------------------------------------------- glucose

	@Test
	public void glucoseChartsShowEachPeriodsFigures() throws Exception {
		login("13800086004", "170");
		ActivityController<CaseBloodGlucoseActivity2> cc = Robolectric.buildActivity(CaseBloodGlucoseActivity2.class)
				.setup();
		CaseBloodGlucoseActivity2 c = cc.get();
		// The first period, before breakfast, shows on open; waiting for it makes sure the screen
		// is up.
		assertTrue(waitFor(() -> "(早餐前)".equals(text(c, R.id.tv_choice_time)), WAIT));
		// The chart is on the first period, so these three readings are filed as before breakfast.
		recordGlucose(cc, 0, "5.0");
		recordGlucose(cc, 1, "7.2");
		recordGlucose(cc, 3, "6.0");
		assertTrue(waitFor(() -> "3".equals(text(c, R.id.id_txt_test_count1)), WAIT));
		assertBreakfastBefore(c);

		// The finger moves right, which turns back one page; from the first period it wraps round
		// to the seventh.
		swipe(c, 100, 500); // right: from the first period round to the seventh
		assertTrue(waitFor(() -> "(睡前)".equals(text(c, R.id.tv_choice_time)), WAIT));
		assertTrue(waitFor(() -> "0".equals(text(c, R.id.id_txt_test_count1)), WAIT));
		recordGlucose(cc, 0, "8.0"); // the record screen opens on the period shown
		assertTrue(waitFor(() -> "1".equals(text(c, R.id.id_txt_test_count1)), WAIT));
		assertEquals("(睡前)", text(c, R.id.tv_choice_time));
		assertEquals("1", text(c, R.id.id_txt_test_count3));
		// 8.0 counts as abnormal at bedtime, so 1 of 1 gives 100.0%; the glucose screen uses
		// tv_exception, not id_txt_exception.
		assertEquals("100.0%", text(c, R.id.tv_exception));
		// With a single reading, average, highest and lowest are all 8.0, shown without its
		// trailing ".0".
		assertEquals("8", text(c, R.id.tvBreakfastAverage));
		assertEquals("8", text(c, R.id.tvBreakfastHighest));
		assertEquals("8", text(c, R.id.tvBreakfastLowest));

		swipe(c, 500, 100); // left: round to the first period again
		assertTrue(waitFor(() -> "(早餐前)".equals(text(c, R.id.tv_choice_time)), WAIT));
		assertTrue(waitFor(() -> "3".equals(text(c, R.id.id_txt_test_count1)), WAIT));
		// A second leftward swipe moves on to the second period, which has no records.
		swipe(c, 500, 100); // the second period has no records
		assertTrue(waitFor(() -> "(早餐后)".equals(text(c, R.id.tv_choice_time)), WAIT));
		assertEquals("0", text(c, R.id.id_txt_test_count1));
		// The 90-day choice resets the chart to the first period.
		click(c, R.id.tvThree); // 90 days, first period
		assertTrue(waitFor(() -> "(早餐前)".equals(text(c, R.id.tv_choice_time)), WAIT));
		assertBreakfastBefore(c);
	}

	private static void assertBreakfastBefore(Activity c) {
		assertEquals("3", text(c, R.id.id_txt_test_count1));
		assertEquals("2", text(c, R.id.id_txt_test_count2));
		assertEquals("1", text(c, R.id.id_txt_test_count3)); // 7.2 is high before breakfast
		assertEquals("33.0%", text(c, R.id.tv_exception));
		// (5.0 + 7.2 + 6.0) / 3 = 6.07 shows as 6.1, so glucose averages are rounded to one
		// decimal, unlike the blood-pressure averages.
		assertEquals("6.1", text(c, R.id.tvBreakfastAverage));
		assertEquals("7.2", text(c, R.id.tvBreakfastHighest));
		// 5.0 shows as 5 once its ".0" is dropped.
		assertEquals("5", text(c, R.id.tvBreakfastLowest));
		assertEquals("较稳定", text(c, R.id.tx_wending));
	}

	/**
	 * Follows the same pattern as recordBp; no period is clicked, so the reading goes to the
	 * period the chart shows.
	 */
	private static void recordGlucose(ActivityController<CaseBloodGlucoseActivity2> cc, int back, String value) {
		click(cc.get(), R.id.tvRemember);
		RecodeBloodGlucoseActivity r = follow(cc.get(), RecodeBloodGlucoseActivity.class);
		cc.pause();
		type(r, R.id.id_edit_xt, value);
		click(r, CELLS[back]);
		save(r, R.id.id_btn_save);
		cc.resume();
	}

	// ---------------------------------------------------------------- weight

	@Test
	public void weightShowsLatestKgBandChartAndTable() throws Exception {
		// 172 cm gives a squared height of 1.72² = 2.9584 m².
		login("13800086005", "172");
		ActivityController<CaseWeightActivity2> cc = Robolectric.buildActivity(CaseWeightActivity2.class).setup();
		CaseWeightActivity2 c = cc.get();
		click(c, R.id.tvRemember);
		cc.pause();
		// Yesterday's 70.5 kg: 70.5 / 2.9584 = 23.8.
		recordWeight(follow(c, RecodeWeightActivity.class), 1, "70.5", "70.5kg", "属于正常");
		cc.resume();
		assertTrue(waitFor(() -> "70.5kg".equals(text(c, R.id.tvKg)), WAIT));
		assertEquals("属于正常", text(c, R.id.tvKgSub)); // BMI 23.8
		click(c, R.id.tvRemember);
		cc.pause();
		// 72 / 2.9584 = 24.3; the read-back screen prints one decimal, as "72.0kg".
		recordWeight(follow(c, RecodeWeightActivity.class), 0, "72", "72.0kg", "属于超重"); // BMI 24.3
		cc.resume();
		// height 172 cm: the bands end at 54, 71, 82 and 94 kg
		assertTrue(waitFor(() -> "72kg".equals(text(c, R.id.tvKg)), WAIT));
		// The case screen drops the ".0" and uses its own wording for the band.
		assertEquals("属于过重", text(c, R.id.tvKgSub));
		// The pop-up follows the last dot, today's 72 kg.
		assertEquals("72kg", popAfterDraw(c));
		// 18.5 × 2.9584 = 54.7, cut to 54; 24, 28 and 32 give 71, 82 and 94 the same way.
		assertTrue(waitFor(() -> "54".equals(text(c, R.id.tvPro1)), WAIT));
		assertEquals("71", text(c, R.id.tvPro2));
		assertEquals("82", text(c, R.id.tvPro3));
		assertEquals("94", text(c, R.id.tvPro4));

		// The calendar icon opens the weight table.
		click(c, R.id.ivCalendar);
		DataWeightActivity table = follow(c, DataWeightActivity.class);
		ListView xlv = (ListView) table.findViewById(R.id.xlv);
		// Waits until both records are listed, not counting header and footer views.
		assertTrue(waitFor(() -> xlv.getAdapter().getCount() - xlv.getHeaderViewsCount()
				- xlv.getFooterViewsCount() == 2, WAIT));
		// Newest first; each row joins date, weight with one decimal, BMI and band with two
		// spaces.
		assertEquals(day(0) + "  72.0kg  BMI 24.3  超重", tableRow(xlv, 0));
		assertEquals(day(1) + "  70.5kg  BMI 23.8  正常", tableRow(xlv, 1));
	}

	private static String tableRow(ListView xlv, int i) {
		// Builds the row view straight from the adapter, offset past the header views, and reads
		// its text1.
		View v = xlv.getAdapter().getView(xlv.getHeaderViewsCount() + i, null, xlv);
		return ((TextView) v.findViewById(android.R.id.text1)).getText().toString();
	}

	// ---------------------------------------------------------------- medicine and sport

	@Test
	public void medicineHistoryIsGroupedByDayUnderMonthHeaders() throws Exception {
		login("13800086006", "170");
		Intent intent = new Intent().putExtra("bool", true);
		ActivityController<DataMedicineActivity> cc = Robolectric.buildActivity(DataMedicineActivity.class, intent)
				.setup();
		DataMedicineActivity c = cc.get();
		// Here id_btn_commit opens the record screen rather than saving.
		click(c, R.id.id_btn_commit);
		cc.pause();
		recordMedicine(follow(c, RecodeMedicineActivity.class), 0, R.id.id_radio_time_1, "硝苯地平缓释片");
		cc.resume();
		click(c, R.id.id_btn_commit);
		cc.pause();
		// Yesterday, with the seventh time option, which the list shows as 其他时间.
		recordMedicine(follow(c, RecodeMedicineActivity.class), 1, R.id.id_radio_time_7, "二甲双胍片");
		cc.resume();
		assertTrue(waitFor(() -> rowCount(c) == 2, WAIT));
		// day() gives yyyy-MM-dd, so the parts are year, zero-padded month and zero-padded day,
		// and the expected labels keep that padding.
		String[] today = day(0).split("-"), yesterday = day(1).split("-");
		// The row shows only the day of month; year and month go to its header.
		assertEquals(today[2] + "日", cell(c, 0, R.id.tvData));
		assertEquals("早上8点", cell(c, 0, R.id.llOne));
		assertEquals("硝苯地平缓释片", cell(c, 0, R.id.llTwo));
		assertEquals(today[0] + "年" + today[1] + "月", cell(c, 0, R.id.tvYearMonth));
		// The first row always carries a month header.
		assertEquals(View.VISIBLE, rowView(c, 0).findViewById(R.id.llHeader).getVisibility());
		assertEquals(yesterday[2] + "日", cell(c, 1, R.id.tvData));
		assertEquals("其他时间", cell(c, 1, R.id.llOne));
		assertEquals("二甲双胍片", cell(c, 1, R.id.llTwo));
		// a month header only where the month changes
		assertEquals(today[1].equals(yesterday[1]) ? View.GONE : View.VISIBLE,
				rowView(c, 1).findViewById(R.id.llHeader).getVisibility());
	}

	@Test
	public void sportHistoryShowsBarsTotalsAndList() throws Exception {
		login("13800086007", "170");
		ActivityController<DataSportFilesActivity> cc = Robolectric.buildActivity(DataSportFilesActivity.class).setup();
		DataSportFilesActivity c = cc.get();
		// An empty history shows 0 minutes; waiting for it makes sure the first load is done.
		assertTrue(waitFor(() -> "0".equals(text(c, R.id.tvTotalTime)), WAIT));
		// Each triple is days back, sport radio id and minutes: 30 and 20 today, 45 yesterday.
		int[][] records = { { 0, R.id.id_radio_sport_1, 30 }, { 0, R.id.id_radio_sport_2, 20 },
				{ 1, R.id.id_radio_sport_3, 45 } };
		for (int[] r : records) {
			click(c, R.id.tvRecordMovement);
			cc.pause();
			recordSport(follow(c, RecodeSportActivity.class), r[0], r[1], r[2] + "");
			cc.resume();
		}
		// 30 + 20 + 45 = 95 minutes over 2 distinct days.
		assertTrue(waitFor(() -> "95".equals(text(c, R.id.tvTotalTime)), WAIT));
		assertEquals("2天", text(c, R.id.tvTotalDay));
		// Today's 30 + 20 = 50 beats yesterday's 45.
		assertEquals("50分", text(c, R.id.tvLongest)); // the longest day

		// one bar per day, oldest first, padded to ten; a tap shows the bar's minutes
		ViewGroup bars = (ViewGroup) c.findViewById(R.id.id_linear_content);
		assertEquals(10, bars.getChildCount());
		String[] yesterday = day(1).split("-");
		// Bar 0 is yesterday, labelled with month and day cut from the ISO date.
		assertEquals(yesterday[1] + "-" + yesterday[2], text(bars.getChildAt(0), R.id.tvRecordDate));
		// Tapping today's bar shows its total, while the other bars keep their label hidden.
		bars.getChildAt(1).findViewById(R.id.tvChart).performClick();
		assertEquals(View.VISIBLE, bars.getChildAt(1).findViewById(R.id.id_txt_time).getVisibility());
		assertEquals("50分钟", text(bars.getChildAt(1), R.id.id_txt_time));
		assertEquals(View.GONE, bars.getChildAt(0).findViewById(R.id.id_txt_time).getVisibility());

		// the list: newest first, the date once per day
		ListView xlv = (ListView) c.findViewById(R.id.xlv);
		// Newest first: the run saved last today, then today's walk, then yesterday's swim.
		String[] names = { "跑步20分钟", "走路30分钟", "游泳45分钟" };
		for (int i = 0; i < 3; i++) {
			View v = xlv.getAdapter().getView(xlv.getHeaderViewsCount() + i, null, xlv);
			assertEquals(names[i], text(v, R.id.tvSportItemName));
			// Only the first row of each day shows the date, so row 1, the second record of today,
			// hides it.
			assertEquals(i != 1, v.findViewById(R.id.tvSportDate).getVisibility() == View.VISIBLE);
		}

		// 30 days also covers both days.
		click(c, R.id.tvTwo); // 30 days: the same records
		assertTrue(waitFor(() -> "95".equals(text(c, R.id.tvTotalTime)), WAIT));
		assertEquals("2天", text(c, R.id.tvTotalDay));
	}

	// ---------------------------------------------------------------- steps

	/** Saves a weight; the read-back screen that follows shows it, and 完成 goes back. */
	private static void recordWeight(RecodeWeightActivity r, int back, String kg, String shown, String band) {
		type(r, R.id.id_edit_weight, kg);
		click(r, CELLS[back]);
		// A plain click, not save: the weight screen stays open and starts the read-back screen,
		// and it finishes only once that screen's result arrives.
		click(r, R.id.id_btn_save);
		RememberWeightReadActivity read = follow(r, RememberWeightReadActivity.class);
		assertTrue(waitFor(() -> shown.equals(text(read, R.id.tvKg)), WAIT));
		assertEquals(band, text(read, R.id.tvKgSub));
		assertEquals("体重读数", text(read, R.id.tvTitle)); // the header is set up
		// 完成 finishes the read-back screen; result() then hands its outcome to the weight screen
		// by hand.
		click(read, R.id.id_txt_done);
		result(r, read);
		assertTrue(r.isFinishing());
	}

	/** Picks a medicine in the directory, ticks it, chooses the time and the day, and saves. */
	private static void recordMedicine(RecodeMedicineActivity r, int back, int time, String name) {
		// Adding a medicine goes through two screens, directory and then detail, each returning a
		// result.
		click(r, R.id.id_btn_add_medicine);
		MedicineDirectoryActivity dir = follow(r, MedicineDirectoryActivity.class);
		ListView list = (ListView) dir.findViewById(R.id.listview);
		// The directory fills from the server, so the name is polled; indexOf gives -1 until the
		// adapter is set.
		assertTrue(waitFor(() -> indexOf(list.getAdapter(), name) >= 0, WAIT));
		int i = indexOf(list.getAdapter(), name);
		// Clicks with a null view, passing i as both position and id.
		list.performItemClick(null, i, i);
		MedicineDetailActivity detail = follow(dir, MedicineDetailActivity.class);
		assertEquals(name, text(detail, R.id.id_txt_medicine_name));
		click(detail, R.id.id_btn_add);
		// Results go innermost first: detail to directory, then directory to the record screen,
		// which then shows the name.
		result(dir, detail);
		result(r, dir);
		assertEquals(name, text(r, R.id.id_txt_medicine_name));
		// Order of steps: tick the added medicine, choose the time, then the day, then save.
		click(r, R.id.id_img_medicin_tag);
		click(r, time);
		click(r, CELLS[back]);
		save(r, R.id.id_btn_commit);
	}

	private static void recordSport(RecodeSportActivity r, int back, int sport, String minutes) {
		// sport is the id of a sport radio button, and minutes the typed duration.
		click(r, sport);
		type(r, R.id.id_edit_duration, minutes);
		click(r, CELLS[back]);
		save(r, R.id.id_btn_save);
	}

	/**
	 * Matches by MedicineClass name; a null adapter or no match gives -1, so waitFor can poll
	 * before the list is set.
	 */
	private static int indexOf(ListAdapter adapter, String name) {
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// The cast expects every item to be a MedicineClass.
			if (name.equals(((MedicineClass) adapter.getItem(i)).getName())) {
				return i;
			}
		}
		return -1;
	}

	private static void save(Activity a, int button) {
		click(a, button);
		// A save counts as done once the screen finishes; on timeout the message carries the
		// latest toast, which shows any refusal.
		assertTrue("not saved: " + ShadowToast.getTextOfLatestToast(), waitFor(a::isFinishing, WAIT));
	}

	private static void refused(Activity a, int button, String message) {
		click(a, button);
		// The toast is read right after the click with no wait, so the refusal must be shown at
		// once; the screen must also stay open.
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	/** Gives the screen that started child for a result what child finished with, as the system does. */
	private static void result(Activity parent, Activity child) {
		// The child's start intent lets the shadow find the parent's matching request, so
		// onActivityResult gets its request code, result code and data.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		// Runs what the result posted to the main looper before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	/** A horizontal swipe (and fling) across the screen. */
	private static void swipe(Activity a, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// Every event shares one down time and keeps y at 400, so the gesture is purely
		// horizontal.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
		// Moves spaced 30 ms apart give the gesture a speed, so the up ends a fling as well as a
		// scroll.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, toX, 400, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 400, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Draws the chart as the screen would and gives the pop-up that then points at the last dot. */
	private static String popAfterDraw(Activity a) {
		View chart = a.findViewById(R.id.charCase);
		// Measures at exactly 720 px wide with no height limit, then lays out at the measured
		// size, so the chart's drawing code runs and sets the pop-up.
		chart.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		chart.layout(0, 0, chart.getMeasuredWidth(), chart.getMeasuredHeight());
		// createBitmap throws on a zero width or height, so the chart must measure to a nonzero
		// height.
		chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.getWidth(),
				chart.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
		return text(a, R.id.tvPop);
	}

	/** The value an archive-tab row shows. */
	private static String row(Activity home, int item) {
		// Each archive row keeps its figure in a child with id value.
		return text(home.findViewById(item), R.id.value);
	}

	private static int rowCount(Activity a) {
		ListView xlv = (ListView) a.findViewById(R.id.xlv);
		// The adapter's count includes header and footer views, so both are taken off.
		return xlv.getAdapter().getCount() - xlv.getHeaderViewsCount() - xlv.getFooterViewsCount();
	}

	private static View rowView(Activity a, int i) {
		ListView xlv = (ListView) a.findViewById(R.id.xlv);
		// Builds a new view for position i past the headers, with no view to reuse.
		return xlv.getAdapter().getView(xlv.getHeaderViewsCount() + i, null, xlv);
	}

	/** A text in row i of the medicine history (for a column of cells: the first cell's text). */
	private static String cell(Activity a, int i, int id) {
		View v = rowView(a, i).findViewById(id);
		// If id names a container rather than a TextView, the first tvPMXL inside it is read.
		return ((TextView) (v instanceof TextView ? v : v.findViewById(R.id.tvPMXL))).getText().toString();
	}

	private static String text(View parent, int id) {
		// A missing id gives a NullPointerException, failing the test.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String day(int back) {
		// Uses the test machine's current date, in ISO form.
		return LocalDate.now().minusDays(back).toString();
	}

	/** A user registered and logged in through the server, left in UserCache as LoginActivity leaves it. */
	private static void login(String phone, String height) throws Exception {
		String host = System.getProperty("palmmedicine.server");
		// One encoded password serves registration, login and UserCache alike.
		String pwd = PasswordEncrypter.encode("123456");
		// Asks the server for a check code for this phone; registration needs that code.
		post(host + "/sms/sendCheckCode", null, null, "loginName", phone, "type", "0");
		post(host + "/user/register", null, null, "loginName", phone, "loginPwd", pwd, "checkCode",
				server.lastCode(phone));
		// The login reply carries the userId that the app keeps.
		String userId = new JSONObject(post(host + "/user/login", null, null, "loginName", phone, "loginPwd", pwd))
				.getString("userId");
		// Saves password, phone and id as the app's own login would, so screens launched later act
		// for this user.
		UserCache.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).save(pwd, phone, userId);
		// the height a person gives in the profile screen
		post(host + "/user/edit", phone, pwd, "height", height);
	}

	private static String post(String url, String user, String pwd, String... kv) throws Exception {
		// Posts kv as form fields, name then value; a non-null user and pwd go in the loginName
		// and loginPwd headers. The reply body is returned once result_code 0 is asserted.
		StringBuilder body = new StringBuilder();
		// kv must hold pairs; an odd length throws ArrayIndexOutOfBoundsException on the last
		// name.
		for (int i = 0; i < kv.length; i += 2) {
			// Only values are URL-encoded; "type", "0" after "loginName", phone gives
			// loginName=<phone>&type=0.
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// setDoOutput(true) makes the connection a POST.
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		if (user != null) {
			c.setRequestProperty("loginName", user);
			c.setRequestProperty("loginPwd", pwd);
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		// getInputStream throws on an HTTP error status, which fails the test.
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// The \A delimiter makes the whole body one token; an empty body throws
			// NoSuchElementException.
			String reply = in.useDelimiter("\\A").next();
			// The reply is the assertion message, so a failing call shows what the server said.
			assertEquals(reply, 0, new JSONObject(reply).getInt("result_code"));
			return reply;
		}
	}
}
