/*
 * Renders FindData articles as item_find_tieshi rows showing the title, the creation time
 * formatted by PublicUtil.SimpleDates, the summary and a cover image. BitmapLoader loads the cover
 * from the item's URL, with default_message_list passed for both fallback images. The list comes
 * through setList, and the count stays 0 until one is set.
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
import cn.com.obrerex.palmmedicine.ui.bean.FindData;
import cn.com.obrerex.palmmedicine.utils.PublicUtil;
import cn.com.obrerex.palmmedicine.utils.tool.BitmapLoader;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FindAdapter extends BaseAdapter {

	/**
	 * Only stores the reference; the caller must call notifyDataSetChanged for the list to
	 * refresh.
	 */
	public void setList(List<FindData> FindDatalist) {
		mFindDatalist = FindDatalist;
	}

	private FinalBitmap fb;
	private float[] v = { 0.5f, 0.8f, 0.5f, 0.8f };
	private Context mContext;

	private LayoutInflater mInflater;
	private List<FindData> mFindDatalist = null;

	public FindAdapter(Context context) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as 0, so getView is not asked for rows before setList.
		return mFindDatalist == null ? 0 : mFindDatalist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the FindData at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindData mFindData = mFindDatalist.get(position);
		// A fresh row is inflated on every call, so no view state carries over between items.
		View view  = mInflater.inflate(R.layout.item_find_tieshi, null);
		TextView name = (TextView) view
				.findViewById(R.id.item_find_tieshi_name);
		TextView time = (TextView) view
				.findViewById(R.id.item_find_tieshi_time);
		TextView content = (TextView) view
				.findViewById(R.id.item_find_tieshi_title2);
		name.setText(mFindData.getTitle());
		String createTime = mFindData.getCreateTime();
		// Concatenating with "" turns whatever SimpleDates returns into text, so a null result
		// shows as "null".
		time.setText(PublicUtil.SimpleDates(createTime)
				+ "");
		content.setText(mFindData.getSummary());
		
		ImageView imgCover = (ImageView) view.findViewById(R.id.id_tip_cover);
		String url = mFindData.getCoverIcon();
		BitmapLoader.getInstance(this.mContext).loadImg(imgCover, url,
				R.drawable.default_message_list,
				R.drawable.default_message_list);

		return view;
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			FindAdapter.this.setList(mFindDatalist);
			FindAdapter.this.notifyDataSetChanged();
		}
	};

	private class ViewHolder {
		ImageView iv;
	}
}
