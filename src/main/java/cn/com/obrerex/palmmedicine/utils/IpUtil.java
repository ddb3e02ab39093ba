/*
 * Asks the app's server for this device's public IP, and for the location of an IP. Each answer
 * goes into a static field. Both calls go through request, which runs the HTTP GET on a new
 * thread. The caller waits until that thread ends or the wait runs out, so each public method can
 * block for about eleven seconds.
 */
package cn.com.obrerex.palmmedicine.utils;

import cn.com.obrerex.palmmedicine.config.ConfigUrl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 本机的外网IP和它所在的位置，向服务器查询：
 * GET /ip/mine 返回外网IP（纯文本）；GET /ip/locate?ip= 返回位置JSON（含lat、lon）
 */
public class IpUtil {

	private static final String IP_ADDRESS = "/ip/mine";
	private static final String IP_LOCATE = "/ip/locate";

	private static final int TIMEOUT = 5000;

	/**
	 * 外网IP，查不到时为""
	 */
	public static String strForeignIP = "";

	/**
	 * 外网IP所在位置的JSON文本（lat、lon等），查不到时为""
	 */
	public static String cityName = "";

	/**
	 * 查询外网IP，结果放在strForeignIP
	 */
	public static void getWebIp() {
		String ip = request(ConfigUrl.getServer() + IP_ADDRESS);
		// Trimming drops surrounding whitespace, such as a trailing newline, from the plain-text
		// reply.
		strForeignIP = ip == null ? "" : ip.trim();
	}

	/**
	 * 查询IP所在的位置，结果放在cityName
	 */
	public static void locateCityName(String ip) {
		String result = null;
		try {
			result = request(ConfigUrl.getServer() + IP_LOCATE + "?ip="
					+ URLEncoder.encode(ip == null ? "" : ip, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		cityName = result == null ? "" : result;
	}

	/**
	 * GET请求，返回内容（UTF-8），失败时返回null。请求在另一个线程上进行（主线程不能访问网络），这里等它结束
	 */
	private static String request(final String url) {
		// A one-slot array lets the worker thread hand its string back to the caller. It stays
		// null on a non-200 reply, an error or a timeout.
		final String[] result = new String[1];
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buf = new byte[1024];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
						}
						in.close();
						result[0] = new String(out.toByteArray(), "UTF-8");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}, "IpUtil");
		thread.start();
		try {
			// Connect and read timeouts are 5000 ms each, so waiting 2 × 5000 + 1000 = 11000 ms
			// covers both plus one second.
			thread.join(2 * TIMEOUT + 1000);
		} catch (InterruptedException e) {
			// The interrupt flag is set again, and whatever result is present is returned.
			Thread.currentThread().interrupt();
		}
		return result[0];
	}
}
