/*
 * Loads bitmaps from a memory cache, a folder on external storage or the network, and saves,
 * deletes and reshapes them. Files live under LogicFace.SD_PATH/image_util, each named by
 * getFileName from its URL, so every URL-based method works on the same path. getBitmap tries the
 * LRU cache first, then that file, then a download. loadImg instead always downloads on a
 * three-thread pool and posts the result to a Handler for the view update. Network reads use
 * HttpURLConnection with a 5000 ms connect timeout and give null when the network is down, the URL
 * is empty or an exception occurs.
 */
package cn.com.obrerex.palmmedicine.utils.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import cn.com.obrerex.palmmedicine.config.LogicFace;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载
 */
public class BitmapUtil {
    private static BitmapUtil instance;
    /**
     * Created together with the singleton, so it posts to the looper of the thread that first
     * calls getInstance. That thread needs a looper, and it should be the main thread, because
     * loadImg updates views through this handler.
     */
    private Handler handler = new Handler();
    private final static String SD_PATH = LogicFace.SD_PATH;
    private static String PIC_DIR = "image_util";
    /**
     * Runs loadImg downloads, at most three at a time.
     */
    private ExecutorService threadPoll = Executors.newFixedThreadPool(3);

    /**
     * Keyed by URL; getBitmap reads it and clearCache empties it.
     */
    private LruCache<String, Bitmap> imageCache;

    private BitmapUtil() {
        imageCache = new LruCache<String, Bitmap>(2 * 1024 * 1024);
    }

    public static BitmapUtil getInstance() {
        if (instance == null) {
            instance = new BitmapUtil();
        }
        return instance;
    }

    public void clearCache() {
        imageCache.evictAll();
    }

    /**
     * Each source is tried only when the one before it returned null. The download runs on the
     * calling thread, so this method must not be called on the main thread.
     */
    public Bitmap getBitmap(String url, Context context) {
        Bitmap bitmap = null;
        // 先从缓存中取
        bitmap = getBitmapCache(url);
        if (bitmap == null) {
            // 如果缓存中没有 从SD卡中取
            bitmap = getBitmapSD(url);
            if (bitmap == null) {
                // 如果从SD卡中没有,从网络下载
                InputStream is = getInputStreamFromUrl(url, context);
                bitmap = BitmapFactory.decodeStream(is);
            }
        }
        return bitmap;
    }

