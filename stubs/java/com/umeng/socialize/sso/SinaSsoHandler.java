// Stand-in for the umeng social SDK's com.umeng.socialize.sso.SinaSsoHandler (not served by any Maven
// repository): the Sina Weibo single-sign-on handler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler() {
	}
}
