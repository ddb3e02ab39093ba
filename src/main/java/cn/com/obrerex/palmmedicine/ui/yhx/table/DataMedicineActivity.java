/*
 * Shows the user's medication records in a pull-to-refresh list and fetches them from the server
 * one 90-day window at a time. A refresh, which also runs on every onResume, resets day to -90 and
 * firstLoad to true, so httpPost requests the window that ends today. Each load-more moves day
 * back another 90 days, and httpPost slides the window so that the old start becomes the new end.
 * onHttpSuccess replaces the adapter's rows while day is still -90 and appends them otherwise. It
 * also switches from the retry panel to the list, and onHttpFailure switches back.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.table;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.im.HealthDataManager;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.ui.adapter.DataTakeMedicineAdapter;
import cn.com.obrerex.palmmedicine.ui.bean.CaseTakeMedicineClass;
import cn.com.obrerex.palmmedicine.ui.bean.DataTakeMedicineBean;
import cn.com.obrerex.palmmedicine.ui.yhx.recode.RecodeMedicineActivity;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.PublicUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;
import cn.com.obrerex.palmmedicine.widgets.MTextView;
import cn.com.obrerex.palmmedicine.widgets.view.xlist.XListView;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 已服用药品
 *
 */
public class DataMedicineActivity extends MyBaseActivity implements HttpUtil.OnHttpCallBack ,XListView.IXListViewListener{
    @ViewInject(id = R.id.xlv)
    private XListView xlv;
    /**
     * Formatted time of the last successful non-empty load, shown as the list's refresh time.
     */
    private String time;
    /**
     * While true, the next httpPost builds its window from today instead of sliding it back from
     * the previous start; onRefresh sets it to true again.
     */
    private boolean firstLoad = true;
    /**
     * Records parsed from the latest response, replaced on each success.
     */
    private List<CaseTakeMedicineClass> bean;

    private DataTakeMedicineAdapter dbwAdapter;
    /**
     * The ViewInject click attribute sends taps on this button to onClickMedicine.
     */
    @ViewInject(click="onClickMedicine",id=R.id.id_btn_commit)
    private MTextView id_btn_commit;
    //默认加载时间
    private int day = -90;
    @Override
    protected void getData() {

    }

    /**
     * Retry panel with a reload button, shown when offline at start or after a failed request and
     * hidden after any success.
     */
    private View include_no;
    /**
     * Container of the list, hidden whenever include_no is shown.
     */
    private View view_scroll;
    @Override
    protected void initUI() {
        setContentView(R.layout.layout_data_take_medicine);

        // Optional extra that becomes the last argument of HttpUtil.getHttp for the next refresh
        // only, since onRefresh clears it afterwards.
        if(getIntent().hasExtra("bool")){
            bool=getIntent().getBooleanExtra("bool",false);
        }
        include_no=(View) findViewById(R.id.include_no);
        view_scroll=(View) findViewById(R.id.view_scroll);
        // The reload button runs a full refresh, so the request starts again from the newest
        // window.
        TextView again_logding=(TextView)include_no.findViewById(R.id.tv_again_logding);
        again_logding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Offline at start shows the retry panel instead of the list; online leaves the list as
        // the layout declares it.
        if(Util.isNetworkAvailable(this)){
            include_no.setVisibility(View.GONE);
        }else{
            include_no.setVisibility(View.VISIBLE);
            view_scroll.setVisibility(View.GONE);
        }

    }
    boolean bool=false;
    @Override
    protected void initData() {
        //初始化数据
        dbwAdapter=new DataTakeMedicineAdapter(this);
        xlv.setAdapter(dbwAdapter);
        //设置可刷新
        xlv.setPullLoadEnable(true);
        xlv.setPullRefreshEnable(true);
        // Pull-down calls onRefresh and pull-up calls onLoadMore through the listener registered
        // here.
        xlv.setXListViewListener(this);
        //第一次加载的时候的时间
        httpPost(true);
    }

