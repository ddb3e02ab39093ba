// Stand-in for the umeng social SDK's com.umeng.socialize.bean.SHARE_MEDIA (not served by any Maven
// repository): the sign-in platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, QQ
}
