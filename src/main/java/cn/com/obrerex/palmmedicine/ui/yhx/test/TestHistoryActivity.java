/*
 * Shows the date of the latest test-history record and lets the user open the test result screen
 * from it. onCreate binds the views and then requests the history list. The response comes back
 * through the OnHttpCallBack methods here, and onHttpSuccess stores the parsed HealthResult in a
 * field. The click handler reads that same field, so tapping the health row before a successful
 * response, or after one that parses to null, only shows a no-data toast.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.ui.bean.HealthResult;
import cn.com.obrerex.palmmedicine.ui.test.TestResult;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.PublicUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;

/**
 * 检测历史记录
 */
public class TestHistoryActivity extends MyBaseActivity implements HttpUtil.OnHttpCallBack,
        AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Set in initApp to this activity and passed wherever a Context or a callback owner is needed.
     */
    private TestHistoryActivity context;
    private TextView id_txt_plan_date;
    private RelativeLayout rl_health;
    /**
     * Null until onHttpSuccess parses a result; onClick uses it to decide whether navigation is
     * allowed.
     */
    private HealthResult healthResult;

    public TestHistoryActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_history);
        // initApp must run before getDataList because the request is given context. initView must
        // also come first, because onHttpSuccess writes into id_txt_plan_date.
        initApp();
        initView();
        getDataList();
    }

    private void getDataList() {
        // This activity is the callback, so the result arrives in onHttpSuccess or onHttpFailure.
        RequestManager.getInstance().sendTestHistoryList(context, this);
    }

    private void initApp() {
        context = this;
    }

    private void initView() {
        id_txt_plan_date = (TextView) findViewById(R.id.id_txt_plan_date);
        rl_health = (RelativeLayout) findViewById(R.id.rl_health);
        rl_health.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_health:
                if (healthResult != null) {
                    // Only the marker extra is sent; healthResult itself is not handed to
                    // TestResult.
                    Intent intentHealth = new Intent(this, TestResult.class);
                    intentHealth.putExtra("ArchiveFragment_onClick", "ArchiveFragment_onClick");
                    startActivity(intentHealth);
                } else {
                    ToastUtil.showToastShort(context, "暂无数据");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpStart() {

    }

    @Override
    public void onHttpSuccess(String strMsg) {
        // A null parse result leaves the date text unchanged and keeps the row in its no-data
        // state.
        healthResult = ParseManager.getInstance().parseTestHistoryResult(strMsg, context);
        if (healthResult != null) {
            String recordTime = healthResult.getRecordTime();
            // Appending "" turns whatever SimpleDates returns into a String for setText.
            id_txt_plan_date.setText(PublicUtil.SimpleDates(recordTime)+"");
        }
    }

    /**
     * A failed request leaves healthResult as it was, so a row that never loaded keeps showing the
     * no-data toast.
     */
    @Override
    public void onHttpFailure(String strMsg) {

    }
}
