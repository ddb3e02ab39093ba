package cn.com.obrerex.palmmedicine.ui.yhx.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import cn.com.obrerex.palmmedicine.JobTestBase;
import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.HomeActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.plan.selection.PlanSelectionCommitActivity;
import cn.com.obrerex.palmmedicine.utils.PasswordEncrypter;

/**
 * Issue 9, jobs 4-5: the plan list, a plan's detail, its supplier and ordering it; my plans, an
 * order's detail and commenting on it. The user is registered and logged in through the stand-in
 * server; the jobs are driven through the screens.
 */
public class PlanJobTest extends JobTestBase {

	@Test
	public void job4_planList_detail_supplier_order_thenTaggedInUse() throws Exception {
		login("13800094001", "李明", "440300");
		PlanListActivity list = launch(PlanListActivity.class);
		assertTrue(waitFor(() -> rows(list) == 4, 10000));
		int row = rowOf(list, "科学减重方案");
		assertEquals("周期：60天", cell(list, row, R.id.id_txt_plan_period));
		assertEquals("人数：256人", cell(list, row, R.id.id_txt_plan_user_count));
		assertEquals(View.GONE, rowView(list, row).findViewById(R.id.id_img_use_tag).getVisibility());
		// the catalogue has one page: the footer asks for the next and there is none
		ListView xlist = (ListView) list.findViewById(R.id.xlist);
		xlist.getAdapter().getView(xlist.getAdapter().getCount() - 1, null, xlist).performClick();
		assertTrue(waitFor(() -> "没有更多".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(4, rows(list));

		tap(list, row);
		PlanDetailActivity detail = follow(list, PlanDetailActivity.class);
		assertTrue(waitFor(() -> "科学减重方案".equals(text(detail, R.id.id_txt_plan_name)), 10000));
		assertEquals("周期：60天", text(detail, R.id.id_txt_plan_period));
		assertEquals("方案来源：营养运动指导室", text(detail, R.id.id_txt_plan_src));
		assertEquals("已有256人使用", text(detail, R.id.id_txt_count));
		assertEquals("8.2", text(detail, R.id.id_txt_score));
		assertEquals(4.0f, ((RatingBar) detail.findViewById(R.id.id_rating_bar)).getRating(), 0.01f);
		assertEquals("7.1", text(detail, R.id.id_txt_score1));
		assertEquals("7.8", text(detail, R.id.id_txt_score2));
		assertEquals("8.5", text(detail, R.id.id_txt_score3));
		assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.id_txt_desc))
				.getLastLoadDataWithBaseURL().data.contains("适合超重与肥胖人群"));

		click(detail, R.id.id_relate_src);
		PlanSrcDetailActivity src = follow(detail, PlanSrcDetailActivity.class);
		assertEquals("营养运动指导室", text(src, R.id.id_txt_title));

		waitFor(() -> false, 1000); // a second tap within 0.8 s is refused as a double tap
		click(detail, R.id.id_txt_use);
		PlanSelectionCommitActivity order = follow(detail, PlanSelectionCommitActivity.class);
		assertEquals("科学减重方案", text(order, R.id.id_txt_plan_name));
		assertEquals("周期：60天", text(order, R.id.id_txt_plan_period));
		assertTrue(waitFor(() -> "姓名：李明".equals(text(order, R.id.id_txt_name)), 10000));
		assertEquals("电话：13800094001", text(order, R.id.id_txt_phone));
		assertEquals("地址：广东省深圳市", text(order, R.id.id_txt_address));
		assertEquals(View.VISIBLE, order.findViewById(R.id.id_linear_user_info).getVisibility());
		click(order, R.id.id_btn_commit);
		HomeActivity home = follow(order, HomeActivity.class);
		assertEquals("订购方案成功", ShadowToast.getTextOfLatestToast());

		// home then knows the plan in use; the plan list (from the More tab) shows it first, tagged
		assertTrue(waitFor(() -> "科学减重方案".equals(text(home, R.id.id_txt_plan_name)), 10000));
		click(home, R.id.llytFooterMore);
		click(home, R.id.id_linear_plan_list);
		PlanListActivity again = follow(home, PlanListActivity.class);
		assertTrue(waitFor(() -> rows(again) == 4, 10000));
		assertEquals("科学减重方案", cell(again, 0, R.id.id_txt_plan_name));
		assertEquals(View.VISIBLE, rowView(again, 0).findViewById(R.id.id_img_use_tag).getVisibility());
		assertEquals(View.GONE, rowView(again, 1).findViewById(R.id.id_img_use_tag).getVisibility());
	}

	// ---------------------------------------------------------------- helpers

	/** A user registered and logged in through the server, left in UserCache as LoginActivity leaves it. */
	static void login(String phone, String name, String areaCode) throws Exception {
		String host = System.getProperty("palmmedicine.server");
		String pwd = PasswordEncrypter.encode("123456");
		post(host + "/sms/sendCheckCode", null, null, "loginName", phone, "type", "0");
		post(host + "/user/register", null, null, "loginName", phone, "loginPwd", pwd, "checkCode",
				server.lastCode(phone));
		String userId = new JSONObject(post(host + "/user/login", null, null, "loginName", phone, "loginPwd", pwd))
				.getString("userId");
		UserCache.getInstance(RuntimeEnvironment.getApplication()).save(pwd, phone, userId);
		// the name and area a person gives in the profile screen
		post(host + "/user/edit", phone, pwd, "name", name, "areaCode", areaCode);
	}

	static String post(String url, String user, String pwd, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		if (user != null) {
			c.setRequestProperty("loginName", user);
			c.setRequestProperty("loginPwd", pwd);
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			String reply = in.useDelimiter("\\A").next();
			assertEquals(reply, 0, new JSONObject(reply).getInt("result_code"));
			return reply;
		}
	}

	private static ListView xlist(Activity a) {
		return (ListView) a.findViewById(R.id.xlist);
	}

	static int rows(Activity a) {
		ListView l = xlist(a);
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	static View rowView(Activity a, int i) {
		ListView l = xlist(a);
		return l.getAdapter().getView(l.getHeaderViewsCount() + i, null, l);
	}

	static String cell(Activity a, int i, int id) {
		return ((TextView) rowView(a, i).findViewById(id)).getText().toString();
	}

	static int rowOf(Activity a, String name) {
		for (int i = 0; i < rows(a); i++) {
			if (name.equals(cell(a, i, R.id.id_txt_plan_name))) {
				return i;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Taps row i as a person does (the list's header comes first). */
	static void tap(Activity a, int i) {
		ListView l = xlist(a);
		int p = l.getHeaderViewsCount() + i;
		l.performItemClick(rowView(a, i), p, l.getAdapter().getItemId(p));
		ShadowLooper.idleMainLooper();
	}
}
