/*
 * Renders a filled line chart across the full view width. On each onDraw the second point list is
 * copied into the first, pixel positions are computed from each point's level and height, and
 * points landing on the baseline are dropped. Then it paints the background, grid lines, area
 * under the curve, the curve and the first and last date labels. The height is split into seven
 * equal rows; the bottom row holds the dates and its top line is the baseline. Coordinates are
 * written back into the shared Point objects on every draw.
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

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.tool.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class CaseHorLineView extends BaseLine
{

	public CaseHorLineView(Context context)
	{
		super(context);
		init(context, null);
	}
	
	public CaseHorLineView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}
	
	public CaseHorLineView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private Context context;
	private Paint paint = new Paint();
	private List<Point> list = new ArrayList<Point>();
	private List<Point> list_ = new ArrayList<Point>();
	
	private int item_width;
	private int item_count_ver = 7;
	private int item_count_hor = 7;
	
	private String date_start,date_end;
	
	private int txt_size_date;
	private int y_max;
	
	private int width_view,height_view;

	private int color_bg = Color.parseColor("#FFFFFF");
	
	int line_width = 2;//grid line
	int line_width_big = line_width*2;//bottom line
	
	private void init(Context context,AttributeSet attrs) {
		
		this.context = context;
		
		if(attrs != null){
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LINE);
			
			// Styleable index 4 gives the date text size, 30 by default; without attributes it
			// stays 0.
			txt_size_date = typedArray.getLayoutDimension(4, 30);
		}
	}
	
	/**
	 * The first list becomes the working list that onDraw clears and refills from the second. The
	 * two must therefore be different list objects, and the caller's first list is modified.
	 */
	public void addPoints(List<Point> list,List<Point> list_){
		
		this.list = list;
		this.list_ = list_;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
				
		// Copying list_ into list each draw restores points that filterPoints removed on the
		// previous pass.
		if(list != null){
			list.clear();
			list.addAll(list_);
			height_view = getHeight();
			width_view = getWidth();			
			
			setPointValue();
			
			filterPoints();
			
			LogUtil.LOGE("=====================item_width", item_width);
			
			canvas.drawColor(color_bg);
						
			drawLines(canvas);
			
			drawRect(canvas);
			
			drawPointLines(canvas);
			
			drawDate(canvas);
		}
	}
	
	/**
	 * Example: a 700px-high, 600px-wide view with 6 points gives item_height 100, y_max 700-100-4
	 * = 596, item_width 100 and x values 0 to 500. Levels 1, 2, 4, 5 and 6 map to rows 1 to 5.
	 * Levels 0, 3 and any other value map to 0 and sit at y_max.
	 */
	private void setPointValue() {
		if(list == null || list.size() == 0){
			return;
		}
		
		// Taken before filtering, so the start label can come from a point that filterPoints later
		// drops.
		date_start = list.get(0).date;
		date_end = list.get(list.size()-1).date;
		
		int item_height = height_view/item_count_ver;
		
		y_max = height_view-item_height-line_width_big;
		
		item_width = width_view/list.size();
		
		for(int k = 0;k < list.size();k++){
			Point point = list.get(k);
			int num = point.num;
			
			int x = k*item_width;
			int y;
			
			int height = 0;
			
			switch (num)
			{
				case 0:
					height = 0;
					break;
				case 1:
					height = 1;
					break;
				case 2:
					height = 2;
					break;
				case 3:
					height = 0;
					break;
				case 4:
					height = 3;
					break;
				case 5:
					height = 4;
					break;
				case 6:
					height = 5;
					break;
				default:
					break;
			}
			
			if(height == 0){
				y = y_max;
			}else{
				float f = DataUtil.getFloat_5(point.height, 100);
				
				// Suppose f is 0.5 for a level-2 point: hg is 50, and y = 700-100-200-50 = 350. An
				// hg below 10 gets 5 added, lifting it off its row line.
				int hg = (int) (item_height*f);
				
				if(hg < 10){
					hg = hg + 5;
				}
				
				y = height_view-item_height-(height*item_height)-hg;
			}
			
			point.x = x;
			point.y = y;
		}
	}
	
	/**
	 * Points are collected first and removed after the loop, so the index walk is not disturbed.
	 * remove uses Point's equals, which is not overridden, so removal is by identity.
	 */
	private void filterPoints() {
		
		if(list == null || list.size() == 0){
			return;
		}
		
		int count = list.size();
		
		List<Point> list_remove_point = new ArrayList<Point>();
		
		for(int k = 0;k < count;k++){
			Point p = list.get(k);
			
			int y = p.y;
			
			if(y == y_max){
				list_remove_point.add(list.get(k));
			}
		}
		
		LogUtil.LOGE("================list.size()", count);
		
		if(list_remove_point.size() != 0){
			for(Point p:list_remove_point){
				list.remove(p);
			}
		}
	}

	/**
	 * For each pair of neighbouring points, fills a shape bounded by both points and their drops
	 * to the baseline at y_max, using the translucent area color.
	 */
	private void drawRect(Canvas canvas) {
		paint.reset();
		paint.setColor(color_rect);
			
		int item_height = height_view/item_count_ver;
		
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
	 * Joins each pair of neighbouring filtered points with a straight segment in the curve color
	 * and width.
	 */
	private void drawPointLines(Canvas canvas) {
		paint.reset();
		paint.setColor(line_color_curve);
		paint.setStrokeWidth(line_width_curve);
		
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

	private void drawPoints(Canvas canvas) {
		Paint paint = new Paint();
		
		for(int k = 1;k < list.size();k++){
			Point po = list.get(k);
			
			paint.setStrokeWidth(po.stroke);
			
			paint.setColor(color_bg);
			paint.setStyle(Paint.Style.FILL);
			
			paint.setColor(Color.parseColor("#000000"));
			paint.setStyle(Paint.Style.STROKE);
			
			canvas.drawCircle(po.x, po.y, po.radus, paint);
		}
	}
	
	/**
	 * Draws the start date at x 0 and the end date centered on the last remaining point. With
	 * item_height 100 and text 20px high, the baseline y is 700-40 = 660, which centers the text
	 * in the bottom row.
	 */
	private void drawDate(Canvas canvas) {
		paint.reset();
		
		if(list == null || list.size() == 0){
			return;
		}
		
		paint = new Paint();
		String date = date_start;
		paint.setColor(Color.parseColor("#33AC5F"));
		paint.setTextSize(txt_size_date);
		Rect rect = new Rect();
		paint.getTextBounds(date, 0, date.length(), rect);
		int txt_width = rect.width();
		int txt_height = rect.height();
		
		int item_height = height_view/item_count_ver;
		int y = height_view-(item_height-txt_height)/2;
		
		int x_end = 0;
		
		if(list != null && list.size() != 0){
			
			int x_start = list.get(0).x;
			
			if(list.size() > 1){
				x_end = list.get(list.size()-1).x;
				// Overwrites the end label with the last point left after filtering; a single
				// point draws only the start date.
				date_end = list.get(list.size()-1).date;
			}
		}
		
		if(list.size() == 1){
			canvas.drawText(date_start, 0, y, paint);
		}else{
			canvas.drawText(date_start, 0, y, paint);

			canvas.drawText(date_end, x_end-txt_width/2, y, paint);
		}
	}

	/**
	 * Draws six lines at the row boundaries. The first five use the background width, offset by
	 * half of line_width. The sixth, at the baseline boundary, is twice line_width thick and
	 * shifted up by half of that, for example to y 598 in a 700px view.
	 */
	private void drawLines(Canvas canvas) {
		paint.reset();
		paint.setColor(line_color_bg);
		paint.setStrokeWidth(line_width_bg);
		
		int line_count = item_count_ver-1;
		
		for(int k = 0;k < line_count;k++){
			int startX = 0;
			int stopX = width_view;
			
			int startY = y_max;
			int stopY = startY;
			
			if(k != line_count-1){
				startY = height_view/item_count_ver*(k+1)-line_width/2;
				stopY = startY;
			}else{
				paint.setStrokeWidth(line_width_big);
				startY = height_view/item_count_ver*(k+1)-line_width_big/2;
				stopY = startY;
			}
			
			canvas.drawLine(startX, startY, stopX, stopY, paint);
		}
	}

	/**
	 * Carries a level and height in, and receives pixel x and y from setPointValue on each draw.
	 */
	public static class Point
	{
		private int x;
		private int y;
		private int radus = 5;
		private String date = "";
		private int stroke = 3;
		private int num;
		private int height;

		/**
		 * Caps height at 100 and num at 6; lower values, including negatives, pass through
		 * unchanged.
		 */
		public Point(int heigh, String dat,int num)
		{
			super();
			
			int heigh_ = heigh;
			if(heigh < 100){
			}else{
				heigh_ = 100;
			}
			
			if(num < 6){
				
			}else{
				num = 6;
			}
			
			this.num = num;
			
			this.height = heigh_;
			this.date = dat;
		}
	}
}
