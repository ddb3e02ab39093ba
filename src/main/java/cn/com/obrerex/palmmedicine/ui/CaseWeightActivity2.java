/*
 * Shows the user's weight history as a line chart, with the latest weight, its category and an
 * animated pointer on a five-segment scale. On each resume it fetches the user profile first. The
 * profile's height, or a default chosen by gender, gives the squared height and the kg bounds, and
 * only then does postHttp request weight records for the last 30 or 90 days, depending on the
 * selected tab. setDate keeps one record per date, feeds the chart through initLV and places the
 * pointer. The chart's callbacks then move a popup label over a dot, and a failed request swaps
 * the content for a retry view.
 */
package cn.com.obrerex.palmmedicine.ui;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.BaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.im.bean.UserInfoClass;
import cn.com.obrerex.palmmedicine.im.util.ArchivesTimeData;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.bean.CaseWeightBean;
import cn.com.obrerex.palmmedicine.ui.bean.CaseWeightClass;
import cn.com.obrerex.palmmedicine.ui.yhx.recode.RecodeWeightActivity;
import cn.com.obrerex.palmmedicine.ui.yhx.table.DataWeightActivity;
import cn.com.obrerex.palmmedicine.utils.Convert;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.JsonUtil;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.MeasureView;
import cn.com.obrerex.palmmedicine.utils.PublicUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;
import cn.com.obrerex.palmmedicine.widgets.HeaderWidget;
import cn.com.obrerex.palmmedicine.widgets.LayoutCharCaseWeight2;
import cn.com.obrerex.palmmedicine.widgets.MImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * @see 体重
 */
public class CaseWeightActivity2 extends BaseActivity implements HeaderWidget.OnButtonClickListener, HttpUtil.OnHttpCallBack, LayoutCharCaseWeight2.OnDotClickListener, LayoutCharCaseWeight2.ShowPopListener, View.OnClickListener {

    private View layoutCharWeight;
    private LayoutCharCaseWeight2 lcv;

    private TextView tvRemember;
    /**
     * Chart y data, rebuilt from scratch by initLV on every response, holding the raw weight
     * strings of the kept records.
     */
    private List<String> valueWeight = new ArrayList<String>();
    private List<String> xCoords;
    private List<String> bmi;
    private List<String> xCoordValues;
    private List<String> yCoordValues;
    private String[] yValues = new String[]{"0", "40", "50", "60", "70", "80", "90", "100"};
    private List<CaseWeightBean.WeightRecordList> weightRecordLists;
    private List<CaseWeightClass> bean;
    @ViewInject(id = R.id.tvOne)
    private TextView tvOne;
    @ViewInject(id = R.id.tvTwo)
    private TextView tvTwo;
    @ViewInject(id = R.id.ivCalendar)
    private MImageView ivCalendar;
    @ViewInject(id = R.id.ivPoint)
    private ImageView ivPoint;
    @ViewInject(id = R.id.tvKg)
    private TextView tvKg;
    @ViewInject(id = R.id.tvKgSub)
    private TextView tvKgSub;
    @ViewInject(id = R.id.ivProgress)
    private ImageView ivProgress;
    @ViewInject(id = R.id.tvPro1)
    private TextView tvPro1;
    @ViewInject(id = R.id.tvPro2)
    private TextView tvPro2;
    @ViewInject(id = R.id.tvPro3)
    private TextView tvPro3;
    @ViewInject(id = R.id.tvPro4)
    private TextView tvPro4;
    @ViewInject(id = R.id.llyt)
    private LinearLayout llyt;
    private View include_no;
    private int popWidth;
    private int heightPop;
    private int widthPoint;
    private float widthPro;
    private int oldX = 0;
    private int fromXOld;
    private int toXOld;
    private int oldY = 0;
    private int fromYOld;
    private int toYOld;
    private int count = -1;
    private boolean pop = false;
    private TextView tvPop;
    /**
     * Five kg bounds from the profile height, filled in the profile callback before any weight
     * request is sent. They stay all zero until that callback runs.
     */
    private int[] weightRanges = new int[5];
    /**
     * 0 selects the 30-day view and 1 the 90-day view. It drives the request window in postHttp,
     * the nums offsets in initLV and whether setAnimPop rebuilds the popup animation.
     */
    private int type = 0;
    private List<Integer> nums;
    /**
     * Day offset passed to PublicUtil.getDate for the request start, set to -30 or -90 in
     * postHttp.
     */
    private int size = -30;
    private View view_scroll;
    private ImageView imgBack;
    /**
     * Squared height in metres. It stays 0 until the profile callback sets it, and setDate divides
     * the latest weight by it to get BMI.
     */
    float h2 = 0;
    private String strRiskEvaluation;
    HttpUtil.OnHttpCallBack callBackInfo = new HttpUtil.OnHttpCallBack() {

        @Override
        public void onHttpStart() {

        }

        @Override
        public void onHttpSuccess(String strResult) {
            userInfo = JsonUtil.createJsonBean(strResult, UserInfoClass.class);
            if (userInfo == null) {
                return;
            }
            // A missing height falls back to 170 for gender "0" and 160 otherwise, so the next
            // block always has a value to parse. A non-numeric height makes Float.parseFloat
            // throw.
            if ("".equals(userInfo.getHeight()) || userInfo.getHeight() == null) {
                if ("0".equals(userInfo.getGender())) {
                    userInfo.setHeight("170");
                } else {
                    userInfo.setHeight("160");
                }
            }
            if (!"".equals(userInfo.getHeight()) && userInfo.getHeight() != null) {
                String height = userInfo.getHeight();
                // The height is in cm, so "172" becomes 1.72 m.
                float h = Float.parseFloat(height) / 100;
                h2 = h * h;
                // Each weight boundary is a BMI boundary multiplied by the squared height. With h
                // = 1.72, h2 = 2.9584, so the bounds are 54, 71, 82, 94 and 591 kg after truncation
                // to int.
                weightRanges[0] = (int) (18.5 * h2);
                weightRanges[1] = (int) (24 * h2);
                weightRanges[2] = (int) (28 * h2);
                weightRanges[3] = (int) (32 * h2);
                weightRanges[4] = (int) (200 * h2);
            }
            // The weight request is chained here so that h2 and weightRanges are ready before
            // setDate uses them.
            postHttp();
        }

        @Override
        public void onHttpFailure(String strMsg) {

        }
    };
    private int strBPLowCount, strBPHighCount, strBPNormalCount;
    private String strCase;
    private AlphaAnimation animAlphaPop;
    private AnimationSet animSetPop;
    private TranslateAnimation animTranslatePop;

