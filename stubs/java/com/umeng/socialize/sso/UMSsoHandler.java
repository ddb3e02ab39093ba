// Stand-in for the umeng social SDK's com.umeng.socialize.sso.UMSsoHandler (not served by any Maven
// repository): a platform's single-sign-on handler. The stand-in starts no platform sign-in screen,
// so there is no result to take over.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
