/*
 * Gender question page. onCreate restores the highlight from the "test1" value in "user_tests".
 * Tapping either option sets the static test1_sex to 0 or 1, highlights that row, commits the
 * value and starts Test2. Restoring a saved value only changes the display; test1_sex changes only
 * when the user taps in this process.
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
 * 测评第一页：性别。单选两项，选中即保存到 "user_tests" 的 "test1" 并打开 Test2（出生日期）。
 */
public class Test1 extends MyBaseActivity implements View.OnClickListener{

	ImageView img_imageview1,img_imageview2;
	TextView tv_text1,tv_text2;

	/**
	 * Taken once in onCreate and reused by nextPageTest on every tap.
	 */
	SharedPreferences.Editor editor_test ;
	/**
	 * 0 男，1 女（与用户资料的 gender 相同）；-1 表示本进程中还没有选择。Test13 作为 sex 上传。
	 */
	public static int test1_sex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test1);

		LinearLayout ll_next_test1 = (LinearLayout) findViewById(R.id.ll_next_test1);
		LinearLayout ll_next_test2 = (LinearLayout) findViewById(R.id.ll_next_test2);
		ll_next_test1.setOnClickListener( this);
		ll_next_test2.setOnClickListener( this);
		img_imageview1=(ImageView) findViewById(R.id.img_imageview1);
		img_imageview2=(ImageView) findViewById(R.id.img_imageview2);
		tv_text1=(TextView) findViewById(R.id.tv_text1);
		tv_text2=(TextView) findViewById(R.id.tv_text2);

		//返回键
		LinearLayout back=(LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		//退出
		TextView tv_up_test=(TextView) findViewById(R.id.tv_up_test);
		tv_up_test.setOnClickListener(this);

		//这里面读取存在的数据
		SharedPreferences tests = this.getSharedPreferences("user_tests", MODE_PRIVATE);
		editor_test = tests.edit();
		// Only "0" and "1" restore a highlight; an empty or any other value leaves both options
		// unselected.
		String test1=  tests.getString("test1", "");
		if("0".equals(test1)){
			setOnClickTest(img_imageview1,tv_text1);
		}else if("1".equals(test1)){
			setOnClickTest(img_imageview2,tv_text2);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_up_test://退出
			finish();
			break;
		case R.id.ll_next_test1://男
			test1_sex = 0;
			setOnClickTest(img_imageview1,tv_text1);
			nextPageTest();
			break;
		case R.id.ll_next_test2://女
			test1_sex = 1;
			setOnClickTest(img_imageview2,tv_text2);
			nextPageTest();
			break;
		default:
			break;
		}
	}

	/**
	 * Resets both options to the unselected style before highlighting the given pair, so exactly
	 * one option looks selected after each call.
	 */
	private void setOnClickTest(ImageView img,TextView tv){
		img_imageview1.setBackgroundResource(R.drawable.test1);
		img_imageview2.setBackgroundResource(R.drawable.test1);
		tv_text1.setTextColor(Color.parseColor("#666666"));
		tv_text2.setTextColor(Color.parseColor("#666666"));

		img.setBackgroundResource(R.drawable.test2);
		tv.setTextColor(Color.parseColor("#33AC5F"));
	}

	/**
	 * 下一步 .
	 */
	private void nextPageTest() {
		// Concatenating with "" turns 0 or 1 into the same string form that onCreate compares
		// against on the next visit.
		editor_test.putString("test1", test1_sex+"");
		editor_test.commit();

		Intent i=new Intent(this, Test2.class);
		startActivity(i);
	}

}
