/*
 * Draws a fixed-size square progress ring: a green background, a full white shadowed circle, a
 * coloured arc over it from the same start angle, and the score with a suffix in the middle.
 * startAnim stores a target and waits for the next pre-draw pass to launch the inner worker. The
 * worker pauses 200 ms, then every 15 ms grows the arc by 3.6 degrees and the score by one and
 * posts a redraw, until the step count reaches the target, so a target of 100 fills 360 degrees.
 * The worker and onDraw share arc_y, score_text and count, and RecoverData resets them for another
 * run.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.com.obrerex.palmmedicine.R;

public class LayoutProgressArc extends View {
	
	private int center;
	private int width;
	private int height;

	/**
	 * Base length in pixels read from R.dimen.ten; every size below is a multiple of it, so a 10
	 * px base gives a 120 px square and 36 px text.
	 */
	private float tb;
	
	private RectF rectf;

	private int colorWhite;
	private int colorYellow;
	private int colorGreen;
	private int colorBlackTransparent;
	
	private Paint paintYellow;
	private Paint paintWhite;
	private Paint paintTxt;
	
	private float arc_y = 0;
	
	private int count;
	private int degree;
	private int score_text;
	private String sign;

	public LayoutProgressArc(Context context, int color, String sign) {
		super(context);
		
		init(context, color, sign);
	}
	
	public void init(Context context, int color, String sign) {
		this.sign = sign;
		
		Resources resources = getResources();
		tb = resources.getDimension(R.dimen.ten);
		
		width = (int) (tb * 12);
		height = (int) (tb * 12);
		
		center = width / 2;

		colorWhite = resources.getColor(R.color.white);
		colorYellow = resources.getColor(color);
		colorGreen = resources.getColor(R.color.green);
		colorBlackTransparent = resources.getColor(R.color.black_bb373940);

		paintYellow = new Paint();
		paintYellow.setAntiAlias(true);
		paintYellow.setColor(colorYellow);
		paintYellow.setStrokeWidth(tb * 0.3F);
		paintYellow.setStyle(Paint.Style.STROKE);
		
		paintWhite = new Paint();
		paintWhite.setAntiAlias(true);
		paintWhite.setColor(colorWhite);
		paintWhite.setShadowLayer(3, 3, 5, colorBlackTransparent);
		paintWhite.setStrokeWidth(tb * 0.25F);
		paintWhite.setStyle(Paint.Style.STROKE);

		paintTxt = new Paint();
		paintTxt.setAntiAlias(true);
		paintTxt.setColor(colorWhite);
		paintTxt.setTextSize(tb * 3.6F);
		paintTxt.setTextAlign(Paint.Align.CENTER);

		// Insets the arc bounds by 0.7 base units so the 0.3-unit stroke, which is centred on the
		// bounds, stays inside the view.
		final float padding = tb * 0.7F;
		rectf = new RectF();
		rectf.set(padding, padding, width - padding, height - padding);
		
		// Fixed layout params make the parent size this view at width × height.
		setLayoutParams(new ViewGroup.LayoutParams(width, height));
	}
	
	public void startAnim(int degree) {
		this.degree = degree;
		
		ViewTreeObserver viewTreeObserver = getViewTreeObserver();
		
		viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// The inner class starts its own thread in its constructor, and the listener then
				// removes itself, so one startAnim launches one worker. Returning false cancels
				// this frame; the worker's postInvalidate calls bring the next ones.
				new thread();
				getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.drawColor(colorGreen);

		// −90 is twelve o'clock; subtracting 25 starts both arcs 25 degrees counter-clockwise of
		// it, and this white arc sweeps the full circle as a track.
		canvas.drawArc(rectf, -90 -25, 360, false, paintWhite);
		canvas.drawArc(rectf, -90 -25, arc_y, false, paintYellow);
		// With Align.CENTER, x is the text's centre; the baseline sits 7.4 units down the 12-unit
		// height.
		canvas.drawText(score_text + sign , center, tb * 7.4F, paintTxt);
	}
	
	/**
	 * Resets progress but not degree and does not redraw, so the old frame stays until the next
	 * draw.
	 */
	public void RecoverData() {
		arc_y = 0;
		score_text = 0;
		count = 0;
	}
	
	class thread implements Runnable {
		private int statek = 0;
		
		// 新建一个线程start
		private Thread thread = new Thread(this);
		public thread() {
			this.thread.start();
		}

		/**
		 * State 0 waits 200 ms once, and state 1 takes one step per pass. The condition is checked
		 * after each pass, so with degree ≤ 0 only the wait runs, while degree 3 gives three steps
		 * and arc_y ends at 10.8 from zero. An interrupt during the wait leaves statek at 0, so
		 * the wait is retried.
		 */
		@Override
		public void run() {
			do {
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
						arc_y += 3.6F;
						score_text++;
						count++;

						postInvalidate();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					break;
				}
			} while (count < degree);
		}
	}
}
