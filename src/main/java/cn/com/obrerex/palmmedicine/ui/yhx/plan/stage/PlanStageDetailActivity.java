/*
 * Shows one stage of a plan at a time. onCreate reads the solutionUserId extra, builds the views
 * and sends the stage request, with this activity as its HttpUtil callback. onHttpSuccess stores
 * the parsed list and picks the stage flagged current. setViewValues then fills the texts, the
 * progress bar and a new StageProgressView row. Tapping a stage in that row calls
 * onItemStageClick, which moves currentIndex and refills everything.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.plan.stage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.im.bean.PlanStage;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.ui.yhx.plan.PlanDetailActivity;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.tool.DataUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.widgets.view.MyProgressBarHor;

import java.util.List;

/**
 * 计划阶段说明界面
 */

public class PlanStageDetailActivity extends MyBaseActivity implements View.OnClickListener,HttpUtil.OnHttpCallBack,StageProgressView.OnItemStageClick {
    private TextView txtPlanName;//计划名称
    private TextView txtSupplierName;//贡献人
    private TextView txtPlanProgress;//计划进度
    private TextView txtStageDesc;//第一阶段说明
    private TextView txtStageProgress;//阶段进度
    private TextView webViewStageDesc;//阶段说明内容
    private TextView webViewStageGoal;//阶段目标
    private ImageView imgLogo;
    private LinearLayout linearContent;
    private MyProgressBarHor horProgress;
    private RelativeLayout relateInfo;
    private View viewScroll;

