/*
 * Measures a view that has not been laid out yet, for code that needs its size early.
 */
package cn.com.obrerex.palmmedicine.utils;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

/**
 * 在布局之前测量View，之后即可用getMeasuredWidth()/getMeasuredHeight()取得它的大小
 */
public class MeasureView {

	/**
	 * 宽度按LayoutParams（固定值为EXACTLY，其余不限），高度固定值为EXACTLY，其余不限
	 */
	public static void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			// With no LayoutParams, a match-parent width and wrap-content height are assumed, and
			// both end up unspecified.
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A height of 0 also falls to unspecified here, while a width of 0 gives an exact 0.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
}
