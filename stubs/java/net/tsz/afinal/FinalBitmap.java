// Stand-in for the afinal library's net.tsz.afinal.FinalBitmap (afinal is not served by any Maven
// repository). The app shows its pictures through BitmapLoader (universal-image-loader), so this
// bitmap loader holds no pictures and clearing its cache has nothing to remove.
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {
	private static FinalBitmap instance;

	private FinalBitmap() {
	}

	public static synchronized FinalBitmap create(Context ctx) {
		if (instance == null) {
			instance = new FinalBitmap();
		}
		return instance;
	}

	/** Clears the memory and disk caches; this stand-in caches nothing. */
	public void clearCache() {
	}
}
