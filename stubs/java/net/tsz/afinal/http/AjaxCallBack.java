// Stand-in for the afinal library's net.tsz.afinal.http.AjaxCallBack (afinal is not served by any
// Maven repository). FinalHttp calls these on the main thread: onStart, then onSuccess or onFailure.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	/** t is the response body, decoded in the charset FinalHttp was configured with */
	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status for an HTTP error, else 0 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
