/*
 * Shows recommended schemes as rows with name, matched degree, source, period in days and suitable
 * people. setData swaps in a new list and refreshes, while the constructor holds the passed list
 * by reference. getView inflates item_scheme_list only when convertView is missing and caches its
 * views in a ViewHolder tag. It then styles the top band through setFirstControl: the first row
 * gets white text on the orange background, and every other row gets black text on the gray one.
 */
package cn.com.obrerex.palmmedicine.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.ui.bean.RecommendSchemeMoreBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 推荐方案listView的adpater
 */
public class SolutionListAdapter extends BaseAdapter {

	private List<RecommendSchemeMoreBean> beans = new ArrayList<RecommendSchemeMoreBean>();
	private String count;
	protected Context cxt;


	/**
	 * Unlike the constructor, this triggers notifyDataSetChanged so the ListView redraws at once;
	 * null data shows zero rows.
	 */
	public void setData(List<RecommendSchemeMoreBean> data){
		this.beans = data;
		notifyDataSetChanged();
	}

	public SolutionListAdapter(Context cxt, ArrayList<RecommendSchemeMoreBean> beans) {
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
			// Each fresh inflation replaces cxt with the parent's context, which the colour and
			// string lookups below use.
			cxt = parent.getContext();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_scheme_list, parent, false);
			holder = new ViewHolder();
			holder.rlytTop = (RelativeLayout) convertView.findViewById(R.id.rlytTop);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvMatchedDegree = (TextView) convertView
					.findViewById(R.id.tvMatchedDegree);
			holder.tvMatchedDegreeValue = (TextView) convertView
					.findViewById(R.id.tvMatchedDegreeValue);
			holder.tvSchemeSource = (TextView) convertView
					.findViewById(R.id.tvSchemeSource);
			holder.tvSchemePeriod = (TextView) convertView
					.findViewById(R.id.tvSchemePeriod);
			holder.tvSuitablePeople = (TextView) convertView.findViewById(R.id.tvSuitablePeople);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RecommendSchemeMoreBean bean = (RecommendSchemeMoreBean) beans
				.get(position);
		// Both branches restyle on every call because a recycled view may carry the other style; a
		// row reused from position 0 at position 3 turns back to black on gray.
		if (position == 0) {
			setFirstControl(cxt.getResources().getColor(
					R.color.white), R.drawable.bg_rect_corners_orange_right_left_recommend_scheme, holder.rlytTop, holder.tvName, holder.tvMatchedDegree, holder.tvSchemeSource, holder.tvMatchedDegreeValue);
		} else {
			setFirstControl(cxt.getResources().getColor(
					R.color.black), R.drawable.bg_rect_corners_gray_right_left_recommend_scheme, holder.rlytTop, holder.tvName, holder.tvMatchedDegree, holder.tvSchemeSource, holder.tvMatchedDegreeValue);
		}
		holder.tvName.setText(bean.getName());
		holder.tvMatchedDegreeValue.setText(bean.getMatchedDegree());
		// The source text is the source string resource followed directly by the bean's value,
		// with no separator added.
		holder.tvSchemeSource.setText(cxt.getResources().getString(
				R.string.source)
				+ bean.getSchemeSource());
		// The period text is a full-width colon, the period value and the day string resource; for
		// example, a period of 7 gives "：7" followed by that suffix.
		holder.tvSchemePeriod.setText("："+bean.getSchemePeriod()
				+ cxt.getResources().getString(R.string.day));
		holder.tvSuitablePeople.setText(bean.getSuitablePeople());
		return convertView;
	}

	/**
	 *@param textviewColor  要设置的文字颜色值
	 *@param imageColor   顶部布局的背景资源
	 */
	private void setFirstControl(int textviewColor, int imageColor, RelativeLayout relativeLayout, TextView tvName, TextView tvMatchedDegree, TextView tvSchoolSise, TextView tvMatchedDegreeValue) {
		// tvSchemePeriod and tvSuitablePeople are not passed in, so they keep their layout colours
		// on every row.
		relativeLayout.setBackgroundResource(imageColor);
		tvName.setTextColor(textviewColor);
		tvMatchedDegreeValue.setTextColor(textviewColor);
		tvMatchedDegree.setTextColor(textviewColor);
		tvSchoolSise.setTextColor(textviewColor);
	}

	/**
	 * @description 视图holder
	 */
	static class ViewHolder {
		RelativeLayout rlytTop;
		TextView tvName;
		TextView tvMatchedDegree;
		TextView tvMatchedDegreeValue;
		TextView tvSchemeSource;
		TextView tvSchemePeriod;
		TextView tvSuitablePeople;
	}
}
