package cn.com.obrerex.palmmedicine.ui.yhx.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import cn.com.obrerex.palmmedicine.JobTestBase;
import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.HomeActivity;
import cn.com.obrerex.palmmedicine.ui.sports.ChartView;
import cn.com.obrerex.palmmedicine.ui.sports.SportsHome;
import cn.com.obrerex.palmmedicine.ui.test.HomePage;
import cn.com.obrerex.palmmedicine.ui.yhx.more.SettingActivity;
import cn.com.obrerex.palmmedicine.utils.PasswordEncrypter;

/**
 * The step counter. The home tab starts StepService, which counts the steps of
 * accelerometer events (fed through Robolectric's sensor manager) and keeps the day's record; the
 * home tab and the sports screen show it; the settings switch uploads it and stops the service, and
 * switched on again starts it where the day stood.
 */
public class StepCounterJobTest extends JobTestBase {

	/**
	 * The same encoded password is registered, used to log in and sent as the loginPwd header on
	 * every request, so all three must agree.
	 */
	private static final String PWD = PasswordEncrypter.encode("123456");

	private final Application app = RuntimeEnvironment.getApplication();
	private ShadowSensorManager sensors;
	private Sensor accelerometer;

	@Test
	public void stepCounter_countsShowsUploadsAndStopsOnTheSwitch() throws Exception {
		String phone = "13800096001";
		login(phone);
		String yesterday = LocalDate.now().minusDays(1).toString();
		// the day before, uploaded on that day
		post("/validsport/record", phone, "data", "{\"carol\":12.5,\"isComp\":0,\"min\":240000,\"recordDate\":\""
				+ yesterday + "\",\"step\":1500,\"wcxx\":\"0\",\"mbxx\":\"0\",\"pointList\":[]}");
		// The accelerometer is added before the home tab launches, so the service has a sensor to
		// register its detector on.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(accelerometer);

		// the home tab starts the counter
		HomeActivity home = launch(HomeActivity.class);
		ServiceController<StepService> service = startedService();
		walk(301); // the first swing only gives the detector a swing to compare with: 300 steps
		assertTrue(waitFor(() -> "300步".equals(text(home, R.id.tv_bu)), 5000));

		// two minutes on: kcal (50 kg * 0.1355 * 300 / 100), 2 minutes of exercise (MET 5.98), a chart point
		LocalTime before = LocalTime.now();
		// Two minutes of looper time pass here; before and after bracket them so the raised chart
		// slot can be checked against the clock.
		ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
		LocalTime after = LocalTime.now();
		// Every swing now counts, since the detector already holds the previous one: 300 + 10 =
		// 310.
		walk(10);
		assertTrue(waitFor(() -> "310步".equals(text(home, R.id.tv_bu)), 5000));

		// the steps block opens the sports screen
		// (once the home tab has the earlier days from the server)
		assertTrue(waitFor(() -> HomePage.listStep != null
				&& HomePage.listStep.stream().anyMatch(d -> yesterday.equals(d.date)), 5000));
		click(home, R.id.ll_step);
		SportsHome sports = follow(home, SportsHome.class);
		assertEquals("310", text(sports, R.id.tv_step_number));
		assertEquals("2", text(sports, R.id.tv_step_time));
		// Still the figure for 300 steps (20.3 shown as 20); 310 steps would give 50 * 0.1355 *
		// 310 / 100 = 21.0.
		assertEquals("20", text(sports, R.id.tv_knl));
		// the day's chart: one 2-minute slot raised, at the time of the two minutes just past
		int[] data = ((ChartView) sports.findViewById(R.id.chartViews)).Data;
		// Lower values stand taller on the chart, so the raised slot is the only one below the
		// maximum.
		int base = java.util.Arrays.stream(data).max().getAsInt(), slot = -1;
		for (int i = 0; i < data.length; i++) {
			if (data[i] < base) {
				assertEquals("one raised slot", -1, slot);
				slot = i;
			}
		}
		// Minutes of the day; slot i starts at minute 2 * i, and from reaches back 2 minutes so a
		// slot that began before `before` still fits.
		int from = before.getHour() * 60 + before.getMinute() - 2, to = after.getHour() * 60 + after.getMinute();
		// floorMod keeps the window right across midnight: from = 1438, to = 1 and slot 0 give 2
		// <= 3.
		assertTrue("slot " + slot, Math.floorMod(slot * 2 - from, 1440) <= Math.floorMod(to - from, 1440));
		// earlier days
		click(sports, R.id.img_time_left);
		assertEquals("昨天", text(sports, R.id.tv_day));
		assertEquals("1500", text(sports, R.id.tv_step_number));
		// The upload's 240000 ms is 4 minutes.
		assertEquals("4", text(sports, R.id.tv_step_time));
		// The upload's 12.5 kcal is shown as 12.
		assertEquals("12", text(sports, R.id.tv_knl));
		click(sports, R.id.img_time_right);
		assertEquals("今天", text(sports, R.id.tv_day));
		// Waited for, since today's figures come back once the screen reloads the day.
		assertTrue(waitFor(() -> "310".equals(text(sports, R.id.tv_step_number)), 5000));
		click(sports, R.id.back);

		// the settings switch uploads the day and stops the counter
		click(home, R.id.llytFooterMore);
		click(home, R.id.id_linear_setting);
		SettingActivity settings = follow(home, SettingActivity.class);
		click(settings, R.id.Switch_login);
		Intent[] stopped = new Intent[1];
		// A one-element array lets the lambda hand the stopped intent out.
		assertTrue(waitFor(() -> (stopped[0] = shadowOf(app).getNextStoppedService()) != null, 5000));
		assertEquals(StepService.class.getName(), stopped[0].getComponent().getClassName());
		// Robolectric only records the stop request; destroying the controller runs the service's
		// teardown, which must remove the sensor listener.
		service.destroy();
		assertTrue(sensors.getListeners().isEmpty());
		// The upload runs in the background, so the server is polled until today's record shows
		// 310 steps.
		assertTrue(waitFor(() -> today(phone) != null && today(phone).optInt("step") == 310, 10000));
		JSONObject day = today(phone);
		assertEquals(20.0, day.getDouble("carol"), 0);
		// 120000 ms is the 2 minutes of exercise.
		assertEquals(120000, day.getInt("min"));
		assertEquals(1, day.getJSONArray("pointList").length());

		// switched on again, the counter starts where the day stood
		Object points = StepService.Points;
		click(settings, R.id.Switch_login);
		// the receiver asks the server for the day (its reply replaces the point list) and starts the service;
		// the service is created once the reply is in, so that the walk below comes after it
		assertTrue(waitFor(() -> StepService.Points != points, 10000));
		service = startedService();
		// The new service's detector again needs a first swing: 101 swings give 100 steps, 310 +
		// 100 = 410.
		walk(101);
		click(home, R.id.llytFooterHome);
		assertTrue(waitFor(() -> "410步".equals(text(home, R.id.tv_bu)), 5000));
		service.destroy();
	}

