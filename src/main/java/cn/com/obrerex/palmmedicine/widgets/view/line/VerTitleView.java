/*
 * Draws a vertical legend: six title strings stacked in equal rows at the left, each followed by
 * three small grey dots and one larger coloured dot. Text size and dot sizes come from the LINE
 * styleable attributes when the view is inflated with attributes. onDraw reads the measured size,
 * then draws the text, then the dots, resetting the shared Paint before each pass. Each row is
 * height / 7 tall, one more slot than there are titles.
 */
package cn.com.obrerex.palmmedicine.widgets.view.line;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.com.obrerex.palmmedicine.R;

public class VerTitleView extends View {

	private Context context;
	/**
	 * Left inset of the text; the dot column is placed from it.
	 */
	private int start_x = 10;
	private int width;
	private int height;
	private int txt_size; //字体大小
	private int round_width_small, round_width_big; //圆点宽度
	
	String title[] = {"\u4e25\u91cd", "\u4e2d\u5ea6", "\u8f7b\u5ea6", "\u6b63\u5e38", "\u7406\u60f3", "\u504f\u4f4e"};
	Paint paint = new Paint();
	
	public VerTitleView(Context context) {
		super(context);
		init(context, null);
	}
	
	public VerTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public VerTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	/**
	 * Without attrs, as from the one-argument constructor, the sizes stay 0, so text and dots have
	 * zero size. With attrs, indexes 0 to 2 default to 18, 5 and 10 px.
	 */
	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LINE);
			txt_size = array.getLayoutDimension(0, 18);
			round_width_small = array.getLayoutDimension(1, 5);
			round_width_big = array.getLayoutDimension(2, 10);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		this.drawTxt(canvas);
		this.drawPoints(canvas);
	}
	
	//画实心点
	private void drawPoints(Canvas canvas) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setTextSize(txt_size);
		int color_gary = Color.parseColor("#EBEBEB");
		int colors[] = {Color.parseColor("#DF5B3A"), Color.parseColor("#DEA92F"),
				Color.parseColor("#A4A55F"), Color.parseColor("#51A9B3"),
				Color.parseColor("#51A9B3"), Color.parseColor("#000000")};
		// E.g. height 700 gives rows of 100 px.
		int item_height = height / (title.length + 1);
		String label_txt = title[0];
		// Measuring only the first title puts every row's dots in the same column.
		int w = (int) paint.measureText(label_txt); //得到文字长度
		int move_space = 10;
		for (int k = 0; k < title.length; k++) {
			int x = start_x + w + move_space;
			for (int i = 0; i < 4; i++) {
				int round_width = 0;
				if (i == 3) {
					paint.setColor(colors[k]);
					round_width = round_width_big;
				} else {
					paint.setColor(color_gary);
					round_width = round_width_small;
				}
				// Offsetting by the big radius gives small and big dots the same centre x.
				int cx = x + (round_width_big / 2);
				// Dots sit at quarter steps of the row, e.g. row 1 with height 100 puts them at
				// 125, 150, 175 and 200, so the big dot lies on the next row's top edge.
				int cy = (item_height * k) + (item_height / 4 * (i+1));
				canvas.drawCircle(cx, cy, round_width / 2, paint);
			}
		}
	}
	
	//画文本
	private void drawTxt(Canvas canvas) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(context.getResources().getColor(R.color.gary_light));
		paint.setTextSize(txt_size);
		int item_height = height / (title.length + 1);
		//计算文本高度
		Rect bounds = new Rect();
        paint.getTextBounds(title[0], 0, 1, bounds);
        //得到文字高度
        int hh = bounds.height();
		for (int k = 0; k < title.length; k++) {
			int x = start_x;
			// Baseline that centres text of height hh in its row, e.g. row 100 and hh 20 give row
			// top + 40 + 20 = 60.
			int y = (item_height * k) + (item_height - hh) / 2 + hh;
			canvas.drawText(title[k], x, y, paint);
		}
	}
	
}
