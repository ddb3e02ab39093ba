/*
 * Intro screen for the first assessment with two actions: back closes it, and start opens Test1
 * and closes this page.
 */
package cn.com.obrerex.palmmedicine.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;

/**
 * 首次测评的开始页（TestDetail 打开）：说明测评内容，点“开始测评”进入问卷第一页 Test1；问卷最后一页
 * Test13 把 "FirstTest_3" 标记带给 TestResult。
 */
public class FirstTest_1 extends MyBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firsttest_1);
		//返回键
		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		//开始测评
		TextView tv_next_test = (TextView) findViewById(R.id.tv_next_test);
		tv_next_test.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_next_test:
			Intent intent = new Intent(this, Test1.class);
			startActivity(intent);
			// Finishing after starting Test1 removes this page from the back stack, so pressing
			// back in the questionnaire skips it.
			finish();
			break;
		default:
			break;
		}
	}
}
