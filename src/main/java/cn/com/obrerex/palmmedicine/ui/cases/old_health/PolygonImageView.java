/*
 * onDraw first lays down five concentric pentagons at 1/5 to 5/5 of the radius and five spokes,
 * then calls drawData for the group values and then for the user's, so the user's shape is painted
 * on top. drawData turns each value into a vertex distance, fills the shape translucently,
 * outlines it and marks each vertex with a dot. x and y place vertex i on a circle from the top
 * going clockwise, and polygon joins the five vertices into a closed path.
 */
package cn.com.obrerex.palmmedicine.ui.cases.old_health;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 五维雷达图：五边形网格，灰色为同龄人群（setHui），绿色为自己（setMy）。
 * 传入的值越小离中心越远：值2.2在最外圈，距离 = 半径 * 2.2 / 值；全为0时不画。
 */
public class PolygonImageView extends View {

	private static final int COUNT = 5;// 五个维度
	private static final float MIN_VALUE = 2.2f;// 最外圈对应的值

	private float[] hui;// 人群
	private float[] my;// 自己
	private Paint paint = new Paint();

	private int colorGrid = Color.parseColor("#CCCCCC");
	private int colorHui = Color.parseColor("#999999");
	private int colorMy = Color.parseColor("#33AC5F");

	public PolygonImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 同龄人群的五个值
	 */
	public void setHui(float a, float b, float c, float d, float e) {
		// Each setter replaces the whole array and calls invalidate, which must run on the UI
		// thread.
		hui = new float[] { a, b, c, d, e };
		invalidate();
	}

	/**
	 * 自己的五个值
	 */
	public void setMy(float a, float b, float c, float d, float e) {
		my = new float[] { a, b, c, d, e };
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The 0.9 factor keeps a 10% margin so the outer strokes and dots fit inside the view.
		float radius = Math.min(cx, cy) * 0.9f;
		float density = getResources().getDisplayMetrics().density;

		// 网格：五层五边形和五条轴
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1 * density);
		paint.setColor(colorGrid);
		for (int level = 1; level <= 5; level++) {
			// Level 3 with a radius of 100 gives a ring radius of 300/5 = 60.
			float r = radius * level / 5;
			float[] rs = new float[COUNT];
			for (int i = 0; i < COUNT; i++) {
				rs[i] = r;
			}
			canvas.drawPath(polygon(cx, cy, rs), paint);
		}
		for (int i = 0; i < COUNT; i++) {
			canvas.drawLine(cx, cy, x(cx, radius, i), y(cy, radius, i), paint);
		}

		drawData(canvas, hui, colorHui, cx, cy, radius, density);
		// Drawn after the group series, so the user's shape lies on top where the two overlap.
		drawData(canvas, my, colorMy, cx, cy, radius, density);
	}

	private void drawData(Canvas canvas, float[] values, int color, float cx, float cy, float radius, float density) {
		// A series whose setter was never called is skipped.
		if (values == null) {
			return;
		}
		float[] rs = new float[COUNT];
		boolean empty = true;
		for (int i = 0; i < COUNT; i++) {
			// Distance is radius*2.2/value, capped at radius; with a radius of 100, a value of 4.4
			// gives 50, while 1.1 would give 200 and is capped to 100. Zero or negative values put
			// the vertex at the centre.
			rs[i] = values[i] > 0 ? Math.min(radius, radius * MIN_VALUE / values[i]) : 0;
			if (rs[i] > 0) {
				empty = false;
			}
		}
		// 全为0表示没有数据，不画
		if (empty) {
			return;
		}
		Path path = polygon(cx, cy, rs);
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		// Alpha 0x55 (85 of 255) lets the grid and the other series show through the fill; full
		// opacity is restored before the outline and dots.
		paint.setAlpha(0x55);
		canvas.drawPath(path, paint);
		paint.setAlpha(0xFF);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * density);
		canvas.drawPath(path, paint);
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < COUNT; i++) {
			canvas.drawCircle(x(cx, rs[i], i), y(cy, rs[i], i), 3 * density, paint);
		}
	}

	/**
	 * 第i个顶点从正上方开始顺时针
	 */
	private float x(float cx, float r, int i) {
		// sin for x and minus cos for y put i=0 straight up, and each next vertex is 72 degrees
		// further clockwise.
		return (float) (cx + r * Math.sin(2 * Math.PI * i / COUNT));
	}

	private float y(float cy, float r, int i) {
		return (float) (cy - r * Math.cos(2 * Math.PI * i / COUNT));
	}

	private Path polygon(float cx, float cy, float[] rs) {
		Path path = new Path();
		for (int i = 0; i < COUNT; i++) {
			if (i == 0) {
				path.moveTo(x(cx, rs[i], i), y(cy, rs[i], i));
			} else {
				path.lineTo(x(cx, rs[i], i), y(cy, rs[i], i));
			}
		}
		path.close();
		return path;
	}
}
