/*
 * TextView that shows a set text color while pressed and restores the colors captured on the first
 * setClickCol call. Before setClickCol is called, pressing changes nothing.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按下时文字变成setClickCol设置的颜色的TextView
 */
public class MTextView extends TextView {

	private ColorStateList normalCol;// 原来的文字颜色
	private int clickCol;// 按下时的颜色
	private boolean hasClickCol = false;

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置按下时的颜色
	 * @param colorResId 颜色资源id
	 */
	public void setClickCol(int colorResId) {
		if (!hasClickCol) {
			// Captured only on the first call, so a later call made while pressed cannot record
			// the pressed color as the normal one.
			normalCol = getTextColors();
		}
		clickCol = getResources().getColor(colorResId);
		hasClickCol = true;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (!hasClickCol) {
			return;
		}
		if (isPressed()) {
			setTextColor(clickCol);
		} else if (getTextColors() != normalCol) {
			setTextColor(normalCol);
		}
	}
}
