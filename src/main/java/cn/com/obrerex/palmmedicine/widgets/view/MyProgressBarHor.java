/*
 * Draws a left-to-right progress fill on an ImageView. One of three setters stores a fraction
 * capped at 1, and onDraw clips the canvas to that fraction of the width before filling the whole
 * bounds with the progress paint, so only the clipped part shows. Only changeProgress requests a
 * redraw; the other setters take effect on the next draw.
 */
package cn.com.obrerex.palmmedicine.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.obrerex.palmmedicine.utils.tool.DataUtil;

/**
 * just a progressbar
 *
 */
public class MyProgressBarHor extends ImageView{
    private int width,height;
    private Paint mPaintBg = new Paint();
    private Paint mPaintP = new Paint();
    private float progress;
    private float showWidth;
    
	public MyProgressBarHor(Context context) {
		super(context);
		init(context);
	}

	public MyProgressBarHor(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyProgressBarHor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Runs the value through DataUtil.getFloat_1 with 10 before capping; only the upper bound is
	 * limited.
	 */
	public void setProgress(float progress){
		progress = DataUtil.getFloat_1(progress, 10);
		
		if(progress > 1){
			progress = 1;
		}
		
		this.progress = progress;
	}
	
	public void setProgress_(float progress){
		
		if(progress > 1){
			progress = 1;
		}
		
		this.progress = progress;
	}
	
	/**
	 * Same cap as setProgress_, but it also posts an invalidate, which may be called off the UI
	 * thread.
	 */
	public void changeProgress(float progress){
		
		if(progress > 1){
			progress = 1;
		}
		
		this.progress = progress;
		
		postInvalidate();
	}
	
	private void init(Context context){
		mPaintBg.setColor(Color.DKGRAY);
		mPaintBg.setAntiAlias(true);
		
		mPaintP.setColor(Color.parseColor("#E89770"));
		mPaintP.setAntiAlias(true);
	}
	
	public void setPaintColor(int color){
		mPaintP.setColor(color);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		width = getWidth();
		height = getHeight();
		
		// For example, progress 0.4 on a 200px-wide view keeps only the first 80px of the fill.
		showWidth = progress*width;
		
		RectF rectF = new RectF(0, 0, width, height);
		
		canvas.clipRect(0, 0, showWidth, height);
		
		canvas.drawRect(rectF, mPaintP);
	}

}
