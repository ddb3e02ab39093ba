package cn.com.obrerex.palmmedicine.ui.yhx.recode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigCode;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.ui.CaseBloodPressureActivity2;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 记血压：高压、低压、心率，早上/晚上，日期（近七天）
 */
public class RecodeBloodPressureActivity extends MyBaseActivity implements View.OnClickListener, HttpUtil.OnHttpCallBack {
	private RecodeBloodPressureActivity context;
	private EditText editHigh;
	private EditText editLow;
	private EditText editRate;
	private RadioGroup radioTime;
	private RecodeDateView dateView;
	private Button btnSave;

	// 是否从血压图表（CaseBloodPressureActivity2）进入
	private boolean isFromArchives;
	// 001 早上，002 晚上；为空表示未选择
	private String time;

	@Override
	protected void getData() {
		context = this;
		isFromArchives = getIntent().getBooleanExtra("isFromArchives", false);
		time = getIntent().getStringExtra("time");
	}

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_recode_blood_pre);
		editHigh = (EditText) findViewById(R.id.id_edit_gy);
		editLow = (EditText) findViewById(R.id.id_edit_dy);
		editRate = (EditText) findViewById(R.id.id_edit_xl);
		radioTime = (RadioGroup) findViewById(R.id.id_radio_time);
		btnSave = (Button) findViewById(R.id.id_btn_save);

		dateView = new RecodeDateView(context);
		LinearLayout linearDate = (LinearLayout) findViewById(R.id.id_linear_date_view);
		linearDate.addView(dateView.getView());

		if (ConfigCode.SUN.equals(time)) {
			radioTime.check(R.id.id_radio_time_1);
		} else if (ConfigCode.MOON.equals(time)) {
			radioTime.check(R.id.id_radio_time_2);
		}
	}

	@Override
	protected void initListener() {
		btnSave.setOnClickListener(this);
		radioTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.id_radio_time_1) {
					time = ConfigCode.SUN;
				} else if (checkedId == R.id.id_radio_time_2) {
					time = ConfigCode.MOON;
				}
			}
		});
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
		int high = readInt(editHigh);
		if (high == -1) {
			ToastUtil.showToastShort(context, "请输入高压（收缩压）");
			return;
		}
		if (high < 40 || high > 300) {
			ToastUtil.showToastShort(context, "高压应在40-300mmHg之间");
			return;
		}
		int low = readInt(editLow);
		if (low == -1) {
			ToastUtil.showToastShort(context, "请输入低压（舒张压）");
			return;
		}
		if (low < 30 || low > 200) {
			ToastUtil.showToastShort(context, "低压应在30-200mmHg之间");
			return;
		}
		if (low >= high) {
			ToastUtil.showToastShort(context, "高压应大于低压");
			return;
		}
		int rate = readInt(editRate);
		if (rate == -1) {
			ToastUtil.showToastShort(context, "请输入心率");
			return;
		}
		if (rate < 30 || rate > 200) {
			ToastUtil.showToastShort(context, "心率应在30-200次/分之间");
			return;
		}
		if (Util.isEmpty(time)) {
			ToastUtil.showToastShort(context, "请选择测量时间");
			return;
		}
		if (!Util.isNetworkAvailable(context)) {
			ToastUtil.showToastShort(context, "请求失败，请检查网络连接");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("bloodPressureHigh", high + "");
		map.put("bloodPressureLow", low + "");
		map.put("heartRate", rate + "");
		map.put("feelingCode", time);
		map.put("recordDate", dateView.getSelectDate());
		RequestManager.getInstance().sendSaveBloodPre(context, map, this);
	}

	/**
	 * 读取整数输入，空或不是整数时返回 -1
	 */
	private int readInt(EditText edit) {
		String s = edit.getText().toString().trim();
		if (Util.isEmpty(s)) {
			return -1;
		}
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	@Override
	public void onHttpStart() {
	}

	@Override
	public void onHttpSuccess(String json) {
		if (ParseManager.getInstance().parseRecodeBloodPreResult(json, context)) {
			ToastUtil.showToastShort(context, "保存成功");
			if (isFromArchives) {
				// 图表页返回时重新加载：记的是早上的数据则回到第一页（早上），否则留在当前页
				CaseBloodPressureActivity2.action1 = ConfigCode.SUN.equals(time) ? -1 : 0;
			}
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
