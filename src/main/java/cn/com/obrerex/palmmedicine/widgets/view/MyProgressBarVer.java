/*
 * Draws a bottom-up progress fill on an ImageView. setProgress stores a fraction capped at 1, and
 * onDraw clips the canvas to the matching band at the bottom of the view, then fills the whole
 * bounds so only that band shows. Setting progress does not redraw by itself.
 */
package cn.com.obrerex.palmmedicine.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyProgressBarVer extends ImageView{
    private int width,height;
    private Paint mPaintBg = new Paint();
    private Paint mPaintP = new Paint();
    private float progress;
    private int showHeight;
    
	public MyProgressBarVer(Context context) {
		super(context);
		init(context);
	}

	public MyProgressBarVer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyProgressBarVer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
		mPaintBg.setColor(Color.DKGRAY);
		mPaintBg.setAntiAlias(true);
		
		mPaintP.setColor(Color.parseColor("#CDD9DE"));
		mPaintP.setAntiAlias(true);
	}
	
	public void setPaintColor(int color){
		mPaintP.setColor(color);
	}
	
	public void setProgress(float progress){
		if(progress > 1){
			progress = 1;
		}
		
		this.progress = progress;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		width = getWidth();
		height = getHeight();
		
		RectF rectF = new RectF(0, 0, width, height);
		// Truncated to whole pixels: progress 0.25 on a 120px-tall view gives 30, so the clip
		// spans y 90 to 120.
		showHeight = (int) (height*progress);
		canvas.clipRect(0, (height - showHeight), width, height);
		
		canvas.drawRect(rectF, mPaintP);
	}

}
