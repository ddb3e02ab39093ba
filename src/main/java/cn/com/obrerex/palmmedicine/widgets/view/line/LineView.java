/*
 * Draws a horizontally scrollable line chart of caller-supplied points over a grey background,
 * with two horizontal reference lines at fixed fractions of the plot height. setPoint stores the
 * points, whose x and y are already view pixels, and sets scroll_width. onTouchEvent uses
 * scroll_width to limit dragging, and drawLines uses it to stretch the reference lines. onDraw
 * paints the background and reference lines, then the fill under each segment, the segment lines,
 * and the point circles with minute labels along the bottom. color_rect, line_color_curve and
 * line_width_curve are inherited, not declared here.
 */
package cn.com.obrerex.palmmedicine.widgets.view.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.com.obrerex.palmmedicine.R;

import java.io.Serializable;
import java.util.List;

/**
 * 运动解析图
 * 
 */
public class LineView extends BaseLine {

	private int width;
	private int height; //视图的宽、高
	private int color_point = Color.WHITE; //节点圆颜色
	private int color_bg = Color.parseColor("#EBEBEB"); //背景颜色
	private int line_width = 4; //底线宽度
	/**
	 * xDown holds the last touch x during a drag; scroll_width is item_x times the point count,
	 * set by setPoint and zero before it.
	 */
	private int xDown, xUp, scroll_width;  //上下滑动坐标横坐标，传入横坐标宽度
	private int item_x; //逻辑点集合的横向间距
	private int screen_width; //屏幕的宽度
	private int text_size; //文本大小
	/**
	 * Divisor for the reference lines, which sit 6/step_max and 3/step_max of the plot height
	 * above the baseline.
	 */
	private int step_max = 10; //纵向最大值
	/**
	 * The chart baseline is at height - margin_height; fills reach down to it.
	 */
	private int margin_height; //上下边距高度
	private Paint paint = null;

    public static class Point implements Serializable{
		private static final long serialVersionUID = 1L;

		/**
		 * width is the circle diameter, drawn as radius width / 2, so the default 0 draws no
		 * visible circle; stroke is the outline width.
		 */
		public int x, y, width = 0, stroke = 3; //点的坐标,宽度和框线长度
		/**
		 * Drawn as the label under the point; drawPoints measures it, so it must be non-null.
		 */
		public String minute; //分钟数
		public long time;
		public Point() {}
		public Point(int x, int y) {
			super();
			this.x = x;
			this.y = y;
		}
	}
	private Point points[] = null; //逻辑点集合

    public class RectLine{
		public int x;
		public int y;
	}
	private Context context;
	
