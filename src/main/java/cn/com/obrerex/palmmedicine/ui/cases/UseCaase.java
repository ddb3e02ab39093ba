/*
 * Lets the user confirm authorization for a plan. The plan name, cycle length, provider name and
 * id come from the launching intent's extras and are displayed as labels. The commit button sends
 * a plan-selection request for that id through RequestManager, with this activity as the callback.
 * On success it resets HomeActivity.currentPosition to 0, opens HomeActivity and finishes itself.
 * On failure it shows a short network-error toast and stays open.
 */
package cn.com.obrerex.palmmedicine.ui.cases;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.ui.HomeActivity;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.widgets.MTextView;

public class UseCaase extends MyBaseActivity implements View.OnClickListener,
		HttpUtil.OnHttpCallBack {

	TextView id_txt_plan_name, id_txt_company_name, id_txt_plan_period,
			id_txt_authorize;
	String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usecaase);
		Intent intent = getIntent();

		// A missing extra comes back as null, and the string concatenation below then displays the
		// text "null".
		String Name = intent.getStringExtra("Name");
		String CycleLength = intent.getStringExtra("CycleLength");
		String ProviderName = intent.getStringExtra("ProviderName");
		id = intent.getStringExtra("id");

		id_txt_company_name = (TextView) findViewById(R.id.id_txt_company_name);
		id_txt_company_name.setText(ProviderName + "将获得以下权限：");

		id_txt_plan_name = (TextView) findViewById(R.id.id_txt_plan_name);
		id_txt_plan_period = (TextView) findViewById(R.id.id_txt_plan_period);
		id_txt_authorize = (TextView) findViewById(R.id.id_txt_authorize);
		id_txt_plan_name.setText(Name);
		id_txt_plan_period.setText("周期： " + CycleLength + "天");
		id_txt_authorize.setText("授权后表明你同意" + ProviderName + "服务协议");

		MTextView commit = (MTextView) findViewById(R.id.id_btn_commit);
		commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_btn_commit) {
			// id was read from the intent in onCreate; a second tap sends another request.
			RequestManager.getInstance().sendPlanSelect(this, id, this);

		}
	}

	@Override
	public void onHttpStart() {

	}

	@Override
	public void onHttpSuccess(String json) {
		// The static field is set before the launch so HomeActivity reads position 0. finish
		// removes this screen from the back stack.
		HomeActivity.currentPosition=0;
		Intent i = new Intent(this, HomeActivity.class);
		startActivity(i);
		finish();

	}

	@Override
	public void onHttpFailure(String strMsg) {
		ToastUtil.showToastShort(this, "请求失败，请检查网络连接");
	}
}
