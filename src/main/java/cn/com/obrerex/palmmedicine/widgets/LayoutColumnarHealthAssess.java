/*
 * Draws a fixed-size view with a white background and four gray lines, sized from the dimension
 * resource ten. The only constructor takes just a Context, so the view is created in code rather
 * than inflated from XML. init computes every size and paint in advance and sets the view's own
 * layout params, and onDraw only reads these values.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obrerex.palmmedicine.R;

/**
 * 用于健康评估
 */
public class LayoutColumnarHealthAssess extends View {
	// values
	/** dimensions */
	private int width, height;
	
	private int value;//实际系统的值
 
	/**  坐标x  y */
	private int initX, initY,initYSpacing;
	private int colorBlack, colorBlue,colorGray;
	private int center;
	private float tb;
	
	private Paint paintBlack, paintBlue, paintGray;
	private RectF rectf;



	public LayoutColumnarHealthAssess(Context context) {
		super(context);
		init(context);
	}
	
	public void init(Context context){
		initX = 20;
		initY = 30;
		initYSpacing = 50;
		Resources resources = getResources();
		tb = resources.getDimension(R.dimen.ten);
		// Width is 14 times tb. For example, tb = 10px gives a 140 x 140 view with center 70.
		width =(int) (tb * 14);
		// Height matches the computed width, since getWidth() is still 0 during construction.
		height=width;

		center = width / 2;
		colorBlack =resources.getColor(R.color.black);
		colorBlue = resources.getColor(R.color.blue);
		colorGray=resources.getColor(R.color.gray_A5A5A7);
		
		// 准备画笔颜色
		paintGray = new Paint();
		paintGray.setAntiAlias(true);
		paintGray.setColor(colorGray);
		paintGray.setStrokeWidth(tb * 0.2f);
		paintGray.setStyle(Paint.Style.STROKE);
		paintBlack = new Paint();
		paintBlack.setAntiAlias(true);
		paintBlack.setColor(colorBlack);
		paintBlack.setTextSize(tb * 6f);
		paintBlack.setTextAlign(Paint.Align.CENTER);
		paintBlue = new Paint();
		paintBlue.setAntiAlias(true);
		paintBlue.setColor(colorBlue);

		// 指定了线的属性及颜色
		paintGray.setStrokeWidth(tb * 0.2f);
		paintGray.setStyle(Paint.Style.FILL);
		// 定义矩形框
		float tmpRight = tb * 0.7f;
		rectf = new RectF();
		rectf.set(0, 0, width, height);
		// Fixed layout params make the parent use this size rather than wrap or match rules.
		setLayoutParams(new ViewGroup.LayoutParams(width, height));
		this.postInvalidate();
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		drawY(canvas);
	}
	
	private void drawY(Canvas canvas){
		for (int i = 0; i < 4; i++) {
			// Each line starts at (initX, initY) and ends 20px to the right and i*initYSpacing
			// lower. i = 0 gives a flat segment from (20,30) to (40,30), and i = 3 ends at
			// (40,180).
			canvas.drawLine(initX, initY, initX+20, initY+initYSpacing*i, paintGray);
		}
	}

}
