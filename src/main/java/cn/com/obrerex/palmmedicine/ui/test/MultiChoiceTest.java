/*
 * A six-option multi-select questionnaire page. onCreate binds the six option rows and the back,
 * exit and next controls, rebuilds the answer array with initNum, and then replays the digits
 * saved under key() through setChoice. Each option tap toggles one slot of choices and restyles
 * its row. The next button joins the selected slot indices in order, refuses an empty result with
 * a toast, and otherwise commits the string to the "user_tests" preferences and starts next().
 * initNum must run before the saved value is replayed, because setChoice writes into choices.
 */
package cn.com.obrerex.palmmedicine.ui.test;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;

/**
 * 六项可多选的测评页（最后一项为“以上都没有”），至少选一项才能下一步；选择保存到 "user_tests" 的
 * key() 后打开 next()。其他疾病（Test11）、不适症状（Test12）两页都是这样。
 */
public abstract class MultiChoiceTest extends MyBaseActivity implements View.OnClickListener {

	/**
	 * The three id tables are parallel: index i in each names the row, icon and label of option i.
	 * onClick maps a tapped row back to i by scanning LL_IDS.
	 */
	private static final int[] LL_IDS = { R.id.ll_next_test1, R.id.ll_next_test2, R.id.ll_next_test3,
			R.id.ll_next_test4, R.id.ll_next_test5, R.id.ll_next_test6 };
	private static final int[] IMG_IDS = { R.id.img_imageview1, R.id.img_imageview2, R.id.img_imageview3,
			R.id.img_imageview4, R.id.img_imageview5, R.id.img_imageview6 };
	private static final int[] TV_IDS = { R.id.tv_text1, R.id.tv_text2, R.id.tv_text3, R.id.tv_text4,
			R.id.tv_text5, R.id.tv_text6 };

	/**
	 * Filled in onCreate in the same index order as the id tables; setChoice expects slots 0 to 5
	 * to be non-null.
	 */
	ImageView[] img_imageview = new ImageView[6];
	TextView[] tv_text = new TextView[6];
	/**
	 * 同 Test13.test13：第 i 项选中时为 "i"，未选中为 "-1"；每次创建页面时由 initNum 重建。
	 */
	private String[] choices;

	/** 页面布局 */
	protected abstract int layout();

	/** 保存选择的 "user_tests" 键 */
	protected abstract String key();

	/** 下一页 */
	protected abstract Class<?> next();

	/** 新建本页的答案数组（子类把它放在 Test13 读取的静态字段里） */
	protected abstract String[] newChoices();

	SharedPreferences.Editor editor_test;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());

		for (int i = 0; i < 6; i++) {
			findViewById(LL_IDS[i]).setOnClickListener(this);
			img_imageview[i] = (ImageView) findViewById(IMG_IDS[i]);
			tv_text[i] = (TextView) findViewById(TV_IDS[i]);
		}
		//返回键
		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		//退出
		TextView tv_up_test = (TextView) findViewById(R.id.tv_up_test);
		tv_up_test.setOnClickListener(this);
		//下一步
		TextView tv_next_test = (TextView) findViewById(R.id.tv_next_test);
		tv_next_test.setOnClickListener(this);

		initNum();
		//这里面读取存在的数据，如 "025" 表示选中了第1、3、6项
		SharedPreferences tests = getSharedPreferences("user_tests", MODE_PRIVATE);
		editor_test = tests.edit();
		String saved = tests.getString(key(), "");
		// Characters whose digit value falls outside 0..5 are skipped, so unexpected text cannot
		// index past the six slots. An empty saved value leaves every slot at "-1".
		for (int i = 0; i < saved.length(); i++) {
			int n = saved.charAt(i) - '0';
			if (n >= 0 && n < 6) {
				setChoice(n, true);
			}
		}
	}

	/**
	 * 初始化所有答案-1.
	 */
	private void initNum() {
		// newChoices also stores the fresh array in the subclass's static field, replacing
		// whatever a previous instance of the page left there.
		choices = newChoices();
		for (int i = 0; i < 6; i++) {
			choices[i] = "-1";
		}
	}

	/**
	 * Keeps the answer slot and the row's icon and text colour in step. A selected slot holds the
	 * string of its own index, which is what onClick concatenates.
	 */
	private void setChoice(int i, boolean selected) {
		if (selected) {
			choices[i] = i + "";
			img_imageview[i].setBackgroundResource(R.drawable.test4);
			tv_text[i].setTextColor(Color.parseColor("#33AC5F"));
		} else {
			choices[i] = "-1";
			img_imageview[i].setBackgroundResource(R.drawable.test3);
			tv_text[i].setTextColor(Color.parseColor("#666666"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back://返回键
			finish();
			break;
		case R.id.tv_up_test://退出
			finish();
			break;
		case R.id.tv_next_test://下一步
			// Slots are read in index order, so the saved string is always ascending; for example,
			// selecting option 5 and then option 0 gives "05".
			String str = "";
			for (int i = 0; i < 6; i++) {
				if (!"-1".equals(choices[i])) {
					str += choices[i];
				}
			}
			// At least one option must be selected before moving on.
			if ("".equals(str)) {
				ToastUtil.showToastShort(this, "请将基本信息录入完整");
			} else {
				editor_test.putString(key(), str);
				// commit() writes synchronously, so the value is stored before the next page opens
				// and reads it.
				editor_test.commit();
				Intent intent = new Intent(this, next());
				startActivity(intent);
			}
			break;
		default:
			// Any other view is checked against the six row ids; a match flips that slot from
			// unselected to selected or back.
			for (int i = 0; i < 6; i++) {
				if (v.getId() == LL_IDS[i]) {
					setChoice(i, "-1".equals(choices[i]));
				}
			}
			break;
		}
	}
}
