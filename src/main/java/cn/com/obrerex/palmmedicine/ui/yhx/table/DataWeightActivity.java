/*
 * Lists the user's weight records as text rows in a pull-to-refresh list, one 30-entry page per
 * request. day holds the offset for the next request: initData and onRefresh use 0 (today), and
 * each non-empty response moves it back 30, so onLoadMore asks for the next older page.
 * onHttpSuccess clears the rows when day is 0 and appends them otherwise, and an empty or failed
 * response only shows a toast.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.table;

import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.BaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.ui.bean.CaseWeightBean;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.JsonUtil;
import cn.com.obrerex.palmmedicine.utils.PublicUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.widgets.MImageView;
import cn.com.obrerex.palmmedicine.widgets.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 
 * @Description:体重统计
 */
public class DataWeightActivity extends BaseActivity implements HttpUtil.OnHttpCallBack, XListView.IXListViewListener {
	@ViewInject(id = R.id.xlv)
	private XListView xlv;
	@ViewInject(id = R.id.mIVBack)
	private MImageView mIVBack;
	private String time;
	/**
	 * Parsed response, replaced on each success; null when the JSON could not be parsed.
	 */
	private CaseWeightBean bean;
	// 表格的行：日期、体重、BMI、体重等级
	private ArrayAdapter<String> adapter;
    //默认加载时间
	private int day = 0;

	@Override
	protected void getData() {

	}

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_data_weight);
		// The footer starts hidden and is shown after the first non-empty page, from which point
		// load-more can fetch older records.
		xlv.setPullLoadEnable(true);
		xlv.setPullRefreshEnable(true);
		xlv.setXListViewListener(this);
		xlv.setHideFooterView();
		// Rows are plain strings in a growable list, so adapter.clear and add can change them.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		xlv.setAdapter(adapter);
		initHeader();
		initOther();
	}

	@Override
	protected void initData() {
		//第一次加载的时候的时间
		httpPost(true, day);
	}

	private void initHeader() {
		mIVBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onClickBack();
			}
		});
	}

	private void initOther() {

	}

	/**
	 * 网络请求 获取体重记录
	 * 
	 * @param value
	 *            天数
	 */
	private void httpPost(boolean show, int value) {
		AjaxParams params = new AjaxParams();
		// lastDate is the date PublicUtil.getDate returns for offset value, and size is sent as
		// 30; e.g. value -30 asks for the page before the first.
		params.put("lastDate", PublicUtil.getDate(value, "yyyy-MM-dd"));
		params.put("size", 30 + "");
		Log.i("ajaxParams", params.toString());
		HttpUtil.postHttp(this, ConfigUrl.uCaseWeight2, this, false, params, show);
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onHttpStart() {

	}

	@Override
	public void onHttpSuccess(String json) {
		// Both indicators are stopped, whichever gesture started the request.
		xlv.stopLoadMore();
		xlv.stopRefresh();
		bean = JsonUtil.createJsonBean(json, CaseWeightBean.class);
		// An unparsable response gives a null bean and is treated as no data.
		List<CaseWeightBean.WeightRecordList> tempList = bean == null ? null : bean.getWeightRecordList();
		if (tempList != null && tempList.size() != 0) {
			// 从今天起的第一页替换表格，更早的页接在后面；每页新的在前
			if (day == 0) {
				adapter.clear();
			}
			for (int i = tempList.size() - 1; i >= 0; i--) {
				CaseWeightBean.WeightRecordList w = tempList.get(i);
				// Each row reads date, weight in kg, BMI and label, separated by two spaces.
				adapter.add(w.getRecordDate() + "  " + w.getWeight() + "kg  BMI " + w.getBmi() + "  " + w.getLabelName());
			}
			if(tempList.size()>0){
				// Only a non-empty page moves day, so after an empty result load-more repeats the
				// same request.
				day += -30;
				xlv.setShowFooterView();
			}
			time = DateUtils.formatDateTime(getBaseContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			xlv.setRefreshTime(time);
		} else {
			// An empty page leaves the existing rows and day unchanged.
			ToastUtil.showToastShort(this, "暂无数据");
		}
	}

	@Override
	public void onHttpFailure(String strMsg) {
		xlv.stopLoadMore();
		xlv.stopRefresh();
		ToastUtil.showToastShort(this, "请求失败，请检查网络连接");
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Refresh goes back to today; its result replaces the table.
		day = 0;
		httpPost(false, day);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Uses the offset left by the last non-empty page; e.g. after two pages day is -60.
		httpPost(false, day);
	}

}
