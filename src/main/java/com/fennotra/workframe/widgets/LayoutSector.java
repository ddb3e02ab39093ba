/*
 * Shows a gauge pointer and score badge from the inflated layout_sector. startAnim colors the
 * badge by score band, then rotates the pointer from 235° by getDegree(score) over 2 s with a
 * bounce. When the rotation ends, the badge flips with MRotateAnimation, and the score text is
 * written once the flip callback first passes 0.5. The badge must be measured before its flip
 * animation is built, because the pivot comes from its measured size.
 */
package com.fennotra.workframe.widgets;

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

import com.fennotra.workframe.R;
import com.fennotra.workframe.utils.MRotateAnimation;
import com.fennotra.workframe.utils.MeasureView;

public class LayoutSector extends FrameLayout implements MRotateAnimation.InterpolatedTimeListener{
	private int degree = 0;
	private ImageView ivPointer;
	private Animation rotateAnim;
	private Animation alphaAnim;
	private View view;
	private LayoutInflater mInflater;
	private TextView tvPointer;
	private MRotateAnimation rotateTextAnim;
	/**
	 * One-shot guard that is never reset, so the text is written only once per instance.
	 */
	private boolean boolShowTxt = true;

	public LayoutSector(Context context) {
		super(context);
		
		initUI();
	}

	private void initUI() {
		
		mInflater = LayoutInflater.from(getContext());
		// Inflating with attachToRoot false and then calling addView attaches the layout exactly
		// once.
		view = mInflater.inflate(R.layout.layout_sector, this, false);
		addView(view);
		
		
	}
	private void initTvPointer(){
		tvPointer = (TextView) view.findViewById(R.id.tvPointer);
		// Negative degrees also get orange here; values above 100 get no background.
		if (degree <= 20)
		{
			tvPointer.setBackgroundResource(R.drawable.bg_circle_orange);
		} else if (degree <= 50)
		{
			tvPointer.setBackgroundResource(R.drawable.bg_circle_yellow);
		} else if (degree <= 80)
		{
			tvPointer.setBackgroundResource(R.drawable.bg_circle_green);
		} else if (degree <= 100)
		{
			tvPointer.setBackgroundResource(R.drawable.bg_circle_blue);
		}
		// Measuring now gives initTvPointerAnim a size before any layout pass has run.
		MeasureView.measureView(tvPointer);
	}
	private void initPointerAnim(){
		// Passing true shares the bounce interpolator with every animation in the set.
		AnimationSet animSet = new AnimationSet(true);

		animSet.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.bounce_interpolator));
		animSet.setFillAfter(true);
		// The pivot at (0.5, 1.0) of the image turns the pointer around its bottom center.
		rotateAnim = new RotateAnimation(235, getDegree(degree) + 235, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
		rotateAnim.setDuration(2000);
		rotateAnim.setAnimationListener(animationListener);
		alphaAnim = new AlphaAnimation(0, 1.0f);
		alphaAnim.setDuration(500);
		animSet.addAnimation(rotateAnim);
		ivPointer = (ImageView) view.findViewById(R.id.ivPointer);
		ivPointer.setVisibility(ImageView.VISIBLE);
		ivPointer.startAnimation(animSet);
	}
	private void initTvPointerAnim(){
		float cX = tvPointer.getMeasuredWidth() /2.0f;
		float cY =tvPointer.getMeasuredHeight() /2.0f;
		boolean boolRotateAnimType=true;
		rotateTextAnim = new MRotateAnimation(cX, cY,boolRotateAnimType);

		rotateTextAnim.setDuration(500);
		rotateTextAnim.setInterpolatedTimeListener(this);
		rotateTextAnim.setFillAfter(true);
		
	}

	/**
	 * Piecewise mapping from score to sweep angle. For example, 10 gives 21, 30 gives 4/10 + 40 +
	 * 15 = 55.4, 60 gives 101.5 and 100 gives 177.1. The small leading fraction is largest at each
	 * band start, so 20 gives 41 but 21 jumps to 45.5. Outside 0–100 the result is 0.
	 */
	private float getDegree(float degree) {
		
		float f = 0;
		if (degree >= 0 && degree < 21) {
			f =  1 + 2*degree;
		} else if (degree >= 21 && degree < 51) {
			f = 4/(degree - 20) + 40 + 1.5f *(degree - 20);

		} else if (degree >= 51 && degree < 81) {
			f= 5/(degree - 50) + 40 + 45 + 1.6f * (degree - 50);
		} else if (degree >= 81 && degree <= 100) {
			f= 2/(degree - 80) + 40 + 45 + 48 + 2.2f * (degree - 80);
		}
		return f;

	}

	public Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation arg0) {

		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}
		@Override
		public void onAnimationEnd(Animation arg0) {
			// The badge flip starts only after the 2 s pointer rotation finishes.
			tvPointer.startAnimation(rotateTextAnim);
		}
	};
	@Override
	public void interpolatedTime(float degrees) {
		// The first callback value above 0.5 writes the score; later calls are skipped by the
		// flag.
		if (degrees > 0.5 && boolShowTxt) {
			boolShowTxt = false;
			tvPointer.setText(degree + "");
		}
		
	}
	public void startAnim(int degree) {
		this.degree=degree;
		// initTvPointer must run before initTvPointerAnim, which reads the badge's measured size.
		initTvPointer();
		initPointerAnim();
		initTvPointerAnim();

		postInvalidate();
	}
}
