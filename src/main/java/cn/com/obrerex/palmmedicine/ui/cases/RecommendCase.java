/*
 * Shows the plan recommended to the user and lets them adopt it. On start it fetches the
 * recommendation through httpCallBack, which clears stored test entries and fills in the plan
 * name, logo, cycle length and fixed duration and difficulty labels. Tapping the use text sends a
 * plan selection with the activity itself as callback; on success it sets a flag in the user cache
 * and opens HomeActivity on its first page. Both failures, and the offline check in onCreate, hide
 * the content layout and show include_no, whose retry text runs the fetch again.
 */
package cn.com.obrerex.palmmedicine.ui.cases;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.HomeActivity;
import cn.com.obrerex.palmmedicine.ui.bean.Recommend_Case;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.HttpUtil.OnHttpCallBack;
import cn.com.obrerex.palmmedicine.utils.tool.BitmapLoader;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

public class RecommendCase extends MyBaseActivity implements OnClickListener, OnHttpCallBack{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommendcase);
		id_txt_use = (TextView) findViewById(R.id.id_txt_use);
		id_txt_use.setOnClickListener(this);
		img_logo = (ImageView) findViewById(R.id.id_img_logo);
		txt_plan_name = (TextView) findViewById(R.id.id_txt_plan_name);
		txt_plan_period = (TextView) findViewById(R.id.id_txt_plan_period);
		txt_plan_period2 = (TextView) findViewById(R.id.id_txt_plan_period2);
		txt_plan_period3 = (TextView) findViewById(R.id.id_txt_plan_period3);

		// 初始化
		getInit();
		rl_visibility = (RelativeLayout) findViewById(R.id.rl_visibility);
		include_no = findViewById(R.id.include_no);
		TextView again_logding = (TextView) include_no
				.findViewById(R.id.tv_again_logding);
		again_logding.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getInit();
			}
		});
		if (Util.isNetworkAvailable(this)) {
			include_no.setVisibility(View.GONE);

		} else {
			include_no.setVisibility(View.VISIBLE);
			rl_visibility.setVisibility(View.GONE);
		}

	}

	/**
	 * Sends no parameters; the reply goes to httpCallBack, not to this activity's own callback
	 * methods.
	 */
	private void getInit() {
		HttpUtil.getHttp(this, ConfigUrl.uRecommend_1, httpCallBack, true,
				null, true);
	}

	@Override
	public void onHttpStart() {
	}

	/**
	 * Reached only from the plan selection in onClick, since the activity is passed as that
	 * request's callback.
	 */
	@Override
	public void onHttpSuccess(String json) {
		SharedPreferences preferences = UserCache.getInstance(this).getSharedPreferences();
		Editor edit = preferences.edit();
		// Stored in UserCache's preferences, separate from the user_tests file cleared after the
		// fetch.
		edit.putBoolean("getSportList_login", true);
		edit.commit();
		  // 跳转到首页
		HomeActivity.currentPosition = 0;// 显示为第一页
		Intent i = new Intent(this,
				HomeActivity.class);
		startActivity(i);
		// Closing this screen after starting HomeActivity takes it off the back stack.
		finish();
	}

	@Override
	public void onHttpFailure(String strMsg) {
		include_no.setVisibility(View.VISIBLE);
		rl_visibility.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_txt_use:
			if(Util.isNetworkAvailable(this))
			{
				// recommend_Case stays null until the fetch succeeds with a reply that parses, so
				// a tap before then does nothing.
				if(recommend_Case != null)
				{
					RequestManager.getInstance().sendPlanSelect(this, recommend_Case.getId(), this);
				}		
			}
			else
			{
				// An offline tap only shows a toast and leaves the views as they are.
				ToastUtil.showToastShort(this, "请求失败，请检查网络连接！");
			}
			break;
		default:
			break;
		}
	}
	
	HttpUtil.OnHttpCallBack httpCallBack = new HttpUtil.OnHttpCallBack() {
		
		@Override
		public void onHttpSuccess(String json) {
			recommend_Case = ParseManager.parseRecommendCaseResult(json, RecommendCase.this);
			if (recommend_Case != null) {
				// Opens the user_tests file in private mode (0); the removals below drop the
				// listed stored test entries each time a recommendation is shown.
				SharedPreferences test_ds = getSharedPreferences("user_tests", 0);

				Editor editor_test = test_ds.edit();
				editor_test.remove("test1");
				editor_test.remove("test5");
				editor_test.remove("test6");
				editor_test.remove("test7");
				editor_test.remove("test8");
				editor_test.remove("test9");
				editor_test.remove("test10");
				editor_test.remove("test11");
				editor_test.remove("test12");
				editor_test.remove("test13");
				editor_test.commit();
				String url = recommend_Case.getPictUrl();
				BitmapLoader.getInstance(RecommendCase.this).loadImg(img_logo, url, R.drawable.default_message_list, R.drawable.default_message_list);
				txt_plan_name.setText(recommend_Case.getName());
				// The cycle length is shown in days, so 21 becomes "21天".
				txt_plan_period.setText(recommend_Case.getCycleLength() + "天");
				// Duration and difficulty are not in the reply; they are chosen by plan id: "61"
				// or "67" give 25 minutes and medium, "68" gives 18 minutes and easy, and any
				// other id gives 20 minutes and medium.
				if ("67".equals(recommend_Case.getId()) || "61".equals(recommend_Case.getId())) {
					txt_plan_period2.setText("25分钟");
					txt_plan_period3.setText("中等");
				}else if ("68".equals(recommend_Case.getId())) {
					txt_plan_period2.setText("18分钟");
					txt_plan_period3.setText("容易");
				}else {
					txt_plan_period2.setText("20分钟");
					txt_plan_period3.setText("中等");
				}
				// Only a successful parse swaps to the content; a null result leaves the current
				// visibility.
				include_no.setVisibility(View.GONE);
				rl_visibility.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void onHttpStart() {
		}
		
		@Override
		public void onHttpFailure(String strMsg) {
			include_no.setVisibility(View.VISIBLE);
			rl_visibility.setVisibility(View.GONE);
		}
	};

    /**
     * Set by the fetch callback and read by the use button to get the plan id.
     */
    Recommend_Case recommend_Case;
    TextView txt_plan_lable;
    TextView txt_plan_score;
    TextView txt_plan_company_name;
    TextView txt_plan_user_count;
    TextView txt_plan_period;
    TextView txt_plan_period2;
    TextView txt_plan_period3;
    TextView txt_plan_name;
    ImageView img_logo;
    TextView id_txt_use;
	TextView tv_find_0;
	RelativeLayout rl_visibility; //可视化
	 /**
     * 网络异常时显示的布局
     */
    private View include_no;
}
