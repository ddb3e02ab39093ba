/*
 * Builds the home page task list, choosing a layout for each row from the task type code. Code
 * "001" gets a row with a rating bar and a step count filled from cached step data; every other
 * code gets a title row with an icon and a done tag. setList only stores the list, so the caller
 * must call notifyDataSetChanged for the view to refresh.
 */
package cn.com.obrerex.palmmedicine.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.manager.CacheManager;
import cn.com.obrerex.palmmedicine.ui.bean.HomeBean;
import cn.com.obrerex.palmmedicine.ui.yhx.step.Step;

import java.util.List;

public class TaskListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<HomeBean.Result.TaskTraceList> taskTraceList;

	private Context context;

	public TaskListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<HomeBean.Result.TaskTraceList> taskTraceList){
		this.taskTraceList = taskTraceList;
	}

	@Override
	public int getCount() {
		return taskTraceList != null ? taskTraceList.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the task at that position.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		HomeBean.Result.TaskTraceList task = taskTraceList.get(position);
		String typeCode = task.getTaskTypeCode();
		// The passed-in view is not reused; every call inflates a fresh row, so no view state
		// carries over from another position.
		ViewHolder holder = new ViewHolder();
		if(typeCode.equals("001")){
			view = inflater.inflate(R.layout.item_home_sport,null);
			holder.icon = (ImageView)view.findViewById(R.id.ivIcon);
			holder.ratingBar = (RatingBar)view.findViewById(R.id.id_rating_bar);
			holder.txtStep = (TextView)view.findViewById(R.id.id_txt_step);
		}else{
			view = inflater.inflate(R.layout.item_home,null);
			holder.icon = (ImageView)view.findViewById(R.id.ivIcon);
			holder.title = (TextView)view.findViewById(R.id.title);
			holder.imgTag = (ImageView)view.findViewById(R.id.tag);

		}
		// Default icon, kept for any code that has no image of its own below.
		holder.icon.setBackgroundResource(R.drawable.home_icon);
		if(typeCode.equals("001")){
			holder.icon.setBackgroundResource(R.drawable.icon_task_sport);
			// The star count is the task's aim. The rating is the cached Step's heat_use divided
			// by its weight; with no cached Step, the rating and step text stay as the layout sets
			// them.
			holder.ratingBar.setNumStars(task.getAim());
			Step step = (Step)CacheManager.getInstance().readCacheData(CacheManager.name_step);
			if(step!=null){
				float star = step.heat_use/step.weight;
				holder.ratingBar.setRating(star);
				holder.txtStep.setText(step.step+"");
			}

		}else{
			// The tag shows only when the status is exactly "DONE".
			holder.imgTag.setVisibility(View.GONE);
			if("DONE".equals(task.getStatus())){
				holder.imgTag.setVisibility(View.VISIBLE);
			}
			// Codes "003" to "007" share the food icon, and "008" uses the sport icon.
			if(typeCode.equals("002")){
				holder.icon.setBackgroundResource(R.drawable.icon_task_recode);
			}else if(typeCode.equals("003")){
				holder.icon.setBackgroundResource(R.drawable.icon_task_food);
			}else if(typeCode.equals("004")){
				holder.icon.setBackgroundResource(R.drawable.icon_task_food);
			}else if(typeCode.equals("005")){
				holder.icon.setBackgroundResource(R.drawable.icon_task_food);
			}else if(typeCode.equals("006")){
				holder.icon.setBackgroundResource(R.drawable.icon_task_food);
			}else if(typeCode.equals("007")){
				holder.icon.setBackgroundResource(R.drawable.icon_task_food);
			}else if(typeCode.equals("008")){
				holder.icon.setBackgroundResource(R.drawable.icon_task_sport);
			}
			holder.title.setText(task.getName());
		}
		return view;
	}

	static class ViewHolder {
		RatingBar ratingBar;
		ImageView icon;
		TextView txtStep;
		TextView title;
		ImageView imgTag;
	}
}
