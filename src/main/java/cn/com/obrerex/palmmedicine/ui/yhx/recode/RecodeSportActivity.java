/*
 * Records one exercise session: a required type, a duration of 1 to 120 minutes, an optional
 * intensity and a date. initUI writes the button labels from string resources. Save turns the
 * checked buttons' text back into codes through Convert, so the label arrays and Convert must stay
 * in step. Save checks the type first and the duration second, stopping at the first failure, and
 * then needs a network before it sends. onSaved closes the screen after the server confirms.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.recode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.utils.Convert;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 记运动：运动类型、时长（分钟）、强度（可不选）、日期（近七天）
 */
public class RecodeSportActivity extends RecodeBaseActivity implements View.OnClickListener {
	// 运动类型按钮与其文字，顺序与 Convert.getSportsTypeCode 的 001～011 相同
	private static final int[] TYPE_IDS = { R.id.id_radio_sport_1, R.id.id_radio_sport_2, R.id.id_radio_sport_3,
			R.id.id_radio_sport_4, R.id.id_radio_sport_5, R.id.id_radio_sport_6, R.id.id_radio_sport_7,
			R.id.id_radio_sport_8, R.id.id_radio_sport_9, R.id.id_radio_sport_10, R.id.id_radio_sport_11 };
	/**
	 * TYPE_IDS and TYPE_STRS are read by the same index, so both must keep eleven entries in
	 * matching order.
	 */
	private static final int[] TYPE_STRS = { R.string.sports_walk, R.string.sports_running, R.string.sports_swimming,
			R.string.sports_taiji, R.string.sports_dance, R.string.sports_badminton, R.string.sports_yoga,
			R.string.sports_bicycle, R.string.sports_fitness, R.string.sports_ping_pong, R.string.sports_other };
	// 强度按钮与其文字，顺序与 Convert.getSportsIntensityCode 的 001～003 相同
	private static final int[] INTENSITY_IDS = { R.id.id_radio_intensity_1, R.id.id_radio_intensity_2,
			R.id.id_radio_intensity_3 };
	/**
	 * The three intensity buttons and their labels are paired by index in the same way.
	 */
	private static final int[] INTENSITY_STRS = { R.string.mild, R.string.moderate, R.string.severe };

	private RecodeSportActivity context;
	private RadioGroup radioSport;
	private RadioGroup radioIntensity;
	private EditText editDuration;
	private Button btnSave;

	@Override
	protected void getData() {
		context = this;
	}

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_recode_sport);
		radioSport = (RadioGroup) findViewById(R.id.id_radio_sport);
		radioIntensity = (RadioGroup) findViewById(R.id.id_radio_intensity);
		editDuration = (EditText) findViewById(R.id.id_edit_duration);
		btnSave = (Button) findViewById(R.id.id_btn_save);
		for (int k = 0; k < TYPE_IDS.length; k++) {
			((RadioButton) findViewById(TYPE_IDS[k])).setText(getStr(TYPE_STRS[k]));
		}
		for (int k = 0; k < INTENSITY_IDS.length; k++) {
			((RadioButton) findViewById(INTENSITY_IDS[k])).setText(getStr(INTENSITY_STRS[k]));
		}

		addDateView();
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

	/**
	 * 选中按钮的文字，未选时为空
	 */
	private String getCheckedText(RadioGroup group) {
		int id = group.getCheckedRadioButtonId();
		// RadioGroup reports -1 when no button is checked.
		if (id == -1) {
			return "";
		}
		return ((RadioButton) findViewById(id)).getText().toString();
	}

	private void save() {
		// An unchecked group passes "" to Convert, and an empty code is treated as no type chosen.
		String typeCode = Convert.getSportsTypeCode(context, getCheckedText(radioSport));
		if (Util.isEmpty(typeCode)) {
			ToastUtil.showToastShort(context, "请选择运动类型");
			return;
		}
		Float minutes = readNumber(editDuration, true, 1, 120, "请输入运动时长", "请输入正确的运动时长",
				"运动时长应在1-120分钟之间");
		if (minutes == null) {
			return;
		}
		if (!checkNetwork()) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("movementTypeCode", typeCode);
		// The intensity label goes through the same Convert lookup as the type. It is read only
		// after the type, the duration and the network have passed.
		String intensityCode = Convert.getSportsIntensityCode(context, getCheckedText(radioIntensity));
		// 强度可以不选，不选时不传
		if (!Util.isEmpty(intensityCode)) {
			map.put("exerciseIntensityCode", intensityCode);
		}
		// Sent in whole minutes, so an entry of 45 goes out as "45".
		map.put("recordResult", minutes.intValue() + "");
		map.put("recordDate", dateView.getSelectDate());
		RequestManager.getInstance().sendSaveSport(context, map, this);
	}

	@Override
	protected void onSaved() {
		finishThis();
	}
}
