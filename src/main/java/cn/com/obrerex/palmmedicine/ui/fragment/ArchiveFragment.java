/*
 * Shows a health dashboard of five record tiles (blood pressure, blood glucose, weight,
 * medication, exercise) and an assessment score with five animated pointer bars. onCreateView
 * inflates the layout, wires the wireless-settings shortcut and the retry link, and calls initView
 * to bind views and reset every tile to "未记录". Each onResume calls load, which hides the pointer
 * rows and sends two HTTP requests. The fragment's own onHttpSuccess receives the archive list and
 * passes it to notifyItem to fill the tiles, while the inner OnHttpCallBack receives the test
 * result, sets the score and calls initView2 to size and animate the pointers. The txt*, view1 and
 * imgIcon fields are scratch references reused for whichever tile is being filled.
 */
package cn.com.obrerex.palmmedicine.ui.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseFragment;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.im.bean.Archive2;
import cn.com.obrerex.palmmedicine.im.bean.Archive2Pharmacy;
import cn.com.obrerex.palmmedicine.im.bean.TestResult2;
import cn.com.obrerex.palmmedicine.im.util.ArchivesTimeData;
import cn.com.obrerex.palmmedicine.im.util.TimeLoding;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.ui.CaseBloodGlucoseActivity2;
import cn.com.obrerex.palmmedicine.ui.CaseBloodPressureActivity2;
import cn.com.obrerex.palmmedicine.ui.CaseWeightActivity2;
import cn.com.obrerex.palmmedicine.ui.test.TestResult;
import cn.com.obrerex.palmmedicine.ui.yhx.table.DataMedicineActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.table.DataSportFilesActivity;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import java.util.List;

/**
 * Serves as the callback for the archive-list request and as the click listener for the assessment
 * row and all five tiles.
 */
