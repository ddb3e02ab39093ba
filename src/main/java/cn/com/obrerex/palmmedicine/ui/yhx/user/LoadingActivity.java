/*
 * Shows a splash screen that fades in its layout, checks the server for an app update and then
 * sends the user to the guide or home screen based on cached login state. onCreate runs its steps
 * in order: it reads the spf_mark value, registers push under the cached user id, wipes cached
 * data on a first launch, requests the user's profile, starts the fade and marks the app as
 * entered. When the fade ends, callBack either shows an update dialog or calls jump(). Choosing to
 * update starts and binds DownloadService2. The context, app and version fields are set during
 * this flow and read later by the dialogs and callbacks.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.user;

import static cn.com.obrerex.palmmedicine.utils.LogUtil.LOGE;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyApplication;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.im.adapter.Version;
import cn.com.obrerex.palmmedicine.im.bean.UserInfoClass;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.GuideActivity;
import cn.com.obrerex.palmmedicine.ui.HomeActivity;
import cn.com.obrerex.palmmedicine.ui.bean.FirstUseBean;
import cn.com.obrerex.palmmedicine.ui.bean.LoginClass;
import cn.com.obrerex.palmmedicine.ui.test.FirstLog;
import cn.com.obrerex.palmmedicine.ui.versions.DownloadService2;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.HttpUtil.OnHttpCallBack;
import cn.com.obrerex.palmmedicine.utils.IpUtil;
import cn.com.obrerex.palmmedicine.utils.JsonUtil;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.tool.AppUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 第一次进入界面
 *
 */
public class LoadingActivity extends MyBaseActivity implements OnHttpCallBack {


    private RelativeLayout relativeBg;

    /**
     * Set to this in initApp; every helper and callback that needs a Context uses it, so initApp
     * must run before any of them.
     */
    private LoadingActivity context;

    private View viewLoading;

    private SharedPreferences sharedPreferences;

    private FirstUseBean bean;

    /**
     * Value of spf_mark read in onCreate, defaulting to "123"; jump() compares it with a fixed
     * marker to choose between HomeActivity and GuideActivity.
     */
    String string;
    
    /**
     * Tags kept in stage so that this activity's shared onHttpSuccess knows which kind of reply it
     * is handling.
     */
    final String ISTEST5 = "isTest5";
    final String UNLOGIN="unlogin";
    String stage="";
    /**
     * Cached login name and password, loaded in jump(); the UNLOGIN login request posts them.
     */
    private String user,pw;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
       
		// Read here so the value is ready before the fade ends and jump() compares against it.
		string = UserCache.getInstance(this).getSharedPreferences().getString("spf_mark", "123");
        
        app = (MyApplication) getApplication();
        // initApp sets context and sharedPreferences, so it must come before initView and
        // saveEntered, which use them.
        initApp();
        getUserInfo();
        initView();
        // Called after initApp so that on the very first run initApp still sees entered as false
        // and clears data once.
        saveEntered();
        
