/*
 * Runs the onboarding pager: onCreate inflates one or three guide pages into a ViewPager, lights
 * one of three dot indicators for the selected page, and routes two buttons to FirstStart or
 * LoginActivity. It also serves as an HTTP callback. On success it parses a FirstLogin result into
 * the shared static firstLogin, stores the user id and first-login flag in UserCache, registers
 * push under that id and opens FirstLog. initApp must run before initView, because the pager
 * adapter is fed the context and listViews that initApp fills.
 */
package cn.com.obrerex.palmmedicine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.im.adapter.ViewPagerAdapter;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.bean.FirstLogin;
import cn.com.obrerex.palmmedicine.ui.test.FirstLog;
import cn.com.obrerex.palmmedicine.ui.test.FirstStart;
import cn.com.obrerex.palmmedicine.ui.yhx.user.LoginActivity;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;

import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends MyBaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, HttpUtil.OnHttpCallBack {

    /**
     * Holds this activity so that the inflater, listeners and callbacks can be given it wherever a
     * context or callback is needed.
     */
    private GuideActivity context;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private List<View> listViews = null;
    private LayoutInflater inflater;
    /**
     * Set only when the launching intent carries an isEnd extra, whatever its value, and it cuts
     * the pager down to the first page.
     */
    private boolean isEnd;
    private TextView txtFirstLogin;
    /**
     * Static, so the last parsed first-login result stays reachable from other classes through the
     * class itself.
     */
    public static FirstLogin firstLogin;
    ImageView img1;
    ImageView img2;
    ImageView img3;

    // 记录当前选中位置
    private int currIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        initApp();
        initView();
        TextView tvGuidePassword = (TextView) findViewById(R.id.tvGuidePassword);
        tvGuidePassword.setOnClickListener(this);
    }

    private void initApp() {
        context = this;
        inflater = LayoutInflater.from(context);
        // hasExtra checks only the key, so any value, including false, turns on the one-page
        // pager.
        if (getIntent().hasExtra("isEnd")) {
            isEnd = true;
        }
        View view1 = inflater.inflate(R.layout.item_guide_1, null);
        View view2 = inflater.inflate(R.layout.item_guide_2, null);
        View view3 = inflater.inflate(R.layout.item_guide_3, null);
        listViews = new ArrayList<View>();
        if (isEnd) {
            listViews.add(view1);
        } else {
            listViews.add(view1);
            listViews.add(view2);
            listViews.add(view3);
        }
        // Views are looked up here, after setContentView in onCreate, so the ids resolve against
        // activity_guide.
        txtFirstLogin = (TextView) findViewById(R.id.id_txt_first_login2);
        txtFirstLogin.setOnClickListener(this);
    }

    /**
     * 初始化引导界面几个显示的View
     * */
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPagerAdapter = new ViewPagerAdapter(context);
        viewPagerAdapter.setList(listViews);
        viewPager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.notifyDataSetChanged();
        // Page selections come back to onPageSelected, which keeps the dot row in step with the
        // visible page.
        viewPager.setOnPageChangeListener(this);

        addPoints();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_txt_first_login2:

                Intent intentStart = new Intent(context, FirstStart.class);
                intentStart.putExtra("intentStart", "intentStart");
                startActivity(intentStart);
                break;
            case R.id.tvGuidePassword:
            	Intent intentLog = new Intent(context, LoginActivity.class);
            	startActivity(intentLog);
            	break;
            default:
                break;
        }
    }

    /**
     * Starts the dot row with the first dot pressed, matching page 0, which is shown on open.
     */
    private void addPoints() {
        img1 = (ImageView) findViewById(R.id.img_1);
        img2 = (ImageView) findViewById(R.id.img_2);
        img3 = (ImageView) findViewById(R.id.img_3);
        img1.setBackgroundResource(R.drawable.icon_point_pressed);
        img2.setBackgroundResource(R.drawable.icon_point_normal);
        img3.setBackgroundResource(R.drawable.icon_point_normal);

    }

    /**
     * Highlights exactly one dot: position 0 lights img1, 1 lights img2, and any other value
     * lights img3, so a swipe to page 2 reaches the else branch.
     */
    private void changePoint() {
        if (currIndex == 0) {
            img1.setBackgroundResource(R.drawable.icon_point_pressed);
            img2.setBackgroundResource(R.drawable.icon_point_normal);
            img3.setBackgroundResource(R.drawable.icon_point_normal);
        } else if (currIndex == 1) {
            img1.setBackgroundResource(R.drawable.icon_point_normal);
            img2.setBackgroundResource(R.drawable.icon_point_pressed);
            img3.setBackgroundResource(R.drawable.icon_point_normal);
        } else {
            img1.setBackgroundResource(R.drawable.icon_point_normal);
            img2.setBackgroundResource(R.drawable.icon_point_normal);
            img3.setBackgroundResource(R.drawable.icon_point_pressed);
        }
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        currIndex = position;
        changePoint();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onHttpStart() {

    }


    @Override
    public void onHttpSuccess(String json) {
        try {
            firstLogin = ParseManager.getInstance().parseFirstLoginResult(json, context);
        } catch (Exception e) {
        }
        // A null result from the parser is reported with a retry toast instead of moving on to
        // FirstLog.
        if (null != firstLogin) {
            UserCache.getInstance(context).saveFromFirstLogin(true);
            String userId = firstLogin.getUserId();
            // Stores the server's user id alongside two empty strings; the id is read back just
            // below and logged beside the original for comparison.
            UserCache.getInstance(context).save("", "", userId);
            // 推送绑定账号
            XGPushManager.registerPush(context.getApplicationContext(), userId);
            String userId2 = UserCache.getInstance(GuideActivity.this).getUserId();
            Log.i("userId", userId + "   " + userId2);
            Intent i1 = new Intent(context, FirstLog.class);
            startActivity(i1);
        } else {
            ToastUtil.showToastShort(context, "数据请求失败，请重试");
        }
    }

    @Override
    public void onHttpFailure(String strMsg) {
        ToastUtil.showToastShort(GuideActivity.this, "请求失败，请检查网络连接");
    }
}
