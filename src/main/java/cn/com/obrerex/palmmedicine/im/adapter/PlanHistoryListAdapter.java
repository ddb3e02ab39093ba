/*
 * Lists health plans ordered by status. Each row shows a picture, name, provider, cycle length in
 * days and a coloured status label, plus a comment button for finished or terminated plans.
 * setList reorders the given list in place and keeps it as the adapter's data, so the caller and
 * the adapter share one list object. Tapping the comment button opens PlanCommentActivity for that
 * plan.
 */
package cn.com.obrerex.palmmedicine.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.config.Constant;
import cn.com.obrerex.palmmedicine.ui.bean.MyHealthResult;
import cn.com.obrerex.palmmedicine.ui.yhx.plan.PlanCommentActivity;
import cn.com.obrerex.palmmedicine.utils.tool.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

public class PlanHistoryListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<MyHealthResult> list;
	String id;
	String solutionId;
	private OnItemCommentClickListener onItemCommentClickListener;
	
	
	public interface OnItemCommentClickListener{
		void onItemCommentClick(String id,int position);
	}
	
	
	public void setOnItemCommentClickListener(OnItemCommentClickListener onItemCommentClickListener) {
		this.onItemCommentClickListener = onItemCommentClickListener;
	}

	public PlanHistoryListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		
	}
	
	/**
	 * A null or empty list is ignored and the previous data stays. The view redraws after
	 * notifyDataSetChanged.
	 */
	public void setList(List<MyHealthResult> list) {
		sort(list);
	}
	
	/**
	 * Buckets items by status and refills the same list in the order 0 (in progress), 3 (unused),
	 * 2 (finished), 4 (commented), 1 (terminated), keeping input order within each bucket. Items
	 * with any other status are removed from the list. Example: statuses [1, 0, 4, 0] become [0,
	 * 0, 4, 1].
	 */
	private void sort(List<MyHealthResult> list){
		if(list==null || list.size()<=0){
			return;
		}
		
		// The caller's list is adopted here and cleared below, so the buckets must be filled
		// before the clear or every item would be lost.
		this.list = list;
		
		ArrayList<MyHealthResult> list_doing = new ArrayList<MyHealthResult>();   //进行中
		ArrayList<MyHealthResult> list_undo = new ArrayList<MyHealthResult>();    //未使用
		ArrayList<MyHealthResult> list_used = new ArrayList<MyHealthResult>();    //已结束
		ArrayList<MyHealthResult> list_commented = new ArrayList<MyHealthResult>();    //已评价
		ArrayList<MyHealthResult> list_ended = new ArrayList<MyHealthResult>();    //已终止
		
		for(MyHealthResult myHealthResult:list){
			String status = myHealthResult.getStatus();
			if("0".equals(status)){
				list_doing.add(myHealthResult);
			}
			if("3".equals(status)){
				list_undo.add(myHealthResult);
			}
			if("2".equals(status)){
				list_used.add(myHealthResult);
			}
			if("1".equals(status)){
				list_ended.add(myHealthResult);
			}
			if("4".equals(status)){
				list_commented.add(myHealthResult);
			}
		}
		
		if(this.list==null){
			this.list = new ArrayList<MyHealthResult>();
		}
		
		this.list.clear();
		this.list.addAll(list_doing);
		this.list.addAll(list_undo);
		this.list.addAll(list_used);
		this.list.addAll(list_commented);
		this.list.addAll(list_ended);
	}
	

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public MyHealthResult getItem(int position) {
		MyHealthResult myHealthResult = null;
		// Out-of-range positions return null instead of throwing.
		if(position>=0&&position <= list.size()-1){
			myHealthResult = list.get(position);
		}
		
		return myHealthResult;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.adapter_list_plan_self, null);
			viewHolder.txtPlanStatus = (TextView) view.findViewById(R.id.id_txt_plan_status);
			viewHolder.txtPlanName = (TextView) view.findViewById(R.id.id_txt_plan_name);
			viewHolder.txtPlanSupplier = (TextView) view.findViewById(R.id.id_txt_plan_supplier);
			viewHolder.txtPlanPeriod = (TextView) view.findViewById(R.id.id_txt_plan_period);
			viewHolder.txtComment = (TextView) view.findViewById(R.id.id_txt_comment);
			viewHolder.img_plan = (ImageView) view.findViewById(R.id.img_plan);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}

		MyHealthResult myHealthResult = list.get(position);
		// Hidden by default so a recycled row never keeps a visible comment button; only statuses
		// 1 and 2 show it below.
		viewHolder.txtComment.setVisibility(View.GONE);
		// A new listener per bind captures this row's position.
		viewHolder.txtComment.setOnClickListener(new CommentClick(position));
		
		BitmapLoader.getInstance(context).loadImg(viewHolder.img_plan, myHealthResult.getPictUrl(), R.drawable.default_message_list, R.drawable.default_message_list);
		
		viewHolder.txtPlanName.setText(myHealthResult.getName());
		String s = myHealthResult.getSolutionProviderName()==null?"":myHealthResult.getSolutionProviderName();
		viewHolder.txtPlanSupplier.setText(s);
		
		// An unknown status leaves the label empty and the colour 0, which is fully transparent.
		String status_txt = "";
		int status_color = 0;
		String status = myHealthResult.getStatus();
		viewHolder.txtPlanPeriod.setText("周期："+myHealthResult.getCycleLength()+"天");
		
		if("0".equals(status)){
			status_txt = "进行中";
			status_color = Constant.color_plan_state_doing;
			viewHolder.txtComment.setVisibility(View.GONE);
		}
		if("1".equals(status)){
			status_txt = "已终止";
			status_color = Constant.color_plan_state_stoping;
			viewHolder.txtComment.setVisibility(View.VISIBLE);
		}
		if("3".equals(status)){
			status_txt = "未使用";
			status_color = Constant.color_plan_state_un_useing;
			viewHolder.txtComment.setVisibility(View.GONE);
		}
		if("2".equals(status)){
			status_txt = "已结束";
			status_color = Constant.color_plan_state_ended;
			viewHolder.txtComment.setVisibility(View.VISIBLE);
		}
		
		if("4".equals(status)){
			status_txt = "已评价";
			status_color = Constant.color_plan_state_commented;
			viewHolder.txtComment.setVisibility(View.GONE);
		}
		
		viewHolder.txtPlanStatus.setText(status_txt);
		viewHolder.txtPlanStatus.setTextColor(status_color);
		
		return view;
	}

	private class ViewHolder {
		public TextView txtPlanName;
		public TextView txtPlanSupplier;
		public TextView txtPlanPeriod;
		public TextView txtPlanStatus;
		public TextView txtComment;
		public ImageView img_plan;

	}
	
	class CommentClick implements View.OnClickListener{

		int position;
		
		public CommentClick(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View view) {
			
			// Looks the plan up at click time, so it uses whatever list the adapter holds then.
			// The plan id goes out as "id" and the solution id as "patientSolutionId".
			String id = list.get(position).getId();
			String solutionId = list.get(position).getSolutionId();
			Intent intent = new Intent(context,PlanCommentActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("patientSolutionId",solutionId);
			context.startActivity(intent);
		}
		
	}
	
}
