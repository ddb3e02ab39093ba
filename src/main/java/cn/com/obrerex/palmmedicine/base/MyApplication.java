/*
 * Holds app-wide state: a static application Context set when the process starts, a static bitmap
 * read through a static getter, and a download flag and URL kept on the Application instance.
 */
package cn.com.obrerex.palmmedicine.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * 全局Application：保存全局Context、头像图片和版本更新的下载状态
 */
public class MyApplication extends Application {

	/**
	 * 全局Context，onCreate时设置
	 */
	public static Context context;

	/**
	 * 编辑后的头像图片
	 */
	private static Bitmap bitmap;

	/**
	 * 是否正在下载新版本
	 */
	private boolean download = false;

	/**
	 * 新版本的下载地址
	 */
	private String url;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any activity or service starts, so static users such as the cache code can
		// rely on it afterwards; it is null before onCreate runs.
		context = getApplicationContext();
	}

	public static Bitmap getBitmap() {
		return bitmap;
	}

	public boolean isDownload() {
		return download;
	}

	public void setDownload(boolean download) {
		this.download = download;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
