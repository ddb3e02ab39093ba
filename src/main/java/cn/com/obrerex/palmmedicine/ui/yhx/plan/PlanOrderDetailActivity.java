/*
 * Shows one ordered plan's details. The plan id, solution id and status come in through the intent
 * extras, and a detail request for the plan id is sent from both onCreate and onResume, so a fresh
 * start sends two. Each successful response is parsed together with the current status and
 * rendered by setViewValues, where the status string decides which of the times, the comment
 * button and the comment panel show. An OK result from the comment screen forces status "4" and
 * requests again, so the comment panel replaces the button, while tapping the progress line opens
 * the stage detail screen.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.plan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.ui.bean.MyHealthResultContent;
import cn.com.obrerex.palmmedicine.ui.yhx.plan.stage.PlanStageDetailActivity;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.DateUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;

import java.text.DecimalFormat;

/**
 * 订单详情
 */
public class PlanOrderDetailActivity extends MyBaseActivity implements View.OnClickListener, HttpUtil.OnHttpCallBack {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_order_detail);
		initApp();
		initView();
		getPlanDetail();
	}

	/**
	 * Results come back through this activity's onHttpSuccess or onHttpFailure, since it passes
	 * itself as the callback.
	 */
	private void getPlanDetail() {
		RequestManager.getInstance().sendPlanUserDetail(context, this, plan_id);
	}

	private PlanOrderDetailActivity context;
	private MyHealthResultContent plan;

	private void initApp() {
		context = this;
		// Expects the launching intent to carry extras; a missing key leaves the field null, and a
		// null status matches none of the branches in setViewValues.
		plan_id = getIntent().getExtras().getString("plan_id");
		solutionId = getIntent().getExtras().getString("solutionId");
		status = getIntent().getExtras().getString("status");
		Log.i("status-----PlanHistoryListActivity-------", status + "");
	}

	@Override
	public void onResume() {
		// Also runs on the first resume right after onCreate, and again whenever the user comes
		// back from the comment or stage screen.
		getPlanDetail();
		super.onResume();
	}

	private LinearLayout linearComment;
	private RatingBar ratingBarComment;
	private TextView txtComment;

	private void initView() {
		btnComment = (Button) findViewById(R.id.id_btn_comment);
		txtPlanStartTime = (TextView) findViewById(R.id.id_txt_plan_start_time);
		txtPlanEndTime = (TextView) findViewById(R.id.id_txt_plan_end_time);
		txtPlanUseDays = (TextView) findViewById(R.id.id_txt_plan_use_days);
		txtPlanUseProgress = (TextView) findViewById(R.id.id_txt_plan_use_progress);
		txtPlanBuyTime = (TextView) findViewById(R.id.id_txt_plan_buy_time);
		txtPlanBuyType = (TextView) findViewById(R.id.id_txt_plan_buy_type);
		scrollView = findViewById(R.id.scroll);
		scrollView2 = (LinearLayout) findViewById(R.id.scroll2);
		linearComment = (LinearLayout) findViewById(R.id.id_linear_comment);
		ratingBarComment = (RatingBar) findViewById(R.id.id_rating_bar_comment);
		txtComment = (TextView) findViewById(R.id.ic_txt_comment_content);
		// Both start hidden until a response arrives and setViewValues picks their visibility by
		// status.
		btnComment.setVisibility(View.GONE);
		linearComment.setVisibility(View.GONE);
		btnComment.setOnClickListener(context);
		txtPlanUseProgress.setOnClickListener(context);
	}

	private TextView txtPlanStartTime;
	private TextView txtPlanEndTime;
	private TextView txtPlanUseDays;
	private TextView txtPlanUseProgress;
	private TextView txtPlanBuyTime;
	private TextView txtPlanBuyType;
	View scrollView;
	LinearLayout scrollView2;
	private Button btnComment;
	private String plan_id;
	private static final int REQUEST_CODE_COMMENT = 1002;
	private String solutionId;
	private String status;

	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.id_btn_comment:
			// The plan id travels under "id" and the solution id under "patientSolutionId".
			Intent intent = new Intent(context, PlanCommentActivity.class);
			intent.putExtra("id", plan_id);
			intent.putExtra("patientSolutionId", solutionId);
			startActivityForResult(intent, REQUEST_CODE_COMMENT);
			break;
		case R.id.id_txt_plan_use_progress:
			// 执行进度：方案各阶段说明
			Intent stage = new Intent(context, PlanStageDetailActivity.class);
			// The stage screen receives this plan id under the key "solutionUserId".
			stage.putExtra("solutionUserId", plan_id);
			startActivity(stage);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, which works because REQUEST_CODE_COMMENT is the only
		// request started for a result here. Setting status before the refetch matters because
		// both the parser and setViewValues read it.
		if (resultCode == RESULT_OK) {
			status = "4";
			getPlanDetail();
		}
	}

	/**
	 * Times and the scroll view are made visible first, then each status check hides or shows on
	 * top of that; for a status outside "0" to "4" the comment button and panel keep whatever
	 * state they had.
	 */
	private void setViewValues() {
		txtPlanStartTime.setVisibility(View.VISIBLE);
		txtPlanEndTime.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.VISIBLE);
		if ("0".equals(status)) { 
			txtPlanStartTime.setVisibility(View.VISIBLE);
			txtPlanEndTime.setVisibility(View.GONE);
			linearComment.setVisibility(View.GONE);
			btnComment.setVisibility(View.GONE);
		}
		if ("1".equals(status)) {
			linearComment.setVisibility(View.GONE);
			btnComment.setVisibility(View.VISIBLE);
		}
		if ("3".equals(status)) {
			btnComment.setVisibility(View.GONE);
			txtPlanStartTime.setVisibility(View.GONE);
			txtPlanEndTime.setVisibility(View.GONE);
			linearComment.setVisibility(View.GONE);
			btnComment.setVisibility(View.GONE);
		}
		if ("2".equals(status)) {
			linearComment.setVisibility(View.GONE);
			btnComment.setVisibility(View.VISIBLE);
		}
		if ("4".equals(status)) {
			linearComment.setVisibility(View.VISIBLE);
			btnComment.setVisibility(View.GONE);
		}

		String time = DateUtil.changeStr(plan.getStartTime());
		txtPlanStartTime.setText("开始时间：" + time);

		time = plan.getEndTime();
		txtPlanEndTime.setText("结束时间：" + DateUtil.changeStr(time));

		String day = String.valueOf(plan.getExecDays());
		txtPlanUseDays.setText("方案执行天数：" + day + "天");

		String progress = String.valueOf(plan.getExecLevel());
		// The level's text gets a fixed ".0%" after it, so a level of 45 reads "45.0%".
		txtPlanUseProgress.setText("方案执行度：" + progress + ".0%");

		txtPlanBuyTime.setText("订购时间：" + DateUtil.changeStr(plan.getOrderTime()));
		txtPlanBuyType.setText("订购方式：本人订购");

		// Stays 0, and the bar shows no stars, when the score can't be read as a number, since the
		// exception is swallowed.
		float fen = 0;
		try {
			Double d = Double.valueOf(plan.getTotalScore());
			// scores other than 1, 3, 5, 7, 9 are rounded and halved; those are halved as they are
			if (d != 1 && d != 3 && d != 5 && d != 7 && d != 9) {
				// Example: 8 rounds to 8 and gives 4.0 stars; 6.6 rounds to 7 and gives 3.5; an
				// exact 7 gives 3.5 below.
				DecimalFormat df = new DecimalFormat("0");
				int i = Integer.parseInt(df.format(d));
				double n = i / 2.0;
				String s = String.valueOf(n);
				fen = Float.valueOf(s);
			} else {
				String s = String.valueOf(d);
				fen = Float.parseFloat(s) / 2;
			}
		} catch (Exception e) {
		}
		Log.i("fenfenfnefnenfne", fen + " ");
		ratingBarComment.setRating(fen);

		// Rating and comment text are filled in for every status, though the panel is only made
		// visible for "4".
		txtComment.setText(plan.getContent());
		scrollView.setBackgroundColor(Color.parseColor("#ebebeb"));
		scrollView2.setBackgroundColor(Color.parseColor("#ebebeb"));
	}

	@Override
	public void onHttpStart() {
	}

	@Override
	public void onHttpSuccess(String json) {
		Log.i("status-----PlanOrderDetailActivity-------", status + "");
		// The status is handed to the parser too, so changing it before a refetch affects both
		// parsing and display.
		plan = ParseManager.getInstance().parsePlanUserDetailResult(json, context, status);
		setViewValues();
	}

	@Override
	public void onHttpFailure(String strMsg) {
		ToastUtil.showToastShort(this, "请求失败，请检查网络连接");
	}
}
