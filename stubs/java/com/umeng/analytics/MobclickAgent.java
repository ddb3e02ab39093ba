// Stand-in for the umeng analytics SDK's com.umeng.analytics.MobclickAgent (not served by any Maven
// repository). Usage statistics are not collected here: every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void setSessionContinueMillis(long interval) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
