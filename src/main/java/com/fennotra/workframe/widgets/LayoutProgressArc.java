/*
 * Square view that draws a full white ring, a colored progress arc starting at -115°, and the
 * score followed by a suffix. startAnim stores the target and, on the next pre-draw pass, starts a
 * worker thread. The worker waits 200 ms, then every 15 ms adds 3.6° and one point and calls
 * postInvalidate until count reaches degree. arc_y, score_text and count are shared between the
 * worker and onDraw, and RecoverData resets them.
 */
package com.fennotra.workframe.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.fennotra.workframe.R;

public class LayoutProgressArc extends View {

	private float tb;
	private int width;
	private int height;
	private Paint paintWhite;
	private Paint paintYellow;
	private Paint paintTxt;
	private float arc_y = 0;
	private int score_text = 0;
	private int count;
	private RectF rectf;
	private int colorWhite;
	private int colorYellow;
	private int degree;
	private int center;
	private int colorGreen;
	private int colorBlackTransparent;
	private String sign;

	/**
	 * colorIndex is a color resource id for the arc; sign is appended after the number in the
	 * text.
	 */
	public LayoutProgressArc(Context context, int colorIndex,String sign) {
		super(context);
		init(context, colorIndex, sign);
	}

	public void init(Context context, int colorIndex, String sign) {
		this.sign = sign;
		Resources res = getResources();
		// Every size derives from tb; with tb = 10 px the view is 120×120 px and the arc stroke is
		// 3 px.
		tb = res.getDimension(R.dimen.ten);

		width = (int) (tb * 12);
		height = (int) (tb * 12);
		center=width/2;
		colorWhite = res.getColor(R.color.white);
		colorYellow = res.getColor(colorIndex);
		colorGreen = res.getColor(R.color.green);
		colorBlackTransparent = res.getColor(R.color.black_bb373940);

		paintYellow = new Paint();
		paintYellow.setAntiAlias(true);
		paintYellow.setColor(colorYellow);
		paintYellow.setStrokeWidth(tb * 0.3f);
		paintYellow.setStyle(Paint.Style.STROKE);

		paintWhite = new Paint();
		paintWhite.setAntiAlias(true);
		paintWhite.setColor(colorWhite);
		paintWhite.setShadowLayer(3, 3, 5, colorBlackTransparent);

		paintWhite.setStrokeWidth(tb * 0.25f);
		paintWhite.setStyle(Paint.Style.STROKE);

		paintTxt = new Paint();
		paintTxt.setAntiAlias(true);
		paintTxt.setColor(colorWhite);
		paintTxt.setTextSize(tb * 3.6f);
		paintTxt.setTextAlign(Paint.Align.CENTER);

		// Insetting the oval by 0.7 tb keeps the thicker stroke inside the view bounds.
		float f = tb * 0.7f;
		rectf = new RectF();
		rectf.set(f, f, width - f, height - f);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
		this.setLayoutParams(lp);
	}

	public void startAnim(int degree) {
		this.degree=degree;
		// The listener removes itself after firing once, so each startAnim call starts exactly one
		// worker.
		getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						new thread();
						getViewTreeObserver().removeOnPreDrawListener(this);
						// Returning false cancels the current draw pass.
						return false;
					}
				});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(colorGreen);
		
		canvas.drawArc(rectf, -115, 360, false, paintWhite);
		canvas.drawArc(rectf, -115, arc_y, false, paintYellow);
		// Align.CENTER centers the text on x = center; the baseline sits at 7.4 tb.
		canvas.drawText(new StringBuilder(String.valueOf(score_text)).append(sign).toString(), center, tb * 7.4f, paintTxt);

	}

	/**
	 * Constructing this runnable starts its own thread immediately.
	 */
	class thread implements Runnable {

		private Thread thread = new Thread(this);
		/**
		 * State 0 is the initial 200 ms delay; state 1 is stepping.
		 */
		private int statek;

		public thread() {
			thread.start();
		}

		@Override
		public void run() {
			while (true) {
				switch (statek) {
				case 0:
					try {
						Thread.sleep(200);
						statek = 1;
					} catch (InterruptedException e) {
					}

					break;

				case 1:
					try {
						Thread.sleep(15);
						// 3.6 is 360 / 100, so a score of 100 sweeps the full circle and 75 sweeps
						// 270°.
						arc_y += 3.6f;
						score_text += 1;
						count++;
						postInvalidate();

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					break;
				}

				// This check runs after every pass. With degree 0 the loop ends right after the
				// delay, having drawn nothing.
				if (count >= degree) {
					break;
				}
			}

		}
	}

	/**
	 * 恢复数据。
	 */
	public void RecoverData() {
		// Without this reset, a later startAnim continues from the old count. If the new degree is
		// not above that count, the loop stops after the delay.
		arc_y = 0;
		score_text = 0;
		count =0;
		
	}

}
