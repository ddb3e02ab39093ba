/*
 * ViewFlipper that reports each page change to a single ViewSwitchListener. showNext and
 * showPrevious both go through setDisplayedChild, so every switch reaches the listener with the
 * view and index shown after the switch. The listener is optional; without one, switching works as
 * in a plain ViewFlipper.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * 一页一页切换子View的容器，切换后通知ViewSwitchListener（如FlowIndicator）
 */
public class FlowView extends ViewFlipper {

	private ViewSwitchListener mViewSwitchListener;

	public FlowView(Context context) {
		super(context);
	}

	public FlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnViewSwitchListener(ViewSwitchListener l) {
		mViewSwitchListener = l;
	}

	@Override
	public void setDisplayedChild(int whichChild) {
		super.setDisplayedChild(whichChild);
		if (mViewSwitchListener != null) {
			// The index is read after the superclass call, so it is the wrapped index: showNext on
			// the last of three children reports 0.
			mViewSwitchListener.onSwitched(getCurrentView(), getDisplayedChild());
		}
	}

	@Override
	public void showNext() {
		setDisplayedChild(getDisplayedChild() + 1);
	}

	@Override
	public void showPrevious() {
		setDisplayedChild(getDisplayedChild() - 1);
	}

	/**
	 * 切换页面的监听
	 */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}
}
