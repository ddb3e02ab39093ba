/*
 * Lazily created singleton that creates folders and empty files, including missing parent folders,
 * and deletes single files. createFile returns true for any path that already exists, whether file
 * or folder. deleteFile returns false for folders and for missing paths.
 */
package cn.com.obrerex.palmmedicine.utils.tool;

import java.io.File;
import java.io.IOException;

/**
 * 文件和文件夹的创建、删除
 */
public class FileUtil {
	private static FileUtil instance;

	private FileUtil() {
	}

	public static synchronized FileUtil getInstance() {
		if (instance == null) {
			instance = new FileUtil();
		}
		return instance;
	}

	/**
	 * 创建文件夹（含上级文件夹），已存在时不做处理
	 */
	public boolean createFolder(String path) {
		File folder = new File(path);
		return folder.isDirectory() || folder.mkdirs();
	}

	/**
	 * 创建空文件（含上级文件夹），已存在时不做处理
	 */
	public boolean createFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			return true;
		}
		File parent = file.getParentFile();
		// The result of mkdirs is not checked. If the parents are still missing, createNewFile
		// throws IOException, which is reported as false.
		if (parent != null && !parent.isDirectory()) {
			parent.mkdirs();
		}
		try {
			return file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 删除文件
	 */
	public boolean deleteFile(String path) {
		File file = new File(path);
		// isFile is false for a folder, so folders are never passed to delete.
		return file.isFile() && file.delete();
	}
}