public class ArchiveFragment extends MyBaseFragment implements
		HttpUtil.OnHttpCallBack, OnClickListener {

	/**
	 * Tiles in order blood pressure, glucose, weight, medication, exercise; notifyItem routes
	 * archive entries of type "1" to "5" to them in the same order.
	 */
	private View viewItem1, viewItem2, viewItem3, viewItem4, viewItem5;
	/**
	 * Shared scratch references that are reassigned per tile, so after any loop they point at the
	 * last tile handled, not at a fixed one.
	 */
	TextView txtPrompt, txtName, txtValue, txtDate, txtUnit;
	/**
	 * Each ivProgress is a bar track and each ivPoint its pointer overlay; initView2 uses only
	 * ivProgress's measured size as the scale for all five pointers.
	 */
	ImageView ivProgress, ivPoint1, ivProgress2, ivPoint2, ivProgress3,
			ivPoint3, ivProgress4, ivPoint4, ivProgress5, ivPoint5;
	/**
	 * Hidden at the end of notifyItem, once the archive list has been applied.
	 */
	View loadingView;
	LinearLayout ll_healthassess;
	/**
	 * ff1 to ff5 are hidden at the start of every load and shown again only when the test result
	 * parses to a non-null object.
	 */
	private LinearLayout ff1;

	private LinearLayout ff2;

	private LinearLayout ff3;

	private LinearLayout ff4;

	private LinearLayout ff5;

	/**
	 * Shows "?" until the test result reports that all tests are done, when TimeLoding fills in
	 * the score.
	 */
	private TextView id_txt_score;

	/**
	 * Offline panel with a retry link; shown when there is no network at creation or when the
	 * archive request fails, and hidden after notifyItem finishes.
	 */
	private View include_no;

	/**
	 * Made visible only after notifyItem has filled the tiles.
	 */
	private View view_scroll;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_archive2, container, false);
		ll_g = (LinearLayout) view.findViewById(R.id.ll_g);
		// ll_g is a static field, so this listener and later visibility changes act on the last
		// layout this fragment class inflated.
		ll_g.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent wifiSettingsIntent = null;
				// API 11 and above use the public wireless-settings action; older builds address
				// the settings app's component directly with a VIEW action.
				if (Build.VERSION.SDK_INT > 10) {
					wifiSettingsIntent = new Intent(
							Settings.ACTION_WIRELESS_SETTINGS);
				} else {
					wifiSettingsIntent = new Intent();
					ComponentName comp = new ComponentName(
							"com.android.settings",
							"com.android.settings.WirelessSettings");
					wifiSettingsIntent.setComponent(comp);
					wifiSettingsIntent.setAction("android.intent.action.VIEW");
				}
				getActivity().startActivity(wifiSettingsIntent);
			}
		});
		include_no = view.findViewById(R.id.include_no);
		view_scroll = view.findViewById(R.id.view_scroll);
		TextView again_logding = (TextView) include_no
				.findViewById(R.id.tv_again_logding);
		// Retry reruns load, which resets the rows and resends both requests.
		again_logding.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				load();
			}
		});
		// Network state is checked only once here; later changes show up only through request
		// results.
		if (Util.isNetworkAvailable(getActivity())) {
			include_no.setVisibility(View.GONE);
		} else {
			include_no.setVisibility(View.VISIBLE);
		}
		// Must run before onResume's load, because load dereferences ff1 to ff5 and ivPoint1 to
		// ivPoint5, which are bound in initView.
		initView();
		return view;
	}

	/**
	 * A separate callback object, so the test-result response is handled apart from the archive
	 * response, which reaches the fragment's own onHttpSuccess.
	 */
	HttpUtil.OnHttpCallBack OnHttpCallBack = new HttpUtil.OnHttpCallBack() {

		@Override
		public void onHttpStart() {

		}

		@Override
		public void onHttpSuccess(String strResult) {
			// Stored in the result field because initView2 reads the five sub-scores from it, so
			// parsing must happen before initView2 is called.
			result = ParseManager.parseResultHomePageResult(strResult,
					getActivity());

			if (result != null) {

				ff1.setVisibility(View.VISIBLE);
				ff2.setVisibility(View.VISIBLE);
				ff3.setVisibility(View.VISIBLE);
				ff4.setVisibility(View.VISIBLE);
				ff5.setVisibility(View.VISIBLE);

				// The flag is compared as the text "true"; only then is the score parsed as an
				// integer (for example "85" gives 85) and handed to TimeLoding, and otherwise "?"
				// is shown.
				if (result.getIsAllTesting().equals("true")) {
					TimeLoding tl = new TimeLoding();

					tl.getTimeLoding(
							id_txt_score,
							Integer.parseInt(result.getEvalScore()));

				} else {

					id_txt_score.setText("?");

				}

				// Called after the rows are made visible, since it sets the pointers inside them
				// visible and animates them.
				initView2();
			} else {
				// A null parse leaves ff1 to ff5 hidden, as load left them.
				id_txt_score.setText("?");
			}
			// Hides the network prompt on any successful response, even one that parses to null.
			ll_g.setVisibility(View.GONE);

		}

		// A failed test-result request changes nothing, so the rows stay hidden and the score
		// keeps its previous text.
		@Override
		public void onHttpFailure(String strMessage) {

		}
	};

	/**
	 * Written by the inner callback's onHttpSuccess and read by initView2.
	 */
	private TestResult2 result;
	/**
	 * Holds the archive list from the most recent notifyItem call.
	 */
	List<Archive2> list;

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, including the return from any screen that onClick opens, so the
		// tiles and score are fetched again each time.
		load();
	}

	/**
	 * Hides the rows and pointers before the requests go out, so bars from an earlier load are not
	 * shown while the new result is pending.
	 */
	private void load() {
		ff1.setVisibility(View.GONE);
		ff2.setVisibility(View.GONE);
		ff3.setVisibility(View.GONE);
		ff4.setVisibility(View.GONE);
		ff5.setVisibility(View.GONE);
		ivPoint1.setVisibility(View.GONE);
		ivPoint2.setVisibility(View.GONE);
		ivPoint3.setVisibility(View.GONE);
		ivPoint4.setVisibility(View.GONE);
		ivPoint5.setVisibility(View.GONE);
		// The archive-list request; passing this routes its success to notifyItem and its failure
		// to the offline panel. Its last argument differs from the second request's.
		HttpUtil.getHttp(getActivity(), ConfigUrl.uArchive2, this, false, null,
				false);

		// The test-result request, answered through OnHttpCallBack.
		HttpUtil.getHttp(getActivity(), ConfigUrl.uTestbg, OnHttpCallBack,
				false, null, true);
	}

	private void initView() {
		
		loadingView = view.findViewById(R.id.view);
		ll_healthassess = (LinearLayout) view.findViewById(R.id.ll_healthassess);
		ll_healthassess.setOnClickListener(this);
		id_txt_score = (TextView) view.findViewById(R.id.id_txt_score);
		// Placeholder score until a test result arrives.
		id_txt_score.setText("?");
		ff1 = (LinearLayout) view.findViewById(R.id.ff1);
		ff2 = (LinearLayout) view.findViewById(R.id.ff2);
		ff3 = (LinearLayout) view.findViewById(R.id.ff3);
		ff4 = (LinearLayout) view.findViewById(R.id.ff4);
		ff5 = (LinearLayout) view.findViewById(R.id.ff5);

		viewItem1 = view.findViewById(R.id.id_item_1);
		viewItem2 = view.findViewById(R.id.id_item_2);
		viewItem3 = view.findViewById(R.id.id_item_3);
		viewItem4 = view.findViewById(R.id.id_item_4);
		viewItem5 = view.findViewById(R.id.id_item_5);
		viewItem1.setOnClickListener(this);
		viewItem2.setOnClickListener(this);
		viewItem3.setOnClickListener(this);
		viewItem4.setOnClickListener(this);
		viewItem5.setOnClickListener(this);
		ivProgress = (ImageView) view.findViewById(R.id.progress1);
		ivPoint1 = (ImageView) view.findViewById(R.id.ivPoint1);
		ivProgress2 = (ImageView) view.findViewById(R.id.progress2);
		ivPoint2 = (ImageView) view.findViewById(R.id.ivPoint2);
		ivProgress3 = (ImageView) view.findViewById(R.id.progress3);
		ivPoint3 = (ImageView) view.findViewById(R.id.ivPoint3);
		ivProgress4 = (ImageView) view.findViewById(R.id.progress4);
		ivPoint4 = (ImageView) view.findViewById(R.id.ivPoint4);
		ivProgress5 = (ImageView) view.findViewById(R.id.progress5);
		ivPoint5 = (ImageView) view.findViewById(R.id.ivPoint5);
		// Each pass handles one tile by index: it sets the tile's label and icon, clears value,
		// unit and date, and shows the "未记录" prompt.
		for (int i = 0; i < 5; i++) {
			if (i == 0) {
				view1 = viewItem1;
				TextView name = (TextView) view1.findViewById(R.id.name);
				ImageView icon = (ImageView) view1.findViewById(R.id.icon);
				icon.setImageResource(R.drawable.icon_home_arch_xueya);
				name.setText("血压");
				txtValue = (TextView) view1.findViewById(R.id.value);
				txtUnit = (TextView) view1.findViewById(R.id.unit);
				txtDate = (TextView) view1.findViewById(R.id.date);
				txtPrompt = (TextView) view1.findViewById(R.id.id_txt_prompt);
				txtPrompt.setText("未记录");
				txtPrompt.setVisibility(View.VISIBLE);
				txtValue.setText("");
				txtUnit.setText("");
				txtDate.setText("");
			}
			if (i == 1) {
				view1 = viewItem2;
				TextView name = (TextView) view1.findViewById(R.id.name);
				ImageView icon = (ImageView) view1.findViewById(R.id.icon);
				icon.setImageResource(R.drawable.icon_home_arch_xuetang);
				name.setText("血糖");
				txtValue = (TextView) view1.findViewById(R.id.value);
				txtUnit = (TextView) view1.findViewById(R.id.unit);
				txtDate = (TextView) view1.findViewById(R.id.date);
				txtPrompt = (TextView) view1.findViewById(R.id.id_txt_prompt);
				txtPrompt.setText("未记录");
				txtPrompt.setVisibility(View.VISIBLE);
				txtValue.setText("");
				txtUnit.setText("");
				txtDate.setText("");
			}
			if (i == 2) {
				view1 = viewItem3;
				TextView name = (TextView) view1.findViewById(R.id.name);
				ImageView icon = (ImageView) view1.findViewById(R.id.icon);
				icon.setImageResource(R.drawable.icon_home_arch_tizhong);
				name.setText("体重");
				txtValue = (TextView) view1.findViewById(R.id.value);
				txtUnit = (TextView) view1.findViewById(R.id.unit);
				txtDate = (TextView) view1.findViewById(R.id.date);
				txtPrompt = (TextView) view1.findViewById(R.id.id_txt_prompt);
				txtPrompt.setText("未记录");
				txtPrompt.setVisibility(View.VISIBLE);
				txtValue.setText("");
				txtUnit.setText("");
				txtDate.setText("");
			}
			if (i == 3) {
				view1 = viewItem4;
				TextView name = (TextView) view1.findViewById(R.id.name);
				ImageView icon = (ImageView) view1.findViewById(R.id.icon);
				icon.setImageResource(R.drawable.icon_home_arch_fuyao);
				name.setText("服药");
				txtValue = (TextView) view1.findViewById(R.id.value);
				txtUnit = (TextView) view1.findViewById(R.id.unit);
				txtDate = (TextView) view1.findViewById(R.id.date);
				txtPrompt = (TextView) view1.findViewById(R.id.id_txt_prompt);
				txtPrompt.setText("未记录");
				txtPrompt.setVisibility(View.VISIBLE);
				txtValue.setText("");
				txtUnit.setText("");
				txtDate.setText("");
			}
			if (i == 4) {
				view1 = viewItem5;
				TextView name = (TextView) view1.findViewById(R.id.name);
				ImageView icon = (ImageView) view1.findViewById(R.id.icon);
				icon.setImageResource(R.drawable.icon_home_arch_yundong);
				name.setText("运动");
				txtValue = (TextView) view1.findViewById(R.id.value);
				txtUnit = (TextView) view1.findViewById(R.id.unit);
				txtDate = (TextView) view1.findViewById(R.id.date);
				txtPrompt = (TextView) view1.findViewById(R.id.id_txt_prompt);
				txtPrompt.setText("未记录");
				txtPrompt.setVisibility(View.VISIBLE);
				txtValue.setText("");
				txtUnit.setText("");
				txtDate.setText("");
			}
		}

	}

	/**
	 * Maps the clicked view's id to a detail activity; the assessment row and the five tiles are
	 * the only views registered here.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ll_healthassess:
			intent = new Intent(getActivity(), TestResult.class);
			// Tells TestResult that it was opened from this fragment.
			intent.putExtra("ArchiveFragment_onClick", "ArchiveFragment_onClick");
			break;

		case R.id.id_item_1:// 血压
			intent = new Intent(getActivity(), CaseBloodPressureActivity2.class);
			break;
		case R.id.id_item_2:// 血糖
			intent = new Intent(getActivity(), CaseBloodGlucoseActivity2.class);
			break;
		case R.id.id_item_3:// 体重
			intent = new Intent(getActivity(), CaseWeightActivity2.class);
			break;
		case R.id.id_item_4:// 服药

			intent = new Intent(getActivity(), DataMedicineActivity.class);
			// Passes the "bool" extra as true to the medication screen.
			intent.putExtra("bool", true);

			break;
		case R.id.id_item_5:// 运动
			intent = new Intent(getActivity(), DataSportFilesActivity.class);
			break;
		default:
			break;
		}
		// Launches whichever intent the matching case built.
		startActivity(intent);
	}

	/**
	 * Adds nothing beyond the superclass behaviour.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHttpStart() {
	}

	/**
	 * Scratch reference to the tile currently being filled in notifyItem and initView.
	 */
	View view1;

	@Override
	public void onHttpSuccess(String strResult) {

		// Archive-list response; all tile updates happen in notifyItem.
		notifyItem(strResult);
	}

	@Override
	public void onHttpFailure(String strMessage) {
		// On failure only the offline panel is shown; loadingView and view_scroll keep their
		// current visibility.
		include_no.setVisibility(View.VISIBLE);
	}

	/**
	 * First resets all five tiles the way initView does, then parses the response. An empty or
	 * null list resets them again, and otherwise each entry fills its tile. In every case it ends
	 * by revealing the scroll area.
	 */
	private void notifyItem(String strResult) {
		for (int i = 0; i < 5; i++) {
			if (i == 0) {
				view1 = viewItem1;
				TextView name = (TextView) view1.findViewById(R.id.name);
				ImageView icon = (ImageView) view1.findViewById(R.id.icon);
				icon.setImageResource(R.drawable.icon_home_arch_xueya);
				name.setText("血压");
				txtValue = (TextView) view1.findViewById(R.id.value);
				txtUnit = (TextView) view1.findViewById(R.id.unit);
				txtDate = (TextView) view1.findViewById(R.id.date);
				txtPrompt = (TextView) view1.findViewById(R.id.id_txt_prompt);
				txtPrompt.setText("未记录");
				txtPrompt.setVisibility(View.VISIBLE);
				txtValue.setText("");
				txtUnit.setText("");
				txtDate.setText("");
			}
			if (i == 1) {
				view1 = viewItem2;
				TextView name = (TextView) view1.findViewById(R.id.name);
				ImageView icon = (ImageView) view1.findViewById(R.id.icon);
				icon.setImageResource(R.drawable.icon_home_arch_xuetang);
				name.setText("血糖");
				txtValue = (TextView) view1.findViewById(R.id.value);
				txtUnit = (TextView) view1.findViewById(R.id.unit);
				txtDate = (TextView) view1.findViewById(R.id.date);
				txtPrompt = (TextView) view1.findViewById(R.id.id_txt_prompt);
				txtPrompt.setText("未记录");
				txtPrompt.setVisibility(View.VISIBLE);
				txtValue.setText("");
				txtUnit.setText("");
				txtDate.setText("");
			}
			if (i == 2) {
				view1 = viewItem3;
				TextView name = (TextView) view1.findViewById(R.id.name);
				ImageView icon = (ImageView) view1.findViewById(R.id.icon);
				icon.setImageResource(R.drawable.icon_home_arch_tizhong);
				name.setText("体重");
				txtValue = (TextView) view1.findViewById(R.id.value);
				txtUnit = (TextView) view1.findViewById(R.id.unit);
				txtDate = (TextView) view1.findViewById(R.id.date);
				txtPrompt = (TextView) view1.findViewById(R.id.id_txt_prompt);
				txtPrompt.setText("未记录");
				txtPrompt.setVisibility(View.VISIBLE);
				txtValue.setText("");
				txtUnit.setText("");
				txtDate.setText("");
			}
			if (i == 3) {
				view1 = viewItem4;
				TextView name = (TextView) view1.findViewById(R.id.name);
				ImageView icon = (ImageView) view1.findViewById(R.id.icon);
				icon.setImageResource(R.drawable.icon_home_arch_fuyao);
				name.setText("服药");
				txtValue = (TextView) view1.findViewById(R.id.value);
				txtUnit = (TextView) view1.findViewById(R.id.unit);
				txtDate = (TextView) view1.findViewById(R.id.date);
				txtPrompt = (TextView) view1.findViewById(R.id.id_txt_prompt);
				txtPrompt.setText("未记录");
				txtPrompt.setVisibility(View.VISIBLE);
				txtValue.setText("");
				txtUnit.setText("");
				txtDate.setText("");
			}
			if (i == 4) {
				view1 = viewItem5;
				TextView name = (TextView) view1.findViewById(R.id.name);
				ImageView icon = (ImageView) view1.findViewById(R.id.icon);
				icon.setImageResource(R.drawable.icon_home_arch_yundong);
				name.setText("运动");
				txtValue = (TextView) view1.findViewById(R.id.value);
				txtUnit = (TextView) view1.findViewById(R.id.unit);
				txtDate = (TextView) view1.findViewById(R.id.date);
				txtPrompt = (TextView) view1.findViewById(R.id.id_txt_prompt);
				txtPrompt.setText("未记录");
				txtPrompt.setVisibility(View.VISIBLE);
				txtValue.setText("");
				txtUnit.setText("");
				txtDate.setText("");
			}
		}

		list = ParseManager.getInstance().parseArchiveListResult(strResult,
				getActivity());
		// Logs the entry count, with null counted as 0.
		LogUtil.LOGE("===================档案列表", list == null ? 0 : list.size());
		// Empty-list branch: blanks value, unit and date and shows "未记录" on every tile, leaving
		// the labels from the first reset in place.
		if (list == null || list.size() == 0) {
			for (int i = 0; i < 5; i++) {
				View view = null;
				if (i == 0) {
					view = viewItem1;
				}
				if (i == 1) {
					view = viewItem2;
				}
				if (i == 2) {
					view = viewItem3;
				}
				if (i == 3) {
					view = viewItem4;
				}
				if (i == 4) {
					view = viewItem5;
				}
				txtValue = (TextView) view.findViewById(R.id.value);
				txtUnit = (TextView) view.findViewById(R.id.unit);
				txtDate = (TextView) view.findViewById(R.id.date);
				imgIcon = (ImageView) view.findViewById(R.id.icon);
				txtPrompt = (TextView) view.findViewById(R.id.id_txt_prompt);
				txtPrompt.setVisibility(View.VISIBLE);
				if (i == 0) {
					imgIcon.setImageResource(R.drawable.icon_home_arch_xueya);
					txtValue.setText("");
					txtUnit.setText("");
					txtDate.setText("");
					txtPrompt.setText("未记录");

				}
				if (i == 1) {
					imgIcon.setImageResource(R.drawable.icon_home_arch_xuetang);
					txtValue.setText("");
					txtUnit.setText("");
					txtDate.setText("");
					txtPrompt.setText("未记录");
				}
				if (i == 2) {
					imgIcon.setImageResource(R.drawable.icon_home_arch_tizhong);
					txtValue.setText("");
					txtUnit.setText("");
					txtDate.setText("");
					txtPrompt.setText("未记录");
				}
				if (i == 3) {
					imgIcon.setImageResource(R.drawable.icon_home_arch_fuyao);
					txtValue.setText("");
					txtUnit.setText("");
					txtDate.setText("");
					txtPrompt.setText("未记录");
				}
				if (i == 4) {
					imgIcon.setImageResource(R.drawable.icon_home_arch_yundong);
					txtValue.setText("");
					txtUnit.setText("");
					txtDate.setText("");
					txtPrompt.setText("未记录");
				}
			}
		} else {
			// Each entry is routed by its type string to a tile; a later entry of the same type
			// overwrites an earlier one because the texts are cleared first.
			for (int i = 0; i < list.size(); i++) {
				Archive2 a = list.get(i);
				if ("1".equals(list.get(i).getType()))
					view1 = viewItem1;
				if ("2".equals(list.get(i).getType()))
					view1 = viewItem2;
				if ("3".equals(list.get(i).getType()))
					view1 = viewItem3;
				if ("4".equals(list.get(i).getType()))
					view1 = viewItem4;
				if ("5".equals(list.get(i).getType()))
					view1 = viewItem5;
				txtValue = (TextView) view1.findViewById(R.id.value);
				txtUnit = (TextView) view1.findViewById(R.id.unit);
				txtDate = (TextView) view1.findViewById(R.id.date);
				txtPrompt = (TextView) view1
						.findViewById(R.id.id_txt_prompt);
				// Cleared before filling, so a tile never keeps another reading's value or unit.
				txtValue.setText("");
				txtUnit.setText("");
				txtDate.setText("");
				if ("1".equals(list.get(i).getType())) {
					// A non-empty date marks a recorded reading; a blank date shows "未记录" for this
					// type.
					if (!Util.isEmpty(a.getDate())) {
						// Systolic over diastolic, for example high 120 and low 80 give "120/80"
						// with unit "mmhg".
						txtValue.setText(a.getHigh() + "/" + a.getLow());
						txtUnit.setText("mmhg");
						String time = "";
						// The time label from ArchivesTimeData.choice is appended only when it is
						// non-empty; otherwise the date is followed by a single trailing space.
						if (!"".equals(ArchivesTimeData.choice(a.getTime()))) {
							time = ArchivesTimeData.choice(a.getTime());
						}

						txtDate.setText(a.getDate() + " " + time);

						txtPrompt.setVisibility(View.GONE);
					} else {
						txtPrompt.setText("未记录");
						txtPrompt.setVisibility(View.VISIBLE);
					}
				}
				if ("2".equals(list.get(i).getType())) {
					if (!Util.isEmpty(a.getDate())) {
						txtValue.setText(a.getValue());
						txtUnit.setText("mmol/L");
						String time = "";

						if (!"".equals(ArchivesTimeData.choice(a.getTime()))) {
							time = ArchivesTimeData.choice(a.getTime());
						}

						txtDate.setText(a.getDate() + " " + time);

						txtPrompt.setVisibility(View.GONE);
					} else {
						txtPrompt.setText("未记录");
						txtPrompt.setVisibility(View.VISIBLE);
					}
				}
				// Weight shows value and date without a time label, and hides the prompt even when
				// the date is blank, leaving that tile empty rather than "未记录".
				if ("3".equals(list.get(i).getType())) {
					if (!Util.isEmpty(a.getDate())) {
						txtValue.setText(a.getValue());
						txtUnit.setText("kg");
						txtDate.setText(a.getDate());
					}
					txtPrompt.setVisibility(View.GONE);
				}
				if ("4".equals(list.get(i).getType())) {
					if (!Util.isEmpty(a.getDate())) {
						// The medication name is taken from the last element of list2 on
						// ParseManager's shared instance, not from the entry itself; no unit is
						// set, so it stays blank.
						List<Archive2Pharmacy> list2 = ParseManager
								.getInstance().list2;
						String name = list2.get(list2.size() - 1).getName();
						txtValue.setText(name);

						String time = "";
						if (!"".equals(ArchivesTimeData.choice(a.getTime()))) {
							time = ArchivesTimeData.choice(a.getTime());
						}

						txtDate.setText(a.getDate() + " " + time);

						txtPrompt.setVisibility(View.GONE);
					} else {
						txtPrompt.setText("未记录");
						txtPrompt.setVisibility(View.VISIBLE);
					}
				}
				// Exercise shows its time length with the unit "分钟" (minutes) and, like weight,
				// hides the prompt whether or not a date is present.
				if ("5".equals(list.get(i).getType())) {
					if (!Util.isEmpty(a.getDate())) {
						txtValue.setText(a.getTimeLength());
						txtUnit.setText("分钟");
						txtDate.setText(a.getDate());
					}

					txtPrompt.setVisibility(View.GONE);
				}
			}
		}

		// Final state once the list is applied: offline panel and loading view hidden, content
		// shown.
		include_no.setVisibility(View.GONE);
		view_scroll.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}

	ImageView imgIcon;

	/**
	 * Static and public, so it is shared by every instance of this fragment.
	 */
	public static LinearLayout ll_g;

	/**
	 * Converts each sub-score on a 0 to 10 scale into a pixel offset along the bar, then sizes and
	 * animates one pointer per bar.
	 */
	public void initView2() {
		LayoutParams layoutParams;
		float widthPro = ivProgress.getMeasuredWidth();
		int heightPro = ivProgress.getMeasuredHeight();
		Log.i("widthProwidthPro", widthPro + "");
		int point1, point2, point3, point4, point5;
		// Offset equals bar width divided by 10 times the score; for example a 300 px bar and
		// quota "7.5" give 225. Float.parseFloat throws on text that is not a number.
		point1 = (int) (widthPro / 10.0 * Float.parseFloat(result.getQuota()));
		point2 = (int) (widthPro / 10.0 * Float.parseFloat(result.getWeight()));
		point3 = (int) (widthPro / 10.0 * Float.parseFloat(result.getSport()));
		point4 = (int) (widthPro / 10.0 * Float.parseFloat(result.getEatHabits()));
		point5 = (int) (widthPro / 10.0 * Float.parseFloat(result
				.getLiveHabits()));

		layoutParams = (LayoutParams) ivPoint1.getLayoutParams();
		layoutParams.height = heightPro;
		// With width 2p and left margin -2p, the pointer sits entirely left of its layout
		// position; sliding it right by p then centres it on that position. For p = 225 it spans
		// -450 to 0 and ends at -225 to 225.
		layoutParams.width = point1 * 2;
		layoutParams.setMargins(-point1 * 2, 0, 0, 0);
		ivPoint1.setLayoutParams(layoutParams);
		ivPoint1.setVisibility(View.VISIBLE);
		initAnimPointer(point1, ivProgress, ivPoint1);
		// -------2
		layoutParams = (LayoutParams) ivPoint2.getLayoutParams();
		layoutParams.height = heightPro;
		layoutParams.width = point2 * 2;
		layoutParams.setMargins(-point2 * 2, 0, 0, 0);
		ivPoint2.setLayoutParams(layoutParams);
		ivPoint2.setVisibility(View.VISIBLE);
		initAnimPointer(point2, ivProgress2, ivPoint2);
		// -------3
		layoutParams = (LayoutParams) ivPoint3.getLayoutParams();
		layoutParams.height = heightPro;
		layoutParams.width = point3 * 2;
		layoutParams.setMargins(-point3 * 2, 0, 0, 0);
		ivPoint3.setLayoutParams(layoutParams);
		ivPoint3.setVisibility(View.VISIBLE);
		initAnimPointer(point3, ivProgress3, ivPoint3);
		// -------4
		layoutParams = (LayoutParams) ivPoint4.getLayoutParams();
		layoutParams.height = heightPro;
		layoutParams.width = point4 * 2;
		layoutParams.setMargins(-point4 * 2, 0, 0, 0);
		ivPoint4.setLayoutParams(layoutParams);
		ivPoint4.setVisibility(View.VISIBLE);
		initAnimPointer(point4, ivProgress4, ivPoint4);
		// -------5
		layoutParams = (LayoutParams) ivPoint5.getLayoutParams();
		layoutParams.height = heightPro;
		layoutParams.width = point5 * 2;
		layoutParams.setMargins(-point5 * 2, 0, 0, 0);
		ivPoint5.setLayoutParams(layoutParams);
		ivPoint5.setVisibility(View.VISIBLE);
		initAnimPointer(point5, ivProgress5, ivPoint5);

	}

	// 点的动画
	public void initAnimPointer(final int width, final ImageView progress,
			final ImageView points) {
		// Defers the animation to the bar's next global layout, so it starts only after the new
		// layout parameters have taken effect.
		ViewTreeObserver vto = progress.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				AlphaAnimation alp = new AlphaAnimation(0, 1);
				alp.setDuration(1000);
				// The set shares one interpolator and keeps its end state, so the pointer slides
				// right by width pixels while fading in over one second and then stays there.
				AnimationSet as = new AnimationSet(true);
				as.setFillAfter(true);
				TranslateAnimation ta = new TranslateAnimation(0, width, 0, 0);
				ta.setDuration(1000);
				as.addAnimation(ta);
				as.addAnimation(alp);
				points.setAnimation(as);
				// Removes itself after the first layout pass, so each call animates the pointer
				// once rather than on every later layout.
				progress.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
			}
		});
	}
}
