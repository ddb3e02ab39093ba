/*
 * Lists the user's past plans and opens a plan's order detail on tap. Every onResume clears the
 * current rows and requests the history again, so the list is refreshed each time the screen
 * returns to the front. A successful response replaces the list and adapter data, or shows the rl
 * empty view when parsing yields null. A failed request shows the include_no panel, whose retry
 * text sends the request again.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.im.adapter.PlanHistoryListAdapter;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.ui.bean.MyHealthResult;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;
import cn.com.obrerex.palmmedicine.widgets.view.xlist.XListView;

import java.util.List;

/**
 * 历史方案列表界面
 * 
 *
 */
public class PlanHistoryListActivity extends MyBaseActivity implements HttpUtil.OnHttpCallBack,
		AdapterView.OnItemClickListener {

	private PlanHistoryListActivity context;
	private XListView xListView;
	private PlanHistoryListAdapter listAdapter;
	private List<MyHealthResult> list;

	private View include_no, view_scroll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_list_self);

		// rl is found before initView because onHttpSuccess switches between it and the list.
		rl = (RelativeLayout)findViewById(R.id.rl);
		initApp();
		initView();

		include_no = findViewById(R.id.include_no);
		view_scroll = findViewById(R.id.view_scroll);
		TextView again_logding = (TextView) include_no
				.findViewById(R.id.tv_again_logding);
		again_logding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				getDataList();
			}
		});
		// Before any response arrives, this network check decides whether the retry panel or the
		// content is shown.
		if (Util.isNetworkAvailable(this)) {
			include_no.setVisibility(View.GONE);
		} else {
			include_no.setVisibility(View.VISIBLE);
			view_scroll.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the current rows, which are the ones the adapter holds after a success, empties
		// the visible list until the new response arrives.
		if (list != null) {
			list.clear();
		}
		getDataList();
	}

	private void getDataList() {
		RequestManager.getInstance().sendPlanHistory(context, this);
	}

	private void initApp() {
		context = this;
	}
	private RelativeLayout rl;
	private void initView() {
		xListView = (XListView) findViewById(R.id.xlist);
		listAdapter = new PlanHistoryListAdapter(context);
		// list is still null at this point, so the adapter starts without data until the first
		// success.
		listAdapter.setList(list);
		xListView.setAdapter(listAdapter);
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setOnItemClickListener(context);
	}

	@Override
	public void onHttpStart() {

	}

	@Override
	public void onHttpSuccess(String json) {
		include_no.setVisibility(View.GONE);
		view_scroll.setVisibility(View.VISIBLE);
		list = ParseManager.getInstance().parsePlanHistoryResult(json, context);
		// A null parse result is treated as no history: the list is hidden and rl is shown.
		if (list!= null) {
			xListView.setVisibility(View.VISIBLE);
			rl.setVisibility(View.GONE);
			listAdapter.setList(list);
			listAdapter.notifyDataSetChanged();
		} else {
			xListView.setVisibility(View.GONE);
			rl.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onHttpFailure(String strMsg) {
		include_no.setVisibility(View.VISIBLE);
		view_scroll.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long rowId) {
		// XListView counts its header as position 0, so tapping the first row gives index 1 and
		// data position 0. The range check ignores the header and the footer, whose index maps
		// past the end of the list.
		int position = index - 1;
		if (position >= 0 && position <= list.size() - 1) {
			Intent intent = new Intent(context, PlanOrderDetailActivity.class);
			MyHealthResult myHealthResult = listAdapter.getItem(position);
			String id = myHealthResult.getId();
			String solutionId = myHealthResult.getSolutionId();
			String status = myHealthResult.getStatus();
			 intent.putExtra("plan_id", id);
			 intent.putExtra("solutionId", solutionId);
			 intent.putExtra("status", status);
			 intent.getIntExtra("arg2", index);
			startActivity(intent);
		}
	}

}
