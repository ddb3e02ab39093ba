/*
 * Shows the result of a health test: an animated total score, a polygon chart of the user's five
 * indices against their age group, future risk figures and a grid of risk factors. init() binds
 * the views, picks the action button's label from stored preferences and intent extras, and starts
 * two requests. The first response is handled by this class; it stores result2 and only then
 * requests the future trend, because that handler, initView3(), also reads result2. The comparison
 * response fills the chart and index texts on its own. A no-network panel (include_no) and the
 * scroll content (view_scroll) are swapped in and out.
 */
package cn.com.obrerex.palmmedicine.ui.test;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.im.bean.TestResult2;
import cn.com.obrerex.palmmedicine.im.util.TimeLoding;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.bean.MyTomorrow;
import cn.com.obrerex.palmmedicine.ui.bean.OldHealths;
import cn.com.obrerex.palmmedicine.ui.cases.RecommendCase;
import cn.com.obrerex.palmmedicine.ui.cases.old_health.PolygonImageView;
import cn.com.obrerex.palmmedicine.ui.yhx.plan.PlanListActivity;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestResult extends MyBaseActivity implements View.OnClickListener, HttpUtil.OnHttpCallBack {

    TextView id_txt_login;
    /**
     * Total-score result from the first request; initView3() reads its eval score later, so it
     * must be set before the future-trend response arrives.
     */
    TestResult2 result2;
    PolygonImageView view;
    TextView tv_fs, tv_qmyh, tv_cxpc, tv_num1, tv_num2, tv_num3, tv_num4, tv_num5, tv_ffff, tv_cccc, tv_dddd;
    MyTomorrow tomorrowResult;
    BigDecimal setScale;
    /**
     * num1–num5 are the user's own rounded indices and num6–num10 the age group's, in the same
     * order (quota, living habits, eating, sport, weight).
     */
    int num1, num2, num3, num4, num5, num6, num7, num8, num9, num10;
    LinearLayout
            ll_123;

    private View include_no;


    private View view_scroll;

    /**
     * Runs the score count-up animation; a new instance is made on each init() call.
     */
    TimeLoding td;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated by hand so the root can be searched for include_no and
        // view_scroll after init() has bound everything else.
        super.onCreate(savedInstanceState);
        LayoutInflater from = LayoutInflater.from(this);
        View view2 = from.inflate(R.layout.testresult, null);
        setContentView(view2);

        // init() starts the requests before include_no and view_scroll are looked up here, so
        // those two fields are still null while this call runs.
        init();

        include_no = view2.findViewById(R.id.include_no);
        view_scroll = view2.findViewById(R.id.view_scroll);

        TextView again_logding = (TextView) include_no.findViewById(R.id.tv_again_logding);
        again_logding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Retry re-runs all of init(): views are looked up again and both requests are
                // sent again.
                init();
            }
        });

        // Only the startup state is decided here; the panels are switched again later by the
        // comparison failure handler and at the end of initView3().
        if (Util.isNetworkAvailable(this)) {
            include_no.setVisibility(View.GONE);
        } else {
            include_no.setVisibility(View.VISIBLE);
            view_scroll.setVisibility(View.GONE);
        }
    }

    private void init() {

        view = (PolygonImageView) this.findViewById(R.id.aa);

        td = new TimeLoding();

        tv_fs = (TextView) this.findViewById(R.id.tv_fs);
        tv_num1 = (TextView) this.findViewById(R.id.tv_num1);
        tv_num2 = (TextView) this.findViewById(R.id.tv_num2);
        tv_num3 = (TextView) this.findViewById(R.id.tv_num3);
        tv_num4 = (TextView) this.findViewById(R.id.tv_num4);
        tv_num5 = (TextView) this.findViewById(R.id.tv_num5);

        id_txt_login = (TextView) this.findViewById(R.id.id_txt_login);
        id_txt_login.setOnClickListener(this);

        // The button label depends on two preference values, each read with a default of "123"
        // when absent. If spf_mark_faan holds its own key name as its value, that label wins.
        // Otherwise spf_mark must equal "xixi_hehe_123" and the FirstTest_3 extra must match
        // before the ArchiveFragment_onClick extra is checked. If no branch sets text, the label
        // from the layout stays.
        String result_mark = UserCache.getInstance(this).getSharedPreferences().getString("spf_mark_faan", "123");
        if ("spf_mark_faan".equals(result_mark)) {
            id_txt_login.setText("定制新的健康计划");
        } else {
            UserCache usercache2 = UserCache.getInstance(TestResult.this);
            String result = usercache2.getSharedPreferences().getString("spf_mark", "123");
            if (this.getIntent().hasExtra("FirstTest_3") && "xixi_hehe_123".equals(result)) {
                String result2 = this.getIntent().getStringExtra("FirstTest_3");
                if ("FirstTest_3".equals(result2)) {
                    id_txt_login.setText("定制新的健康计划");
                }
            } else if (this.getIntent().hasExtra("ArchiveFragment_onClick")) {
                String result3 = this.getIntent().getStringExtra("ArchiveFragment_onClick");
                if ("ArchiveFragment_onClick".equals(result3)) {
                    id_txt_login.setText("重新测评");
                }
            } else {
                id_txt_login.setText("定制运动计划，变更健康");
            }
        }

        tv_ffff = (TextView) this.findViewById(R.id.tv_ffff);
        tv_cccc = (TextView) this.findViewById(R.id.tv_cccc);
        tv_dddd = (TextView) this.findViewById(R.id.tv_dddd);

        // This request reports to this activity's onHttpSuccess, which then chains the
        // future-trend request.
        HttpUtil.getHttp(this, ConfigUrl.uTestbg, this, true, null, true);
        // httpCallBack2 is a field initializer, so it already exists when onCreate runs. This
        // comparison request is independent of the score request, and the two may finish in either
        // order.
        HttpUtil.getHttp(this, ConfigUrl.comparison, httpCallBack2, true, null, false);

        ll_123 = (LinearLayout) this.findViewById(R.id.ll_123);

    }

    @Override
    public void onClick(View v) {
        // Stays null when both extras are present but either value does not match its expected
        // string; every other branch assigns a target.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.id_txt_login:

                if (Util.isNetworkAvailable(TestResult.this)) {

                    // Both extras matching leads to the recommendation screen. Only the archive
                    // extra matching restarts the test (Test1). No extras also goes to
                    // recommendations.
                    if (this.getIntent().hasExtra("FirstTest_3") && this.getIntent().hasExtra("ArchiveFragment_onClick")) {
                        String result2 = this.getIntent().getStringExtra("ArchiveFragment_onClick");
                        String gggg = this.getIntent().getStringExtra("FirstTest_3");
                        if ("ArchiveFragment_onClick".equals(result2) && "FirstTest_3".equals(gggg)) {
                            intent = new Intent(TestResult.this, RecommendCase.class);
                        }
                    } else if (this.getIntent().hasExtra("ArchiveFragment_onClick")) {
                        String result1 = this.getIntent().getStringExtra("ArchiveFragment_onClick");
                        if ("ArchiveFragment_onClick".equals(result1)) {
                            intent = new Intent(TestResult.this, Test1.class);
                        }

                    } else {
                        intent = new Intent(TestResult.this, RecommendCase.class);
                    }
                    startActivity(intent);

                    // 删除重新测评标记
                    SharedPreferences sp = UserCache.getInstance(this).getSharedPreferences();
                    // Clearing spf_mark_faan means the next init() falls back to the extra-based
                    // labels instead of the first branch.
                    if (sp != null) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.remove("spf_mark_faan");
                        editor.commit(); // 提交修改
                    }

                } else {

                    ToastUtil.showToastShort(TestResult.this, "请求失败，请检查网络连接！");
                }

                break;

            case R.id.tv_cxpc:
                // 检查网络
                if (Util.isNetworkAvailable(TestResult.this)) {

                    intent = new Intent(TestResult.this, Test1.class);
                    startActivity(intent);

                } else {

                    ToastUtil.showToastShort(TestResult.this, "请求失败，请检查网络连接！");
                }

                break;
            case R.id.tv_qmyh:
                // 检查网络

                if (Util.isNetworkAvailable(TestResult.this)) {
                    intent = new Intent(TestResult.this, PlanListActivity.class);
                    startActivity(intent);

                } else {
                    ToastUtil.showToastShort(TestResult.this, "请求失败，请检查网络连接！");
                }

                break;

        }

    }

    @Override
    public void onHttpStart() {
    }

    @Override
    public void onHttpSuccess(String result) {
        result2 = ParseManager.parseResultHomePageResult(result, TestResult.this);

        // A null parse leaves tv_fs unchanged and never requests the future trend, so initView3()
        // does not run and the content stays in whatever state was set earlier.
        if (result2 != null) {
            // 评分动画显示
            if (result2.getIsAllTesting().equals("true")) {
                // The score text is parsed as an int, so a decimal or empty string throws
                // NumberFormatException here.
                td.getTimeLoding(tv_fs, Integer.parseInt(result2.getEvalScore()));
            } else {
                tv_fs.setText("?");
            }

            //未来趋势
            HttpUtil.getHttp(this, ConfigUrl.futureTrend, httpCallBack, true, null, false);
        }
    }

    @Override
    public void onHttpFailure(String strMsg) {
    }

    // 未来趋势
    HttpUtil.OnHttpCallBack httpCallBack = new HttpUtil.OnHttpCallBack() {
        // Handles the future-trend response; it only stores the parse result and delegates all
        // display to initView3().
        @Override
        public void onHttpStart() {
        }

        @Override
        public void onHttpSuccess(String result) {

            tomorrowResult = ParseManager.parseMyTomorrowResult(result, TestResult.this);

            initView3();
        }

        @Override
        public void onHttpFailure(String strMsg) {
        }
    };

    /**
     * Handles the comparison response, which feeds the polygon chart and the five index texts.
     */
    HttpUtil.OnHttpCallBack httpCallBack2 = new HttpUtil.OnHttpCallBack() {
        @Override
        public void onHttpStart() {
        }

        @Override
        public void onHttpSuccess(String result) {
            // This local result2 hides the field of the same name; the field set by the score
            // response is not touched here.
            OldHealths result2 = ParseManager.parseOldHealthResult(result, TestResult.this);

            if (result2 != null) {
                TextView tv_aaaa = (TextView) findViewById(R.id.tv_aaaa);
                tv_aaaa.setText(result2.getAgeSpanDesc() + "人群");

                // Each index string is rounded half-up to an int (null gives 0) before being
                // scaled for the chart.
                num1 = toRoundedInt(result2.getMy_quota());
                num2 = toRoundedInt(result2.getMy_liveHabits());//活动与生活方式的指数
                num3 = toRoundedInt(result2.getMy_eatHabits());//饮食习惯指数
                num4 = toRoundedInt(result2.getMy_sport());//运动习惯指数
                num5 = toRoundedInt(result2.getMy_weight());//体重指数
                num6 = toRoundedInt(result2.getQuota());
                num7 = toRoundedInt(result2.getLiveHabits());//活动与生活方式人群指数
                num8 = toRoundedInt(result2.getEatHabits());//饮食习惯人群指数
                num9 = toRoundedInt(result2.getSport());//运动习惯人群指数
                num10 = toRoundedInt(result2.getWeight());//体重人群指数


                // Group values form the background polygon. Each goes through sendNum, so higher
                // scores give smaller numbers: 10 maps to 2.2 and 0 maps to 5.2.
                view.setHui(sendNum(num6), sendNum(num7), sendNum(num8), sendNum(num9), sendNum(num10));

                // 考虑到如果自己的数值为0 的处理
                if (num1 == 0 || num2 == 0 || num3 == 0 || num4 == 0 || num5 == 0) {
                    // If any single own index rounds to 0, the user's whole polygon is drawn as
                    // all zeros rather than with sendNum values; for example, 0 and 8 give
                    // 0,0,0,0,0, not 5.2 and 2.8.
                    view.setMy(0, 0, 0, 0, 0);

                } else {
                    view.setMy(sendNum(num1), sendNum(num2), sendNum(num3),
                            sendNum(num4), sendNum(num5));
                }


                // With no required integer digit, "###.0" turns 7.46 into "7.5" but 0.5 into ".5".
                // Only the exact string "0" is special-cased to show "0" (it would otherwise give
                // ".0"); "0.0" still formats as ".0".
                DecimalFormat df = new DecimalFormat("###.0");
                if (!"0".equals(result2.getMy_quota())) {
                    tv_num1.setText(df.format(Double.parseDouble(result2.getMy_quota())));
                } else {
                    tv_num1.setText("0");
                }
                if (!"0".equals(result2.getMy_liveHabits())) {
                    tv_num2.setText(df.format(Double.parseDouble(result2.getMy_liveHabits())));
                } else {
                    tv_num2.setText("0");
                }
                if (!"0".equals(result2.getMy_eatHabits())) {
                    tv_num3.setText(df.format(Double.parseDouble(result2.getMy_eatHabits())));
                } else {
                    tv_num3.setText("0");
                }
                if (!"0".equals(result2.getMy_sport())) {
                    tv_num4.setText(df.format(Double.parseDouble(result2.getMy_sport())));
                } else {
                    tv_num4.setText("0");
                }
                if (!"0".equals(result2.getMy_weight())) {
                    tv_num5.setText(df.format(Double.parseDouble(result2.getMy_weight())));
                } else {
                    tv_num5.setText("0");
                }
            }


        }

        @Override
        public void onHttpFailure(String strMsg) {
            // A failed comparison request hides the content and shows the retry panel, even if the
            // score request succeeded.
            include_no.setVisibility(View.VISIBLE);
            view_scroll.setVisibility(View.GONE);

        }
    };

    /**
     * 未来趋势
     */
    public void initView3() {

        TextView tv_year_0, tv_year_2, tv_zzz_2;

        // Without trend data, nothing below is updated and the content panels keep their current
        // visibility.
        if (tomorrowResult == null || tomorrowResult.getBodyAge() == null) {
            return;
        }

        // Risk values are fractions scaled to whole percents by truncation, for example "0.237" ×
        // 100 = 23.7, shown as 23. The cost is truncated with no scaling.
        tv_year_0 = (TextView) this.findViewById(R.id.tv_year_0);
        tv_year_2 = (TextView) this.findViewById(R.id.tv_year_2);
        tv_zzz_2 = (TextView) this.findViewById(R.id.tv_zzz_2);

        // 器官风险
        tv_year_0.setText(((int) (Float.parseFloat(tomorrowResult
                .getMyOrganRisk()) * 100)) + "");
        // 并发症风险
        tv_year_2.setText(((int) (Float.parseFloat(tomorrowResult
                .getMyComplicationRisk()) * 100)) + "");
        // 医疗费用
        tv_zzz_2.setText(((int) (Float.parseFloat(tomorrowResult
                .getHealthyCost()))) + "");

        // 危险因素
        List<String> case_habits = ParseManager.case_habits;
        // case_habits is a static list on ParseManager. Its size gives both this count and the
        // number of grid cells built below.
        tv_dddd.setText(case_habits.size() + "项危险因素");

        // 总体健康评价等级，成为判断依据用

        int evalsum = Integer.parseInt(result2.getEvalScore());
        // Scores under 40 fall in the first band, including negative values. The last else is
        // reached only for scores above 100, which get the same label as the 60–79 band.
        String cccc;
        // Bands are <40, 40–59, 60–79 and 80–100.
        if (evalsum < 40) {
            cccc = "健康很差";
        } else if (40 <= evalsum && evalsum < 60) {
            cccc = "健康较差";
        } else if (60 <= evalsum && evalsum < 80) {
            cccc = "亚健康";
        } else if (80 <= evalsum && evalsum <= 100) {
            cccc = "较健康";
        } else {
            cccc = "亚健康";
        }

        tv_cccc.setText(cccc);

        int mEvalScore = evalsum;

        // Percentile shown as "higher than X% of same-age people": (1 − (100 − s) / (131 − s)) ×
        // 100, truncated. For s = 80: 1 − 20/51 ≈ 0.608, giving 60. For s = 100 it gives 100, and
        // for s = 0 it gives 23.
        int evalScore = (int) ((1.0 - (100.0 - mEvalScore) / (131.0 - mEvalScore)) * 100.0);

        tv_ffff.setText("高于同年龄" + evalScore + "%" + "的人");


        // 1.酗酒1.喝酒；2作息不合理2.不规律作息；
        // 3抽烟3.吸烟；4血压偏高.血压偏高；
        // 5血糖异常.血糖偏高;6血脂异常.血脂偏高;
        // 7缺少运动.不运动；8肥胖.超重；


        // 创建图像资源数组
        List<Map<String, Object>> items = new ArrayList<>();
        // 遍历图像资源数组，整理图标名称与图标

        for (int i = 0; i < case_habits.size(); i++) {

            // 创建Map对象
            Map<String, Object> item = new HashMap<>();
            // 添加图标图像与名称

            if (case_habits.get(i).equals("1")) {
                // Codes "1" to "8" map to an icon and label. Any other code still adds an empty
                // map, so the grid always has exactly one cell per entry in case_habits.
                item.put("imageItem", R.drawable.next_p3);
                item.put("textItem", "轻度饮酒");
            } else if (case_habits.get(i).equals("2")) {
                item.put("imageItem", R.drawable.next_p5);
                item.put("textItem", "作息不合理");
            } else if (case_habits.get(i).equals("3")) {
                item.put("imageItem", R.drawable.next_p2);
                item.put("textItem", "轻度抽烟");
            } else if (case_habits.get(i).equals("4")) {
                item.put("imageItem", R.drawable.next_p8);
                item.put("textItem", "血压偏高");
            } else if (case_habits.get(i).equals("5")) {
                item.put("imageItem", R.drawable.next_p1);
                item.put("textItem", "血糖异常");
            } else if (case_habits.get(i).equals("6")) {
                item.put("imageItem", R.drawable.next_p7);
                item.put("textItem", "血脂异常");
            } else if (case_habits.get(i).equals("7")) {
                item.put("imageItem", R.drawable.next_p6);
                item.put("textItem", "缺少运动");
            } else if (case_habits.get(i).equals("8")) {
                item.put("imageItem", R.drawable.next_p4);
                item.put("textItem", "肥胖");
            }
            // 添加到item数组
            items.add(item);
        }
        // 创建个适配器
        SimpleAdapter adapter = new SimpleAdapter(this, items,
                R.layout.grid_item, new String[]{"imageItem", "textItem"},
                new int[]{R.id.image_item, R.id.text_item});
        // 实例化视图
        GridView gv = (GridView) this.findViewById(R.id.mygridview);
        gv.setAdapter(adapter);

        // An empty risk list shows the ll_123 panel in place of the empty grid.
        if (case_habits.size() == 0) {
            ll_123.setVisibility(View.VISIBLE);
            gv.setVisibility(View.GONE);
        } else {
            ll_123.setVisibility(View.GONE);
            gv.setVisibility(View.VISIBLE);
        }

        // Content is revealed only here, after the trend data has been shown, which undoes any
        // retry panel shown earlier.
        include_no.setVisibility(View.GONE);
        view_scroll.setVisibility(View.VISIBLE);
    }

    /**
     * 根据子项设置GridView的高度
     *
     * @param gridView 填充的gridView
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        // 获取gridView的adapter
        ListAdapter listAdapter = gridView.getAdapter();
        // Without an adapter there is nothing to measure, and the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        final int colum = 4;// 每一行有几个
        int horizontalBorderHeight = 0;// 垂直边框间隔
        int color;// 总行数
        // Rows are rounded up with four columns. For 9 items, 9 % 4 = 1 > 0, so 9 / 4 + 1 = 3
        // rows; for 8 items the result is exactly 2.
        if (listAdapter.getCount() % colum > 0) {
            color = listAdapter.getCount() / colum + 1;
        } else {
            color = listAdapter.getCount() / colum;
        }
        int totalHeight = 0;
        for (int i = 0; i < color; i++) {
            // One item per row is measured: the view at position i stands in for row i, so rows
            // are assumed to be as tall as those items.
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // With horizontalBorderHeight at 0, the spacing term adds nothing. The height is the sum
        // of the row heights plus a fixed 25 pixels.
        params.height = totalHeight + horizontalBorderHeight * (color - 1) + 25;
        gridView.setLayoutParams(params);

    }

    /**
     * 四舍五入
     */
    private int toRoundedInt(String value) {
        // Null input yields 0. A non-numeric string throws NumberFormatException from
        // Float.parseFloat.
        int rounded = 0;

        if (value != null) {

            // The text is parsed as a float first and then rounded half-up to zero decimals, so
            // "7.5" becomes 8 and "7.49" becomes 7. The rounded BigDecimal is also kept in the
            // setScale field.
            BigDecimal b = new BigDecimal(Float.parseFloat(value));

            setScale = b.setScale(0, BigDecimal.ROUND_HALF_UP);
            //四舍五入
            rounded = setScale.intValue();
        }

        return rounded;
    }

    public float sendNum(int n) {
        float sendNumber = 2.2F;
        // Linear map from a 0–10 index to a chart value: 2.2 + (10 − n) × 0.3. For example, n = 10
        // gives 2.2, n = 5 gives 3.7 and n = 0 gives 5.2. Values over 10 drop below 2.2.
        return (float) (sendNumber + (10 - n) * 0.3);
    }
}