    /**
     * Returns an open stream that the caller must read and close. It returns null when the network
     * is unavailable, url is empty or connecting fails.
     */
    private InputStream getInputStreamFromUrl(String url, Context context) {
        InputStream is = null;
        if (!Util.isNetworkAvailable(context) || TextUtils.isEmpty(url)) {
            return is;
        } else {
            try {
                URL myFileUrl = new URL(url);
                // 以下是关键，要开启Http连接，这里是用HttpURLConnection
                HttpURLConnection conn = (HttpURLConnection) myFileUrl
                        .openConnection();
                conn.setConnectTimeout(5000);
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return is;
    }

    /**
     * 保存到缓存
     */
    private void saveBitmapCache(String url, Bitmap bitmap) {
        imageCache.put(url, bitmap);
    }

    /**
     * 从缓存中取
     */
    private Bitmap getBitmapCache(String url) {
        return imageCache.get(url);
    }

    /**
     * 删除SD卡中的文件
     */
    public static void deleteFileSD(String url) {
        // Removes the stored file for url if one exists. The folder is created when it is missing.
        File dirFile = new File(SD_PATH + "/" + PIC_DIR);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        File file = new File(dirFile.getPath() + "/" + getFileName(url));
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 保存SD卡文件
     */
    private boolean saveBitmapSD(String url, InputStream is) {
        boolean bool = false;
        if (is != null) {

            File dirFile = new File(SD_PATH + "/" + PIC_DIR);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            File file = new File(dirFile.getPath() + "/" + getFileName(url));
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
                OutputStream os = new FileOutputStream(file);
                byte[] bb = new byte[1024];
                int length = 0;
                while ((length = is.read(bb)) != -1) {
                    // 把数据写入到文件夹
                    os.write(bb, 0, length);
                }
                // 关闭链接，关闭资源
                os.close();
                is.close();
                bool = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bool;
    }

    /**
     * 保存SD卡文件
     */
    private boolean saveBitmapSD(String url, Bitmap bitmap) {
        // The old file for url is deleted before the null check, so a null bitmap removes the
        // stored copy and returns false. The bytes come from BitmapTool.bitmapToByte, and any
        // exception is swallowed and gives false.
        boolean bool = false;

        File dirFile = new File(SD_PATH + "/" + PIC_DIR);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        File file = new File(dirFile.getPath() + "/" + getFileName(url));
        if (file.exists()) {
            file.delete();
        }
        if (bitmap != null) {
            try {
                file.createNewFile();
                byte[] bb = BitmapTool.bitmapToByte(bitmap);
                OutputStream os = new FileOutputStream(file);
                os.write(bb);
                // 关闭链接，关闭资源
                os.close();
                bool = true;
            } catch (Exception e) {
            }
        }
        return bool;
    }

    /**
     * 从SD卡中取
     */
    public Bitmap getBitmapSD(String url) {
        // Returns null when no file exists for url or the path is a directory. Otherwise it
        // returns whatever BitmapFactory decodes, which is null for an unreadable file.
        Bitmap bitmap = null;
        File file = new File(SD_PATH + "/" + PIC_DIR + "/" + getFileName(url));
        if (file.exists()) {
            if (!file.isDirectory()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        return bitmap;
    }

    /**
     * 文件名
     */
    private static String getFileName(String url) {
        // Every file path in this class goes through here, so changing it leaves files saved under
        // the old names unreachable.
        return Util.getMD5Code(url);
    }

    /**
     * 下载网络图片
     */
    public Bitmap getBitMapFromUrl(String url, Context context) {
        // Uses the same connection setup as getInputStreamFromUrl, but decodes and closes the
        // stream here. It blocks the calling thread and returns null on no network, an empty url,
        // a failure or undecodable data.
        Bitmap bitmap = null;
        if (!Util.isNetworkAvailable(context) || TextUtils.isEmpty(url)) {
            return bitmap;
        } else {

            try {
                URL myFileUrl = new URL(url);
                // 以下是关键，要开启Http连接，这里是用HttpURLConnection
                HttpURLConnection conn = (HttpURLConnection) myFileUrl
                        .openConnection();
                conn.setConnectTimeout(5000);
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                is.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * bitmap转换成drawable，图片大小不变
     */
    public Drawable changeBitmapToDrawable(Bitmap bitmap, Context context) {
        // Returns null unless bitmap is not null and context is an Activity. Setting the target
        // density from the display metrics makes the drawable scale from the bitmap's density to
        // the screen's density.
        BitmapDrawable bd = null;
        if (bitmap != null) {
            if (context != null) {
                if (context instanceof Activity) {
                    Activity a = (Activity) context;
                    bd = new BitmapDrawable(bitmap);
                    DisplayMetrics metric = new DisplayMetrics();
                    a.getWindowManager().getDefaultDisplay().getMetrics(metric);
                    bd.setTargetDensity(metric);
                }
            }
        }
        return bd;
    }

    /**
     * Draws an opaque rounded rectangle on a transparent ARGB_8888 bitmap of the same size, then
     * draws the source with SRC_IN so only pixels inside the rectangle remain. The mask must be
     * drawn before the xfermode is set. roundPx is the corner radius in pixels on both axes; for
     * example, 10 on a 100x100 bitmap cuts a 10-pixel arc from each corner.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();

        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        final RectF rectF = new RectF(rect);

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 图片加载并显示
     */
    public static final int PIC_DRAWABLE = 1;

    /**
     * Values for loadImg's type argument: PIC_BITMAP sets the image and PIC_DRAWABLE sets the
     * background.
     */
    public static final int PIC_BITMAP = 2;

    /**
     * Downloads away from the caller's thread every time, bypassing the memory and card copies,
     * then posts the view update to handler. A null bitmap, or a type other than PIC_DRAWABLE or
     * PIC_BITMAP, leaves the view unchanged.
     */
    public void loadImg(final String url, final ImageView imageView,
            final Context context, final int type) {

        threadPoll.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = getBitMapFromUrl(url, context);
                    if (bitmap != null) {

                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (type == PIC_BITMAP) {
                                    imageView.setImageBitmap(bitmap);
                                }
                                if (type == PIC_DRAWABLE) {
                                    // changeBitmapToDrawable returns null for a non-Activity
                                    // context, and passing null here clears the background.
                                    imageView.setBackgroundDrawable(changeBitmapToDrawable(bitmap, context));
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 
     * @param bitmap
     *            要保存的位图
     * @param folderPath
     *            保存文件夹名称
     * @param fileName
     *            保存文件名，一般是随机数的名称
     */
    public static void saveBitmapSD(Bitmap bitmap, String folderPath,
            String fileName) {
        // Writes bitmap to folderPath/fileName, creating the folder and replacing any existing
        // file. It returns quietly on a null bitmap or an empty folder or name. The bytes come
        // from BitmapTool.getBitmapBytes and are copied through an in-memory stream in 1024-byte
        // chunks; a write error is only printed.
        if (bitmap == null || TextUtils.isEmpty(folderPath)
                || TextUtils.isEmpty(fileName)) {
            return;
        }

        byte[] bb = BitmapTool.getBitmapBytes(bitmap, 80);
        ByteArrayInputStream is = new ByteArrayInputStream(bb);
        FileUtil.getInstance().createFolder(folderPath);
        File file = new File(folderPath + "/" + fileName);
        FileUtil.getInstance().deleteFile(file.getPath());
        FileUtil.getInstance().createFile(file.getPath());
        try {
            OutputStream os = new FileOutputStream(file);
            byte[] b = new byte[1024];
            int length = 0;
            while ((length = is.read(b)) != -1) {
                // 把数据写入到文件夹
                os.write(b, 0, length);
            }
            // 关闭链接，关闭资源
            os.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