    @Override
    protected void initListener() {
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refetches every time the screen returns, so records added in RecodeMedicineActivity
        // appear; pages loaded by load-more are replaced by the newest window.
        onRefresh();
    }
    @Override
    public void onRefresh() {
        // Resetting both fields makes httpPost rebuild the window that ends today, and day == -90
        // makes onHttpSuccess replace the rows instead of appending.
        firstLoad = true;
        day = -90;
        httpPost(bool);
        // The extra's flag applies to the first refresh only; later refreshes pass false.
        bool = false;
    }

    @Override
    public void onLoadMore() {
        // Example: after a refresh day is -90, the first load-more makes it -180, and httpPost
        // asks for the offset -180 date up to the previous start.
        day -= 90;
        httpPost(false);
    }

    @Override
    public void onHttpStart() {

    }

    @Override
    public void onHttpSuccess(String json) {
        // Both indicators are stopped, whichever gesture started the request.
        xlv.stopLoadMore();
        xlv.stopRefresh();
        bean = ParseManager.getInstance().parseCaseTakeMedicineResult(json, this);
        if (bean != null && bean.size() != 0) {
            List<DataTakeMedicineBean> tempList = HealthDataManager.getInstance().processDataBooldTakeMedicine(bean);
            if (tempList != null && tempList.size() != 0) {
                // day is -90 only for the refresh page, so that page replaces the list and older
                // pages are appended.
                if (day == -90) {
                    dbwAdapter.addRefreshData(tempList);
                } else {
                    dbwAdapter.addNewData(tempList);
                }
                time = DateUtils.formatDateTime(getBaseContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                xlv.setRefreshTime(time);
            }
        } else {
            // An empty refresh clears the list, while an empty older window only shows a toast;
            // day stays moved back, so the next load-more goes further back.
            if(day==-90){
                dbwAdapter.addRefreshData(null);
            }else{
                ToastUtil.showToastShort(this,"暂无数据，可继续加载查询");
            }
        }
        include_no.setVisibility(View.GONE);
        view_scroll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHttpFailure(String strMsg) {
        include_no.setVisibility(View.VISIBLE);
        view_scroll.setVisibility(View.GONE);
    }
    /**
     * Window bounds kept between calls as yyyy-MM-dd strings; start is also the base for the next
     * older window.
     */
    String datetime = "";
    String dateStr = "";
    String start = "";
    String end = "";
    /**
     * 网络请求 获取服药记录
     */
    private void httpPost(boolean show) {
        // On the first call end is the date for offset 0 and start is the date PublicUtil.getDate
        // returns for offset day, which is -90 after a refresh.
        if (firstLoad) {
            datetime = PublicUtil.getDate(0, "yyyy-MM-dd");
            dateStr = PublicUtil.getDate( "yyyy-MM-dd", day);
            start = dateStr;
            end = datetime;
            firstLoad = false;
        } else {
            // Later calls slide back: the old start becomes the new end, so consecutive windows
            // share only their boundary date.
            end = start;
            start = PublicUtil.getDate( "yyyy-MM-dd", day);
        }
        AjaxParams params = new AjaxParams();
        // Both bounds get a 22:00:00 time, so a window runs from 22:00 on the start date to 22:00
        // on the end date.
        params.put("start", start + " 22:00:00");
        params.put("end", end + " 22:00:00");
        params.put("type", "4");
        LogUtil.LOGE("================lastDate", start + "--" + end);
        // This activity is the callback, so the response arrives in onHttpSuccess or
        // onHttpFailure.
        HttpUtil.getHttp(this, ConfigUrl.uMEDICINEDETAIL, this, false, params, show);
    }
    /**
     * Opens RecodeMedicineActivity, and onResume refreshes the list when the user comes back.
     */
    public void onClickMedicine(View view ){
        Intent intent=new Intent();
        intent.setClass(this,RecodeMedicineActivity.class);
        startActivity(intent);
        overridePendingEnter();
    }
}
