/*
 * ImageView that draws a filled circle over whatever the ImageView itself draws. The circle is
 * centred in the padded area, with a diameter equal to the smaller padded side. It is gray until
 * setPointColor sets a new color and triggers a redraw.
 */
package cn.com.obrerex.palmmedicine.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 阶段进度点：画一个实心圆点，默认灰色，setPointColor改颜色
 */
public class PointImageView extends ImageView {

	private Paint paint = new Paint();
	private int pointColor = Color.parseColor("#CCCCCC");

	public PointImageView(Context context) {
		super(context);
	}

	public PointImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PointImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPointColor(int color) {
		pointColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(pointColor);
		paint.setStyle(Paint.Style.FILL);
		// Example: a 40×30 px view with 5 px padding on every side leaves 30×20, so the circle has
		// radius 10 at (20, 15).
		canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, paint);
	}
}
