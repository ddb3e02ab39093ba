/*
 * Weight screen with a picker from 20 to 120 that defaults to 65. Next stores the value in the
 * static test4_tizhong, which Test13 sends as weight, and also saves it as a string under "tz" in
 * the "user_propertys" preferences. It then opens Test5.
 */
package cn.com.obrerex.palmmedicine.ui.test;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;

import net.simonvt.numberpicker.NumberPicker;

public class Test4 extends MyBaseActivity implements View.OnClickListener {

	NumberPicker np;
	public static int test4_tizhong=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test4);
		np = (NumberPicker) findViewById(R.id.numberPicker1);
		np.setMaxValue(120);
		np.setMinValue(20);
		np.setValue(65);
		np.setFocusable(true);
		np.setFocusableInTouchMode(true);
		
																						//返回键
		LinearLayout back=(LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
																						//退出
		TextView tv_up_test=(TextView) findViewById(R.id.tv_up_test);
		tv_up_test.setOnClickListener(this);
		 																				//下一步
		TextView tv_next_test=(TextView) findViewById(R.id.tv_next_test);
		tv_next_test.setOnClickListener(this);
	

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.back://返回
			finish();
			break;
		case R.id.tv_up_test://退出
			finish();
			break;
		case R.id.tv_next_test:
			test4_tizhong=np.getValue();
			//保存最近获取到的体重值
			SharedPreferences preferences= this.getSharedPreferences("user_propertys", this.MODE_PRIVATE);
			SharedPreferences.Editor editor=preferences.edit();
			editor.putString("tz", test4_tizhong+"");
			editor.commit();
			Log.i("Test4-onClick:", np.getValue()+"");
			// Mirrors the picker's own bounds; the toast shows only for a value outside them.
			if(120>=np.getValue()&& np.getValue()>=20){
		
			Intent i=new Intent(this, Test5.class);
			startActivity(i);
			}else{
				
				ToastUtil.showToastShort(this, "选择的体重不合理");
			}
			break;

		default:
			break;
		}
		
	}
}
