/*
 * Draws a horizontally scrollable chart with a fixed column width read from XML. The content width
 * is item_width times the point count and may exceed the view. onDraw maps each point's level to a
 * half-row height, then paints grid lines across the content width, a fill under the curve, the
 * joining segments, and a circle and date for each point after the first. Dragging scrolls the
 * view sideways within the content width.
 */
package cn.com.obrerex.palmmedicine.widgets.view.line;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.obrerex.palmmedicine.R;

import java.util.ArrayList;
import java.util.List;

public class HorLineView extends View
{

	public HorLineView(Context context)
	{
		super(context);
		init(context, null);
	}
	
	public HorLineView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}
	
	public HorLineView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private Context context;
	private List<Point> list = new ArrayList<Point>();
	
	private int txt_size_date;
	
	private int width_view,height_view;
	private int width;
	private int item = 7;
	
	private int color_bg = Color.parseColor("#FFFFFF");
	
	int line_width = 2;//grid line
	int line_width_big = line_width*2;//bottom line
	
	private int item_width;
	
	private void init(Context context,AttributeSet attrs) {
		
		this.context = context;
		
		if(attrs != null){
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LINE);
			
			// Index 3 gives the column width and index 4 the date text size, both 30 by default.
			// Without attributes both stay 0, which stacks every point at x 0.
			item_width = typedArray.getLayoutDimension(3, 30);
			txt_size_date = typedArray.getLayoutDimension(4, 30);
		}
	}
	
	/**
	 * The content width depends on item_width from init. A null list keeps the previous data, and
	 * nothing here requests a redraw.
	 */
	public void addPoints(List<Point> list){
		
		if(list != null){
			this.list = list;
			width = item_width*list.size();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(list != null){
			height_view = getHeight();
			width_view = getWidth();			
			
			setPointValue();
			
			canvas.drawColor(color_bg);
			
			drawLines(canvas);
			
			drawRect(canvas);
			
			drawPointLines(canvas);
			
			drawPointsAndDate(canvas);
		}
	}
	
	/**
	 * Levels map to half-rows: 3 to 1, 1 to 3, 2 to 5, 4 to 7, 5 to 9 and 6 to 11. In a 700px view
	 * (item_height 100), level 4 gives y = 700-100-50*7 = 250 and level 6 gives 50. Level 0 and
	 * any other value sit at the baseline, 596.
	 */
	private void setPointValue() {
		if(list == null){
			return;
		}
		
		for(int k = 0;k < list.size();k++){
			Point point = list.get(k);
			int num = point.num;
			
			int item_height = height_view/item;
			
			int x = k*item_width;
			int y;
			
			int height = 0;
			
			switch (num)
			{
				case 0:
					height = 0;
					break;
				case 1:
					height = 3;
					break;
				case 2:
					height = 5;
					break;
				case 3:
					height = 1;
					break;
				case 4:
					height = 7;
					break;
				case 5:
					height = 9;
					break;
				case 6:
					height = 11;
					break;
				default:
					break;
			}
			
			if(height == 0){
				y = height_view-item_height-line_width_big;
			}else{
				y = height_view-item_height-(item_height/2*height);
			}
			
			point.x = x;
			point.y = y;
		}
	}

	/**
	 * Fills the area between each pair of neighbouring points and the baseline, the same way as
	 * the case chart.
	 */
	private void drawRect(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#AAD6EFDF"));
			
		int item_height = height_view/item;
		
		for(int k = 1;k < list.size();k++){
			Point point_last = list.get(k-1);
			Point point_now = list.get(k);
			
			//画路径rect
			Path path = new Path();
			path.lineTo(point_last.x, point_last.y);
			path.lineTo(point_last.x, height_view-item_height-line_width_big);
			path.lineTo(point_now.x, height_view-item_height-line_width_big);
			path.lineTo(point_now.x, point_now.y);
			path.lineTo(point_last.x, point_last.y);
			
			canvas.drawPath(path, paint);
		}
	}

	/**
	 * Joins neighbouring points with light gray segments of line_width.
	 */
	private void drawPointLines(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#EBEBEB"));
		paint.setStrokeWidth(line_width);
		
		for(int k = 1;k < list.size();k++){
			Point point_last = list.get(k-1);
			Point point_now = list.get(k);
			
			int startX = point_last.x;
			int startY = point_last.y;
			int stopX = point_now.x;
			int stopY = point_now.y;
			
			canvas.drawLine(startX, startY, stopX, stopY, paint);
		}
	}

	/**
	 * Starts at index 1, so the first point gets neither a marker nor a date.
	 */
	private void drawPointsAndDate(Canvas canvas) {
		Paint paint = new Paint();
		
		for(int k = 1;k < list.size();k++){
			Point po = list.get(k);
			
			paint.setStrokeWidth(po.stroke);
			
			paint.setColor(color_bg);
			paint.setStyle(Paint.Style.FILL);
			
			// The circle is filled with the background color before being stroked in black, so the
			// segments under it are hidden.
			canvas.drawCircle(po.x, po.y, po.radus, paint);
			
			paint.setColor(Color.parseColor("#000000"));
			paint.setStyle(Paint.Style.STROKE);
			
			canvas.drawCircle(po.x, po.y, po.radus, paint);
			
			paint = new Paint();
			String date = po.date;
			paint.setColor(Color.parseColor("#33AC5F"));
			paint.setTextSize(txt_size_date);
			Rect rect = new Rect();
			paint.getTextBounds(date, 0, date.length(), rect);
			int txt_width = rect.width();
			int txt_height = rect.height();
			
			int x = po.x-txt_width/2;
			int item_height = height_view/item;
			// With item_height 100 and text 20px high, y = 700-40 = 660, which centers the date in
			// the bottom row under its point.
			int y = height_view-(item_height-txt_height)/2;
			
			canvas.drawText(date, x, y, paint);
		}
	}

	private void drawLines(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#33AC5F"));
		paint.setStrokeWidth(line_width);
		
		int line_count = item-1;
		
		for(int k = 0;k < line_count;k++){
			int startX = 0;
			// Lines run to the content width, not the view width, so they extend across the
			// scrolled area.
			int stopX = width;
			
			int startY = height_view/item*(k+1)-line_width/2;
			int stopY = startY;
			
			if(k == line_count-1){
				paint.setStrokeWidth(line_width_big);
				startY = height_view/item*(k+1)-line_width_big/2;
				stopY = startY;
			}
			
			canvas.drawLine(startX, startY, stopX, stopY, paint);
		}
	}
	
	int xDown,xUp;
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            xDown = (int) event.getX();
            break;
        case MotionEvent.ACTION_MOVE:
        	xUp = (int) event.getX();
            
            int x_to = xUp - xDown;
            int y_to = 0;
            
            int scroll_x = getScrollX();
            
            // Example: at scrollX 100, a 30px drag to the left gives x_to -30 and to_x 130. If the
            // content is narrower than the view, every target is refused.
            int to_x = scroll_x-x_to;
            
            // scroll only within the chart's content width
            if(to_x < 0){
            }else if(to_x > width-width_view){
            }else{
            	scrollTo(to_x, y_to);
            }
            
            // Each move scrolls by the change since the previous event, so deltas are not counted
            // twice.
            xDown = xUp;
            break;
        }
		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}
	
	/**
	 * Holds a level capped at 6 and a date label, plus pixel coordinates set by setPointValue on
	 * each draw.
	 */
	public static class Point
	{
		private int x;
		private int y;
		private int radus = 5;
		private String date = "";
		private int stroke = 3;
		private int num;

		public Point(int num, String dat)
		{
			super();
			if(num >= 6){
				num = 6;
			}
			
			this.num = num;
			this.date = dat;
		}
	}
}
