/*
 * Drives the plan screens the way a person would and checks what they show. The first test goes
 * through the plan catalogue, one plan's detail, its supplier, and ordering it, then returns home
 * to see that plan tagged as in use. The second test orders two plans over HTTP, then walks my
 * plans, an order's detail, commenting on it, the running plan's stages and its effect page. The
 * third checks that the running-plan page does not wait for its icon before it opens. The static
 * helpers register and log in a user, post forms with login headers, and read list rows without
 * the list's header and footer.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.sun.net.httpserver.HttpServer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import cn.com.obrerex.palmmedicine.JobTestBase;
import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.HomeActivity;
import cn.com.obrerex.palmmedicine.ui.cases.RecommendHealth;
import cn.com.obrerex.palmmedicine.ui.yhx.plan.selection.PlanSelectionCommitActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.plan.stage.PlanStageDetailActivity;
import cn.com.obrerex.palmmedicine.utils.PasswordEncrypter;

/**
 * The plan list, a plan's detail, its supplier and ordering it; my plans, an
 * order's detail and commenting on it. The user is registered and logged in through the stand-in
 * server; the jobs are driven through the screens.
 */
public class PlanJobTest extends JobTestBase {

	@Test
	public void planList_detail_supplier_order_thenTaggedInUse() throws Exception {
		// Registers a user with a name and an area code, and caches the login. The order screen
		// later expects that name and an address derived from the area code.
		login("13800094001", "李明", "320100");
		PlanListActivity list = launch(PlanListActivity.class);
		// Counts data rows only, so the header and footer are not included. The catalogue is
		// expected to hold four plans.
		assertTrue(waitFor(() -> rows(list) == 4, 10000));
		// Finds the row by plan name, so the checks below do not depend on where the plan sits in
		// the list. It throws AssertionError if no row has that name.
		int row = rowOf(list, "科学减重方案");
		assertEquals("周期：60天", cell(list, row, R.id.id_txt_plan_period));
		// Keeps only the digits of the users cell, for example 已有25人使用 becomes 25. The same number
		// must appear on the detail screen.
		String users = cell(list, row, R.id.id_txt_plan_user_count).replaceAll("\\D", "");
		assertEquals("营养运动指导室", cell(list, row, R.id.id_txt_plan_company_name));
		assertEquals("8.2", cell(list, row, R.id.id_txt_plan_score));
		assertEquals("超重　肥胖　缺少运动　", cell(list, row, R.id.id_txt_plan_lable));
		// No plan has been ordered yet, so no row may carry the in-use tag.
		assertEquals(View.GONE, rowView(list, row).findViewById(R.id.id_img_use_tag).getVisibility());
		// the catalogue has one page: the footer asks for the next and there is none
		ListView xlist = (ListView) list.findViewById(R.id.xlist);
		// The last adapter position is the footer. Clicking it asks for the next page.
		xlist.getAdapter().getView(xlist.getAdapter().getCount() - 1, null, xlist).performClick();
		assertTrue(waitFor(() -> "没有更多".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(4, rows(list));
		// a request that fails offers a retry, which loads the first page again in place of the rows
		list.onHttpFailure("");
		list.findViewById(R.id.include_no).findViewById(R.id.tv_again_logding).performClick();
		assertTrue(waitFor(() -> list.findViewById(R.id.view_scroll).getVisibility() == View.VISIBLE, 10000));
		assertEquals(4, rows(list));

		// Row index is counted after the header, as in rows and cell.
		tap(list, row);
		PlanDetailActivity detail = follow(list, PlanDetailActivity.class);
		assertTrue(waitFor(() -> "科学减重方案".equals(text(detail, R.id.id_txt_plan_name)), 10000));
		assertEquals("周期：60天", text(detail, R.id.id_txt_plan_period));
		assertEquals("方案来源：营养运动指导室", text(detail, R.id.id_txt_plan_src));
		assertEquals("已有" + users + "人使用", text(detail, R.id.id_txt_count));
		assertEquals("8.2", text(detail, R.id.id_txt_score));
		assertEquals(4.0f, ((RatingBar) detail.findViewById(R.id.id_rating_bar)).getRating(), 0.01f);
		assertEquals("7.1", text(detail, R.id.id_txt_score1));
		assertEquals("7.8", text(detail, R.id.id_txt_score2));
		assertEquals("8.5", text(detail, R.id.id_txt_score3));
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.id_txt_desc))
				.getLastLoadDataWithBaseURL().data.contains("适合超重与肥胖人群"));

