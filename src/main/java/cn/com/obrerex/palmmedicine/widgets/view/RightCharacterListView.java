/*
 * Vertical index bar that draws "#" and A–Z in equal-height slots. dispatchTouchEvent maps the
 * touch Y to a slot, highlights that letter, shows a translucent backdrop and calls the listener
 * when the slot changes. Lifting or cancelling clears the highlight and the backdrop. Every touch
 * event is consumed.
 */
package cn.com.obrerex.palmmedicine.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧A-Z字母索引栏，按住或滑过某个字母时回调OnTouchingLetterChangedListener
 */
public class RightCharacterListView extends View {

	/**
	 * The order sets the slot order from top to bottom and the strings passed to the listener;
	 * there are 27 entries.
	 */
	public static final String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Index into letters, or -1 when nothing is pressed.
	 */
	private int choose = -1;// 当前按住的字母
	private Paint paint = new Paint();
	private boolean showBg = false;

	public RightCharacterListView(Context context) {
		super(context);
	}

	public RightCharacterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RightCharacterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showBg) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		int height = getHeight();
		int width = getWidth();
		float singleHeight = (float) height / letters.length;
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < letters.length; i++) {
			paint.reset();
			paint.setAntiAlias(true);
			// Text fills 80% of the slot height but never exceeds 14dp.
			paint.setTextSize(Math.min(singleHeight * 0.8f, 14 * density));
			paint.setColor(i == choose ? Color.parseColor("#33AC5F") : Color.parseColor("#666666"));
			paint.setFakeBoldText(i == choose);
			float xPos = width / 2f - paint.measureText(letters[i]) / 2;
			// Subtracting half of ascent + descent centres the glyphs vertically in slot i.
			float yPos = singleHeight * i + singleHeight / 2 - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText(letters[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		// Example: height 540 and y = 100 give (int)(0.185 * 27) = 5, which is "E". Truncation
		// maps positions slightly above the top to 0, while farther positions give indices that
		// the range check below ignores.
		final int c = (int) (y / getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			showBg = true;
			// The listener fires only when the slot changes, so holding still or moving within one
			// letter does not repeat the callback.
			if (c != choose && c >= 0 && c < letters.length) {
				choose = c;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			showBg = false;
			// Resetting choose makes the next touch on the same letter fire the listener again.
			choose = -1;
			invalidate();
			break;
		}
		// Returning true for every event keeps the move and up events of a gesture coming to this
		// view after ACTION_DOWN.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
