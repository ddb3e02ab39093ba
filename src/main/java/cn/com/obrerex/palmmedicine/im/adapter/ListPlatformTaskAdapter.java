/*
 * Binds PlatformTask entries to rows that show the task title, an award line with its label tinted
 * amber, a count of recorded days and a horizontal progress bar. Rows are recycled through a
 * ViewHolder kept as the view's tag, and every bind resets all four views, so no old values leak
 * between positions.
 */
package cn.com.obrerex.palmmedicine.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.im.bean.PlatformTask;
import cn.com.obrerex.palmmedicine.utils.tool.DataUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;
import cn.com.obrerex.palmmedicine.widgets.view.MyProgressBarHor;

import java.util.List;

public class ListPlatformTaskAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<PlatformTask> list;
	private int color;
	
	public ListPlatformTaskAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		color = Color.parseColor("#FFAC00");
	}
	
	public void setList(List<PlatformTask> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the PlatformTask.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_platform_task, null);
			viewHolder.txtName = (TextView) convertView.findViewById(R.id.id_txt_plattask_name);
			viewHolder.txtDesc = (TextView) convertView.findViewById(R.id.id_txt_plattask_desc);
			viewHolder.txtCurrent = (TextView) convertView.findViewById(R.id.id_txt_plattask_current);
			viewHolder.progress = (MyProgressBarHor) convertView.findViewById(R.id.id_progress_plattask);
		
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PlatformTask task = list.get(position);
		viewHolder.txtName.setText(task.title);
		
		// Util.isEmpty decides whether the award text is appended. The span [0, 2) tints only the
		// two label characters, leaving the colon and the award plain.
		String desc = "奖励：" + (Util.isEmpty(task.award) ? "" : task.award);
		SpannableString spannableString = new SpannableString(desc);
		spannableString.setSpan(new ForegroundColorSpan(color), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.txtDesc.setText(spannableString);
		
		int currentDay = task.currentDay;
		String temp = "已记录：" + currentDay + "天";
		viewHolder.txtCurrent.setText(temp);
		
		// Progress stays 0 when maxDay is zero or negative, so getFloat_2 is only called with a
		// positive max.
		int max = task.maxDay;
		float progress = 0f;
		if(max > 0){
			progress = DataUtil.getFloat_2(currentDay, max); 
		}
		viewHolder.progress.setProgress_(progress);
		// Queues a redraw of the custom bar after its value changes.
		viewHolder.progress.postInvalidate();
		
		
		return convertView;
	}
	

	/**
	 * Caches the row's four child views, so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		TextView txtName;
		TextView txtDesc;
		TextView txtCurrent;
		MyProgressBarHor progress;
		
	}

	

	

}
