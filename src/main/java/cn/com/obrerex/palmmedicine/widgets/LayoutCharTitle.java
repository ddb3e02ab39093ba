/*
 * Draws one line of text read from XML attributes, sizes the view to fit that text, and draws a
 * green copy offset by one pixel beneath the main colour. The attribute constructor reads size,
 * colour and text and creates the Paint. onMeasure stores the text height in the height field, and
 * drawTitle uses that field to place the baseline, so drawing depends on measurement having run
 * first.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.com.obrerex.palmmedicine.R;

/**
 * 根据字符串显示自定义的view
 */
@SuppressLint("WrongCall")
public class LayoutCharTitle extends View {


	/** dimensions */
	private int width, height;
	
 
	private int titleSize;//标题字的大小
	private int titleColor;//标题字的颜色
	private Paint paint;//笔
	private int bgColor;//背景灰色框的颜色
	private String title;//字符串的名字
	private int titlePadTop;//标题的padding值
	private String measureText;//测量用的字符串
	private int yTopPoint;
	
	
	public String getMeasureText() {
		return measureText;
	}

	public void setMeasureText(String measureText) {
		this.measureText = measureText;
	}
	
	@Override
	/**
	 * 宽和高的确定是在onmeasure的时候进行测量
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) // 用于测定View组件高度和宽度
	{
		Rect rect = new Rect();
		paint.reset();
		paint.setAntiAlias(true);
		paint.setTextSize(titleSize);
		// Only the first character is measured; a missing or empty title falls back to the default
		// measurement.
		if (title == null || title.length() == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Only the first character's bounds set the height. For example, a glyph 15px tall in a
		// text 60px wide gives an 80 x 35 view, leaving about 10px around the text.
		paint.getTextBounds(title, 0, 1, rect);//矩形到title
		height=rect.height();//高度为高出字体的长度
		setMeasuredDimension((int)paint.measureText(title)+20, height+20);//返回这个view的大小必须是一个像素的对齐方式
	}
	
	public LayoutCharTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.LineChar);
		// Attributes are read by index from the LineChar styleable. titleSize defaults to 20px and
		// titleColor to gray.
		titleSize = a.getLayoutDimension(13,
				20);
		titleColor=a.getColor(12, Color.GRAY);
		title=a.getString(11);
		paint = new Paint();
		invalidate();//如果重新设置视图会重新调用onDraw
	}

	public LayoutCharTitle(Context context) {
		super(context);
	}
 
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		drawTitle(canvas);
	}


	/**
	 * 用于标题描述显示，先画偏移一像素的阴影，再画标题
	 * @param canvas
	 */
	private void drawTitle(Canvas canvas) {
		if (null==title||title.trim().equals("")) {
			return;
		}
		
		paint.reset();
		// 消除锯齿
		paint.setAntiAlias(true);
		paint.setColor(getColor(R.color.green_6ab355));
		paint.setTextSize(titleSize);//设置字体
		// The shadow copy is drawn one pixel right of and below the main text, which sits at (10,
		// 10 + height).
		canvas.drawText(title, 10+1, 10+1+height, paint);
		// 再画标题颜色
		paint.reset();
		// 消除锯齿
		paint.setAntiAlias(true);
		// The main text is drawn last so it covers the shadow except along the one-pixel offset.
		paint.setColor(titleColor);
		paint.setTextSize(titleSize);//设置字体
		canvas.drawText(title,10, 10+height, paint);
	}
	private int getColor(int color){
		return getResources().getColor(color);
	}
	
	
}
