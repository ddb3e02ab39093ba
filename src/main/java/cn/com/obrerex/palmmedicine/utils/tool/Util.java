/*
 * Static helpers: an empty-string test used by the other tool classes, a network check, an
 * app-wide click throttle and WebView setup. It also keeps a per-install client id, clears stored
 * user data, builds the avatar URL, strips HTML tags and computes MD5 hex strings. The click
 * throttle keeps its state in the static lastClickTime. The client id and login data live in
 * UserCache's SharedPreferences, while test answers and body data live in two other preference
 * files.
 */
package cn.com.obrerex.palmmedicine.utils.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.manager.UserCache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 通用工具
 */
public class Util {

	/**
	 * 两次点击的最短间隔（毫秒）
	 */
	private static final long CLICK_INTERVAL = 800;

	/**
	 * Shared by every caller of fastclick, so a pass anywhere blocks the next pass anywhere for
	 * CLICK_INTERVAL.
	 */
	private static long lastClickTime = 0;

	public static boolean isEmpty(String str) {
		// Whitespace is not treated as empty: " " returns false.
		return str == null || str.length() == 0;
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 防止重复点击：距上次通过不到CLICK_INTERVAL时返回false
	 */
	public static synchronized boolean fastclick() {
		long now = System.currentTimeMillis();
		// Example: a pass at 1000 ms, then a call at 1500 ms, gives 500 < 800. That call returns
		// false without moving lastClickTime, so the next pass comes at 1800 ms or later.
		if (now - lastClickTime < CLICK_INTERVAL) {
			return false;
		}
		lastClickTime = now;
		return true;
	}

	/**
	 * WebView设置：支持JavaScript，UTF-8编码，页面适应屏幕宽度，链接在本WebView内打开
	 */
	public static void setWebView(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setUseWideViewPort(true);
		// Together with the wide viewport, this zooms pages out to fit the view's width.
		settings.setLoadWithOverviewMode(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
	}

	/**
	 * 本机的客户端编号：首次取时生成，存于偏好设置"clientId"，以后不变
	 */
	public static synchronized String getCilentId(Context context) {
		SharedPreferences preferences = UserCache.getInstance(context).getSharedPreferences();
		String clientId = preferences.getString("clientId", "");
		// The method is synchronized so two first calls cannot each generate an id. commit writes
		// synchronously, so the id is stored before it is returned. A UUID without hyphens is 32
		// hex characters.
		if (isEmpty(clientId)) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString("clientId", clientId).commit();
		}
		return clientId;
	}

	/**
	 * 清除用户数据和登录信息（手机号、密码、用户编号）
	 */
	public static void clearDataAndUser(Context context) {
		// Local data files are cleared first, then the login data kept by UserCache.
		clearData(context);
		UserCache.getInstance(context).clear();
	}

	/**
	 * 清除用户数据：测评答案（user_tests）和身体数据（user_propertys）
	 */
	public static void clearData(Context context) {
		context.getSharedPreferences("user_tests", Context.MODE_PRIVATE).edit().clear().commit();
		context.getSharedPreferences("user_propertys", Context.MODE_PRIVATE).edit().clear().commit();
	}

	/**
	 * 当前用户头像的地址
	 */
	public static String getAvatarUrl(Context context) {
		String userId = UserCache.getInstance(context).getUserId();
		try {
			// Encoding keeps characters such as & or spaces in the id from breaking the query
			// string. UTF-8 always exists, so the fallback branch only satisfies the checked
			// exception.
			return ConfigUrl.uPortraitShow + "?userId=" + URLEncoder.encode(userId, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return ConfigUrl.uPortraitShow + "?userId=" + userId;
		}
	}

	/**
	 * 去掉HTML标签（连同script、style的内容）
	 */
	public static String delHtmlTag(String htmlStr) {
		if (htmlStr == null) {
			return "";
		}
		// The (?is) flags make matching case-insensitive and let . span newlines, so multi-line
		// script blocks go together with their content. The lazy .*? stops at the first closing
		// tag, so text between two scripts survives.
		String str = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
		str = str.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
		// Remaining tags are removed one by one with their content kept; entities such as &nbsp;
		// are left as they are.
		str = str.replaceAll("<[^>]+>", "");
		return str.trim();
	}

	/**
	 * 字符串的MD5值（32位小写十六进制）
	 */
	public static String getMD5Code(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// null is hashed as the empty string.
			byte[] digest = md.digest((str == null ? "" : str).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff maps the signed byte to 0..255, so -1 prints as "ff" and not with a
				// sign. %02x pads to two digits, so 16 bytes always give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so both checked exceptions are
			// rethrown unchecked.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