    /**
     * Opens the record screen with the isCaseWeightActivity2 extra set. The tvRemember click in
     * onClick opens the same screen without that extra.
     */
    public void onClickRemember(View view) {
        Intent i = new Intent();
        i.putExtra("isCaseWeightActivity2", true);
        i.setClass(this, RecodeWeightActivity.class);
        startActivity(i);
        overridePendingEnter();
    }
    
    public static final int REQUEST_CODE_RECODE = 1001;
    private TextView tv;
    
    
    @Override
    protected void getData() {
        // Clears the popup's remembered positions so the first setAnimPop call after creation is
        // compared against zero.
        fromXOld = 0;
        fromYOld = 0;
        toXOld = 0;
        toYOld = 0;
        xCoords = new ArrayList<String>();
        xCoordValues = new ArrayList<String>();
        nums = new ArrayList<Integer>();

        yCoordValues = new ArrayList<String>();
        for (int i = 0, n = yValues.length; i < n; i++) {
            yCoordValues.add(yValues[i]);
        }

        //风险评估
        strRiskEvaluation = "此时有脑出血、心力衰竭、肾功能衰竭等病变，已进入失代偿期，随时可能发生生命危险。  风险评估 此时有脑出血、心力衰竭";
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_case_weight2);
        initHeader();
        // initChartLine passes the lists created in getData to the chart, so getData has to run
        // first. It also measures the popup once to get heightPop.
        initChartLine();
        initOther();
        initView();

        include_no = (View) findViewById(R.id.include_no);
        view_scroll = (View) findViewById(R.id.view_scroll);

