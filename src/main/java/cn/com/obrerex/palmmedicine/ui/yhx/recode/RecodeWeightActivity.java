/*
 * Records one weight and sends it to the server. Save checks the value and the network before
 * sending. After the server confirms, onSaved either closes the screen, when the weight chart
 * opened it, or opens the weight-trend screen for a result. The tag in that result decides whether
 * the form is cleared for another entry or the screen closes.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.recode;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.manager.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 记体重：体重（kg），日期（近七天）。保存后显示体重走势（RememberWeightReadActivity），
 * 从体重图表进入时直接返回图表
 */
public class RecodeWeightActivity extends RecodeBaseActivity implements View.OnClickListener {
	private static final int REQUEST_CODE_READ = 1001;

	private RecodeWeightActivity context;
	private EditText editWeight;
	private Button btnSave;

	// 是否从体重图表（CaseWeightActivity2）进入
	private boolean isCaseWeightActivity2;

	@Override
	protected void getData() {
		context = this;
		isCaseWeightActivity2 = getIntent().getBooleanExtra("isCaseWeightActivity2", false);
	}

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_recode_weight);
		editWeight = (EditText) findViewById(R.id.id_edit_weight);
		btnSave = (Button) findViewById(R.id.id_btn_save);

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

	private void save() {
		Float weight = readNumber(editWeight, false, 20, 120, "请输入体重", "请输入正确的体重", "体重应在20-120kg之间");
		if (weight == null) {
			return;
		}
		if (!checkNetwork()) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		// The value is sent as its float text and is not cut to a whole number, so 65.5 goes out
		// as "65.5".
		map.put("weight", weight + "");
		map.put("recordDate", dateView.getSelectDate());
		RequestManager.getInstance().sendSaveWeight(context, map, this);
	}

	@Override
	protected void onSaved() {
		if (isCaseWeightActivity2) {
			finishThis();
		} else {
			Intent intent = new Intent(context, RememberWeightReadActivity.class);
			startActivityForResult(intent, REQUEST_CODE_READ);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled trend screen, or any tag other than 1 or 2, leaves the form as it is.
		if (requestCode == REQUEST_CODE_READ && resultCode == RESULT_OK && data != null) {
			// tag 1：继续记录；tag 2：完成
			int tag = data.getIntExtra("tag", 0);
			if (tag == 1) {
				editWeight.setText("");
				// Clearing both the field and the date lets the next save start from a fresh form
				// on the same screen.
				dateView.reset();
			} else if (tag == 2) {
				finishThis();
			}
		}
	}
}
