/*
 * Counts a TextView up from 0 to a score over one second by posting timed updates to the main
 * thread.
 */
package cn.com.obrerex.palmmedicine.im.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * 分数加载动画：TextView里的数字从0逐步增加到分数
 */
public class TimeLoding {

	/**
	 * 整个动画的时长（毫秒）
	 */
	private static final int DURATION = 1000;

	/**
	 * 每一步的间隔（毫秒）
	 */
	private static final int STEP_TIME = 20;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public void getTimeLoding(final TextView textView, final int score) {
		final int steps = DURATION / STEP_TIME;
		textView.setText("0");
		for (int i = 1; i <= steps; i++) {
			// 50 steps with integer division, so for score 87 step 1 shows 1, step 25 shows 43 and
			// step 50 shows exactly 87.
			final int value = score * i / steps;
			// Every update is queued up front on the main Looper, so the TextView is only ever
			// changed on the UI thread.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					textView.setText(String.valueOf(value));
				}
			}, (long) i * STEP_TIME);
		}
	}
}
