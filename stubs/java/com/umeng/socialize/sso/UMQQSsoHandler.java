// Stand-in for the umeng social SDK's com.umeng.socialize.sso.UMQQSsoHandler (not served by any Maven
// repository): the QQ single-sign-on handler. Adding it to the SDK registers nothing here, since the
// stand-in signs in with no platform.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}
