/*
 * Shows the about screen and fills its version label with the app's version name prefixed by "V".
 */
package cn.com.obrerex.palmmedicine.ui.yhx.more;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.utils.tool.AppUtil;

/**
 * 关于我们
 */
public class AboutActivity extends MyBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about_us);
		initView();
	}

	private void initView() {
		TextView txtVersion = (TextView) findViewById(R.id.id_txt_version);
		txtVersion.setText("版本号：V" + AppUtil.getAppVersionName(this));
	}
}
