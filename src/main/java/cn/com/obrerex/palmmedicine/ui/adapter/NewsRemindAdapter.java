/*
 * Binds NewsRemindListBean reminders to rows showing name, content, time, a circular icon from a
 * drawable resource id, an unread badge and a divider line. getView inflates item_home_news_remind
 * only when no recycled view is passed and caches its child views in a ViewHolder tag. It then
 * rebinds every field, so recycled rows do not keep old text, badge or divider state. The
 * constructor holds the caller's list by reference, so edits to it show after
 * notifyDataSetChanged.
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
import cn.com.obrerex.palmmedicine.ui.bean.NewsRemindListBean;

import com.meg7.widget.CircleImageView;

import java.util.ArrayList;

/**
 * @description 消息提醒adapter
 */
public class NewsRemindAdapter extends BaseAdapter {
	private ArrayList<NewsRemindListBean> beans = new ArrayList<NewsRemindListBean>();
	private String count;

	protected Context cxt;

	public NewsRemindAdapter(Context cxt, ArrayList<NewsRemindListBean> beans) {
		super();
		this.cxt = cxt;
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans != null ? beans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			// Each fresh inflation replaces cxt with the parent's context.
			cxt = parent.getContext();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_home_news_remind, parent, false);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tvContent);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.ivIcon = (CircleImageView) convertView
					.findViewById(R.id.ivIcon);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
			holder.ivLineNewsRemind = (ImageView) convertView
					.findViewById(R.id.ivLineNewsRemind);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsRemindListBean bean = beans.get(position);
		// The divider is reset to VISIBLE first because a recycled row may have been the last one
		// before. With 5 items, only position 4 hides its line.
		holder.ivLineNewsRemind.setVisibility(View.VISIBLE);
		if (position == beans.size() - 1) {
			holder.ivLineNewsRemind.setVisibility(View.INVISIBLE);
		}
		holder.tvName.setText(bean.getName());
		holder.tvContent.setText(bean.getContent());
		holder.ivIcon.setImageResource(bean.getIcon());
		holder.tvTime.setText(bean.getTime());
		// The badge is hidden by default and shown for any trimmed count other than "0", so " 3 "
		// displays "3". A null count throws at trim.
		holder.tvCount.setVisibility(View.INVISIBLE);
		count = bean.getCount().trim();
		if (!count.equals("0")) {
			holder.tvCount.setVisibility(View.VISIBLE);
			holder.tvCount.setText(count);
		}
		return convertView;
	}

	/**
	 * @description 视图holder
	 */
	static class ViewHolder {
		TextView tvName;
		TextView tvContent;
		TextView tvTime;
		TextView tvCount;
		CircleImageView ivIcon;
		ImageView ivLineNewsRemind;
	}

}
