/*
 * Draws a bar chart of the user's daily exercise minutes over the last 7, 30 or 90 days, chosen
 * with the tabs tvOne, tvTwo and tvThree, along with totals for time, days and the longest day.
 * onResume, the retry button and tab clicks (through requestHandler) all call httpPost, which
 * builds the date range from the types field and requests the sport list. onHttpSuccess passes the
 * records to the adapter, groups them by date with ListConvMap, and redraws linearContent with one
 * bar per day, each scaled by calHeight against the largest daily total. OnItemVerClickListener
 * shares the txtTimes array, so only one bar's minute label is visible at a time.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.table;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.ui.adapter.SportRecodAdapter;
import cn.com.obrerex.palmmedicine.ui.bean.SportDataClass;
import cn.com.obrerex.palmmedicine.ui.bean.SportsRecord;
import cn.com.obrerex.palmmedicine.ui.yhx.recode.RecodeSportActivity;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.PublicUtil;
import cn.com.obrerex.palmmedicine.utils.tool.DataUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;
import cn.com.obrerex.palmmedicine.widgets.MImageView;
import cn.com.obrerex.palmmedicine.widgets.view.xlist.XListView;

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
 * Description : 运动档案
 */
public class DataSportFilesActivity extends MyBaseActivity implements HttpUtil.OnHttpCallBack, XListView.IXListViewListener, View.OnClickListener {

    /**
     * Same object as this; initView registers it as the click listener for the back and record
     * buttons.
     */
    private DataSportFilesActivity context;

