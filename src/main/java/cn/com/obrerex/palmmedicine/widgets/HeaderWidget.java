/*
 * Builds a title bar by inflating layout_header into this FrameLayout, and offers setters for its
 * left image button, title and right text button. Every constructor runs init once. init
 * pre-measures the inflated view so it can be added with full width and its natural height. Clicks
 * on the two buttons go to an optional OnButtonClickListener that is read at click time, so the
 * listener can be set or replaced at any point after construction. setLeftBtn can take over the
 * left button's clicks instead.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.obrerex.palmmedicine.R;

/**
 * HeaderView View
 */
public class HeaderWidget extends FrameLayout {

	public interface OnButtonClickListener {
		/** HeaderView两侧按钮点击之后的处理 */

		void onClickBack();

		void onClickAction();
	}
	
	
	
	/** HeaderView左、右、标题控件 */
	private MImageView ivLeftBtn;
	private MTextView tvRightBtn;
	private MSpacingTextView tvTitle;

	/**
	 * May stay null, in which case clicks on both buttons are ignored.
	 */
	private OnButtonClickListener listener;

	/** LayoutInflater */
	private LayoutInflater mInflater;

	public HeaderWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public HeaderWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HeaderWidget(Context context) {
		super(context);
		init();
	}

	/**
	 * 初始化，获取布局文件内的控件。
	 */
	private void init() {

		mInflater = LayoutInflater.from(getContext());
		// The view is inflated with this as root but not attached, so the root params from the
		// layout are kept and the view can be measured before addView.
		View headerView = mInflater.inflate(R.layout.layout_header, this,
				false);
		ivLeftBtn = (MImageView) headerView.findViewById(R.id.ivLeft);
		
		tvTitle = (MSpacingTextView) headerView.findViewById(R.id.tvTitle);
		tvTitle.setLetterSpacing(0f);
		
		tvRightBtn = (MTextView) headerView.findViewById(R.id.tvRight);

		// headerView has not been laid out yet, so its height comes from an explicit measure.
		// Without it, getMeasuredHeight would be 0 and the bar would have no height.
		measureView(headerView);
		FrameLayout.LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, headerView.getMeasuredHeight());
		addView(headerView, params);

		ivLeftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickBack();
				}
			}
		});

		tvRightBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickAction();
				}
			}
		});
		
	}

	/**
	 * 设置HeaderView的点击监听器
	 * 
	 * @param listener
	 */
	public void setOnButtonClickListener(OnButtonClickListener listener) {
		// A later call replaces the previous listener, and null turns forwarding off for both
		// buttons.
		this.listener = listener;
	}

	/**
	 * 设置HeaderView中间内容
	 * 
	 * @param title
	 *            中间标题
	 */
	public void setTitle(CharSequence title) {
		tvTitle.setText(title);
	}

	/**
	 * 设置HeaderView右侧按钮的文字和背景
	 * 
	 * @param resid
	 *            背景资源
	 * @param text
	 *            按钮文字
	 */
	public void setRightBtn(int resid, CharSequence text, int clickCol) {
		tvRightBtn.setVisibility(View.VISIBLE);
		// -1 means no background resource, and the button gets a transparent background instead.
		// For example, setRightBtn(-1, text, c) shows plain text on the bar's own background.
		if (resid != -1) {
			tvRightBtn.setBackgroundResource(resid);
		} else {
			tvRightBtn.setBackgroundColor(getResources().getColor(
					R.color.transparent));
		}
		
		tvRightBtn.setText(text);
		tvRightBtn.setClickCol(clickCol);
	}

	public void setRightBtnTxt(CharSequence text) {
		tvRightBtn.setText(text);
	}
	
	/**
	 * 设置右边按钮是否可见
	 */
	public void setRightBtnVisible(boolean isVisible){
		if(isVisible){
			tvRightBtn.setVisibility(View.VISIBLE);
		}else{
			tvRightBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置左边按钮是否可见
	 */
	public void setLeftBtnVisible(boolean isVisible){
		if(isVisible){
			ivLeftBtn.setVisibility(View.VISIBLE);
		}else{
			ivLeftBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * DESC:一个gone的View去对其进行measure，
	 * 你会获得这个View实际的布局参数（measure就是用来测量这个View的尺寸）。不然可能为负值
	 * 
	 * @param child
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED with size 0. An exact pixel width becomes EXACTLY that
		// width, while MATCH_PARENT or WRAP_CONTENT leave the width unconstrained.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// Only a positive fixed height is enforced. For example, a layout height of 48px gives
		// EXACTLY 48, while WRAP_CONTENT (a negative constant) or 0 lets the content decide the
		// height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec
					.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public void setLeftBtn(int drawable, int clickCol,
			OnClickListener onClickLeft) {
		// -1 keeps the button's current background.
		if (drawable != -1) {
			ivLeftBtn.setBackgroundResource(drawable);
		}
		// A non-null listener replaces the one set in init, so onClickBack no longer fires for the
		// left button. Passing null keeps that forwarding.
		if (onClickLeft != null) {
			ivLeftBtn.setOnClickListener(onClickLeft);
		}
		ivLeftBtn.setVisibility(View.VISIBLE);
		ivLeftBtn.setClickCol(clickCol);

	}

	
}
