package cn.com.obrerex.palmmedicine.ui.yhx.recode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.ui.CaseBloodGlucoseActivity2;
import cn.com.obrerex.palmmedicine.utils.Convert;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 记血糖：血糖值（mmol/L），七个测量时段之一，日期（近七天）
 */
public class RecodeBloodGlucoseActivity extends MyBaseActivity implements View.OnClickListener, HttpUtil.OnHttpCallBack {
	// 七个时段的单选按钮，顺序与 ConfigCode.MEASURE_* 的 001～007 相同
	private static final int[] TIME_IDS = { R.id.id_radio_time_1, R.id.id_radio_time_2, R.id.id_radio_time_3,
			R.id.id_radio_time_4, R.id.id_radio_time_5, R.id.id_radio_time_6, R.id.id_radio_time_7 };

	private RecodeBloodGlucoseActivity context;
	private EditText editValue;
	private RadioGroup radioTime;
	private RecodeDateView dateView;
	private Button btnSave;

	// 是否从血糖图表（CaseBloodGlucoseActivity2）进入
	private boolean isFromArchives;
	// 所选时段 0～6，-1 表示未选择
	private int pos = -1;

	@Override
	protected void getData() {
		context = this;
		isFromArchives = getIntent().getBooleanExtra("isFromArchives", false);
		pos = getIntent().getIntExtra("pos", -1);
		if (pos < 0 || pos >= TIME_IDS.length) {
			pos = -1;
		}
	}

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_recode_blood_glucose);
		editValue = (EditText) findViewById(R.id.id_edit_xt);
		radioTime = (RadioGroup) findViewById(R.id.id_radio_time);
		btnSave = (Button) findViewById(R.id.id_btn_save);
		for (int k = 0; k < TIME_IDS.length; k++) {
			RadioButton rb = (RadioButton) findViewById(TIME_IDS[k]);
			rb.setText(Convert.getBloodGlucoseMeasureTime(context, getCode(k)));
		}

		dateView = new RecodeDateView(context);
		LinearLayout linearDate = (LinearLayout) findViewById(R.id.id_linear_date_view);
		linearDate.addView(dateView.getView());

		if (pos != -1) {
			radioTime.check(TIME_IDS[pos]);
		}
	}

	@Override
	protected void initListener() {
		btnSave.setOnClickListener(this);
		radioTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int k = 0; k < TIME_IDS.length; k++) {
					if (TIME_IDS[k] == checkedId) {
						pos = k;
					}
				}
			}
		});
	}

	/**
	 * 时段序号 0～6 对应的码值 001～007
	 */
	private String getCode(int index) {
		return "00" + (index + 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_save:
			save();
			break;
		default:
			break;
		}
	}

	private void save() {
		String s = editValue.getText().toString().trim();
		if (Util.isEmpty(s)) {
			ToastUtil.showToastShort(context, "请输入血糖值");
			return;
		}
		float value;
		try {
			value = Float.parseFloat(s);
		} catch (NumberFormatException e) {
			ToastUtil.showToastShort(context, "请输入正确的血糖值");
			return;
		}
		if (value < 1.0f || value > 33.3f) {
			ToastUtil.showToastShort(context, "血糖值应在1.0-33.3mmol/L之间");
			return;
		}
		if (pos == -1) {
			ToastUtil.showToastShort(context, "请选择测量时间");
			return;
		}
		if (!Util.isNetworkAvailable(context)) {
			ToastUtil.showToastShort(context, "请求失败，请检查网络连接");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("recordResult", value + "");
		map.put("timePeriodCode", getCode(pos));
		map.put("recordDate", dateView.getSelectDate());
		RequestManager.getInstance().sendSaveBloodGlucose(context, map, this);
	}

	@Override
	public void onHttpStart() {
	}

	@Override
	public void onHttpSuccess(String json) {
		// 回复格式与保存血压相同：result_code 为 0 即成功
		if (ParseManager.getInstance().parseRecodeBloodPreResult(json, context)) {
			ToastUtil.showToastShort(context, "保存成功");
			if (isFromArchives) {
				// 图表页返回时重新加载：记的是第一个时段则回到第一页，否则留在当前页
				CaseBloodGlucoseActivity2.action1 = pos == 0 ? -1 : 0;
			}
			setResult(RESULT_OK);
			finishThis();
		} else {
			ToastUtil.showToastShort(context, "保存失败");
		}
	}

	@Override
	public void onHttpFailure(String strMsg) {
		ToastUtil.showToastShort(context, "请求失败，请检查网络连接");
	}
}
