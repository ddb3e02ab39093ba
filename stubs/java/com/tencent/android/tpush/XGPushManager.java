// Stand-in for the Tencent XG push SDK's com.tencent.android.tpush.XGPushManager (not served by any
// Maven repository). There is no push service here and nothing goes on the network: a registration
// fails, and its callback (if any) is told so once, on the main looper after registerPush returned.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {
	/** error code reported when no push service is reachable */
	private static final int ERROR_NO_SERVICE = -1;

	public static void registerPush(Context context, String account) {
		registerPush(context, account, null);
	}

	public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onFail(null, ERROR_NO_SERVICE, "no push service");
			}
		});
	}

	public static void onActivityStarted(Activity activity) {
	}

	public static void onActivityStoped(Activity activity) {
	}
}
