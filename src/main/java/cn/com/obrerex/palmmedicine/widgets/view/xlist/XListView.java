/*
 * A ListView with a pull-down header that asks for a refresh and a pull-up footer that asks for
 * more rows. onTouchEvent turns finger movement, damped by OFFSET_RADIO, into the header's visible
 * height or the footer's bottom margin. On release it decides whether to call IXListViewListener,
 * then starts mScroller, which computeScroll plays back into the same height or margin.
 * mPullRefreshing and mPullLoading stay set until the caller calls stopRefresh or stopLoadMore.
 * The footer is added on the first setAdapter call, and the list listens to its own scrolling,
 * forwarding it to any listener set through setOnScrollListener.
 */
package cn.com.obrerex.palmmedicine.widgets.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.com.obrerex.palmmedicine.R;

/**
 * 下拉刷新、上拉加载更多的ListView。头部占第0个位置，数据从第1个位置开始。
 */
public class XListView extends ListView implements OnScrollListener {

	/**
	 * A value of -1 means no gesture is being tracked; the next event seeds it.
	 */
	private float mLastY = -1;
	private Scroller mScroller; // 用于回弹
	private OnScrollListener mScrollListener;

	private IXListViewListener mListViewListener;

	// 头部
	private XListViewHeader mHeaderView;
	private RelativeLayout mHeaderViewContent;
	/**
	 * Full height of the header content, measured once after the first layout; it stays 0 until
	 * then.
	 */
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部
	private XListViewFooter mFooterView;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	/**
	 * Item count from the last onScroll, header and footer rows included; a last visible position
	 * of count-1 means the footer row is on screen.
	 */
	private int mTotalItemCount;

	// 回弹的是头部还是底部
	private int mScrollBack;
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;

	private final static int SCROLL_DURATION = 400;
	private final static int PULL_LOAD_MORE_DELTA = 50; // 上拉超过50px松开加载更多
	private final static float OFFSET_RADIO = 1.8f; // 拉动阻尼

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// Calls super because the override below only stores the caller's listener; this keeps the
		// list itself receiving onScroll, which it needs for mTotalItemCount.
		super.setOnScrollListener(this);

		mHeaderView = new XListViewHeader(context);
		// The inner content is what gets hidden and measured, not the header wrapper whose height
		// changes.
		mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.xlistview_header_content);
		// 头部、底部不作为可点击的数据项
		addHeaderView(mHeaderView, null, false);

		mFooterView = new XListViewFooter(context);

		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Read once; the listener is removed next so later layouts do not change the
				// threshold.
				mHeaderViewHeight = mHeaderViewContent.getHeight();
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，且在setAdapter之前
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 是否可以下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!mEnablePullRefresh) {
			// Only the content is hidden; onTouchEvent still lets the header be pulled open, but
			// with refresh disabled no state change or onRefresh happens.
			mHeaderViewContent.setVisibility(View.INVISIBLE);
		} else {
			mHeaderViewContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 是否可以上拉加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			// Clears a stale loading flag so a newly enabled footer starts in the normal state.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			// 点击底部也加载更多
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * 隐藏底部
	 */
	public void setHideFooterView() {
		mFooterView.hide();
	}

	/**
	 * 显示底部
	 */
	public void setShowFooterView() {
		mFooterView.show();
	}

	/**
	 * 停止刷新，头部回弹
	 */
	public void stopRefresh() {
		// Clearing the flag before resetHeaderHeight makes it animate the header all the way back
		// to 0.
		if (mPullRefreshing == true) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		if (mPullLoading == true) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	/**
	 * 设置上次更新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderView.setTime(time);
	}

	private void updateHeaderHeight(float delta) {
		// The delta is added to the current height; setVisiableHeight turns a negative result into
		// 0.
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			// For example, with 60 px of content, 61 px visible shows the ready state and 60 px
			// shows normal.
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(XListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		// Keeps the list pinned at its first row while the header grows.
		setSelection(0); // 保持在顶部
	}

	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		if (height == 0) {
			return;
		}
		// 刷新中且未完全显示时不回弹
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = 0;
		// Refreshing with the header pulled further springs back to full height, so the progress
		// bar stays shown; otherwise the header collapses. For example, at 150 px with 60 px
		// content: 150 to 60 while refreshing, 150 to 0 otherwise.
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// The upward pull is stored as the footer content's bottom margin; for example, a margin
		// of 40 plus a delta of 15 gives 55, which is over 50, so the footer shows the ready
		// state.
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			if (height > PULL_LOAD_MORE_DELTA) {
				mFooterView.setState(XListViewFooter.STATE_READY);
			} else {
				mFooterView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		// A negative result is ignored by setBottomMargin, so the previous margin stays.
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// Stops a click and a pull, or two clicks, from starting two loads before stopLoadMore.
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds the last position when the first event seen is not a DOWN, so the first MOVE does
		// not jump.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive delta means the finger moved down.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch is checked first; the footer only grows when the header is closed
			// or the list is away from the top.
			if (getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// 在顶部且头部已露出或正在下拉
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// 在底部且底部已拉起或正在上拉
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Any action other than down or move, such as up or cancel, ends the gesture here.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// Refresh starts only when the header is released past its full height; the
				// resetHeaderHeight call that follows then holds it at full height.
				if (mEnablePullRefresh && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == mTotalItemCount - 1) {
				// A release with more than 50 px of footer margin starts loading; the margin then
				// springs back to 0 either way.
				if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Always passes the event on, so normal list scrolling still works.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Returns false once the animation is over, which ends the postInvalidate loop.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Only stored; the list stays its own platform scroll listener and forwards both
		// callbacks.
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 下拉刷新、上拉加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
