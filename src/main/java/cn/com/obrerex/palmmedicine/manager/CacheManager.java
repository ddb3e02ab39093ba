/*
 * Persists any Serializable object as a file in the app cache directory, keyed by file name,
 * through one process-wide instance. Every method is synchronized on that instance, so a read
 * never sees a half-written file from another thread in this process. It depends on
 * MyApplication.context being set, so it must not be used before the Application's onCreate.
 */
package cn.com.obrerex.palmmedicine.manager;

import cn.com.obrerex.palmmedicine.base.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象缓存：把可序列化的对象存成应用缓存目录下的文件，按文件名读取和清除
 */
public class CacheManager {

	/**
	 * 当天运动（计步）数据的缓存文件名
	 */
	public static String name_step = "step.temp";

	private static CacheManager instance;

	private CacheManager() {
	}

	/**
	 * Synchronized, so threads that race on the first call still share one instance and one lock.
	 */
	public static synchronized CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	private File getFile(String name) {
		return new File(MyApplication.context.getCacheDir(), name);
	}

	/**
	 * 读取缓存的对象，没有或读不出时返回null
	 */
	public synchronized Object readCacheData(String name) {
		File file = getFile(name);
		// A missing name returns null without an exception; a directory with that name also
		// returns null.
		if (!file.isFile()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			// The caller must cast the result; a stream that cannot be read or deserialized gives
			// null instead of throwing.
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 缓存对象（须可序列化），覆盖同名缓存
	 */
	public synchronized void writeCacheData(Object data, String name) {
		ObjectOutputStream out = null;
		try {
			// FileOutputStream truncates an existing file, so the new object replaces the old one;
			// a non-serializable object throws, and that error is only printed.
			out = new ObjectOutputStream(new FileOutputStream(getFile(name)));
			out.writeObject(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 清除缓存
	 */
	public synchronized void clearCache(String name) {
		File file = getFile(name);
		if (file.exists()) {
			file.delete();
		}
	}
}
