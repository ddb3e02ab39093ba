/*
 * Shows one case plan: it reads the task data passed in the Intent, fetches the plan by the id
 * nested in the content extra, and fills a title, a summary and a WebView from the parsed reply.
 * When status is "0" a use button is shown; tapping it posts taskId and taskType and closes the
 * screen on success. The activity itself is the callback for the fetch, while httpCallBack handles
 * the use request.
 */
package cn.com.obrerex.palmmedicine.ui.cases;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.ui.bean.TodayCase2;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.HttpUtil.OnHttpCallBack;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class MyCaseContent extends MyBaseActivity implements OnClickListener, OnHttpCallBack{

	/**
	 * taskId,taskType、status('0'已使用,'1'推荐方案),'providerId':'供应商ID'
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycasecontent);
		TextView id_txt_use = (TextView) findViewById(R.id.id_txt_use);
		id_txt_use.setOnClickListener(this);
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		taskId = getIntent().getStringExtra("taskId");
		taskType = getIntent().getStringExtra("taskType");
		String status = getIntent().getStringExtra("status");
		String content = getIntent().getStringExtra("content");
		String providerId = getIntent().getStringExtra("providerId");
		// Stays empty if any step of the nested parse fails, and the request below is still sent
		// with that empty taskId.
		String id_str ="";
		try {
			// The content extra is JSON whose "content" field is itself a JSON string; the id is
			// read from that inner object.
			JSONObject jsonObject = new JSONObject(content);
			 String solutions_str = jsonObject.getString("content");
			 JSONObject id_json = new JSONObject(solutions_str);
			  id_str = id_json.getString("id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		AjaxParams params = new AjaxParams();
		params.put("taskId", id_str);
		params.put("providerId", providerId);
		HttpUtil.getHttp(this, ConfigUrl.uTodayCases3, this, true, params, true);
		if ("0".equals(status)) {// 已使用(方案)
			id_txt_use.setVisibility(View.VISIBLE);
		} else {
			id_txt_use.setVisibility(View.GONE);
		}
	}

	@Override
	public void onHttpStart() {
	}

	@Override
	public void onHttpSuccess(String json) {
		TodayCase2 todayCase2 = ParseManager.parseCase2Result(json, this);
		TextView commonTitle = (TextView) findViewById(R.id.id_txt_jump_to_next);
		commonTitle.setText(todayCase2.getTitle());
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(todayCase2.getSummary());
		WebView webView = (WebView) findViewById(R.id.webview);
		Util.setWebView(webView);
		// Wraps the HTML fragment from the reply in a body element and loads it with an empty base
		// URL.
		webView.loadDataWithBaseURL("","<html><body>"+ todayCase2.getContent()+"</body></html>","text/html","UTF-8","");
	}

	@Override
	public void onHttpFailure(String strMsg) {
		ToastUtil.showToastShort(this, "请求失败，请检查网络连接");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.id_txt_use:
			AjaxParams params = new AjaxParams();
			// Sends the taskId extra as given, not the nested id used for the fetch.
			params.put("taskId", taskId);
			params.put("taskType", taskType);
			HttpUtil.postHttp(this, ConfigUrl.uTodayCases2, httpCallBack, true, params, true);
			break;
		default:
			break;
		}
	}
	
	HttpUtil.OnHttpCallBack httpCallBack = new HttpUtil.OnHttpCallBack() {
		
		@Override
		public void onHttpSuccess(String json) {
			finish();
		}
		
		@Override
		public void onHttpStart() {
		}
		
		@Override
		public void onHttpFailure(String strMsg) {
			ToastUtil.showToastShort(MyCaseContent.this, "请求失败，请检查网络连接");
		}
	};

    /**
     * Set from the Intent in onCreate and read again when the use button is tapped.
     */
    String taskId;
    String  taskType;
}
