/*
 * Height screen with a picker from 120 to 200 that defaults to 165. Next sets the static
 * test3_shengao, which Test13 sends as height, then opens Test4.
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

import net.simonvt.numberpicker.NumberPicker;

public class Test3 extends MyBaseActivity implements View.OnClickListener {

	NumberPicker np;
	public static int test3_shengao =0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test3);
		np = (NumberPicker) findViewById(R.id.numberPicker1);
		np.setMaxValue(200);
		np.setMinValue(120);
		np.setValue(165);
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
		case R.id.back://返回键
			finish();
			break;
		case R.id.tv_up_test://退出
			finish();
			break;
		case R.id.tv_next_test:
			// Stored before the range check, so the field holds the picked value even when the
			// toast shows.
			test3_shengao=np.getValue();
			Log.i("Test3-onClick:", np.getValue()+"");
			// Same bounds as the picker, so the toast appears only if the picker ever yields a
			// value outside them.
			if(200>=np.getValue()&&np.getValue()>=120){
			
			Intent i=new Intent(this, Test4.class);
			startActivity(i);
			}else{
				
				ToastUtil.showToastShort(this, "选择的身高不合理");
			}
			break;

		default:
			break;
		}
		
	}
}
