/*
 * Shows a patient's blood-glucose statistics and trend chart for one of seven daily measurement
 * periods over a 7-, 30- or 90-day window. onResume calls getInit, which requests data for
 * date1..date2 at the clock time tied to the current period. The `back` callback hands the
 * response to setDateAll, which parses it into caseXT, fills the count, exception-rate and
 * stability views, then rebuilds the chart lists through setDate and initLV. The range tabs change
 * date1, type and size, and horizontal flings change pos and time; both then fetch again. The
 * chart's callbacks place the tvPop tooltip through setPop and setAnimPop, using shared position
 * fields to skip repeated animations.
 */
package cn.com.obrerex.palmmedicine.ui;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.BaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.im.bean.CaseXT;
import cn.com.obrerex.palmmedicine.im.bean.CaseXT2;
import cn.com.obrerex.palmmedicine.im.util.ArchivesTimeData;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.ui.bean.CaseBloodGlucoseBean;
import cn.com.obrerex.palmmedicine.ui.yhx.recode.RecodeBloodGlucoseActivity;
import cn.com.obrerex.palmmedicine.utils.Convert;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.MeasureView;
import cn.com.obrerex.palmmedicine.utils.PublicUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;
import cn.com.obrerex.palmmedicine.widgets.HeaderWidget;
import cn.com.obrerex.palmmedicine.widgets.LayoutCharCaseBloodGlucose2;
import cn.com.obrerex.palmmedicine.widgets.MImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/*
 * 血糖视图
 */
