/*
 * Binds a list of SidebarListBean rows to a ListView. addNewList replaces the adapter's own
 * ArrayList contents with the caller's items. getView inflates list_item_message_centre for each
 * position and hands the row to processData, which fills in an icon through BitmapLoader, the
 * name, and an unread badge. addNewList does not call notifyDataSetChanged, so the caller triggers
 * the refresh after it.
 */
package cn.com.obrerex.palmmedicine.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.ui.bean.SidebarListBean;
import cn.com.obrerex.palmmedicine.utils.tool.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

public class MessageCentreAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<SidebarListBean> beans = new ArrayList<SidebarListBean>();

	public MessageCentreAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Clears before adding, so each call replaces the rows rather than appending; an empty slbList
	 * leaves zero rows, and a null one throws from addAll.
	 */
	public void addNewList(List<SidebarListBean> slbList) {
		beans.clear();
		beans.addAll(slbList);
	}

	@Override
	public int getCount() {
		return beans == null ? 0 : beans.size(); 
	}

	@Override
	public Object getItem(int position) {
		return  beans == null ? null : beans.get(position); 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHold viewHold = null;
		// 每次都重新创建视图,不复用
		if (true) {
			viewHold = new ViewHold();
			view = inflater.inflate(R.layout.list_item_message_centre, null);
			viewHold.ivMessageImage = (ImageView) view.findViewById(R.id.ivMessageImage);
			viewHold.tvMessageNum = (TextView) view.findViewById(R.id.tvMessageNum);
			viewHold.tvGongzhongHao = (TextView) view.findViewById(R.id.tvGongzhongHao);
			view.setTag(viewHold);
		} else {
			viewHold = (ViewHold) view.getTag();
		}
		
		processData(viewHold, position);
		return view;
	}

	/**
	 * 对数据进行处理
	 * @param viewHold
	 * @param position
	 */
	private void processData(ViewHold viewHold, int position) {
		// The position must lie within beans. getCount keeps it in range, since beans is never
		// null here.
		SidebarListBean slb = beans.get(position);
		
		BitmapLoader.getInstance(context).loadImg(viewHold.ivMessageImage, slb.getIcon(), R.drawable.default_message_list, R.drawable.default_message_list);
		viewHold.tvGongzhongHao.setText(slb.getName());
		
		int count = slb.getCount();
		// The badge shows only for positive counts: a count of 3 shows "3", while 0 or a negative
		// count uses GONE, so the badge takes no space in the row.
		if(count > 0) {
			viewHold.tvMessageNum.setVisibility(View.VISIBLE);
			viewHold.tvMessageNum.setText(count+"");
		}else {
			viewHold.tvMessageNum.setVisibility(View.GONE);
		}
	}

	class ViewHold {
		ImageView ivMessageImage;
		TextView tvMessageNum;
		TextView tvGongzhongHao;
	}

}
