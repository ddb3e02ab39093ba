package cn.com.obrerex.palmmedicine.ui.test;

import cn.com.obrerex.palmmedicine.R;

/**
 * 不适症状：六项可多选（最后一项为“以上都没有”），至少选一项才能下一步；保存到 "user_tests" 的
 * "test12" 后打开 Test13（饮食习惯，最后一页）。
 */
public class Test12 extends MultiChoiceTest {

	/**
	 * 第 i 项选中时为 "i"，未选中为 "-1"。Test13 经
	 * TestNum.test 作为 unwellSymptom 上传（0 头晕头痛，1 胸闷心悸，2 关节疼痛，3 颈腰椎不适，4 腿脚抽筋，5 以上都没有）。
	 */
	public static String[] test12 = null;

	@Override
	protected int layout() {
		return R.layout.test12;
	}

	@Override
	protected String key() {
		return "test12";
	}

	@Override
	protected Class<?> next() {
		return Test13.class;
	}

	@Override
	protected String[] newChoices() {
		// Assigning the static field here is what lets Test13 see this page's answers. Each page
		// creation replaces the array.
		return test12 = new String[6];
	}
}
