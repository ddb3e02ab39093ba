/*
 * TextView that adds no behaviour beyond the constructor used for XML inflation; any letter
 * spacing comes from TextView itself.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可设置字间距的TextView（标题栏的标题），字间距用TextView的setLetterSpacing
 */
public class MSpacingTextView extends TextView {

	public MSpacingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
