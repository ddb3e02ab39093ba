package cn.com.obrerex.palmmedicine;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app in its host, Robolectric, as a person opens it: the launcher activity that the
 * manifest names, under the real MyApplication, then each screen that the one before starts,
 * printing each screen it reaches. Not a test of the suite (run it by name, see the README).
 */
public class AppLauncher extends JobTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("server: " + System.getProperty("palmmedicine.server"));
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The manifest's launcher activity, loaded by its class name.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = launch(cls, intent);
		System.out.println("screen: " + cls.getSimpleName());
		// Follows at most ten screens; stops at the first that starts nothing within 8 s.
		for (int i = 0; i < 10; i++) {
			// A final copy for the lambda, since screen changes each round.
			final Activity from = screen;
			final Intent[] next = new Intent[1];
			if (!waitFor(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null, 8000)) {
				break;
			}
			cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
			screen = launch(cls, next[0]);
			System.out.println("screen: " + cls.getSimpleName());
		}
		System.out.println("stays on: " + screen.getClass().getSimpleName());
	}
}
