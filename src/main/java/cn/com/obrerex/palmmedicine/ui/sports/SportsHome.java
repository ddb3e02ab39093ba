/*
 * Shows one day's activity: minutes used, step count, calories, a 24-hour bar chart of 720
 * two-minute slots, and a star rating measured against a star goal. Today's figures come from
 * static fields of SportsBean and StepService. Past days come from HomePage.listStep, and the left
 * and right arrows move the num day offset back and forward through that list. onCreate sends the
 * user to the launch activity unless the home page has already filled the shared step data.
 * Otherwise it finds the views, sizes the chart, draws the current day and starts two refresh
 * sources: a 500 ms Timer feeding handler_ref and a two-minute Handler loop. At 23:59:59 a tick
 * uploads the day's step record, clears the cached and preference counters and calls finishThis.
 */
package cn.com.obrerex.palmmedicine.ui.sports;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.BaseActivity;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.im.util.ArchivesTimeData;
import cn.com.obrerex.palmmedicine.manager.CacheManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.ui.test.HomePage;
import cn.com.obrerex.palmmedicine.ui.yhx.step.Step;
import cn.com.obrerex.palmmedicine.ui.yhx.step.StepDetector;
import cn.com.obrerex.palmmedicine.ui.yhx.step.StepService;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** 
 * 运动模块主页面
 */
