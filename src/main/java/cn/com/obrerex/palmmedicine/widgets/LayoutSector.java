/*
 * Inflates layout_sector and animates a gauge pointer and a score badge. startAnim runs three
 * setup steps in order: it colours the badge by score band and measures it, spins the pointer
 * image with a bounce from 235 degrees by an angle mapped from the score, and prepares a rotation
 * about the badge's measured centre. When the pointer rotation ends, the listener starts the badge
 * rotation. interpolatedTime then writes the score into the badge once that animation passes 0.5.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.utils.MRotateAnimation;
import cn.com.obrerex.palmmedicine.utils.MeasureView;

public class LayoutSector extends FrameLayout implements MRotateAnimation.InterpolatedTimeListener {
	
	/**
	 * Score passed to startAnim; it sets the badge colour, the pointer angle and the badge text.
	 */
	private int degree = 0;

	private LayoutInflater mInflater;
	
	/**
	 * Cleared once the badge text is set and never set back, so the text is written at most once
	 * per instance.
	 */
	private boolean boolShowTxt = true;

	private View view;
	
	private ImageView ivPointer;
	
	private TextView tvPointer;
	
	private Animation rotateAnim; 
	private Animation alphaAnim;
	private MRotateAnimation rotateTextAnim;
	
	public LayoutSector(Context context) {
		super(context);
	
		initUI();
	}

	private void initUI() {
		mInflater = LayoutInflater.from(getContext());
		view = mInflater.inflate(R.layout.layout_sector, this, false);

		addView(view);
	}

	private void initTvPointer() {
		tvPointer = (TextView) view.findViewById(R.id.tvPointer);
		
		// Bands by upper bound are ≤20, ≤50, ≤80 and ≤100. A negative score falls in the first
		// band, and above 100 no background is set.
		if (degree <= 20) {
			tvPointer.setBackgroundResource(R.drawable.bg_circle_orange);
		} else if (degree <= 50) {
			tvPointer.setBackgroundResource(R.drawable.bg_circle_yellow);
		} else if (degree <= 80) {
			tvPointer.setBackgroundResource(R.drawable.bg_circle_green);
		} else if (degree <= 100) {
			tvPointer.setBackgroundResource(R.drawable.bg_circle_blue);
		}
		// Runs before initTvPointerAnim, which takes its rotation centre from the badge's measured
		// width and height.
		MeasureView.measureView(tvPointer);
	}

	private void initPointerAnim() {
		AnimationSet animationSet = new AnimationSet(true);
		// The true argument makes the set's bounce interpolator apply to its children, and
		// setFillAfter keeps the pointer at its final angle.
		animationSet.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.bounce_interpolator));
		animationSet.setFillAfter(true);

		// rotate the pointer from 235 degrees about its bottom-centre point
		rotateAnim = new RotateAnimation(235, 235 + getDegree(degree), RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1.0f);
		rotateAnim.setDuration(2000);
		rotateAnim.setAnimationListener(animationListener);
		
		alphaAnim = new AlphaAnimation(0.0f, 1.0f);
		alphaAnim.setDuration(500);
		
		animationSet.addAnimation(rotateAnim);

		ivPointer = (ImageView) view.findViewById(R.id.ivPointer);
		ivPointer.setVisibility(View.VISIBLE);
		ivPointer.startAnimation(animationSet);
	}

	private void initTvPointerAnim() {
		float cX = tvPointer.getMeasuredWidth()/ 2f;
		float cY = tvPointer.getMeasuredHeight()/ 2f;
		rotateTextAnim = new MRotateAnimation(cX, cY, true);
		rotateTextAnim.setDuration(500);
		rotateTextAnim.setInterpolatedTimeListener(this);
		rotateTextAnim.setFillAfter(true);
	}
	
	// maps a 0-100 score to the pointer's rotation angle, piecewise per colour band
	private float getDegree (float degree) {
		float result = 0;
		
		// Each band adds a base (0, 40, 85, 133) plus a slope (2, 1.5, 1.6, 2.2) times the
		// distance into the band, plus a term that shrinks with that distance. For example, 10
		// gives 21, 21 gives 4/1+40+1.5 = 45.5, 51 gives 91.6 and 100 gives 0.1+133+44 = 177.1.
		// Scores outside 0..100 give 0, and the division is floating point because degree is a
		// float.
		if (degree >=0 && degree < 21) {
			result = 1 + 2 * degree;
		} else if (degree >= 21 && degree < 51) {
			result = 4/(degree - 20) + 40 + (degree - 20) * 1.5f;
		} else if (degree >= 51 && degree < 81) {
			result = 5/(degree - 50) + 40 + 45 + (degree - 50) * 1.6f; 
		} else if (degree >= 81 && degree <= 100) {
			result = 2/(degree - 80) + 40 + 45 + 48 + (degree - 80) * 2.2f; 
		}
		
		return result;
	}

	public Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation arg0) {}
		
		@Override
		public void onAnimationRepeat(Animation arg0) {}
		
		@Override
		public void onAnimationEnd(Animation arg0) {
			// Fires after the 2 s pointer rotation; startAnim has already set tvPointer and
			// rotateTextAnim by then.
			tvPointer.startAnimation(rotateTextAnim);
		}
	};

	@Override
	public void interpolatedTime(float time) {
		// The text changes only once time exceeds 0.5, so it appears partway through the badge
		// animation.
		if (time > 0.5F && boolShowTxt) {
			boolShowTxt = false;
			tvPointer.setText(degree + "");
		}
	}

	public void startAnim(int degree) {
		this.degree = degree;
		
		initTvPointer();
		initPointerAnim();
		initTvPointerAnim();
		
		// Requests a redraw and may be called from any thread.
		postInvalidate();
	}
}
