/*
 * A variant title bar that inflates layout_header2. Besides the left button, title and right
 * button, it has a second title, a message badge, a progress bar, and a device-finding area with
 * two public text fields. init collects every child, pre-measures the inflated view and adds it at
 * full width and its measured height. It then forwards clicks on the whole left area and on the
 * right button to an optional OnButtonClickListener, which is read at click time. The remaining
 * methods each change the text, values or visibility of one or two children, and several of them
 * log under the tag header_debug.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;

/**
 * HeaderView View
 */
public class HeaderWidget2 extends FrameLayout {

	public interface OnButtonClickListener {
		/** HeaderView两侧按钮点击之后的处理 */

		void onClickBack();

		void onClickAction();
	}
	
	/**
	 * This container, not ivLeftBtn, carries the back click, so a tap anywhere in the left area
	 * counts.
	 */
	private RelativeLayout rlytLeft;//最外层的整个左边的区域
	
	/** HeaderView左、右、标题控件 */
	private MImageView ivLeftBtn;
	private MTextView tvRightBtn;
	private MSpacingTextView tvTitle;//标题

	/**
	 * A second centre title, separate from tvTitle and toggled by showTitle2.
	 */
	private TextView tvTitle2;//标题
	private ProgressBar proBar;
	private TextView tvNews;
	private OnButtonClickListener listener;
	private LinearLayout llytFind;//整个寻找设备的布局
	/**
	 * Public so callers can set the find-area texts directly.
	 */
	public TextView tvOne;
	public TextView tvTwo;

	/** LayoutInflater */
	private LayoutInflater mInflater;

	public HeaderWidget2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public HeaderWidget2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HeaderWidget2(Context context) {
		super(context);
		init();
	}

	/**
	 * 初始化，获取布局文件内的控件。
	 */
	private void init() {

		// Same inflate, measure and add sequence as HeaderWidget, so the bar takes the measured
		// height of layout_header2.
		mInflater = LayoutInflater.from(getContext());
		View headerView = mInflater.inflate(R.layout.layout_header2, this,
				false);
		
		ivLeftBtn = (MImageView) headerView.findViewById(R.id.ivLeft);
		rlytLeft = (RelativeLayout) headerView.findViewById(R.id.rlytLeft);
		
		tvTitle = (MSpacingTextView) headerView.findViewById(R.id.tvTitle);
		tvTitle.setLetterSpacing(0f);
		
		tvRightBtn = (MTextView) headerView.findViewById(R.id.tvRight);
		
		tvNews = (TextView) headerView.findViewById(R.id.tvNews);
		tvTitle2 = (TextView) headerView.findViewById(R.id.tvTitle2);
		proBar = (ProgressBar) headerView.findViewById(R.id.proBar);
		llytFind = (LinearLayout) headerView.findViewById(R.id.llytFind);
		tvOne = (TextView) headerView.findViewById(R.id.tvOne);
		tvTwo = (TextView) headerView.findViewById(R.id.tvTwo);
		
		measureView(headerView);
		FrameLayout.LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, headerView.getMeasuredHeight());
		addView(headerView, params);

		// setLeftBtn and setLeftBtnhome replace this forwarding when given a non-null listener.
		rlytLeft.setOnClickListener(new OnClickListener() {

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
	 * 显示消息提醒
	 */
	public void setNews(String num) {
		// The badge is made visible on every call. Within this class, setNewsVisity is the only
		// way to hide it again.
		tvNews.setVisibility(View.VISIBLE);
		tvNews.setText(num);
		Log.i("header_debug", "line 123");
	}
	/**
	 * 设置中心位置的title
	 */
	public void setTitle2(String title) {
		tvTitle2.setText(title);
	}
	
	public void setProBar(int max,int progress){
		
		// The bar is kept hidden and only its values change. max is set before progress because
		// ProgressBar clamps progress to the current max. With an old max of 100, setProBar(200,
		// 150) would otherwise store 100.
		proBar.setVisibility(View.GONE);
		proBar.setMax(max);
		proBar.setProgress(progress);
	}
	/**
	 * 设置中心位置的title是否显示
	 */
	public void showTitle2(int visity) {
		// visity is passed straight to setVisibility, so it expects View.VISIBLE, View.INVISIBLE
		// or View.GONE.
		tvTitle2.setVisibility(visity);
		Log.i("header_debug", "line 140");
	}
	/**
	 * 设置中心位置的title是否显示
	 */
	public void showTitle(int visity) {
		tvTitle.setVisibility(visity);
	}
	/**
	 * 设置整个寻找设备是否显示
	 */
	public void showFind(int visity) {
		llytFind.setVisibility(visity);
	}
	/**
	 * 设置中心位置的msg是否显示
	 */
	public void setNewsVisity(int visity) {
		Log.i("header_debug", "line 153");
		tvNews.setVisibility(visity);
	}
	
	/**
	 * 设置HeaderView的点击监听器
	 * 
	 * @param listener
	 */
	public void setOnButtonClickListener(OnButtonClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置HeaderView中间内容
	 * 
	 * @param title
	 *            中间标题
	 */
	public void setTitle(CharSequence title) {
		// Unlike HeaderWidget.setTitle, this also reverses an earlier showTitle(View.GONE).
		tvTitle.setVisibility(View.VISIBLE);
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
		// -1 selects a transparent background instead of a resource.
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
		// The parent spec 0 is UNSPECIFIED, so only an exact pixel width is enforced. MATCH_PARENT
		// and WRAP_CONTENT leave the width to the content.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive fixed height, such as 48px, is measured EXACTLY. Otherwise the content
		// chooses the height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec
					.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	//设置左边按钮的背景和点击监听，不改变其可见性
	public void setLeftBtn(int drawable, int clickCol,
			OnClickListener onClickLeft) {
		if (drawable != -1) {
			ivLeftBtn.setBackgroundResource(drawable);
		}
		// A non-null listener replaces the forwarding to onClickBack on rlytLeft, and null keeps
		// it. The icon's visibility is left unchanged.
		if (onClickLeft != null) {
			rlytLeft.setOnClickListener(onClickLeft);
		}
		ivLeftBtn.setClickCol(clickCol);

	}

	//设置左边按钮的背景和点击监听，并显示左边按钮
	public void setLeftBtnhome(int drawable, int clickCol,
			OnClickListener onClickLeft) {
		if (drawable != -1) {
			ivLeftBtn.setBackgroundResource(drawable);
		}
		if (onClickLeft != null) {
			rlytLeft.setOnClickListener(onClickLeft);
		}
		// This is the only step that differs from setLeftBtn: the icon is also made visible.
		ivLeftBtn.setVisibility(View.VISIBLE);
		ivLeftBtn.setClickCol(clickCol);

	}


}