public class CaseBloodGlucoseActivity2 extends BaseActivity implements
        HeaderWidget.OnButtonClickListener, HttpUtil.OnHttpCallBack,
        LayoutCharCaseBloodGlucose2.OnDotClickListener,
        LayoutCharCaseBloodGlucose2.ShowPopListener, View.OnClickListener {

	/**
	 * Request code passed to startActivityForResult when the tvRemember button opens the recording
	 * screen.
	 */
	public static final int REQUEST_CODE_RECODE = 1001;
    /**
     * Read by getInit: a value of -1 resets the selection to the first period dot and the 08:00:00
     * slot before fetching, and any other value keeps the current time and dot.
     */
    public static int action1 = 0;
    @ViewInject(id = R.id.llyt)
    private LinearLayout llyt;

    private String strRiskEvaluation;
    private int strBPNormalCount;
    private int strBPLowCount;
    private int strBPHighCount;

    // 卡片图表
    private LayoutCharCaseBloodGlucose2 lcv;
    /**
     * Null until initChartLine first runs; its null check keeps the chart setup and listener
     * wiring to a single pass.
     */
    private View layoutCharBloodGlucose;

    @ViewInject(id = R.id.tvBreakfastAverage)
    private TextView tvBreakfastAverage;

    /**
     * Bound to the tvBreakfastHighest view; setDateAll writes caseXT's second value into it.
     */
    @ViewInject(id = R.id.tvBreakfastHighest)
    private TextView tvSleepHighest;
    private TextView tvLunchAverage;

    private TextView tvLunchLowest;

    private TextView tvDinnerAverage;
    private TextView tvDinnerLowest;
    @ViewInject(id = R.id.tvBreakfastLowest)
    private TextView tvBreakfastLowest;
    private TextView tvSleepAverage;
    private TextView tvSleepLowest;

    // 图表坐标数据
    private List<String> xCoords;
    /**
     * Converted chart levels, one per point, parallel to xCoords; cleared and refilled in place by
     * initLV.
     */
    private List<String> xCoordValues;
    private List<String> yCoordValues;
    /**
     * The three y-axis labels, copied into yCoordValues by getData.
     */
    private String[] yValues = {"偏低", "正常", "偏高"};

    /**
     * Raw glucose strings per point; initLV replaces this list and valueName with new lists
     * instead of clearing them, then passes the new references to lcv.
     */
    private List<String> valueGlucose = new ArrayList<String>();
    private List<String> valueName = new ArrayList<String>();
    /**
     * Horizontal slot for each point, computed in initLV as size minus the point's day offset.
     */
    private List<Integer> nums;

    private CaseBloodGlucoseBean bean;
    private List<CaseBloodGlucoseBean.BsRecordList> bpRecordLists;

    // 图标规格级别
    private int type = 0;
    /**
     * Changed together with type by the range tabs: 7 with type 0, 30 with type 1, 90 with type 2.
     * initLV uses it as the base for point positions, and getDataItemLine sends it as "size".
     */
    private int size = 7;

    // 测量时间段编码
    private String[] timePeriodCode = {"001", "002", "003", "004", "005",
            "006", "007"};

    private int count;

    @ViewInject(id = R.id.id_txt_exception)
    private TextView tvUnusualRate;
    @ViewInject(id = R.id.id_txt_count_exception)
    private TextView txtTestCountException;
    @ViewInject(id = R.id.id_txt_count_normal)
    private TextView txtTestCountNormal;

    @ViewInject(id = R.id.tvOne)
    private TextView tvOne;

    @ViewInject(id = R.id.tvTwo)
    private TextView tvTwo;

    @ViewInject(id = R.id.tvThree)
    private TextView tvThree;

    private TextView txtTestCount;

    @ViewInject(id = R.id.id_tag_exception)
    private ImageView imgTagException;
    @ViewInject(id = R.id.id_tag_wendingdu)
    private ImageView imgTagWendingdu;
    @ViewInject(id = R.id.tvStatistics)
    private TextView tvStability;

    TextView id_txt_test_count1;
    TextView id_txt_test_count2;
    TextView id_txt_test_count3;

    TextView tv_time1;
    TextView tv_time2;
    TextView tv_time3;
    TextView tv_exception;
    TextView tx_wending;

    // pop
    private TextView tvPop;
    /**
     * Last tooltip position and the start point of the next translate animation; -1 until the
     * first setPop call.
     */
    private int oldX = -1;
    private int oldY = -1;
    private int popWidth;
    /**
     * Measured once in initChartLine; setPop subtracts it from a dot's y so the tooltip sits above
     * the dot.
     */
    private int heightPop;
    /**
     * Set once showPopListener has run; setDate clears it so the tooltip is placed automatically
     * once per new data load.
     */
    private boolean pop = false;

    private View include_no;
    private View view_scroll;

    CaseXT caseXT;

    TextView tv_choice_time;

    @ViewInject(id = R.id.ivCalendar)
    private MImageView ivCalendar;
    @ViewInject(id = R.id.tvStatistics)
    private TextView tvStatistics;

    private GestureDetector gestureDetector;
    private TextView tvRemember;
    private ImageView imgBack;

    /**
     * Title resources indexed by pos, in the same order as ivs and the clock times chosen in the
     * fling handler.
     */
    private int[] titles = {R.string.measure_breakfast_before,
            R.string.measure_breakfast_after, R.string.measure_lunch_before,
            R.string.measure_lunch_after, R.string.measure_dinner_before,
            R.string.measure_dinner_after, R.string.measure_sleep};
    // 点
    // sliding
    @ViewInject(id = R.id.ivPoint1)
    private ImageView ivPoint1;
    @ViewInject(id = R.id.ivPoint2)
    private ImageView ivPoint2;
    @ViewInject(id = R.id.ivPoint3)
    private ImageView ivPoint3;
    @ViewInject(id = R.id.ivPoint4)
    private ImageView ivPoint4;
    @ViewInject(id = R.id.ivPoint5)
    private ImageView ivPoint5;
    @ViewInject(id = R.id.ivPoint6)
    private ImageView ivPoint6;
    @ViewInject(id = R.id.ivPoint7)
    private ImageView ivPoint7;
    /**
     * Filled by initOther so that index i is the dot for period i.
     */
    private ImageView[] ivs = new ImageView[7];

    // pop animation
    private AnimationSet animSetPop;
    private AlphaAnimation animAlphaPop;
    private TranslateAnimation animTranslatePop;
    /**
     * The Old fields record the last animation target and the last placed position; setAnimPop
     * compares against them to skip a repeated animation, and resetting the from values to 0
     * forces the next one to run.
     */
    private int toXOld=0;
    private int toYOld=0;
    private int fromXOld=0;
    private int fromYOld=0;

    /**
     * atmDate2 7天前 atmDate3 30天前 atmDate4 90天前 当前日期 currentDate
     */
    String atmDate2, atmDate3, atmDate4;
    /**
     * date1 and date2 are the request window; initUI sets date1 to atmDate2 and date2 to today,
     * which matches the first range tab.
     */
    String currentTime1, currentTime2, currentDate;

    /**
     * 添加血糖按钮事件
     */
    public void onClickRemember(View view) {
        Intent i = new Intent();
        i.setClass(CaseBloodGlucoseActivity2.this,
                RecodeBloodGlucoseActivity.class);
        startActivity(i);
        overridePendingEnter();
    }

    @Override
    protected void getData() {
        fromXOld=0;
        fromYOld=0;
        toXOld=0;
        toYOld=0;
        xCoords = new ArrayList<String>();
        xCoordValues = new ArrayList<String>();
        nums = new ArrayList<Integer>();
        yCoordValues = new ArrayList<String>();
        
        for (int i = 0, n = yValues.length; i < n; i++) {
            yCoordValues.add(yValues[i]);
        }
    }

    int types;

    @Override
    protected void initUI() {
        // The layout must be set before any findViewById below, because every lookup in
        // initChartLine, initOther and initView reads from it.
        setContentView(R.layout.activity_case_blood_glucose2);
        tv_choice_time = (TextView) findViewById(R.id.tv_choice_time);

        id_txt_test_count1 = (TextView) findViewById(R.id.id_txt_test_count1);
        id_txt_test_count2 = (TextView) findViewById(R.id.id_txt_test_count2);
        id_txt_test_count3 = (TextView) findViewById(R.id.id_txt_test_count3);

        tv_time1 = (TextView) findViewById(R.id.tv_time1);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        tv_time3 = (TextView) findViewById(R.id.tv_time3);

        tv_exception = (TextView) findViewById(R.id.tv_exception);

        tx_wending = (TextView) findViewById(R.id.tx_wending);

        initChartLine();
        initOther();
        initView();
        // The default clock time for period 0; getInit and getDataAll combine it with date1 and
        // date2.
        time = "08:00:00";

        currentDate = ArchivesTimeData.getCurrentDate("yyyy-MM-dd");
        atmDate2 = ArchivesTimeData.getATMDate2();

        atmDate3 = ArchivesTimeData.getATMDate3();

        atmDate4 = ArchivesTimeData.getATMDate4();

        date1 = atmDate2;
        date2 = currentDate;

        include_no = (View) findViewById(R.id.include_no);
        view_scroll = (View) findViewById(R.id.view_scroll);

        TextView again_logding = (TextView) include_no
                .findViewById(R.id.tv_again_logding);
        // The retry button on the no-network placeholder runs the same request as onResume.
        again_logding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInit();
            }
        });

        // Only switches between the placeholder and the content; onResume still requests data
        // either way, and a successful response shows the content again.
        boolean netWorkResult = Util.isNetworkAvailable(this);

        if (netWorkResult == true) {
            include_no.setVisibility(View.GONE);
        } else {

            include_no.setVisibility(View.VISIBLE);
            view_scroll.setVisibility(View.GONE);
        }

    }

    String time;

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches whenever the screen returns to the foreground, for example after a new reading
        // has been recorded.
        getInit();
    }

    private void getInit() {
        isShowInfo = true;

        if (action1 == -1) {
            time = "08:00:00";
            getDataAll(date1, date2, time);
            pos = 0;
            ivPoint1.setBackgroundResource(R.drawable.round_green);
            ivPoint2.setBackgroundResource(R.drawable.round_gray);
            ivPoint3.setBackgroundResource(R.drawable.round_gray);
            ivPoint4.setBackgroundResource(R.drawable.round_gray);
            ivPoint5.setBackgroundResource(R.drawable.round_gray);
            ivPoint6.setBackgroundResource(R.drawable.round_gray);
            ivPoint7.setBackgroundResource(R.drawable.round_gray);
        } else {
            getDataAll(date1, date2, time);
        }

    }

    /**
     * Callback used by getDataAll: success parses the response and shows the scroll content, and
     * failure swaps in the retry placeholder.
     */
    private HttpUtil.OnHttpCallBack back = new HttpUtil.OnHttpCallBack() {

        @Override
        public void onHttpSuccess(String json) {

            setDateAll(json);
            include_no.setVisibility(View.GONE);
            view_scroll.setVisibility(View.VISIBLE);

        }

        @Override
        public void onHttpStart() {

        }

        @Override
        public void onHttpFailure(String strMsg) {

            include_no.setVisibility(View.VISIBLE);
            view_scroll.setVisibility(View.GONE);

        }
    };

    /**
     * Both bounds use the same clock time, e.g. with pos 1 both start and end end in "10:00:00",
     * so the selected period is identified only by that time.
     */
    private void getDataAll(String date1, String date2, String time) {

        AjaxParams params = new AjaxParams();

        params.put("start", date1 + " " + time);

        params.put("end", date2 + " " + time);

        HttpUtil.getHttp(this, ConfigUrl.uCaseBloodSugar2, back, false, params,
                true);

    }

    /**
     * Every branch makes the same call with pos. If pos is outside 0–6, caseXT keeps the object
     * from the previous response.
     */
    private void setDateAll(String json) {
    	 if (pos == 0) {
             caseXT = ParseManager.getInstance()
                     .parseCaseXT1HistoryResult2(json, this,pos);

         } else if (pos == 1) {
             caseXT = ParseManager.getInstance()
                     .parseCaseXT1HistoryResult2(json, this,pos);

         } else if (pos == 2) {
             caseXT = ParseManager.getInstance()
                     .parseCaseXT1HistoryResult2(json, this,pos);

         } else if (pos == 3) {
             caseXT = ParseManager.getInstance()
                     .parseCaseXT1HistoryResult2(json, this,pos);

         } else if (pos == 4) {
             caseXT = ParseManager.getInstance()
                     .parseCaseXT1HistoryResult2(json, this,pos);

         } else if (pos == 5) {
             caseXT = ParseManager.getInstance()
                     .parseCaseXT1HistoryResult2(json, this,pos);

         } else if (pos == 6) {
             caseXT = ParseManager.getInstance()
                     .parseCaseXT1HistoryResult2(json, this,pos);
         }

        // A null parse result leaves every view as the previous response left it.
        if (caseXT == null) {
            return;
        }
        
        tv_choice_time.setText("(" + caseXT.getName() + ")");
        setDate("");

        if (caseXT != null) {
            String bloodPressureRecords_ = caseXT.getBloodSugarRecords_length();
            String exceptionCount_ = caseXT.getExceptionCount();

            // Integer.parseInt throws if either string is null or not a whole number, and that
            // exception would propagate out of the HTTP callback.
            int bloodPressureRecords = Integer.parseInt(bloodPressureRecords_);
            int exceptionCount = Integer.parseInt(exceptionCount_);

            // For example, 10 records with 3 exceptions gives 7 normal readings.
            int normalCount = bloodPressureRecords - exceptionCount;

            // 总测量次数、异常次数、正常次数
            id_txt_test_count1.setText(bloodPressureRecords_);
            id_txt_test_count3.setText(exceptionCount_);
            id_txt_test_count2.setText(normalCount + "");

            tvBreakfastAverage.setText(caseXT.getValue1());
            tv_time1.setText(caseXT.getName() + "");

            tvSleepHighest.setText(caseXT.getValue2());

            tv_time2.setText(caseXT.getName());

            tvBreakfastLowest.setText(caseXT.getValue3());
            tv_time3.setText(caseXT.getName());

            Double exceptionRate = 0.0;
            // The rate is truncated to a whole percent with ".0" added: 3 of 10 gives 0.3, shown
            // as "30.0%", and 1 of 3 gives 0.333…, shown as "33.0%".
            if (bloodPressureRecords != 0) {
                imgTagException.setVisibility(View.VISIBLE);

                if (exceptionCount != 0) {
                    exceptionRate = (exceptionCount * 1.0)
                            / bloodPressureRecords;
                    tv_exception.setText((int) (exceptionRate * 100) + ".0%");
                } else {
                    tv_exception.setText("0.0%");
                }

                // Icon thresholds: up to 0.2 is good, up to 0.5 is normal, and above that is low.
                // A zero exception count keeps the rate at 0.0, so it shows the good icon.
                if (exceptionRate <= 0.2) {
                    imgTagException.setImageResource(R.drawable.icon_case_value_good);
                } else if (exceptionRate <= 0.5) {
                    imgTagException.setImageResource(R.drawable.icon_case_value_normal);
                } else {
                    imgTagException.setImageResource(R.drawable.icon_case_value_low);
                }

            } else {
                tv_exception.setText("0.0%");
                imgTagException.setVisibility(View.INVISIBLE);

            }

            // Only the three exact stability labels get an icon. Any other value, including null,
            // clears the text and hides the icon, and with no records the text shows "0".
            String temp = caseXT.getStability();

            if (bloodPressureRecords == 0) {

                tx_wending.setText("0");
                imgTagWendingdu.setVisibility(View.INVISIBLE);

            } else {
                imgTagWendingdu.setVisibility(View.VISIBLE);
                if (("稳定").equals(temp)) {

                    imgTagWendingdu
                            .setImageResource(R.drawable.icon_case_value_good);
                    tx_wending.setText("稳定");
                    imgTagWendingdu.setVisibility(View.VISIBLE);

                } else if (("较稳定").equals(temp)) {

                    imgTagWendingdu
                            .setImageResource(R.drawable.icon_case_value_normal);
                    tx_wending.setText("较稳定");

                    imgTagWendingdu.setVisibility(View.VISIBLE);

                } else if (("严重不稳定").equals(temp)) {

                    imgTagWendingdu
                            .setImageResource(R.drawable.icon_case_value_low);
                    tx_wending.setText("严重不稳定");

                    imgTagWendingdu.setVisibility(View.VISIBLE);
                } else {
                    tx_wending.setText("");
                    imgTagWendingdu.setVisibility(View.INVISIBLE);

                }
            }
        }

    }


    /**
     * Routes the back arrow and the record button to this activity's onClick.
     */
    private void initView() {
        tvRemember = (TextView) findViewById(R.id.tvRemember);
        imgBack = (ImageView) findViewById(R.id.left_res);
        tvRemember.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        isShowInfo = true;
        pos = 0;
    }

    @Override
    protected void initListener() {
        // Creates the detector that dispatchTouchEvent feeds on every touch.
        tvOne.setOnClickListener(onTitleClickListener);
        tvTwo.setOnClickListener(onTitleClickListener);
        tvThree.setOnClickListener(onTitleClickListener);
        gestureDetector = new GestureDetector(CaseBloodGlucoseActivity2.this, onGestureListener);
    }

    /**
     * 初始化血糖卡片图表
     */
    private void initChartLine() {
        if (layoutCharBloodGlucose == null) {
            // get obj
            layoutCharBloodGlucose = (View) findViewById(R.id.layoutCharBloodPressure);
            // The chart first receives the empty lists built in getData. initLV refills them and
            // calls setValue again for each response.
            lcv = (LayoutCharCaseBloodGlucose2) findViewById(R.id.charCase);

            // title
            lcv.setTitle(getString(R.string.measure_breakfast_before)
                    + getString(R.string.blood_glucose_chart));

            // set values
            lcv.setValue(xCoords, xCoordValues, yCoordValues, valueGlucose,
                    valueName, type, nums);

            // set event
            lcv.setOnDotClickListener(this);
            lcv.setShowPopListener(this);

            tvPop = (TextView) findViewById(R.id.tvPop);
            // Measures the tooltip before it is laid out so heightPop is known before the first
            // setPop.
            MeasureView.measureView(tvPop);
            heightPop = tvPop.getMeasuredHeight();
        }
    }

    private void initOther() {
        // Marks tvOne as the selected tab, so the first tab click restores its rounded-left
        // background.
        tv = tvOne;

        ivs[0] = ivPoint1;
        ivs[1] = ivPoint2;
        ivs[2] = ivPoint3;
        ivs[3] = ivPoint4;
        ivs[4] = ivPoint5;
        ivs[5] = ivPoint6;
        ivs[6] = ivPoint7;
    }

    /**
     * The json argument is not read. The chart is rebuilt from the caseXT that setDateAll already
     * parsed, so caseXT must be non-null before this runs.
     */
    private void setDate(String json) {
        pop = false;


            llyt.setVisibility(View.VISIBLE);

            // 设置图表纵坐标和横坐标的数据	
            initLV();

    }


    /**
     * Rebuilds all chart lists from caseXT's points and hands them to lcv.
     */
    private void initLV() {
        List<CaseXT2> cnV = caseXT.getCaseXT2();

        valueGlucose = new ArrayList<String>();
        valueName = new ArrayList<String>();

        xCoords.clear();
        xCoordValues.clear();
        nums.clear();

        // 设置图表纵坐标和横坐标的数据
        for (int i = 0; i < cnV.size(); i++) {
            String dates = cnV.get(i).getDate();

            // Today's date is read again for each point and used as the reference for that point's
            // day offset.
            String dates_now = ArchivesTimeData.getCurrentDate("yyyy-MM-dd");

            int days = ArchivesTimeData.getOffectDay(dates, dates_now,
                    "yyyy-MM-dd");

            xCoords.add(dates);

            // Float.parseFloat throws if a point's value is not numeric, which stops the rebuild
            // partway.
            xCoordValues.add(Convert.getCaseBloodGlucoseValueBreakfastBefore(
                    getBaseContext(), Float.parseFloat(cnV.get(i).getValue()))
                    + "");

            valueGlucose.add((cnV.get(i).getValue()) + "");

            valueName.add(caseXT.getName());

            // For example, with size 7 and a day offset of 2, the point gets slot 5. Any size
            // other than 7 or 30 uses 90.
            if (size == 7) {

                nums.add(7 - days);
            } else if (size == 30) {

                nums.add(30 - days);
            } else {

                nums.add(90 - days);
            }

        }

        // set values
        lcv.setValue(xCoords, xCoordValues, yCoordValues, valueGlucose,
                valueName, type, nums);

    }

    String date1;
    String date2;
    /**
     * The currently selected range tab, compared by reference in the click handler and in
     * setAnimPop.
     */
    private TextView tv;
    boolean bool = true;
    boolean isShowInfo = true;
    /**
     * Index of the selected period, 0–6. It is shared by the dots, titles, clock times, the parser
     * call and the extra sent to the recording screen.
     */
    private int pos = 0;

    @SuppressWarnings("deprecation")
    private View.OnClickListener onTitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (tv == tvOne) {
                tv.setBackgroundResource(R.drawable.bg_rect_corners_white_left);
            } else if (tv == tvTwo) {
                tv.setBackgroundColor(getColor(R.color.white));
            } else if (tv == tvThree) {
                tv.setBackgroundResource(R.drawable.bg_rect_corners_white_right);
            }
            tv.setTextColor(getColor(R.color.green));

            // Only the 7-day tab clears fromXOld and fromYOld, which forces the next tooltip
            // animation to play.
            if (v == tvOne) {

                type = 0;
                size = 7;

                date1 = atmDate2;
                date2 = currentDate;
                fromXOld=0;
                fromYOld=0;
            } else if (v == tvTwo) {

                date1 = atmDate3;
                date2 = currentDate;

                type = 1;
                size = 30;
            } else if (v == tvThree) {
                date1 = atmDate4;
                date2 = currentDate;

                type = 2;
                size = 90;
            }

            // Clicking the tab that is already selected reassigns the same range without
            // refetching and keeps the current period dot.
            if (v != tv) // 点击时如果不重复点击则改变时间
            {

                pos = 0;
                isShowInfo = true;
                time = "08:00:00";
                getDataAll(date1, date2, time);
                // A range change always returns to the first period, its title, its dot and
                // 08:00:00.
                lcv.setTitle(getStr(titles[0]) + getString(R.string.blood_glucose_chart));
                ivPoint1.setBackgroundResource(R.drawable.round_green);
                ivPoint2.setBackgroundResource(R.drawable.round_gray);
                ivPoint3.setBackgroundResource(R.drawable.round_gray);
                ivPoint4.setBackgroundResource(R.drawable.round_gray);
                ivPoint5.setBackgroundResource(R.drawable.round_gray);
                ivPoint6.setBackgroundResource(R.drawable.round_gray);
                ivPoint7.setBackgroundResource(R.drawable.round_gray);
            }

            if (v == tvOne) {
                tv = tvOne;
            } else if (v == tvTwo) {
                tv = tvTwo;
            } else if (v == tvThree) {
                tv = tvThree;
            }

            v.setBackgroundColor(getColor(R.color.green));
            tv.setTextColor(getColor(R.color.white));

        }
    };

    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            // A gesture counts only if its vertical travel is under 80 px. It moves the period
            // only when the horizontal travel is over 180 px, with a right swipe going back and a
            // left swipe going forward, wrapping between 0 and 6.
            float verticalMinDistance = 80;
            float cha = e2.getX() - e1.getX();

            if (Math.abs(e2.getY() - e1.getY()) < verticalMinDistance) {// 水平滑动
                if (cha > 180) { // 向右滑动
                    pos--;
                    if (pos < 0) {
                        pos = ivs.length - 1;
                    }
                } else if (cha < -180) { // 向左滑动
                    pos++;
                    if (pos > ivs.length - 1) {
                        pos = 0;
                    }
                }

                // This block runs even when the horizontal travel is 180 px or less, so a short
                // flat fling redraws the same dot and refetches the same period.
                for (int i = 0, n = ivs.length; i < n; i++) {
                    if (i == pos) {
                        ivs[i].setBackgroundResource(R.drawable.round_green);
                    } else {
                        ivs[i].setBackgroundResource(R.drawable.round_gray);
                    }
                }

                lcv.setTitle(getStr(titles[pos]) + getString(R.string.blood_glucose_chart));

                isShowInfo = false;

                // Each period maps to a fixed clock time; getDataAll uses it for both window
                // bounds.
                if (pos == 0) {
                    time = "08:00:00";
                } else if (pos == 1) {
                    time = "10:00:00";
                } else if (pos == 2) {
                    time = "11:00:00";
                } else if (pos == 3) {
                    time = "13:00:00";
                } else if (pos == 4) {
                    time = "17:00:00";
                } else if (pos == 5) {
                    time = "19:00:00";
                } else if (pos == 6) {
                    time = "21:00:00";
                }
                getDataAll(date1, date2, time);

                return true;
            }

            return true;
        }
    };

    @Override
    public void showPopListener(ArrayList<Float> dotYs) {
        // 弹出提示框
        if (!pop) {
            if (dotYs.size() > 0) {
                int i = dotYs.size() - 1;
                setPop(lcv.dotX(i), lcv.dotY(i), lcv.getName(i),
                        lcv.getBackgroudPop(i), lcv.getBackgroudType(i));
            } else {
                // 没有数据点时隐藏pop
                animAlphaPop = new AlphaAnimation(0, 0);
                animAlphaPop.setFillAfter(true);
                animAlphaPop.setDuration(100);
                tvPop.startAnimation(animAlphaPop);
                
                fromXOld=0;
                fromYOld=0;
            }
        }
        pop = true;

    }

    @Override
    public void onDotClickListener(float degreeCur, float degreeOld, int x,
                                   float y, int background, String name, String typeBg) {
        // Tapping a dot moves the tooltip to that dot, whether or not it was already shown.
        setPop(x, y, name, background, typeBg);
    }

    /**
     * Positions the tooltip relative to a dot and animates it from its previous spot.
     */
    private void setPop(int x, float y, String name, int background,
                        String typeBg) {
        tvPop.setVisibility(View.INVISIBLE);

        tvPop.setText(name);
        tvPop.setBackgroundResource(background);

        // 根据pop尖号的位置(点的左右)计算pop的横向偏移
        if (typeBg.equals("left")) {
            MeasureView.measureView(tvPop);
            popWidth = tvPop.getMeasuredWidth();
        } else {
            popWidth = 0;
        }

        int newY = (int) (y - heightPop);
        int newX = (int) (x - popWidth);

        setAnimPop(oldX, oldY, newX, newY);

        oldX = newX;
        oldY = newY;
        
        // Because fromXOld is set to the same value as oldX, the next setAnimPop's from
        // coordinates match unless something has reset the tracking to 0.
        fromXOld=newX;
        fromYOld=newY;
    }

    private void setAnimPop(int fromX, int fromY, int toX, int toY) {
        // Skips the animation when it would repeat the last move exactly and the 7-day range is
        // selected. For other ranges a new animation is always built.
        if (fromX==fromXOld && fromY==fromYOld && toX==toXOld && toYOld==toY && type==0) {
			return;
		}
        clearAnimPop();

        animSetPop = new AnimationSet(true);
        animSetPop.setFillAfter(true);
        animTranslatePop = new TranslateAnimation(fromX, toX, fromY, toY);
        
        animTranslatePop.setDuration(100);
        // Only the 7-day tab fades the tooltip in from 0 to 1; for 30 and 90 days the alpha stays
        // at 0, so the tooltip is not visible.
        if (tv != tvOne) {
            animAlphaPop = new AlphaAnimation(0, 0);
        } else {
            animAlphaPop = new AlphaAnimation(0, 1);
        }
        animAlphaPop.setDuration(500);
        
        animSetPop.addAnimation(animTranslatePop);
        animSetPop.addAnimation(animAlphaPop);
        tvPop.setAnimation(animSetPop);
        
        toXOld=toX;
        toYOld=toY;
        
    }

    /**
     * Only animSetPop is checked because setAnimPop assigns all three animations together, and
     * showPopListener only replaces animAlphaPop with a non-null value.
     */
    private void clearAnimPop() {
        if (animSetPop != null) {
            animSetPop.cancel();
            animSetPop = null;
            animAlphaPop.cancel();
            animAlphaPop = null;
            animTranslatePop.cancel();
            animTranslatePop = null;
        }
    }

    /**
     * Each number is drawn black at 1.3× size by spanning the digits between the label and the
     * trailing "次". For count 12 the text "测量次数12次" gets a span from index 4 to 6, covering "12".
     */
    private void setTestInfo(float count_, float exceptionCount_) {
        int count = (int) count_;
        int exceptionCount = (int) exceptionCount_;
        int normalCount = count - exceptionCount;

        int color = getResources().getColor(R.color.black);
        // 测量记录次数
        String test_count = "测量次数" + count + "次";

        int index_start = test_count.indexOf("数") + 1;
        int index_end = test_count.lastIndexOf("次");

        SpannableString sp = new SpannableString(test_count);
        sp.setSpan(new ForegroundColorSpan(color), index_start, index_end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new RelativeSizeSpan(1.3f), index_start, index_end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtTestCount.setText(sp);

        // 正常次数与异常次数

        String test_count_normal = "正常" + normalCount + "次";
        // In "正常7次" the span runs from 2 to 3, covering only "7"; the exception line uses the same
        // offsets.
        index_start = test_count_normal.indexOf("常") + 1;
        index_end = test_count_normal.lastIndexOf("次");

        SpannableString sp1 = new SpannableString(test_count_normal);
        sp1.setSpan(new ForegroundColorSpan(color), index_start, index_end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp1.setSpan(new RelativeSizeSpan(1.3f), index_start, index_end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtTestCountNormal.setText(sp1);

        String test_count_exception = "异常" + exceptionCount + "次";
        index_start = test_count_exception.indexOf("常") + 1;
        index_end = test_count_exception.lastIndexOf("次");

        SpannableString sp2 = new SpannableString(test_count_exception);
        sp2.setSpan(new ForegroundColorSpan(color), index_start, index_end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new RelativeSizeSpan(1.3f), index_start, index_end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtTestCountException.setText(sp2);
    }

    /**
     * This activity's own callbacks serve getDataItemLine; success passes to setDate, which
     * redraws from the already parsed caseXT.
     */
    @Override
    public void onHttpStart() {

    }

    @Override
    public void onHttpSuccess(String json) {

        setDate(json);

    }

    @Override
    public void onHttpFailure(String strMsg) {

    }

    /**
     * Posts to the same endpoint as getDataAll but selects the period by code and the range by
     * size, anchored at PublicUtil's current date. i must be 0–6.
     */
    private void getDataItemLine(int i, boolean isShowDialog) {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("lastDate", PublicUtil.getDate());
        ajaxParams.put("size", size + "");
        ajaxParams.put("needFix", "N");
        ajaxParams.put("timePeriodCode", timePeriodCode[i]);
        Log.i("ajaxParams", ajaxParams.toString());
        HttpUtil.postHttp(this, ConfigUrl.uCaseBloodSugar2, this, false,
                ajaxParams, isShowDialog);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture detector before normal dispatch, so a fling anywhere on
        // the screen switches period. The method returns false whether or not a child handled the
        // event.
        gestureDetector.onTouchEvent(event);
        super.dispatchTouchEvent(event);
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finishThis();
                break;
            case R.id.tvRemember:
            	// Passes the current period index so the recording screen gets the period on
            	// display.
            	Intent intent = new Intent(this, RecodeBloodGlucoseActivity.class);
            	intent.putExtra("isFromArchives", true);
            	intent.putExtra("pos", pos);
            	startActivityForResult(intent, REQUEST_CODE_RECODE);
                break;
            default:
                break;
        }
    }
}
