/*
 * Shows task steps as a vertical timeline. Each row has the task name coloured by its status, a
 * circle image, a status icon, and connecting lines above and below that are hidden at the ends of
 * the list. The adapter works directly on the list reference it is given, so setData, addData, del
 * and clear change that same list and then refresh the view.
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
import cn.com.obrerex.palmmedicine.ui.bean.FirstPageBean.TaskTraceList;
import cn.com.obrerex.palmmedicine.utils.Convert;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends BaseAdapter {
	private List<TaskTraceList> beans=new ArrayList<TaskTraceList>();
	protected Context cxt;
	public TaskAdapter(Context cxt, List<TaskTraceList> list) {
		this.cxt=cxt;
		// Keeps the caller's list reference rather than a copy, so changes made through this
		// adapter also appear in the caller's list.
		beans=list;
	}

	public void setData(List<TaskTraceList> data){
		this.beans = data;
		notifyDataSetChanged();
	}
	public void addData(List<TaskTraceList> data){
		for (TaskTraceList share : data) {
			// Skips items already present according to contains, which uses equals on
			// TaskTraceList, so adding the same items again does not duplicate rows.
			if(!this.beans.contains(share)){
				this.beans.add(share);
			}
		}
		notifyDataSetChanged();
	}
	public void del(int pos){
		// pos must be a valid index; the rows after it each move up by one.
		this.beans.remove(pos);
		notifyDataSetChanged();
	}
	public void clear(){
		this.beans.clear();
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return beans != null ? beans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			// Replaces the stored context with the list's context, which is later used to pick the
			// text colour.
			cxt=parent.getContext();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_home_task, parent, false);
			holder = new ViewHolder();
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tvContent);
			holder.tvLineTop = (TextView) convertView
					.findViewById(R.id.tvLineTop);
			holder.tvLineBottom = (TextView) convertView
					.findViewById(R.id.tvLineBottom);
			holder.ivCircle=(ImageView) convertView.findViewById(R.id.ivCircle);
			holder.ivState=(ImageView) convertView.findViewById(R.id.ivState);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both lines are made visible first because a reused row may still be hidden from its
		// previous position. The first row then hides the top line and the last row hides the
		// bottom line, so a single row hides both.
		TaskTraceList bean=beans.get(position);
		//顶部线
		holder.tvLineTop.setVisibility(View.VISIBLE);
		//底部线
		holder.tvLineBottom.setVisibility(View.VISIBLE);
		if(position ==0){
			holder.tvLineTop.setVisibility(View.INVISIBLE);
		}
		if(position ==beans.size()-1){
			holder.tvLineBottom.setVisibility(View.INVISIBLE);
		}
	//任务节点的内容
		holder.tvContent.setText(bean.getName());
		// The colour comes from the status. Below, the circle image cycles with position modulo 4,
		// so rows 0 and 4 share an image.
		holder.tvContent.setTextColor(Convert.getStateTxtColor(cxt, bean.getStatus()));
		//任务节点的样式
		holder.ivCircle.setBackgroundResource(Convert.getCircelBackground(position%4));
		//任务节点的状态
		holder.ivState.setBackgroundResource(Convert.getState(bean.getStatus(),2));
		return convertView;
	}

	static class ViewHolder{
		TextView tvContent;
		TextView tvLineTop;
		TextView tvLineBottom;
		ImageView ivCircle;
		ImageView ivState;
	}
	
}
