/*
 * Drives the account screens end to end under Robolectric: splash routing, the update download,
 * the guide, registration, login, password reset and social sign-in. Accounts are seeded over HTTP
 * by account and post, which send form bodies to the base URL in the palmmedicine.server system
 * property, and check codes are read back through server.lastCode. The screens are then driven
 * with helpers inherited from JobTestBase (launch, type, click, follow, waitFor, text). Replies
 * that come back asynchronously are awaited by polling, then checked through toasts, started
 * activities and UserCache.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import cn.com.obrerex.palmmedicine.JobTestBase;
import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.GuideActivity;
import cn.com.obrerex.palmmedicine.ui.HomeActivity;
import cn.com.obrerex.palmmedicine.ui.test.FirstStart;
import cn.com.obrerex.palmmedicine.ui.versions.DownloadService2;
import cn.com.obrerex.palmmedicine.utils.PasswordEncrypter;

/**
 * Start, guide, register, login, forgotten password, QQ/Sina sign-in, each driven
 * through its screens against the stand-in server.
 */
public class AccountJobsTest extends JobTestBase {

	/** The splash fades in, asks for the latest version, and routes by the cached state. */
	@Test
	public void startRoutesByCachedState() throws Exception {
		// Only create() runs here, so the fade set up at creation can be checked before the rest
		// of the lifecycle; the test expects a 2000 ms AlphaAnimation on the loading layout.
		ActivityController<LoadingActivity> start = Robolectric.buildActivity(LoadingActivity.class).create();
		Animation fade = start.get().findViewById(R.id.id_relate_loading).getAnimation();
		assertTrue(fade instanceof AlphaAnimation && fade.getDuration() == 2000);
		// The rest of the lifecycle runs up to visible; with no account cached, the splash is
		// expected to open the guide and finish itself.
		LoadingActivity loading = start.start().postCreate(null).resume().visible().get();
		follow(loading, GuideActivity.class); // nobody signed in
		assertTrue(loading.isFinishing());

		// a signed-in user who has been on the home screen (its first tab sets the mark)
		account("13800071101", "abc123", true);
		// The login goes through the screen, so the app's own login path fills UserCache; the
		// account was seeded with a plan, which sends login to HomeActivity rather than FirstStart
		// as in loginWithPhoneAndPassword.
		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.id_edit_phone, "13800071101");
		type(login, R.id.id_edit_password, "abc123");
		click(login, R.id.btnLogin);
		follow(login, HomeActivity.class);
		// A fresh splash now finds the cached user and is expected to open HomeActivity and
		// finish.
		loading = launch(LoadingActivity.class);
		follow(loading, HomeActivity.class);
		assertTrue(loading.isFinishing());
	}

	/** A newer version offers the update dialog; accepting it downloads through DownloadService2. */
	@Test
	public void startOffersNewerVersionAndDownloadsIt() throws Exception {
		// The test expects version 9.9 to be reported as newer, so the splash shows the update
		// dialog; the finally block clears the property so later tests do not see it.
		System.setProperty("palmserver.version", "9.9");
		try {
			LoadingActivity loading = launch(LoadingActivity.class);
			// With null, any showing dialog counts as the first one.
			Dialog dialog = dialogAfter(null);
			assertEquals("掌上医疗 1.0：健康测评、方案与记录", ((TextView) dialog.findViewById(R.id.textView2)).getText().toString());
			dialog.findViewById(R.id.btn1).performClick(); // later
			follow(loading, GuideActivity.class);

			Context app = RuntimeEnvironment.getApplication();
			// The service is built by hand and its binder is registered with the shadow
			// application, so a bind to DownloadService2 gets this instance, and the loop below
			// can watch this same service stop itself.
			DownloadService2 service = Robolectric.buildService(DownloadService2.class).create().get();
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
					new ComponentName(app, DownloadService2.class), service.onBind(null));
			loading = launch(LoadingActivity.class);
			// Passing the dismissed first dialog makes dialogAfter wait for a new one rather than
			// return the old one.
			dialogAfter(dialog).findViewById(R.id.btn2).performClick(); // update now
			assertTrue(loading.isFinishing());
			// Robolectric records started services instead of running them, so this checks that
			// the button asked for DownloadService2.
			assertEquals(DownloadService2.class.getName(),
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
			// one main-looper task at a time, noting each text the download notification shows
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			ShadowLooper main = shadowOf(Looper.getMainLooper());
			List<String> shown = new ArrayList<>();
			// The loop ends when the service stops itself or after 10 seconds. While the main
			// looper is idle it sleeps 5 ms so that work on other threads can post more tasks.
			// Running one task at a time lets each notification text be seen before the next
			// update replaces it.
			for (long end = System.currentTimeMillis() + 10000; !shadowOf(service).isStoppedBySelf()
					&& System.currentTimeMillis() < end;) {
				if (main.isIdle()) {
					Thread.sleep(5);
					continue;
				}
				main.runOneTask();
				for (Notification n : shadowOf(nm).getAllNotifications()) {
					String t = n.extras.getString(Notification.EXTRA_TEXT);
					// A text is recorded only when it differs from the last one recorded, so
					// repeats collapse: 0%, 0%, 5% leaves two entries.
					if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(t)) {
						shown.add(t);
					}
				}
			}
			// The first text must be the 0% one and the last the install one, with more than three
			// distinct texts in between, including 100%.
			assertEquals("0%，点击取消", shown.get(0));
			assertTrue(shown.toString(), shown.size() > 3 && shown.contains("100%，点击取消"));
			assertEquals("正在打开安装", shown.get(shown.size() - 1));
			// The downloaded file in the app's external files directory must be exactly 64 * 1024
			// = 65536 bytes.
			assertEquals(64 * 1024, new File(app.getExternalFilesDir(null), "palmmedicine_update.apk").length());
		} finally {
			System.clearProperty("palmserver.version");
		}
	}

	/** The guide's pages swipe; its buttons lead to the first-use flow, login and registration. */
	@Test
	public void guidePagesAndButtons() {
		GuideActivity guide = launch(GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		// The guide has three pages; moving to index 2 should mark the third dot as pressed and
		// the first as normal.
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		assertTrue(isDrawable(guide.findViewById(R.id.img_3), R.drawable.icon_point_pressed));
		assertTrue(isDrawable(guide.findViewById(R.id.img_1), R.drawable.icon_point_normal));

		// Each button is clicked on the same guide activity, and follow is checked against that
		// activity each time.
		click(guide, R.id.id_txt_first_login2);
		follow(guide, FirstStart.class);
		click(guide, R.id.tvGuidePassword);
		LoginActivity login = follow(guide, LoginActivity.class);
		click(login, R.id.right_txt);
		follow(login, RegisterActivity.class);
	}

	/** Phone, code (with resend after the countdown), password: the account is made and cached. */
	@Test
	public void registerWithCheckCode() throws Exception {
		String phone = "13800071301";
		LoginActivity login = launch(LoginActivity.class);
		click(login, R.id.right_txt);
		RegisterActivity reg = follow(login, RegisterActivity.class);
		// This number has ten digits, one short. The format toast is checked without waiting, so
		// it is expected before any reply.
		type(reg, R.id.id_edit_phone, "1380007130");
		click(reg, R.id.btnNext);
		assertEquals("请输入正确的手机号码格式", ShadowToast.getTextOfLatestToast());

		type(reg, R.id.id_edit_phone, phone);
		click(reg, R.id.btnNext);
		View codeArea = reg.findViewById(R.id.rlytIdentifyingCode);
		assertTrue(waitFor(() -> codeArea.getVisibility() == View.VISIBLE, 5000));
		// After the code is sent, the countdown label starts at 59s.
		assertTrue(waitFor(() -> text(reg, R.id.tvTime).equals("再次发送（59s)"), 5000));
		String first = server.lastCode(phone);
		// The code typed always differs from the one sent: 000000, or 111111 when the sent code
		// happens to be 000000.
		type(reg, R.id.etIdentifyingCode, first.equals("000000") ? "111111" : "000000");
		type(reg, R.id.etPassword, "abc123");
		click(reg, R.id.btnNext);
		assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));

		String resend = reg.getString(R.string.resend);
		// The wait is up to 70 s, past the 59 s countdown, for the label to turn back into the
		// resend text.
		assertTrue("no resend after the countdown", waitFor(() -> text(reg, R.id.tvTime).equals(resend), 70000));
		click(reg, R.id.tvTime);
		// the app's reply to the resend restarts the countdown and empties the fields: type after it
		assertTrue(waitFor(() -> !first.equals(server.lastCode(phone)) && !text(reg, R.id.tvTime).equals(resend), 5000));
		type(reg, R.id.etIdentifyingCode, server.lastCode(phone));
		type(reg, R.id.etPassword, "abc123");
		click(reg, R.id.btnNext);
		follow(reg, FirstStart.class);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// A successful registration caches the phone as the user and a non-empty user id.
		assertEquals(phone, UserCache.getInstance(reg).getUser());
		assertFalse(UserCache.getInstance(reg).getUserId().isEmpty());

		// Registering the same phone again is refused, and the code area stays hidden.
		RegisterActivity again = launch(RegisterActivity.class);
		type(again, R.id.id_edit_phone, phone);
		click(again, R.id.btnNext);
		assertTrue(waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertNotEquals(View.VISIBLE, again.findViewById(R.id.rlytIdentifyingCode).getVisibility());
	}

	/** Phone and password sign in; an empty field and a wrong password are refused. */
	@Test
	public void loginWithPhoneAndPassword() throws Exception {
		String phone = "13800071401";
		// The account has no plan, so a successful login is expected to land on FirstStart.
		account(phone, "abc123", false);
		LoginActivity login = launch(LoginActivity.class);
		// The empty phone is checked before the empty password, and both toasts are checked
		// without waiting.
		click(login, R.id.btnLogin);
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.id_edit_phone, phone);
		click(login, R.id.btnLogin);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.id_edit_password, "abc124");
		click(login, R.id.btnLogin);
		// showedToast matches any toast shown so far, not only the latest.
		assertTrue(waitFor(() -> ShadowToast.showedToast("密码错误"), 5000));
		// The refused password must start no activity.
		assertNull(shadowOf(login).getNextStartedActivity());

		type(login, R.id.id_edit_password, "abc123");
		click(login, R.id.btnLogin);
		follow(login, FirstStart.class); // no plan running yet
		assertEquals(phone, UserCache.getInstance(login).getUser());
		assertTrue(login.isFinishing());
	}

	/** Phone, code, new password; then login takes the new password. */
	@Test
	public void forgottenPassword() throws Exception {
		String phone = "13800071501";
		account(phone, "abc123", false);
		LoginActivity login = launch(LoginActivity.class);
		click(login, R.id.tvForgetPassword);
		ForgetPassWordActivity forget = follow(login, ForgetPassWordActivity.class);
		// This number was never registered, so the server reply gives the "phone not found" toast.
		type(forget, R.id.id_edit_phone, "13800071599");
		click(forget, R.id.id_btn_next);
		assertTrue(waitFor(() -> "手机号不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
		type(forget, R.id.id_edit_phone, phone);
		click(forget, R.id.id_btn_next);
		ResetPassWordActivity reset = follow(forget, ResetPassWordActivity.class);
		// The reset screen opening means a code was already sent; it is kept so the resend can be
		// shown to issue a different one.
		String first = server.lastCode(phone);

		click(reset, R.id.id_txt_prompt_time); // resend: the same reply starts the countdown
		// While counting down, the label reads like "（59s）", with full-width parentheses, and is
		// disabled.
		assertTrue(waitFor(() -> text(reset, R.id.id_txt_prompt_time).matches("（\\d+s）"), 5000));
		assertFalse(reset.findViewById(R.id.id_txt_prompt_time).isEnabled());
		assertNotEquals(first, server.lastCode(phone));
		type(reset, R.id.id_edit_code, "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
		type(reset, R.id.id_edit_new_password, "new456");
		click(reset, R.id.id_btn_commit);
		assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// A wrong code keeps the reset screen open.
		assertFalse(reset.isFinishing());
		type(reset, R.id.id_edit_code, server.lastCode(phone));
		type(reset, R.id.id_edit_new_password, "new456");
		click(reset, R.id.id_btn_commit);
		assertTrue(waitFor(reset::isFinishing, 5000));
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// Robolectric does not deliver activity results to the caller, so the RESULT_OK set by
		// reset is fed into forget by hand, using the intent that forget started for result;
		// forget must finish on it.
		assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
		shadowOf(forget).receiveResult(shadowOf(forget).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertTrue(forget.isFinishing());

		// The login screen is still open underneath, and it now accepts only the new password.
		type(login, R.id.id_edit_phone, phone);
		type(login, R.id.id_edit_password, "new456");
		click(login, R.id.btnLogin);
		follow(login, FirstStart.class);
	}

	/** QQ and Sina sign-in go through the umeng stand-in and end as a cancelled sign-in. */
	@Test
	public void socialSignInIsCancelled() {
		LoginActivity login = launch(LoginActivity.class);
		for (int id : new int[] { R.id.Button01, R.id.Button02 }) {
			// The toast record is cleared on each pass, so the wait sees this click's toasts and
			// not those of the previous button.
			ShadowToast.reset();
			click(login, id);
			assertTrue(waitFor(() -> "授权取消".equals(ShadowToast.getTextOfLatestToast()), 5000));
			assertTrue(ShadowToast.showedToast("授权开始"));
		}
		// Neither cancelled sign-in may start an activity or close the login screen.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	/** The update dialog shown after the given one (the splash shows it once the version reply is in). */
	private static Dialog dialogAfter(Dialog before) {
		// The wait is up to 10 s for a latest dialog that is showing and is not the one passed in.
		assertTrue("no update dialog", waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10000));
		return ShadowDialog.getLatestDialog();
	}

	private static boolean isDrawable(View v, int id) {
		// Drawables loaded from the same resource share a ConstantState through the resource
		// cache, so this compares identity to tell whether the background came from that drawable
		// id.
		return v.getBackground().getConstantState() == v.getContext().getDrawable(id).getConstantState();
	}

	/** A user registered through the server as the register screen leaves one, with a plan running if asked. */
	private static void account(String phone, String pw, boolean withPlan) throws Exception {
		// Registration needs a check code, so one is requested first (type=0) and then read back
		// with server.lastCode.
		post("/sms/sendCheckCode", "loginName=" + phone + "&type=0", null, null);
		// The password goes over the wire encoded by PasswordEncrypter, and the account helper
		// always seeds it that way.
		post("/user/register", "loginName=" + phone + "&loginPwd=" + PasswordEncrypter.encode(pw) + "&checkCode="
				+ server.lastCode(phone), null, null);
		if (withPlan) {
			// Choosing a plan is an authenticated call, so the phone and the encoded password are
			// passed on as loginName and loginPwd headers.
			post("/hbm/patient/useSolution", "solutionId=61", phone, PasswordEncrypter.encode(pw));
		}
	}

	private static String post(String path, String form, String loginName, String loginPwd) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("palmmedicine.server") + path).openConnection();
		// With doOutput set, HttpURLConnection sends the request as a POST once the body is
		// written.
		c.setDoOutput(true);
		if (loginName != null) {
			c.setRequestProperty("loginName", loginName);
			c.setRequestProperty("loginPwd", loginPwd);
		}
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		// getInputStream throws on an HTTP error status, so such a reply fails the test.
		String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// Both reply formats are accepted: result_code 0 or returnCode 1. Anything else fails with
		// the reply as the message.
		assertTrue(reply, reply.contains("\"result_code\":0") || reply.contains("\"returnCode\":1"));
		return reply;
	}
}
