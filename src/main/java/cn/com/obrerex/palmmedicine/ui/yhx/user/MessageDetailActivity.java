/*
 * Shows the body of one message in a WebView. onCreate reads the message id from the intent and
 * sets up the WebView. It requests the detail only when a network is available, and the reply
 * comes back through the HttpUtil callbacks. On success the content is parsed and wrapped in a
 * minimal HTML page. A failure shows the same network message as the offline check.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.user;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

/**
 * 消息详情：按消息卡片的 id 取文章内容（HTML）并显示
 */
public class MessageDetailActivity extends MyBaseActivity implements HttpUtil.OnHttpCallBack {
	private MessageDetailActivity context;
	private WebView webView;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		initApp();
		initView();
		getMessageDetail();
	}

	private void initApp() {
		context = this;
		id = getIntent().getStringExtra("id");
	}

	private void initView() {
		webView = (WebView) findViewById(R.id.webview);
		Util.setWebView(webView);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
	}

	private void getMessageDetail() {
		if (!Util.isNetworkAvailable(context)) {
			ToastUtil.showToastShort(context, "请求失败，请检查网络连接");
			return;
		}
		RequestManager.getInstance().sendMessageDetail(context, this, id);
	}

	@Override
	public void onHttpStart() {
	}

	@Override
	public void onHttpSuccess(String json) {
		String content = ParseManager.getInstance().parseMessageContentResult(json, context);
		// A null parse result leaves the page blank.
		if (content != null) {
			// Passing UTF-8 here matches the default text encoding set in initView.
			webView.loadDataWithBaseURL("", "<html><body>" + content + "</body></html>", "text/html", "UTF-8", "");
		}
	}

	@Override
	public void onHttpFailure(String strMsg) {
		ToastUtil.showToastShort(context, "请求失败，请检查网络连接");
	}
}
