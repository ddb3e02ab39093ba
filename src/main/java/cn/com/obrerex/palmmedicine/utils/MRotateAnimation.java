/*
 * Animates a half-turn flip of a view about a vertical axis through a given point, pushing the
 * view away from the viewer toward the middle of the run. On each frame, applyTransformation first
 * reports the interpolated time to the listener. It then builds a camera rotation and depth
 * translation around the given centre.
 */
package cn.com.obrerex.palmmedicine.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 翻转动画：View绕过(centerX, centerY)的竖直轴翻转一周的一半，后半程显示正面（文字不反），
 * 每一帧把插值时间告诉InterpolatedTimeListener，以便在翻到一半时换内容
 */
public class MRotateAnimation extends Animation {

	/**
	 * 翻转时向屏幕里推的最大深度
	 */
	private static final float DEPTH_Z = 300.0f;

	private final float centerX;
	private final float centerY;
	/**
	 * true：从左向右翻；false：从右向左翻
	 */
	private final boolean forward;

	private Camera camera;

	private InterpolatedTimeListener listener;

	public MRotateAnimation(float centerX, float centerY, boolean forward) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.forward = forward;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera is created here, so applyTransformation depends on initialize having run
		// first.
		camera = new Camera();
	}

	public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (listener != null) {
			listener.interpolatedTime(interpolatedTime);
		}
		// 0 -> 180度；过了一半减去180度，使后半程从-90度转回0度，看到的是正面
		float degree = 180.0f * interpolatedTime;
		if (interpolatedTime > 0.5f) {
			degree -= 180.0f;
		}
		if (!forward) {
			degree = -degree;
		}
		// Depth rises linearly from 0 at both ends to 0.5 × 300 = 150 at t = 0.5, then falls back.
		float depth = (0.5f - Math.abs(interpolatedTime - 0.5f)) * DEPTH_Z;
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.translate(0.0f, 0.0f, depth);
		camera.rotateY(degree);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the centre to the origin before the rotation and back after it makes the turn
		// happen about (centerX, centerY), not the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	/**
	 * 每一帧的插值时间（0～1）
	 */
	public interface InterpolatedTimeListener {
		void interpolatedTime(float interpolatedTime);
	}
}
