/*
 * Single-choice page with three options. onCreate restores the highlight from the "test10" value
 * in "user_tests". Tapping an option sets the static test10_sportTime to "0", "1" or "2",
 * highlights that row, commits the value and starts Test11. Restoring changes only the display;
 * the static field changes only on a tap in this process. Back and exit both just finish the page.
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

/**
 * 每次运动的时间：单选三项，选中即保存到 "user_tests" 的 "test10" 并打开 Test11。
 */
public class Test10 extends MyBaseActivity implements View.OnClickListener {

	ImageView img_imageview1,img_imageview2,img_imageview3;
	TextView tv_text1,tv_text2,tv_text3;
	/**
	 * "0" 到 "2"，本进程中未选择时为 "-1"。Test13 作为 sportTime 上传。
	 */
	public static String test10_sportTime = "-1";
	/**
	 * Taken once in onCreate and reused by nextPageTest for every tap.
	 */
	SharedPreferences.Editor editor_test;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test10);

		LinearLayout ll_next_test1 = (LinearLayout) findViewById(R.id.ll_next_test1);
		LinearLayout ll_next_test2 = (LinearLayout) findViewById(R.id.ll_next_test2);
		LinearLayout ll_next_test3 = (LinearLayout) findViewById(R.id.ll_next_test3);
		ll_next_test1.setOnClickListener(this);
		ll_next_test2.setOnClickListener(this);
		ll_next_test3.setOnClickListener(this);

		img_imageview1 = (ImageView) findViewById(R.id.img_imageview1);
		img_imageview2 = (ImageView) findViewById(R.id.img_imageview2);
		img_imageview3 = (ImageView) findViewById(R.id.img_imageview3);

		tv_text1 = (TextView) findViewById(R.id.tv_text1);
		tv_text2 = (TextView) findViewById(R.id.tv_text2);
		tv_text3 = (TextView) findViewById(R.id.tv_text3);

		//返回键
		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		//退出
		TextView tv_up_test = (TextView) findViewById(R.id.tv_up_test);
		tv_up_test.setOnClickListener(this);

		//这里面读取存在的数据
		SharedPreferences tests = getSharedPreferences("user_tests", MODE_PRIVATE);
		editor_test = tests.edit();
		// Any value other than "0", "1" or "2", including the empty default, leaves every option
		// unselected.
		String testValue = tests.getString("test10", "");
		if("0".equals(testValue)){
			setOnClickTest(img_imageview1,tv_text1);
		}else if("1".equals(testValue)){
			setOnClickTest(img_imageview2,tv_text2);
		}else if("2".equals(testValue)){
			setOnClickTest(img_imageview3,tv_text3);
		}
	}

	@Override
	public void onClick(View v) {
		// Each option tap saves and moves on at once; there is no separate next button on this
		// page.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_up_test:
			finish();
			break;
		case R.id.ll_next_test1:
			test10_sportTime = "0";
			setOnClickTest(img_imageview1,tv_text1);
			nextPageTest();
			break;
		case R.id.ll_next_test2:
			test10_sportTime = "1";
			setOnClickTest(img_imageview2,tv_text2);
			nextPageTest();
			break;
		case R.id.ll_next_test3:
			test10_sportTime = "2";
			setOnClickTest(img_imageview3,tv_text3);
			nextPageTest();
			break;
		default:
			break;
		}
	}

	/**
	 * Clears all three rows first, so only the passed icon and label end up highlighted.
	 */
	private void setOnClickTest(ImageView img, TextView tv) {
		img_imageview1.setBackgroundResource(R.drawable.test1);
		img_imageview2.setBackgroundResource(R.drawable.test1);
		img_imageview3.setBackgroundResource(R.drawable.test1);
		tv_text1.setTextColor(Color.parseColor("#666666"));
		tv_text2.setTextColor(Color.parseColor("#666666"));
		tv_text3.setTextColor(Color.parseColor("#666666"));
		img.setBackgroundResource(R.drawable.test2);
		tv.setTextColor(Color.parseColor("#33AC5F"));
	}

	private void nextPageTest() {
		// The stored string is the same as the static field, so the next onCreate restores the
		// same option.
		editor_test.putString("test10", test10_sportTime);
		editor_test.commit();
		Intent intent = new Intent(this, Test11.class);
		startActivity(intent);
	}
}
