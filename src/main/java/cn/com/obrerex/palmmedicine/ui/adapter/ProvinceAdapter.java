/*
 * Lists ProvinceList entries by name in a ListView. It inflates item_province only when no
 * recycled view is given and caches its two text views in a ViewHold tag. setList swaps in the
 * caller's list by reference, and getCount and getItem treat a null list as empty.
 */
package cn.com.obrerex.palmmedicine.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.im.bean.ProvinceList;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ProvinceList> list=new ArrayList<ProvinceList>();
	private String placeId;

	public ProvinceAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller refreshes the view after swapping the
	 * list.
	 */
	public void setList(List<ProvinceList> list){
		this.list = list;
		
	}	
	
	private void sort(){
		boolean isContained = false;
		ProvinceList temp = null;
		if(list != null){
			for(ProvinceList province : list){
			}
		}
		if(isContained){
			list.remove(temp);
			list.add(0, temp);
		}
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a position in it.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHold tag = null;
		if(view == null){
			tag = new ViewHold();
			view = inflater.inflate(R.layout.item_province, null);
			tag.provinceName = (TextView) view.findViewById(R.id.tvProvinceName);
			tag.tvCurrentPlace= (TextView) view.findViewById(R.id.tvCurrentPlace);
			view.setTag(tag);
		}else{
			tag = (ViewHold) view.getTag();
		}
		// A null entry leaves whatever name the recycled row showed before, because the text is
		// set only when p is non-null.
		ProvinceList p  = list.get(position);
		if(p != null){
			tag.provinceName.setText(list.get(position).getName());
	
		}
		return view;
	}
	
	public void setCureentProvinceId(String placeId) {
		this.placeId=placeId;
	}
	class ViewHold {
		TextView provinceName;
		TextView tvCurrentPlace;
	}

}
