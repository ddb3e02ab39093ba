/*
 * Shows a supplier's name and description, read from the Serializable extra "supplierClass" when
 * the screen is created. When that extra is missing, the two text views keep whatever text the
 * layout gives them.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.plan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.im.bean.Plan;
import cn.com.obrerex.palmmedicine.utils.LogUtil;

public class PlanSrcDetailActivity extends MyBaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_src_detail);
		initApp();
		initView();
	}

	private PlanSrcDetailActivity context;
	private Plan.Supplier supplier;

	private void initApp() {
		context = this;
		// The cast needs the extra to be a Plan.Supplier; an absent key gives null, which initView
		// checks before filling the texts.
		supplier = (Plan.Supplier) getIntent().getExtras().getSerializable("supplierClass");
		LogUtil.LOG("=========================供应商supplierClass", supplier);
	}

	private void initView() {
		txtTitle = (TextView) findViewById(R.id.id_txt_title);
		txtDesc = (TextView) findViewById(R.id.id_txt_desc);
		if (supplier != null) {
			txtTitle.setText(supplier.name);
			txtDesc.setText(supplier.desc);
		}
	}

	private TextView txtTitle;
	private TextView txtDesc;

	@Override
	public void onClick(View view) {
	}
}
