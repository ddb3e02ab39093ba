/*
 * Runs as a sticky background Android service that counts steps from the accelerometer through a
 * StepDetector and keeps the day's totals in static fields shared with SportsBean and the home
 * page. While the screen is on, a 500 ms timer posts to handler_ref on the main thread, which
 * checks for a new day, shows the step count and saves a serialized Step record. A separate
 * main-thread loop runs doStep every two minutes, including with the screen off. It adds the
 * period's heat, MET value, exercise time and an efficiency figure kept in the "StepServiceSP"
 * preferences. At the day boundary the cached record is uploaded and every counter is reset, and
 * onStartCommand restores a record saved earlier on the same date.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.step;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import cn.com.obrerex.palmmedicine.im.util.ArchivesTimeData;
import cn.com.obrerex.palmmedicine.manager.CacheManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.sports.SportsBean;
import cn.com.obrerex.palmmedicine.ui.test.HomePage;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.tool.DataUtil;
import cn.com.obrerex.palmmedicine.utils.tool.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.codec.binary.Base64;

public class StepService extends Service {
	public static long time_start = 0;
	public static long time_last = 0;
	/**
	 * Each plain field is the running value changed by doStep and getHeatUse. The matching "s"
	 * field is a snapshot copied from it on every tick and handed to saveData.
	 */
	public static double old_heat, old_heats;
	public static long time_use, time_uses;
	/**
	 * Static so that the static saveData(Step) can copy it into records; it is replaced in
	 * onCreate from the user's profile.
	 */
	private static int weight = 50;
	public static int total_step, total_steps;
	public static String xxNum = "0", xxNums = "0";
	/**
	 * One entry per two-minute period holding "0", a timestamp and the MET value. SportsBean and
	 * each saved Step refer to this same list object.
	 */
	public static List<String[]> Points = new ArrayList<String[]>();
	/**
	 * Set true in onCreate and false in onDestroy.
	 */
	public static Boolean FLAG = false;

	private int total_step_period; // 周期内计步
	/**
	 * Same factor that getHeat applies to weight, used here in the MET formula.
	 */
	private float KK = (float) 0.1355;
	private SensorManager mSensorManager;
	private Timer timer = null;

	private StepDetector detector;
	/**
	 * 120000 ms; it sets the doStep period and is also the exercise time credited per qualifying
	 * period.
	 */
	private int time_period = 2 * 60 * 1000; // 步数，热量，写缓存间隔时间
	private long time_item = 500; // 检测计步间隔时间
	private String stepDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date()); // 当前计步所属日期
	private boolean dayReset = false; // stepDay 的清零是否已执行

	private Thread thread;
	private ScreenBroadcastReceiver mScreenReceiver;
	private PowerManager.WakeLock mWakeLock;
	AlarmManager mAlarmManager = null;
	PendingIntent mPendingIntent = null;
	private String TAG = "StepService";

	/**
	 * Holds the efficiency state t0, m0, t1, m1, sum(t), sum(m) and xxNum; ClearSp resets it at
	 * the day boundary.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.LOGE(TAG, "onBind");
		return null;
	}

	/**
	 * 
	 * @describe 作用描述：为了保证service一直在后台运行，需要在onStartCommand这个函数返回START_STICKY
	 * @param intent
	 * @param flags
	 * @param startId
	 * @return int：服务参数
	 */
	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.LOGE(TAG, "onStartCommand");
		// A record is restored only if its date matches today, so the detector count and the
		// totals continue after a restart; a record from an earlier day is ignored.
		Step oAuth2 = readOAuth();
		String date = ArchivesTimeData.getCurrentDate("yyyy-MM-dd");
		// 1.本地缓存存在，且当天日期相等
		if (oAuth2 != null && oAuth2.date.equals(date)) {// 当前数据一致
			if (oAuth2 != null) {// 当前数据一致
				StepDetector.CURRENT_SETP = Integer
						.parseInt(String.valueOf(oAuth2.step));
				total_step = Integer.parseInt(String.valueOf(oAuth2.step));
				old_heat = oAuth2.heat;
				time_use = oAuth2.time;
				Points = oAuth2.PointList;
				xxNum = oAuth2.num_start;
			}
		}
		return START_STICKY;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		LogUtil.LOGE(TAG, "onStart");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = this.getSharedPreferences("StepServiceSP",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		LogUtil.LOGE(TAG, "onCreate");
		FLAG = true;
		// Sensor registration runs off the main thread; detector stays null until it has run,
		// which onDestroy checks.
		new Thread(new Runnable() {
			@Override
			public void run() {
				startStepDetector();
			}
		}).start();
		// The partial wake lock keeps the CPU running with the screen off so sensor events and the
		// two-minute loop continue.
		acquireWakeLock();
		String tz = getSharedPreferences("user_propertys", 0).getString("tz",
				"50");
		// The profile weight may hold the placeholder "请选择" (please select) or nothing when unset;
		// it falls back to 50. A server weight may have decimals ("66.5").
		if ("请选择".equals(tz) || "".equals(tz)) {
			tz = "50";
		}
		// The cast truncates, so a profile weight of "66.5" becomes 66.
		weight = (int) Float.parseFloat(tz);
		mScreenReceiver = new ScreenBroadcastReceiver();
		// The receiver must exist before registration, and start() both launches the two-minute
		// loop and creates the first 500 ms timer.
		registerListener();
		start();
	}

	/**
	 * 
	 * @describe 作用描述：启动计步监测
	 */
	private void startStepDetector() {
		// ===获取系统服务SENSOR_SERVICE
		detector = new StepDetector(this);
		mSensorManager = (SensorManager) this
				.getSystemService(SENSOR_SERVICE);
		Sensor mSensor = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// SENSOR_DELAY_UI sets the delivery rate; detector updates StepDetector.CURRENT_SETP,
		// which this service reads.
		mSensorManager.registerListener(detector, mSensor,
				SensorManager.SENSOR_DELAY_UI);
	}

	private void acquireWakeLock() {
		// Only one wake lock is created and acquired per service instance; onDestroy releases it.
		if (null == mWakeLock) {
			PowerManager pm = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					(new StringBuilder(String.valueOf(TAG))).append(
							":acquireWakeLock").toString());
			if (null != mWakeLock) {
				mWakeLock.acquire();
			}
		}
	}

	/**
	 * 
	 * @describe 作用描述：注册广播
	 */
	private void registerListener() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(mScreenReceiver, filter);
	}

	/**
	 * 开启一条线程
	 */
	private void start() {
		start_Runnable();

		if (timer == null) {
			timer = new Timer();
			// The timer thread only sends a message. handler_ref was created on the main thread
			// with the service, so the work and the TextView update run there.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					handler_ref.sendMessage(message);
				}
			}, 500, time_item);// 计步步数，热量，500毫秒刷新一次页面
		}
	}

	/**
	 * Runs every 500 ms while the screen is on, and once per doStep call through a direct call.
	 */
	Handler handler_ref = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 步数换算缓存信息
			{
				// 23:59:59清零
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String str = formatter.format(curDate);
				// The daily reset fires once per day: on the first tick at 23:59:59, or on the
				// first tick of a new day if that second was missed while the screen was off.
				String day = new SimpleDateFormat("yyyy-MM-dd").format(curDate);
				// Trace: the tick at 23:59:59 resets and sets dayReset. At 00:00:00 the date
				// differs but dayReset is true, so no second reset happens. If 23:59:59 was
				// missed, the first tick of the new day still resets because dayReset is false.
				if (("23:59:59".equals(str) || !day.equals(stepDay)) && !dayReset) {
					// Must come before the cache is cleared, since uploadStep reads the step
					// cache.
					uploadStep();// 上传步数
					// 清缓存
					// 第一步，计步清零
					CacheManager.getInstance().clearCache(
							CacheManager.name_step);
					StepDetector.CURRENT_SETP = 0;
					total_step = 0;
					old_heat = 0;
					time_use = 0;
					Points.clear();
					CleanOAuth();
					ClearSp();
					// Writes a zeroed record into the step cache so readers see zero instead of an
					// empty cache.
					saveData(null);
					dayReset = true;
				}
				// Moves stepDay forward and re-arms the reset for the coming day after any reset
				// above has run.
				if (!day.equals(stepDay)) {
					stepDay = day;
					dayReset = false;
				}
				total_steps = StepDetector.CURRENT_SETP;
				old_heats = old_heat;
				time_uses = time_use;
				xxNums = xxNum;
				// Exceptions from the label update are swallowed so the save below still runs.
				try {
					HomePage.tv_bu.setText(total_steps + "步"); // 界面展示计步
				} catch (Exception e) {
				}

				// Every tick rewrites the "oAuth_1" record and the step cache with the current
				// snapshot.
				saveData(total_steps, old_heats, time_uses, xxNums, true);
			}
		};
	};

	// 线程存在时，每个周期通知 handler 执行 doStep
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			while (thread != null) {
				if (FLAG) {
					long time = System.currentTimeMillis();
					if (time_last + time_period <= time) {
						Message message = new Message();
						handler.sendMessage(message);
						time_last = time;
					}
				}
			}
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			doStep();
		}
	};

	 private Runnable runnable_start;
	 private Handler handler_start;
	
	 /**
	 * @describe 作用描述：开启线程定时2分钟上传
	 */
	 private void start_Runnable() {
		 handler_start = new Handler();
	 runnable_start = new Runnable() {
	
	 @Override
	 public void run() {
	 // 开始业务
	 doStep();
	 // Reposts itself, so doStep repeats every time_period until onDestroy removes the callback.
	 handler_start.postDelayed(this, time_period);
	 }
	
	 };
	 // The first doStep runs one full period after the service starts.
	 handler_start.postDelayed(runnable_start, time_period);
	 }
	
	 /**
	 * @describe 作用描述：2分钟存缓存热量，计步，锻炼效率
	 */
	 private void doStep(){
	 // Called directly because the 500 ms timer is cancelled while the screen is off, so only this
	 // path catches the day change then.
	 handler_ref.handleMessage(new Message()); // 锁屏时也先检查跨日清零
	 // 步数换算缓存信息
	 total_step_period = StepDetector.CURRENT_SETP - total_step;//
	 // 周期步数
	 total_step = StepDetector.CURRENT_SETP; // 当前2分钟累计计步
	 old_heats = old_heat;
	 time_uses = time_use;
	 xxNums = xxNum;
	 LogUtil.LOGE(TAG + "doStep()=====周期步数", total_step_period);
	 LogUtil.LOGE(TAG + "doStep()=====累计步数", total_step);
	
	 // 计算热量
	 int ks = getHeat(total_step_period);
	 // Period steps are CURRENT_SETP minus the total from the last period, for example 1500 − 1200
	 // = 300. getHeat(300) at weight 50 gives 20, which is added to the day's heat.
	 old_heat = old_heat + ks;
	  
	 // 1.计算锻炼时间
	 getHeatUse(total_step_period);
	 // Saves the running values just updated, not the snapshots taken above.
	 saveData(total_step, old_heat, time_use, xxNum, true);
	 }

	 /**
	 * 
	 * @param k
	 *            :2分钟步数
	 */
	private void getHeatUse(float k) {
		Date date1 = new Date();
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String metDate = sdf2.format(date1);
		// 计算梅脱代谢
		String itemPoint[] = new String[3];
		// Converts the period to a value in minutes with DataUtil.getFloat_5, as the trailing
		// comment states.
		float minute = DataUtil.getFloat_5(time_period, 60000f); // 时间间隔/分钟

		// MET is derived from steps per hundred times KK over the period length, then passed
		// through getFloat_5 with 0.034.
		float result = KK * ((k / 100)) / minute;
		result = DataUtil.getFloat_5(result, 0.034f);
		float metResult;
		String RStr = String.valueOf(result);
		// Stripping a leading minus from the string form turns a negative result into its absolute
		// value.
		if (RStr.contains("-")) {
			result = Float.parseFloat(RStr.substring(1, RStr.length()));
		}

		// MET is capped at 8.
		if (result > 8) {
			result =  8;
		}
		metResult = result;

		LogUtil.LOGE(TAG + "getHeatUse======计算梅脱结果", result);

		// PointList数组
		itemPoint[0] = "" + 0;
		itemPoint[1] = "" + metDate;
		itemPoint[2] = "" + metResult;
		// Every period adds a point, whether or not it counts as exercise.
		Points.add(itemPoint);

		// 梅脱取值范围3~6
		int min = 3, max = 6;
		// 初始锻炼时间
		if (result >= min && result <= max) {
			// A MET of 3 to 6 credits the whole 120000 ms period as exercise time.
			time_use = time_use + time_period;
		}

		// The efficiency state below changes only in qualifying periods; other periods leave the
		// preferences as they are.
		if (metResult >= min && metResult <= max) {
			// 1.1当前锻炼时间累计，对应的是已存在
			if (preferences.contains("t1")) {
				// t0 is DateUtil.getMin of the last qualifying time t1 and now. It is committed
				// before the contains check below, so that check always passes here.
				editor.putInt("t0", DateUtil.getMin(preferences.getString("t1",
						metDate), metDate));
				editor.putString("m0", "" + metResult);
				editor.commit();

				// 2.1计算对应的锻炼效率栓
				if (preferences.contains("t0")) {
					int tempT0 = preferences.getInt("t0", 2);
					float tempM0 = Float.parseFloat(preferences.getString("m0",
							"0"));
					// ①梅脱锻炼间隔小于四分钟
					if (tempT0 <= 4) {
						// When the gap is 4 or less, the streak continues: t1 moves to now and the
						// gap is added to sum(t).
						editor.putString("t1", metDate);
						// 累计时间相加
						// 累计梅脱状态
						int TSumT = preferences.getInt("sum(t)", 2);
						editor.putInt("sum(t)", tempT0 + TSumT);
						// sum(m) is replaced by the current MET once it exceeds 11, for example
						// 11.5 − 10 = 1.5 > 1. Otherwise the MET is added to it.
						float TSumM = preferences.getFloat("sum(m)", 0);
						// 梅脱过大累加过，则修改成当前梅脱
						if (TSumM - 10 > 1) {
							editor.putFloat("sum(m)", tempM0);
						} else {
							editor.putFloat("sum(m)", TSumM + tempM0);
						}
					} else if (tempT0 > 4) {
						// ②梅脱间隔大于4分钟
						editor.putString("t1", metDate);
						// When the gap is over 4, the streak restarts from zero.
						editor.putInt("sum(t)", 0);
						editor.putFloat("sum(m)", 0);
					}
					editor.commit();
				}
			}
			// 1.2锻炼时间不存在，初始化m1,t1
			else {
				// This is the first qualifying period since the last reset. sum(t) starts at 2 and
				// sum(m) at this period's MET.
				editor.putString("t1", metDate);
				editor.putString("m1", "" + metResult);
				editor.putInt("sum(t)", 2);
				editor.putFloat("sum(m)", metResult);
				editor.commit();
			}

			// 3.1计算锻炼效率栓
			if (preferences.contains("sum(t)")) {
				// Every branch above writes sum(t), so this block always runs in a qualifying
				// period.
				int tempSumT = preferences.getInt("sum(t)", 2);
				float tempSumM = preferences.getFloat("sum(m)", 0);
				xxNum = preferences.getFloat("xxNum", 0) + "";
				// Once sum(t) reaches 10, each qualifying period adds sum(m) × 0.0625 to xxNum;
				// for example sum(m) = 8 adds 0.5.
				if (tempSumT >= 10) {

					editor.putFloat("xxNum",
							(float) (Float.parseFloat(xxNum) + (tempSumM * 0.0625)));
					editor.commit();
				}
				// xxNum is refreshed from preferences so that the field matches what was
				// committed.
				xxNum = preferences.getFloat("xxNum", 0) + "";
			}
		}
	}

	/**
	 * 
	 * @Title: saveData
	 * @Description: 存储缓存，界面数据
	 */
	private void saveData(int steps, double heats, long uses, String xxs,
			boolean fag) {
		// With fag true, the Step record is serialized and stored under "oAuth_1" and in
		// CacheManager's step cache, which the uploads read. Because Thread.run() is called rather
		// than start(), this happens synchronously on the calling thread.
		Log.i("StepService", steps + " ");
		// 第一步，存储数据，首页
		SportsBean.time = uses;
		SportsBean.step = steps;
		SportsBean.heat = Float.parseFloat(String.valueOf(heats));
		SportsBean.taskTraceId = HomePage.solutionTaskId_sport;
		SportsBean.weight = weight;
		// SportsBean shares the Points list itself, so later additions show up there too.
		SportsBean.PointList = Points;
		SportsBean.mbxx = HomePage.sportGoalValue__sport;
		SportsBean.num_start = xxs;
		if (fag) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The record is stamped with the current time; onStartCommand compares the
					// record's date with today.
					Step step = new Step(System.currentTimeMillis());

					step.time = uses;
					step.step = steps;
					step.heat = Float.parseFloat(String.valueOf(heats));
					step.taskTraceId = HomePage.solutionTaskId_sport;
					step.weight = weight;
					step.PointList = Points;
					step.mbxx = HomePage.sportGoalValue__sport;
					step.num_start = xxs;
					saveOAuth(step);
					CacheManager.getInstance().writeCacheData(step, CacheManager.name_step);
				}
			}).run();
		}
	}

	public void saveOAuth(Step oAuth) {
		SharedPreferences sharedPreferences = UserCache.getInstance(this)
				.getSharedPreferences();
		// 获取ObjectOutputStream
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			// Java serialization produces the bytes, which are Base64-encoded into a string
			// preference; an IOException is ignored, and the success log prints either way.
			oos = new ObjectOutputStream(baos);
			oos.writeObject(oAuth);
			String oAuth_Base64 = new String(
					Base64.encodeBase64(baos.toByteArray()));
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("oAuth_1", oAuth_Base64);
			// 提交
			editor.commit();
		} catch (IOException e) {
		}
		Log.i("StepService:saveOAuth()", "存储成功");
	}

	public void CleanOAuth() {
		SharedPreferences sharedPreferences = UserCache.getInstance(this)
				.getSharedPreferences();
		// With the key removed, readOAuth returns null and the next onStartCommand restores
		// nothing.
		sharedPreferences.edit().remove("oAuth_1").commit();// 删除
	}

	public static void saveData(Step stepss) {
		// Builds the record written only to CacheManager, not to "oAuth_1", and mirrors it into
		// SportsBean.
		Step step = new Step(System.currentTimeMillis());
		if (stepss != null) {
			step.time = stepss.time;
			step.step = stepss.step;
			step.heat = stepss.heat;
			step.PointList = stepss.PointList;
			step.num_start = stepss.num_start;
			SportsBean.time = stepss.time;
			SportsBean.step = stepss.step;
			SportsBean.heat = stepss.heat;
			SportsBean.PointList = stepss.PointList;
			SportsBean.num_start = stepss.num_start;
		} else {
			// For a null argument, every counter is set to zero, with PointList null and num_start
			// "0".
			step.time = 0;
			step.step = 0;
			step.heat = 0f;
			step.PointList = null;
			step.num_start = "0";
			SportsBean.time = 0;
			SportsBean.step = 0;
			SportsBean.heat = 0f;
			SportsBean.PointList = null;
			SportsBean.num_start = "0";
		}

		step.taskTraceId = HomePage.solutionTaskId_sport;
		step.weight = weight;
		step.mbxx = HomePage.sportGoalValue__sport;

		SportsBean.taskTraceId = HomePage.solutionTaskId_sport;
		SportsBean.weight = weight;
		SportsBean.mbxx = HomePage.sportGoalValue__sport;
		// uploadStep later reads the record stored under this cache name.
		CacheManager.getInstance().writeCacheData(step, CacheManager.name_step);
	}

	/**
	 * 获得实时热量
	 */
	private int getHeat(int step_num) {
		// Heat is weight × 0.1355 × steps / 100. At weight 50 and 300 steps: 6.775 × 3 = 20.325.
		Double d1 = weight * 0.1355;
		float num = step_num / 100.0f;
		String r = String.valueOf(d1.doubleValue() * num);
		int i = r.indexOf(".");
		// Keeping the digits before the decimal point truncates toward zero, so 20.325 gives 20.
		return Integer.valueOf(r.substring(0, i));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.LOGE(TAG, "onDestroy");
		// Teardown reverses onCreate: sensor, wake lock, timer, receiver and the two-minute
		// callback.
		FLAG = false;
		if (detector != null) {
			mSensorManager.unregisterListener(detector);
			mSensorManager = null;
		}
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (mScreenReceiver != null) {
			unregisterReceiver(mScreenReceiver);
		}
		if (handler_start != null) {
			handler_start.removeCallbacks(runnable_start);
		}
	}

	/**
	 * 上传步数
	 */
	private void uploadStep() {
		Step step = null;
		// Called only from the day reset in handler_ref, so it sends the day's last cached record.
		step = (Step) CacheManager.getInstance().readCacheData(
				CacheManager.name_step);
		LogUtil.LOGE(TAG + "uploadStep()=====2分钟提交一次", step);

		if (step != null) {
			// Nothing is sent when the cache holds no record.
			RequestManager.getInstance().sendStepJon(this, null, step);
		}
	}

	/**
	 * 接收屏幕开关和解锁广播
	 */
	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
				Log.i(TAG, "// 开屏");
				// Turning the screen on recreates the 500 ms timer only if none exists, so ticks
				// are not doubled.
				if (timer == null) {
					timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							Message message = new Message();
							handler_ref.sendMessage(message);
						}
					}, 500, time_item);// 计步步数，热量，500毫秒刷新一次页面
				}
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
				Log.i(TAG, "// 锁屏");
				// With the screen off, the label refresh and the per-tick saves stop; doStep still
				// runs every two minutes.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
				Log.i(TAG, "// 解锁");
			}
		}
	}

	// 根据 OAuth 取值
	public Step readOAuth() {
		Step oAuth = null;
		SharedPreferences sharedPreferences = UserCache.getInstance(this)
				.getSharedPreferences();
		// 获取存储的oAuth_Base64，存进去时经过Base64编码，需要解码
		String productBase64 = "";
		// With no saved record the string is empty.
		productBase64 = sharedPreferences.getString("oAuth_1", "");

		// 读取字节
		byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
		// 封装到字节流
		ByteArrayInputStream bais = new ByteArrayInputStream(base64);
		try {
			// 再次封装
			ObjectInputStream bis = new ObjectInputStream(bais);
			try {
				// 读取对象
				oAuth = (Step) bis.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Any read or deserialization failure is printed and leaves null, which onStartCommand
		// treats as nothing to restore.
		return oAuth;
	}

	private void ClearSp() {
		// 第二步，计步放弃
		SharedPreferences sp = getSharedPreferences("StepServiceSP",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("t0", 0);
		editor.putString("m0", "0");
		// Removing t1 makes the next qualifying period take the initialization branch in
		// getHeatUse.
		editor.remove("t1");
		editor.putString("m1", "0");
		editor.putInt("sum(t)", 0);
		editor.putFloat("sum(m)", 0);// 运动效率V备份
		// The static efficiency strings are reset along with the stored xxNum so the display and
		// the cache agree.
		xxNum = "0";
		xxNums = "0";
		editor.putFloat("xxNum", 0);// 运动效率V缓存
		editor.commit();
	}
}
