package cn.com.obrerex.palmmedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.im.bean.UserInfoClass;

import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.GuideActivity;
import cn.com.obrerex.palmmedicine.ui.HomeActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.more.AboutActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.more.FeedBackActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.more.ModifyPwdActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.more.SettingActivity;

import cn.com.obrerex.palmmedicine.ui.yhx.user.CityActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.user.EditHeightActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.user.EditNameActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.user.EditPhoneActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.user.EditPhone_ChangeActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.user.EditSexActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.user.LoadingActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.user.LoginActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.user.MessageCentreActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.user.MessageDetailActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.user.MessageListActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.user.MyInfoActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.user.ProvinceActivity;
import cn.com.obrerex.palmmedicine.utils.IpUtil;
import cn.com.obrerex.palmmedicine.utils.PasswordEncrypter;
import cn.com.obrerex.palmmedicine.widgets.HeadImageDialog;
import cn.com.obrerex.palmmedicine.widgets.view.xlist.XListView;

/**
 * My info, settings and messages, each driven through its screens against the stand-in server.
 * Each test starts with a user registered through the server's HTTP API and
 * cached as a login leaves it.
 */
public class ProfileSettingsMessagesTest extends JobTestBase {

	/** My info shows the profile, each edit saves through the server, place and avatar too. */
	@Test
	public void myInfo() throws Exception {
		String phone = "13800070701";
		loggedIn(phone, "abc123");
		ActivityController<HomeActivity> hc = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = hc.get();
		click(home, R.id.llytFooterMore);
		click(home, R.id.id_linear_avatar);
		MyInfoActivity info = follow(home, MyInfoActivity.class);
		assertTrue(waitFor(() -> text(info, R.id.id_txt_name).equals("昵称0701"), 5000));
		assertEquals(phone, text(info, R.id.id_txt_phone));

		click(info, R.id.id_relate_name);
		EditNameActivity name = follow(info, EditNameActivity.class);
		assertEquals("昵称0701", text(name, R.id.id_edit_name));
		type(name, R.id.id_edit_name, "王小明");
		save(name, R.id.right_txt);
		back(info, name);
		assertEquals("王小明", text(info, R.id.id_txt_name));

		click(info, R.id.id_relate_sex);
		EditSexActivity sex = follow(info, EditSexActivity.class);
		click(sex, R.id.id_relate_women);
		assertTrue(waitFor(sex::isFinishing, 5000));
		back(info, sex);
		assertEquals("女", text(info, R.id.id_txt_sex));

		click(info, R.id.id_relate_height);
		EditHeightActivity height = follow(info, EditHeightActivity.class);
		type(height, R.id.id_edit_height, "172");
		save(height, R.id.right_txt);
		back(info, height);
		assertEquals("172", text(info, R.id.id_txt_height));

		click(info, R.id.id_relate_phone);
		EditPhoneActivity tel = follow(info, EditPhoneActivity.class);
		type(tel, R.id.id_edit_phone, "13900070702");
		save(tel, R.id.right_txt);
		back(info, tel);
		assertEquals("13900070702", text(info, R.id.id_txt_phone));

		// the place: a province from the city database, then one of its cities
		click(info, R.id.id_relate_address);
		ProvinceActivity prov = follow(info, ProvinceActivity.class);
		shadowOf((ListView) prov.findViewById(R.id.lvProvince)).clickFirstItemContainingText("江苏省");
		CityActivity city = follow(prov, CityActivity.class);
		shadowOf((ListView) city.findViewById(R.id.lvCity)).clickFirstItemContainingText("南京市");
		back(prov, city);
		back(info, prov);
		assertTrue(waitFor(() -> "地址保存成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("江苏省  南京市", text(info, R.id.id_txt_address));

		// the avatar: from the album, cropped by the system's crop screen, uploaded as imgData
		click(info, R.id.id_relate_avatar);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.wedget_get_image_from_storage).performClick();
		IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(110, 110, Bitmap.Config.ARGB_8888)));
		assertTrue(waitFor(() -> "头像保存成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// the uploaded picture, not the placeholder, in my info and, back home, in the 更多 tab
		assertTrue(waitFor(() -> shownWidth(info.findViewById(R.id.id_img_avatar)) == 110, 5000));
		hc.pause().resume();
		assertTrue(waitFor(() -> shownWidth(home.findViewById(R.id.ivIcon_1)) == 110, 5000));

		// all of it is on the server: my info opened again shows it
		MyInfoActivity again = launch(MyInfoActivity.class);
		assertTrue(waitFor(() -> text(again, R.id.id_txt_name).equals("王小明"), 5000));
		assertEquals("女", text(again, R.id.id_txt_sex));
		assertEquals("172", text(again, R.id.id_txt_height));
		assertEquals("13900070702", text(again, R.id.id_txt_phone));
		assertEquals("江苏省  南京市", text(again, R.id.id_txt_address));
		String pict = JSON.parseObject(get("/user/getPatientInfo", phone, "abc123")).getString("headPict");
		Bitmap avatar = BitmapFactory.decodeStream(new URL(System.getProperty("palmmedicine.server") + pict).openStream());
		assertEquals(110, avatar.getWidth());
	}

	/** With no address given, the place screen looks the position up in the background and shows it when known. */
	@Test
	public void placeScreenLooksThePositionUpWithoutWaitingForIt() throws Exception {
		String located = "{\"lat\":32.06,\"lon\":118.79,\"city\":\"南京\"}";
		Map<String, byte[]> answers = new HashMap<>();
		answers.put("/ip/mine", "10.1.2.3".getBytes(StandardCharsets.UTF_8));
		answers.put("/ip/locate", located.getBytes(StandardCharsets.UTF_8));
		CountDownLatch gate = new CountDownLatch(1);
		HttpServer held = heldServer(gate, answers);
		String host = ConfigUrl.getServer();
		System.setProperty("palmmedicine.server", "http://127.0.0.1:" + held.getAddress().getPort());
		try {
			launch(ProvinceActivity.class, new Intent().putExtra("address", ""));
			gate.countDown();
			assertTrue(waitFor(() -> located.equals(IpUtil.cityName), 10000));
		} finally {
			gate.countDown();
			System.setProperty("palmmedicine.server", host);
			held.stop(0);
		}
	}

	/** The change-phone screen shows my number and hands my info on to the phone editor. */
	@Test
	public void changePhoneHandsMyInfoToThePhoneEditor() {
		UserInfoClass me = new UserInfoClass();
		me.setPhone("13800070703");
		EditPhone_ChangeActivity change = launch(EditPhone_ChangeActivity.class, new Intent().putExtra("userInfo", me));
		assertEquals("您的手机号是：13800070703", text(change, R.id.id_txt_phone_num));
		click(change, R.id.id_txt_commit);
		EditPhoneActivity tel = follow(change, EditPhoneActivity.class);
		assertEquals("13800070703", text(tel, R.id.id_edit_phone));
	}

	/** The head picture chooser reports the row tapped (2: the album) and closes. */
	@Test
	public void headImageChooserReportsTheRowTapped() {
		int[] chosen = { 0 };
		HeadImageDialog chooser = new HeadImageDialog(launch(AboutActivity.class), type -> chosen[0] = type);
		chooser.show();
		chooser.findViewById(R.id.rlXiangce).performClick();
		assertEquals(2, chosen[0]);
		assertFalse(chooser.isShowing());
	}

	/** Message centre with unread counts, a provider's messages page by page, a message's detail. */
	@Test
	public void messages() throws Exception {
		String phone = "13800070901";
		loggedIn(phone, "abc123");
		// the health centre greets the user for each plan chosen: with its own two, five messages
		for (int i = 0; i < 3; i++) {
			post("/solution/orderAndUse", "solutionId=68", phone, "abc123");
		}
		HomeActivity home = launch(HomeActivity.class);
		// a push for the user opens the message centre (HomeActivity's receiver)
		home.sendBroadcast(new Intent("cn.com.obrerex.palmmedicine.activity"));
		MessageCentreActivity centre = follow(home, MessageCentreActivity.class);
		XListView groups = (XListView) centre.findViewById(R.id.xlv);
		assertTrue(waitFor(() -> groups.getAdapter().getCount() == 3 + 2, 5000)); // three providers, header, footer
		assertEquals("5", unread(groups, "健康管理中心"));
		assertEquals("2", unread(groups, "慢病随访门诊"));

		shadowOf(groups).clickFirstItemContainingText("健康管理中心");
		MessageListActivity list = follow(centre, MessageListActivity.class);
		assertTrue(waitFor(() -> unread(groups, "健康管理中心") == null, 5000));
		assertEquals("健康管理中心", text(list, R.id.center_txt));
		XListView msgs = (XListView) list.findViewById(R.id.xlv);
		assertTrue(waitFor(() -> msgs.getAdapter().getCount() == 4 + 2, 5000)); // with header and footer
		shadowOf(msgs).populateItems();
		assertNull(shadowOf(msgs).findItemContainingText("欢迎使用掌上医疗"));
		// pulling the list down brings the older page
		pull(msgs);
		assertTrue(waitFor(() -> msgs.getAdapter().getCount() == 5 + 2, 5000));
		shadowOf(msgs).populateItems();
		assertNotNull(shadowOf(msgs).findItemContainingText("欢迎使用掌上医疗"));

		shadowOf(msgs).findItemContainingText("熬夜的危害与改善").findViewById(R.id.id_linear_bottom).performClick();
		MessageDetailActivity detail = follow(list, MessageDetailActivity.class);
		WebView web = (WebView) detail.findViewById(R.id.webview);
		assertTrue(waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 5000));
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("长期熬夜影响血压与血糖"));

