// Stand-in for the umeng social SDK's com.umeng.socialize.exception.SocializeException (not served by
// any Maven repository): the error a failed sign-in reports.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
