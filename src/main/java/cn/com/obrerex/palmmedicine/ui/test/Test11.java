package cn.com.obrerex.palmmedicine.ui.test;

import cn.com.obrerex.palmmedicine.R;

/**
 * 其他疾病：六项可多选（最后一项为“以上都没有”），至少选一项才能下一步；保存到 "user_tests" 的
 * "test11" 后打开 Test12。
 */
public class Test11 extends MultiChoiceTest {

	/**
	 * 第 i 项选中时为 "i"，未选中为 "-1"。Test13 经
	 * TestNum.test 作为 otherIllness 上传（0 高血压，1 糖尿病，2 高血脂，3 心脏病，4 脂肪肝，5 以上都没有）。
	 */
	public static String[] test11 = null;

	@Override
	protected int layout() {
		return R.layout.test11;
	}

	@Override
	protected String key() {
		return "test11";
	}

	@Override
	protected Class<?> next() {
		return Test12.class;
	}

	@Override
	protected String[] newChoices() {
		// Assigning the static field here is what lets Test13 see this page's answers. Each page
		// creation replaces the array.
		return test11 = new String[6];
	}
}
