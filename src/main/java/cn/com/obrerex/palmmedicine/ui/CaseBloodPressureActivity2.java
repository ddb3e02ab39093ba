/*
 * Shows a patient's blood pressure history as a chart and summary figures, for a period of one
 * week, one month or three months and for a morning or evening session. On each resume, getInit
 * picks a start and end date pair and calls getDataAll. The `back` callback then parses the reply
 * into case1, fills in the counts, averages, extremes, exception rate and stability tag, and calls
 * initLV to turn case1's entries into the parallel lists passed to the chart view. Tab clicks
 * change type, size and the date pairs, and horizontal swipes switch the session held in t and
 * refetch. The chart reports dots back through two listener methods, which place the popup tvPop
 * and animate it from its last position.
 */
package cn.com.obrerex.palmmedicine.ui;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.im.bean.Case1;
import cn.com.obrerex.palmmedicine.im.bean.Case2;
import cn.com.obrerex.palmmedicine.im.util.ArchivesTimeData;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.ui.bean.CaseBloodPressureBean2;
import cn.com.obrerex.palmmedicine.ui.yhx.recode.RecodeBloodPressureActivity;
import cn.com.obrerex.palmmedicine.utils.Convert;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.MeasureView;
import cn.com.obrerex.palmmedicine.utils.tool.Util;
import cn.com.obrerex.palmmedicine.widgets.HeaderWidget;
import cn.com.obrerex.palmmedicine.widgets.LayoutCharCaseBloodPressure2;
import cn.com.obrerex.palmmedicine.widgets.MImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * The HttpUtil.OnHttpCallBack methods on the activity itself only receive replies started by
 * getDataItemLine; getDataAll routes its replies to the separate `back` field instead.
 */
