/*
 * Draws a square view with two concentric arcs under two text labels read from resources; the
 * outer arc uses the green paint and the inner one the orange paint, and both start at twelve
 * o'clock and sweep clockwise by the same angle. startAnim stores a target and, on the next
 * pre-draw pass, starts the inner worker. The worker waits 200 ms, then every 15 ms adds 3.6
 * degrees to arc_y and posts a redraw until its step count reaches the target. count lives in each
 * worker instance, so each run counts from zero while arc_y keeps growing from where the last run
 * left it.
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

public class LayoutProgressService extends View {
	
	private int center;
	private int width;
	private int height;

	private float tb;
	
	private RectF rectfBig;
	private RectF rectfSmall;

	private int colorWhite;
	private int colorYellow;
	private int colorGreen;
	private int colorBlackTransparent;
	
	private Paint paintBig;
	private Paint paintSmall;
	private Paint paintYellow;
	private Paint paintWhite;
	private Paint paintTxt;
	
	private float arc_y = 0;
	
	private float swTvBig;
	private float swTvSmall;
	private String tvBig;
	private String tvSmall;
	
	private int degree;
	private int score_text;
	private String sign;
	
	/**
	 * Raw pixels, not scaled by tb: the inner arc is inset 30 px further than the outer on every
	 * side, and the second label's baseline sits 30 px below the first.
	 */
	private int paddingBigAndSmall = 30;

	public LayoutProgressService(Context context, int color, String sign) {
		super(context);
		
		init(context, color, sign);
	}
	
	public void init(final Context context, int color, String sign) {
		this.sign = sign;
		
		Resources resources = getResources();
		tb = resources.getDimension(R.dimen.ten);
		
		tvBig = resources.getString(R.string.current);
		tvSmall = resources.getString(R.string.start);
		
		// 10 base units square, so a 20 px base gives 200 px wide with center at 100.
		width = (int) (tb * 10);
		height = (int) (tb * 10);
		
		center = width / 2;

		colorWhite = resources.getColor(R.color.white);
		colorYellow = resources.getColor(color);
		colorGreen = resources.getColor(R.color.green);
		colorBlackTransparent = resources.getColor(R.color.black_bb373940);
		
		paintBig = new Paint();
		paintBig.setAntiAlias(true);
		paintBig.setTextSize(tb * 0.9F);
		paintBig.setColor(resources.getColor(R.color.green));
		paintBig.setStrokeWidth(tb * 0.3F);
		paintBig.setStyle(Paint.Style.STROKE);
		
		paintSmall = new Paint();
		paintSmall.setAntiAlias(true);
		paintSmall.setTextSize(tb * 0.9F);
		paintSmall.setColor(resources.getColor(R.color.orange));
		paintSmall.setStrokeWidth(tb * 0.3F);
		paintSmall.setStyle(Paint.Style.STROKE);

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
		paintTxt.setColor(resources.getColor(R.color.black));
		paintTxt.setTextSize(tb * 0.9F);
		paintTxt.setTextAlign(Paint.Align.CENTER);
		// Half of each label's width at this paint's text size, used in onDraw to shift the labels
		// left.
		swTvBig = paintTxt.measureText(tvBig) /2;
		swTvSmall = paintTxt.measureText(tvSmall) /2;

		final float padding = tb * 0.7F;
		
		rectfBig = new RectF();
		rectfBig.set(padding, padding, width - padding, height - padding);
		
		rectfSmall = new RectF();
		// With a 20 px base, padding is 14, the outer bounds span 14..186 and the inner bounds
		// 44..156 on both axes.
		rectfSmall.set(padding+paddingBigAndSmall, padding+paddingBigAndSmall, width - (padding+paddingBigAndSmall), height - (padding+paddingBigAndSmall));
		
		setLayoutParams(new ViewGroup.LayoutParams(width, height));
	}
	
	public void startAnim(int degree) {
		this.degree = degree;
		
		ViewTreeObserver viewTreeObserver = getViewTreeObserver();
		
		viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Same one-shot launch: the worker starts in its constructor, the listener removes
				// itself, and returning false skips this frame.
				new thread();
				getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.drawColor(colorWhite);
		// With Align.CENTER, x is the text's centre, so subtracting half its width and 4 puts the
		// label's right edge 4 px left of the view's centre. The baselines sit at one base unit
		// and 30 px below it.
		canvas.drawText(tvBig, center-swTvBig -4 , tb * 1, paintTxt);
		canvas.drawText(tvSmall, center-swTvSmall -4, tb * 1 + paddingBigAndSmall, paintTxt);
		
		// Both arcs take arc_y, so they always show the same sweep and differ only in radius and
		// colour.
		canvas.drawArc(rectfBig, -90, arc_y, false, paintBig);
		canvas.drawArc(rectfSmall, -90, arc_y, false, paintSmall);
	}
	
	class thread implements Runnable {
		private int statek = 0;
		int count;
		
		// 新建一个线程start
		private Thread thread = new Thread(this);
		public thread() {
			this.thread.start();
		}

		/**
		 * Same two-state loop as the arc view: one 200 ms wait, then one step per pass, checked
		 * after each pass, so degree ≤ 0 gives no steps.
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
