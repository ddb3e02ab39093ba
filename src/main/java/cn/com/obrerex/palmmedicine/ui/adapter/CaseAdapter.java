/*
 * Binds a list of TodayCase tasks to list_mycase rows, reusing each row's views through a
 * ViewHolder stored as the row's tag. Each row shows the task name followed by its con text in
 * full-width brackets, a tag image that is hidden when the status is "0", and an icon chosen by
 * the task type.
 */
package cn.com.obrerex.palmmedicine.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.ui.bean.TodayCase;

import java.util.List;

public class CaseAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Context context;
	List<TodayCase>data;
	public CaseAdapter(Context context, List<TodayCase> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list given to the constructor must not be null, because the count is read from it
		// directly.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A reused row already carries its holder as its tag, so the lookups are done only when a
		// row is first inflated.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_mycase, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.imgTag = (ImageView) convertView.findViewById(R.id.tag);
			holder.ll_b = (RelativeLayout) convertView.findViewById(R.id.ll_b);
			holder.tv_bu = (TextView) convertView.findViewById(R.id.tv_bu);
			holder.start1 = (ImageView) convertView.findViewById(R.id.start1);
			holder.start2 = (ImageView) convertView.findViewById(R.id.start2);
			holder.start3 = (ImageView) convertView.findViewById(R.id.start3);
			holder.start4 = (ImageView) convertView.findViewById(R.id.start4);
			holder.start5 = (ImageView) convertView.findViewById(R.id.start5);
			convertView.setTag(holder);
		}
		TodayCase todayCase = data.get(position);
		// 任务名后附加括号说明
		String con =todayCase.getCon();
		// A null con or the literal text "null" gives no suffix. For example, name "A" with con
		// "B" shows "A（B）".
		if(!"null".equals(con)&&con!=null){
			con ="（"+con+"）";
		}else{
			con ="";
		}
		holder.title.setText(todayCase.getTaskName()+con);
		// These two views are hidden on every bind, whether the row is new or reused.
		holder.ll_b.setVisibility(View.GONE);
		holder.tv_bu.setVisibility(View.GONE);
		if ("0".equals(todayCase.getStatus())) {
			holder.imgTag.setVisibility(View.GONE);
		} else {
			holder.imgTag.setVisibility(View.VISIBLE);
		}
		"有效运动".equals(todayCase.getTaskName());
		// Type "1" shows the sport icon and "3" the record icon; "2", "4" and any other value show
		// the food icon. A null type throws here.
		if (todayCase.getType().equals("2")) {
			holder.icon
					.setBackgroundResource(R.drawable.icon_task_food);

		} else if (todayCase.getType().equals("1")) {
			holder.icon
					.setBackgroundResource(R.drawable.icon_task_sport);
		} else if (todayCase.getType().equals("4")) {
			holder.icon
					.setBackgroundResource(R.drawable.icon_task_food);
		} else if (todayCase.getType().equals("3")) {
			holder.icon
					.setBackgroundResource(R.drawable.icon_task_recode);
		} else {
			holder.icon
			.setBackgroundResource(R.drawable.icon_task_food);

		}
		return convertView;
	}

	/**
	 * Holds the row's views, found once when the row is inflated.
	 */
	private static class ViewHolder
	{
		ImageView icon;
		TextView title;
		ImageView imgTag;
		ImageView start1;
		ImageView start2;
		ImageView start3;
		ImageView start4;
		ImageView start5;
		TextView tv_bu;
		RelativeLayout ll_b;
	}
}
