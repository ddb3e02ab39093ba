/*
 * Shows a paged list of plans with pull-to-refresh and load-more. The fields pageIndex and
 * isRefresh are shared between sendRequest and the response handler. sendRequest advances
 * pageIndex unless a refresh is underway, so the first request asks for page 1. A refresh resets
 * to page 1 and replaces the rows, a load-more appends the next page, and an empty page turns
 * load-more off. A tap opens PlanDetailActivity with the plan's id.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.plan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.im.adapter.PlanListAdapter;
import cn.com.obrerex.palmmedicine.im.bean.Plan;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;
import cn.com.obrerex.palmmedicine.widgets.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 方案列表
 *
 */
public class PlanListActivity extends MyBaseActivity implements View.OnClickListener, HttpUtil.OnHttpCallBack ,AdapterView.OnItemClickListener,XListView.IXListViewListener{
	private PlanListActivity context;
	private XListView xListView;
	private Handler mHandler;
	private boolean isRefresh = false;
	private ProgressDialog progressDialog;
	private List<Plan> list;
	private PlanListAdapter listAdapter;
	private boolean isFirstGet = false;
	private int pageIndex = 0;
	/**
	 * Both paging values are sent as strings; every page request asks for 6 rows.
	 */
	private int pageSize = 6;
	private View include_no,view_scroll;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_list);
		initApp();
		initView();
		sendRequest();
		include_no = findViewById(R.id.include_no);
		view_scroll =findViewById(R.id.view_scroll);
		TextView again_logding = (TextView)include_no.findViewById(R.id.tv_again_logding);
		again_logding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				     // The retry reloads page 1 as a refresh, so its rows replace the current ones.
				     isRefresh = true;
				     pageIndex = 1;
				     pageSize = 6;
				     sendRequest();
			}
		});
		if(Util.isNetworkAvailable(this)){
			include_no.setVisibility(View.GONE);
		}else{
			include_no.setVisibility(View.VISIBLE);
			view_scroll.setVisibility(View.GONE);
		}
	}
	private void sendRequest() {
		if (isFirstGet) {
			progressDialog = ProgressDialog.show(this, null, "正在获取数据...");
		}
		// pageIndex starts at 0, so the first load requests page 1 and each load-more then asks
		// for the next page: 2, 3 and so on.
		if (!isRefresh) {
			pageIndex++;
		}
		RequestManager.getInstance().sendPlanList(context, this, pageIndex + "", pageSize + "");
	}

	private void initApp() {
		context = this;
	}

	private void initView() {
		xListView = (XListView) findViewById(R.id.xlist);
	
		mHandler = new Handler();
		list = new ArrayList<Plan>();
		listAdapter = new PlanListAdapter(context);
		listAdapter.setList(list);
		xListView.setAdapter(listAdapter);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(context);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
		Intent intent=new Intent(context, PlanDetailActivity.class);
		// arg2 - 1 removes the XListView header offset, so the first row maps to list index 0.
		intent.putExtra("plan_id", list.get(arg2-1).id);
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {

	}
	@Override
	public void onHttpStart() {
	}

	@Override
	public void onHttpSuccess(String json) {
		include_no.setVisibility(View.GONE);
		view_scroll.setVisibility(View.VISIBLE);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		List<Plan> resultList = ParseManager.getInstance().parsePlanListResult(json, context);
		// On a refresh, a non-empty page replaces all rows and the adapter is set again; an empty
		// or null page leaves the old rows in place.
		if (isRefresh) {
			if (resultList != null && resultList.size() > 0) {
				list.clear();
				list.addAll(resultList);
				listAdapter.setList(list);
				xListView.setAdapter(listAdapter);
				listAdapter.notifyDataSetChanged();
			}
		} else {
			if (resultList != null && resultList.size() > 0) {
				list.addAll(resultList);
				listAdapter.setList(list);
				listAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this, "没有更多", Toast.LENGTH_LONG).show();
				xListView.setHideFooterView();
				xListView.setPullLoadEnable(false);
			}
		}
		if (isFirstGet) {
			isFirstGet = false;
		}
		// Both indicators are stopped whichever action started the request, and the refresh time
		// label is updated.
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(new Date().toLocaleString());
	}


	@Override
	public void onHttpFailure(String strMsg) {
		// On failure pageIndex has still advanced; the retry button sets it back to page 1.
		include_no.setVisibility(View.VISIBLE);
		view_scroll.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// The refresh runs after a one-second delay. It re-enables load-more and the footer, which
		// an earlier empty page may have turned off, then reloads page 1.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				xListView.setPullLoadEnable(true);
				xListView.setShowFooterView();
				isRefresh = true;
				pageIndex = 1;
				sendRequest();
			}
		}, 1 * 1000);
	}

	@Override
	public void onLoadMore() {
		// The zero delay still posts the work to the handler, so sendRequest runs after the
		// current callback returns; isRefresh is cleared so that pageIndex advances.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isRefresh = false;
				sendRequest();
			}
		}, 0 * 1000);
	}

}
