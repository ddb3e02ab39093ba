/*
 * Shows a menu of five record-type buttons and a close button, sliding its rows up from below with
 * a staggered bounce once initUI sets the layout. Each record button opens its recording screen
 * through setStartActivity. Closing by the button or the back key is debounced by isFastClick. It
 * then plays findishAnimation to slide the rows away and finishes the screen 400 ms later, so the
 * longest exit animation can complete first.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.recode;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.BaseActivity;
import cn.com.obrerex.palmmedicine.widgets.MImageView;

import net.tsz.afinal.annotation.view.ViewInject;

public class RememberActivity extends BaseActivity
{
	/**
	 * The click attribute names the handler method by its string, so renaming a handler below
	 * without changing it here breaks the click binding.
	 */
	@ViewInject(id=R.id.imgBloodPressureBtn,click="onClickBloodPressure")
	private MImageView imgBloodPressureBtn;	
	@ViewInject(id=R.id.imgBloodGlucoseBtn,click="onClickBloodGlucose")
	private MImageView imgBloodGlucoseBtn;	
	
	@ViewInject(id=R.id.imgWeightBtn,click="onClickWeight")
	private MImageView imgWeightBtn;	
	@ViewInject(id=R.id.imgMedicineBtn,click="onClickMedicine")
	private MImageView imgMedicineBtn;	
	@ViewInject(id=R.id.imgSportsBtn,click="onClickSports")
	private MImageView imgSportsBtn;
	@ViewInject(id=R.id.imgCloseBtn,click="onClickClose")
	private MImageView imgCloseBtn;
	
	private Intent intent;
	
	LinearLayout topLeftLayout;
	LinearLayout topRightLayout;
	LinearLayout bottomLeftLayout;
	LinearLayout bottomRightLayout;
	LinearLayout middleLayout;
	RotateAnimation animation;

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_remember);
		topLeftLayout = (LinearLayout) findViewById(R.id.ll_q);
		topRightLayout = (LinearLayout) findViewById(R.id.ll_w);
		middleLayout = (LinearLayout) findViewById(R.id.ll_e);
		bottomLeftLayout = (LinearLayout) findViewById(R.id.ll_a);
		bottomRightLayout = (LinearLayout) findViewById(R.id.ll_b);
		// Each translate starts six times the view's own height below its place and ends in place.
		// Durations of 400, 500 and 600 ms make the top-right row land first, then the top-left
		// and middle rows, then the bottom rows.
		TranslateAnimation translate_1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 6, Animation.RELATIVE_TO_SELF, 0);
		translate_1.setDuration(400);
		translate_1.setFillAfter(true);
		translate_1.setInterpolator(new OvershootInterpolator());// 向上回弹动画
		topRightLayout.setAnimation(translate_1);
		TranslateAnimation translate_2 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 6, Animation.RELATIVE_TO_SELF, 0);
		translate_2.setDuration(500);
		translate_2.setFillAfter(true);
		translate_2.setInterpolator(new OvershootInterpolator());// 向上回弹动画
		topLeftLayout.setAnimation(translate_2);
		// The same animation object is given to both views, so they move in step.
		middleLayout.setAnimation(translate_2);
		TranslateAnimation translate_4 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 6, Animation.RELATIVE_TO_SELF, 0);
		translate_4.setDuration(600);
		translate_4.setFillAfter(true);
		translate_4.setInterpolator(new OvershootInterpolator());// 向上回弹动画
		bottomLeftLayout.setAnimation(translate_4);
		bottomRightLayout.setAnimation(translate_4);
		TranslateAnimation translate_5 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 6, Animation.RELATIVE_TO_SELF, 0);
		// The close button uses an accelerate curve rather than an overshoot, so it arrives
		// without bouncing back.
		translate_5.setDuration(400);
		translate_5.setFillAfter(true);
		translate_5.setInterpolator(new AccelerateInterpolator());
		imgCloseBtn.setAnimation(translate_5);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void getData() {	
		
	}

	@Override
	protected void initListener() {
		initClickColor();
	}
	
	/**
	 * Sets green as the pressed color on all six buttons.
	 */
	private void initClickColor(){
		imgBloodGlucoseBtn.setClickCol(R.color.green);
		imgBloodPressureBtn.setClickCol(R.color.green);
		imgMedicineBtn.setClickCol(R.color.green);
		imgSportsBtn.setClickCol(R.color.green);
		imgWeightBtn.setClickCol(R.color.green);
		imgCloseBtn.setClickCol(R.color.green);
	}

	public void onClickBloodPressure(View view){
		setStartActivity(RecodeBloodPressureActivity.class);
	}public void onClickBloodGlucose(View view){
		setStartActivity(RecodeBloodGlucoseActivity.class);
	}public void onClickWeight(View view){
		setStartActivity(RecodeWeightActivity.class);
	}public void onClickMedicine(View view){
		setStartActivity(RecodeMedicineActivity.class);
	}public void onClickSports(View view){
		setStartActivity(RecodeSportActivity.class);
	}
	/**
	 * Ignores taps within 500 ms of the last accepted one. Otherwise it starts the exit animations
	 * and waits 400 ms, the longest exit duration, before finishing. The finish uses no enter
	 * animation for the screen below and the action-sheet exit animation for this one.
	 */
	public void onClickClose(View view){
		if(!isFastClick()){
			findishAnimation();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finishThis();
					overridePendingTransition(0, R.anim.actionsheet_dialog_out);
				}
			}, 400);
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// Finishes at once, without playing findishAnimation first.
		finishThis();
		overridePendingTransition(0, R.anim.actionsheet_dialog_out);
	};
	
	/**
	 * Every key, handled or not, returns false. Only a first, non-repeated back press outside the
	 * debounce window starts the delayed animated exit.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(!isFastClick()){
			if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			findishAnimation();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finishThis();
					overridePendingTransition(0, R.anim.actionsheet_dialog_out);
				}
			}, 400);
			}
		}
		
		return false;
	}

	/*** 设置启动的Activity*/
	private  void setStartActivity(Class<?> cls) {
		// The Intent is kept in a field and replaced on each call. overridePendingEnter runs right
		// after startActivity so that its transition applies to this launch.
		intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
		overridePendingEnter();
	}
	
	/**
	 * Reverses the entrance: the rows move from their place up by six of their own heights over
	 * 200, 300 and 400 ms, top-right first, while the close button drops six heights. Fill-after
	 * keeps them off position until the screen finishes.
	 */
	private void findishAnimation(){
		TranslateAnimation translate_1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -6);
		translate_1.setDuration(200);
		translate_1.setFillAfter(true);
		translate_1.setInterpolator(new AccelerateInterpolator());
		topRightLayout.startAnimation(translate_1);
		TranslateAnimation translate_2 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -6);
		translate_2.setDuration(300);
		translate_2.setFillAfter(true);
		translate_2.setInterpolator(new AccelerateInterpolator());
		topLeftLayout.startAnimation(translate_2);
		middleLayout.startAnimation(translate_2);
		TranslateAnimation translate_4 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -6);
		translate_4.setDuration(400);
		translate_4.setFillAfter(true);
		translate_4.setInterpolator(new AccelerateInterpolator());
		bottomLeftLayout.startAnimation(translate_4);
		bottomRightLayout.startAnimation(translate_4);
		TranslateAnimation translate_5 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 6);
		translate_5.setDuration(300);
		translate_5.setFillAfter(true);
		translate_5.setInterpolator(new AccelerateInterpolator());
		imgCloseBtn.startAnimation(translate_5);
	}

	//防快速点击方法
	private static long lastClickTime;
	/**
	 * Returns true when less than 500 ms have passed since the last accepted call, and only
	 * accepted calls update the timestamp. A call at 1000 ms is accepted, one at 1300 ms is
	 * rejected, and one at 1600 ms is accepted again. lastClickTime is static, so the window is
	 * shared by all instances of this screen.
	 */
	public synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		if ( time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
