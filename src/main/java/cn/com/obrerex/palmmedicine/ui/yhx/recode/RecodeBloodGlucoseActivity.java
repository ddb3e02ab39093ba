/*
 * Blood glucose entry page. initUI labels the seven period buttons from their codes, adds the date
 * picker, and preselects the period passed as "pos". save validates the value (1.0 to 33.3),
 * requires a period and a network, and then sends recordResult, timePeriodCode and recordDate
 * through RequestManager. On a successful reply the base class calls onSaved, which sets a reload
 * hint for the chart page when opened from there, returns RESULT_OK and closes.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.recode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.ui.CaseBloodGlucoseActivity2;
import cn.com.obrerex.palmmedicine.utils.Convert;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 记血糖：血糖值（mmol/L），七个测量时段之一，日期（近七天）
 */
public class RecodeBloodGlucoseActivity extends RecodeBaseActivity implements View.OnClickListener {
	// 七个时段的单选按钮，顺序与 ConfigCode.MEASURE_* 的 001～007 相同
	private static final int[] TIME_IDS = { R.id.id_radio_time_1, R.id.id_radio_time_2, R.id.id_radio_time_3,
			R.id.id_radio_time_4, R.id.id_radio_time_5, R.id.id_radio_time_6, R.id.id_radio_time_7 };

	private RecodeBloodGlucoseActivity context;
	private EditText editValue;
	private RadioGroup radioTime;
	private Button btnSave;

	// 是否从血糖图表（CaseBloodGlucoseActivity2）进入
	private boolean isFromArchives;

	@Override
	protected void getData() {
		context = this;
		// Read once here; onSaved uses it to decide whether to set
		// CaseBloodGlucoseActivity2.action1.
		isFromArchives = getIntent().getBooleanExtra("isFromArchives", false);
	}

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_recode_blood_glucose);
		editValue = (EditText) findViewById(R.id.id_edit_xt);
		radioTime = (RadioGroup) findViewById(R.id.id_radio_time);
		btnSave = (Button) findViewById(R.id.id_btn_save);
		for (int k = 0; k < TIME_IDS.length; k++) {
			RadioButton rb = (RadioButton) findViewById(TIME_IDS[k]);
			// Each button's text comes from its code, so the label order follows TIME_IDS.
			rb.setText(Convert.getBloodGlucoseMeasureTime(context, getCode(k)));
		}

		addDateView();

		// 图表页传来它所在的时段 0～6
		int pos = getIntent().getIntExtra("pos", -1);
		// A missing pos (default -1) or an out-of-range pos leaves no period checked, so the user
		// must pick one before saving.
		if (pos >= 0 && pos < TIME_IDS.length) {
			radioTime.check(TIME_IDS[pos]);
		}
	}

	@Override
	protected void initListener() {
		btnSave.setOnClickListener(this);
	}

	/**
	 * 时段序号 0～6 对应的码值 001～007
	 */
	private String getCode(int index) {
		// Index 0 gives "001" and index 6 gives "007"; the two-zero prefix fits only single-digit
		// results.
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
		Float value = readNumber(editValue, false, 1.0f, 33.3f, "请输入血糖值", "请输入正确的血糖值",
				"血糖值应在1.0-33.3mmol/L之间");
		// readNumber has already shown the matching toast, so the method just returns.
		if (value == null) {
			return;
		}
		int pos = getCheckedIndex(radioTime, TIME_IDS);
		if (pos == -1) {
			ToastUtil.showToastShort(context, "请选择测量时间");
			return;
		}
		if (!checkNetwork()) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		// The Float's string form is sent, so 5.6 becomes "5.6" and an input of 7 becomes "7.0".
		map.put("recordResult", value + "");
		map.put("timePeriodCode", getCode(pos));
		map.put("recordDate", dateView.getSelectDate());
		RequestManager.getInstance().sendSaveBloodGlucose(context, map, this);
	}

	@Override
	protected void onSaved() {
		if (isFromArchives) {
			// 图表页返回时重新加载：记的是第一个时段则回到第一页，否则留在当前页
			CaseBloodGlucoseActivity2.action1 = radioTime.getCheckedRadioButtonId() == TIME_IDS[0] ? -1 : 0;
		}
		// RESULT_OK tells the calling page that a record was saved.
		setResult(RESULT_OK);
		finishThis();
	}
}