public class SportsHome extends MyBaseActivity implements View.OnClickListener,
		HttpUtil.OnHttpCallBack {
	/**
	 * Set to this by initApp; showHelp uses it as the Context for inflating and building its
	 * dialog.
	 */
	private SportsHome context;
	/**
	 * Last goal string read from the launching intent by initStart.
	 */
	String sportGoalStr;
	public static int mark = -1;
	/** 返回模块主页面 */
	ImageView back;
	/**
	 * relativeLayout1 and ll_mb_x1 form the goal panel, and linearLayout2 and ll_mb_x2 form the
	 * no-goal or no-exercise panel; initStart always shows one pair and hides the other.
	 */
	LinearLayout relativeLayout1;
	LinearLayout ll_mb_x1;
	ImageView linearLayout2;
	LinearLayout ll_mb_x2;
	TextView tv_nooo;
	TextView tv_start;
	/**
	 * Clock time, compared as an HH:mm:ss string, at which handler_ref closes the day's tracking.
	 */
	private final String LastTime2="23:59:59";
	
	/** 帮助说明信息 */
	ImageView help;
	
	/**
	 * Created in start to post to handler_ref every time_item ms; finishData and onDestroy cancel
	 * and drop it, while finish2 only cancels it.
	 */
	private Timer timer1 = null;

	/**
	 * Written by ChartViewData as the slot index just past the last slot it filled.
	 */
	public static int kd2;
	
	/**
	 * Both are stamped with the start time by start; time_last then marks when the polling
	 * runnable last sent a message.
	 */
	private long time_start = 0;
	private long time_last = 0;
	private long time_item = 500;//刷新间隔
	/**
	 * 1000*60*2 = 120000 ms, the period shared by runnable_start and the polling runnable.
	 */
	private int time_period=1000*60*2;//间隔时间
	
	/**
	 * The polling runnable loops only while this field is non-null, so setting it to null ends
	 * that loop.
	 */
	private Thread thread;
	/**星星*/
	static ImageView start1;
	static ImageView start2;
	static ImageView start3;
	static ImageView start4;
	static ImageView start5;
	/**点数据集合*/
	List<String[]> Points = new ArrayList<String[]>();
	/**图表*/
	public ChartView chartViews;
	
	/**当天星级*/
	private String xxNum = "0";

	/**用时*/
	public static TextView txtTime;
	/**步数*/
	public static TextView txtStep;
	/**卡路里*/
	public static TextView txtHeat;
	/**日期*/
	TextView tv_day;
	/**日期左右箭头*/
	ImageView	time_left;
	ImageView	time_right;
	/**
	 * Set true by finish2 when live refresh is paused for another day and cleared by start2; the
	 * arrows check it on returning to num 0 so refresh restarts.
	 */
	boolean isStart;
	HorizontalScrollView h_sv;
	/**运动数据集合*/
	List<Step> listStep = new ArrayList<Step>();
	/** ********************************************* 初始化数据 ********************************************* */
	public void initDate() {
		//线性布局(有运动目标时显示)
		relativeLayout1=(LinearLayout) findViewById(R.id.linearLayout1);
		//线性布局（星星处）
		ll_mb_x1=(LinearLayout) findViewById(R.id.ll_mb_x1);
		//linearLayout2【没有运动目标或当天未运动时显示这两个布局】
		linearLayout2=(ImageView) findViewById(R.id.linearLayout2);
		ll_mb_x2=(LinearLayout) findViewById(R.id.ll_mb_x2);
		//运动目标
		tv_nooo=(TextView) findViewById(R.id.tv_nooo);
		//设置星星数量
		tv_start = (TextView) findViewById(R.id.tv_start);
		
		/*星星*/
		start1 = (ImageView) findViewById(R.id.img_start1);
		start2 = (ImageView) findViewById(R.id.img_start2);
		start3 = (ImageView) findViewById(R.id.img_start3);
		start4 = (ImageView) findViewById(R.id.img_start4);
		start5 = (ImageView) findViewById(R.id.img_start5);
		
		//用时
		txtTime = (TextView) findViewById(R.id.tv_step_time);
		//步数
		txtStep = (TextView) findViewById(R.id.tv_step_number);
		
		//卡路里
		txtHeat = (TextView) findViewById(R.id.tv_knl);
		
		//日期
		 tv_day=(TextView) findViewById(R.id.tv_day);

		// 返回模块主页面
		back = (ImageView) findViewById(R.id.back);
		
		// 显示帮助说明
		help = (ImageView) findViewById(R.id.help);
		
		// The arrows, back and help all route to onClick. The static star and counter views stay
		// null until this method has run.
		time_left=(ImageView) findViewById(R.id.img_time_left);
		time_right=(ImageView) findViewById(R.id.img_time_right);
		
		time_left.setOnClickListener(this);
		time_right.setOnClickListener(this);
		back.setOnClickListener(this);
		help.setOnClickListener(this);
	}
	
	
	
	/**
	 * Runs only when the shared data that onCreate checks is present, and scrolls the chart 200 ms
	 * later so the current hour is in view.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(HomePage.serviceIntent !=null && HomePage.listStep !=null&&SportsBean.num_start!=null && !"".equals(SportsBean.num_start)){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					SimpleDateFormat sdf = new SimpleDateFormat("HH");  
		            Date date = new Date();  
		            String sysDate = sdf.format(date);
		            // Each hour spans 30 two-minute slots of 10 dp, so the offset is hour*30*10dp
		            // less 9 dp; at density 2 and 14:xx this gives 14*30*20-18 = 8382 px.
		            int goX=Integer.parseInt(sysDate)*30*(int)(10*BaseActivity.density)-(int)(9*BaseActivity.density);
		            h_sv.scrollTo(goX, 0);
				}
			}, 200);
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sports_home);
		// If HomePage has not yet set its service intent or step list, or SportsBean.num_start is
		// null or empty, the launch activity is started with CLEAR_TOP instead of building this
		// page; the setup below reads that list and parses num_start as a float.
		if(HomePage.serviceIntent ==null||HomePage.listStep ==null || SportsBean.num_start==null || "".equals(SportsBean.num_start)){
			 Intent i = getBaseContext().getPackageManager()
	                    .getLaunchIntentForPackage(getBaseContext().getPackageName() );
	            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(i);
		}else{
			// Order matters: views from initDate and chartViews from init must exist before
			// getSportList draws into them, and start begins the refresh sources last.
			initDate();
			initApp();
			init();
			getSportList();
			start();
		}
		
	}

	/** ********************************************* 获取运动数据 ********************************************* */
	private void getSportList(){
		 // Picks the first screen's data: the first entry of HomePage.listStep, or the cached Step
		 // when the list is empty. A record dated today shows live SportsBean figures with its
		 // goal; an older record resets the chart and shows zero stars.
		 Step stepss = (Step) CacheManager.getInstance().readCacheData( CacheManager.name_step);
		 // This is the same list object as HomePage.listStep, so field writes on its entries are
		 // seen there too.
		 listStep=HomePage.listStep;
		String currentDate=ArchivesTimeData.getCurrentDate("yyyy-MM-dd");
		 if(listStep!=null&&listStep.size()>0){
			 Step cacheStep=listStep.get(0);
			 if(currentDate.equals(cacheStep.date)){
				 // With isToDay true, setDefaultView ignores its Step argument and draws from
				 // SportsBean.
				 setDefaultView(cacheStep,true);
				 xxNum=cacheStep.num_start;
				 int goalCount=0;
				 try{
					 // A null or non-numeric mbxx leaves the goal at 0.
					 goalCount=Integer.parseInt(cacheStep.mbxx);
				}catch(Exception e){
				}
				 initStart(goalCount,Float.parseFloat(SportsBean.num_start));
			 }else{
				 // Stale record: slots and counters are reset and zero stars shown, then the true
				 // flag still makes setDefaultView draw today's SportsBean data.
				 initAllDatas();
				 initStart(0,0f);
				 initChart();
				 setDefaultView(cacheStep,true);
			 }
		 }else{
			 if(stepss!=null){//如果本地缓存有记步数据
				 if(currentDate.equals(stepss.date)){
					 setDefaultView(stepss,true);
					 xxNum=stepss.num_start;
					 int goalCount=0;
					 try{
						 goalCount=Integer.parseInt(stepss.mbxx);
					}catch(Exception e){
					}
					 initStart(goalCount,Float.parseFloat(SportsBean.num_start));
				 }else{
					 initAllDatas();
					 initStart(0,0f);
					 initChart();
					 setDefaultView(stepss,true);
				 }
			 }else{
				// Neither the list nor the cache has data, so the cache entry is cleared and
				// everything starts at zero.
				CacheManager.getInstance().clearCache( CacheManager.name_step);
				 initAllDatas();
				 initStart(0,0);
				 initChart();
			 }
		 }
	
	}
	private void initApp(){
		context=this;
	}
	/** 
	 * ********************************************* 开始计步 *********************************************
	 */
	private void start() {
		 
		// Starts the two-minute loop first, then stamps both times with now and schedules the
		// timer, whose first tick comes after 500 ms.
		start_Runnable();
		
		//起始时间
		final long time = System.currentTimeMillis();
		time_start = time;
		time_last = time;
		// Each call makes a new Timer, because a cancelled Timer cannot schedule again and finish2
		// cancels this one without clearing the field.
		timer1 = new Timer();
		timer1.schedule(new TimerTask() 
		{
		    @Override
		    public void run()
		    {
		    	Message msg = new Message();
		    	handler_ref.sendMessage(msg);
		    }
		}, 500,time_item);
	}
	private Handler handler_start;
	private Runnable runnable_start;
	/**
	 * Removes any pending earlier runnable before a new Handler and runnable replace them, so
	 * repeated start calls leave one two-minute loop.
	 */
	private void start_Runnable() {
		if (handler_start != null) {
			handler_start.removeCallbacks(runnable_start);
		}
		
		handler_start = new Handler();  
	    runnable_start = new Runnable() {  
        @Override  
        public void run() {  
        	// Redraws only while today is shown. The runnable reposts itself every period even on
        	// past days, so updates resume when num returns to 0.
        	if(num==0){
        		Step step =new Step(System.currentTimeMillis());
    			step.time=SportsBean.time;
    			step.step=SportsBean.step;
    			step.heat=SportsBean.heat;
    			step.taskTraceId=SportsBean.taskTraceId;
    			step.weight=SportsBean.weight;
    			step.PointList=SportsBean.PointList;
    			step.mbxx=SportsBean.mbxx;
    			step.num_start=SportsBean.num_start;
    			refreshView(step);
    			showStar(Float.parseFloat(step.num_start));
    			setDefaultView(step,true);
        	}
          handler_start.postDelayed(this, time_period);//time_period  执行的周期  
        }  
	    }; 
	    handler_start.postDelayed(runnable_start ,time_period);//开始调用  
	}
	
	/**
	 * ****************************************** 清空Step数据 ***************
	 */
	private void ClearSp() {
		// 读取Sp数据
		SharedPreferences sp = this.getSharedPreferences("StepServiceSP",
				MODE_PRIVATE);
		// Resets the StepServiceSP preferences: t0 and both sums to 0, m0 and m1 to "0", t1
		// removed and xxNum to 0, together with StepService's static xxNum and xxNums strings.
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("t0", 0);
		editor.putString("m0", "0");
		editor.remove("t1");
		editor.putString("m1", "0");
		editor.putInt("sum(t)", 0);
		editor.putFloat("sum(m)", 0);
		StepService.xxNum = "0";
		StepService.xxNums = "0";
		editor.putFloat("xxNum", 0);
		// commit writes synchronously, so the values are stored before handler_ref goes on to
		// saveData and finishThis.
		editor.commit();
	}

	/**
	 * ********************************************* 停止计步刷新
	 * ********************************************* 
	 */
	private void finishData() {
		// Stops all three refresh sources: interrupts and drops the polling thread, cancels and
		// drops the timer, and removes the pending two-minute runnable.
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		if (timer1 != null) {
			timer1.cancel();
			timer1 = null;
		}
		if (handler_start != null) {
			handler_start.removeCallbacks(runnable_start);
			}
	}

	/**
	 * ********************************************* 销毁事件事件处理 *********************************************
	 */
	protected void onDestroy() {
		// Same teardown as finishData, so none of the three sources keeps scheduling work after
		// destruction.
		super.onDestroy();
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		if (timer1 != null) {
			timer1.cancel();
			timer1 = null;
		}
		if (handler_start != null) {
			handler_start.removeCallbacks(runnable_start);
			}
	}

	/**
	 * 暂停计步
	 */
	private void finish2() {
		// Pauses live refresh while another day is shown. It marks isStart so that returning to
		// num 0 calls start2, and stops the thread and the timer; the two-minute runnable keeps
		// running but redraws only at num 0.
		isStart=true;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		if (timer1 != null) {
			timer1.cancel();
		}

	}

	/**
	 * 继续计步
	 */
	public void start2() {
		// Clears the pause mark and reruns start, which replaces the runnable and timer and resets
		// time_start and time_last.
		isStart=false;
			start();
	}

	/**
	 * *********************************************** 
	 * 刷新用时，步数，卡路里数据 ***********************************************
	 * 
	 * @param step
	 *            Step实体类
	 */
	public void refreshView(Step step) {
		//用时
		float minute = step.time / (60 * 1000L);
		// Whole minutes of step.time in milliseconds, truncated; for example 150000 ms shows 2.
		txtTime.setText((int) minute + "");
		//步数
		txtStep.setText(step.step + "");
		// 卡路里
		if ((int) step.heat<0) {
			// A heat that truncates below zero is written back as 0 on the passed Step, so the
			// caller's object changes too.
			step.heat=0f;
		}
		txtHeat.setText((int) step.heat + "");
	}

	/**********************************************
	 * 根据isToDay显示默认数据
	 * *********************************************
	 */
	public void setDefaultView(Step stepData, boolean isToDay) {
		// Draws one day's chart and counters. With isToDay true the argument is ignored and a
		// fresh Step built from SportsBean is used; with false the given Step is used as is.
		Step step = new Step(System.currentTimeMillis());
		if (isToDay) {
			step.time=SportsBean.time;
			step.step=SportsBean.step;
			step.heat=SportsBean.heat;
			step.taskTraceId=SportsBean.taskTraceId;
			step.weight=SportsBean.weight;
			step.PointList=SportsBean.PointList;
			step.mbxx=SportsBean.mbxx;
			step.num_start=SportsBean.num_start;
		} else {
			step = stepData;
		}
		if(step!=null){
			// Each point holds a "yyyy-MM-dd HH:mm:ss" time at index 1 and a MET value at index 2.
			// With no point list, Points and the chart keep their previous contents.
			List<String[]> temp=step.PointList;
			if(temp!=null){
				Points.clear();
				Points.addAll(temp);
				int size=Points.size();
		    	for (int i = 0; i < size; i++) {
		    		String[] strings = Points.get(i);
		    		try {
		    			// ChartViewData splits this start time on colons and parses the first two
		    			// parts as hour and minute, so both must be numbers.
		    			String minuteDate=ArchivesTimeData.getMINUTEDate2(strings[1],-2);
		    			//格式化时间数据
			    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			    		Date tempDate = sdf.parse(strings[1]);
			    		SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
			    		// This is the bar's end as HH:mm. The MET value, with its first character
			    		// dropped if it contains a minus, becomes a height of MET/1.5 rows of 32.5
			    		// dp: MET 3 at density 2 gives (3/1.5)*65 = 130 px.
			    		String sysDate = sdf1.format(tempDate);
			    		//取出Met值
			    		String valueStr=strings[2];
			    		//Met值有些带-号
			    		if(valueStr.contains("-")){
			    			valueStr=valueStr.substring(1,valueStr.length());
			    		}
		    			//合成ChartView所需要的data数据
						int value=(int) ((Float.parseFloat(valueStr)/1.5)*(int)(32.5*BaseActivity.density)); 
						/** [红色] */
						ChartViewData(minuteDate,sysDate,value);
		    		} catch (Exception e) {
		    			// A bad time or value skips only that point; the remaining points are
		    			// still drawn.
		    			e.printStackTrace();
		    		}
		    		
		    	}
		    	// An empty list only resets the slot array and leaves the chart unchanged;
		    	// otherwise the filled AllData goes to the chart with the minute labels and is
		    	// redrawn.
		    	if(size==0){
		    		initAllDatas();
		    	}else{
		    		chartViews.SetInfo(dataX(),null,AllData,null);
		    		chartViews.postInvalidate();
		    	}
			}
		
		}
		//用时
		float minute = step.time / (60 * 1000L);
		txtTime.setText((int) minute + "");
		//步数
		txtStep.setText(step.step + "");
		// Keeps StepService.total_steps equal to the drawn count; handler_ref shows that value
		// every 500 ms while num is 0.
		StepService.total_steps=(int) step.step;
		//卡路里
		if ((int) step.heat<0) {
			step.heat=0f;
		}
		txtHeat.setText((int) step.heat + "");
	}
	/**用来存放所有的点坐标**/
	int[] AllData=new int[720];
	/** **********************************************累加3-6之间的Met值*************************************************** */
	private float returnMet(List<String[]> Points) {
		// Sums only MET values from 3 to 6 inclusive: 2.5, 3, 6 and 7 give 9. A non-numeric value
		// throws NumberFormatException.
		float returnF = 0f;
		for (int i = 0; i < Points.size(); i++) {
			float value_v = Float.parseFloat(Points.get(i)[2]);
			if (value_v >= 3&&value_v <= 6) {
			 returnF=returnF+value_v;
			}
		}
		return returnF;
	}
	
    /**
     * Paints five stars in half steps after resetting all to stars_nor. Each whole unit of the
     * rating gives one stars_sel star, and a remainder of at least 0.5 makes the next star
     * stars_ban. For example 2.7 gives two stars_sel and a stars_ban third; 5 or more fills all
     * five, and below 0.5 none are lit.
     */
    public void showStar(float rating){
    	start1.setBackgroundResource(R.drawable.stars_nor);
    	start2.setBackgroundResource(R.drawable.stars_nor);
    	start3.setBackgroundResource(R.drawable.stars_nor);
    	start4.setBackgroundResource(R.drawable.stars_nor);
    	start5.setBackgroundResource(R.drawable.stars_nor);
    	if(rating<0.5){
    		
    	}else if(0.5<=rating&&rating<1.0f){
    		start1.setBackgroundResource(R.drawable.stars_ban);
    	}else if(1.0f<=rating&&rating<1.5){
    		start1.setBackgroundResource(R.drawable.stars_sel);
    	}else if(1.5<=rating&&rating<2f){
    		start1.setBackgroundResource(R.drawable.stars_sel);
    		start2.setBackgroundResource(R.drawable.stars_ban);
    	}else if(2f<=rating&&rating<2.5){
    		start1.setBackgroundResource(R.drawable.stars_sel);
    		start2.setBackgroundResource(R.drawable.stars_sel);
    	}else if(2.5<=rating&&rating<3f){
    		start1.setBackgroundResource(R.drawable.stars_sel);
    		start2.setBackgroundResource(R.drawable.stars_sel);
    		start3.setBackgroundResource(R.drawable.stars_ban);
    	}else if(3f<=rating&&rating<3.5){
    		start1.setBackgroundResource(R.drawable.stars_sel);
    		start2.setBackgroundResource(R.drawable.stars_sel);
    		start3.setBackgroundResource(R.drawable.stars_sel);
    	}else if(3.5<=rating&&rating<4f){
    		start1.setBackgroundResource(R.drawable.stars_sel);
    		start2.setBackgroundResource(R.drawable.stars_sel);
    		start3.setBackgroundResource(R.drawable.stars_sel);
    		start4.setBackgroundResource(R.drawable.stars_ban);
    	}else if(4f<=rating&&rating<4.5){
    		start1.setBackgroundResource(R.drawable.stars_sel);
    		start2.setBackgroundResource(R.drawable.stars_sel);
    		start3.setBackgroundResource(R.drawable.stars_sel);
    		start4.setBackgroundResource(R.drawable.stars_sel);
    	}else if(4.5<=rating&&rating<5f){
    		start1.setBackgroundResource(R.drawable.stars_sel);
    		start2.setBackgroundResource(R.drawable.stars_sel);
    		start3.setBackgroundResource(R.drawable.stars_sel);
    		start4.setBackgroundResource(R.drawable.stars_sel);
    		start5.setBackgroundResource(R.drawable.stars_ban);
    	}else if(5f<=rating){
    		start1.setBackgroundResource(R.drawable.stars_sel);
    		start2.setBackgroundResource(R.drawable.stars_sel);
    		start3.setBackgroundResource(R.drawable.stars_sel);
    		start4.setBackgroundResource(R.drawable.stars_sel);
    		start5.setBackgroundResource(R.drawable.stars_sel);
    	}
    } 
	/**
	 * Marks two-minute slots with a bar. Each time becomes minutes since midnight rounded up to a
	 * slot. Slots in [start_index, kd2) get the baseline minus xValue, and other slots still at 0
	 * get the baseline, so earlier bars are kept. Example: 08:03 to 08:05 is minutes 483 to 485,
	 * which is slots 242 to 243, so only slot 242 is set; at density 2 the baseline is 65*6 = 390
	 * and a value of 130 stores 260.
	 */
	private void ChartViewData(String start,String end,int xValue){
		if(start==null||end==null){
			return;
		}
		//格式化时间
		String[] s1=start.split(":");
		String[] s2=end.split(":");
		int h1=-1;
		int m1=-1;
		int h2=-1;
		int m2=-1;
		int start_index;
		//截取坐标值的
		  h1=Integer.parseInt(s1[0]);
	      m1=Integer.parseInt(s1[1]);
	      h2=Integer.parseInt(s2[0]);
	      m2=Integer.parseInt(s2[1]);
	      kd2=0;
	      // Odd minute counts round up: minute 483 maps to slot 242 and minute 482 to slot 241.
	      if((h1*60+m1)%2==0){
	    	  start_index=(h1*60+m1)/2;
	      }else{
	    	  start_index=(h1*60+m1+1)/2;
	      }
	      if((h2*60+m2)%2==0){
	    	  kd2=(h2*60+m2)/2;
	      }else{
	    	  kd2=(h2*60+m2+1)/2;
	      }
	      /*红色[小峰值]*/
	      for (int i = 0; i < AllData.length; i++) {
			// An end at or before the start fills nothing; a later point overwrites overlapping
			// slots. 23:59 maps to 720, one past the last index, where the loop bound stops.
			if((start_index<=i&&i<kd2)){
				AllData[i]=(int)(32.5*BaseActivity.density)*6-xValue;
			}else{
				if(AllData[i]==0){
					AllData[i]=(int)(32.5*BaseActivity.density)*6;
				}
			}
	      }
	      
	}
	/**
	 * ************************************************ 24小时X轴 
	 * ************************************************ 
	 */
	public static String[] dataX() {
		// Builds 1440 labels, one per minute from "00:00" to "23:59"; AllData has 720 two-minute
		// slots.
		String[] string = new String[24 * 60];
		int x = 0;
		for (int i = 0; i < 24; i++) {
			for (int j = 0; j < 60; j++) {
				String num1 = "";
				String num2 = "";
				num1 = String.format("%02d", i);
				num2 = String.format("%02d", j);
				string[x] = num1 + ":" + num2;
				x++;
			}
		}
		return string;
	}
	/**
	 * **********************************************
	 * 初始化 **************************************初始化************************
	 */
	public void init(){
		// rl_yxyd is made two 32.5 dp rows high and placed two rows down. The chart is 226 dp high
		// and 720 slots of 10 dp wide, replaces any earlier child of the scroll view, and starts
		// with labels only.
		RelativeLayout yxyd=(RelativeLayout) findViewById(R.id.rl_yxyd);
		RelativeLayout.LayoutParams layout=(RelativeLayout.LayoutParams) yxyd.getLayoutParams();
		layout.height=(int)(32.5*BaseActivity.density *2);
		layout.topMargin=(int)(32.5*BaseActivity.density )*2;
		yxyd.setLayoutParams(layout);
		//horizontalScrollView_view
    	h_sv=(HorizontalScrollView) findViewById(R.id.h_sv);
    	h_sv.removeAllViews();
		View view = LayoutInflater.from(this).inflate(R.layout.my_chartview, null);
		chartViews=(ChartView) view.findViewById(R.id.chartViews);
		RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) chartViews.getLayoutParams();
		ll.height=(int)(226*BaseActivity.density ); 
		ll.width=(int)(10*BaseActivity.density *720); 
		chartViews.setLayoutParams(ll);
    	h_sv.addView(view);
		chartViews.SetInfo(dataX(),null,null,null);
	}
	/**
	 * **********************************************
	 * 模块点击事件处理 **************************************模块点击事件处理************************
	 */
	@Override
	public void onClick(View arg0) {
		// The arrows change num and redraw that day from listStep; back stops refreshing and
		// leaves.
		switch (arg0.getId()) {
		case R.id.back:
			finishData();
			finishThis();
			break;
		case R.id.help:
			showHelp();
			break;
		case R.id.img_time_left:
			// num only grows here, and the right arrow never lowers it below 0.
			num ++;
			// On first leaving today, StepService's total_steps, old_heats, time_uses and xxNums
			// are copied into total_step, old_heat, time_use and xxNum.
			if(num==1){
				StepService.total_step=StepService.total_steps;
				StepService.old_heat=StepService.old_heats;
				StepService.time_use=StepService.time_uses;
				StepService.xxNum=StepService.xxNums;
			}
			/*重置图表数据*/
			initAllDatas();
			if(num==0){
				if(isStart){
					start2();
				}
				 tv_day.setText("今天");
			}else if(num==1){
				tv_day.setText("昨天");
			}
			 //日期改变
			if(num>=2){//显示具体日期
				String sportTime1=ArchivesTimeData.getSportTime(num);
				tv_day.setText(sportTime1+"");
			}
			//所查看的日期
			String sportTime1=ArchivesTimeData.getSportTime(num);
			//今天的日期
			String currentDate=ArchivesTimeData.getCurrentDate("yyyy-MM-dd");
			// Walks listStep for an entry dated on the viewed day. Each non-matching entry before
			// the match pauses live refresh and blanks the counters; a match draws that day and
			// stops. After the loop, step holds the match or else the last entry.
			Step step=null;
			if(listStep.size()>0){
				for (int i = 0; i < listStep.size(); i++) {
					step=listStep.get(i);
					String dbDate=step.date;
					if(sportTime1.equals(dbDate)){
						
						if(currentDate.equals(dbDate)){
							
							// For today, the true flag draws live SportsBean data instead of the
							// stored entry.
							setDefaultView(listStep.get(i),true);
						}else{
							setDefaultView(listStep.get(i),false);
						}
						
						// refreshView then puts the stored entry's time, steps and heat on the
						// counters, over what setDefaultView drew.
						refreshView(step);
						break;
					}else{
						finish2();
						initChart();
						
					}
				}
			}else{
				finish2();
				initChart();
			}
			//根据上面的数据设置星星显示
			
			if(step!=null&&sportTime1.equals(step.date)){
				// Star rules: today uses the entry's mbxx, or HomePage.sportGoalValue__sport when
				// mbxx is null. A past day without mbxx shows a 3-star goal if it has a rating,
				// else none. A past day with a goal but zero steps gets -2, the not-exercised
				// panel.
				if(currentDate.equals(sportTime1)){//本次查看是今天  根据数据库数据赋值于界面===============故直接赋值
					int goalCount=Integer.parseInt(step.mbxx==null?HomePage.sportGoalValue__sport:step.mbxx);
					initStart(goalCount,Float.parseFloat(step.num_start));
				}else{//本次查看的不是今天
					if(Util.isEmpty(step.mbxx)){//数据库运动目标为空
						if(Float.parseFloat(step.num_start)!=0){//评价星星不为0，那么 都根据星星个数显示
							initStart(3,Float.parseFloat(step.num_start));
						}else{
							initStart(0,0f);
						}
					}else{//数据库运动目标不为空
						 //判断当天是否有运动，有则判断该目标，无运动，则当天为NULL
						if(step.step==0l){
							initStart(-2,0f);//当天没有运动
						}else{
							 int goalCount=Integer.parseInt(step.mbxx);
							 initStart(goalCount, Float.parseFloat(step.num_start));
						 }
					}
				}
			}else{
				// No entry for the day: today shows the home goal with a 0 rating, and a
				// non-numeric goal leaves the stars as they were; any other day shows the
				// not-exercised panel.
				if(num==0){//今天，有可能是有运动目标但都没有获取到今天的运动数据
					String sportGoalValue__sport=HomePage.sportGoalValue__sport;
					try{
						int goalCount=Integer.parseInt(sportGoalValue__sport);
						initStart(goalCount, 0f);
					}catch(Exception e){
					}
				}else{
					initStart(-2,0f);//当天没有运动
				}
			}
			break;
		case R.id.img_time_right:
			// Moving forward stops at today; at num 0 this arrow does nothing.
			if(num>0){
				
				num --;
				initAllDatas();
				if(num==0){
					if(isStart){
						start2();
					}
					tv_day.setText("今天");
				}else if(num==1){
					tv_day.setText("昨天");
				}
				//日期改变
				if(num>=2){//显示具体日期
					String sportTime =ArchivesTimeData.getSportTime(num);
					tv_day.setText(sportTime+"");
				}
				
				//所查看的日期
				String sportTime=ArchivesTimeData.getSportTime(num);
				//今天的日期
				String currentDate1=ArchivesTimeData.getCurrentDate("yyyy-MM-dd");
				Step step1=null;
				if(listStep.size()>0){
					for (int i = 0; i < listStep.size(); i++) {
						step1=listStep.get(i);
						String dbDate=step1.date;
						if(sportTime.equals(dbDate)){
							if(currentDate1.equals(dbDate)){
				    			// Viewing today with a stored entry: the entry's fields are
				    			// overwritten with live SportsBean values, which also changes that
				    			// element of HomePage.listStep.
				    			step1.time=SportsBean.time;
				    			step1.step=SportsBean.step;
				    			step1.heat=SportsBean.heat;
				    			step1.taskTraceId=SportsBean.taskTraceId;
				    			step1.weight=SportsBean.weight;
				    			step1.PointList=SportsBean.PointList;
				    			step1.mbxx=SportsBean.mbxx;
				    			step1.num_start=SportsBean.num_start;
								setDefaultView(listStep.get(i),true);
							}else if(num==0){
								// num is 0 but the date is not today's; the true flag ignores the
								// null argument and draws SportsBean data.
								setDefaultView(null,true);//没有数据
							}else{
								setDefaultView(listStep.get(i),false);	
							}
							break;
						}else{
							// Non-matching entries pause live refresh only when the viewed day is
							// not today, then blank the counters.
							if(!sportTime.equals(currentDate1)){
								finish2();
							}
							initChart();
						}
					}	
				}else{
					if(!sportTime.equals(currentDate1)){
						finish2();
						initChart();
					}else{
						
						// Empty list while viewing today: a Step is built from SportsBean and
						// drawn.
						step1 = new Step(System.currentTimeMillis());
		    			step1.time=SportsBean.time;
		    			step1.step=SportsBean.step;
		    			step1.heat=SportsBean.heat;
		    			step1.taskTraceId=SportsBean.taskTraceId;
		    			step1.weight=SportsBean.weight;
		    			step1.PointList=SportsBean.PointList;
		    			step1.mbxx=SportsBean.mbxx;
		    			step1.num_start=SportsBean.num_start;
						setDefaultView(step1,true);	
					}
				}
				
				// Same star rules as the left arrow, applied to step1.
				if(step1 !=null&&sportTime.equals(step1.date)){
					if(currentDate1.equals(sportTime)){
						int goalCount=Integer.parseInt(step1.mbxx==null?HomePage.sportGoalValue__sport:step1.mbxx);
						initStart(goalCount,Float.parseFloat(step1.num_start));
					}else{
						if(Util.isEmpty(step1.mbxx)){
							if(Float.parseFloat(step1.num_start)!=0){
								initStart(3,Float.parseFloat(step1.num_start));
							}else{
								initStart(0,0f);
							}
						}else{//数据库运动目标不为空
							 //判断当天是否有运动，有则判断该目标，无运动，则当天为NULL
							if(step1.step==0l){
								initStart(-2,0f);//当天没有运动
							}else{
								 int goalCount=Integer.parseInt(step1.mbxx);
								 initStart(goalCount, Float.parseFloat(step1.num_start));
							}
						}
					}
				}else{
					if(num==0){//今天，有可能是有运动目标但都没有获取到今天的运动数据
						String sportGoalValue__sport=HomePage.sportGoalValue__sport;
						try{
							int goalCount=Integer.parseInt(sportGoalValue__sport);
							initStart(goalCount, 0f);
						}catch(Exception e){
						}
					}else{
						initStart(-2,0f);//当天没有运动
					}
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Day offset being viewed: 0 is today, 1 is yesterday, higher is earlier. The handlers and
	 * runnables update live figures only while it is 0.
	 */
	int num=0;
	/**
	 * **********************************************
	 * 显示帮助dialog **************************************显示帮助dialog************************
	 */
	public void showHelp() {
		// Inflates yundong_help_layout into a plain AlertDialog; initApp must have set context
		// first.
		LayoutInflater inflater = LayoutInflater.from(context);
		View textEntryView = inflater.inflate(R.layout.yundong_help_layout, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(textEntryView);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}
	@Override
	public void onHttpStart() {

	}

	@Override
	public void onHttpSuccess(String jString) {

	}

	/**
	 * Only a failed request is acted on, with a short toast; the start and success callbacks are
	 * empty.
	 */
	@Override
	public void onHttpFailure(String strMsg) {
		ToastUtil.showToastShort(this, "请求失败，请检查网络连接");
	}
	/**
	 * **********************************************
	 * 设置星星数量 设置数字 (Y) **************************************设置星星数量************************
	 */
	public void initStart(int i,float f) { 
		// Sets up the goal stars. All five are hidden first and stay hidden unless the launching
		// intent carries sportGoalValue__sport. At num 0 the goal comes from that extra; on other
		// days i is the goal and 0 becomes -1. An i of -2 shows the not-exercised panel, -1 the
		// no-goal panel, and any other value the goal panel; f is then drawn by showStar.
		start1.setVisibility(View.GONE);
		start2.setVisibility(View.GONE);
		start3.setVisibility(View.GONE);
		start4.setVisibility(View.GONE);
		start5.setVisibility(View.GONE);
		// Without the extra, or when it is null, nothing below runs, so the panels keep their last
		// visibility.
		if (getIntent().hasExtra("sportGoalValue__sport")) {
			sportGoalStr = getIntent().getStringExtra("sportGoalValue__sport");
			if (sportGoalStr != null) {
				// A non-numeric extra throws NumberFormatException here.
				int goalCount = Integer.parseInt(sportGoalStr);
				//num==0表示当天
				if(num!=0){
					goalCount=Integer.parseInt(i+"");
					if(goalCount==0){//如果星星为0则不显示
						goalCount=-1;
					}
				}
				if(i==-2){//获取日期所对应的 目标 为-2 则表示当天没运动
					relativeLayout1.setVisibility(View.GONE);
					ll_mb_x1.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.VISIBLE);
					ll_mb_x2.setVisibility(View.VISIBLE);
					tv_nooo.setText("当天未运动");
				}else{
					tv_nooo.setText("无运动目标");
					if(goalCount==-1){
						relativeLayout1.setVisibility(View.GONE);
						ll_mb_x1.setVisibility(View.GONE);
						linearLayout2.setVisibility(View.VISIBLE);
						ll_mb_x2.setVisibility(View.VISIBLE);
					}else{
						relativeLayout1.setVisibility(View.VISIBLE);
						ll_mb_x1.setVisibility(View.VISIBLE);
						linearLayout2.setVisibility(View.GONE);
						ll_mb_x2.setVisibility(View.GONE);
					}
				}
				tv_start.setText(goalCount+"颗星");
				// A goal of 3 reveals start1 to start3 as empty stars; values above 5 reveal all
				// five, and values below 1 reveal none.
				for (int j = 0; j < goalCount; j++) {
					if (j == 0) {
						start1.setBackgroundResource(R.drawable.stars_nor);
						start1.setVisibility(View.VISIBLE);
					}
					if (j == 1) {
						start2.setBackgroundResource(R.drawable.stars_nor);
						start2.setVisibility(View.VISIBLE);
					}
					if (j == 2) {
						start3.setBackgroundResource(R.drawable.stars_nor);
						start3.setVisibility(View.VISIBLE);
					}
					if (j == 3) {
						start4.setBackgroundResource(R.drawable.stars_nor);
						start4.setVisibility(View.VISIBLE);
					}
					if (j == 4) {
						start5.setBackgroundResource(R.drawable.stars_nor);
						start5.setVisibility(View.VISIBLE);
					}
				}
				showStar(f);
			}
		}
	}

	/**
	 * *******************************************************
	 * 重写系统返回键 ********************************* 重写系统返回键*********************************
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下返回键时停止计步刷新并退出页面
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Only the first back press, with repeat count 0, stops refreshing and calls
			// finishThis; every key returns false.
			finishData();
			finishThis();
		}
		return false;
	}
	/**
	 *  初始化所有的图表数据
	 */
	private void initChart(){
		// Blanks the counters and gives the chart no data before redrawing; AllData is left alone,
		// and initAllDatas resets it.
		txtHeat.setText("0");
		txtStep.setText("0");
		txtTime.setText("0");
		chartViews.SetInfo(dataX(), null, null, null);
		chartViews.postInvalidate();
	}
	/**
	 * 	Description: 初始化图表点数据
	 */
	private void initAllDatas() {
		// Clears Points and replaces AllData with 720 slots at the baseline of 6 rows of 32.5 dp
		// (390 px at density 2), the same value ChartViewData stores for a bar of height 0.
		Points.clear();
		AllData=null;
		AllData=new int[720];
		for (int i = 0; i < AllData.length; i++) {
			if(AllData[i]==0){
				AllData[i]=(int)(32.5*BaseActivity.density)*6;
			}
		}
	}
	/** **********************************************  上传 step **************************************************** */
	private void uploadStep(){
		// Builds a Step from the live SportsBean values and sends it through RequestManager;
		// handler_ref calls this at day's end before clearing local data.
		Step step =new Step(System.currentTimeMillis());
		step.time=SportsBean.time;
		step.step=SportsBean.step;
		step.heat=SportsBean.heat;
		step.taskTraceId=SportsBean.taskTraceId;
		step.weight=SportsBean.weight;
		step.PointList=SportsBean.PointList;
		step.mbxx=SportsBean.mbxx;
		step.num_start=SportsBean.num_start;
		 LogUtil.LOGE("SportsHome=======23:59退出运动界面、上传step", step);
		//上传step数据到服务器
		if(step!=null){
			RequestManager.getInstance().sendStepJon(this, null, step);
		}
	}
	
	/**
	 * Handles each 500 ms timer tick on the main thread; while today is shown it puts
	 * StepService.total_steps on the step counter.
	 */
	Handler handler_ref = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			  if(num==0){
				  txtStep.setText(StepService.total_steps+"");
			      Log.i("SportsHome:累计步数累计步数",StepDetector.CURRENT_SETP+" ");
			  }
			  SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");  
			  Date date = new Date();  
	          // With ticks 500 ms apart, a tick normally falls within the second that reads
	          // 23:59:59. That tick stops refresh and uploads the day. It then clears the step
	          // cache, the detector count, the service points, the preferences and the saved
	          // service data, and calls finishThis.
	          if(sdf.format(date).equals(LastTime2)){
	        	  //运动将要结束
	        	  finishData();
	        	  uploadStep();
	        	  CacheManager.getInstance().clearCache( CacheManager.name_step);
	        	  StepDetector.CURRENT_SETP=0;
	        	  StepService.Points.clear();
	        	  ClearSp();
	        	  StepService.saveData(null);
	        	  finishThis();
	          }
		}
	};
	/**
	 * Receives the polling runnable's messages. While num is 0 it rebuilds a Step from SportsBean
	 * and redraws the counters, stars and chart, the same work runnable_start does.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(num==0){
				
		    	Step step =new Step(System.currentTimeMillis());
				step.time=SportsBean.time;
				step.step=SportsBean.step;
				step.heat=SportsBean.heat;
				step.taskTraceId=SportsBean.taskTraceId;
				step.weight=SportsBean.weight;
				step.PointList=SportsBean.PointList;
				step.mbxx=SportsBean.mbxx;
				step.num_start=SportsBean.num_start;
				refreshView(step);
				showStar(Float.parseFloat(step.num_start));
				setDefaultView(step,true);
			}
		}
	};
	/**
	 ** ********************************** 计步刷新线程 **************************************** */
	private Runnable runnable = new Runnable() {
		// Loops while thread is non-null. When StepService.FLAG is set and time_period has passed
		// since time_last, it messages handler and moves time_last to now; for example, with
		// time_last at 0 the first message is sent at 120000 ms. Because start also resets
		// time_last, a restart pushes the next message back a full period.
		@Override
		public void run() {
			while (thread != null) {
				if (StepService.FLAG) {
					long time = System.currentTimeMillis();
					if (time_last
							+ time_period <= time) {
						Message msg = new Message();
							handler.sendMessage(msg);
						//每隔time_period处理一次
						time_last = time;
					}
				}
			}
		}
	};
}
