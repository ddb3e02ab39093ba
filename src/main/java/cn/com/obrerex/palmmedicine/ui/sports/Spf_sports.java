/*
 * Keeps one shared holder around a SharedPreferences file that stores the sports step count as a
 * string. getInstance builds it from the first Context it gets, save writes the count with commit,
 * and get_sports_steps reads it back.
 */
package cn.com.obrerex.palmmedicine.ui.sports;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class Spf_sports {

    private Context context;
    private SharedPreferences preferences;
    /**
     * Created lazily on the first call and never replaced, so a Context passed to later calls is
     * ignored.
     */
    private static Spf_sports instance = null;

    private Spf_sports(Context aContext) {
        context = aContext;
        if (preferences == null) {
            preferences = aContext.getSharedPreferences("sports_zkkj", 32768);
        }
    }

    public SharedPreferences getSharedPreferences(){
        if (preferences == null) {
            preferences = context.getSharedPreferences("sports_zkkj", 32768);
        }
        return preferences;
    }

    public static Spf_sports getInstance(Context aContext) {
        if (instance == null) {
            instance = new Spf_sports(aContext);
        }
        return instance;
    }
    
    
    
    /**
     * A null or empty sports_steps skips the put, so the previous count stays; commit still runs.
     */
    public void save(String sports_steps,String haha,String xixi) {
    	
        SharedPreferences.Editor edit = preferences.edit();
        //步数
        if (!TextUtils.isEmpty(sports_steps)) {
            edit.putString("sports_steps", sports_steps);
        }
        // commit writes synchronously and returns a success flag that is discarded here.
        edit.commit();
        
    }
    
    /**
     * 
     * @return 步数，默认返回“0”
     * 
     */
    public String get_sports_steps(){
    	return preferences.getString("sports_steps", "0");
    }

    
}
