/*
 * Shows a single screen whose tv_again_logding text closes the screen through finishThis from the
 * base activity when tapped.
 */
package cn.com.obrerex.palmmedicine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;

public class AgainLogding extends MyBaseActivity implements View.OnClickListener {
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.againlogding);
		TextView again_logding = (TextView) findViewById(R.id.tv_again_logding);
		again_logding.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Only this view registers the listener, so any other id falls through with no effect.
		case R.id.tv_again_logding:
			finishThis();
			break;
		}

	}
}
