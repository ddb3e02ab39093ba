/*
 * Multi-select screen with six toggleable options. It restores earlier picks from the "user_tests"
 * preferences, and on the next button it saves them and posts the whole questionnaire. Each option
 * keeps three parallel pieces of state: choiceStateN (-1 unselected, -2 selected), markN (-1
 * selected, 0 otherwise) and slot N-1 of the static test13 array (its own index as a string when
 * selected, "-1" otherwise). nextPageTest gathers the answers held in static fields of Test1
 * through Test12, adds this array and sends them through HttpUtil. This activity is its own
 * callback, so a successful response opens TestResult.
 */
package cn.com.obrerex.palmmedicine.ui.test;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.im.util.TestNum;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;

import net.tsz.afinal.http.AjaxParams;

public class Test13 extends MyBaseActivity implements View.OnClickListener,HttpUtil.OnHttpCallBack {
	
	/**
	 * One image and one label per option; index N pairs with ll_next_testN and with slot N-1 of
	 * test13.
	 */
	ImageView img_imageview1,img_imageview2,img_imageview3,img_imageview4,img_imageview5,img_imageview6;
	TextView tv_text1,tv_text2,tv_text3,tv_text4,tv_text5,tv_text6;
	
	/**
	 * -1 when option N is selected and 0 (the field default) otherwise; the next-button check
	 * reads only these.
	 */
	private int mark1,mark2,mark3,mark4,mark5,mark6;
	 /**
	  * Public static so nextPageTest and other code can read the answers; initNum replaces it with
	  * a fresh six-element array on every onCreate.
	  */
	 public static String[] test13=null;
	 