		click(detail, R.id.id_relate_src);
		PlanSrcDetailActivity src = follow(detail, PlanSrcDetailActivity.class);
		assertEquals("营养运动指导室", text(src, R.id.id_txt_title));

		// A condition that is never true just runs the looper for about a second. This keeps the
		// next tap outside the 0.8 s window that follows the tap on the supplier row.
		waitFor(() -> false, 1000); // a second tap within 0.8 s is refused as a double tap
		click(detail, R.id.id_txt_use);
		PlanSelectionCommitActivity order = follow(detail, PlanSelectionCommitActivity.class);
		assertEquals("科学减重方案", text(order, R.id.id_txt_plan_name));
		assertEquals("周期：60天", text(order, R.id.id_txt_plan_period));
		assertEquals("营养运动指导室将获得以下权限：", text(order, R.id.id_txt_company_name));
		// The user fields load after the screen opens, so they are waited for. The plan fields
		// above are already set when follow returns.
		assertTrue(waitFor(() -> "姓名：李明".equals(text(order, R.id.id_txt_name)), 10000));
		assertEquals("电话：13800094001", text(order, R.id.id_txt_phone));
		assertEquals("地址：江苏省南京市", text(order, R.id.id_txt_address));
		assertEquals(View.VISIBLE, order.findViewById(R.id.id_linear_user_info).getVisibility());
		click(order, R.id.id_btn_commit);
		// Committing the order leads back to HomeActivity. The toast is checked right after follow
		// returns.
		HomeActivity home = follow(order, HomeActivity.class);
		assertEquals("订购方案成功", ShadowToast.getTextOfLatestToast());

