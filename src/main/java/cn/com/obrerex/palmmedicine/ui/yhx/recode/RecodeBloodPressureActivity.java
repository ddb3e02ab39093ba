/*
 * Records one blood pressure reading and sends it to the server. The base activity calls getData,
 * initUI and initListener, and the save button then runs save. Save checks high pressure, low
 * pressure and heart rate in that order and stops at the first failure. It then requires a morning
 * or evening choice and a network before building the request. After the server confirms, onSaved
 * closes the screen; if the chart screen opened it, onSaved first sets that screen's static
 * action1.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.recode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.config.ConfigCode;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.ui.CaseBloodPressureActivity2;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 记血压：高压、低压、心率，早上/晚上，日期（近七天）
 */
public class RecodeBloodPressureActivity extends RecodeBaseActivity implements View.OnClickListener {
	private RecodeBloodPressureActivity context;
	private EditText editHigh;
	private EditText editLow;
	private EditText editRate;
	private RadioGroup radioTime;
	private Button btnSave;

	// 是否从血压图表（CaseBloodPressureActivity2）进入
	private boolean isFromArchives;

	@Override
	protected void getData() {
		context = this;
		// The extra defaults to false when missing, so only a launch from the chart screen changes
		// what onSaved does.
		isFromArchives = getIntent().getBooleanExtra("isFromArchives", false);
	}

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_recode_blood_pre);
		editHigh = (EditText) findViewById(R.id.id_edit_gy);
		editLow = (EditText) findViewById(R.id.id_edit_dy);
		editRate = (EditText) findViewById(R.id.id_edit_xl);
		radioTime = (RadioGroup) findViewById(R.id.id_radio_time);
		btnSave = (Button) findViewById(R.id.id_btn_save);

		addDateView();

		// 图表页传来它所在的一页：001 早上，002 晚上
		String time = getIntent().getStringExtra("time");
		// Any other time value, including none, leaves both buttons unchecked, and save then asks
		// for a choice.
		if (ConfigCode.SUN.equals(time)) {
			radioTime.check(R.id.id_radio_time_1);
		} else if (ConfigCode.MOON.equals(time)) {
			radioTime.check(R.id.id_radio_time_2);
		}
	}

	@Override
	protected void initListener() {
		btnSave.setOnClickListener(this);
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
		// 空或不是整数时都提示输入
		Float high = readNumber(editHigh, true, 40, 300, "请输入高压（收缩压）", "请输入高压（收缩压）",
				"高压应在40-300mmHg之间");
		if (high == null) {
			return;
		}
		Float low = readNumber(editLow, true, 30, 200, "请输入低压（舒张压）", "请输入低压（舒张压）",
				"低压应在30-200mmHg之间");
		if (low == null) {
			return;
		}
		// Equal values fail too: 120 over 80 passes, but 80 over 80 is rejected.
		if (low >= high) {
			ToastUtil.showToastShort(context, "高压应大于低压");
			return;
		}
		Float rate = readNumber(editRate, true, 30, 200, "请输入心率", "请输入心率", "心率应在30-200次/分之间");
		if (rate == null) {
			return;
		}
		// 只有早上、晚上两个按钮
		int checked = radioTime.getCheckedRadioButtonId();
		if (checked == -1) {
			ToastUtil.showToastShort(context, "请选择测量时间");
			return;
		}
		if (!checkNetwork()) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		// Values go out as whole numbers, so a reading of 120 is sent as "120".
		map.put("bloodPressureHigh", high.intValue() + "");
		map.put("bloodPressureLow", low.intValue() + "");
		map.put("heartRate", rate.intValue() + "");
		// There are only two buttons, so any checked id other than the first one means evening.
		map.put("feelingCode", checked == R.id.id_radio_time_1 ? ConfigCode.SUN : ConfigCode.MOON);
		map.put("recordDate", dateView.getSelectDate());
		RequestManager.getInstance().sendSaveBloodPre(context, map, this);
	}

	@Override
	protected void onSaved() {
		if (isFromArchives) {
			// 图表页返回时重新加载：记的是早上的数据则回到第一页（早上），否则留在当前页
			CaseBloodPressureActivity2.action1 = radioTime.getCheckedRadioButtonId() == R.id.id_radio_time_1 ? -1 : 0;
		}
		finishThis();
	}
}
