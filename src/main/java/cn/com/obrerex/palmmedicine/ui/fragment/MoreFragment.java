/*
 * Shows the user page: the signed-in user's avatar, name and phone, or a login entry when no user
 * is cached, plus links to plans, tests, the plan list and settings. onResume calls getUserInfo on
 * every return, which toggles the logged-in and logged-out panels from UserCache and requests the
 * profile; callBackInfo fills the views and stores the weight in the "user_propertys" preferences.
 * Changing the avatar runs through MyInfoActivity: its result bitmap is taken from MyApplication,
 * written by savePhoto and uploaded with the fragment itself as callback. include_no, ll_g and the
 * avatar block are shown or hidden as these requests succeed or fail.
 */
package cn.com.obrerex.palmmedicine.ui.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyApplication;
import cn.com.obrerex.palmmedicine.base.MyBaseFragment;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.config.LogicFace;
import cn.com.obrerex.palmmedicine.im.bean.UserInfoClass;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.test.HomePage;
import cn.com.obrerex.palmmedicine.ui.test.TestDetail;
import cn.com.obrerex.palmmedicine.ui.yhx.more.SettingActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.plan.PlanHistoryListActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.plan.PlanListActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.test.TestHistoryActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.user.LoginActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.user.MyInfoActivity;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.JsonUtil;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.tool.BitmapLoader;
import cn.com.obrerex.palmmedicine.utils.tool.BitmapUtil;
import cn.com.obrerex.palmmedicine.utils.tool.FileUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.tsz.afinal.http.AjaxParams;

public class MoreFragment extends MyBaseFragment implements HttpUtil.OnHttpCallBack, View.OnClickListener {

	/**
	 * Request code matched in onActivityResult to recognise the return from MyInfoActivity.
	 */
	private final static int REQUEST_CODE_INFO = 2000; // 打开个人信息页的请求码

