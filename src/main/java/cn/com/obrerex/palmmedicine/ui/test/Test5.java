/*
 * Single-choice smoking screen with four options and no separate next button. A tap records the
 * option index "0" to "3" in the static test5_smoking, highlights it, saves it under "test5" in
 * the "user_tests" preferences and opens Test6 at once. On creation the saved value repaints the
 * matching option, but test5_smoking itself changes only on a tap.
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

public class Test5 extends MyBaseActivity implements View.OnClickListener{
	
	ImageView img_imageview1,img_imageview2,img_imageview3,img_imageview4;
	TextView tv_text1,tv_text2,tv_text3,tv_text4;
	
	/**
	 * Shared between onCreate, which opens it, and nextPageTest, which writes through it.
	 */
	SharedPreferences.Editor editor_test ;
	/**
	 * "-1" means no option has been tapped in this process; Test13 sends this value as smoking.
	 */
	public static String test5_smoking="-1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test5);
		
		LinearLayout ll_next_test1 = (LinearLayout) findViewById(R.id.ll_next_test1);
		LinearLayout ll_next_test2 = (LinearLayout) findViewById(R.id.ll_next_test2);
		LinearLayout ll_next_test3 = (LinearLayout) findViewById(R.id.ll_next_test3);
		LinearLayout ll_next_test4 = (LinearLayout) findViewById(R.id.ll_next_test4);
		ll_next_test1.setOnClickListener( this);
		ll_next_test2.setOnClickListener( this);
		ll_next_test3.setOnClickListener( this);
		ll_next_test4.setOnClickListener( this);
		img_imageview1=(ImageView) findViewById(R.id.img_imageview1);
		img_imageview2=(ImageView) findViewById(R.id.img_imageview2);
		img_imageview3=(ImageView) findViewById(R.id.img_imageview3);
		img_imageview4=(ImageView) findViewById(R.id.img_imageview4);
		tv_text1=(TextView) findViewById(R.id.tv_text1);
		tv_text2=(TextView) findViewById(R.id.tv_text2);
		tv_text3=(TextView) findViewById(R.id.tv_text3);
		tv_text4=(TextView) findViewById(R.id.tv_text4);
		
		//返回键
		LinearLayout back=(LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		//退出
		TextView tv_next_test=(TextView) findViewById(R.id.tv_up_test);
		tv_next_test.setOnClickListener(this);
		
		//这里面读取存在的数据
		SharedPreferences tests = this.getSharedPreferences("user_tests", this.MODE_PRIVATE);  
	    editor_test = tests.edit();
		String test5=  tests.getString("test5", "");
		// Only the highlight is restored here; an empty or unrecognised value leaves all four
		// options unselected.
		if("".equals(test5)){
			
		}else if("0".equals(test5)){
			setOnClickTest(img_imageview1,tv_text1);
		}else if("1".equals(test5)){
			setOnClickTest(img_imageview2,tv_text2);
		}else if("2".equals(test5)){
			setOnClickTest(img_imageview3,tv_text3);
		}else if("3".equals(test5)){
			setOnClickTest(img_imageview4,tv_text4);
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
		case R.id.ll_next_test1:
			test5_smoking = "0"; 
			setOnClickTest(img_imageview1,tv_text1);
			nextPageTest();
			break;
		case R.id.ll_next_test2:
			test5_smoking = "1"; 
			setOnClickTest(img_imageview2,tv_text2);
			nextPageTest();
			break;
		case R.id.ll_next_test3:
			test5_smoking = "2"; 
			setOnClickTest(img_imageview3,tv_text3);
			nextPageTest();
			break;
		case R.id.ll_next_test4:
			test5_smoking= "3";
			setOnClickTest(img_imageview4,tv_text4);
			nextPageTest();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Resets all four options to the unselected drawable and gray text, then marks the given pair,
	 * so exactly one option appears chosen.
	 */
	private void setOnClickTest(ImageView img,TextView tv){
		img_imageview1.setBackgroundResource(R.drawable.test1);
		img_imageview2.setBackgroundResource(R.drawable.test1);
		img_imageview3.setBackgroundResource(R.drawable.test1);
		img_imageview4.setBackgroundResource(R.drawable.test1);
		tv_text1.setTextColor(Color.parseColor("#666666"));
		tv_text2.setTextColor(Color.parseColor("#666666"));
		tv_text3.setTextColor(Color.parseColor("#666666"));
		tv_text4.setTextColor(Color.parseColor("#666666"));    
		
		img.setBackgroundResource(R.drawable.test2);
		tv.setTextColor(Color.parseColor("#33AC5F"));
	}
	
	/**
	 * 下一步 .
	 */
	private void nextPageTest() {
		//test5_smoking 值直接 保存到本地
		editor_test.putString("test5", test5_smoking);
		// commit writes synchronously, so the choice is stored before Test6 starts and is restored
		// if this screen is reopened.
		editor_test.commit();
		
		Intent i=new Intent(this, Test6.class);
		startActivity(i);
	}
	
}
