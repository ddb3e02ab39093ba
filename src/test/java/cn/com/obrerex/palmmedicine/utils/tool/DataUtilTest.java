/*
 * Checks that DataUtil's quotients, rounded to 1, 2 and 5 decimals, match the float literals
 * exactly, and that the default locale does not change them.
 */
package cn.com.obrerex.palmmedicine.utils.tool;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

/** DataUtil's rounded quotients (progress bars, sport chart heights, step minutes). */
public class DataUtilTest {

	@Test
	public void quotientsKeepTheirDecimals() {
		assertEquals(0.7f, DataUtil.getFloat_1(7, 10), 0f);
		// 7 / 3 = 2.333… rounds to 2.3, and 2 / 3 rounds to 0.67.
		assertEquals(2.3f, DataUtil.getFloat_1(7, 3), 0f);
		assertEquals(0.33f, DataUtil.getFloat_2(1, 3), 0f);
		assertEquals(0.67f, DataUtil.getFloat_2(2, 3), 0f);
		assertEquals(1.5f, DataUtil.getFloat_5(90000, 60000f), 0f);
		assertEquals(0.33333f, DataUtil.getFloat_5(1, 3), 0f);
	}

	@Test
	public void quotientsParseBackUnderACommaLocale() {
		Locale given = Locale.getDefault();
		// The German locale writes decimals with a comma, as in "0,7"; the test expects the same
		// floats, and the finally block puts the original locale back.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(0.7f, DataUtil.getFloat_1(7, 10), 0f);
			assertEquals(0.33f, DataUtil.getFloat_2(1, 3), 0f);
			assertEquals(1.5f, DataUtil.getFloat_5(90000, 60000f), 0f);
		} finally {
			Locale.setDefault(given);
		}
	}
}
