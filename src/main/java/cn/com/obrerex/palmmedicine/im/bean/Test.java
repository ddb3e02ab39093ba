/*
 * Collects answers for a three-page questionnaire. page starts at 1, and each page object reports
 * whether it is complete through isFillDone. In the int answers, -1 means unanswered. Each boolean
 * array is a set of checkboxes that counts as answered once any box is ticked, which
 * isArrayHasTrue checks. Test_1 to Test_3 are inner, non-static classes, so each belongs to the
 * Test that created it and calls that instance's isArrayHasTrue. Serializing one of them also
 * serializes its enclosing Test.
 */
package cn.com.obrerex.palmmedicine.im.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @description 定制方案 测试问卷 存储类
 * 
 */
public class Test implements Serializable {

	public int page = 1;
	public String id;
	public String date;
	public Test_1 test_1;
	public Test_2 test_2;
	public Test_3 test_3;

	public Test() {
		test_1 = new Test_1();
		test_2 = new Test_2();
		test_3 = new Test_3();
	}

	public class Test_1 implements Serializable {

		public int page_1_1 = -1;
		public int page_1_2 = -1;
		/**
		 * Five checkboxes, all false until the user ticks one.
		 */
		public boolean[] page_1_3 = new boolean[5];

		@Override
		public String toString() {
			// Prints the array length rather than its contents, so this always shows 5 whatever is
			// ticked.
			return "page_1_1：" + page_1_1 + "；" + "page_1_2：" + page_1_2 + "；"
					+ "page_1_3：" + page_1_3.length + "；";
		}

		public boolean isFillDone() {
			boolean flag = false;

			// Complete only when both single choices are set and at least one box is ticked; for
			// example page_1_1 = 2, page_1_2 = 0 and page_1_3 = {false, true, false, false, false}
			// gives true.
			if (page_1_1 != -1 && page_1_2 != -1 && isArrayHasTrue(page_1_3)) {
				flag = true;
			}

			return flag;
		}
	}

	public class Test_2 implements Serializable {

		public int page_2_1 = -1;
		public int page_2_2 = -1;
		public int page_2_3 = -1;
		public int page_2_4 = -1;
		public boolean[] page_2_5 = new boolean[6];
		public int page_2_6 = -1;
		public int page_2_7 = -1;
		public boolean[] page_2_8 = new boolean[6];

		@Override
		public String toString() {
			return "page_2_1：" + page_2_1 + "；" + "page_2_2：" + page_2_2 + "；"
					+ "page_2_3：" + page_2_3 + "；" + "page_2_4：" + page_2_4
					+ "；" + "page_2_5：" + page_2_5.length + "；" + "page_2_6："
					+ page_2_6 + "；" + "page_2_7：" + page_2_7 + "；"
					+ "page_2_8：" + page_2_8.length + "；";
		}

		public boolean isFillDone() {
			boolean flag = false;

			// All six single choices must differ from -1, and both checkbox groups need at least
			// one tick.
			if (page_2_1 != -1 && page_2_2 != -1 && page_2_3 != -1
					&& page_2_4 != -1 && page_2_6 != -1 && page_2_7 != -1
					&& isArrayHasTrue(page_2_5) && isArrayHasTrue(page_2_8)) {
				flag = true;
			}

			return flag;
		}

	}

	public class Test_3 implements Serializable {

		public int sex = -1;
		public String bir = "";
		public String height = "";
		public String weight = "";

		@Override
		public String toString() {
			return "sex：" + sex + ";" + "bir：" + bir + ";"
					+ "height：" + height + ";" + "weight：" + weight + ";";
		}

		public boolean isFillDone() {
			boolean flag = false;

			// Needs a chosen sex plus non-empty birth, height and weight strings; the strings
			// start empty, so a new Test_3 is incomplete.
			if (sex != -1 && !TextUtils.isEmpty(bir)
					&& !TextUtils.isEmpty(height) && !TextUtils.isEmpty(weight)) {
				flag = true;
			}

			return flag;
		}

	}

	/**
	 * Returns false for a null array or one with every element false, and stops at the first true,
	 * so {false, true, false} returns true at index 1.
	 */
	public boolean isArrayHasTrue(boolean array[]) {
		boolean flag = false;

		if (null != array) {
			for (int i = 0; i < array.length; i++) {
				if (array[i]) {
					flag = true;
					break;
				}
			}
		}

		return flag;
	}
}
