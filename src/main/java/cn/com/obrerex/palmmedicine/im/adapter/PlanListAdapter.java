/*
 * Shows a list of Plan rows in an Android list view. setList reorders the plans so the one whose
 * id matches the "getSolutionId" value stored in UserCache's shared preferences moves to the
 * front. getView then fills a recycled row from that list and shows a tag image on the matching
 * plan. Both the ordering and the tag read the same preference key, so the highlighted row is the
 * one moved to the top.
 */
package cn.com.obrerex.palmmedicine.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.im.bean.Plan;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.utils.tool.BitmapLoader;

import java.util.List;

public class PlanListAdapter extends BaseAdapter {

	private Context context;
	private List<Plan> list;
	private LayoutInflater inflater;

	public PlanListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Reorders the given list in place through TagOrderList and keeps that same list instance, so
	 * the caller's list changes order too.
	 */
	public void setList(List<Plan> list) {
		this.list = TagOrderList(list);
	}

	@Override
	public int getCount() {
		// Reports zero rows until setList has been called, so the list view asks getView for
		// nothing before then.
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no view to reuse; the ViewHolder stored as its
		// tag saves the findViewById lookups when the row is recycled.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.adapter_list_plan, null);
			holder = new ViewHolder();

			holder.imgLogo = (ImageView) convertView.findViewById(R.id.id_img_logo);
			holder.txtPlanName = (TextView) convertView.findViewById(R.id.id_txt_plan_name);
			holder.txtPlanSrc = (TextView) convertView.findViewById(R.id.id_txt_plan_company_name);
			holder.txtPlanPeriod = (TextView) convertView.findViewById(R.id.id_txt_plan_period);
			holder.txtUserCount = (TextView) convertView.findViewById(R.id.id_txt_plan_user_count);
			holder.txtScore = (TextView) convertView.findViewById(R.id.id_txt_plan_score);
			holder.txtLable = (TextView) convertView.findViewById(R.id.id_txt_plan_lable);
			holder.imgTag = (ImageView) convertView.findViewById(R.id.id_img_use_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Plan bean = list.get(position);
		BitmapLoader.getInstance(context).loadImg(holder.imgLogo, bean.pictUrl, R.drawable.default_message_list,
				R.drawable.default_message_list);
		holder.txtPlanName.setText(bean.name);
		holder.txtPlanSrc.setText(bean.supplier == null ? "" : bean.supplier.name);

		// The "#" placeholder is replaced by the plan's period, so a Period of "30" is shown as
		// "周期：30天"; the user count below works the same way.
		String period = "周期：#天";
		period = period.replace("#", bean.Period);
		holder.txtPlanPeriod.setText(period);

		String count = "人数：#人";
		count = count.replace("#", bean.patientNum);
		holder.txtUserCount.setText(count);

		holder.txtScore.setText(bean.score);

		// The label is hidden before each bind because a recycled row may still show the previous
		// plan's labels; INVISIBLE keeps the space it takes in the layout.
		holder.txtLable.setVisibility(View.INVISIBLE);
		if (bean.lables != null) {
			String lable = "";
			for (int i = 0; i < bean.lables.length; i++) {
				lable += bean.lables[i].name + "　";
			}
			if (!TextUtils.isEmpty(lable)) {// 标签非空才显示，否则不显示
				holder.txtLable.setVisibility(View.VISIBLE);
				holder.txtLable.setText(lable);
			}
		}

		// 标签处理，是否是已领取方案
		String getSolutionId = UserCache.getInstance(context).getSharedPreferences().getString("getSolutionId", "");
		// Reads the preference on every bind, so a change to the stored id shows up the next time
		// rows are drawn.
		if (getSolutionId.equals(bean.id)) {
			holder.imgTag.setVisibility(View.VISIBLE);
		} else {
			holder.imgTag.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHolder {
		public ImageView imgLogo;
		public TextView txtPlanName;
		public TextView txtPlanSrc;
		public TextView txtPlanPeriod;
		public TextView txtUserCount;
		private TextView txtScore;
		private TextView txtLable;
		private ImageView imgTag;
	}

	/**
	 * @category 将标签方案排在最前面
	 * @param 方案队列
	 * */
	private List<Plan> TagOrderList(List<Plan> plans) {

		String getSolutionId = UserCache.getInstance(context).getSharedPreferences().getString("getSolutionId", "");
		List<Plan> Plist = plans;

		for (int i = 0; i < Plist.size(); i++) {
			Plan P = Plist.get(i);
			// Swaps the match with the first element; for [A, B, C] where C matches, the list
			// becomes [C, B, A].
			if (getSolutionId.equals(P.id)) {
				int index = Plist.indexOf(P);
				Plan temp = Plist.get(0);
				Plist.set(0, P);
				Plist.set(index, temp);
			}
		}

		return Plist;
	}

}
