/*
 * Shows the user's current plan and a grid of health-habit items. onCreate fills the progress bar,
 * plan name and cycle from the shared static ParseManager.firstHomePage2, then loads the plan logo
 * on a background thread. It also sends a request whose callbacks, onHttpSuccess and
 * onHttpFailure, switch between the content scroll view and a no-network panel. The retry text in
 * that panel sends the same request again, and the button opens PlanListActivity.
 */
package cn.com.obrerex.palmmedicine.ui.cases;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.ui.bean.Recommend_Case;
import cn.com.obrerex.palmmedicine.ui.yhx.plan.PlanListActivity;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.BitmapLoader;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendHealth extends MyBaseActivity implements View.OnClickListener,
		HttpUtil.OnHttpCallBack {

	Recommend_Case recommend_Case;
	private View include_no, view_scroll;
	ImageView img_logo;
	TextView txt_plan_name, txt_plan_company_name, txt_plan_period;
 /**
  * bitmap1 is written by the loader thread and read inside runOnUiThread. thread is kept so mycase
  * starts at most one loader for each activity instance.
  */
 Bitmap bitmap1;Thread thread;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(RecommendHealth.this).inflate(
				R.layout.recommendhealth, null);
		setContentView(view);
		ProgressBar my_progress = (ProgressBar) findViewById(R.id.my_progress);
		TextView tv_fa3 = (TextView) findViewById(R.id.tv_fa3);
		TextView textView2 = (TextView) findViewById(R.id.textView2);

		// Cycle and execdays are strings parsed as integers, so a non-numeric value throws
		// NumberFormatException. For example, cycle "30" and execdays "12" set max 30 and
		// secondary progress 12, which fills 12/30 of the bar.
		if (ParseManager.firstHomePage2 != null) {
			my_progress
					.setMax(Integer.parseInt(ParseManager.firstHomePage2.getCycle()));
			my_progress.setSecondaryProgress(Integer
					.parseInt(ParseManager.firstHomePage2.getExecdays()));
			tv_fa3.setText(ParseManager.firstHomePage2.getCycle() + "天");
			textView2.setText("已进行" + ParseManager.firstHomePage2.getExecdays()
					+ "天");
		}
		Button btnLogin = (Button) findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(this);
		
		img_logo = (ImageView) findViewById(R.id.id_img_logo);
		txt_plan_name = (TextView) findViewById(R.id.id_txt_plan_name);
		txt_plan_company_name = (TextView) findViewById(R.id.id_txt_plan_company_name);
		txt_plan_period = (TextView) findViewById(R.id.id_txt_plan_period);
		mycase();
		getInit();
		include_no = findViewById(R.id.include_no);
		view_scroll = findViewById(R.id.view_scroll);
		TextView again_logding = (TextView) include_no
				.findViewById(R.id.tv_again_logding);
		again_logding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getInit();
			}
		});
		// This check only sets the starting visibility; the HTTP callbacks change it again when
		// the request finishes.
		if (Util.isNetworkAvailable(this)) {
			include_no.setVisibility(View.GONE);
		} else {
			include_no.setVisibility(View.VISIBLE);
			view_scroll.setVisibility(View.GONE);
		}
	}

	/**
	 * Every load and retry goes through here. The activity is the callback, so the outcome arrives
	 * in onHttpSuccess or onHttpFailure.
	 */
	private void getInit() {
		HttpUtil.getHttp(this, ConfigUrl.uTestbg, this, false, null, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLogin:
			Intent intent = new Intent(RecommendHealth.this,
					PlanListActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * The method does nothing when firstHomePage2 is null, and the plan views then keep whatever
	 * the layout sets.
	 */
	private void mycase() {

		if (ParseManager.firstHomePage2 != null) {
			final String url = ParseManager.firstHomePage2.getIcon();
			String cycle = ParseManager.firstHomePage2.getCycle();
			ParseManager.firstHomePage2.getExecdays();
			String name2 = ParseManager.firstHomePage2.getName2();
			txt_plan_name.setText(name2);
			txt_plan_company_name.setText("");
			txt_plan_period.setText("周期： " + cycle + "天");
			// The image is loaded on a new thread and shown from the UI thread when it arrives, so
			// onCreate does not wait for it.
			if (thread == null) {
				// The Bitmap is fetched off the main thread. The main thread is the only place the
				// ImageView may be changed, so the result is handed back through runOnUiThread.
				thread = new Thread(new Runnable() {
					@Override
					public void run() {
						bitmap1 = BitmapLoader.getInstance(
								RecommendHealth.this).loadImg(url, R.drawable.icon,
										R.drawable.icon);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								img_logo.setImageBitmap(bitmap1);
							}
						});
					}
				});
				thread.start();
			}

		}

	}

	@Override
	public void onHttpStart() {

	}

	@Override
	public void onHttpSuccess(String json) {
		GridView view = (GridView) findViewById(R.id.mygridview);

		// Parsing fills the static ParseManager.case_habits list that the next line reads, so this
		// call must come first.
		ParseManager.parseResultHomePageResult(json, RecommendHealth.this);
		List<String> case_habits = ParseManager.case_habits;
		// 生成动态数组，加入数据
		ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < case_habits.size(); i++) {

			Map<String, Object> map = new HashMap<String, Object>();
			// Codes "1" to "8" each map to one drawable and one label. Any other code leaves the
			// map empty, but the map is still added, so the cell shows no image or text. For
			// example, ["2","9"] gives two cells and the second is blank. An empty list gives an
			// empty grid.
			if (case_habits.get(i).equals("1")) {
				map.put("imageItem", R.drawable.next_p3);
				map.put("textItem", "轻度饮酒");
			} else if (case_habits.get(i).equals("2")) {

				map.put("imageItem", R.drawable.next_p5);
				map.put("textItem", "作息不合理");
			} else if (case_habits.get(i).equals("3")) {

				map.put("imageItem", R.drawable.next_p2);
				map.put("textItem", "轻度抽烟");
			} else if (case_habits.get(i).equals("4")) {

				map.put("imageItem", R.drawable.next_p8);
				map.put("textItem", "血压偏高");
			} else if (case_habits.get(i).equals("5")) {

				map.put("imageItem", R.drawable.next_p1);
				map.put("textItem", "血糖异常");
			} else if (case_habits.get(i).equals("6")) {

				map.put("imageItem", R.drawable.next_p7);
				map.put("textItem", "血脂异常");
			} else if (case_habits.get(i).equals("7")) {

				map.put("imageItem", R.drawable.next_p6);
				map.put("textItem", "缺少运动");
			} else if (case_habits.get(i).equals("8")) {

				map.put("imageItem", R.drawable.next_p4);
				map.put("textItem", "饮食不均衡");
			}
			listItem.add(map);
		}

		// 生成适配器，数组===》ListItem
		SimpleAdapter mSimpleAdapter = new SimpleAdapter(this, listItem,
				R.layout.grid_item, new String[] { "imageItem", "textItem" },
				new int[] { R.id.image_item, R.id.text_item });
		GridView gv = (GridView) findViewById(R.id.mygridview);

		gv.setAdapter(mSimpleAdapter);
		// A successful load hides the no-network panel and shows the content, even after an
		// earlier failure or retry.
		include_no.setVisibility(View.GONE);
		view_scroll.setVisibility(View.VISIBLE);
	}

	@Override
	public void onHttpFailure(String strMsg) {
		// On failure the retry panel is shown and the content is hidden, so tapping its text calls
		// getInit again.
		include_no.setVisibility(View.VISIBLE);
		view_scroll.setVisibility(View.GONE);
	}
}
