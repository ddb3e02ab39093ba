/*
 * Holds shared styling for line-chart views. init reads the curve and background stroke widths
 * from dimension resources and sets fixed colors for the curve, the grid and a translucent fill
 * under the curve. These are exposed as public fields for subclasses to use while drawing.
 */
package cn.com.obrerex.palmmedicine.widgets.view.line;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import cn.com.obrerex.palmmedicine.R;

public class BaseLine extends View
{
	//bg_line
	public float line_width_bg;
	public int line_color_bg;
	
	//curve_line
	public float line_width_curve;
	public int line_color_curve;
	
	//area under the curve
	public int color_rect;
	
	public BaseLine(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	public BaseLine(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public BaseLine(Context context)
	{
		super(context);
		init(context);
	}

	private void init(Context context){
		line_width_curve = context.getResources().getDimension(R.dimen.line_view_width_curve);
	
		line_width_bg = context.getResources().getDimension(R.dimen.line_view_width_bg);
		
		line_color_curve = Color.parseColor("#33AC5F");
		line_color_bg = Color.parseColor("#CCCCCC");
		
		// The curve's RGB with a leading alpha byte, so the area fill is translucent.
		color_rect = Color.parseColor("#3333AC5F");
	}
}
