/*
 * Shows a health assessment screen: it requests the latest test history, shows its record time,
 * and animates a circular progress bar and a rotating dot up to the score held in
 * ParseManager.evalScore. getInit both starts the request and starts the animation, and the retry
 * text in the error layout runs it again. The request callback and the network check in onCreate
 * switch between the error layout include_no and the content view view_scroll. The animation is a
 * Runnable that reposts itself on mHandler, one step per run, and hands each step to mainHandler
 * to turn the dot.
 */
package cn.com.obrerex.palmmedicine.ui.cases;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.ui.bean.HealthResult;
import cn.com.obrerex.palmmedicine.ui.cases.old_health.CircleProgressBar;
import cn.com.obrerex.palmmedicine.ui.test.TestResult;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.PublicUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

public class HealthAssess1 extends MyBaseActivity implements OnClickListener {
	TextView tv_sc;
	private CircleProgressBar mBar;// 自定义进度条
	/**
	 * Current animation step, shared by every run of mRunnable and read by mainHandler; it is
	 * never reset, so a later getInit only animates further if the score has grown past it.
	 */
	int progress = 1;// 进度
	/**
	 * Target step, taken from evalScore; it keeps its previous value (0 at first) when that string
	 * is not an integer.
	 */
	int num = 0;
	private Handler mHandler = new Handler();
	private ImageView circlePointImg;// 圆点图片
	// 接收报告评估结果
	private HealthResult healthResult;
	/**
	 * 网络异常时显示的布局
	 */
	private View include_no;
	/**
	 * 控制隐藏和显示的变量
	 */
	private View view_scroll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final View view = LayoutInflater.from(this).inflate(
				R.layout.activity_test_no, null);
		setContentView(view);
		// 控件初始化
		getInit();
		include_no = findViewById(R.id.include_no);
		view_scroll = findViewById(R.id.view_scroll);

		TextView again_logding = (TextView) include_no
				.findViewById(R.id.tv_again_logding);
		again_logding.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getInit();
			}
		});

		// getInit has already sent the request; this check only sets the first visibility, hiding
		// the content when offline.
		if (Util.isNetworkAvailable(this)) {
			include_no.setVisibility(View.GONE);

		} else {
			include_no.setVisibility(View.VISIBLE);
			view_scroll.setVisibility(View.GONE);
		}

	}

	/**
	 * 控件初始化
	 */
	private void getInit() {
		RequestManager.getInstance().sendTestHistoryList(this, callBack);
		tv_sc = (TextView) findViewById(R.id.tv_sc);
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		RelativeLayout rl_test = (RelativeLayout) findViewById(R.id.rl_test);
		rl_test.setOnClickListener(this);
		try {
			// A non-numeric or null score falls into the empty catch and leaves num unchanged, so
			// the loop in mRunnable may not run at all.
			num = Integer.parseInt(ParseManager.evalScore);
		} catch (Exception e) {
		}
		circlePointImg = (ImageView) findViewById(R.id.circle_point_img);

		// 动态加载曲线
		mBar = (CircleProgressBar) findViewById(R.id.myProgress);
		// Two posts start two self-reposting chains that share progress; each run advances it by
		// one, and both stop once progress passes num.
		mHandler.post(mRunnable);
		mHandler.post(mRunnable);

	}

	/**
	 * 接收结果回调方法
	 */
	HttpUtil.OnHttpCallBack callBack = new HttpUtil.OnHttpCallBack() {

		@Override
		public void onHttpSuccess(String json) {
			healthResult = ParseManager.getInstance().parseTestHistoryResult(
					json, HealthAssess1.this);
			// A null parse result leaves the visibility as it was, so the error layout is not
			// shown in that case.
			if (healthResult != null) {
				String recordTime = healthResult.getRecordTime();
				tv_sc.setText(PublicUtil.SimpleDates(recordTime) + "");

				include_no.setVisibility(View.GONE);
				view_scroll.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onHttpStart() {

		}

		@Override
		public void onHttpFailure(String strMsg) {
			include_no.setVisibility(View.VISIBLE);
			view_scroll.setVisibility(View.GONE);

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_test:
			Intent intent = new Intent(this, TestResult.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private Handler mainHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			// Reads the field progress rather than msg.what, so the angle comes from the value at
			// handling time, after progress++ has already run. Each step is 3.6 degrees: progress
			// 50 gives 180 degrees and 100 gives a full turn.
			circlePointImg.setAnimation(pointRotationAnima(
					(int) (progress * 3.6f), (int) (progress * 3.6f)));
		}
	};

	/**
	 * 创建旋转动画
	 */
	private Animation pointRotationAnima(float fromDegrees, float toDegrees) {
		// The start and end angles are equal and fillAfter keeps the result, so with a 1 ms
		// duration the dot jumps to that angle, turning about its own centre.
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);
		animation.setDuration(1);

		animation.setRepeatCount(0);
		animation.setFillAfter(true);
		return animation;
	}

	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// Once progress exceeds num, a run neither reposts nor advances, which ends that
			// chain.
			if (progress <= num) {
				// 设置进度
				mBar.setProgressNotInUiThread(progress, circlePointImg);

				try {
					// Paces the steps at about 20 ms each, on the thread mHandler runs on.
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				android.os.Message msg = new android.os.Message();
				msg.what = progress;// 把当前进度值赋给msg.what
				mainHandler.sendMessage(msg);// 通过mainHandler把进度传递出去
				mHandler.post(mRunnable);// 通过handler再次调用runnable
				progress++;
			}
		}
	};

}