	/**
	 * Static banner view shared across instances, hidden by callBackInfo on success.
	 */
	public static LinearLayout ll_g;
	View include_no;
	LinearLayout avatar;
	/**
	 * Preferences file "user_propertys", where callBackInfo stores the weight under key "tz".
	 */
	SharedPreferences preferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_more, container, false);
		// Must be assigned before onResume, because callBackInfo writes through it.
		preferences = getActivity().getSharedPreferences("user_propertys", Context.MODE_PRIVATE);					
		initApp();
		// initView must run before onResume, since getUserInfo and callBackInfo use the views it
		// looks up.
		initView();
		include_no = view.findViewById(R.id.include_no);
		avatar = (LinearLayout) view.findViewById(R.id.ll_avatar);

		ll_g = (LinearLayout) view.findViewById(R.id.ll_g);

		ll_g.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// 判断手机系统的版本 即API大于10 就是3.0或以上版本
				if (Build.VERSION.SDK_INT > 10) {
					intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				} else {
					intent = new Intent();
					ComponentName component = new ComponentName(
							"com.android.settings",
							"com.android.settings.WirelessSettings");
					intent.setComponent(component);
					intent.setAction("android.intent.action.VIEW");
				}
				getActivity().startActivity(intent);
			}
		});

		// Retry reloads the profile through getUserInfo.
		TextView again_logding = (TextView) include_no
				.findViewById(R.id.tv_again_logding);
		again_logding.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getUserInfo();
			}
		});

		// Only sets the starting visibility; onResume still requests the profile and its callbacks
		// switch the views again.
		if (Util.isNetworkAvailable(getActivity())) {
			include_no.setVisibility(View.GONE);
		} else {
			avatar.setVisibility(View.GONE);

			include_no.setVisibility(View.VISIBLE);
		}
		return view;
	}

	private View linearInfo;
	private View linearMyPlan;
	private View linearMyTest;
	private View linearPlanList;
	private View linearSetting;
	private ImageView ivIcon;
	private ImageView ivIcon2;
	private TextView txtName;
	private TextView txtPhone;
	private View relateUnlogin;

	/**
	 * 初始化界面
	 */
	private void initView() {
		linearInfo = view.findViewById(R.id.id_linear_avatar);
		linearMyPlan = view.findViewById(R.id.id_linear_my_plan);
		linearMyTest = view.findViewById(R.id.id_linear_my_test);
		linearPlanList = view.findViewById(R.id.id_linear_plan_list);
		linearSetting = view.findViewById(R.id.id_linear_setting);

		ivIcon = (ImageView) view.findViewById(R.id.ivIcon_1);
		ivIcon2 = (ImageView) view.findViewById(R.id.ivIcon_2);

		txtName = (TextView) view.findViewById(R.id.id_txt_name);
		txtPhone = (TextView) view.findViewById(R.id.id_txt_phone);

		// Panel shown instead of linearInfo when no user is cached; clicking it opens
		// LoginActivity.
		relateUnlogin = (RelativeLayout) view.findViewById(R.id.id_relate_unlogin);

		linearInfo.setOnClickListener(this);
		linearMyPlan.setOnClickListener(this);
		linearMyTest.setOnClickListener(this);
		linearPlanList.setOnClickListener(this);
		linearSetting.setOnClickListener(this);
		relateUnlogin.setOnClickListener(this);

	}

	/**
	 * 初始化APP数据
	 */
	private void initApp() {

	}

	/**
	 * Loads the avatar URL into both icons, but only when a user name is cached.
	 */
	private void setAvatar() {
		String user = UserCache.getInstance(getActivity()).getUser();
		String url = Util.getAvatarUrl(getActivity());
		LogUtil.LOGE("====================头像地址", url);
		if (!TextUtils.isEmpty(user)) {
			BitmapUtil.getInstance().loadImg(url, ivIcon, getActivity(), 2);
			BitmapUtil.getInstance().loadImg(url, ivIcon2, getActivity(), 2);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from login or MyInfoActivity refreshes the panels and
		// the profile.
		getUserInfo();
	}

	private void getUserInfo() {
		String user = UserCache.getInstance(getActivity()).getUser();
		// An empty or null cached user shows the login panel; the profile request is sent in both
		// cases with whatever id UserCache returns.
		if (TextUtils.isEmpty(user)) {
			linearInfo.setVisibility(View.GONE);
			relateUnlogin.setVisibility(View.VISIBLE);
		} else {
			linearInfo.setVisibility(View.VISIBLE);
			relateUnlogin.setVisibility(View.GONE);
		}
		String userId = UserCache.getInstance(getActivity()).getUserId();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		HttpUtil.getHttp(getActivity(), ConfigUrl.uGETUSERINFO, callBackInfo,
				false, params, true);
	}

	/**
	 * Kept apart from the fragment's own OnHttpCallBack, which serves only the avatar upload in
	 * onActivityResult.
	 */
	private HttpUtil.OnHttpCallBack callBackInfo = new HttpUtil.OnHttpCallBack() {

		@Override
		public void onHttpStart() {
		}

		@Override
		public void onHttpSuccess(String json) {
			// JsonUtil parses the response into UserInfoClass; a null result skips all view
			// updates but still switches to the content view below.
			UserInfoClass userInfo = JsonUtil.createJsonBean(json,
					UserInfoClass.class);
			if (userInfo != null) {
				if (!Util.isEmpty(userInfo.getHeadPict())) {
					BitmapLoader.getInstance(MoreFragment.this.getActivity())
							.loadImg(MoreFragment.this.ivIcon,
									userInfo.getHeadPict(),
									R.drawable.default_message_list,
									R.drawable.default_message_list);
				} else {
					// An empty head picture still goes through the loader with a null URL, so
					// ivIcon shows the default drawable rather than an earlier image.
					BitmapLoader
							.getInstance(MoreFragment.this.getActivity())
							.loadImg(MoreFragment.this.ivIcon,
									null,
									R.drawable.default_message_list,
									R.drawable.default_message_list);
				}
				 // Weight is saved under "tz" on every successful load; commit() writes
				 // synchronously.
				 SharedPreferences.Editor editor= preferences.edit();
				 editor.putString("tz",userInfo.getWeight());
				 editor.commit();
				if (txtPhone != null) {
					if (userInfo != null) {
						String phone = userInfo.getPhone();
						if (!Util.isEmpty(phone)) {
							txtPhone.setText(phone);
						} else {
							txtPhone.setText("");
						}
					}
				}
				if (txtName != null) {
					if (userInfo!=null&&!Util.isEmpty(userInfo.getNameString())) {
						// The "[未注册]" name is replaced by "昵称" plus the last four characters of
						// the phone, e.g. phone 5551234 gives 昵称1234; with no phone only "昵称" is
						// shown.
						if("[未注册]".equals(userInfo.getNameString())){
							String p = "";
							if(!Util.isEmpty(userInfo.getPhone())){
								 p = userInfo.getPhone();
								 p = p.substring(p.length()-4, p.length());
							}
							txtName.setText("昵称" + p);
							// The generated name is also written back into the parsed bean.
							userInfo.setNameString("昵称"+p);
						}else{
							txtName.setText(userInfo.getNameString());
						}
					} 
				}
			}
			// Reached on any success, even when parsing returned null.
			ll_g.setVisibility(View.GONE);
			include_no.setVisibility(View.GONE);
			avatar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHttpFailure(String strMsg) {
			avatar.setVisibility(View.GONE);
			include_no.setVisibility(View.VISIBLE);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 结果码为成功时
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			case REQUEST_CODE_INFO:
				Bitmap bitmap;
				// The edited bitmap is handed over through MyApplication, not the result Intent,
				// so data is not read.
				bitmap = MyApplication.getBitmap();
				if (bitmap != null) {
					ivIcon.setImageBitmap(bitmap);
					ivIcon2.setImageBitmap(bitmap);
					// The bitmap is written to a fixed file and uploaded as the "file" parameter
					// to uSETUSERPIC, with this fragment receiving the response.
					String path = savePhoto(bitmap);
					// 上传图片
					AjaxParams params = new AjaxParams();
					try {
						// AjaxParams.put declares FileNotFoundException for a missing file; it is
						// printed and the request still goes out.
						params.put("file", new File(path));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					HttpUtil.postHttp(this.getContext(),
							ConfigUrl.uSETUSERPIC, this, true, params, true);
				}
				break;
			}
		}
	}

	/**
	 * 保存处理过的图片
	 */
	private String savePhoto(Bitmap bitmap) {
		// Every save overwrites the same path, LogicFace.SD_PATH plus "/avatar/temp", creating the
		// folder and file first.
		String folder = LogicFace.SD_PATH + "/avatar";
		String filename = folder + "/temp";
		FileUtil.getInstance().createFolder(folder);
		FileUtil.getInstance().createFile(filename);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filename);
			// JPEG at quality 100, the highest setting.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			// The stream is flushed and closed only if it opened; the path is returned either way.
			if (out != null) {
				out.flush();
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return filename;
	}

	@Override
	public void onHttpStart() {

	}

	/**
	 * Upload responses are ignored; the icons already show the new bitmap.
	 */
	@Override
	public void onHttpSuccess(String json) {
	}

	@Override
	public void onHttpFailure(String strMsg) {
		// A failed upload hides the profile block and shows the no-network panel.
		include_no.setVisibility(View.VISIBLE);
		avatar.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Each row registered in initView has a case; the avatar row opens MyInfoActivity for a
		// result handled in onActivityResult.
		switch (v.getId()) {
		case R.id.id_linear_avatar:
			// 修改
			intent = new Intent(getActivity(), MyInfoActivity.class);
			startActivityForResult(intent, REQUEST_CODE_INFO);
			break;
		case R.id.id_relate_unlogin:
			// 未登录
			intent = new Intent(getActivity(), LoginActivity.class);
			// Extra tells LoginActivity it was opened from this page.
			intent.putExtra("isFromHome", true);
			startActivity(intent);
			break;
		case R.id.id_linear_my_plan:
			// 我的方案
			intent = new Intent(getActivity(), PlanHistoryListActivity.class);
			startActivity(intent);
			break;
		case R.id.id_linear_my_test:
			// 测测看
			intent = new Intent(getActivity(), TestHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.id_linear_plan_list:
			// 方案列表
			if("1".equals(HomePage.type2)){
				intent = new Intent(getActivity(), TestDetail.class);
				startActivity(intent);
			} else {
			intent = new Intent(getActivity(), PlanListActivity.class);
			startActivity(intent);
			}
			break;
		case R.id.id_linear_setting:
			// 设置
			intent = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
