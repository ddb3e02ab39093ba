/*
 * Collects four star ratings and a free-text comment for a plan and posts them through
 * RequestManager, with this activity as the HTTP callback. Each bar change stores the rating
 * doubled into its own field. Submitting sends those fields with the two ids taken from the
 * launching intent. A true parse result sets RESULT_OK and closes the screen, and a failure shows
 * a network toast.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.plan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 方案评价
 * 
 */
public class PlanCommentActivity extends MyBaseActivity implements
		RatingBar.OnRatingBarChangeListener, View.OnClickListener,
		HttpUtil.OnHttpCallBack {

	private PlanCommentActivity context;

	private RatingBar ratingBarAll, ratingBarXg, ratingBarNd, ratingBarZl;
	private EditText editContent;
	private Button btnCommit;

	/**
	 * Solution id from the "id" extra, sent as "solutionId".
	 */
	private String id;

	// 方案提交者编号
	private String solutionUserId;
	/**
	 * Doubled star ratings (total, effect, difficulty, quality), each 0 until its bar is moved.
	 */
	private float comment_all, comment_xg, comment_nd, comment_zl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_comment);
		initApp();
		initView();
	}

	private void initApp() {
		context = this;
		// The launching intent must carry extras with "id" and "patientSolutionId"; without any
		// extras, getExtras() returns null and this line throws.
		id = getIntent().getExtras().getString("id");
		solutionUserId = getIntent().getExtras().getString("patientSolutionId");
	}

	private void initView() {
		editContent = (EditText) findViewById(R.id.id_edit_content);
		ratingBarAll = (RatingBar) findViewById(R.id.id_rating_bar_all);
		ratingBarXg = (RatingBar) findViewById(R.id.id_rating_bar_xg);
		ratingBarNd = (RatingBar) findViewById(R.id.id_rating_bar_nd);
		ratingBarZl = (RatingBar) findViewById(R.id.id_rating_bar_zl);
		btnCommit = (Button) findViewById(R.id.id_btn_commit);

		ratingBarAll.setOnRatingBarChangeListener(context);
		ratingBarXg.setOnRatingBarChangeListener(context);
		ratingBarNd.setOnRatingBarChangeListener(context);
		ratingBarZl.setOnRatingBarChangeListener(context);

		btnCommit.setOnClickListener(this);

	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {

		// Scores are sent on a scale twice the star count; for example, 3.5 stars gives 7.0.
		float result = rating * 2;
		if (ratingBar == ratingBarAll) {// 总分

			comment_all = result;
		}

		if (ratingBar == ratingBarXg) {
			comment_xg = result;
		}

		if (ratingBar == ratingBarNd) {
			comment_nd = result;
		}

		if (ratingBar == ratingBarZl) {
			comment_zl = result;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_commit:
			String content = editContent.getText().toString();

			Map<String, String> map = new HashMap<String, String>();
			map.put("solutionId", id);
			// 方案提交者编号
			map.put("patientSolutionId", solutionUserId);

			// The key is sent as "conten"; the server-side field name must match it exactly.
			map.put("conten", content + "");
			// Float concatenation always yields a decimal string, so 7 stars-doubled is sent as
			// "7.0" and an untouched bar as "0.0".
			map.put("totalScore", comment_all + "");
			map.put("treatScore", comment_xg + "");
			map.put("execScore", comment_nd + "");
			map.put("serviceScore", comment_zl + "");

			RequestManager.getInstance().sendPlanComment(context, this, map);

			break;

		default:
			break;
		}

	}

	@Override
	public void onHttpStart() {

	}

	@Override
	public void onHttpSuccess(String json) {
		// A false result leaves the screen open so the user can edit the comment and submit again.
		boolean boo = ParseManager.getInstance().parsePlanCommentResult(json,
				context);
		if (boo) {
			setResult(Activity.RESULT_OK);
			finishThis();
		}
	}

	@Override
	public void onHttpFailure(String strMsg) {
		ToastUtil.showToastShort(this, "请求失败，请检查网络连接");

	}

}
