/*
 * Configures the Universal Image Loader singleton once and wraps its display and load calls with
 * shared defaults. The first getInstance call builds the only BitmapLoader, using the context
 * passed at that time. Its constructor sets up a disk cache folder under LogicFace.SD_PATH, a weak
 * memory cache and two loader threads. The display methods return early on an empty URL, build
 * shared DisplayImageOptions on first use and then hand the request to ImageLoader. Only the first
 * display overload puts the image server host in front of the URL; the others use the URL as
 * given.
 */
package cn.com.obrerex.palmmedicine.utils.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.obrerex.palmmedicine.config.LogicFace;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * 
 * 图片下载加载，整站通用，
 * 
 */

public class BitmapLoader {
    /**
     * Set on the first getInstance call; later calls ignore their context argument.
     */
    private static BitmapLoader instace;

    // 公共文件夹名称
    private final String FOLDER_NAME = "image_loader";

    // 内存缓存大小
    private final int MEMORY_CACHE = 2 * 1024 * 1024;

    // 文件缓存大小
    private final int DISK_CACHE = 20 * 1024 * 1024;

    // 缓存文件数量
    private final int MAX_FILE_NUM = 100;

    private final int THREAD_COUNT_SIZE = 2;

    // 图片服务器，系统属性 palmmedicine.image 指定另一个时用那个
    private static final String IMAGE_SERVER = "http://image.example";

    private Context context;

    private BitmapLoader(Context context) {
        this.context = context;
        initLoader();
    }

    public static BitmapLoader getInstance(Context context) {
        if (instace == null) {
            instace = new BitmapLoader(context);
        }
        return instace;
    }

    private void initLoader() {

        // The folder is created before it is handed to the disk cache below.
        File cacheDir = new File(LogicFace.SD_PATH + "/" + FOLDER_NAME);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
                context);
        builder.threadPoolSize(THREAD_COUNT_SIZE);
        builder.memoryCache(new WeakMemoryCache());
        builder.memoryCacheSize(MEMORY_CACHE);

        builder.diskCache(new UnlimitedDiscCache(cacheDir));
        builder.diskCacheSize(DISK_CACHE);
        builder.diskCacheFileCount(MAX_FILE_NUM);
        builder.writeDebugLogs();
        ImageLoaderConfiguration configuration = builder.build();

        // ImageLoader is a process-wide singleton; this init is reached only from the constructor
        // of the single BitmapLoader.
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * getImageServer() and url are joined with no separator, so url must carry any leading slash;
     * for example, "/a.jpg" gives the host followed by "/a.jpg". defImg shows while loading and
     * for an empty URI, and errImg shows on failure.
     */
    public void loadImg(final ImageView imageView, String url, int defImg,
            int errImg) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        getOption(defImg, errImg);
        ImageLoader.getInstance().displayImage(
                getImageServer() + url, imageView, options);
    }
    
    /**
     * Blocking variant: loadImageSync decodes on the calling thread and returns the bitmap. url is
     * used as given, and an empty url returns null.
     */
    public Bitmap loadImg(String url,int defImg,
            int errImg) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(url)) {
            return bitmap;
        }
        getOption(defImg, errImg);
        return  ImageLoader.getInstance().loadImageSync(url, options);
    }

    
    /**
     * Like the first overload, but url is used as given and a progress listener is attached; the
     * null argument is the loading listener.
     */
    public void loadImg(final ImageView imageView, String url, int defImg,
            int errImg,ImageLoadingProgressListener progressListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        getOption(defImg, errImg);
        ImageLoader.getInstance().displayImage(
                url, imageView, options,null,progressListener);
    }
    
    public void loadImgLocal(String uri,SimpleImageLoadingListener loadingListener){
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        
         String imageUrl = ImageDownloader.Scheme.FILE.wrap(uri);
         ImageLoader.getInstance().loadImage(imageUrl, loadingListener);
        
    }

    /**
     * The property is read on each call, so changing it affects every later load made through the
     * first loadImg overload.
     */
    private static String getImageServer() {
        String host = System.getProperty("palmmedicine.image");
        return (host == null || host.length() == 0) ? IMAGE_SERVER : host;
    }

    private DisplayImageOptions options;

    /**
     * Options are built only once, so the placeholder and error images from the first call are
     * kept for every later call, whatever ids those calls pass. Images are cached in memory and on
     * disk and decoded as RGB_565, which has no alpha channel.
     */
    private void getOption(int defImg, int errImg) {
        if (options == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showStubImage(defImg);
            builder.showImageForEmptyUri(defImg);
            builder.showImageOnLoading(defImg);
            builder.showImageOnFail(errImg);
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            options = builder.build();
        }
    }
    
    
    /**
     * Pauses loading while the list scrolls and while it flings, and resumes when it stops. This
     * replaces any scroll listener the list already has.
     */
    public void setScrollingLoad(ListView listView){
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
    }
}
