// Stand-in for the umeng social SDK's com.umeng.socialize.bean.SocializeConfig (not served by any
// Maven repository). The stand-in sign-in service starts no platform's sign-in screen, so no request
// code belongs to a single-sign-on handler.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	public void setSsoHandler(UMSsoHandler handler) {
	}

	/** the handler of the sign-in screen started with this request code; none here */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
