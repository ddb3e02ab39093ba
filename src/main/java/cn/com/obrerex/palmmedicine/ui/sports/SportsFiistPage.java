/*
 * Draws a screen-fitted grid and fills the area under a data series. The constructor picks a pixel
 * width from BaseActivity.screenWidth and splits it into 720 ticks. SetInfo stores labels, data
 * and title. onDraw then draws a line every Y tick, a vertical line every 60 X ticks, and the data
 * outline for HomePage.kd2 points.
 */
package cn.com.obrerex.palmmedicine.ui.sports;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Scroller;

import cn.com.obrerex.palmmedicine.base.BaseActivity;
import cn.com.obrerex.palmmedicine.ui.test.HomePage;

public class SportsFiistPage extends View {
	public int[] Data;
	public String[] YLabel;
	public String[] XLabel;
	public int XPoint = 0; // 原点X坐标
	public int YPoint = 0;// 原点Y坐标
	public float XScale = 0;// X刻度
	public int YScale = 0;// Y刻度
	public float XLength = 0;// X轴长度
	public int YLength = 0;// Y轴长度
	public String Title = "vivi";
			
	private float lastX;
	private float lastY;
	private float screenW;
	private float screenH;
	private float total_Width = 0f;
	private Scroller scroller;
	public SportsFiistPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		this.screenW = this.getWidth();
		this.screenH = this.getHeight();
		
		int width = 0;
		// Listed widths use set values; any other width gives (w/720 - 0.18)*720, so 1440 yields
		// 1310.
		if(BaseActivity.screenWidth == 480){
			width = 432;
		}else if(BaseActivity.screenWidth == 720){
			width = 648;
		}else if(BaseActivity.screenWidth == 1080){
			width = 936;
		}else{
			width = (int) ((BaseActivity.screenWidth / 720.0 - 0.18) * 720);
		}
		// XScale is width/720 pixels per tick and can be fractional, so 720 ticks span the chosen
		// width; for 1310 it is about 1.82.
		float scale = (float) (width / 720.0);
		YLength = (int) (226 * BaseActivity.density);
		// 横坐标的宽度
		XLength = width;
		YScale = (int) (32.5 * BaseActivity.density);
		// 横坐标的间距（width/720）
		XScale = scale;
		// The origin sits three Y ticks below the top.
		YPoint = YScale * 3;
		Log.i("SportsFiistPage", scale+"    "+width);
	}

	public void SetInfo(String[] _XLabel, String[] _YLabel, int[] AllData,
			String strTitle) {
		XLabel = _XLabel;
		YLabel = _YLabel;
		Data = AllData;
		Title = strTitle;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {		
		super.onDraw(canvas);
		
		// 初始化画笔
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#e1dce4"));
		
		Paint paint2 = new Paint();
		paint2.setStyle(Paint.Style.STROKE);
		paint2.setAntiAlias(true);
		paint2.setColor(Color.parseColor("#37B15E"));
		paint2.setTextSize(11 * BaseActivity.density);
		
		// 初始化Y轴
		canvas.drawLine(XPoint, YPoint - YLength, XPoint, YPoint, paint);
		for (int i = 0; i * YScale < YLength; i++) {
			canvas.drawLine(XPoint, YPoint - i * YScale, XPoint + XLength,
			YPoint - i * YScale, paint);
		}

		// 初始化X轴
		canvas.drawLine(XPoint, YPoint, XPoint + XLength, YPoint, paint);
		
		for (int i = 0; i * XScale < XLength; i++) {
			// Only every 60th tick gets a vertical line, which together with the right border
			// splits the width into twelve parts.
			if(i==60||i==120||i==180||i==240||i==300||i==360||i==420||i==480||i==540||i==600||i==660||i==720){
			canvas.drawLine(XPoint + i * XScale, YPoint, XPoint + i
					* XScale, YPoint - YLength, paint);
			}
		}
		
		// The right border is drawn separately at x = XLength.
		canvas.drawLine(XLength, YPoint, XLength, YPoint - YLength, paint);

		// 根据数据画图
		if (Data == null) {
		} else {
			paint.setColor(Color.parseColor("#76d1ed"));
			paint.setStyle(Paint.Style.FILL);
			int length = this.Data.length;
			Path path = new Path();
			// Data needs at least HomePage.kd2 entries or onDraw throws.
			int kd2 = HomePage.kd2 ;
			path.moveTo(XPoint, YPoint);
			
			for (int i = 0; i < kd2; i++) {
				// If this value equals YPoint and the previous one does not, the outline drops to
				// the baseline at the previous x. Each x starts three ticks right of the origin.
				if(i != 0 && Data[i-1] != YPoint && Data[i] == YPoint){
					path.lineTo(XPoint + (i-1) * XScale + XScale * 3, YPoint);
					path.lineTo(XPoint + i * XScale + XScale * 3, YCoord(Data[i]));
				}else{
					path.lineTo(XPoint + i * XScale + XScale * 3, YCoord(Data[i]));
				}
			}
			path.lineTo(XPoint + (kd2 - 1) * XScale + XScale * 3, YPoint);
			canvas.drawPath(path, paint);
		}

	}
	
	// 转换Y坐标
	private int YCoord(int num) {
		try {
			// A missing, non-numeric or zero YLabel[1] makes the raw value itself the pixel y.
			int maxV = Integer.parseInt(YLabel[1]);
			return YPoint - (YScale * num / maxV);
		} catch (Exception e) {
			return num;
		}
	}

}