	@Test
	public void switchedOff_homeStartsNoCounter() throws Exception {
		login("13800096002");
		// commit writes at once, so the flag is set before the home tab reads it.
		UserCache.getInstance(app).getSharedPreferences().edit().putBoolean("isOff", true).commit();
		HomeActivity home = launch(HomeActivity.class);
		assertTrue(waitFor(() -> home.findViewById(R.id.tv_bu) != null, 5000));
		// Drains every start request; none of them may be for StepService.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			assertTrue(!StepService.class.getName().equals(i.getComponent().getClassName()));
		}
	}

	private JSONObject today(String phone) {
		try {
			// Only the first page is read, so today's record has to be on it.
			JSONArray list = new JSONObject(get("/validsport/getList?pageIndex=1", phone)).getJSONArray("result_data");
			for (int i = 0; i < list.length(); i++) {
				Object v = list.getJSONObject(i).get("value");
				// The value can arrive as a nested object or as a JSON string; both are parsed.
				JSONObject value = v instanceof JSONObject ? (JSONObject) v : new JSONObject(v.toString());
				if (LocalDate.now().toString().equals(value.optString("recordDate"))) {
					return value;
				}
			}
			// Null while today has no record yet; callers poll on it.
			return null;
		} catch (Exception e) {
			// Rethrown unchecked so the method can be called inside waitFor lambdas.
			throw new AssertionError(e);
		}
	}

	/** The service that the app asked the system to start, created and started as the system would. */
	private ServiceController<StepService> startedService() {
		Intent[] next = new Intent[1];
		assertTrue(waitFor(() -> {
			// Other services' start requests are taken off the queue and dropped on the way.
			while ((next[0] = shadowOf(app).getNextStartedService()) != null) {
				if (StepService.class.getName().equals(next[0].getComponent().getClassName())) {
					return true;
				}
			}
			return false;
		}, 5000));
		// Flags 0 and start id 1, as for a first start.
		ServiceController<StepService> c = Robolectric.buildService(StepService.class, next[0]).create().startCommand(0, 1);
		// the service registers its step detector on a worker thread
		assertTrue(waitFor(() -> !sensors.getListeners().isEmpty(), 5000));
		return c;
	}

	/** Swings of the phone as a person walks: one swing up and down per step. */
	private void walk(int swings) {
		// Around gravity, 4 up and 4 down: one peak and one trough per swing.
		float[] z = { 9.8f, 13.8f, 9.8f, 5.8f };
		for (int i = 0; i < swings; i++) {
			for (float v : z) {
				sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, v }).build());
			}
		}
	}

	private void login(String phone) throws Exception {
		post("/sms/sendCheckCode", null, "loginName", phone, "type", "0");
		// The check code is the one the server last sent to this phone.
		post("/user/register", null, "loginName", phone, "loginPwd", PWD, "checkCode", server.lastCode(phone));
		String userId = new JSONObject(post("/user/login", null, "loginName", phone, "loginPwd", PWD)).getString("userId");
		UserCache.getInstance(app).save(PWD, phone, userId);
	}

	private static String post(String path, String user, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			// Arguments go in key/value pairs; values are URL-encoded, keys are sent as they are.
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = open(path, user);
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		String reply = read(c);
		// Any result_code other than 0 fails the test, with the reply as the message.
		assertEquals(reply, 0, new JSONObject(reply).getInt("result_code"));
		return reply;
	}

	private static String get(String path, String user) throws Exception {
		return read(open(path, user));
	}

	private static HttpURLConnection open(String path, String user) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("palmmedicine.server") + path).openConnection();
		if (user != null) {
			c.setRequestProperty("loginName", user);
			c.setRequestProperty("loginPwd", PWD);
		}
		return c;
	}

	private static String read(HttpURLConnection c) throws Exception {
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// \A makes the whole body one token; an empty body throws NoSuchElementException.
			return in.useDelimiter("\\A").next();
		}
	}
}
