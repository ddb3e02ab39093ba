/*
 * Custom View that draws a ring progress indicator. setProgressNotInUiThread clamps the value to
 * 0..max and calls postInvalidate, so it can be called from any thread. onDraw then draws a grey
 * full circle, a green arc of 360*progress/max degrees starting at the top, and the number centred
 * in the ring.
 */
package cn.com.obrerex.palmmedicine.ui.cases.old_health;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 圆环进度条（0-100）：灰色底环，绿色进度弧从顶部顺时针画，中间显示进度数字
 */
public class CircleProgressBar extends View {

	private int max = 100;
	private int progress = 0;
	private Paint paint = new Paint();
	private RectF oval = new RectF();

	private int roundColor = Color.parseColor("#DDDDDD");// 底环颜色
	private int roundProgressColor = Color.parseColor("#33AC5F");// 进度颜色
	private int textColor = Color.parseColor("#33AC5F");

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置进度，可在非UI线程调用。圆环上的指示点由调用者按进度旋转。
	 * @param progress 0-100
	 * @param point 圆环上的指示点
	 */
	public void setProgressNotInUiThread(int progress, ImageView point) {
		// Clamping keeps the sweep between 0 and 360 degrees; e.g. 150 becomes 100 and -5 becomes
		// 0.
		if (progress < 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		this.progress = progress;
		// postInvalidate queues the redraw on the UI thread, which is what makes a call from a
		// worker thread allowed.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		float roundWidth = 8 * density;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Subtracting half the stroke keeps the ring inside the view; e.g. a 200 px square view at
		// density 2 gives a 16 px stroke and a radius of 100 - 8 = 92.
		float radius = Math.min(cx, cy) - roundWidth / 2;

		// 底环
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);

		// 进度弧
		paint.setColor(roundProgressColor);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// Angle -90 is the top, and the arc runs clockwise; progress 25 gives 360*25/100 = 90
		// degrees, a quarter ring.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);

		// 进度数字
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(textColor);
		// Text size follows the ring, at half the radius.
		paint.setTextSize(radius / 2);
		String text = progress + "";
		float textWidth = paint.measureText(text);
		// measureText centres the number horizontally; ascent is negative, so subtracting half of
		// ascent plus descent moves the baseline to centre the glyphs on cy.
		canvas.drawText(text, cx - textWidth / 2, cy - (paint.ascent() + paint.descent()) / 2, paint);
	}
}
