/*
 * Shows the messages of one category, named by the SidebarListBean passed as the "sLB" extra; its
 * id becomes Pid and its name the title. Pages are fetched with sendMessageList using pageIndex
 * and a pageSize of 4. Each pull-to-refresh moves to the next page, and every non-empty result is
 * appended to the shared list and re-sorted by id. The first non-empty load uses always-scroll
 * transcript mode and later loads use normal mode.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.user;

import android.os.Bundle;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.im.adapter.MessageListAdapter;
import cn.com.obrerex.palmmedicine.im.bean.Message;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.ui.bean.SidebarListBean;
import cn.com.obrerex.palmmedicine.utils.HttpUtil.OnHttpCallBack;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.widgets.view.CommonTitle;
import cn.com.obrerex.palmmedicine.widgets.view.xlist.XListView;
import cn.com.obrerex.palmmedicine.widgets.view.xlist.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 类描述:消息列表内容
 */
public class MessageListActivity extends MyBaseActivity implements OnHttpCallBack, IXListViewListener {
	String Pid;
	private MessageListActivity context;
	private XListView xListView;
	private CommonTitle title_common;
	private List<Message> list;
	private MessageListAdapter listAdapter;
	SidebarListBean slb;
	
	/**
	 * pageIndex starts at 1 and only ever grows; for example, after two pulls it is 3, and each
	 * request asks for 4 items.
	 */
	int pageIndex = 1;
	int pageSize = 4;
	/**
	 * Spelled as it stands; it stays true until the first non-empty result arrives.
	 */
	boolean isFrist = true ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mess_list);
		
		initApp();
		initView();
		
		getMessageList();
	}

	private void getMessageList() {
		
		RequestManager.getInstance().sendMessageList(context, this, Pid, pageIndex+"", pageSize+"");
	}
	
	
	private void initApp() {
		context = this;
		// Without this extra, slb and Pid stay null, and initView calls slb.getIcon(), so the
		// activity expects the extra.
		if (getIntent().hasExtra("sLB")) {
			slb = (SidebarListBean) getIntent().getSerializableExtra("sLB");
			Pid = slb.getId();
			
			title_common = (CommonTitle) findViewById(R.id.title_common);
			title_common.setTitle(slb.getName());
		}
	}
	
	private void initView() {
		xListView = (XListView) findViewById(R.id.xlv);

		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);

		xListView.setXListViewListener(this);
		xListView.setHideFooterView();
		list = new ArrayList<Message>();

		listAdapter = new MessageListAdapter(this);
		listAdapter.setImgIcons(slb.getIcon());
		listAdapter.setList(list);
		xListView.setAdapter(listAdapter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public interface MessageRefresh {
		void refreshData(int index);
	}

	@Override
	public void onHttpStart() {
		
	}

	@Override
	public void onHttpSuccess(String json) {
		
		List<Message> result = ParseManager.getInstance().parseMessageListResult(json, context);
		if(result == null || result.size() == 0 ){
			ToastUtil.showToastShort(context, "暂无消息");
		}else{
			// New results are appended and the whole list is sorted by getId in ascending order,
			// so items end up in id order whatever page or order they arrived in.
			list.addAll(result);
			
			//按升序排列的
			Collections.sort(list,new Comparator<Message>() {

				@Override
				public int compare(Message arg0, Message arg1) {
					return arg0.getId().compareTo(arg1.getId());
				}
			});
			
			listAdapter.setList(list);
			listAdapter.notifyDataSetChanged();
			// The first load scrolls to the end of the list; later merges switch to normal mode so
			// the view is not pulled along each time.
			if( isFrist ){
				xListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				isFrist = false ;
			}else{
				xListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_NORMAL);
			}
		}
		
	}

	@Override
	public void onHttpFailure(String strMsg) {
		ToastUtil.showToastShort(MessageListActivity.this, "请求失败，请检查网络连接");
	}

	@Override
	public void onRefresh() {
		
		// The index is raised before the request, so a failed fetch still leaves it advanced and
		// the next pull skips to the following page.
		pageIndex = pageIndex + 1;
		
		getMessageList();
		
		// The refresh indicator is stopped at once rather than when the response arrives.
		xListView.stopRefresh();
		
	}

	@Override
	public void onLoadMore() {
		
	}


}
