/*
 * Birth-date screen where three number pickers choose year, month and day. The next button stores
 * the date as a "year-month-day" string in the static test2_date, then opens Test3 only if hasDay
 * accepts the day for that month. Test13 later sends test2_date as the birthday.
 */
package cn.com.obrerex.palmmedicine.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.simonvt.numberpicker.NumberPicker;

public class Test2 extends MyBaseActivity implements View.OnClickListener{

	TextView tv_next_test;
 	NumberPicker np,np2,np3;
	/**
	 * The format is unpadded, e.g. 1980, 2, 5 becomes "1980-2-5".
	 */
	public static String test2_date ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test2);
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy");
		// The current year from the device clock, used as the year picker's upper bound.
		int date = Integer.parseInt(sdf.format(new Date())); // 从系统的当前时间取出年份
		
		
		
		np = (NumberPicker) findViewById(R.id.numberPicker1);
		np.setMaxValue(date);
		np.setMinValue(1900);
		np.setValue(1980);
		np.setFocusable(true);
		np.setFocusableInTouchMode(true);
		
		np2 = (NumberPicker) findViewById(R.id.numberPicker2);
		np2.setMaxValue(12);
		np2.setMinValue(1);
		np2.setValue(1);
		np2.setFocusable(true);
		np2.setFocusableInTouchMode(true);
		
		np3 = (NumberPicker) findViewById(R.id.numberPicker3);
		// The day picker allows up to 31 in every month; month length is checked on next instead.
		np3.setMaxValue(31);
		np3.setMinValue(1);
		np3.setValue(1);
		np3.setFocusable(true);
		np3.setFocusableInTouchMode(true);
																				//返回键
		LinearLayout back=(LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		
																				//退出
		TextView tv_up_test=(TextView) findViewById(R.id.tv_up_test);
		tv_up_test.setOnClickListener(this);
																				//下一步
		tv_next_test=(TextView) findViewById(R.id.tv_next_test);
		tv_next_test.setOnClickListener(this);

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
		case R.id.tv_next_test:
			// Assigned before validation, so a rejected date such as "1981-2-29" stays in
			// test2_date until a valid one replaces it.
			test2_date = np.getValue()+"-"+np2.getValue()+"-"+np3.getValue();
			Log.i("Test2-onClick:", np.getValue()+"-"+np2.getValue()+"-"+np3.getValue());
			if(hasDay(np.getValue(), np2.getValue(), np3.getValue())){
				Intent i=new Intent(this, Test3.class);
				startActivity(i);
			} else {
				ToastUtil.showToastShort(this, "选择的日期不合理");
			}
			break;

		default:
			break;
		}
		
		
		
	}
	/**
	 * Returns whether day fits in the month: num is set to the month's length and day <= num
	 * decides. A month outside 1..12 leaves num at 0, so it fails for any day from 1.
	 */
	public boolean hasDay(int year, int month, int day){
		int num = 0;
	 	switch(month){  
        case 1:case 3:case 5:case 7:case 8:case 10:case 12:  
             num = 31;  
             break;  
        case 4:case 6:case 9:case 11:  
             num = 30;  
            break;  
        case 2:  
            // Gregorian leap rule: 1900 is divisible by 4 and 100 but not 400, so February has 28
            // days; 2000 is divisible by 400, giving 29.
            if(((year%4)==0&&(year%100)!=0)||(year%400)==0){  
                 num = 29;
            }else{
                 num = 28;  
            }  
            break;  
       }
	 	boolean flag = false;
	 	if(day <= num) {
	 		flag = true;
	 	} 
	 	return flag;
	}
}