    private PlanStageDetailActivity context;
    private String solutionUserId;
    /**
     * Stages parsed from the server reply. It stays null until a parse succeeds, and every reader
     * checks for null.
     */
    private List<PlanStage> list;
    /**
     * Position in list of the stage on screen. It starts at the first stage and is moved by
     * setShowIndex and by taps in the stage row.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_stage_detail);
        // initApp must run first because initView registers context as the click listener, and
        // that field is only assigned in initApp.
        initApp();
        initView();
        getStageDetail();
    }

    private void initApp() {
        context = this;
        solutionUserId=getIntent().getExtras().getString("solutionUserId");
        LogUtil.LOG("====================方案阶段说明界面id",solutionUserId);
    }

    private void initView() {
        imgLogo = (ImageView) findViewById(R.id.id_img_logo);
        txtPlanName = (TextView) findViewById(R.id.id_txt_plan_name);
        txtSupplierName = (TextView) findViewById(R.id.id_txt_supplier_name);
        txtPlanProgress = (TextView) findViewById(R.id.id_txt_plan_progress);
        txtStageDesc = (TextView) findViewById(R.id.id_txt_stage_desc);
        txtStageProgress = (TextView) findViewById(R.id.id_txt_stage_progress);
        webViewStageDesc = (TextView) findViewById(R.id.webview_stage_desc);
        webViewStageGoal = (TextView) findViewById(R.id.webview_stage_goal);
        linearContent = (LinearLayout) findViewById(R.id.id_content);
        horProgress = (MyProgressBarHor) findViewById(R.id.id_progress);
        relateInfo = (RelativeLayout) findViewById(R.id.id_relate_info);
        viewScroll = (View) findViewById(R.id.id_scroll);
        viewScroll.setVisibility(View.GONE);
        relateInfo.setOnClickListener(context);
    }

    private void setViewValues() {
        // An index outside 0..size-1, or an empty list, leaves every view unchanged.
        if(list!=null && currentIndex>=0 && currentIndex<=(list.size()-1)){
            PlanStage planStage=list.get(currentIndex);
            if(planStage!=null) {
                txtPlanName.setText(planStage.name);
                txtSupplierName.setText(planStage.supplier == null ? "" : planStage.supplier.name);
                String temp=getString(R.string.text_plan_stage_detail_progress);

                // The template's "#" slot takes the executed days and its "@" slot the period, so
                // executeDays "12" and Period "30" put 12 and 30 into those slots.
                temp=temp.replace("#",planStage.executeDays);
                temp=temp.replace("@",planStage.Period);
                txtPlanProgress.setText(temp);

                temp=getString(R.string.text_plan_stage_desc);
                // getIndex turns a stage number of "2" into its Chinese numeral for the "#" slot,
                // and the stage name fills "@".
                temp=temp.replace("#",getIndex(planStage.num_stage));
                temp=temp.replace("@",planStage.name_stage);
                txtStageDesc.setText(temp);

                // Plain executed/period text for the stage, e.g. "4/10".
                temp=planStage.phaseExecuteDays_stage+"/"+planStage.period_stage;
                txtStageProgress.setText(temp);

                webViewStageGoal.setText(planStage.goal_stage);
                webViewStageDesc.setText(planStage.description_stage);
                // The row is rebuilt on each call because StageProgressView fixes its highlighted
                // stage in its constructor and builds its layout only once.
                linearContent.removeAllViews();
                StageProgressView itemView=new StageProgressView(context,list,currentIndex);
                itemView.setonItemStageClick(context);
                linearContent.addView(itemView.getView());

                float f1=0;
                float f2=0;
                // f2 is parsed only after f1 succeeds, so a bad number leaves every value not yet
                // parsed at 0 instead of throwing.
                try{
                        f1=Float.parseFloat(planStage.phaseExecuteDays_stage);
                        f2= Float.parseFloat(planStage.period_stage);
                }catch (Exception e){}

                float f= DataUtil.getFloat_1(f1,f2);
                horProgress.changeProgress(f);
            }
        }
    }

    // 阶段序号 1-10 转为中文数字，其余原样返回
    private String getIndex(String num) {
        // Numbers outside 1..10 match no case and come back unchanged, e.g. "12". Null or
        // non-numeric input makes parseInt throw, and the catch returns it unchanged too.
        String result=num;
        try{
            int position=Integer.parseInt(num);
            switch (position){
                case 1:
                    result="一";
                    break;
                case 2:
                    result="二";
                    break;
                case 3:
                    result="三";
                    break;
                case 4:
                    result="四";
                    break;
                case 5:
                    result="五";
                    break;
                case 6:
                    result="六";
                    break;
                case 7:
                    result="七";
                    break;
                case 8:
                    result="八";
                    break;
                case 9:
                    result="九";
                    break;
                case 10:
                    result="十";
                    break;
            }
        }catch (Exception e){}
        return result;
    }

    @Override
    public void onItemStageClick(int stage_index) {
        // stage_index comes from StageProgressView as the tapped stage's number minus one.
        // setViewValues ignores it if it falls outside the list.
        currentIndex=stage_index;
        setViewValues();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_relate_info://相关信息
                if(list!=null) {
                    if(list.size()>0) {
                        // The related-info link always uses the first stage's id as the plan id,
                        // whichever stage is shown. A null stage or an empty id opens nothing.
                        PlanStage planStage = list.get(0);
                        String id = planStage == null ? "" : planStage.id;
                        if (!TextUtils.isEmpty(id)) {
                            Intent intent = new Intent(context, PlanDetailActivity.class);
                            intent.putExtra("plan_id", id);
                            startActivity(intent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    private void getStageDetail(){
        // This activity is passed as the callback, so the reply arrives in onHttpSuccess or
        // onHttpFailure.
        RequestManager.getInstance().sendPlanStageDetail(context,this,solutionUserId);
    }

    @Override
    public void onHttpStart() {
    }

    @Override
    public void onHttpSuccess(String json) {
        // A null result only shows a toast and leaves the content's visibility as it was. An empty
        // list shows the content, but setViewValues fills nothing.
        list=ParseManager.getInstance().parsePlanStageDetailResult(json,context);
        if(list!=null) {
            viewScroll.setVisibility(View.VISIBLE);
            // The current stage is chosen before the views are filled. If no stage is flagged,
            // currentIndex keeps its earlier value.
            setShowIndex();
            LogUtil.LOGE("====================当前的阶段",currentIndex+1);
            setViewValues();
        }else{
            ToastUtil.showToastShort(context,"暂无数据");
        }
    }

    // 定位到标记为当前阶段的条目
    private void setShowIndex() {
        if(list!=null){
            for(int k=0;k<list.size();k++){
                // Only an exact "Y" marks the current stage, and the first match wins if several
                // stages carry it.
                if("Y".equals(list.get(k).isCurrent_stage)){
                    currentIndex=k;
                    return;
                }
            }
        }
    }

    @Override
    public void onHttpFailure(String strMsg) {
        viewScroll.setVisibility(View.GONE);
        ToastUtil.showToastShort(this,"请求失败，请检查网络连接");
    }
}
