/*
 * Builds a list of medicines taken at one time on one day and sends it to the server. The add
 * button opens the medicine directory for a result. Each medicine it returns becomes a
 * MedicineItemView row, kept both in items and in the layout. A long press on a row offers to
 * delete it from both. Commit reads each row's check state and turns the checked ones into a JSON
 * array of id and name. It maps the chosen time button to its hour code and sends the request;
 * onSaved then closes the screen.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.recode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.im.bean.MedicineClass;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 记用药：从药品目录添加药品，勾选已服用的药品，选择服药时间和日期（近七天）后保存
 */
public class RecodeMedicineActivity extends RecodeBaseActivity implements View.OnClickListener,
		MedicineItemView.OnMedicineItemLongClick {
	private static final int REQUEST_CODE_MEDICINE = 1001;
	// 七个服药时间按钮，与 DataTakeMedicineAdapter 读取的时间码（整点）一一对应
	private static final int[] TIME_IDS = { R.id.id_radio_time_1, R.id.id_radio_time_2, R.id.id_radio_time_3,
			R.id.id_radio_time_4, R.id.id_radio_time_5, R.id.id_radio_time_6, R.id.id_radio_time_7 };
	/**
	 * TIME_IDS, TIME_CODES and TIME_STRS are read by the same index. All three must keep the same
	 * seven entries in the same order, so the third button sends "11".
	 */
	private static final String[] TIME_CODES = { "08", "10", "11", "13", "17", "19", "21" };
	// 按钮文字与用药记录列表显示的时间文字相同
	private static final int[] TIME_STRS = { R.string.data_med_one, R.string.data_med_two, R.string.data_med_three,
			R.string.data_med_four, R.string.data_med_five, R.string.data_med_six, R.string.data_med_seven };

	private RecodeMedicineActivity context;
	private LinearLayout linearMedicine;
	private RadioGroup radioTime;
	private Button btnAdd;
	private Button btnCommit;
	// 已添加的药品行
	private List<MedicineItemView> items = new ArrayList<MedicineItemView>();

	@Override
	protected void getData() {
		context = this;
	}

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_recode_medicine);
		linearMedicine = (LinearLayout) findViewById(R.id.id_linear_medicine);
		radioTime = (RadioGroup) findViewById(R.id.id_radio_time);
		btnAdd = (Button) findViewById(R.id.id_btn_add_medicine);
		btnCommit = (Button) findViewById(R.id.id_btn_commit);
		for (int k = 0; k < TIME_IDS.length; k++) {
			((RadioButton) findViewById(TIME_IDS[k])).setText(TIME_STRS[k]);
		}

		addDateView();
	}

	@Override
	protected void initListener() {
		btnAdd.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_add_medicine:
			Intent intent = new Intent(context, MedicineDirectoryActivity.class);
			startActivityForResult(intent, REQUEST_CODE_MEDICINE);
			break;
		case R.id.id_btn_commit:
			commit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result without the medicine extra, adds nothing.
		if (requestCode == REQUEST_CODE_MEDICINE && resultCode == RESULT_OK && data != null
				&& data.hasExtra("medicine")) {
			MedicineClass medicine = (MedicineClass) data.getSerializableExtra("medicine");
			if (medicine != null) {
				addMedicine(medicine);
			}
		}
	}

	private void addMedicine(MedicineClass medicine) {
		for (MedicineItemView item : items) {
			MedicineClass m = item.getMedicine();
			// Ids are compared as their string form, so picking a medicine that is already listed
			// only shows the message and adds no second row.
			if (m != null && String.valueOf(m.getId()).equals(String.valueOf(medicine.getId()))) {
				ToastUtil.showToastShort(context, "该药品已添加");
				return;
			}
		}
		MedicineItemView item = new MedicineItemView(context, medicine);
		item.setListener(this);
		items.add(item);
		linearMedicine.addView(item.getView());
	}

	@Override
	public void OnMedicineItemLongClick(MedicineClass medicine, final MedicineItemView medicineItemView) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("删除药品");
		dialog.setMessage("确定删除该药品？");
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				// Removing the row from items as well as from the layout keeps the deleted
				// medicine out of the next commit.
				items.remove(medicineItemView);
				linearMedicine.removeView(medicineItemView.getView());
			}
		});
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
			}
		});
		dialog.show();
	}

	private void commit() {
		// There are two separate checks: no rows at all, and rows present but none checked.
		if (items.isEmpty()) {
			ToastUtil.showToastShort(context, "请添加药品");
			return;
		}
		JSONArray medicines = new JSONArray();
		// If building an entry throws, the loop stops there. Only the entries added before it are
		// sent; if there are none, the "none checked" message shows instead.
		try {
			for (MedicineItemView item : items) {
				if (item.isSelect()) {
					JSONObject obj = new JSONObject();
					obj.put("id", item.getMedicine().getId());
					obj.put("name", item.getMedicine().getName());
					medicines.put(obj);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (medicines.length() == 0) {
			ToastUtil.showToastShort(context, "请勾选已服用的药品");
			return;
		}
		// The code treats -1 as no time chosen. Otherwise the index picks the hour code from
		// TIME_CODES, so the fifth button sends "17".
		int k = getCheckedIndex(radioTime, TIME_IDS);
		if (k == -1) {
			ToastUtil.showToastShort(context, "请选择服药时间");
			return;
		}
		if (!checkNetwork()) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("medicines", medicines.toString());
		map.put("time", TIME_CODES[k]);
		map.put("recordDate", dateView.getSelectDate());
		RequestManager.getInstance().sendMedicineAdd(context, this, map);
	}

	@Override
	protected boolean isSaved(String json) {
		return ParseManager.getInstance().parseMedicineAddResult(json, context);
	}

	@Override
	protected void onSaved() {
		finishThis();
	}
}
