/*
 * Confirms the order of a selected plan: the Plan arrives in the extra "plan_select", and its
 * supplier name, plan name and period fill the texts at once. onCreate also requests the cached
 * user's info with this activity as the callback, and that response fills name, phone and address
 * in a block that stays hidden until then. Tapping commit sends the plan id with the separate
 * callBackUse. When that response parses as success, a toast is shown, HomeActivity is opened with
 * its static currentPosition set to 0, and this screen is finished.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.plan.selection;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.im.bean.Plan;
import cn.com.obrerex.palmmedicine.im.bean.UserInfoClass;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.HomeActivity;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.JsonUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;

public class PlanSelectionCommitActivity extends MyBaseActivity implements View.OnClickListener, HttpUtil.OnHttpCallBack {
	private TextView txtAddress;
	private TextView txtPhone;
	private TextView txtName;
	private View viewInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_selection_commit);
		initApp();
		initView();
		String id = UserCache.getInstance(this).getUserId();
		RequestManager.getInstance().sendUserInfo(context, this, id);
	}

	/**
	 * A separate callback is needed because the activity's own callback methods already handle the
	 * user-info response and would try to read the order result as user data.
	 */
	private HttpUtil.OnHttpCallBack callBackUse = new HttpUtil.OnHttpCallBack() {
		public void onHttpStart() {
		}

		public void onHttpSuccess(String json) {
			boolean boo = ParseManager.getInstance().parsePlanSelectResult(json, context);
			// A result that does not parse as success gives no message and leaves the user on this
			// screen.
			if (boo) {
				ToastUtil.showToastLong(context, "订购方案成功");
				HomeActivity.currentPosition = 0;
				Intent intent = new Intent(context, HomeActivity.class);
				startActivity(intent);
				finishThis();
			}
		}

		public void onHttpFailure(String strMsg) {
			ToastUtil.showToastShort(PlanSelectionCommitActivity.this, "请求失败，请检查网络连接");
		}
	};

	private PlanSelectionCommitActivity context;
	private Plan planSelect;
	private String solutionUserId;

	private void initApp() {
		context = this;
		planSelect = (Plan) getIntent().getSerializableExtra("plan_select");
	}

	private TextView txtCompanyName;
	private TextView txtPlanName;
	private TextView txtPlanPeriod;
	private TextView txtAuthorize;
	private TextView txtCommit;

	private void initView() {
		txtCompanyName = (TextView) findViewById(R.id.id_txt_company_name);
		txtPlanName = (TextView) findViewById(R.id.id_txt_plan_name);
		txtPlanPeriod = (TextView) findViewById(R.id.id_txt_plan_period);
		txtAuthorize = (TextView) findViewById(R.id.id_txt_authorize);
		txtCommit = (TextView) findViewById(R.id.id_btn_commit);
		viewInfo = findViewById(R.id.id_linear_user_info);
		viewInfo.setVisibility(View.GONE);
		txtName = (TextView) findViewById(R.id.id_txt_name);
		txtPhone = (TextView) findViewById(R.id.id_txt_phone);
		txtAddress = (TextView) findViewById(R.id.id_txt_address);
		setViewValues();
		txtCommit.setOnClickListener(context);
	}

	private void setViewValues() {
		if (planSelect != null) {
			// A missing supplier gives an empty name, so the colored span below covers nothing and
			// the text starts with the fixed wording.
			String temp = planSelect.supplier == null ? "" : planSelect.supplier.name;
			SpannableString ss;
			ss = new SpannableString(temp + "将获得以下权限：");
			int color = Color.parseColor("#6BC38C");
			// Only the name is colored: with a four-character name the span covers indexes 0 to 4
			// and the fixed wording after it keeps the default color.
			ss.setSpan(new ForegroundColorSpan(color), 0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			txtCompanyName.setText(ss);
			txtPlanName.setText(planSelect.name);

			temp = "周期：" + planSelect.Period + "天";
			txtPlanPeriod.setText(temp);

			temp = "授权后表明你同意" + (planSelect.supplier == null ? "" : planSelect.supplier.name) + "服务协议";
			txtAuthorize.setText(temp);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_commit:
			// The response goes to callBackUse, not to this activity's onHttpSuccess.
			RequestManager.getInstance().sendPlanSelect(context, planSelect.id, callBackUse);
			break;
		}
	}

	@Override
	public void onHttpStart() {
	}

	@Override
	public void onHttpSuccess(String json) {
		UserInfoClass user = JsonUtil.createJsonBean(json, UserInfoClass.class);
		// The user block shows once the JSON parses into a user, and stays hidden otherwise.
		if (user != null) {
			// Province and city are joined with no separator between them.
			txtAddress.setText("地址：" + user.getProvince() + user.getCity());
			txtPhone.setText("电话：" + user.getPhone());
			txtName.setText("姓名：" + user.getNameString());
			viewInfo.setVisibility(View.VISIBLE);
		} else {
			viewInfo.setVisibility(View.GONE);
		}
	}

	@Override
	public void onHttpFailure(String strMsg) {
		ToastUtil.showToastShort(this, "请求失败，请检查网络连接");
	}
}
