/*
 * Restores or shuts down step counting when a broadcast arrives, based on the "isOff" flag in the
 * user's shared preferences. When counting is on, it requests the server's sport list and starts
 * HomePage.serviceIntent. The HTTP callback then reconciles today's server record with a
 * Base64-serialized Step snapshot stored under "oAuth_1", pushes the chosen values into the static
 * counters of StepDetector and StepService, and uploads the cached step. When counting is off, it
 * saves the cached step as the snapshot, uploads it and stops the service, so the next start has a
 * record to compare against today's date.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.step;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import cn.com.obrerex.palmmedicine.base.MyApplication;
import cn.com.obrerex.palmmedicine.im.util.ArchivesTimeData;
import cn.com.obrerex.palmmedicine.manager.CacheManager;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.test.HomePage;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class BootBroadcastReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag comes from the user-scoped preferences, not the "StepServiceSP" file that
        // ClearSp resets, and a missing key counts as on.
        SharedPreferences sp = UserCache.getInstance(context).getSharedPreferences();
        boolean isOff = sp.getBoolean("isOff", false);
        if (!isOff) {
            getSportList();
            context.startService(HomePage.serviceIntent);
        } else {
            uploadStepExit();
            context.stopService(HomePage.serviceIntent);
        }
    }

    private void getSportList() {
        RequestManager.getInstance();
        RequestManager.getInstance().sendSportRequest(MyApplication.context, callBacks, "1");
    }

    HttpUtil.OnHttpCallBack callBacks = new HttpUtil.OnHttpCallBack() {

        @Override
        public void onHttpStart() {
        }

        @Override
        public void onHttpSuccess(String json) {
            String currentTime = ArchivesTimeData.getCurrentDate("yyyy-MM-dd");
            Step saveStep = (Step) CacheManager.getInstance().readCacheData(CacheManager.name_step);
            // A missing snapshot or one not dated today means a new day. The per-day counters are
            // zeroed, the saved data is cleared and the cached step is uploaded before anything is
            // merged.
            if (readOAuth() == null || !readOAuth().date.equals(currentTime)) {
                ClearSp();
                StepService.saveData(null);
                uploadStep();
                saveStep = null;
            } else {
                saveStep = readOAuth();
            }
            List<Step> listStep = ParseManager.getInstance().parseSportResult(json, MyApplication.context);
            // Only the first parsed entry is considered. An empty or null list skips the merge, so
            // only the reset above, if it ran, takes effect.
            if (listStep != null && listStep.size() > 0) {
                Step step = listStep.get(0);
                // The server record is used only when dated today, and the larger count wins. With
                // 1200 steps saved locally, a server value of 1500 replaces the snapshot, while
                // 800 keeps the local one.
                if (step != null && currentTime.equals(step.date)) {
                    if (saveStep != null) {
                        if (step.step > saveStep.step) {
                            saveStep = step;
                        }
                    } else
                        saveStep = step;
                    // The long count is narrowed through a String, so a value beyond int range
                    // throws NumberFormatException instead of wrapping.
                    StepDetector.CURRENT_SETP = Integer.parseInt(String.valueOf(saveStep.step));
                    StepService.total_step = Integer.parseInt(String.valueOf(saveStep.step));
                    StepService.old_heat = saveStep.heat;
                    StepService.time_use = saveStep.time;
                    StepService.Points = saveStep.PointList;
                    StepService.xxNum = saveStep.num_start;
                    StepService.saveData(saveStep);
                    uploadStep();
                } else {
                    ClearSp();
                    StepService.saveData(null);
                    uploadStep();
                }
            }
        }

        @Override
        public void onHttpFailure(String strMsg) {
        }
    };


    /**
     * 读取记步数据
     */
    public Step readOAuth() {
        Step oAuth = null;
        Context mContext = MyApplication.context;
        UserCache userCache = UserCache.getInstance(mContext);
        SharedPreferences sp = userCache.getSharedPreferences();
        // If no snapshot is stored, or the bytes are not a valid serialized stream, the
        // constructor or readObject throws, and the catch blocks leave null as the result.
        String productBase64 = sp.getString("oAuth_1", "");
        byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream bis;
        try {
            bis = new ObjectInputStream(bais);

            try {
                oAuth = (Step) bis.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return oAuth;
    }


    private void uploadStep() {
        Step step = (Step) CacheManager.getInstance().readCacheData(CacheManager.name_step);
        LogUtil.LOGE("========================退出运动界面上传的step", step);
        if (step != null) {
            if (Util.isNetworkAvailable(MyApplication.context)) {
                RequestManager.getInstance().sendStepJon(MyApplication.context, null, step);
            }
        }
    }

    /**
     * Zeroes the per-day counters in "StepServiceSP" and the matching StepService statics. "t1" is
     * removed rather than zeroed, so readers get their own default for it, and commit() writes
     * synchronously before returning.
     */
    private void ClearSp() {
        SharedPreferences sp = MyApplication.context.getSharedPreferences("StepServiceSP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("t0", 0);
        editor.putString("m0", "0");
        editor.remove("t1");
        editor.putString("m1", "0");
        editor.putInt("sum(t)", 0);
        editor.putFloat("sum(m)", 0f);
        StepService.xxNum = "0";
        StepService.xxNums = "0";
        editor.putFloat("xxNum", 0f);
        editor.commit();
    }

    /**
     * The snapshot is saved before the network check, so it persists even when the upload is
     * skipped. A null cached step is serialized too, and readOAuth then returns null.
     */
    private void uploadStepExit() {
        Step step = (Step) CacheManager.getInstance().readCacheData(CacheManager.name_step);
        saveOAuth(step);
        LogUtil.LOGE("========================退出运动界面上传的step", step);
        if (step != null) {
            if (Util.isNetworkAvailable(MyApplication.context)) {
                RequestManager.getInstance().sendStepJon(MyApplication.context, null, step);
            }
        }
    }

    /**
     * Uses Java serialization and stores the bytes as Base64 under "oAuth_1", the key readOAuth
     * decodes. An IOException, such as one from a non-serializable field, is swallowed before
     * commit, which leaves the previous value in place.
     */
    public void saveOAuth(Step data) {
        UserCache userCache = UserCache.getInstance(MyApplication.context);
        SharedPreferences sp = userCache.getSharedPreferences();
        String oAuth_Base64 = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream os = new ObjectOutputStream(baos);
            os.writeObject(data);
            oAuth_Base64 = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("oAuth_1", oAuth_Base64);
            editor.commit();
        } catch (IOException e) {

        }

        Log.i("ok", "存储成功");
    }

}