	 SharedPreferences.Editor editor_test ;
	 /**
	  * -1 means unselected and -2 selected; onClick flips between the two on each tap.
	  */
	 private int choiceState1= -1,choiceState2=-1,choiceState3=-1,choiceState4=-1,choiceState5=-1,choiceState6=-1;//这里是状态  的开关
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test13);
		
		
		LinearLayout ll_next_test1 = (LinearLayout) findViewById(R.id.ll_next_test1);
		LinearLayout ll_next_test2 = (LinearLayout) findViewById(R.id.ll_next_test2);
		LinearLayout ll_next_test3 = (LinearLayout) findViewById(R.id.ll_next_test3);
		LinearLayout ll_next_test4 = (LinearLayout) findViewById(R.id.ll_next_test4);
		LinearLayout ll_next_test5 = (LinearLayout) findViewById(R.id.ll_next_test5);
		LinearLayout ll_next_test6 = (LinearLayout) findViewById(R.id.ll_next_test6);
		
		ll_next_test1.setOnClickListener( this);
		ll_next_test2.setOnClickListener( this);
		ll_next_test3.setOnClickListener( this);
		ll_next_test4.setOnClickListener( this);
		ll_next_test5.setOnClickListener( this);
		ll_next_test6.setOnClickListener( this);
		
		
		img_imageview1=(ImageView) findViewById(R.id.img_imageview1);
		img_imageview2=(ImageView) findViewById(R.id.img_imageview2);
		img_imageview3=(ImageView) findViewById(R.id.img_imageview3);
		img_imageview4=(ImageView) findViewById(R.id.img_imageview4);
		img_imageview5=(ImageView) findViewById(R.id.img_imageview5);
		img_imageview6=(ImageView) findViewById(R.id.img_imageview6);
		
		tv_text1=(TextView) findViewById(R.id.tv_text1);
		tv_text2=(TextView) findViewById(R.id.tv_text2);
		tv_text3=(TextView) findViewById(R.id.tv_text3);
		tv_text4=(TextView) findViewById(R.id.tv_text4);
		tv_text5=(TextView) findViewById(R.id.tv_text5);
		tv_text6=(TextView) findViewById(R.id.tv_text6);
		
		//返回键
		LinearLayout back=(LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		//退出
		TextView tv_next_test=(TextView) findViewById(R.id.tv_up_test);
		tv_next_test.setOnClickListener(this);
		//下一步
		TextView tv_next_test1=(TextView) findViewById(R.id.tv_next_test);
		tv_next_test1.setOnClickListener(this);
		
		// Must run before the restore loop below, which writes into test13 by index and would hit
		// a null array otherwise.
		initNum();
		//这里面读取存在的数据
		SharedPreferences tests = this.getSharedPreferences("user_tests", this.MODE_PRIVATE);  
		editor_test = tests.edit();
		// This local name shadows the static array, so the array is reached as Test13.test13
		// below. The saved format is the selected indices joined in order, e.g. picks 1, 3 and 6
		// are stored as "025".
		String test13=  tests.getString("test13", "");
		if("".equals(test13)){
			
		}else{
		   // Each digit from '0' to '5' reselects the matching option exactly as a tap would; any
		   // other character is skipped.
		   for(int i = 0; i < test13.length(); i++) {  
		        char c_char = test13.charAt(i);  
				if(c_char=='0'){
					setOnClickTest1(img_imageview1,tv_text1);
					Test13.test13[0] = "0";
					mark1 = -1;
					choiceState1 = -2;
				} else if(c_char=='1'){
					setOnClickTest1(img_imageview2,tv_text2);
					Test13.test13[1] = "1";
					mark2 = -1;
					choiceState2 = -2;
				} else if(c_char=='2'){
					setOnClickTest1(img_imageview3,tv_text3);
					Test13.test13[2] = "2";
					mark3 = -1;
					choiceState3 = -2;
			
				} else if(c_char=='3'){
					setOnClickTest1(img_imageview4,tv_text4);
					Test13.test13[3] = "3";
					mark4 = -1;
					choiceState4 = -2;
				} else if(c_char=='4'){
					setOnClickTest1(img_imageview5,tv_text5);
					Test13.test13[4] = "4";
					mark5 = -1;
					choiceState5 = -2;
				}  else if(c_char=='5'){
					setOnClickTest1(img_imageview6,tv_text6);
					Test13.test13[5] = "5";
					mark6 = -1;
					choiceState6 = -2;
				} 
		    } 
		}

	}
	/**
	 * 初始化所有答案-1.
	 */
	private void initNum() {
		test13 = new String[6];
		Test13.test13[0] = "-1";
		Test13.test13[1] = "-1";
		Test13.test13[2] = "-1";
		Test13.test13[3] = "-1";
		Test13.test13[4] = "-1";
		Test13.test13[5] = "-1";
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
			// mark values are -1 only for selected options, so this branch runs when none of the
			// six is selected and the toast keeps the user here; one selection is enough to
			// continue.
			if(mark1 !=-1 && mark2 !=-1 && mark3 !=-1 && mark4 !=-1 && mark5 !=-1 && mark6 !=-1){
				ToastUtil.showToastShort(this, "请将基本信息录入完整");
				
			}else{
				nextPageTest();
			}
			break;
			
		case R.id.ll_next_test1:
			// A tap on an unselected option highlights it and records its index; a tap on a
			// selected one restores the plain look, writes "-1" and resets mark to 0. The other
			// five cases follow the same pattern with their own index.
			if(choiceState1== -1){
				setOnClickTest1(img_imageview1,tv_text1);
				choiceState1=-2;
				Test13.test13[0] = "0";
				mark1 = -1;
			}else{
				setOnClickTest2(img_imageview1,tv_text1);
				choiceState1=-1;
				Test13.test13[0] = "-1";
				mark1 = 0;
			}
			break;
		case R.id.ll_next_test2:
			if(choiceState2==-1){
				setOnClickTest1(img_imageview2,tv_text2);
				choiceState2=-2;
				Test13.test13[1] = "1";
				mark2 = -1;
			}else{
				setOnClickTest2(img_imageview2,tv_text2);
				choiceState2=-1;
				Test13.test13[1] = "-1";
				mark2 = 0;
			}
			break;
		case R.id.ll_next_test3:
			if(choiceState3==-1){
				setOnClickTest1(img_imageview3,tv_text3);
				choiceState3=-2;
				Test13.test13[2] = "2";
				mark3 = -1;
			}else{
				setOnClickTest2(img_imageview3,tv_text3);
				choiceState3=-1;
				Test13.test13[2] = "-1";
				mark3 = 0;
			}
			break;
		case R.id.ll_next_test4:
			if(choiceState4==-1){
				setOnClickTest1(img_imageview4,tv_text4);
				choiceState4=-2;
				Test13.test13[3] = "3";
				mark4 = -1;
			}else{
				setOnClickTest2(img_imageview4,tv_text4);
				choiceState4=-1;
				Test13.test13[3] = "-1";
				mark4 = 0;
			}
			break;
		case R.id.ll_next_test5:
			if(choiceState5==-1){
				setOnClickTest1(img_imageview5,tv_text5);
				choiceState5=-2;
				Test13.test13[4] = "4";
				mark5 = -1;
			}else{
				setOnClickTest2(img_imageview5,tv_text5);
				choiceState5=-1;
				Test13.test13[4] = "-1";
				mark5 = 0;
			}
			break;
		case R.id.ll_next_test6:
			if(choiceState6==-1){
				setOnClickTest1(img_imageview6,tv_text6);
				choiceState6=-2;
				Test13.test13[5] = "5";
				mark6 = -1;
			}else{
				setOnClickTest2(img_imageview6,tv_text6);
				choiceState6=-1;
				Test13.test13[5] = "-1";
				mark6 = 0;
			}
			break;
			
		default:
			break;
		}
	}
	/**
	 * Selected look: the checked drawable plus green text.
	 */
	private void setOnClickTest1(ImageView img,TextView tv){
		img.setBackgroundResource(R.drawable.test4);
		tv.setTextColor(Color.parseColor("#33AC5F"));
	}
	/**
	 * Unselected look, reversing setOnClickTest1.
	 */
	private void setOnClickTest2(ImageView img,TextView tv){
		img.setBackgroundResource(R.drawable.test3);
		tv.setTextColor(Color.parseColor("#666666"));
	}
	
	/**
	 * 下一步，并进行保存.
	 */
	private void nextPageTest() {
		// Builds the saved string by joining the non-"-1" slots in index order, e.g.
		// ["0","-1","2","-1","-1","5"] gives "025", which onCreate later reads back digit by
		// digit.
		String str = "";
		for (int i = 0; i < Test13.test13.length; i++) {
			if (!"-1".equals(Test13.test13[i])) {
				str += Test13.test13[i];
			}
		}
		Log.i("Test13_nextPageTest():",str);
		editor_test.putString("test13", str);
		// commit writes synchronously, so the selections are stored before the request is sent,
		// whatever its outcome.
		editor_test.commit();

		// These static fields hold whatever each earlier screen last stored, or their initial
		// values if that screen's next step never ran in this process.
		int test1_sex = Test1.test1_sex;
		String test2_date = Test2.test2_date;
		int test3_shengao = Test3.test3_shengao;
		int test4_tizhong = Test4.test4_tizhong;
		String test5_smoking = Test5.test5_smoking;
		String test6_drink = Test6.test6_drink;
		String test7_stayupLate = Test7.test7_stayupLate;
		String test8_sit = Test8.test8_sit;
		String test9_sportFrequency = Test9.test9_sportFrequency;
		String test10_sportTime = Test10.test10_sportTime;
		// TestNum.test converts each multi-select array into the form placed in evalData; its
		// exact output is defined there.
		String test11 = TestNum.test(Test11.test11);
		String test12 = TestNum.test(Test12.test12);
		String test13 = TestNum.test(Test13.test13);
		
		Log.i("Test13+nextPageTest():", "1   " + test1_sex + "  " + "2   "
				+ test2_date + "  " + "3   " + test3_shengao + "  " + "4   "
				+ test4_tizhong + "  " + "5   " + test5_smoking + "    "
				+ "6   " + test6_drink + "    " + "7    " + test7_stayupLate
				+ "    " + "8   " + test8_sit + "    " + "9    "
				+ test9_sportFrequency + "    " + "10   " + test10_sportTime + "   "
				+ "11   " + test11 + "   " + "12   " + test12+"   " + "13   " + test13);
		
		AjaxParams params = new AjaxParams();
		// evalData is assembled by string concatenation into a single-quoted object; only birthday
		// is wrapped in quotes here, and every other value is inserted exactly as its string
		// reads.
		params.put("evalData", "{'otherIllness': "+test11+",'smoking': "+test5_smoking+",'drink': "+test6_drink+",'stayupLate': "+test7_stayupLate+",'eatHabits': "+test13+",'sportFrequency': "+test9_sportFrequency+",'sportTime': "+test10_sportTime+",'sit': "+test8_sit+",'unwellSymptom': "+test12+",'weight': "+test4_tizhong+",'height': "+test3_shengao+", 'sex': "+test1_sex+",'birthday':'"+test2_date+"'}");
		
		// Passing this as the callback routes the response to onHttpSuccess or onHttpFailure
		// below.
		HttpUtil.postHttp(this, ConfigUrl.uTest, this, false,params,true);
	}
	@Override
	public void onHttpStart() {
		
	}
	@Override
	public void onHttpSuccess(String strMsg) {
		// Opens the result screen with a marker extra whose key and value are both "FirstTest_3";
		// this activity stays on the back stack.
		Intent i = new Intent(this, TestResult.class);
		i.putExtra("FirstTest_3", "FirstTest_3");
		startActivity(i);
		
	}
	@Override
	public void onHttpFailure(String strMsg) {
		// On failure the user stays here with the selections intact, so pressing next again
		// resends.
		ToastUtil.showToastShort(this, "请求失败，请检查网络连接");
		
	}
}
