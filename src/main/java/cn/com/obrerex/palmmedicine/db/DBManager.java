/*
 * Gives read-only access to a bundled province/city/district SQLite database. openDatabase copies
 * the raw resource into the app's database directory on first use and then opens it. Callers must
 * check getDatabase() for null and call closeDatabase when done.
 */
package cn.com.obrerex.palmmedicine.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.com.obrerex.palmmedicine.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 省市区数据库：res/raw/city（SQLite，表province、city、district），第一次打开时复制到应用的数据库目录。
 * 各表的列为 id、code（6位行政区划代码）、name（GBK编码的名称，BLOB），city和district另有pcode（上一级的code）
 */
public class DBManager {

	public static final String DB_NAME = "city.db";

	private final Context context;

	private SQLiteDatabase database;

	public DBManager(Context context) {
		this.context = context;
	}

	/**
	 * 打开数据库（只读）；打不开时getDatabase()返回null
	 */
	public void openDatabase() {
		// Resolves the path under the app's private database directory, so the copy is made once
		// per install and reused on later opens.
		File dbFile = context.getDatabasePath(DB_NAME);
		try {
			if (!dbFile.exists()) {
				copyDatabase(dbFile);
			}
			// Read-only, with the flag that skips setting up locale collators for the file.
			database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY
					| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure during copy or open, including the rename IOException below, ends here
			// and leaves the manager with no database.
			database = null;
		}
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * Safe to call repeatedly or before opening, because the reference is cleared after closing.
	 */
	public void closeDatabase() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	/**
	 * 把res/raw/city复制为数据库文件（先写临时文件，完整后再改名）
	 */
	private void copyDatabase(File dbFile) throws Exception {
		File dir = dbFile.getParentFile();
		if (dir != null && !dir.isDirectory()) {
			dir.mkdirs();
		}
		// The copy goes to a sibling ".tmp" file, so city.db only appears once the whole stream
		// has been written.
		File tmp = new File(dbFile.getPath() + ".tmp");
		InputStream in = context.getResources().openRawResource(R.raw.city);
		try {
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[8192];
				int count;
				// read returns -1 at end of stream, which ends the loop; each chunk is written
				// with its actual length, so a short final read is not padded.
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		// If the rename fails, the temp file is removed and an IOException is thrown, so no
		// partial city.db is left behind.
		if (!tmp.renameTo(dbFile)) {
			tmp.delete();
			throw new java.io.IOException("cannot create " + dbFile);
		}
	}
}
