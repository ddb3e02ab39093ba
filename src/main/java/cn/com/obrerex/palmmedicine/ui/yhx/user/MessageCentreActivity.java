/*
 * Shows the provider message categories in an XListView with pull-to-refresh and load-more turned
 * off. onCreate sends sendProviderMessageInfo with this activity as callback. onHttpSuccess
 * replaces the adapter's list and shows either the list or the empty view rl, while onHttpFailure,
 * or having no network at start, shows include_no, whose retry text sends the request again.
 * Tapping a category opens MessageListActivity with that bean and at the same time asks the server
 * to mark it read; callBackMsageRead then zeroes that item's count and stores a messageNum of 0.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.HomeActivity;
import cn.com.obrerex.palmmedicine.ui.adapter.MessageCentreAdapter;
import cn.com.obrerex.palmmedicine.ui.bean.SidebarListBean;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.HttpUtil.OnHttpCallBack;
import cn.com.obrerex.palmmedicine.utils.tool.Util;
import cn.com.obrerex.palmmedicine.widgets.view.xlist.XListView;
import cn.com.obrerex.palmmedicine.widgets.view.xlist.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 
 * @Package cn.com.obrerex.palmmedicine.ui.yhx.user 
 * @Description: 消息中心
 */
public class MessageCentreActivity extends MyBaseActivity  implements OnHttpCallBack , IXListViewListener , OnItemClickListener {
	
	private MessageCentreActivity context;
	@ViewInject(id= R.id.xlv)
	private XListView xlv;
	private MessageCentreAdapter listAdapter;
	/**
	 * Starts empty in initView and is replaced by each parse result in onHttpSuccess.
	 */
	List<SidebarListBean> slbList;
	/**
	 * Holds the item tapped last; the read callback zeroes the count of whatever item this points
	 * to when the reply arrives.
	 */
	SidebarListBean sLB;
	/**
	 * The annotation wires this image's click to leftimgClick.
	 */
	@ViewInject(click="leftimgClick" , id = R.id.left_res)
	ImageView leftimg;
	private RelativeLayout rl;
	private SharedPreferences pre;
	private View include_no;
	private View view_scroll;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_message_centre);
		
		rl = (RelativeLayout) findViewById(R.id.rl);
		
		initApp();
		initView();
		
		// The request goes out whatever the network state; the check below only sets which views
		// show first.
		RequestManager.getInstance().sendProviderMessageInfo(context, this);
		
		include_no = findViewById(R.id.include_no);
		view_scroll = findViewById(R.id.view_scroll);
		
		
		TextView again_logding = (TextView) include_no.findViewById(R.id.tv_again_logding);
		again_logding.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				RequestManager.getInstance().sendProviderMessageInfo(context, MessageCentreActivity.this);
			}
		});
		

		if(Util.isNetworkAvailable(MessageCentreActivity.this)){
			include_no.setVisibility(View.GONE);
		}else{
			include_no.setVisibility(View.VISIBLE);
			view_scroll.setVisibility(View.GONE);
		}

	}
	
	/**
	 * @Description: 初始化
	 */
	private void initApp() {
		context = this;
		pre = UserCache.getInstance(context).getSharedPreferences();
	}
	
	private void initView() {
		slbList = new ArrayList<SidebarListBean>();

		listAdapter = new MessageCentreAdapter(this);
		listAdapter.addNewList(slbList);
		xlv.setAdapter(listAdapter);
		// Both pull gestures are off, and onRefresh and onLoadMore are empty, so the list only
		// changes through onHttpSuccess.
		xlv.setPullLoadEnable(false);
		xlv.setPullRefreshEnable(false);
		xlv.setXListViewListener(this);
		xlv.setHideFooterView();
		xlv.setOnItemClickListener(this);
		
	}

	/**
	 * 
	 * @Description: 左上角的返回键
	 */
	public void leftimgClick( View v ){
		// Back opens HomeActivity explicitly instead of only finishing this screen.
		Intent intent = new Intent(context, HomeActivity.class);
		startActivity(intent);
		finishThis();
		overridePendingExit();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onHttpStart() {
		
	}


	@Override
	public void onHttpSuccess(String json) {
		include_no.setVisibility(View.GONE);
		view_scroll.setVisibility(View.VISIBLE);
		
		// A null result and an empty list are handled the same way: the list is hidden and rl is
		// shown.
		slbList = ParseManager.getInstance().parseProviderMessageInfoResult(json, context);
		if(slbList != null){
			listAdapter.addNewList(slbList);
			listAdapter.notifyDataSetChanged();
			if(slbList.size() > 0){
				xlv.setVisibility(View.VISIBLE);
				rl.setVisibility(View.GONE);
			}else{
				xlv.setVisibility(View.GONE);
				rl.setVisibility(View.VISIBLE);
			}
			
		}else{
			xlv.setVisibility(View.GONE);
			rl.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onHttpFailure(String strMsg) {
		include_no.setVisibility(View.VISIBLE);
		view_scroll.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The position is shifted down by one to skip the list header, so a tap reported as
		// position 1 reads adapter item 0.
		sLB  = (SidebarListBean) listAdapter.getItem(position - 1);
		Intent intent = new Intent(context, MessageListActivity.class);
		intent.putExtra("sLB", sLB);
		startActivity(intent);
		
		// The read mark is sent after the detail screen starts, using the tapped item's id.
		RequestManager.getInstance().sendProviderMessageRead(context, callBackMsageRead , sLB.getId());
		
	}
	
	HttpUtil.OnHttpCallBack callBackMsageRead = new OnHttpCallBack() {
		
		@Override
		public void onHttpStart() {
			
		}
		
		@Override
		public void onHttpSuccess(String json) {
			boolean isSuccess = ParseManager.getInstance().parseProviderMessageReadResult(json, context);
			if(isSuccess){
				// On success only the tapped item's count is cleared, but the stored messageNum is
				// set to 0 outright rather than reduced.
				sLB.setCount(0);
				listAdapter.notifyDataSetChanged();
				int messageNum = 0 ;
				SharedPreferences share = UserCache.getInstance(context).getSharedPreferences();
				Editor edit = share.edit();
				edit.putInt("messageNum", messageNum );
				edit.commit();
			}
		}
		
		@Override
		public void onHttpFailure(String strMsg) {
			
		}
	};

}
