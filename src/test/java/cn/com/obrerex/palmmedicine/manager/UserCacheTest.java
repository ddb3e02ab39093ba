/*
 * Checks the account that UserCache keeps in SharedPreferences: save stores password, login name
 * and user id, an empty or null argument leaves the stored value, clear empties all three, and the
 * three boolean flags read back what was last saved.
 */
package cn.com.obrerex.palmmedicine.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** UserCache: the cached account that every request's identity headers come from. */
@RunWith(RobolectricTestRunner.class)
public class UserCacheTest {

	@Test
	public void accountAndFlags() {
		// The instance is shared, so clear runs first to drop any account left from earlier use.
		UserCache cache = UserCache.getInstance(RuntimeEnvironment.getApplication());
		cache.clear();
		assertEquals("", cache.getUser());
		cache.save("pw1", "13800001111", "u1");
		assertEquals("pw1", cache.getPassWord());
		assertEquals("13800001111", cache.getUser());
		assertEquals("u1", cache.getUserId());
		// The id is written to SharedPreferences under key userId, not only held in memory.
		assertEquals("u1", cache.getSharedPreferences().getString("userId", ""));
		// empty values leave the stored ones (a password change saves only the password)
		cache.save("pw2", "", null);
		assertEquals("pw2", cache.getPassWord());
		assertEquals("13800001111", cache.getUser());
		assertEquals("u1", cache.getUserId());
		cache.clear();
		assertEquals("", cache.getPassWord());
		assertEquals("", cache.getUser());
		assertEquals("", cache.getUserId());

		cache.saveTest(true);
		cache.saveHasPlan(true);
		cache.saveFromFirstLogin(true);
		assertTrue(cache.getIsTest() && cache.hasPlan() && cache.isFromFirstLogin());
		cache.saveTest(false);
		cache.saveHasPlan(false);
		cache.saveFromFirstLogin(false);
		assertFalse(cache.getIsTest() || cache.hasPlan() || cache.isFromFirstLogin());
	}
}
