/*
 * Draws a data-card header: a coloured background filling the view and a horizontally centred
 * title, first in green and then in black further down. onMeasure fixes the height at 100px and
 * takes the width from the parent's spec. onLayout caches the laid-out size and resolves the
 * background colour. onDraw paints from these cached values, so it relies on layout having run.
 * The shown list setters only store the lists they receive.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.com.obrerex.palmmedicine.R;

import java.util.List;

/**
 * 用于首页数据卡，文字上提立行显示,继承view，覆写onDraw
 */
@SuppressLint("WrongCall")
public class LayoutDataBloodPressure extends View {


	private List<String> x_coord_values;//Y轴的高度值
	/** dimensions */
	private int width, heigth;

	/** grid parameter，Y轴*/
	private int xylinecolor, xylinewidth, xytextcolor, xytextsize, maxXinit,
			minXinit, xinit, xori, yori;
	private int xInterval, yInterval;
	@SuppressWarnings("unused")
	private int paddingLeft;
	/** grid lines */
	private int gridLineColor, gridLineWidth;
	/** x coord texts */
	private List<String> x_coords;
	/** y coord texts */
	private List<String> yValues;// y坐标
	float startX=0;
	float startY=0;

	private int gridPadTop;// 网格上边距
	private int gridPadLeft;// 网格左边距
	private int gridPadRight;// 网格右边距

	private int titleSize;//标题字的大小
	private Paint paint;//笔
	private int bgColor;//背景颜色
	private String title;//标题
	private String measureText;//测量用的字符串
	private int sumWidth;//总的宽度
	private int sumHeight;//总的高度
	private int linecolor;//线的颜色
	private int linewidth;//线的宽度
	private Paint paintLine;//线
	private Paint paintDate;//笔
	private float txtWidth;//显示年月日的宽度
	private float txtHeight;//显示年月日的高度
	private Paint paintClickTxt;
	private List<String> valueWeight;//所有的体重
	private List<String> valuePressureHigh;//所有高压
	private List<String> valuePressureLow;//所有低压
	private List<String> valueBloodGlucose;//所有血糖
	private Context cxt;

	
	public List<String> getValueBloodGlucose() {
		return valueBloodGlucose;
	}

	public void setValueBloodGlucose(List<String> valueBloodGlucose) {
		this.valueBloodGlucose = valueBloodGlucose;
	}

	public List<String> getValueWeight() {
		return valueWeight;
	}

	public void setValueWeight(List<String> valueWeight) {
		this.valueWeight = valueWeight;
	}

	/**
	 * Both constructors create paint.
	 */
	public LayoutDataBloodPressure(Context context) {
		super(context);
		paint = new Paint();
	}
	
	/**
	 * Only this constructor stores the context and reads titleSize, from index 13 of the LineChar
	 * styleable, with a default of 20px.
	 */
	public LayoutDataBloodPressure(Context context, AttributeSet attrs) {
		super(context, attrs);
		cxt=context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.LineChar);
		titleSize = a.getLayoutDimension(13,
				20);
		paint = new Paint();
	}

	public String getMeasureText() {
		return measureText;
	}

	public void setMeasureText(String measureText) {
		this.measureText = measureText;
	}

	
	@Override
	@SuppressLint("DrawAllocation")
	/**
	 * 当View中所有的子控件均被映射成xml后触发,确定大小，位置
	 */
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The work is skipped when size and position are unchanged, so these lookups run once per
		// change.
		if (changed) {
			// 获取控件高度和宽度
			width = getWidth();
			heigth = getHeight();
			
			//计算文字的宽度
			Paint p = new Paint();
			p.setTextSize(xytextsize);
			// The field txtWidth holds the pixel width of the blood_pressure string at xytextsize.
			// drawTitle measures the title itself instead of using this field.
			txtWidth = p.measureText(getResources().getString(R.string.blood_pressure));//测量对应的字体的看长度
			bgColor = getResources().getColor(R.color.bg_green);
		}
	}

	/**
	 * 覆写onMeasure确定高度和宽度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) // 用于测定View组件高度和宽度
	{
		Rect rect = new Rect();
		paint.reset();
		paint.setAntiAlias(true);
		paint.setTextSize(titleSize);
		paint.setShadowLayer(2f, 1f, 1f,getColor(R.color.black));
		sumHeight=222;
		// Width follows the size in the parent's spec and height is fixed. A spec of 1080px in any
		// mode gives 1080 x 100.
		int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);        
	    setMeasuredDimension(desiredWidth, 100);
	}

	// 绘图区域
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// bgColor stays 0, fully transparent, until onLayout has run.
		canvas.drawColor(bgColor);
		title="123";
		drawTitle(canvas);
	}

	/**
	 * 用于首部标题描述显示，水平居中显示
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
		// This local variable shadows the field. x = width/2 - txtWidth/2 centres the text: with
		// width 1080 and a title 60px wide, x = 510, and the green copy is drawn one pixel right
		// at 511.
		float txtWidth =paint.measureText(title);//测量这个水平居中
		canvas.drawText(title, width/2-txtWidth/2+1, 50, paint);
		// 再画黑色
		paint.reset();
		// 消除锯齿
		paint.setAntiAlias(true);
		paint.setColor(0xff000000);
		paint.setTextSize(titleSize);//设置字体
		// The black copy uses the same centred x without the one-pixel offset, on a baseline of
		// 111.
		canvas.drawText(title, width/2-txtWidth/2, 111, paint);
	}
	private int getColor(int color){
		return getResources().getColor(color);
	}
	
}