	public LineView(Context context) {
		super(context);
		init(context);
	}
	
	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public LineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
		this.context = context;
		this.paint = new Paint();
		this.color_point = Color.parseColor("#45B36F");
		this.text_size = (int)getResources().getDimension(R.dimen.eight);
		this.item_x = (int)getResources().getDimension(R.dimen.twenty_three);
		this.margin_height = (int) getResources().getDimension(R.dimen.twenty);
	}
	
	//设置屏幕宽度
	public void setScreenWidth(int width) {
		this.screen_width = width;
	}
	
	public int getViewHeight() {
		return this.height;
	}
	
	public int getItemX() {
		return this.item_x;
	}
	
	public int getMarginHeight() {
		return this.margin_height;
	}
	
	public int getMax() {
		return this.step_max;
	}
	
	/**
	 * A null or empty list returns early and keeps any previous points; otherwise the references
	 * are copied into a new array, e.g. 10 points with item_x 46 px give scroll_width 460.
	 */
	public void setPoint(List<Point> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		points = new Point[list.size()];
		for (int k = 0; k < list.size(); k++) {
			points[k] = list.get(k);
		}
		this.scroll_width = this.item_x * points.length;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Cached for the drawing methods and the drag limit in onTouchEvent.
		this.width = getMeasuredWidth();
		this.height = getMeasuredHeight();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int dx;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDown = (int) event.getX();
			break;
		// xDown is reset on every move, so dx is the step since the last event, not since the
		// press.
		case MotionEvent.ACTION_MOVE:
			xUp = (int) event.getX();
			dx = xUp - xDown;
			xDown = xUp;
			int scroll_x = getScrollX();
			int temp = scroll_x - dx;
			// The new scroll position must stay in 0..scroll_width - width + 2 * item_x; e.g. 460
			// - 400 + 92 gives 152. A step that would leave this range is dropped whole, not
			// shortened.
			if (temp >= 0 && temp <= (scroll_width - width + (item_x * 2))) {

				scrollBy(-dx, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		// Returning true for ACTION_DOWN is what keeps the following move events coming to this
		// view.
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(color_bg);
		this.drawLines(canvas); //画横向底线
		// points stays null until setPoint gets a non-empty list; until then only the reference
		// lines are drawn.
		if (points != null) {
			this.drawRect(canvas);
			this.drawPointLines(canvas); //画节点线
			this.drawPoints(canvas); //画节点圆
		}
	}
	
	/**
	 * 绘制指定点矩形背景
	 */
	private void drawRect(Canvas canvas) {
		paint = new Paint();
		paint.setColor(color_rect);
		Point p2 = null, p1 = null;
		// Each path outlines the area under one segment: point k down to the baseline, across to
		// point k+1, and back up.
		for (int k = 0; k < points.length - 1; k++) {
			Path path = new Path();
			path.lineTo(points[k].x, points[k].y);
			path.lineTo(points[k].x, height - margin_height);
			path.lineTo(points[k+1].x, height - margin_height);
			path.lineTo(points[k+1].x, points[k+1].y);
			path.lineTo(points[k].x, points[k].y);
			if ((k + 1) >= 0 && (k + 1) <= points.length - 1) {
				p2 = points[k+1];
			}
			if (k >= 0 && k <= points.length - 1) {
				p1 = points[k];
			}
			if (p2 != null && p1 != null) {
				int wx = p2.x - p1.x;
				// Points farther apart than item_x count as a gap, e.g. x 100 and 146 with item_x
				// 46 are filled, 100 and 200 are not.
				if (wx <= item_x) {
					canvas.drawPath(path, paint);
				}
			}
		}
	}
	
	/**
	 * 绘制两点之间的线
	 * @param canvas
	 */
	private void drawPointLines(Canvas canvas) {
		paint = new Paint();
		paint.setColor(line_color_curve);
		paint.setStrokeWidth(line_width_curve);
		int count = points.length;
		Point p1 = null, p2 = null;
		// Starting at 1 pairs each point with the previous one, giving length - 1 segments under
		// the same gap rule as drawRect.
		for (int i = 1; i < count; i++) {
			int startX = points[i - 1].x;
			int startY = points[i - 1].y;
			int endX = points[i].x;
			int endY = points[i].y;
			if ((i - 1) >= 0 && (i - 1) <= points.length - 1) {
				p1 = points[i-1];
			}
			if (i >= 0 && i <= points.length - 1) {
				p2 = points[i];
			}
			if (p1 != null && p2 != null) {
				int wx = p2.x - p1.x;
				if (wx <= item_x) {
					canvas.drawLine(startX, startY, endX, endY, paint);
				}
			}
		}
	}
	
	/**
	 * 绘制底线
	 */
	private void drawLines(Canvas canvas) {
		int txt_size = (int) context.getResources().getDimension(R.dimen.text_size_line);
		paint = new Paint();
		paint.setStrokeWidth(line_width);
		
		//画过量线
		int line_y_1 = (height - margin_height) - ((height - margin_height) * 6 / step_max);  //y值的底线值
		paint.setColor(Color.parseColor("#FFC49C"));
		// This local shadows the field; lines span the larger of the view width and scroll_width
		// so they cover scrolled content.
		int width = scroll_width < this.getWidth() ? this.getWidth() : scroll_width;
		canvas.drawLine(0, line_y_1, width, line_y_1, paint);
		String str = "\u8fc7\u91cf\u8fd0\u52a8";
		paint.setTextSize(txt_size);
		Rect bounds = new Rect();
        paint.getTextBounds(str, 0, 1, bounds);
        int hh = bounds.height();
		int y = line_y_1 - hh + 5;
		
		//画有效运动线
		int line_y_2 = (height - margin_height) - ((height - margin_height) * 3 / step_max);
		paint.setColor(Color.parseColor("#99DEFA"));
		canvas.drawLine(0, line_y_2, width, line_y_2, paint);
		str = "\u6709\u6548\u8fd0\u52a8";
		paint.setTextSize(txt_size);
        Rect bounds2 = new Rect();
        paint.getTextBounds(str, 0, 1, bounds2);
        int hh2 = bounds2.height();
        int y2 = line_y_2 - hh2 + 5;
	}
	
	/**
	 * 绘制数据点并显示分钟数
	 * @param canvas
	 */
	private void drawPoints(Canvas canvas) {
		// Points are drawn after the lines; each circle is first filled with the background color,
		// hiding the line inside it, then outlined in color_point.
		paint = new Paint();
		for (int k = 0; k < points.length; k++) {
			Point pointf = points[k];
			int x = pointf.x;
			int y = pointf.y;
			
			paint.setStrokeWidth(points[k].stroke);
			paint.setColor(color_bg);
			paint.setStyle(Paint.Style.FILL);
			
			canvas.drawCircle(x, y, pointf.width / 2, paint);
			paint.setColor(color_point);
			paint.setStyle(Paint.Style.STROKE);
			
			canvas.drawCircle(x, y, pointf.width / 2, paint);
			String txt = pointf.minute;
			// reset clears the stroke style, so the label is filled text, centred on the point's x
			// and 10 px above the bottom edge.
			paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setTextSize(text_size);
            Rect bounds = new Rect();
            paint.getTextBounds(txt, 0, txt.length(), bounds);
            int hh = bounds.height();
            int ww = bounds.width();
            int tx = x - ww / 2;
            int ty = this.height - 10;
            canvas.drawText(txt, tx, ty, paint);
		}
	}
	
}
