/*
 * Encodes a Bitmap into a byte array in memory, either as PNG or as JPEG.
 */
package cn.com.obrerex.palmmedicine.utils.tool;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片转字节（PNG保持原样，JPEG按质量压缩）
 */
public class BitmapTool {

	/**
	 * 图片转PNG字节
	 */
	public static byte[] bitmapToByte(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * 图片转JPEG字节，quality为压缩质量（0～100）
	 */
	public static byte[] getBitmapBytes(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A lower quality gives smaller output with more loss; the bitmap itself is not changed.
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}
}
