/*
 * Shows one medicine received in the launching Intent under the key "medicine" and, when the add
 * button is pressed, returns that same medicine as an OK result. onCreate inflates the layout,
 * reads the extra in initApp and then binds and fills the widgets in initView, so initApp has to
 * run first for setViewValues to see the medicine.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.recode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.im.bean.MedicineClass;

/**
 * 药品明细界面
 */
public class MedicineDetailActivity extends MyBaseActivity implements View.OnClickListener {
	// 上下文
	private MedicineDetailActivity context;
	// 药品实例对象
	private MedicineClass medicine;

	// 名称
	private TextView txtName;
	// 总量
	private TextView txtAmount;
	// 剂型
	private TextView txtType;
	// 用量
	private TextView txtUnit;
	// 添加
	private Button btnAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine_detail);
		initApp();
		initView();
	}

	private void initApp() {
		context = this;
		// 取药品实例对象
		medicine = (MedicineClass) getIntent().getSerializableExtra("medicine");
	}

	private void initView() {
		txtName = (TextView) findViewById(R.id.id_txt_medicine_name);
		txtAmount = (TextView) findViewById(R.id.id_txt_medicine_amount);
		txtType = (TextView) findViewById(R.id.id_txt_medicine_type);
		txtUnit = (TextView) findViewById(R.id.id_txt_medicine_unit);
		btnAdd = (Button) findViewById(R.id.id_btn_add);
		btnAdd.setOnClickListener(this);
		setViewValues();
	}

	private void setViewValues() {
		// When the extra was absent the text views keep whatever text the layout gives them.
		if (medicine != null) {
			txtName.setText(medicine.getName());
			txtType.setText(medicine.getForm());
			txtUnit.setText(medicine.getUsage());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_btn_add:// 添加
				// The result reuses the incoming Intent with the medicine put back under
				// "medicine", the key MedicineDirectoryActivity.onActivityResult checks for.
				Intent data = getIntent().putExtra("medicine", medicine);
				setResult(RESULT_OK, data);
				finishThis();
				break;
			default:
				break;
		}
	}
}
