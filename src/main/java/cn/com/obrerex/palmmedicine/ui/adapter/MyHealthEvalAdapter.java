/*
 * Supplies a ListView with ten rows of list_item_my_health_eval_view. getView inflates a fresh row
 * on each call and stores its image and two text views in a ViewHold tag. It binds no data to
 * them, so each row shows the layout as inflated.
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

public class MyHealthEvalAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	public MyHealthEvalAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count is fixed at ten, independent of any data; getItem gives null and getItemId
		// gives 0 for every position.
		return 10;
	}

	@Override
	public Object getItem(int position) {
		return  null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHold viewHold = null;
		// 每次都重新创建视图,不复用
		if (true) {
			viewHold = new ViewHold();
			view = inflater.inflate(R.layout.list_item_my_health_eval_view, null);
			viewHold.ivMessageImage = (ImageView) view.findViewById(R.id.ivMessageImage);
			viewHold.tvGongzhongHao = (TextView) view.findViewById(R.id.tvGongzhongHao);
			viewHold.tvMessageDesc = (TextView) view.findViewById(R.id.tvMessageDesc);
			view.setTag(viewHold);
		} else {

			viewHold = (ViewHold) view.getTag();
		}
		
		return view;
	}

	class ViewHold {
		ImageView ivMessageImage;
		TextView tvGongzhongHao;
		TextView tvMessageDesc;
	}

}
