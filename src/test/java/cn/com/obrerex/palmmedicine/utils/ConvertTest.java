/*
 * Pins Convert's mappings with values at and inside band edges. Readings become chart heights or
 * grade indices, measurement and sport codes become resource labels and back, and task states
 * become drawables and colours. Labels come from the Robolectric application's resources, so the
 * checks follow the app's strings rather than literal text.
 */
package cn.com.obrerex.palmmedicine.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import cn.com.obrerex.palmmedicine.R;

/** Convert's mappings that the record charts, the record screens and the task list rest on. */
@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

	/**
	 * The Robolectric application context, used for every resource lookup below.
	 */
	private final Context cxt = RuntimeEnvironment.getApplication();

	@Test
	public void chartScoresOfBloodPressureGlucoseAndWeight() {
		// systolic: 0-89, 90-119, 120-139, 140-159, 160-179, 180-998 bands; none past 999
		assertEquals(17, Convert.getCaseBloodPressureValue(cxt, 89f));
		// 89 gives 17 and 90 gives 20, so a band starts at exactly 90. Inside the bands, 130 gives
		// 50 and 300 gives 116; 999 gives 0 because no band covers it.
		assertEquals(20, Convert.getCaseBloodPressureValue(cxt, 90f));
		assertEquals(50, Convert.getCaseBloodPressureValue(cxt, 130f));
		assertEquals(65, Convert.getCaseBloodPressureValue(cxt, 145f));
		assertEquals(90, Convert.getCaseBloodPressureValue(cxt, 170f));
		assertEquals(100, Convert.getCaseBloodPressureValue(cxt, 180f));
		assertEquals(116, Convert.getCaseBloodPressureValue(cxt, 300f));
		assertEquals(0, Convert.getCaseBloodPressureValue(cxt, 999f));
		// diastolic
		assertEquals(26, Convert.getCaseBloodPressureValue_lows(cxt, 70f));
		assertEquals(50, Convert.getCaseBloodPressureValue_lows(cxt, 85f));
		assertEquals(70, Convert.getCaseBloodPressureValue_lows(cxt, 95f));
		assertEquals(90, Convert.getCaseBloodPressureValue_lows(cxt, 105f));
		assertEquals(116, Convert.getCaseBloodPressureValue_lows(cxt, 200f));
		// grades that pick which reading labels a chart point
		assertEquals(2, Convert.xueya_height(85f));
		assertEquals(0, Convert.xueya_height(110f));
		assertEquals(1, Convert.xueya_height(130f));
		assertEquals(3, Convert.xueya_height(150f));
		assertEquals(4, Convert.xueya_height(170f));
		assertEquals(5, Convert.xueya_height(190f));
		assertEquals(2, Convert.xueya_lows(55f));
		assertEquals(0, Convert.xueya_lows(70f));
		assertEquals(1, Convert.xueya_lows(85f));
		assertEquals(3, Convert.xueya_lows(95f));
		assertEquals(4, Convert.xueya_lows(105f));
		assertEquals(5, Convert.xueya_lows(120f));
		// glucose: fasting 0-3.8, 3.9-6.1, 6.2 up (33 at most); other periods 4.4 and 11.2
		assertEquals(39, Convert.getCaseBloodGlucoseValueBreakfastBefore(cxt, 3.0f));
		assertEquals(73, Convert.getCaseBloodGlucoseValueBreakfastBefore(cxt, 5.0f));
		assertEquals(103, Convert.getCaseBloodGlucoseValueBreakfastBefore(cxt, 8.0f));
		// 40 is past the 33 ceiling in the comment above, and it still maps to 144.
		assertEquals(144, Convert.getCaseBloodGlucoseValueBreakfastBefore(cxt, 40f));
		assertEquals(76, Convert.getCaseBloodGlucoseValueOther(cxt, 8.0f));
		assertEquals(150, Convert.getCaseBloodGlucoseValueOther(cxt, 40f));
		// weight, capped at 100 kg
		assertEquals(10.5f, Convert.getCaseWeightValue(cxt, 30f), 0.01f);
		assertEquals(22f, Convert.getCaseWeightValue(cxt, 45f), 0.01f);
		assertEquals(50f, Convert.getCaseWeightValue(cxt, 65f), 0.01f);
		assertEquals(100f, Convert.getCaseWeightValue(cxt, 100f), 0.01f);
		assertEquals(100f, Convert.getCaseWeightValue(cxt, 150f), 0.01f);
	}

	@Test
	public void recordCodes() {
		int[] times = { R.string.measure_breakfast_before, R.string.measure_breakfast_after, R.string.measure_lunch_before,
				R.string.measure_lunch_after, R.string.measure_dinner_before, R.string.measure_dinner_after, R.string.measure_sleep };
		for (int i = 0; i < times.length; i++) {
			// The seven times map to codes 001 to 007 in array order; "00" + (i + 1) builds them,
			// which holds only while there are fewer than ten.
			assertEquals(cxt.getString(times[i]), Convert.getBloodGlucoseMeasureTime(cxt, "00" + (i + 1)));
		}
		// An unknown code gives an empty string.
		assertEquals("", Convert.getBloodGlucoseMeasureTime(cxt, "008"));

		int[] sports = { R.string.sports_walk, R.string.sports_running, R.string.sports_swimming, R.string.sports_taiji,
				R.string.sports_dance, R.string.sports_badminton, R.string.sports_yoga, R.string.sports_bicycle,
				R.string.sports_fitness, R.string.sports_ping_pong, R.string.sports_other, R.string.sports_tennis };
		for (int i = 0; i < sports.length; i++) {
			// Sport names map to the codes 001 to 012 in array order, and an unknown name gives an
			// empty string.
			assertEquals(String.format("%03d", i + 1), Convert.getSportsTypeCode(cxt, cxt.getString(sports[i])));
		}
		assertEquals("", Convert.getSportsTypeCode(cxt, "x"));
		assertEquals("001", Convert.getSportsIntensityCode(cxt, cxt.getString(R.string.mild)));
		assertEquals("002", Convert.getSportsIntensityCode(cxt, cxt.getString(R.string.moderate)));
		assertEquals("003", Convert.getSportsIntensityCode(cxt, cxt.getString(R.string.severe)));
		assertEquals("", Convert.getSportsIntensityCode(cxt, "x"));
	}

	@Test
	public void taskStates() {
		// For CREATE, the drawable depends on the second argument: 2 gives img_next and 1 gives
		// img_nofinish.
		assertEquals(R.drawable.img_next, Convert.getState("CREATE", 2));
		assertEquals(R.drawable.img_nofinish, Convert.getState("CREATE", 1));
		assertEquals(R.drawable.img_finish, Convert.getState("DONE", 2));
		assertEquals(cxt.getResources().getColor(R.color.gray_lightish), Convert.getStateTxtColor(cxt, "DONE"));
		assertEquals(cxt.getResources().getColor(R.color.black), Convert.getStateTxtColor(cxt, "CREATE"));
		// Index 1 gives the blue circle and index 3 the yellow one.
		assertEquals(R.drawable.img_blue_circle, Convert.getCircelBackground(1));
		assertEquals(R.drawable.img_yellow_circle, Convert.getCircelBackground(3));
	}
}
