package cn.com.obrerex.palmmedicine;

import static org.junit.Assert.assertNotNull;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import palmserver.StubServer;

/**
 * Base of the job tests: one stand-in server for the test JVM (its address set in
 * palmmedicine.server before ConfigUrl is first loaded, and in palmmedicine.image for the
 * pictures) and the few steps that drive screens as a person does: start a screen, follow the
 * screen it starts, click, type, wait.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

	protected static final StubServer server;

	static {
		String given = System.getProperty("palmmedicine.server", "");
		if (given.isEmpty() || given.startsWith("$")) {
			server = StubServer.start(0);
			System.setProperty("palmmedicine.server", "http://127.0.0.1:" + server.port());
			System.setProperty("palmmedicine.image", "http://127.0.0.1:" + server.port());
		} else {
			server = null;
		}
	}

	/** Each test has a new Application: singletons that keep a Context or its preferences, and the tab, start anew. */
	@Before
	public void resetSingletons() throws Exception {
		for (String name : new String[] { "manager.UserCache", "manager.HomeFragmentManager", "utils.tool.ProgressDialogUtil",
				"ui.sports.Spf_sports" }) {
			java.lang.reflect.Field f = Class.forName("cn.com.obrerex.palmmedicine." + name).getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		cn.com.obrerex.palmmedicine.ui.HomeActivity.currentPosition = 0;
	}

	/** Runs the main looper (and its delayed tasks) until cond holds or the time is up. */
	protected static boolean waitFor(BooleanSupplier cond, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, new Intent());
	}

	/** Waits for the screen that from started, and starts it as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null, 10000);
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), next[0]);
		org.junit.Assert.assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return launch(expected, next[0]);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * A server that answers each path of answers only once the gate opens: a screen that waits for
	 * it to start gets nothing from it.
	 */
	protected static HttpServer heldServer(CountDownLatch gate, Map<String, byte[]> answers) throws IOException {
		HttpServer held = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		held.createContext("/", x -> {
			try {
				gate.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			byte[] body = answers.get(x.getRequestURI().getPath());
			x.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				x.getResponseBody().write(body);
			}
			x.close();
		});
		held.setExecutor(Executors.newCachedThreadPool());
		held.start();
		return held;
	}
}
