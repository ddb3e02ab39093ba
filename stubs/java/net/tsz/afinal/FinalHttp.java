// Stand-in for the afinal library's net.tsz.afinal.FinalHttp (afinal is not served by any Maven
// repository). Real HTTP with HttpURLConnection on a worker thread. GET appends the parameters as a
// query; POST sends them form-encoded, or as multipart/form-data when a File was put. The callback's
// onStart, then onSuccess (the body as a String) or onFailure (HTTP status >= 300: that status; I/O
// error: 0) are posted to the main looper, so they run only after get/post has returned.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "FinalHttp");
			t.setDaemon(true);
			return t;
		}
	});

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private int timeout = 10 * 1000;
	private String charset = "UTF-8";

	public FinalHttp() {
	}

	public void addHeader(String header, String value) {
		headers.put(header, value == null ? "" : value);
	}

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void configCharset(String charSet) {
		if (charSet != null && charSet.trim().length() > 0) {
			this.charset = charSet;
		}
	}

	public <T> void get(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		if (params != null) {
			String query = params.getParamString(charset);
			if (query.length() > 0) {
				url = url + (url.contains("?") ? "&" : "?") + query;
			}
		}
		send("GET", url, params, callBack);
	}

	public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		send("POST", url, params, callBack);
	}

	private <T> void send(final String method, final String url, final AjaxParams params,
			final AjaxCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		final Map<String, String> requestHeaders = new LinkedHashMap<String, String>(headers);
		final int requestTimeout = timeout;
		final String requestCharset = charset;
		if (callBack != null) {
			main.post(new Runnable() {
				@Override
				public void run() {
					callBack.onStart();
				}
			});
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				String body = null;
				Throwable error = null;
				String msg = null;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod(method);
					conn.setConnectTimeout(requestTimeout);
					conn.setReadTimeout(requestTimeout);
					conn.setUseCaches(false);
					for (Map.Entry<String, String> h : requestHeaders.entrySet()) {
						conn.setRequestProperty(h.getKey(), h.getValue());
					}
					if ("POST".equals(method)) {
						byte[] data;
						if (params != null && params.hasFiles()) {
							String boundary = "----FinalHttp" + UUID.randomUUID().toString().replace("-", "");
							conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
							data = params.getMultipartBody(boundary, requestCharset);
						} else {
							data = params == null ? new byte[0]
									: params.getParamString(requestCharset).getBytes(requestCharset);
							if (!requestHeaders.containsKey("Content-Type")) {
								conn.setRequestProperty("Content-Type",
										"application/x-www-form-urlencoded;charset=" + requestCharset);
							}
						}
						conn.setDoOutput(true);
						conn.setFixedLengthStreamingMode(data.length);
						OutputStream out = conn.getOutputStream();
						try {
							out.write(data);
						} finally {
							out.close();
						}
					}
					status = conn.getResponseCode();
					if (status >= 300) {
						msg = "response status error code:" + status;
						error = new IOException(msg);
						InputStream es = conn.getErrorStream();
						if (es != null) {
							es.close();
						}
					} else {
						body = read(conn.getInputStream(), requestCharset);
					}
				} catch (Throwable e) {
					error = e;
					msg = e.getMessage() == null ? e.toString() : e.getMessage();
					status = 0;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				if (callBack == null) {
					return;
				}
				final Throwable t = error;
				final int errorNo = status;
				final String strMsg = msg;
				final String result = body;
				main.post(new Runnable() {
					@SuppressWarnings("unchecked")
					@Override
					public void run() {
						if (t == null) {
							callBack.onSuccess((T) result);
						} else {
							callBack.onFailure(t, errorNo, strMsg);
						}
					}
				});
			}
		});
	}

	private static String read(InputStream in, String charset) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), charset);
		} finally {
			in.close();
		}
	}
}
