/*
 * ImageView that, once setClickCol has been called, tints both the image and the background with
 * one color while pressed. drawableStateChanged runs on each state change: it applies the tint
 * when pressed and clears it otherwise. Before setClickCol is called, it behaves as a plain
 * ImageView.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下时用setClickCol设置的颜色着色的ImageView（图片和背景都着色）
 */
public class MImageView extends ImageView {

	private int clickCol;// 按下时的颜色
	private boolean hasClickCol = false;

	public MImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置按下时的颜色
	 * @param colorResId 颜色资源id
	 */
	public void setClickCol(int colorResId) {
		// The resource is resolved once here, so later theme or resource changes are not picked up
		// until setClickCol is called again.
		clickCol = getResources().getColor(colorResId);
		hasClickCol = true;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (!hasClickCol) {
			return;
		}
		Drawable bg = getBackground();
		if (isPressed()) {
			// SRC_ATOP keeps the drawable's alpha, so only non-transparent pixels take the color.
			setColorFilter(clickCol, PorterDuff.Mode.SRC_ATOP);
			if (bg != null) {
				bg.setColorFilter(clickCol, PorterDuff.Mode.SRC_ATOP);
			}
		} else {
			// Clearing also removes any filter set on this view or its background from elsewhere.
			clearColorFilter();
			if (bg != null) {
				bg.clearColorFilter();
			}
		}
		invalidate();
	}
}