        // A return to the app within 3 seconds of leaving it counts as the same analytics session.
        MobclickAgent.setSessionContinueMillis(3 * 1000);//3秒
		MobclickAgent.updateOnlineConfig(context);
		
    }


    
    /**
     * 获取用户信息
     */
    private void getUserInfo() {
    	// Requests the profile only when a user id is cached; callBackInfo handles the reply and
    	// stores the weight.
    	String userId =  UserCache.getInstance(this).getUserId();
    	if(!Util.isEmpty(userId)){
    		AjaxParams params = new AjaxParams();
    		params.put("userId", userId);
    		HttpUtil.getHttp(this, ConfigUrl.uGETUSERINFO, callBackInfo, false, params, false);
    	}
	}

    /**
     * Registers for push under the cached user id, then clears cached data and user when the
     * entered flag has never been written.
     */
    private void initApp() {
        context = this;
        // 获取本地缓存
        String userid = UserCache.getInstance(context).getUserId();
        // XG推送
        XGPushManager.registerPush(context.getApplicationContext(), userid);

        sharedPreferences = UserCache.getInstance(context).getSharedPreferences();

        // Defaults to false when the key is absent, so a fresh install or cleared preferences
        // takes the clearing branch.
        boolean isEnter = sharedPreferences.getBoolean("entered", false);

        if (!isEnter) {
        	Log.i("LoadingActicity+isEnter",isEnter+"");
            Util.clearDataAndUser(context);
        }

    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Fades the loading view from 10% to full opacity over 2000 ms; the follow-up work waits
        // for the end of the fade, so the splash shows for about two seconds.
        AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
        alpha.setDuration(2000); // 设置动画执行时间
        viewLoading = findViewById(R.id.id_relate_loading);
        viewLoading.startAnimation(alpha);
        alpha.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // With a network, the version-check reply goes to callBack, which picks an update
                // dialog or calls jump(); without one, routing happens at once with no update
                // check.
                if (Util.isNetworkAvailable(context)) {
                    AjaxParams params = new AjaxParams();
                    String version = AppUtil.getAppVersionName(context);
                    params.put("version", version);
                    params.put("type", "android");
                    HttpUtil.getHttp(context, ConfigUrl.uVersion, callBack, false, params, false);
                } else {
                    jump();
                }

            }
        });
    }


    /**
     * Routes by cached state: no user id goes to GuideActivity; a cached login name, or an
     * anonymous user who has not been tested, goes to HomeActivity only when string equals the
     * marker and to GuideActivity otherwise.
     */
    private void jump() {
    		user = UserCache.getInstance(context).getUser();
    		pw = UserCache.getInstance(context).getPassWord();
    		String userId = UserCache.getInstance(context).getUserId();
    		boolean isTest = UserCache.getInstance(context).getIsTest();
    		LOGE("====是否测评过isTest", isTest+"--");
    		LOGE("====缓存中loginName", user+"--");
    		// Only whether a password exists is logged; its value is masked.
    		LOGE("== =缓存中pw", (TextUtils.isEmpty(pw) ? "" : "***")+"--");
    		LOGE("====缓存中userId", userId+"--");
        if (!TextUtils.isEmpty(userId)) {// userid 不为空3种状态
            if (TextUtils.isEmpty(user)) {// 匿名用户

            	if(isTest){
					// An anonymous user who has been tested but has no plan goes to GuideActivity;
					// with a plan, the marker check decides.
					boolean hasPlan = UserCache.getInstance(context).hasPlan();
					if(!hasPlan){
						Intent intent = new Intent(context, GuideActivity.class);
						startActivity(intent);
					}else{
						if(string.equals("xixi_hehe_123")){
							Intent intent = new Intent(context, HomeActivity.class);
							startActivity(intent);
						}else
						{
							Intent intent = new Intent(context, GuideActivity.class);
							startActivity(intent);
						}
						
	                    finishThis();
					}
				}else{
					if(string.equals("xixi_hehe_123")){
						Intent intent = new Intent(context, HomeActivity.class);
						startActivity(intent);
					}else
					{
						Intent intent = new Intent(context, GuideActivity.class);
						startActivity(intent);
					}
				
                    finishThis();
				}
            
            	
			} else {// 测评用户
				if(string.equals("xixi_hehe_123")){
					Intent intent = new Intent(context, HomeActivity.class);
					startActivity(intent);
				}else
				{
					Intent intent = new Intent(context, GuideActivity.class);
					startActivity(intent);
				}
				finishThis();
            	
			}

        } else {
            Intent intent = new Intent(context, GuideActivity.class);
            startActivity(intent);
            finishThis();
        }

    }
    
    private void isTest5(String user){
    	
    	// Sets the stage first, so that onHttpSuccess reads the reply as a profile, then asks
    	// RequestManager for that user's profile with this activity as the callback.
    	stage = ISTEST5;
    	RequestManager.getInstance().sendUserInfo(context, this, user);
    }
    
    private void isTest4(String userId){
    }

    @Override
    public void onHttpStart() {



    }

    @Override
    public void onHttpSuccess(String strResult) {
        
        // Replies to every request that uses this activity as its callback arrive here, and the
        // branch taken depends on stage.
        if (ISTEST5.equals(stage)){
        	Log.i("1", "1-----进了吗？");
        	UserInfoClass userInfoClass = JsonUtil.createJsonBean(strResult,UserInfoClass.class);
        	Intent i1 =new Intent();
        	if(userInfoClass!=null){
					// A profile with a height or a weight moves on to logging in with the cached
					// credentials; a profile with neither sends the user to FirstLog. A reply that
					// cannot be parsed also goes to login.
					if(!Util.isEmpty(userInfoClass.getHeight())||!Util.isEmpty(userInfoClass.getWeight())){
					// stage is switched before the post so that the login reply is handled by the
					// UNLOGIN branch.
					stage= UNLOGIN;
		            AjaxParams params = new AjaxParams();
		        	params.put("loginName", user);
		        	params.put("loginPwd", pw);
		        	Log.i(LogUtil.lAjaxParams, "loginName=" + user);
		        	HttpUtil.postHttp(this, ConfigUrl.uLogin,this, false, params, false);
					}else{
					i1.setClass(context, FirstLog.class);
					startActivity(i1);
					finishThis();
					}
				}else{
					stage= UNLOGIN;
		            AjaxParams params = new AjaxParams();
		        	params.put("loginName", user);
		        	params.put("loginPwd", pw);
		        	Log.i(LogUtil.lAjaxParams, "loginName=" + user);
		        	HttpUtil.postHttp(this, ConfigUrl.uLogin,this, false, params, false);
				}
        	
        }
        if (UNLOGIN.equals(stage)){
        	Intent i1 = new Intent();
        	LoginClass loginClass = JsonUtil.createJsonBean(strResult, LoginClass.class);
          	if(loginClass!=null){
          		// Only the user id from the login reply is saved, with empty name and password;
          		// the user goes to HomeActivity whether or not the reply parsed.
          		UserCache.getInstance(context).save("", "", loginClass.getUserId());
          	}
          	Intent intent = new Intent(context, HomeActivity.class);
            startActivity(intent);
			overridePendingFadeEnter();
            finishThis();
        }
        
    }

    /**
     * Commits the entered flag synchronously, so the next launch skips the clearing step in
     * initApp.
     */
    public void saveEntered() {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("entered", true);
        editor.commit();
    }

    @Override
    public void onHttpFailure(String strMsg) {

        // Any failed request that used this activity as its callback shows a short toast and
        // closes the splash.
        ToastUtil.showToastShort(context, "请求失败，请检查网络连接");

        finish();
    }

    /**
     * 强制更新对话框
     */
    private void showOutDialog() {
        // Forced-update dialog: both buttons close the activity, and btn2 first sets the download
        // flag on the application and starts the download service.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_check, null);

        TextView txt = (TextView) layout.findViewById(R.id.textView2);
        TextView btn1 = (TextView) layout.findViewById(R.id.btn1);
        TextView btn2 = (TextView) layout.findViewById(R.id.btn2);
        // The description is shown only when it is not empty; otherwise its text view is hidden.
        if (version.desc != null && !"".equals(version.desc)) {
            if (txt.getVisibility() == View.GONE) {
                txt.setVisibility(View.VISIBLE);
            }
            txt.setText(version.desc + "");
        } else {
            txt.setVisibility(View.GONE);
        }

        Builder builder = new Builder(context);

        builder.setView(layout);

        final AlertDialog dialog = builder.create();
        dialog.show();
        if (version != null) {

            // Made non-cancelable so that the user must pick one of the two buttons.
            dialog.setCancelable(false);
        }
        btn1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
                finish();
            }
        });
        btn2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                app.setDownload(true);
                startSer();
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 更新提示对话框
     */
    private void showOutDialog2() {
        // Optional-update dialog: btn1 dismisses it and continues routing with jump(), while btn2
        // starts the download and closes the activity.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_check, null);

        TextView txt = (TextView) layout.findViewById(R.id.textView2);
        TextView btn1 = (TextView) layout.findViewById(R.id.btn1);
        TextView btn2 = (TextView) layout.findViewById(R.id.btn2);
        if (version.desc != null && !"".equals(version.desc)) {
            if (txt.getVisibility() == View.GONE) {
                txt.setVisibility(View.VISIBLE);
            }
            txt.setText(version.desc + "");
        } else {
            txt.setVisibility(View.GONE);
        }

        Builder builder = new Builder(context);

        builder.setView(layout);

        final AlertDialog dialog = builder.create();
        dialog.show();
        if (version != null) {

            dialog.setCancelable(false);
        }
        btn1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
                jump();
            }
        });
        btn2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                app.setDownload(true);
                startSer();
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Last parsed version reply; callBack sets it before showing either dialog, and both dialogs
     * read desc from it.
     */
    Version version;//版本信息
    
    HttpUtil.OnHttpCallBack callBack = new HttpUtil.OnHttpCallBack() {

        @Override
        public void onHttpSuccess(String strResult) {
            // A reply with a non-empty url stores the url in the application, then shows the
            // forced dialog when forceUpdate is "Y" in any letter case, or the optional dialog
            // otherwise; with no url, routing goes on directly.
            version = ParseManager.getInstance().parseVersionResult(strResult,context);
            if (version != null && !TextUtils.isEmpty(version.url)) {
                if ("Y".equalsIgnoreCase(version.forceUpdate)) {
                    app.setUrl(version.url);
                    showOutDialog();
                } else {
                    app.setUrl(version.url);
                    showOutDialog2();

                }
            } else {
                jump();
            }

        }

        @Override
        public void onHttpStart() {

        }

        @Override
        public void onHttpFailure(String strMsg) {

            // A network failure during the version check closes the splash without routing.
            ToastUtil.showToastShort(context, "  请求失败，请检查网络连接");

            finish();

        }
    };
    
    /**
     * 更新下载服务
     */
    private DownloadService2.DownloadBinder binder;
    /**
     * Application object cast in onCreate; the update dialogs store the download url and the
     * download flag on it.
     */
    private MyApplication app;
    /**
     * Starts true and turns false in onStop; startSer starts the service only while it is still
     * true.
     */
    private boolean isDestroy = true;

    ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBinded = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Keeps the binder, registers callback with it and tells it to start.
            binder = (DownloadService2.DownloadBinder) service;
            System.out.println("服务启动!!!");
            isBinded = true;
            binder.addCallback(callback);
            binder.start();
        }
    };
    
    /**
     * True between connect and disconnect; onDestroy unbinds only when it is set.
     */
    private boolean isBinded;
    private ICallbackResult callback = new ICallbackResult() {

        @Override
        public void OnBackResult(Object s) {

            // The binder reports either the string "finish", which closes the activity, or an
            // Integer value.
            if ("finish".equals(s)) {
                finish();
            }else{
            	((Integer) s).intValue();
            }
            
        }
    };
    private void startSer() {

        // Starts and binds DownloadService2 only when the activity has not been stopped and the
        // application's download flag is set. Because the service is started before it is bound,
        // it keeps running after unbinding.
        if (isDestroy) {

            if (app.isDownload()) {

                Intent it = new Intent(LoadingActivity.this, DownloadService2.class);
                startService(it);
                bindService(it, conn, BIND_AUTO_CREATE);

            }

        }

    }

    /**
     * Callback type passed to the download binder; its argument is either the string "finish" or
     * an Integer.
     */
    public interface ICallbackResult {
        public void OnBackResult(Object s);

    }
    
    /**
     * Finds the public IP and has IpUtil turn it into a JSON location. Reverse geocoding its lat
     * and lon gives "admin area locality" separated by a space. Any exception, including a missing
     * key, leaves the empty string.
     */
    private String getAppPosition() {
        IpUtil.getWebIp();
        IpUtil.locateCityName(IpUtil.strForeignIP);

        String strResult = IpUtil.cityName;
        String str = "";
        Geocoder ges = new Geocoder(this);

        try {
            JSONObject jsonObject = new JSONObject(strResult);
            Double lats = jsonObject.getDouble("lat");
            Double lons = jsonObject.getDouble("lon");
            List<Address> addLists = ges.getFromLocation(lats, lons, 1);
            if (addLists != null && addLists.size() > 0) {
                for (int i = 0; i < addLists.size(); i++) {
                    Address ad = addLists.get(i);
                    str = ad.getAdminArea() + " " + ad.getLocality();
                }
            }
            return str;

        } catch (Exception e1) {
            e1.printStackTrace();

        }
        return str;

    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent delivered to this activity retries startSer, which still checks the stop
        // state and the download flag.
        startSer();
        System.out.println(" notification  onNewIntent");
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();

        System.out.println(" notification  onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        isDestroy = false;

        System.out.println(" notification  onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only if bound, then stops the service when the binder reports the download as
        // canceled; a download that has not been canceled keeps running as a started service.
        if(isBinded){
            System.out.println(" onDestroy   unbindservice");
            unbindService(conn);
        }
        if (binder != null) {
            if (binder.isCanceled()) {
                System.out.println(" onDestroy  stopservice");
                Intent it = new Intent(this, DownloadService2.class);
                stopService(it);
            }
        }

    }
    
 // 用户信息请求回调
 	private OnHttpCallBack callBackInfo = new OnHttpCallBack() {


 		@Override
 		public void onHttpStart() {

 		}

 		@Override
 		public void onHttpSuccess(String strResult) {

 			UserInfoClass userInfoClass = JsonUtil.createJsonBean(strResult,UserInfoClass.class);
 			// Stores the profile weight under "tz" in the private "user_propertys" preferences; a
 			// reply that fails to parse, or a failed request, leaves the stored value unchanged.
 			SharedPreferences app_preferences = getSharedPreferences("user_propertys", 0);
 			if(userInfoClass!=null){
 				SharedPreferences.Editor editor = app_preferences.edit(); 
 				editor.putString("tz", userInfoClass.getWeight()); 
 				editor.commit();
 			}

 		}

 		@Override
 		public void onHttpFailure(String strMsg) {

 		}
 	};
}
