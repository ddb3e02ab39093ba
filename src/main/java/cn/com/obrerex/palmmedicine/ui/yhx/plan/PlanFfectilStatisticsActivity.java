/*
 * Shows effect statistics for the plan named by the "plan_id" extra as HTML in a WebView. onCreate
 * reads the id, configures the WebView and then sends the request with the activity as its
 * callback. The parsed response string is loaded as page data, and a failure only shows a toast.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.plan;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

public class PlanFfectilStatisticsActivity extends MyBaseActivity implements View.OnClickListener,HttpUtil.OnHttpCallBack {
private PlanFfectilStatisticsActivity context;
private WebView webview;
private String plan_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_effect_detail);
		initApp();
		initView();
		getPlanEffect();
	}
	private void getPlanEffect() {
		RequestManager.getInstance().sendPlanEffect(context, this, plan_id);
		
	}
	private void initApp() {
		context = this;
		plan_id =  getIntent().getExtras().getString("plan_id");
	}
	private void initView() {
		webview = (WebView)findViewById(R.id.webview);
		Util.setWebView(webview);
		// Sets UTF-8 as the default text encoding, on top of whatever Util.setWebView configures.
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
	}
	@Override
	public void onClick(View v) {
	}
	@Override
	public void onHttpStart() {
	}
	@Override
	public void onHttpSuccess(String json) {
		 String content = ParseManager.getInstance().parsePlanEffectResult(json, context); 
		 // A null base URL means the HTML is loaded as plain data with no origin for relative
		 // links.
		 webview.loadDataWithBaseURL(null,content, "text/html", "UTF-8", null);
	
	}
	@Override
	public void onHttpFailure(String strMsg) {
		ToastUtil.showToastShort(this, "请求失败，请检查网络连接");
	}
}
