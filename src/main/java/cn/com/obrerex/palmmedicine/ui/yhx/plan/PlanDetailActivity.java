/*
 * Shows the details of one plan fetched from the server by the "plan_id" extra of the launching
 * intent. onCreate reads the extras, binds the views and sends the detail request, in that order.
 * The callback parses the JSON into planDetailBean, and only a non-null result reaches
 * setViewValues, which fills the texts, rating, progress bars and HTML description, then calls
 * addFitPeople to lay out the label rows. Clicks open the plan selection screen, the supplier
 * detail screen or the effect statistics screen, passing the plan, its supplier or the plan id.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.plan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.im.bean.Plan;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.yhx.plan.selection.PlanSelectionCommitActivity;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.tool.BitmapLoader;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;
import cn.com.obrerex.palmmedicine.widgets.view.MyProgressBarHor;
import cn.com.obrerex.palmmedicine.widgets.view.RoundImageView;

/**
 * 方案详情界面
 * 
 */
public class PlanDetailActivity extends MyBaseActivity implements View.OnClickListener {
	/**
	 * Set to this in initApp; initView registers it as the click listener, so initApp must run
	 * before initView or the listeners would be null.
	 */
	private PlanDetailActivity context;
	private LayoutInflater inflater = null;
	/**
	 * Taken from the required "plan_id" extra; it is sent with the detail request and passed on to
	 * the statistics screen.
	 */
	private String plan_id = "";
	private ImageView icon;
	private ImageView imgUseTag;
	private TextView txtUseCount;
	private TextView txtPlanName;
	private TextView txtPlanPeriod;
	private TextView txtPlanSrc;
	private TextView txtScore;
	private WebView webViewDesc;
	private TextView txtEffect1;
	private TextView txtEffect2;
	private TextView txtEffect3;
	private RoundImageView imgLogo;
	/**
	 * Stays null until a response parses; setViewValues and the supplier click check it before
	 * use.
	 */
	private Plan planDetailBean;// 方案详情类
	private LinearLayout linearContent, linearEff;
	private TextView txtUse;
	private RelativeLayout relatePlanSrc;
	private RatingBar ratingBar;
	private LinearLayout linearFit;

	private int[] color_lable = null;
	private boolean isFromTest = false;

	private MyProgressBarHor bar1;
	private MyProgressBarHor bar2;
	private MyProgressBarHor bar3;
	private View scrollView;

