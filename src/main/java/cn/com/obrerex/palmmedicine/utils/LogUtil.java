/*
 * Holds log tag constants and two helpers that write an object's toString to the Android log at
 * info or error level, writing "null" for a null object.
 */
package cn.com.obrerex.palmmedicine.utils;

import android.util.Log;

public class LogUtil {
    
    public static final String JSON = "json";
    
    public static final String ERROE= "errorMsg";
    
    public static final String URL= "url";
    
    public static final String AJAX_PARAMS = "ajaxParams";


    private static String logTag = "medicine";
    
	/**
	 * Prefixed tags built by getUrl; for example, JSON gives "medicine>>> json". logTag is
	 * declared above these fields, so it is already set when they initialise.
	 */
	public static String lJson = getUrl(JSON);
	
    public static String lErroe = getUrl(ERROE);
    
    public static String lUrl = getUrl(URL);
    
    public static String lAjaxParams = getUrl(AJAX_PARAMS);

    
    
    private static String getUrl(String url) {
        return logTag+">>> "+url;
    }

    /**
     * 日志输出
     */
    public static void LOG(String TAG, Object obj) {
        if (obj == null) {
            Log.i(TAG, "null");
        } else {
            Log.i(TAG, obj.toString());
        }
    }

    /**
     * 错误，日志输出
     */
    public static void LOGE(String TAG, Object obj) {
        if (obj == null) {
            Log.e(TAG, "null");
        } else {
            Log.e(TAG, obj.toString());
        }
    }

}