public class CaseBloodPressureActivity2 extends MyBaseActivity implements HeaderWidget.OnButtonClickListener,
                                                                         HttpUtil.OnHttpCallBack,
                                                                         LayoutCharCaseBloodPressure2.OnDotClickListener,
                                                                         LayoutCharCaseBloodPressure2.ShowPopListener,
                                                                         View.OnClickListener {

    private static final int REQUEST_CODE_RECODE = 1001;

    private TextView tvRemember;
    private View layoutCharBloodPressure;//画图的布局
    private LayoutCharCaseBloodPressure2 lcv;//画图的View
    private List<String> xCoords;//x轴
    /**
     * Refilled by initLV with one category label per record. The label comes from whichever of the
     * systolic or diastolic readings falls in the higher class.
     */
    private List<String>  xCoordValues;   //x坐标值
    private List<String> yCoordValues;//y值
    @ViewInject(id = R.id.sv)
    private ScrollView sv;
    @ViewInject(id=R.id.ivCalendar)
    private MImageView ivCalendar;
    @ViewInject(id=R.id.tvOne)
    private TextView tvOne;
    @ViewInject(id=R.id.tvTwo)
    private TextView tvTwo;
    @ViewInject(id=R.id.tvThree)
    private TextView tvThree;
    @ViewInject(id=R.id.tvStability)
    private TextView tvStability;//稳定度
    @ViewInject(id=R.id.tvHPressureHighest)
    private TextView tvHPressureHighest;//高压最高值
    @ViewInject(id=R.id.tvHPressureLowest)
    private TextView tvHPressureLowest;//高压最低值
    @ViewInject(id=R.id.tvLPressureHighest)
    private TextView tvLPressureHighest;//低压最高
    @ViewInject(id=R.id.tvLPressureLowest)
    private TextView tvLPressureLowest;//低压最低
    @ViewInject(id=R.id.tvPPressureHighest)
    private TextView tvPPressureHighest;//脉压差最高
    @ViewInject(id=R.id.tvPPressureLowest)
    private TextView tvPPressureLowest;//脉压差最低
    private TextView tvPPressureSD;//压脉差波动幅度
    @ViewInject(id=R.id.ivPoint1)
    private ImageView ivPoint1;//第1阶段
    @ViewInject(id=R.id.ivPoint2)
    private ImageView ivPoint2;//第2阶段

    private boolean isShowInfo = true;//判断是否显示数据
    private List<String> bloodPressureHigh;//高压值集合
    private List<String> bloodPressureLow;//低压值集合
    private List<String> feelingCodes;//感觉症状值集合
    /**
     * Each entry is the period length in days (size) minus the offset that
     * ArchivesTimeData.getOffectDay returns for the record date and today. In the week view, an
     * offset of 2 gives 5.
     */
    private List<Integer> nums;//总天数减去距离当前时间的天数
    private List<String> recordDate;//日期集合
    /**
     * 0, 1 and 2 stand for the week, month and three-month tabs. Any value other than 0 makes
     * setAnimPop rebuild the popup animation on every call.
     */
    private int type = 0;
    /**
     * Sent to the chart and, as the "time" extra, to RecodeBloodPressureActivity.
     */
    private String time = "001";//001代表am，002代表pm
    private GestureDetector gestureDetector;
    /**
     * When this is -1, getInit ignores the current session and resets to morning data and the
     * first indicator dot.
     */
    public static int action1 = 0;//等于-1的时候加载第一项数据
    private CaseBloodPressureBean2 bean;
    private List<CaseBloodPressureBean2.BpRecordList> bpRecordLists;
    private int strBPNormalCount, strBPHighCount, strBPLowCount;
    private String strCase;

    /**
     * Both start at -1, so the first popup animation translates from (-1, -1).
     */
    private int oldX = -1;//需要动画的tvPop的旧X坐标
    private int oldY = -1;//需要动画的tvPop的旧Y坐标
    private AnimationSet animSetPop;//用来配置动画的AnimationSet对象
    private AlphaAnimation animAlphaPop;
    private TranslateAnimation animTranslatePop;
    private int count;
    private TextView tvPop;
    private int widthPoint;
    private int widthPro;
    /**
     * 7, 30 or 90, set together with type. initLV uses it as the base for nums.
     */
    private int size = 7;
    /**
     * The measured width of tvPop when the dot asks for a "left" popup, so the popup's right edge
     * lands on the dot; otherwise 0.
     */
    private int popWidth;
    private int heightPop;
    /**
     * Ensures showPopListener auto-places the popup only once per data load. setDate clears it
     * before every redraw.
     */
    private boolean pop = false;

    private View include_no;
    private View view_scroll;
    TextView id_txt_test_count1;
    TextView id_txt_test_count2;
    TextView id_txt_test_count3;


    @Override
    protected void getData() {//初始化坐标数据集合
        fromXOld = 0;
        fromYOld = 0;
        toXOld = 0;
        toYOld = 0;
        xCoords = new ArrayList<String>();
        yCoordValues = new ArrayList<String>();

        int n = yValues.length;
        for (int i = 0; i < n; i++) {
            yCoordValues.add(getStr(yValues[i]));
        }
        xCoordValues = new ArrayList<String>();
        nums = new ArrayList<Integer>();
    }

    /**
     * Six category string ids, added to yCoordValues in this order.
     */
    private int[] yValues = new int[]{
            R.string.low_little, R.string.ideal, R.string.normal,
            R.string.mild, R.string.moderate, R.string.severity,
    };


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_case_blood_pressure2);

        tv_choice_time = (TextView) findViewById(R.id.tv_choice_time);

        id_txt_test_count1 = (TextView) findViewById(R.id.id_txt_test_count1);
        id_txt_test_count2 = (TextView) findViewById(R.id.id_txt_test_count2);
        id_txt_test_count3 = (TextView) findViewById(R.id.id_txt_test_count3);

        initChartLine();
        initOther();
        initView();
        // currentTime1 is the morning time of day and currentTime2 the evening one. Each date
        // field joins a day and one of these times with a space.
        currentTime1 = "06:00:00";
        currentTime2 = "21:00:00";
        currentDate = ArchivesTimeData.getCurrentDate("yyyy-MM-dd");
        atmDate2 = ArchivesTimeData.getATMDate2();
        atmDate3 = ArchivesTimeData.getATMDate3();
        atmDate4 = ArchivesTimeData.getATMDate4();
        date1 = atmDate2 + " " + currentTime1;
        date2 = currentDate + " " + currentTime1;
        date3 = atmDate2 + " " + currentTime2;
        date4 = currentDate + " " + currentTime2;


        // Without a network, the error layout replaces the scroll view. Its retry text calls
        // getInit again, and a successful reply in `back` swaps the two views back.
        include_no = findViewById(R.id.include_no);
        view_scroll = findViewById(R.id.view_scroll);
        TextView again_logding = (TextView) include_no.findViewById(R.id.tv_again_logding);
        again_logding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                getInit();
            }
        });
        if (!Util.isNetworkAvailable(this)) {
            include_no.setVisibility(View.VISIBLE);
            view_scroll.setVisibility(View.GONE);
        } else {
            include_no.setVisibility(View.GONE);
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        getInit();

    }

    /**
     * Uses date1/date2 for the morning session (t "1") and date3/date4 for the evening one. When
     * action1 is -1, it also forces morning and resets the indicator dots.
     */
    private void getInit() {
        isShowInfo = true;
        if (action1 == -1) {
            //第一页数据
            getDataAll(date1, date2);
            ivPoint1.setBackgroundResource(R.drawable.round_green);
            ivPoint2.setBackgroundResource(R.drawable.round_gray);
            time = "001";
            t = "1";
        } else {
            //获取默认是am
            if ("1".equals(t)) {
                getDataAll(date1, date2);
            } else {
                getDataAll(date3, date4);
            }

        }

    }

    /**
     * Sends the range as the "start" and "end" parameters. The reply goes to `back`, which parses
     * it according to the current t.
     */
    private void getDataAll(String date1, String date2) {
        AjaxParams params = new AjaxParams();
        params.put("start", date1);
        params.put("end", date2);
        HttpUtil.getHttp(this, ConfigUrl.uCaseBloodPressure2, back, false, params, true);

    }

    /**
     * Success swaps the error layout out for the scroll view, and failure does the reverse.
     * Nothing happens at request start.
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


    String currentTime1;
    String currentTime2;
    String atmDate2;
    String atmDate3;
    String atmDate4;
    String currentDate;
    String date1;
    String date2;
    String date3;
    String date4;
    Case1 case1;
    TextView tv_choice_time;
    private int countTime = 0;
    /**
     * "1" selects the morning parser and session label, and "2" the evening ones. onClick, getInit
     * and doResult all set it.
     */
    String t = "1";

    /**
     * case1 is parsed first, and setDate then redraws the chart from it. The parse values must be
     * numeric text: Integer.parseInt and Double.parseDouble throw NumberFormatException otherwise.
     */
    private void setDateAll(String json) {
        if ("1".equals(t)) {
            case1 = ParseManager.getInstance().parseCase1HistoryResult1(json, this);
            tv_choice_time.setText("(\u65e9\u4e0a)");
        } else {
            case1 = ParseManager.getInstance().parseCase1HistoryResult2(json, this);
            tv_choice_time.setText("(\u665a\u4e0a)");
        }
        setDate("");
        if (case1 != null) {
            String c = case1.getBloodPressureRecords();//总数
            String e = case1.getExceptionCount();//异常数
            int totalCount = Integer.parseInt(c);
            int exceptionCount = Integer.parseInt(e);
            // With 10 records and 3 exceptions, the normal count shown is 7.
            int normalCount = totalCount - exceptionCount;//正常

            id_txt_test_count1.setText(c);
            id_txt_test_count3.setText(e);
            id_txt_test_count2.setText(String.valueOf(normalCount) + "");

            // Averages are truncated, not rounded: a high value of "128.7" is shown as 128.
            txtAverageMax.setText((String.valueOf((int) Double.parseDouble(case1.getHigh())) + ""));//血压平均
            txtAverageMin.setText((String.valueOf((int) Double.parseDouble(case1.getLow())) + ""));
            txtAverageMyc.setText((String.valueOf((int) Double.parseDouble(case1.getDelta())) + ""));

            tvHPressureHighest.setText(case1.getHigh2());  //高压最高
            tvLPressureHighest.setText(case1.getLow2());  //低压最高
            tvPPressureHighest.setText(case1.getDelta2());//脉压差最高
            tvHPressureLowest.setText(case1.getHigh3());  //高压最低
            tvLPressureLowest.setText(case1.getLow3());   //低压最低
            tvPPressureLowest.setText(case1.getDelta3());  //脉压差最低


            double f = 0;
            imgTagException.setVisibility(View.VISIBLE);
            // The rate is truncated to a whole percent with ".0%" appended. 3 of 10 gives f = 0.3
            // and "30.0%", and 1 of 3 gives "33.0%".
            if (exceptionCount != 0) {
                f = (double) (exceptionCount) / totalCount;
                tvUnusualRate.setText(String.valueOf((int) (f * 100)) + ".0%");
            } else {
                tvUnusualRate.setText("0.0%");
            }
            // f at or below 0.2 gets the good icon, up to 0.5 the normal icon, and above that the
            // low icon. With no exceptions, f stays 0 and the good icon is shown.
            if (f <= 0.2) {
                imgTagException.setImageResource(R.drawable.icon_case_value_good);
            } else if (f <= 0.5) {
                imgTagException.setImageResource(R.drawable.icon_case_value_normal);
            } else {
                imgTagException.setImageResource(R.drawable.icon_case_value_low);
            }
            String temp = case1.getStability();

            imgTagWendingdu.setVisibility(View.VISIBLE);
            // The stability text is matched against three fixed strings, and each one is shown
            // with its own icon. Any other value, null included, clears the text and hides the tag
            // with INVISIBLE, which keeps its layout space.
            if ("\u7a33\u5b9a".equals(temp)) {
                imgTagWendingdu.setImageResource(R.drawable.icon_case_value_good);
                tvStability.setText("\u7a33\u5b9a");
                imgTagWendingdu.setVisibility(View.VISIBLE);
            } else if ("\u8f83\u7a33\u5b9a".equals(temp)) {
                imgTagWendingdu.setImageResource(R.drawable.icon_case_value_normal);
                tvStability.setText("\u8f83\u7a33\u5b9a");
                imgTagWendingdu.setVisibility(View.VISIBLE);
            } else if ("\u4e25\u91cd\u4e0d\u7a33\u5b9a".equals(temp)) {
                imgTagWendingdu.setImageResource(R.drawable.icon_case_value_low);
                tvStability.setText("\u4e25\u91cd\u4e0d\u7a33\u5b9a");
                imgTagWendingdu.setVisibility(View.VISIBLE);
            } else {
                tvStability.setText("");
                imgTagWendingdu.setVisibility(View.INVISIBLE);
            }


        }
    }

    private ImageView imgBack;
    private final int RIGHT = 0;
    private final int LEFT = 1;

    /**
     * The back image and the record text both go to the activity's own onClick, which tells them
     * apart by view id.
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

    }

    @Override
    protected void initListener() {
        tvOne.setOnClickListener(onTitleClickListener);
        tvTwo.setOnClickListener(onTitleClickListener);
        tvThree.setOnClickListener(onTitleClickListener);
        // dispatchTouchEvent feeds every touch to this detector, so it must exist before the first
        // touch reaches the activity.
        gestureDetector = new GestureDetector(this, onGestureListener);
    }

    private void initChartLine() {
        // The null check makes the chart setup run only once. tvPop is measured here so that
        // heightPop is known before any dot is clicked.
        if (layoutCharBloodPressure == null) {
            layoutCharBloodPressure = findViewById(R.id.layoutCharBloodPressure);
            lcv = (LayoutCharCaseBloodPressure2) findViewById(R.id.charCase);
            lcv.setTitle(getString(R.string.data_am) + getString(R.string.blood_pressure_chart));

            lcv.setValue(xCoords, xCoordValues, yCoordValues, null, null, null, type, time, nums, recordDate);
            lcv.setOnDotClickListener(this);
            lcv.setShowPopListener(this);
            tvPop = (TextView) findViewById(R.id.tvPop);
            MeasureView.measureView(tvPop);
            heightPop = tvPop.getMeasuredHeight();
        }
    }

    /**
     * The tab that is currently selected. initOther sets it to tvOne, which matches the week range
     * loaded by default.
     */
    private TextView tv;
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
            tv.setTextColor(getResources().getColor(R.color.green));
            if (v == tvOne) {
                type = 0;
                size = 7;
                fromXOld = 0;
                fromYOld = 0;
                // Every range ends today, at the morning time for date1/date2 and at the evening
                // time for date3/date4. The start date differs: week uses atmDate2, month
                // atmDate3, three months atmDate4.
                date1 = atmDate2 + " " + currentTime1;
                date2 = currentDate + " " + currentTime1;
                date3 = atmDate2 + " " + currentTime2;
            } else if (v == tvTwo) {
                type = 1;
                size = 30;
                date1 = atmDate3 + " " + currentTime1;
                date2 = currentDate + " " + currentTime1;
                date3 = atmDate3 + " " + currentTime2;
            } else if (v == tvThree) {
                type = 2;
                size = 90;
                date1 = atmDate4 + " " + currentTime1;
                date2 = currentDate + " " + currentTime1;
                date3 = atmDate4 + " " + currentTime2;
            }
            // Tapping the selected tab again repaints it without a new request.
            if (v != tv) {
                isShowInfo = true;
                time = "001";
                t = "1";
                getDataAll(date1, date2);
                ivPoint1.setBackgroundResource(R.drawable.round_green);
                ivPoint2.setBackgroundResource(R.drawable.round_gray);
                lcv.setTitle(getString(R.string.data_am) + getString(R.string.blood_pressure_chart));
            }

            if (v == tvOne) {
                tv = tvOne;
            } else if (v == tvTwo) {
                tv = tvTwo;
            } else if (v == tvThree) {
                tv = tvThree;
            }
            // The tapped tab now has a green background and white text.
            v.setBackgroundColor(getColor(R.color.green));
            tv.setTextColor(getColor(R.color.white));
        }
    };


    private void initOther() {
        tv = tvOne;
    }

    @ViewInject(id = R.id.id_txt_count_normal)
    private TextView txtTestCountNormal;
    @ViewInject(id = R.id.id_txt_count_exception)
    private TextView txtTestCountException;
    @ViewInject(id = R.id.AverageMax)
    private TextView txtAverageMax;
    @ViewInject(id = R.id.AverageMin)
    private TextView txtAverageMin;
    @ViewInject(id = R.id.AverageMyc)
    private TextView txtAverageMyc;
    @ViewInject(id = R.id.id_txt_exception)
    private TextView tvUnusualRate;

    @ViewInject(id = R.id.id_tag_wendingdu)
    private ImageView imgTagWendingdu;
    @ViewInject(id = R.id.id_tag_exception)
    private ImageView imgTagException;
    @ViewInject(id = R.id.llyt)
    private LinearLayout llyt;//数据


    /**
     * Clearing pop lets the chart's next showPopListener call place the popup on the newest dot.
     */
    private void setDate(String json) {


        pop = false;
        llyt.setVisibility(View.VISIBLE);

        initLV();
    }

    /**
     * 初始化数据
     */
    private void initLV() {
        // When parsing yields no case1, the chart keeps whatever it last showed.
        if (case1 == null) {
            return;
        }

        List<Case2> case2 = case1.getCase2();
        bloodPressureHigh = new ArrayList<String>();
        bloodPressureLow = new ArrayList<String>();
        feelingCodes = new ArrayList<String>();
        recordDate = new ArrayList<String>();
        xCoords.clear();
        xCoordValues.clear();
        nums.clear();

        // This local value shadows the field and is what the chart receives as the session code.
        String time = "001";

        // Every list gets exactly one entry per record, so all the lists passed to setValue have
        // the same length.
        for (int i = 0; i < case2.size(); i++) {
            String dates = case2.get(i).getDates();
            String dates_now = ArchivesTimeData.getCurrentDate("yyyy-MM-dd");
            int days = ArchivesTimeData.getOffectDay(dates, dates_now, "yyyy-MM-dd");


            xCoords.add(dates);


            String highs = case2.get(i).getHighs();
            String lows = case2.get(i).getLows();


            // Both readings are mapped to numeric classes by Convert. The higher class picks the
            // label, and a tie uses the systolic label. The diastolic value goes through
            // Integer.parseInt, so a decimal diastolic value throws NumberFormatException.
            int xueya_height = Convert.xueya_height(Float.parseFloat(highs));

            int xueya_lows = Convert.xueya_lows(Integer.parseInt(lows));


            if (xueya_height >= xueya_lows) {
                // highs is parsed with Float.parseFloat here as above, so a decimal systolic value
                // is accepted in both places.
                xCoordValues.add(new StringBuilder().append(Convert.getCaseBloodPressureValue(getBaseContext(), Float.parseFloat(highs))).toString());
            } else {
                xCoordValues.add(new StringBuilder().append(Convert.getCaseBloodPressureValue_lows(getBaseContext(), Integer.parseInt(lows))).toString());
            }


            bloodPressureHigh.add(new StringBuilder().append(highs).toString());
            bloodPressureLow.add(new StringBuilder().append(lows).toString());
            feelingCodes.add("");
            // Any size other than 7 or 30 is treated as the three-month view.
            if (size == 7) {
                //一周数据
                nums.add(7 - days);
            } else if (size == 30) {
                //一个月数据
                nums.add(30 - days);
            } else {
                //三个月数据
                nums.add(90 - days);
            }
            if ("1".equals(t)) {
                time = "001";
            } else {
                time = "002";
            }

            recordDate.add(dates);
        }

        // Replaces the chart's data in one call. The chart then reports its dots through
        // showPopListener.
        lcv.setValue(xCoords, xCoordValues, yCoordValues, bloodPressureHigh, bloodPressureLow,
                feelingCodes, type, time, nums, recordDate);

    }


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

    @Override
    public void onDotClickListener(float degreeCur, float degreeOld, int x, float y, int backgroud, String name, String typeBg) {

        setPop(x, y, name, backgroud, typeBg);
    }

    @Override
    public void showPopListener(ArrayList<Float> dotYs) {
        // Runs once per data load. With dots, the popup goes to the last one. With none, a 100 ms
        // alpha animation from 0 to 0, kept after it ends, leaves the popup transparent, and
        // fromXOld/fromYOld are reset so the next placement animates again.
        if (!pop) {
            if (dotYs.size() > 0) {
                int i = dotYs.size() - 1;
                setPop(lcv.dotX(i), lcv.dotY(i), lcv.getName(i), lcv.getBackgroudPop(i), lcv.getBackgroudType(i));
            } else {
                animAlphaPop = new AlphaAnimation(0, 0);
                animAlphaPop.setFillAfter(true);// 设置动画完成之后保持结束状态
                animAlphaPop.setDuration(100);// 设置动画持续时间
                tvPop.startAnimation(animAlphaPop);
                fromXOld = 0;
                fromYOld = 0;
            }
        }
        pop = true;
    }

    private int fromXOld;//tvPop的原X坐标
    private int fromYOld;//tvPop的原Y坐标
    private int toXOld;//tvPop的移动后X坐标
    private int toYOld;//tvPop的移动后Y坐标

    /**
     * Anchors the popup above the dot, and also to its left for "left" backgrounds. With x 300, y
     * 200, popWidth 120 and heightPop 60, the target is (180, 140). The target then becomes the
     * start point of the next animation.
     */
    private void setPop(int x, float y, String name, int backgroud, String typeBg) {
        tvPop.setVisibility(View.INVISIBLE);
        tvPop.setText(name);
        tvPop.setBackgroundResource(backgroud);
        if (typeBg.equals("left")) {
            MeasureView.measureView(tvPop);
            popWidth = tvPop.getMeasuredWidth();
        } else {
            popWidth = 0;
        }
        int newY = (int) (y - heightPop);
        int newX = x - popWidth;
        setAnimPop(oldX, oldY, newX, newY);
        oldX = newX;
        oldY = newY;
        fromXOld = newX;
        fromYOld = newY;
    }

    private void setAnimPop(int fromX, int fromY, int x, int y) {
        // Skips rebuilding when the start and end match the previous animation in the week view.
        // Tapping the same dot twice there leaves the running animation in place.
        if (fromX != fromXOld || fromY != fromYOld || x != toXOld || y != toYOld || type != 0) {
            clearAnimPop();

            animSetPop = new AnimationSet(true);// 创建AnimationSet对象
            animSetPop.setFillAfter(true);// 设置动画完成之后保持结束状态
            animTranslatePop = new TranslateAnimation(
                    fromX, x, // 移动
                    fromY, y);
            animTranslatePop.setDuration(100);// 设置动画持续时间

            // Only the week tab fades the popup in. Other tabs use alpha 0 to 0, so the popup
            // stays transparent while it moves. The fade lasts 500 ms and the move 100 ms.
            if (tv != tvOne) {
                animAlphaPop = new AlphaAnimation(0, 0);
            } else {
                animAlphaPop = new AlphaAnimation(0, 1.0f);// 透明度效果
            }
            animAlphaPop.setDuration(500);// 设置动画持续时间

            animSetPop.addAnimation(animTranslatePop);
            animSetPop.addAnimation(animAlphaPop);
            tvPop.setAnimation(animSetPop);

            toXOld = x;
            toYOld = y;
        }
    }

    private void clearAnimPop() {
        // The three animations are created and released together, so a non-null set means the
        // other two exist.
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
     * Requests the same endpoint as getDataAll, but the reply goes to the activity's own
     * callbacks, and the caller chooses the last argument.
     */
    private void getDataItemLine(String date1, String date2, boolean isSynchronize) {
        AjaxParams params = new AjaxParams();
        params.put("start", date1);
        params.put("end", date2);
        HttpUtil.getHttp(this, ConfigUrl.uCaseBloodPressure2, this, false, params, isSynchronize);
    }


    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // A drag counts as a swipe when it drifts less than 80 px vertically and moves more
            // than 180 px horizontally. A 200 px drag right with 30 px of drift loads the morning
            // session, and a 200 px drag left loads the evening one.
            float mMaxYDis = 180;
            float mMinYDis = 180;

            float mMaxXDis = 80;

            float x = e2.getX() - e1.getX();
            float y = e2.getY() - e1.getY();
            if (Math.abs(y) < mMaxXDis) {
                if (x > mMinYDis) {
                    //向右移动
                    doResult(1);
                    ivPoint1.setBackgroundResource(R.drawable.round_green);
                    ivPoint2.setBackgroundResource(R.drawable.round_gray);
                    lcv.setTitle(getString(R.string.data_am) + getString(R.string.blood_pressure_chart));
                } else if (x < -mMaxYDis) {
                    //向左移动
                    doResult(0);
                    ivPoint1.setBackgroundResource(R.drawable.round_gray);
                    ivPoint2.setBackgroundResource(R.drawable.round_green);
                    lcv.setTitle(getString(R.string.data_pm) + getString(R.string.blood_pressure_chart));
                }
            }
            return true;
        }

    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees each event before normal dispatch, so swipes are caught even over the
        // scroll view. The method returns false whatever the children do.
        gestureDetector.onTouchEvent(event);
        super.dispatchTouchEvent(event);
        return false;
    }

    /**
     * Action 0 loads the evening range date3/date4 and action 1 the morning range date1/date2.
     * Each also sets time and t to match, and any other value does nothing.
     */
    public void doResult(int action) {
        switch (action) {
            case 0:
                time = "002";
                isShowInfo = false;
                getDataAll(date3, date4);
                t = "2";
                break;
            case 1:
                time = "001";
                isShowInfo = false;
                getDataAll(date1, date2);
                t = "1";
                break;

            default:
                break;

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finishThis();
                break;
            case R.id.tvRemember:
                Intent intent = new Intent(this, RecodeBloodPressureActivity.class);
                intent.putExtra("isFromArchives", true);
                intent.putExtra("time", time);
                startActivity(intent);
                overridePendingEnter();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
