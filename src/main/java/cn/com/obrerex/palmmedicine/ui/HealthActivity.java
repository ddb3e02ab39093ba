/*
 * Displays one health tip. The title and creation time come from intent extras into two text
 * views, and the desc extra is wrapped in an html body and rendered in a WebView set up by
 * Util.setWebView.
 */
package cn.com.obrerex.palmmedicine.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.utils.tool.Util;
import cn.com.obrerex.palmmedicine.widgets.view.CommonTitle;

public class HealthActivity extends MyBaseActivity implements View.OnClickListener {

    TextView tieshi_name;
    TextView tieshi_time;
    private String url, desc, getTitle, createTime;
    private HealthActivity context;
    CommonTitle title_common;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_health);
        initApp();
        initView();
    }

    private void initApp() {
        context = this;
        // All four values come from getExtras(), so the launching intent is expected to carry a
        // bundle with these string keys.
        url = getIntent().getExtras().getString("user_id");
        getTitle = getIntent().getExtras().getString("getTitle");
        createTime = getIntent().getExtras().getString("createTime");
        desc = getIntent().getExtras().getString("desc");

    }

    private void initView() {
        title_common = (CommonTitle) findViewById(R.id.title_common);
        tieshi_name = (TextView) findViewById(R.id.item_find_tieshi_name);
        tieshi_time = (TextView) findViewById(R.id.item_find_tieshi_time);
        title_common.setTitle("详情");
        tieshi_name.setText(getTitle);
        tieshi_time.setText(createTime);
        
        webView = (WebView) findViewById(R.id.webview);
        Util.setWebView(webView);
        // Loading data with an empty base URL renders desc as HTML markup, so any tags inside desc
        // are parsed rather than shown as text.
        webView.loadDataWithBaseURL("", "<html><body>" + desc + "</body></html>", "text/html", "UTF-8", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_res is handled here as a back action that finishes the screen.
            case R.id.left_res:
                finish();
                break;
        }
    }

}