		// opened again, the centre shows that provider read and the others not
		MessageCentreActivity again = launch(MessageCentreActivity.class);
		XListView groups2 = (XListView) again.findViewById(R.id.xlv);
		assertTrue(waitFor(() -> groups2.getAdapter().getCount() == 3 + 2, 5000));
		assertNull(unread(groups2, "健康管理中心"));
		assertEquals("2", unread(groups2, "慢病随访门诊"));
	}

	/** The width of the picture an image view draws. */
	private static int shownWidth(View v) {
		return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getWidth();
	}

	/** The unread badge of a message centre row, null when hidden. */
	private static String unread(XListView groups, String provider) {
		shadowOf(groups).populateItems();
		TextView num = (TextView) shadowOf(groups).findItemContainingText(provider).findViewById(R.id.tvMessageNum);
		return num.getVisibility() == View.VISIBLE ? num.getText().toString() : null;
	}

	/** Drags the list down by a finger, as a person pulls to refresh. */
	private static void pull(XListView v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
		for (int y = 60; y <= 620; y += 40) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 620, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Taps a save button that lets a tap through only 0.8 s after the last one (Util.fastclick), again if needed. */
	private static void save(Activity a, int id) {
		for (int i = 0; i < 3 && !a.isFinishing(); i++) {
			click(a, id);
			waitFor(a::isFinishing, 1500);
		}
		assertTrue(a.isFinishing());
	}

	/** Hands the result of a finished screen back to the screen that started it for a result. */
	private static void back(Activity caller, Activity done) {
		assertTrue(done.isFinishing());
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		ShadowLooper.idleMainLooper();
	}

	/** Milestone switch, about, feedback, change password (then log in with it), logout. */
	@Test
	public void settings() throws Exception {
		String phone = "13800070801";
		loggedIn(phone, "abc123");
		SettingActivity set = launch(SettingActivity.class);
		assertEquals(View.VISIBLE, set.findViewById(R.id.id_linear_login).getVisibility());

		// the milestone switch: stored, broadcast to the step screens, shown so when opened again
		Switch sw = (Switch) set.findViewById(R.id.Switch_login);
		assertTrue(sw.isChecked());
		click(set, R.id.Switch_login);
		assertFalse(sw.isChecked());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "cn.com.obrerex.palmmedicine.step".equals(i.getAction())));
		assertFalse(((Switch) launch(SettingActivity.class).findViewById(R.id.Switch_login)).isChecked());

		click(set, R.id.id_relate_about_login);
		AboutActivity about = follow(set, AboutActivity.class);
		assertTrue(text(about, R.id.id_txt_version).startsWith("版本号：V"));

		click(set, R.id.id_relate_feedback);
		FeedBackActivity fb = follow(set, FeedBackActivity.class);
		type(fb, R.id.id_edit_feedback, "步数有时不更新");
		click(fb, R.id.id_btn_commit);
		assertTrue(waitFor(fb::isFinishing, 8000));
		assertEquals("[步数有时不更新]", server.feedback(phone).toString());

		click(set, R.id.id_relate_changpwd);
		ModifyPwdActivity mp = follow(set, ModifyPwdActivity.class);
		type(mp, R.id.id_edit_current_pwd, "abc123");
		type(mp, R.id.id_edit_new_pwd, "xyz789");
		click(mp, R.id.id_btn_commit);
		assertTrue(waitFor(mp::isFinishing, 8000));
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// the old password no longer logs in, the new one does
		assertFalse(login(phone, "abc123"));
		assertTrue(login(phone, "xyz789"));

		click(set, R.id.id_relate_loginout);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		LoadingActivity loading = follow(set, LoadingActivity.class);
		assertTrue(set.isFinishing());
		assertEquals("", UserCache.getInstance(set).getUser());
		follow(loading, GuideActivity.class);
	}

	/** Logs in through LoginActivity; true when it got past the login to the next screen. */
	private static boolean login(String phone, String pw) {
		UserCache.getInstance(RuntimeEnvironment.getApplication()).clear();
		ShadowToast.reset();
		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.id_edit_phone, phone);
		type(login, R.id.id_edit_password, pw);
		click(login, R.id.btnLogin);
		Intent[] next = new Intent[1];
		assertTrue(waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
				|| "登录失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 8000));
		return next[0] != null && PasswordEncrypter.encode(pw).equals(UserCache.getInstance(login).getPassWord());
	}

	/** Registers phone through the server's HTTP API and caches the login as LoginActivity does. */
	private static String loggedIn(String phone, String pw) throws Exception {
		String enc = PasswordEncrypter.encode(pw);
		post("/sms/sendCheckCode", "loginName=" + phone + "&type=0");
		JSONObject reg = JSON.parseObject(post("/user/register", "loginName=" + phone + "&loginPwd=" + enc
				+ "&checkCode=" + server.lastCode(phone) + "&telnetCode=t" + phone));
		String userId = reg.getJSONObject("result_data").getString("userId");
		assertNotNull(userId);
		UserCache.getInstance(RuntimeEnvironment.getApplication()).save(enc, phone, userId);
		return userId;
	}

	/** POST as the app sends it for a logged-in user (headers loginName, loginPwd). */
	private static String post(String path, String form, String phone, String pw) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("palmmedicine.server") + path)
				.openConnection();
		c.setRequestProperty("loginName", phone);
		c.setRequestProperty("loginPwd", PasswordEncrypter.encode(pw));
		return send(c, form);
	}

	/** GET as the app sends it for a logged-in user (headers loginName, loginPwd). */
	private static String get(String path, String phone, String pw) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("palmmedicine.server") + path)
				.openConnection();
		c.setRequestProperty("loginName", phone);
		c.setRequestProperty("loginPwd", PasswordEncrypter.encode(pw));
		return read(c);
	}

	private static String post(String path, String form) throws Exception {
		return send((HttpURLConnection) new URL(System.getProperty("palmmedicine.server") + path).openConnection(), form);
	}

	private static String send(HttpURLConnection c, String form) throws Exception {
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return read(c);
	}

	private static String read(HttpURLConnection c) throws Exception {
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			in.transferTo(b);
			return b.toString("UTF-8");
		}
	}
}