	/**
	 * Optional extra; when present and not "Y", setViewValues shows an enabled "使用方案" button even
	 * if the cached solution id matches this plan.
	 */
	private String isCurrent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_detail);
		// initApp must come first: it sets context and plan_id, which initView and getPlanDetail
		// use.
		initApp();
		initView();
		getPlanDetail();
	}

	private void getPlanDetail() {
		RequestManager.getInstance().sendPlanDetail(context, callBackDetail, plan_id);
	}

	private void initApp() {
		Intent intent = getIntent();
		// getExtras() is dereferenced directly, so the launching intent must carry extras that
		// include "plan_id".
		plan_id = intent.getExtras().getString("plan_id");
		LogUtil.LOGE("=================方案详情界面plan_id", plan_id);
		if (intent.hasExtra("isFromTest")) {
			isFromTest = intent.getExtras().getBoolean("isFromTest");
		}
		if (intent.hasExtra("isCurrent")) {
			isCurrent = intent.getExtras().getString("isCurrent");
		}
		context = this;
		inflater = LayoutInflater.from(context);

		color_lable = new int[5];
		color_lable[0] = Color.parseColor("#2EA9D5");
		color_lable[1] = Color.parseColor("#C48D52");
		color_lable[2] = Color.parseColor("#FEC554");
		color_lable[3] = Color.parseColor("#E1773C");
		color_lable[4] = Color.parseColor("#33AC60");
	}

	private void initView() {
		imgUseTag = (ImageView) findViewById(R.id.id_use_tag);
		icon = (ImageView) findViewById(R.id.id_img_logo);
		txtPlanName = (TextView) findViewById(R.id.id_txt_plan_name);
		txtPlanPeriod = (TextView) findViewById(R.id.id_txt_plan_period);
		txtPlanSrc = (TextView) findViewById(R.id.id_txt_plan_src);
		txtUseCount = (TextView) findViewById(R.id.id_txt_count);
		txtScore = (TextView) findViewById(R.id.id_txt_score);
		webViewDesc = (WebView) findViewById(R.id.id_txt_desc);
		bar1 = (MyProgressBarHor) findViewById(R.id.id_progress_bar_1);
		bar2 = (MyProgressBarHor) findViewById(R.id.id_progress_bar_2);
		bar3 = (MyProgressBarHor) findViewById(R.id.id_progress_bar_3);
		linearContent = (LinearLayout) findViewById(R.id.content);
		ratingBar = (RatingBar) findViewById(R.id.id_rating_bar);

		linearFit = (LinearLayout) findViewById(R.id.id_linear_fit);

		txtEffect1 = (TextView) findViewById(R.id.id_txt_score1);
		txtEffect2 = (TextView) findViewById(R.id.id_txt_score2);
		txtEffect3 = (TextView) findViewById(R.id.id_txt_score3);
		txtUse = (TextView) findViewById(R.id.id_txt_use);

		relatePlanSrc = (RelativeLayout) findViewById(R.id.id_relate_src);
		linearEff = (LinearLayout) findViewById(R.id.id_linear_eff);

		txtUse.setOnClickListener(context);
		relatePlanSrc.setOnClickListener(context);
		linearEff.setOnClickListener(context);
	}

	private void setViewValues() {
		if (planDetailBean != null) {
			// The in-use plan id is cached in shared preferences under "getSolutionId", with an
			// empty default; a match hides the use button and shows the in-use tag instead.
			String getSolutionId=UserCache.getInstance(context).getSharedPreferences().getString("getSolutionId", "");
			if(getSolutionId.equals(planDetailBean.id)){
				txtUse.setEnabled(false);
				txtUse.setText("使用中");
				txtUse.setVisibility(View.GONE);
				imgUseTag.setVisibility(View.VISIBLE);
			}else{
				txtUse.setVisibility(View.VISIBLE);
				imgUseTag.setVisibility(View.GONE);
			}
			// Runs after the cached-id check so that the isCurrent extra can override its result.
			if(!Util.isEmpty(isCurrent)){
				if(!isCurrent.equals("Y")){
					txtUse.setText("使用方案");
					txtUse.setEnabled(true);
					txtUse.setVisibility(View.VISIBLE);
					imgUseTag.setVisibility(View.GONE);
				}
			}
			BitmapLoader.getInstance(context).loadImg(icon, planDetailBean.pictUrl,
					R.drawable.default_message_list, R.drawable.default_message_list);
			txtPlanName.setText(planDetailBean.name);
			// The string resource carries a "#" placeholder for the value; when the value is empty
			// the view keeps its layout text.
			String period = getString(R.string.text_plan_detail_period);
			if (!TextUtils.isEmpty(planDetailBean.Period)) {
				period = period.replace("#", planDetailBean.Period);
				txtPlanPeriod.setText(period);
			}
			String src = getString(R.string.text_plan_detail_src_company);
			if (planDetailBean.supplier != null) {
				src = src.replace("#", planDetailBean.supplier.name);
				txtPlanSrc.setText(src);
			}

			String date_use = getString(R.string.text_plan_detail_date_src);
			if (!TextUtils.isEmpty(planDetailBean.patientNum)) {
				date_use = date_use.replace("#", planDetailBean.patientNum);
				txtUseCount.setText(date_use);
			}
			// The score is halved for the rating bar, e.g. "8.6" gives 4.3 stars; a null or
			// unparsable score leaves 0 stars while the text still shows the raw string.
			float f = 0;
			try {
				f = Float.parseFloat(planDetailBean.score) / 2;
			} catch (Exception e) {
			}
			ratingBar.setRating(f);
			txtScore.setText(planDetailBean.score);

			webViewDesc.setWebViewClient(null);
			Util.setWebView(webViewDesc);
			// The description is HTML wrapped in a body and loaded as data with an empty base URL,
			// so it renders as markup rather than plain text.
			webViewDesc.loadDataWithBaseURL("",
					"<html><body>" + planDetailBean.Description + "</body></html>", "text/html", "UTF-8", "");
			addFitPeople();
			// Each effect value becomes its bar's progress, falling back to 0 when it cannot be
			// parsed; the text beside the bar shows the raw string.
			float f1 = 0;
			try {
				f1 = Float.parseFloat(planDetailBean.bloodPressControl);
			} catch (Exception e) {
			}
			bar1.setProgress(f1);
			txtEffect1.setText(planDetailBean.bloodPressControl);

			float f2 = 0;
			try {
				f2 = Float.parseFloat(planDetailBean.bloodPressEffect);
			} catch (Exception e) {
			}
			bar2.setProgress(f2);
			txtEffect2.setText(planDetailBean.bloodPressEffect);

			float f3 = 0;
			try {
				f3 = Float.parseFloat(planDetailBean.bloodPressReduce);
			} catch (Exception e) {
			}
			bar3.setProgress(f3);
			txtEffect3.setText(planDetailBean.bloodPressReduce);
		}
	}

	/**
	 * 动态加载适合标签
	 */
	private void addFitPeople() {
		// Clearing first keeps repeated calls from stacking rows. The labels go in rows of three,
		// and the row count is count / 3 rounded up: 7 labels give 3 rows holding indices 0–2, 3–5
		// and 6.
		if (linearFit != null) {
			linearFit.removeAllViews();
			if (planDetailBean.lables != null) {
				int count = planDetailBean.lables.length;
				LinearLayout itemLinear = null;
				int lines = 0;
				if (count % 3 == 0) {
					lines = count / 3;
				} else {
					lines = count / 3 + 1;
				}

				for (int k = 0; k < lines; k++) {
					itemLinear = new LinearLayout(context);
					// Each row covers slots k*3 to k*3+2; the bounds checks skip slots past the
					// end, so the last row may hold fewer than three labels.
					int index_left = k * 3;
					int index_center = k * 3 + 1;
					int index_right = k * 3 + 2;
					if (index_left >= 0 && index_left <= count - 1) {
						String txt_left = planDetailBean.lables[index_left].name;
						itemLinear.addView(getTextView(index_left, txt_left));
					}
					if (index_center >= 0 && index_center <= count - 1) {
						String txt_center = planDetailBean.lables[index_center].name;
						itemLinear.addView(getTextView(index_center, txt_center));
					}
					if (index_right >= 0 && index_right <= count - 1) {
						String txt_right = planDetailBean.lables[index_right].name;
						itemLinear.addView(getTextView(index_right, txt_right));
					}
					linearFit.addView(itemLinear);
				}

			}
		}
	}

	/***
	 * 线形模式中获取每一行的数据
	 */
	private TextView getTextView(final int index, String txt) {
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 10;
		lp.rightMargin = 10;
		textView.setLayoutParams(lp);
		textView.setSingleLine(true);
		textView.setPadding(0, 0, 0, 0);
		int textSize = 14;
		textView.setTextSize(textSize);

		int color = Color.parseColor("#FC8F72");
		textView.setTextColor(color);
		int i = index % color_lable.length;
		textView.setText(txt);
		return textView;
	}

	@Override
	public void onClick(View v) {
		Intent intents = null;
		switch (v.getId()) {
		case R.id.id_txt_use:
			// Util.fastclick() gates the navigation, and the current planDetailBean travels as an
			// extra, so Plan must be Serializable or Parcelable.
			if (Util.fastclick()) {
				intents = new Intent(context, PlanSelectionCommitActivity.class);
				intents.putExtra("plan_select", planDetailBean);
				startActivity(intents);
			}
			break;
		case R.id.id_relate_src:
			if (planDetailBean != null && Util.fastclick()) {
				// A null supplier is mapped to "", so one emptiness check covers both a missing
				// supplier and an empty supplier id.
				if (!TextUtils.isEmpty(planDetailBean.supplier == null ? "" : planDetailBean.supplier.id)) {
					Intent intent = new Intent(context, PlanSrcDetailActivity.class);
					intent.putExtra("supplierClass", planDetailBean.supplier);
					startActivity(intent);
				}
			}
			break;
		case R.id.id_linear_eff:
			// 方案效果统计
			intents = new Intent(context, PlanFfectilStatisticsActivity.class);
			intents.putExtra("plan_id", plan_id);
			startActivity(intents);
			break;

		default:
			break;
		}
	}

	// 方案详情_查询加载数据回调
	private HttpUtil.OnHttpCallBack callBackDetail = new HttpUtil.OnHttpCallBack() {
		@Override
		public void onHttpSuccess(String json) {
			// A null parse result means the response could not be turned into a plan; the user
			// gets a toast and the views stay as laid out.
			planDetailBean = ParseManager.getInstance().parsePlanDetailResult(json, context);
			if (planDetailBean != null) {
				setViewValues();
			} else {
				ToastUtil.showToastShort(context, "方案获取失败");
			}

			// Checked after setViewValues so that a "fag" of "-1" hides the use button even when
			// setViewValues made it visible; this check also runs when parsing failed.
			if (getIntent().hasExtra("fag")) {
				String fag = getIntent().getStringExtra("fag");
				if ("-1".equals(fag)) {
					txtUse.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onHttpStart() {
		}

		@Override
		public void onHttpFailure(String strMsg) {
			ToastUtil.showToastShort(PlanDetailActivity.this, "请求失败，请检查网络连接");
		}
	};
}
