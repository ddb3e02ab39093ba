/*
 * Shows an education task and lets the user mark it finished. onCreate reads taskId and
 * taskTraceId, configures the WebView, then posts a detail request whose reply fills the title and
 * renders the education HTML. Tapping tvFinish posts a completion for taskTraceId and closes the
 * screen on success. Both requests answer through the same onHttpSuccess, so the type field, set
 * before each request, decides how a reply is handled.
 */
package cn.com.obrerex.palmmedicine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.ui.bean.TaskDetail;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.JsonUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.widgets.view.CommonTitle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.http.AjaxParams;

public class HealthEducationActivity extends MyBaseActivity implements HttpUtil.OnHttpCallBack, View.OnClickListener {
    private WebView webView;
    private Intent intent;
    private HealthEducationActivity context;
    private CommonTitle title;
    private int taskId, taskTraceId;
    private TaskDetail bean;
    private TextView tvFinish;
    // 1：获取任务详情，2：提交任务完成
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_education);

        initApp();
        initView();
        getTaskDetail();
    }

    private void initApp() {
        context = this;
        intent = getIntent();
        // -1 marks a missing extra; in that case getTaskDetail sends no request and the page stays
        // empty.
        taskId = intent.getIntExtra("taskId", -1);
        taskTraceId = intent.getIntExtra("taskTraceId", -1);
    }

    private void initView() {
        tvFinish = (TextView) findViewById(R.id.tvFinish);
        title = (CommonTitle) findViewById(R.id.title_common);
        webView = (WebView) findViewById(R.id.webview);

        WebSettings settings = webView.getSettings();
        // Enabled so the loaded task HTML can use scripts, DOM storage, plugins and local files.
        settings.setJavaScriptEnabled(true);  //JS支持
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);  //flash支持
        settings.setAllowFileAccess(true);        //允许访问文件
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        tvFinish.setOnClickListener(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFinish:
                // type must switch to 2 before the request is sent, so the reply is routed to
                // finishThis rather than parsed as task detail.
                type = 2;
                sendTaskFinish();
                break;
        }
    }

    private void sendTaskFinish() {
        AjaxParams params = new AjaxParams();
        // The id is sent as a string, and a missing extra sends -1.
        params.put("taskTraceId", taskTraceId + "");
        Log.i("ajaxParams", params.toString());
        HttpUtil.postHttp(context, ConfigUrl.uTaskFinish, context, false, params, true);
    }

    private void getTaskDetail() {
        if (taskId != -1){
            type = 1;
            AjaxParams params = new AjaxParams();
            params.put("taskId", taskId + "");
            Log.i("ajaxParams", params.toString());
            HttpUtil.postHttp(context, ConfigUrl.uTaskDetail, context, false, params, true);
        }
    }

    private void setValue(String json) {
        // The detail sits under the taskDetailVO key as a nested JSON string, which JsonUtil
        // converts to TaskDetail.
        JSONObject jsonObject = JSON.parseObject(json);
        String detail = jsonObject.getString("taskDetailVO");
        bean = JsonUtil.createJsonBean(detail, TaskDetail.class);
        // A null bean leaves the title and page untouched.
        if (bean == null) {
            return;
        }
        title.setTitle(bean.getName());
        webView.loadDataWithBaseURL(null, bean.getEducationContent().replaceAll("\\/", "/"), "text/html", "utf-8", null);
    }

    @Override
    public void onHttpStart() {

    }

    @Override
    public void onHttpSuccess(String json) {
        // Example: after a tap on tvFinish, type is 2, so the completion reply closes the screen
        // without being parsed.
        if (type == 1){
            setValue(json);
        }else {
            finishThis();
        }
    }

    @Override
    public void onHttpFailure(String strMsg) {
        ToastUtil.showToastShort(context, "请求失败，请检查网络连接");
    }
}
