/*
 * Feedback form. The commit button trims the text, rejects empty input or a missing network with a
 * toast, and then posts the text as the "content" parameter to ConfigUrl.uFeedBack with this
 * activity as the HTTP callback. A reply that parseFeedBack accepts shows a thank-you toast and
 * closes the page. An HTTP failure only shows a network toast and keeps the text for another try.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import net.tsz.afinal.http.AjaxParams;

/**
 * 意见反馈
 */
public class FeedBackActivity extends MyBaseActivity implements View.OnClickListener, HttpUtil.OnHttpCallBack {
	private FeedBackActivity context;
	private EditText editContent;
	private Button btnCommit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initApp();
		initView();
	}

	private void initApp() {
		context = this;
	}

	private void initView() {
		editContent = (EditText) findViewById(R.id.id_edit_feedback);
		btnCommit = (Button) findViewById(R.id.id_btn_commit);
		btnCommit.setOnClickListener(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_commit:
			commit();
			break;
		default:
			break;
		}
	}

	private void commit() {
		// Trimming first means input made only of spaces counts as empty.
		String content = editContent.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showToastShort(context, "请输入您的意见或建议");
			return;
		}
		if (!Util.isNetworkAvailable(context)) {
			ToastUtil.showToastShort(context, "请求失败，请检查网络连接");
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("content", content);
		// The activity itself is passed as the callback, so the reply arrives in onHttpSuccess or
		// onHttpFailure below.
		HttpUtil.postHttp(context, ConfigUrl.uFeedBack, this, true, params, true);
	}

	@Override
	public void onHttpStart() {
	}

	@Override
	public void onHttpSuccess(String json) {
		// A false result shows nothing here and leaves the page open.
		if (ParseManager.getInstance().parseFeedBack(json, context)) {
			ToastUtil.showToastLong(context, "提交成功，感谢您的反馈");
			finishThis();
		}
	}

	@Override
	public void onHttpFailure(String strMsg) {
		ToastUtil.showToastShort(context, "请求失败，请检查网络连接");
	}
}
