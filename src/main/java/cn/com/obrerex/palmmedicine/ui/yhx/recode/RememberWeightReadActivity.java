/*
 * Shows the weight records as a line chart with a BMI pointer bar. initData posts a request for
 * records, and the JSON reply reaches setDate. setDate parses it into CaseWeightBean, fills the
 * four range labels, rebuilds the chart lists through initLV, and shows the latest weight and its
 * label. On the first data it picks a BMI segment, and initAnimPointer slides and fades the
 * pointer to the matching spot once layout widths are known. The lists created in getData are
 * shared by initChartLine and initLV, while onClickBack leaves and onClickAction opens
 * DataWeightActivity.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.recode;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.BaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.ui.bean.CaseWeightBean;
import cn.com.obrerex.palmmedicine.ui.yhx.table.DataWeightActivity;
import cn.com.obrerex.palmmedicine.utils.AppActivityManager;
import cn.com.obrerex.palmmedicine.utils.Convert;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.JsonUtil;
import cn.com.obrerex.palmmedicine.utils.MeasureView;
import cn.com.obrerex.palmmedicine.utils.PublicUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.widgets.HeaderWidget;
import cn.com.obrerex.palmmedicine.widgets.LayoutCharCaseWeight2;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/*** 体重（折线图）*/
public class RememberWeightReadActivity extends BaseActivity implements
		HeaderWidget.OnButtonClickListener, HttpUtil.OnHttpCallBack {
	@ViewInject(id = R.id.mHeaderWidget)
	private HeaderWidget mHeaderWidget;

	@ViewInject(id = R.id.ivPoint)
	private ImageView ivPoint;
	@ViewInject(id = R.id.ivProgress)
	private ImageView ivProgress;
	@ViewInject(id = R.id.tvKg)
	private TextView tvKg;
	@ViewInject(id = R.id.tvKgSub)
	private TextView tvKgSub;

	@ViewInject(id = R.id.tvPro1)
	private TextView tvPro1;
	@ViewInject(id = R.id.tvPro2)
	private TextView tvPro2;
	@ViewInject(id = R.id.tvPro3)
	private TextView tvPro3;
	@ViewInject(id = R.id.tvPro4)
	private TextView tvPro4;

	private TextView tv;

	private List<String> xCoordValues;

	private List<String> yCoordValues;

	/**
	 * These are fixed y-axis labels for the chart, copied one by one into yCoordValues in getData.
	 */
	private String[] yValues = { "0", "40", "50", "60", "70", "80", "90", "100" };
	private int oldX = 0;
	private int oldY = 0;
	/**
	 * A value of -1 marks that the pointer has not been placed yet. setDate then sets it to the
	 * BMI segment index, 0 to 4.
	 */
	private int count = -1;
	private List<CaseWeightBean.WeightRecordList> weightRecordLists;
	private CaseWeightBean bean;
	private float widthPro;
	private int widthPoint;

	private String strCase;
	private String strRiskEvaluation;
	private int strBPHighCount;
	private int strBPNormalCount;
	private int strBPLowCount;

	private List<String> bmi;

	private int heightPop;

	private TextView tvPop;

	private AnimationSet animSetPop;
	private boolean pop = false;

	private TranslateAnimation animTranslatePop;

	private AlphaAnimation animAlphaPop;

	@ViewInject(id = R.id.llyt)
	private LinearLayout llyt;

	private View layoutCharWeight;
	private LayoutCharCaseWeight2 lcv;

	private List<Integer> nums;

	private int type = 1;
	@ViewInject(click = "onClickDone", id = R.id.id_txt_done)
	private TextView tvContinue;
	@ViewInject(click = "onClickContinue", id = R.id.id_txt_continue)
	private TextView txtContinue;

	/**
	 * Both handlers return the launching Intent with RESULT_OK and a tag extra, then close this
	 * screen. The continue view sends tag 1 and the done view sends tag 2.
	 */
	public void onClickContinue(View view) {
		Intent intent = getIntent();
		intent.putExtra("tag", 1);
		setResult(RESULT_OK, intent);
		finishThis();
		overridePendingExit();
	}

	public void onClickDone(View view) {
		Intent intent = getIntent();
		intent.putExtra("tag", 2);
		setResult(RESULT_OK, intent);
		finishThis();
		overridePendingExit();
	}

	@Override
	protected void getData() {
		// These lists must exist before initChartLine hands them to the chart and before initLV
		// clears and refills them.
		xCoords = new ArrayList<String>();
		xCoordValues = new ArrayList<String>();
		nums = new ArrayList<Integer>();
		yCoordValues = new ArrayList<String>();
		for (int i = 0, n = yValues.length; i < n; i++) {
			yCoordValues.add(yValues[i]);
		}

		strRiskEvaluation = "此时有脑出血、心力衰竭、肾功能衰竭等病变，已进入失代偿期，随时可能发生生命危险。"
				+ "  风险评估" + " " + "此时有脑出血、心力衰竭";

	}

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_remember_weight_read);
		initHeader();
		initChartLine();
		initOther();
	}

	@Override
	protected void initData() {
		postHttp();
	}

	@Override
	protected void initListener() {

	}

	private void initHeader() {

		mHeaderWidget.setLeftBtn(R.drawable.back, R.color.orange, null);
		mHeaderWidget.setOnButtonClickListener(this);
		mHeaderWidget.setTitle(getStr(R.string.title_read_weight));
	}

	private List<String> xCoords;

	private void initChartLine() {

		// The guard makes the view lookups, chart setup and popup measuring happen only once.
		// heightPop keeps the popup's measured height.
		if (layoutCharWeight == null) {
			layoutCharWeight = findViewById(R.id.layoutCharWeight);
			lcv = (LayoutCharCaseWeight2) findViewById(R.id.charCase);
			lcv.setTitle(getString(R.string.case_weight_month));
			lcv.setValue(xCoords, xCoordValues, yCoordValues, null, null, null,
					type, nums);

			tvPop = (TextView) findViewById(R.id.tvPop);
			MeasureView.measureView(tvPop);
			heightPop = tvPop.getMeasuredHeight();

		}

	}

	private void initOther() {

	}

	@Override
	public void onClickBack() {
		super.onClickBack();
		finishThis();
		overridePendingExit();
		AppActivityManager.finishToActivity(RememberActivity.class);
	}

	@Override
	public void onClickAction() {
		super.onClickAction();
		Intent i = new Intent();
		i.setClass(getBaseContext(), DataWeightActivity.class);
		startActivity(i);
		overridePendingEnter();
	}

	/**
	 * Expects at least four entries, which fill the four range labels in order. A null array
	 * leaves the labels unchanged.
	 */
	private void setProText(int[] weight) {
		if (weight != null) {
			tvPro1.setText(weight[0] + "");
			tvPro2.setText(weight[1] + "");
			tvPro3.setText(weight[2] + "");
			tvPro4.setText(weight[3] + "");
		}
	}

	private void setDate(String json) {
		// The container is shown before parsing, so it stays visible even when parsing yields null
		// or there are no records.
		llyt.setVisibility(View.VISIBLE);
		bean = JsonUtil.createJsonBean(json, CaseWeightBean.class);
		if (bean == null) {
			return;
		}
		weightRecordLists = bean.getWeightRecordList();
		setProText(bean.getWeightRanges());
		initLV();

		// 设置指针图片

		int n = weightRecordLists.size();
		// 没有记录时无法显示最近一次的体重
		if (n == 0) {
			return;
		}

		// For example, if the unit text is "kg", a weight of 65.5 gives "65.5kg". The size span
		// then covers indexes 0 to 4, enlarging "65.5" but not the unit.
		tvKg.setText("");
		float value = weightRecordLists.get(n - 1).getBmi();
		String str = weightRecordLists.get(n - 1).getWeight() + getStr(R.string.kg);
		SpannableString spanText = new SpannableString(str);
		int size = (int) getResources().getDimension(R.dimen.twenty);
		spanText.setSpan(new AbsoluteSizeSpan(size, true), 0,
				str.lastIndexOf("k"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		tvKg.append(spanText);
		tvKgSub.setText(getStr(R.string.belong)
				+ weightRecordLists.get(n - 1).getLabelName());

		// 如果是第一次进入
		if (count == -1) {
			count = 0;
			if (value <= 18.5f) {
				count = 0;
			} else if (value <= 25.0f) {
				count = 1;
			} else if (value <= 28.0f) {
				count = 2;
			} else if (value <= 32.0f) {
				count = 3;
			} else if (value > 32) {
				if (value > 99) {
					value = 99f;
				}
				count = 4;
			}
			initAnimPointer(value);
		}
	}

	/**
	 * Rebuilds the three parallel lists with one entry per record at the same index: the date, the
	 * converted weight value and num. With no records the lists are emptied, but the chart is not
	 * updated.
	 */
	private void initLV() {
		xCoordValues.clear();
		xCoords.clear();
		nums.clear();
		// 画图
		int n = weightRecordLists.size();
		if (n > 0) {
			for (int i = 0; i < n; i++) {
				xCoords.add(weightRecordLists.get(i).getRecordDate() + "");
				xCoordValues
						.add(Convert
								.getCaseWeightValue(getBaseContext(),
										weightRecordLists.get(i).getWeight())
								+ "");
				nums.add(weightRecordLists.get(i).getNum());
			}
			lcv.setValue(xCoords, xCoordValues, yCoordValues, null, null, null,
					type, nums);

		}
	}

	/**
	 * Waits for a layout pass so the measured widths are real, then removes the listener so the
	 * pointer animation is set up only once.
	 */
	private void initAnimPointer(final float value) {
		// 异步方法回掉
		ViewTreeObserver vto = ivProgress.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				float offset = getResources().getDimension(R.dimen.five);
				widthPoint = ivPoint.getMeasuredWidth();
				// The bar is split into five equal parts. widthPro is one part less the gap offset
				// and the pointer width.
				widthPro = ivProgress.getMeasuredWidth() / 5.0f - offset
						- widthPoint;

				// 从0点开始的移动位移
				float v = value * widthPro / 18.5f;
				if (count == 1) {
					v = (value - 18.5f) * widthPro / 6.5f;
				} else if (count == 2) {
					v = (value - 25.0f) * widthPro / 3.0f;
				} else if (count == 3) {
					v = (value - 28.0f) * widthPro / 4.0f;
				} else if (count == 4) {
					v = (value - 32f) * widthPro / 67.0f;
				}

				// 设置动画
				AlphaAnimation animAlpha = new AlphaAnimation(0.0f, 1.0f);
				animAlpha.setDuration(1000);

				AnimationSet animSet = new AnimationSet(true);
				animSet.setFillAfter(true);
				// The total shift is count whole segments (gap, segment and pointer width each),
				// plus v, plus 5 px. For example, a 500 px bar with offset 10 and a 20 px pointer
				// gives widthPro 70. A BMI of 22 is segment 1 with v = 3.5 × 70 / 6.5 ≈ 37.7, so
				// the shift is 10 + 70 + 20 + 37.7 + 5 ≈ 142.7 px.
				TranslateAnimation animTranslate = new TranslateAnimation(0.0f,
						count * offset + widthPro * count + v
		
								+ 5.0f + widthPoint * count, 0.0f, 0.0f);
				animTranslate.setDuration(1000);
				animSet.addAnimation(animTranslate);
				animSet.addAnimation(animAlpha);

				// Fill-after keeps the pointer at its end position, and it fades in over the same
				// 1000 ms as the slide.
				ivPoint.setAnimation(animSet);

				ivProgress.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
			}
		});
	}

	@Override
	public void onHttpStart() {
	}

	@Override
	public void onHttpSuccess(String json) {
		setDate(json);
	}

	@Override
	public void onHttpFailure(String strMsg) {
		ToastUtil.showToastShort(this, "请求失败，请检查网络连接");
	}

	// 获取数据
	private void postHttp() {
		// Requests up to 30 records, with lastDate set to the current date from PublicUtil. The
		// reply arrives in onHttpSuccess, which passes it to setDate, or in onHttpFailure, which
		// shows a network-error toast.
		AjaxParams params = new AjaxParams();
		params.put("lastDate", PublicUtil.getDate());// 最后一条的创建日期
		params.put("size", "30");// 获取几条数据

		Log.i("ajaxParams", params.toString());
		HttpUtil.postHttp(this, ConfigUrl.uCaseWeight2, this, false, params,
				true);
	}

}