	@ViewInject(id = R.id.xlv)
    private XListView xlv;
    @ViewInject(id = R.id.mIVBack)
    private MImageView mIVBack;
    private TextView tempDataTv;
    @ViewInject(id = R.id.tvRecordMovement)
    private TextView tvRecordMovement;
    private SportRecodAdapter adapter;
    /**
     * Records from the latest response, or null when parsing returned nothing.
     */
    private List<SportDataClass> bean;
    private View include_no;
    private View view_scroll;
    /**
     * 用于展示时间
     */
    private String time;
    /**
     * Currently selected tab, starting as tvOne and swapped by onTitleClickListener.
     */
    private TextView tv;
    @ViewInject(id = R.id.tvOne)
    private TextView tvOne;
    @ViewInject(id = R.id.tvTwo)
    private TextView tvTwo;
    @ViewInject(id = R.id.tvThree)
    private TextView tvThree;
    /**
     * Summary views filled at the end of onHttpSuccess with total minutes, the number of days with
     * exercise, and the largest daily total.
     */
    private TextView tvTotalTime;
    private TextView tvTotalDay;
    private TextView tvLongest;
    private RelativeLayout tempRl;
    List<SportsRecord> tempSportsRecordList;
    private TextView tempTv;
    /**
     * Moves by -pageSize after each non-empty response and is reset to 0 by the retry button and
     * tab changes (and by onRefresh); onLoadMore requests only while it is non-zero.
     */
    private int day = 0;
    private int pageIndex = 1;
    /**
     * Step added to day, negated, after a non-empty response.
     */
    private int pageSize = 30;
    /**
     * Selected range: 0 means 7 days, 1 means 30 days and 2 means 90 days; httpPost reads it.
     */
    private int types = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sport_file);
        // initApp must run before initView, because initView registers context as a click
        // listener.
        initApp();
        initView();
        include_no = (View) findViewById(R.id.include_no);
        view_scroll = (View) findViewById(R.id.view_scroll);
        TextView again_logding = (TextView) include_no.findViewById(R.id.tv_again_logding);
        // Retry starts again from day 0, with the dialog flag on.
        again_logding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                day = 0;
                httpPost(day, true);
            }
        });
        // Offline at start shows the retry panel in place of the chart and list.
        if (Util.isNetworkAvailable(this)) {
            include_no.setVisibility(View.GONE);
        } else {
            include_no.setVisibility(View.VISIBLE);
            view_scroll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Requests again every time the screen returns, so a record added in RecodeSportActivity
        // shows up on return.
        super.onResume();
        // 初始化数据
        httpPost(day, true);
    }

    private void initApp() {
        context = this;

    }

    View placeholderView;

    private void initView() {
        // Placeholder hidden after the first successful response.
        placeholderView = (View) findViewById(R.id.view);
        tvTotalTime = (TextView) findViewById(R.id.tvTotalTime);
        tvTotalDay = (TextView) findViewById(R.id.tvTotalDay);
        tvLongest = (TextView) findViewById(R.id.tvLongest);
        initListView();
        // tvOne starts selected, matching types 0.
        tv = tvOne;
        tvOne.setOnClickListener(onTitleClickListener);
        tvTwo.setOnClickListener(onTitleClickListener);
        tvThree.setOnClickListener(onTitleClickListener);
        mIVBack.setOnClickListener(context);
        tvRecordMovement.setOnClickListener(context);
    }

    private void initListView() {
        adapter = new SportRecodAdapter(this);
        xlv.setAdapter(adapter);
        // Both pull gestures are off and the footer is hidden, so the list shows only what each
        // response delivers.
        xlv.setPullLoadEnable(false);
        xlv.setPullRefreshEnable(false);
        xlv.setXListViewListener(this);
        xlv.setHideFooterView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mIVBack:
            finishThis();
            break;
        case R.id.tvRecordMovement:
            Intent intent = new Intent();
            intent.setClass(this, RecodeSportActivity.class);
            startActivity(intent);
            overridePendingEnter();
            break;
        }

    }

    private void httpPost(int day, boolean showDialog) {
        // Example: types 1 gives size -30 and passes offset -29 to PublicUtil.getDate for the
        // start; the initial 7 is overwritten for each types value from 0 to 2.
        int size = 7;
        if (types == 0) {
            size = -7;
        } else if (types == 1) {
            size = -30;
        } else if (types == 2) {
            size = -90;
        }
        // end is the current date-time, and both bounds use the yyyy-MM-dd HH:mm:ss format.
        datetime = PublicUtil.getDate("yyyy-MM-dd HH:mm:ss");
        dateStr = PublicUtil.getDate( "yyyy-MM-dd HH:mm:ss", size + 1);
        start = dateStr;
        end = datetime;
        AjaxParams params = new AjaxParams();
        params.put("start", start);
        params.put("end", end);

        LogUtil.LOGE("================lastDate", start + "--" + end);
        HttpUtil.getHttp(this, ConfigUrl.uSPORTLIST, this, false, params, showDialog);
    }

    @Override
    public void onHttpStart() {

    }

    @Override
    public void onHttpSuccess(String json) {
        bean = ParseManager.getInstance().parseSportDataResult(json, this);
        if (bean != null) {
            // maps is null when no record has a positive time length, and the chart is then
            // cleared below.
            maps = ListConvMap(bean);
        	// Both branches hand this response's list to the adapter, whatever day is.
        	if (day == 0) {
                adapter.addNewDataList(bean);
            } else {
                adapter.addNewDataList(bean);
            }
            // Only a non-empty response moves day, which is what lets onLoadMore send a request.
            if (bean.size() > 0) {
                day += -pageSize;
            }
            int size = bean.size();
        } else {
            // bean is null here and is passed to the adapter unchanged.
            adapter.addNewDataList(bean);
            maps = null;
        }
        int totalTime = 0;
        int dayNum = 0;
        int longest = 0;
        if (maps != null) {
            // Old bars are removed before redrawing, so each response replaces the whole chart.
            linearContent.removeAllViews();
            int length = maps.size();
            int i = maps.size() - 1;
            int maxData=0;
            // First pass: maxData becomes the largest per-day total of timeLength, which calHeight
            // uses as the scale; for example, a day with 20 and 15 and a day with 40 give 40.
            for (String itemdate : maps.keySet()) {
            	List<SportDataClass> list = maps.get(itemdate);
            	int tempdata=0;
                 for (int i1 = 0; i1 < list.size(); i1++) {
                	 SportDataClass s=list.get(i1);
                	 tempdata=tempdata+Integer.parseInt(s.getValue().getTimeLength());
                 }
                 if(tempdata>maxData){
                	 maxData=tempdata;
                 }
            	// Allocated again on each pass with the same length, which leaves one empty array
            	// with a slot per day.
            	txtTimes=new TextView[length];
            }
            int z=maps.size()-1;
            // Second pass walks the days in ascending key order and inflates one chart item per
            // day.
            for (String itemdate : maps.keySet()) {
            	List<SportDataClass> list = maps.get(itemdate);
                 String recordDate = itemdate;
            	View view = LayoutInflater.from(this).inflate(R.layout.view_ll_chart_item, null);
                TextView tvRecordDate = (TextView) view.findViewById(R.id.tvRecordDate);
                // Keys that contain '-' show their second and third parts, which are month and day
                // for a yyyy-MM-dd key.
                if (!Util.isEmpty(recordDate)&&recordDate.contains("-")) {
                   String[] strArray= recordDate.split("-");
                   tvRecordDate.setText(strArray[1]+"-"+strArray[2]);
                }
                ImageView tvChart = (ImageView) view.findViewById(R.id.tvChart);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvChart.getLayoutParams();
       		 	int recode_result = 0;
                // Reuses i from above to sum the day's minutes again, for the label and the
                // totals.
                for (i = 0; i < list.size(); i++) {
               	 SportDataClass s=list.get(i);
               	 recode_result=recode_result+Integer.parseInt(s.getValue().getTimeLength());
               }
                totalTime = totalTime + recode_result;
                // Number of days that kept at least one positive record.
                dayNum = maps.size();
                // Space available for the bar: the content area's height minus the date label's
                // height.
                int heightAll = linearContent.getHeight() - tvRecordDate.getHeight();
                lp.height = calHeight(recode_result, maxData, heightAll);
                tvChart.setLayoutParams(lp);
                linearContent.addView(view);
                 // Same value on every pass, the largest daily total.
                 longest=maxData;
                 TextView txtTime=(TextView) view.findViewById(R.id.id_txt_time);
                 txtTime.setText(recode_result+"分钟");
                 txtTime.setVisibility(View.GONE);
                 // Each bar's listener holds its own label, so clicking a bar shows that label and
                 // hides the others.
                 tvChart.setOnClickListener(new OnItemVerClickListener(txtTime));
                 // Filled from the last slot backwards; order does not matter, because the
                 // listener hides every entry.
                 txtTimes[z]=txtTime;
                 --z;
            }
            
            // Pads the row with empty items up to ten, e.g. 3 days add 7 blanks; ten or more days
            // add none.
            if (length <= 10) {
            	 for (int i1 = 0; i1 < 10 - length; i1++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.view_ll_chart_item, null);
                    linearContent.addView(view);
            	  }
            }
        } else {
            // No positive records: the chart is emptied and every summary shows 0.
            linearContent.removeAllViews();
            totalTime = 0;
            dayNum = 0;
            longest = 0;
        }
        tvTotalTime.setText(totalTime + "");
        tvTotalDay.setText(dayNum + "天");
        tvLongest.setText(longest + "分");
        // Stops any refresh or load-more indicator.
        httpComplete();
        include_no.setVisibility(View.GONE);
        view_scroll.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);
    }

    /**
     * Scales a bar to at most 70% of heightAll; the fraction from DataUtil.getFloat_2 is capped at
     * 1, so a fraction of 0.5 with heightAll 400 gives (int)(400 * 0.5 * 0.7) = 140.
     */
    public int calHeight(int itemValue, int maxValue, int heightAll) {
        float temp = DataUtil.getFloat_2(itemValue, maxValue);
        if (temp >= 1) {
            temp = 1;
        }
        int result = (int) (heightAll * temp * 0.7);
        LogUtil.LOGE("================heightAll", heightAll);
        LogUtil.LOGE("================result", result);
        return result;
    }

    @Override
    public void onHttpFailure(String strMsg) {
        include_no.setVisibility(View.VISIBLE);
        view_scroll.setVisibility(View.GONE);
        // Failure also stops the indicators, so they do not keep spinning.
        httpComplete();
    }

    @Override
    public void onRefresh() {
        day = 0;
        httpPost(day, false);
    }

    @Override
    public void onLoadMore() {
        // day is still 0 until a non-empty response arrives, so a load-more before that only stops
        // the indicator.
        if (day != 0) {
            httpPost(day, false);
        } else {
            httpComplete();
        }
    }

    private void httpComplete() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    private View.OnClickListener onTitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // First restores the old tab's unselected look (rounded left for tvOne, plain white
            // for tvTwo, rounded right for tvThree) with green text.
            if (tv == tvOne) {
                tv.setBackgroundResource(R.drawable.bg_rect_corners_white_left);
            } else if (tv == tvTwo) {
                tv.setBackgroundColor(getColor(R.color.white));
            } else if (tv == tvThree) {
                tv.setBackgroundResource(R.drawable.bg_rect_corners_white_right);
            }
            tv.setTextColor(getColor(R.color.green));
            if (v == tvOne) {
                tv = tvOne;
                types = 0;
            } else if (v == tvTwo) {
                tv = tvTwo;
                types = 1;
            } else if (v == tvThree) {
                tv = tvThree;
                types = 2;
            }
            // The clicked tab, now held in tv, gets the green selected look.
            v.setBackgroundColor(getColor(R.color.green));
            tv.setTextColor(getColor(R.color.white));
            // A new range starts again from offset 0.
            DataSportFilesActivity.this.day = 0;
            // The request is posted through requestHandler rather than sent here; handleMessage
            // ignores msg.what and reads types.
            requestHandler.sendEmptyMessage(types);
        }
    };
    /**
     * 切换时间范围后发起网络请求
     */
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Uses day, which the tab listener reset to 0, and the range chosen by types.
            httpPost(day, true);
        }
    };


    @ViewInject(id = R.id.id_linear_content)
    private LinearLayout linearContent;
    /**
     * One minute label per day of the current chart, shared with every OnItemVerClickListener.
     */
    private TextView[] txtTimes;
    /**
     * Click handler for one bar; it keeps a reference to that bar's minute label.
     */
    class OnItemVerClickListener implements View.OnClickListener {
        /**
         * 点击后显示的时长文本
         */
        private TextView txtView;

        public OnItemVerClickListener(TextView txtView) {
            this.txtView = txtView;
        }

        @Override
        public void onClick(View view) {
        	// Before any chart is drawn txtTimes is null, and clicks do nothing.
        	if(txtTimes!=null){
        		for(TextView txt:txtTimes){
        			if(txt!=null){
        				txt.setVisibility(View.GONE);
        			}
        		}
        		txtView.setVisibility(View.VISIBLE);
        	}
        }
    }
    String datetime = "";
    String dateStr = "";
    String start = "";
    String end = "";
    /**
     * Records grouped per day in date order, or null when the response had no positive time.
     */
    Map<String, List<SportDataClass>> maps = null;

    /**
     * Groups records by getDate(), keeping only those whose timeLength parses to more than 0; e.g.
     * day A with 10 and 0 and day B with 5 give {A:[10], B:[5]}. Returns null when nothing is
     * kept, otherwise a date-sorted map; a non-numeric timeLength throws NumberFormatException.
     */
    public Map<String, List<SportDataClass>> ListConvMap(List<SportDataClass> ss) {
        Map<String, List<SportDataClass>> map = new HashMap<String, List<SportDataClass>>();
        for (int i = 0; i < ss.size(); i++) {
            SportDataClass srl = ss.get(i);
            String date = srl.getDate();
            // The empty-map case and the new-date case below do the same thing: they start a list
            // for that date.
            if (map.size() == 0) {
            	if(Integer.parseInt(srl.getValue().getTimeLength()) > 0){
            		 List<SportDataClass> dbList = new ArrayList<SportDataClass>();
                     dbList.add(srl);
                     map.put(date, dbList);
            	}
            } else {
                boolean flag = map.containsKey(date);
                if (flag) {
                	if (Integer.parseInt(srl.getValue().getTimeLength()) > 0) {
                		 List<SportDataClass> valueList = map.get(date);
                        valueList.add(srl);
                	}
                	
                } else {
                	if (Integer.parseInt(srl.getValue().getTimeLength()) > 0) {
	               	 List<SportDataClass> dbList = new ArrayList<SportDataClass>();
	                    dbList.add(srl);
	                    map.put(date, dbList);
                	}
                }
            }
        }
        // Returning null instead of an empty map lets onHttpSuccess clear the chart; mapSortByKey
        // also needs at least one key for firstKey.
        if (map.size() == 0) {
            return null;
        } else {
            return mapSortByKey(map);
        }
    }

    /**
     * Copies into a TreeMap, which orders String keys lexicographically, i.e. by date for
     * zero-padded yyyy-MM-dd keys; tailMap from the first key is a view of the whole map.
     */
    private SortedMap<String, List<SportDataClass>> mapSortByKey(Map<String, List<SportDataClass>> unsort_map) {
        TreeMap<String, List<SportDataClass>> result = new TreeMap<String, List<SportDataClass>>();
        Object[] unsort_key = unsort_map.keySet().toArray();
        Arrays.sort(unsort_key);

        for (int i = 0; i < unsort_key.length; ++i) {
            result.put(unsort_key[i].toString(), unsort_map.get(unsort_key[i]));
        }

        return result.tailMap(result.firstKey());
    }

}
