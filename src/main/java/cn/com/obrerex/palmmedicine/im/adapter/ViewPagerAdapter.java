/*
 * Pages a ViewPager through a list of ready-made Views and adds or removes each one as the pager
 * asks.
 */
package cn.com.obrerex.palmmedicine.im.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以View列表为页面的ViewPager适配器（引导页）
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<View> list;

	/**
	 * 页面都是现成的View，用不到context
	 */
	public ViewPagerAdapter(Context context) {
	}

	public void setList(List<View> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// Without a list the pager shows no pages, so setList can be called after the adapter is
		// attached.
		return null == list ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the page View itself as its key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = list.get(position);
		// addView throws if the View already has a parent, so each View in the list must be free
		// when its page is created.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