        TextView again_logding = (TextView) include_no.findViewById(R.id.tv_again_logding);
        again_logding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getInit();
            }
        });
        // Only the starting visibility is decided here. Later responses switch between the retry
        // view and the scroll content in onHttpSuccess and onHttpFailure.
        if (Util.isNetworkAvailable(CaseWeightActivity2.this)) {
            include_no.setVisibility(View.GONE);
        } else {
            include_no.setVisibility(View.VISIBLE);
            view_scroll.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tvRemember = (TextView) findViewById(R.id.tvRemember);
        imgBack = (ImageView) findViewById(R.id.left_res);

        tvRemember.setOnClickListener(this);
        imgBack.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the profile and then the records on every resume, so a weight entered on the
        // record screen shows up when the user comes back.
        getInit();
    }

    private void getInit() {
        String userId = UserCache.getInstance(CaseWeightActivity2.this).getUserId();
        RequestManager.getInstance().sendUserInfo(CaseWeightActivity2.this, callBackInfo, userId);
    }

    @Override
    protected void initListener() {
        tvOne.setOnClickListener(onTitleClickListener);
        tvTwo.setOnClickListener(onTitleClickListener);
    }


    /**
     * Tab switch handler. tv is the tab selected before the tap: its background goes back to its
     * white corner drawable and its text turns green. The tapped tab then becomes tv with a green
     * background and white text. A new request is sent only when the tapped tab differs from the
     * current one.
     */
    private View.OnClickListener onTitleClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (tv == tvOne) {
                tv.setBackgroundResource(R.drawable.bg_rect_corners_white_left);
            } else if (tv == tvTwo) {
                tv.setBackgroundResource(R.drawable.bg_rect_corners_white_right);
            }
            tv.setTextColor(getColor(R.color.green));
            if (v == tvOne) {
                type = 0;
                fromXOld = 0;
                fromYOld = 0;
            } else if (v == tvTwo) {
                type = 1;
            }
            if (v != tv) {
                postHttp();
            }
            if (v == tvOne) {
                tv = tvOne;
            } else if (v == tvTwo) {
                tv = tvTwo;
            }
            v.setBackgroundColor(getColor(R.color.green));
            tv.setTextColor(getColor(R.color.white));
        }
    };

    private void initHeader() {
        ivCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent();
                i.setClass(CaseWeightActivity2.this, DataWeightActivity.class);
                startActivity(i);
                overridePendingEnter();
            }
        });
    }

    private void initChartLine() {
        // The null check makes setup run only once, even if this is called again.
        if (layoutCharWeight == null) {
            layoutCharWeight = findViewById(R.id.layoutCharWeight);
            lcv = (LayoutCharCaseWeight2) findViewById(R.id.charCase);
            lcv.setTitle(getString(R.string.case_weight));
            lcv.setValue(xCoords, xCoordValues, yCoordValues, valueWeight, null, null, type, nums);
            lcv.setOnDotClickListener(this);
            lcv.setShowPopListener(this);

            tvPop = (TextView) findViewById(R.id.tvPop);
            MeasureView.measureView(tvPop);
            heightPop = tvPop.getMeasuredHeight();
        }
    }

    private void initOther() {
        tv = tvOne;
        ivCalendar.setClickCol(R.color.green);
    }

    /**
     * 打开体重数据页面
     */
    @Override
    public void onClickAction() {
        super.onClickAction();
        Intent i = new Intent();
        i.setClass(getBaseContext(), DataWeightActivity.class);
        startActivity(i);
        overridePendingEnter();
    }

    /**
     * Runs for each weight response. pop is reset so that showPopListener places the popup once
     * more for the new data.
     */
    private void setDate(String strResult) {
        pop = false;
        llyt.setVisibility(View.VISIBLE);

        bean = ParseManager.getInstance().parseCaseWeightResult(strResult, this);
        // FilterList returns null for an empty or missing list and otherwise a non-empty list, so
        // the else branch covers the no-data case.
        bean = FilterList(bean);
        if (bean != null && bean.size() != 0) {
            initLV();
            int n = bean.size();
            tvKg.setText("");
            // BMI of the latest record. For example, 65 kg with h2 = 2.9584 gives about 21.97,
            // which falls into segment 1 below.
            float value = Float.parseFloat(bean.get(n - 1).getValue()) / h2;
            String str = bean.get(n - 1).getValue() + getStr(R.string.kg);
            SpannableString spanText = new SpannableString(str);
            int size = (int) getResources().getDimension(R.dimen.twenty);
            // The larger size covers every character before the last 'k' of the text, that is, the
            // number in front of the unit.
            spanText.setSpan(new AbsoluteSizeSpan(size, true), 0, str.lastIndexOf("k"),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvKg.append(spanText);

            // The text label uses the integer kg bounds built in onHttpSuccess. The pointer below
            // uses BMI cut-offs of 18.5, 24, 28 and 32, the same as those used for weightRanges.
            // A weight above weightRanges[4] leaves the previous
            // label unchanged.
            if (Float.parseFloat(bean.get(n - 1).getValue()) <= weightRanges[0]) {
                tvKgSub.setText(getStr(R.string.belong) + "偏轻");
            } else if (Float.parseFloat(bean.get(n - 1).getValue()) <= weightRanges[1]) {
                tvKgSub.setText(getStr(R.string.belong) + "正常");
            } else if (Float.parseFloat(bean.get(n - 1).getValue()) <= weightRanges[2]) {
                tvKgSub.setText(getStr(R.string.belong) + "过重");
            } else if (Float.parseFloat(bean.get(n - 1).getValue()) <= weightRanges[3]) {
                tvKgSub.setText(getStr(R.string.belong) + "肥胖");
            } else if (Float.parseFloat(bean.get(n - 1).getValue()) <= weightRanges[4]) {
                tvKgSub.setText(getStr(R.string.belong) + "超重");
            }

            if (value <= 18.5f) {
                count = 0;
            } else if (value <= 24.0f) {
                count = 1;
            } else if (value <= 28.0f) {
                count = 2;
            } else if (value <= 32.0f) {
                count = 3;
            } else if (value > 32.0f) {
                count = 4;
                // Capping at 99 keeps the pointer inside the last segment: (99 - 32) * widthPro /
                // 67 equals widthPro, which is that segment's right end.
                if (value > 99) {
                    value = 99;
                }
            }
            initAnimPointer(value);
        } else {
            initLV();
        }
    }

    /**
     * 初始化LineView数据
     */
    private void initLV() {
        // Rebuilds the x labels, chart values and day offsets from bean, in the date order that
        // FilterList produces.
        valueWeight = new ArrayList<String>();
        xCoordValues.clear();
        xCoords.clear();
        nums.clear();
        if (bean != null) {
            int n = bean.size();
            if (n > 0) {
                for (int i = 0; i < n; i++) {
                    xCoords.add(bean.get(i).getDate() + "");
                    xCoordValues.add(Convert.getCaseWeightValue(getBaseContext(), Float.parseFloat(bean.get(i).getValue())) + "");
                    valueWeight.add(bean.get(i).getValue());
                    String dates_now = PublicUtil.getDate("yyyy-MM-dd");
                    int days = ArchivesTimeData.getOffectDay(bean.get(i).getDate(), dates_now, "yyyy-MM-dd");
                    if (type == 0) {//近30天
                        // Each offset is 30 or 90 minus the day difference that getOffectDay
                        // reports between the record date and today.
                        nums.add(30 - days);
                    } else if (type == 1) {//近季度
                        nums.add(90 - days);
                    }
                }

                lcv.setValue(xCoords, xCoordValues, yCoordValues, valueWeight, null, null, type, nums);
            }
        } else {
            lcv.setValue(xCoords, xCoordValues, yCoordValues, valueWeight, null, null, type, nums);
        }
    }

    private void initAnimPointer(final float value) {
        // Widths are only known after layout, so the pointer is positioned in a one-shot global
        // layout listener that removes itself after the first pass.
        ViewTreeObserver vto = ivProgress.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                float offset = getResources().getDimension(R.dimen.five);
                widthPoint = ivPoint.getMeasuredWidth();
                // Each of the five segments is ivProgress's width / 5, made up of widthPro plus
                // the offset gap plus the pointer width.
                widthPro = (float) ivProgress.getMeasuredWidth() / 5 - offset - widthPoint;
                setProText((float) ivProgress.getMeasuredWidth() / 5);
                // Inside a segment the position is linear in BMI over that segment's span. For
                // example, BMI 22 in segment 1 gives (22 - 18.5) * widthPro / 5.5, which is about
                // 0.64 of the segment.
                float v = value * widthPro / 18.5f;
                if (count == 1) {
                    v = (value - 18.5f) * widthPro / 5.5f;
                } else if (count == 2) {
                    v = (value - 24.0f) * widthPro / 4.0f;
                } else if (count == 3) {
                    v = (value - 28.0f) * widthPro / 4.0f;
                } else if (count == 4) {
                    v = (value - 32.0f) * widthPro / (99 - 32.0f);
                }
                AlphaAnimation animAlpha = new AlphaAnimation(0.0f, 1.0f);
                animAlpha.setDuration(1000);
                AnimationSet animSet = new AnimationSet(true);
                animSet.setFillAfter(true);
                // Because offset + widthPro + widthPoint is one segment width, this equals count
                // segments + v + 5. With a 100 px segment, offset 10, pointer 20 and BMI 22,
                // widthPro is 70, v is about 44.5 and the shift is 100 + 44.5 + 5 = 149.5 px.
                TranslateAnimation animTranslate = new TranslateAnimation(0, count * offset + widthPro * count + v + 5 + widthPoint * count, 0, 0);
                animTranslate.setDuration(1000);
                animSet.addAnimation(animTranslate);
                animSet.addAnimation(animAlpha);
                ivPoint.setAnimation(animSet);
                ivProgress.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void setProText(float w) {
        if (weightRanges != null) {
            // The four labels show the first four kg bounds, which line up with the BMI cut-offs
            // between the five segments.
            tvPro1.setText(weightRanges[0] + "");
            tvPro2.setText(weightRanges[1] + "");
            tvPro3.setText(weightRanges[2] + "");
            tvPro4.setText(weightRanges[3] + "");
        }
    }

    @Override
    public void onHttpStart() {

    }

    @Override
    public void onHttpSuccess(String strResult) {
        // Replies from the weight request arrive here. The profile reply goes to callBackInfo
        // instead.
        setDate(strResult);
        include_no.setVisibility(View.GONE);
        view_scroll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHttpFailure(String strMsg) {
        include_no.setVisibility(View.VISIBLE);
        view_scroll.setVisibility(View.GONE);
    }

    String datetime = "";
    String dateStr = "";
    String start = "";
    String end = "";

    /**
     * Builds a window that ends now and starts at the date that PublicUtil.getDate gives for the
     * current day offset. Both ends use the "yyyy-MM-dd HH:mm:ss" format.
     */
    private void postHttp() {
        if (type == 0) {//近30天
            size = -30;
        } else if (type == 1) {//近季度
            size = -90;
        }
        datetime = PublicUtil.getDate(0, "yyyy-MM-dd HH:mm:ss");
        dateStr = PublicUtil.getDate("yyyy-MM-dd HH:mm:ss", size);
        start = dateStr;
        end = datetime;
        AjaxParams params = new AjaxParams();
        params.put("start", start);
        params.put("end", end);
        params.put("type", "3");

        LogUtil.LOGE("================lastDate", start + "--" + end);
        HttpUtil.getHttp(CaseWeightActivity2.this, ConfigUrl.uMEDICINEDETAIL, CaseWeightActivity2.this, false, params, true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finishThis();
                break;
            case R.id.tvRemember:
                Intent intent = new Intent(CaseWeightActivity2.this, RecodeWeightActivity.class);
                startActivity(intent);
                break;
        }
    }

    UserInfoClass userInfo;

    /**
     *
     * 显示提示框
     *
     */
    @Override
    public void showPopListener(ArrayList<Float> dotYs) {
        // Acts only once per setDate call. With dots, the popup goes to the last dot, which is the
        // newest kept record. With none, an alpha animation from 0 to 0 hides it and the
        // remembered start is reset.
        if (!pop) {
            if (dotYs.size() > 0) {
                int n = dotYs.size() - 1;
                setPop(lcv.dotX(n), lcv.dotY(n), lcv.getName(n), lcv.getBackgroudPop(n), lcv.getBackgroudType(n));
            } else {
                animAlphaPop = new AlphaAnimation(0.0f, 0.0f);
                animAlphaPop.setFillAfter(true);
                animAlphaPop.setDuration(100);
                tvPop.startAnimation(animAlphaPop);
                fromXOld = 0;
                fromYOld = 0;
            }
        }
        pop = true;
    }

    @Override
    public void onDotClickListener(float degreeCur, float degreeOld, int x, float y, int background, String name, String typeBg) {
        setPop(x, y, name, background, typeBg);
    }

    /**
     * newY lifts the popup by its measured height so it sits above the dot. A "left" background
     * also shifts it left by its own width. The previous end point, oldX and oldY, becomes the
     * start of the next move.
     */
    private void setPop(int x, float y, String name, int background, String typeBg) {
        tvPop.setVisibility(View.INVISIBLE);
        tvPop.setText(name);
        tvPop.setBackgroundResource(background);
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

    private void setAnimPop(int fromX, int fromY, int toX, int toY) {
        // For type 0, a call with the same start and end as last time keeps the running animation.
        // Any change, or the 90-day type, rebuilds it.
        if (fromX != fromXOld || fromY != fromYOld || toX != toXOld || toY != toYOld || type != 0) {
            clearAnimPop();
            animSetPop = new AnimationSet(true);
            animSetPop.setFillAfter(true);
            animTranslatePop = new TranslateAnimation(fromX, toX, fromY, toY);
            animTranslatePop.setDuration(100);
            // When the 90-day tab is selected the alpha runs from 0 to 0, so the popup moves but
            // stays invisible. On the 30-day tab it fades in.
            if (tv != tvOne) {
                animAlphaPop = new AlphaAnimation(0.0f, 0.0f);
            } else {
                animAlphaPop = new AlphaAnimation(0.0f, 1.0f);
            }
            animAlphaPop.setDuration(500);
            animSetPop.addAnimation(animTranslatePop);
            animSetPop.addAnimation(animAlphaPop);
            tvPop.setAnimation(animSetPop);

            toXOld = toX;
            toYOld = toY;
        }
    }

    private void clearAnimPop() {
        // animSetPop is assigned only in setAnimPop, together with the other two, and those two
        // are never set back to null elsewhere, so they are non-null whenever it is.
        if (animSetPop != null) {
            animSetPop.cancel();
            animSetPop = null;
            animAlphaPop.cancel();
            animAlphaPop = null;
            animTranslatePop.cancel();
            animTranslatePop = null;
        }
    }
    //过滤操作

    /**
     * @param list 同一天的记录只保留id最大的一条
     */
    private List<CaseWeightClass> FilterList(List<CaseWeightClass> list) {
        // Groups records by their date string. After sorting, each group with more than one entry
        // keeps the one with the largest integer id, and the result lists one record per date.
        Map<String, List<CaseWeightClass>> map = new HashMap<String, List<CaseWeightClass>>();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                CaseWeightClass srl = list.get(i);
                String date = srl.getDate();
                if (map.size() == 0) {
                    //向map中添加第一条数据
                    List<CaseWeightClass> dbList = new ArrayList<CaseWeightClass>();
                    dbList.add(srl);
                    map.put(date, dbList);
                } else {
                    //containsKey()查看map集合的key中是否包含该date
                    boolean flag = map.containsKey(date);
                    if (flag) {
                        List<CaseWeightClass> valueList = map.get(date);
                        valueList.add(srl);
                    } else {
                        List<CaseWeightClass> dbList = new ArrayList<CaseWeightClass>();
                        dbList.add(srl);
                        map.put(date, dbList);
                    }
                }

            }
            map = mapSortByKey(map);
            List<CaseWeightClass> WList = new ArrayList<CaseWeightClass>();
            for (String cwcDate : map.keySet()) {
                List<CaseWeightClass> tempList = map.get(cwcDate);
                int id = -1;
                if (tempList.size() > 1) {
                    CaseWeightClass max = null;
                    for (int i = 0; i < tempList.size(); i++) {
                        CaseWeightClass caseWeightClass = tempList.get(i);
                        // Ids are compared as integers, so a non-numeric id makes Integer.parseInt
                        // throw. For example, ids 12 and 9 on the same date keep 12.
                        if (Integer.parseInt(caseWeightClass.getId()) > id) {
                            max = caseWeightClass;
                            id = Integer.parseInt(caseWeightClass.getId());
                        }
                    }
                    WList.add(max);
                } else {
                    WList.add(tempList.get(0));
                }
            }
            return WList;
        }

        return null;
    }

    /**
     * @param unsort_map
     * @return SortedMap<String, List<CaseWeightClass>>,根据key进行排序
     */
    private SortedMap<String, List<CaseWeightClass>> mapSortByKey(Map<String, List<CaseWeightClass>> unsort_map) {
        // The keys are yyyy-MM-dd strings, as initLV parses them, so TreeMap's string order is
        // also date order.
        TreeMap<String, List<CaseWeightClass>> result = new TreeMap<String, List<CaseWeightClass>>();

        Object[] unsort_key = unsort_map.keySet().toArray();
        Arrays.sort(unsort_key);
        for (int i = 0; i < unsort_key.length; i++) {
            result.put(unsort_key[i].toString(), unsort_map.get(unsort_key[i]));
        }
        // tailMap from the first key is a view of the whole map. It is only called with a
        // non-empty map, which firstKey needs, because it would throw on an empty one.
        return result.tailMap(result.firstKey());
    }

}
