/*
 * Implements the click and HTTP callback interfaces with empty bodies, so clicks and request
 * start, success and failure events are received and ignored.
 */
package cn.com.obrerex.palmmedicine.ui.sports;

import android.view.View;

import cn.com.obrerex.palmmedicine.utils.HttpUtil;

public class StartMonitorSports implements View.OnClickListener, HttpUtil.OnHttpCallBack {

	public void initDate() {
		
	}

	@Override
	public void onHttpStart() {
		
	}

	@Override
	public void onHttpSuccess(String strBackInfo) {
		
	}

	@Override
	public void onHttpFailure(String strMsg) {
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
}