		// home then knows the plan in use; the plan list (from the More tab) shows it first, tagged
		assertTrue(waitFor(() -> "科学减重方案".equals(text(home, R.id.id_txt_plan_name)), 10000));
		click(home, R.id.llytFooterMore);
		click(home, R.id.id_linear_plan_list);
		PlanListActivity again = follow(home, PlanListActivity.class);
		assertTrue(waitFor(() -> rows(again) == 4, 10000));
		// After ordering, the plan in use is expected in the first row with its tag showing, and
		// the next row without one.
		assertEquals("科学减重方案", cell(again, 0, R.id.id_txt_plan_name));
		assertEquals(View.VISIBLE, rowView(again, 0).findViewById(R.id.id_img_use_tag).getVisibility());
		assertEquals(View.GONE, rowView(again, 1).findViewById(R.id.id_img_use_tag).getVisibility());
	}

	@Test
	public void myPlans_orderDetail_comment_stagesAndEffect() throws Exception {
		String phone = "13800095001";
		login(phone, "王芳", "330100");
		// two plans ordered one after the other: the first is then ended by the second
		String host = System.getProperty("palmmedicine.server");
		String pwd = PasswordEncrypter.encode("123456");
		// The order of these two posts decides which plan ends and which keeps running.
		post(host + "/solution/orderAndUse", phone, pwd, "solutionId", "61");
		post(host + "/solution/orderAndUse", phone, pwd, "solutionId", "67");

		HomeActivity home = launch(HomeActivity.class);
		click(home, R.id.llytFooterMore);
		click(home, R.id.id_linear_my_plan);
		// The history screen is built with a controller rather than with follow. This allows it to
		// be paused and resumed later, so it comes back to the front after the comment.
		Intent toHistory = shadowOf(home).getNextStartedActivity();
		assertEquals(PlanHistoryListActivity.class.getName(), toHistory.getComponent().getClassName());
		ActivityController<PlanHistoryListActivity> history = Robolectric.buildActivity(PlanHistoryListActivity.class,
				toHistory).setup();
		PlanHistoryListActivity mine = history.get();
		assertTrue(waitFor(() -> rows(mine) == 2, 10000));
		// the running plan first, then the ended one, which offers a comment
		assertEquals("科学减重方案", cell(mine, 0, R.id.id_txt_plan_name));
		assertEquals("进行中", cell(mine, 0, R.id.id_txt_plan_status));
		assertEquals(View.GONE, rowView(mine, 0).findViewById(R.id.id_txt_comment).getVisibility());
		assertEquals("高血压运动干预方案", cell(mine, 1, R.id.id_txt_plan_name));
		assertEquals("已终止", cell(mine, 1, R.id.id_txt_plan_status));
		assertEquals("慢病随访门诊", cell(mine, 1, R.id.id_txt_plan_supplier));
		assertEquals("周期：30天", cell(mine, 1, R.id.id_txt_plan_period));
		assertEquals(View.VISIBLE, rowView(mine, 1).findViewById(R.id.id_txt_comment).getVisibility());

		// Row 1 is the ended plan, the only row that offers a comment.
		tap(mine, 1);
		PlanOrderDetailActivity order = follow(mine, PlanOrderDetailActivity.class);
		// Both orders were placed during this run, so the use days, start, end and order dates are
		// all today.
		assertTrue(waitFor(() -> "方案执行天数：1天".equals(text(order, R.id.id_txt_plan_use_days)), 10000));
		String today = LocalDate.now().toString();
		assertEquals("开始时间：" + today, text(order, R.id.id_txt_plan_start_time));
		assertEquals("结束时间：" + today, text(order, R.id.id_txt_plan_end_time));
		assertEquals("订购时间：" + today, text(order, R.id.id_txt_plan_buy_time));
		// The comment block stays hidden until a comment exists.
		assertEquals(View.GONE, order.findViewById(R.id.id_linear_comment).getVisibility());

		click(order, R.id.id_btn_comment);
		// The comment screen is started for a result, so it is launched by hand and its result is
		// handed back at the receiveResult call below.
		ShadowActivity.IntentForResult toComment = shadowOf(order).getNextStartedActivityForResult();
		assertEquals(PlanCommentActivity.class.getName(), toComment.intent.getComponent().getClassName());
		PlanCommentActivity comment = launch(PlanCommentActivity.class, toComment.intent);
		// Each bar is set directly, in half-star steps, without any touch events.
		rate(comment, R.id.id_rating_bar_all, 4.5f);
		rate(comment, R.id.id_rating_bar_xg, 4f);
		rate(comment, R.id.id_rating_bar_nd, 3.5f);
		rate(comment, R.id.id_rating_bar_zl, 5f);
		type(comment, R.id.id_edit_content, "坚持一个月，血压平稳多了");
		click(comment, R.id.id_btn_commit);
		assertTrue(waitFor(comment::isFinishing, 10000));
		// Delivers the comment screen's result code and intent to the order screen. The order
		// screen then shows the comment and hides its comment button.
		shadowOf(order).receiveResult(toComment.intent, shadowOf(comment).getResultCode(),
				shadowOf(comment).getResultIntent());
		// the comment shows on the order, and the order is 已评价 in the list when it is back in front
		assertTrue(waitFor(() -> order.findViewById(R.id.id_linear_comment).getVisibility() == View.VISIBLE
				&& "坚持一个月，血压平稳多了".equals(text(order, R.id.ic_txt_comment_content)), 10000));
		assertEquals(4.5f, ((RatingBar) order.findViewById(R.id.id_rating_bar_comment)).getRating(), 0.01f);
		assertEquals(View.GONE, order.findViewById(R.id.id_btn_comment).getVisibility());
		// Pausing and resuming brings the history screen back to the front. The wait that follows
		// expects its second row to read 已评价.
		history.pause().resume();
		assertTrue(waitFor(() -> rows(mine) == 2 && "已评价".equals(cell(mine, 1, R.id.id_txt_plan_status)), 10000));
		assertEquals(View.GONE, rowView(mine, 1).findViewById(R.id.id_txt_comment).getVisibility());

		// the running plan's order: its progress row opens the stages, whose info row opens the plan,
		// whose effect block opens the effect statistics
		tap(mine, 0);
		PlanOrderDetailActivity running = follow(mine, PlanOrderDetailActivity.class);
		assertTrue(waitFor(() -> text(running, R.id.id_txt_plan_use_days).endsWith("1天"), 10000));
		click(running, R.id.id_txt_plan_use_progress);
		PlanStageDetailActivity stages = follow(running, PlanStageDetailActivity.class);
		assertTrue(waitFor(() -> "科学减重方案".equals(text(stages, R.id.id_txt_plan_name)), 10000));
		assertEquals("营养运动指导室", text(stages, R.id.id_txt_supplier_name));
		// One day done out of the plan's sixty-day period.
		assertEquals("已执行1天/共60天", text(stages, R.id.id_txt_plan_progress));
		assertEquals("第一阶段：启动期", text(stages, R.id.id_txt_stage_desc));
		assertEquals("1/14", text(stages, R.id.id_txt_stage_progress));
		assertEquals("减重1公斤", text(stages, R.id.webview_stage_goal));
		click(stages, R.id.id_relate_info);
		PlanDetailActivity plan = follow(stages, PlanDetailActivity.class);
		assertTrue(waitFor(() -> "科学减重方案".equals(text(plan, R.id.id_txt_plan_name)), 10000));
		click(plan, R.id.id_linear_eff);
		PlanFfectilStatisticsActivity effect = follow(plan, PlanFfectilStatisticsActivity.class);
		// The effect page is HTML loaded into a WebView. The test waits until its data holds both
		// the plan name and its overall score.
		assertTrue(waitFor(() -> {
			ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) effect.findViewById(R.id.webview))
					.getLastLoadDataWithBaseURL();
			return page != null && page.data.contains("科学减重方案") && page.data.contains("综合评分：8.2");
		}, 10000));
	}

	/** The running plan's page shows the plan's icon when it arrives, without waiting for it. */
	@Test
	public void runningPlanPageShowsTheIconWhenItArrives() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 37-pixel square PNG. Its width tells the arrived icon apart from anything the view
		// showed before.
		Bitmap.createBitmap(37, 37, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		CountDownLatch gate = new CountDownLatch(1);
		// The held server answers nothing until the gate opens, so the icon request is still
		// pending while the page starts.
		HttpServer icons = heldServer(gate, Collections.singletonMap("/61.png", png.toByteArray()));
		try {
			// Seeds the running-plan data through ParseManager, with an icon URL that points at
			// the held server.
			ParseManager.parseFirstHomePageResult("{'result_code':0,'result_data':{'platformContent':[],'topcontent':"
					+ "{'name':'降压方案','type':'3','cycle':30,'execdays':4,'icon':'http://127.0.0.1:"
					+ icons.getAddress().getPort() + "/61.png'}}}", RuntimeEnvironment.getApplication());
			RecommendHealth page = launch(RecommendHealth.class);
			// The gate opens only after launch has returned. If the screen waited for the icon
			// during launch, the test would stall there.
			gate.countDown();
			assertTrue(waitFor(() -> {
				Drawable logo = ((ImageView) page.findViewById(R.id.id_img_logo)).getDrawable();
				Bitmap shown = logo instanceof BitmapDrawable ? ((BitmapDrawable) logo).getBitmap() : null;
				return shown != null && shown.getWidth() == 37;
			}, 10000));
		} finally {
			// Counting down again releases any handler thread still blocked in await if an
			// assertion failed before the first countDown. stop(0) then closes the server without
			// delay.
			gate.countDown();
			icons.stop(0);
		}
	}

	// ---------------------------------------------------------------- helpers

	/** A user registered and logged in through the server, left in UserCache as LoginActivity leaves it. */
	static void login(String phone, String name, String areaCode) throws Exception {
		String host = System.getProperty("palmmedicine.server");
		String pwd = PasswordEncrypter.encode("123456");
		// The check code exists only after this request, and server.lastCode reads it for
		// registration.
		post(host + "/sms/sendCheckCode", null, null, "loginName", phone, "type", "0");
		post(host + "/user/register", null, null, "loginName", phone, "loginPwd", pwd, "checkCode",
				server.lastCode(phone));
		// The userId comes from the login reply. It is saved with the encoded password and phone,
		// the three values UserCache.save takes.
		String userId = new JSONObject(post(host + "/user/login", null, null, "loginName", phone, "loginPwd", pwd))
				.getString("userId");
		UserCache.getInstance(RuntimeEnvironment.getApplication()).save(pwd, phone, userId);
		// the name and area a person gives in the profile screen
		post(host + "/user/edit", phone, pwd, "name", name, "areaCode", areaCode);
	}

	/**
	 * kv alternates keys and values, and only values are URL-encoded, for example "a","x y" gives
	 * a=x+y. An odd count throws ArrayIndexOutOfBoundsException when it reads kv[i + 1].
	 */
	static String post(String url, String user, String pwd, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// Login headers are sent only when user is given. Registration and login calls pass null.
		if (user != null) {
			c.setRequestProperty("loginName", user);
			c.setRequestProperty("loginPwd", pwd);
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		// The \A delimiter reads the whole reply as one token. An empty body would throw
		// NoSuchElementException.
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			String reply = in.useDelimiter("\\A").next();
			// Fails on any result_code other than 0, with the server's reply as the message.
			assertEquals(reply, 0, new JSONObject(reply).getInt("result_code"));
			return reply;
		}
	}

	/**
	 * Every list helper assumes the screen's list has the id xlist.
	 */
	private static ListView xlist(Activity a) {
		return (ListView) a.findViewById(R.id.xlist);
	}

	static int rows(Activity a) {
		ListView l = xlist(a);
		// The adapter count includes header and footer views. For example, four plans with one
		// header and one footer give 6 - 1 - 1 = 4.
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	static View rowView(Activity a, int i) {
		ListView l = xlist(a);
		// Builds a fresh view from the adapter with no view to reuse, so it reflects the adapter's
		// data even for rows not on screen.
		return l.getAdapter().getView(l.getHeaderViewsCount() + i, null, l);
	}

	static String cell(Activity a, int i, int id) {
		return ((TextView) rowView(a, i).findViewById(id)).getText().toString();
	}

	static int rowOf(Activity a, String name) {
		// Calls rows and cell on every step, so each row is rendered again each time it is read.
		for (int i = 0; i < rows(a); i++) {
			if (name.equals(cell(a, i, R.id.id_txt_plan_name))) {
				return i;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Sets a rating bar as a person's drag does (in half stars). */
	static void rate(Activity a, int id, float stars) {
		((RatingBar) a.findViewById(id)).setRating(stars);
	}

	/** Taps row i as a person does (the list's header comes first). */
	static void tap(Activity a, int i) {
		ListView l = xlist(a);
		// Adapter positions count the header, so row i is at position header count plus i. The
		// item id is taken at that same position.
		int p = l.getHeaderViewsCount() + i;
		l.performItemClick(rowView(a, i), p, l.getAdapter().getItemId(p));
		// Lets the work posted by the click handler run before the test goes on.
		ShadowLooper.idleMainLooper();
	}
}
