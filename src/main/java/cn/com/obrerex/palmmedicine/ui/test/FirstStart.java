/*
 * Its title depends on how it was opened: the new-user greeting shows only when the "intentStart"
 * extra equals that same string, and a missing or different value shows the no-plan message. The
 * start button opens the Test1 questionnaire.
 */
package cn.com.obrerex.palmmedicine.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;

/**
 * 还没有健康方案的用户的起始页：引导页的“开始体验”（带 "intentStart"）、注册成功、登录后首页类型不是
 * "3"（没有进行中的方案）时打开。点“开始健康测评”进入问卷 Test1，问卷完成后由 TestResult 推荐方案。
 */
public class FirstStart extends MyBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firststart);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// 从引导页来的是新用户；从登录、注册来的是还没有方案的用户
		if ("intentStart".equals(getIntent().getStringExtra("intentStart"))) {
			tv_title.setText("欢迎使用掌上医生");
		} else {
			tv_title.setText("您还没有进行中的健康方案");
		}
		TextView id_txt_start = (TextView) findViewById(R.id.id_txt_start);
		id_txt_start.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_txt_start://开始健康测评
			Intent intent = new Intent(this, Test1.class);
			startActivity(intent);
			// This screen is not finished, so pressing back in Test1 returns here.
			break;
		default:
			break;
		}
	}
}
