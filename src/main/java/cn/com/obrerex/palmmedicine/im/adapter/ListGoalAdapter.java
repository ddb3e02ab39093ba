/*
 * Shows OrderItem rows, each with a title, an icon resource and a description whose characters
 * from index 5 are tinted orange and enlarged. A fresh row is inflated for every position, and
 * convertView is never reused.
 */
package cn.com.obrerex.palmmedicine.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;

import java.util.List;

public class ListGoalAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<OrderItem> list = null;
	private int color;
	
	public ListGoalAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		color = Color.parseColor("#FD7F5B");
	}
	
	/**
	 * Only swaps the reference; the list redraws after notifyDataSetChanged.
	 */
	public void setList(List<OrderItem> list) {
		this.list = list;
	}
	
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the OrderItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_order, null);
		
		TextView txtTitle = (TextView) view.findViewById(R.id.title);
		ImageView img = (ImageView) view.findViewById(R.id.icon);
		TextView txtDesc = (TextView) view.findViewById(R.id.desc);
		
		OrderItem item = list.get(position);
		
		txtTitle.setText(item.title);
		img.setImageResource(item.res_id);
		
		String desc = item.desc;
		
		SpannableString sp = new SpannableString(desc);
		// Styles characters [5, 8), or up to the character before '%' when one is present. With
		// '%' at index 9 the span is [5, 8); at index 7 it is [5, 6). setSpan throws
		// IndexOutOfBoundsException when the end passes the text length or falls below 5. A
		// description therefore needs a '%' no earlier than index 6, or at least 8 characters
		// without one.
		int index_start = 5;
		int index_end = 8;
		if(desc.contains("%")){
			index_end = desc.indexOf("%") - 1;
		}
		sp.setSpan(new ForegroundColorSpan(color), index_start, index_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new RelativeSizeSpan(1.6f), index_start, index_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtDesc.setText(sp);
		
		return view;
	}
	
	

	
	public static class OrderItem {
		
		public String title;
		public String desc;
		public int res_id;
		
		public OrderItem(String title, String desc, int res_id) {
			this.title = title;
			this.desc = desc;
			this.res_id = res_id;
		}
	};

}
