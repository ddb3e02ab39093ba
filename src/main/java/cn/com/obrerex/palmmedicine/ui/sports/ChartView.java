/*
 * Draws a grid from an origin point with axis labels and fills the area under a data series. The
 * constructor sizes the axes and ticks from BaseActivity.density. SetInfo stores the labels, data
 * and title, and onDraw reads them on every draw. SportsHome.kd2 sets how many points are plotted,
 * and YCoord scales each value against YLabel[1].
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

public class ChartView extends View {
	public int[] Data;
	public String[] YLabel;
	public String[] XLabel;
	public int XPoint = 0; // 原点X坐标
	public int YPoint = 0;// 原点Y坐标
	public int XScale = 0;// X刻度
	public int YScale = 0;// Y刻度
	public int XLength = 0;// X轴长度
	public int YLength = 0;// Y轴长度
	public String Title = "vivi";
			
	private float lastX;
	private float lastY;
	private float screenW;
	private float screenH;
	private float total_Width = 0f;
	private Scroller scroller;
	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		this.screenW = this.getWidth();
		this.screenH = this.getHeight();
		
		YLength = (int) (226 * BaseActivity.density);
		XLength = (int) (BaseActivity.density * 10 * 720);
		YScale = (int) (32.5 * BaseActivity.density);
		XScale = (int) (10 * BaseActivity.density);
		// The origin sits six Y ticks down. At density 2, YScale is 65 and YPoint is 390, so the
		// gridline loop draws seven lines from y 390 up to y 0.
		YPoint = YScale * 6;
		Log.i("YLength + XLength+ YScale+XScale ", (int) (226 * BaseActivity.density) + " "
				+ (int) (7560 * BaseActivity.density) + " " + (int) (32.5 * BaseActivity.density) + " "
				+ (int) (10.5 * BaseActivity.density) + " 2 ");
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
		
		int margin = 0;
		// 初始化画笔
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#7ccee6"));
		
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
			// A null YLabel or an index past its end throws here, and only that label is skipped.
			try {
				canvas.drawText(YLabel[i], XPoint - 22 + margin, YPoint - i
						* YScale + 5, paint);
			} catch (Exception e) {
			}
		}

		// 初始化X轴
		canvas.drawLine(XPoint, YPoint, XPoint + XLength, YPoint, paint);

		int tmp = 0;
		int flag = -1;
		for (int i = 0; i * XScale < XLength; i++) {
			canvas.drawLine(XPoint + i * XScale, YPoint, XPoint + i * XScale,
			YPoint - YLength, paint);
			try {
				// XLabel[0] is drawn once, one tick right of the origin. After that, tmp reaches 5
				// at i = 5, 10, 15 and so on, drawing XLabel[2i] (XLabel[10] at tick 5). Indexes
				// past the array end fall into the catch.
				if(flag == -1){
					canvas.drawText(XLabel[0], XPoint + 1 * XScale
							+ margin, YPoint + (int)(22 * BaseActivity.density), paint2);
					flag = 0;
				}
				if(tmp == 5){
					canvas.drawText(XLabel[i * 2], XPoint + i * XScale
							+ margin, YPoint + (int)(22 * BaseActivity.density), paint2);
					tmp = 0;
				}
				
				tmp ++;
				
			} catch (Exception e) {
			}
		}

		// 根据数据画图
		if (Data == null) {
		} else {
			paint.setStyle(Paint.Style.FILL);
			int length = this.Data.length;
			Path path = new Path();
			// The point count comes from SportsHome.kd2, not Data.length, so Data needs at least
			// kd2 entries or onDraw throws.
			int kd2 = SportsHome.kd2 ;
			path.moveTo(XPoint, YPoint);
			
			for (int i = 0; i < kd2; i++) {
				// If this value equals YPoint and the previous one does not, the outline first
				// drops to the baseline at the previous x. Each x is shifted three ticks right of
				// the origin.
				if(i != 0 && Data[i-1] != YPoint && Data[i] == YPoint){
					path.lineTo(XPoint + (i-1) * XScale + XScale * 3, YPoint);
					path.lineTo(XPoint + i * XScale + XScale * 3, YCoord(Data[i]));
				}else{
					path.lineTo(XPoint + i * XScale + XScale * 3, YCoord(Data[i]));
				}
			}
			// Returning to the baseline closes the outline, so FILL paints the area under it.
			path.lineTo(XPoint + (kd2 - 1) * XScale + XScale * 3, YPoint);
			canvas.drawPath(path, paint);
		}

	}
	
	// 转换Y坐标
	private int YCoord(int num) {
		try {
			// YLabel[1] is the value of one tick: with "100", YScale 65 and YPoint 390, a value of
			// 250 maps to 390 - 16250/100 = 228. A missing, non-numeric or zero label returns num
			// unchanged.
			int maxV = Integer.parseInt(YLabel[1]);
			return YPoint - (YScale * num / maxV);
		} catch (Exception e) {
			return num;
		}
	}

}
