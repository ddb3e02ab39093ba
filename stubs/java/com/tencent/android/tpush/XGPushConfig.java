// Stand-in for the Tencent XG push SDK's com.tencent.android.tpush.XGPushConfig (not served by any
// Maven repository). No device was registered with a push service, so there is no token; the
// Context is not used.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	public static String getToken(Context context) {
		return null;
	}
}
