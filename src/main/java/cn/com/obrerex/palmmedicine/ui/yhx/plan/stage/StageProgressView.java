/*
 * Builds the row of stage markers shown on the plan stage screen. The constructor stores the stage
 * list and the index to highlight. getView inflates one item per stage on its first call and
 * returns the same layout afterwards. Each item shows its stage number, a finish tag on the last
 * stage, and up to five coloured points for the stage flagged current. Tapping a number goes
 * through MyClick to the OnItemStageClick listener with that stage's number minus one.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.plan.stage;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.im.bean.PlanStage;
import cn.com.obrerex.palmmedicine.utils.tool.DataUtil;
import cn.com.obrerex.palmmedicine.widgets.view.PointImageView;

import java.util.List;

public class StageProgressView {
    private Context context;
    private List<PlanStage> list;
    private LayoutInflater inflater;
    private LinearLayout viewLinear;

    private OnItemStageClick listener;
    /**
     * Zero-based stage to draw as selected; item number N is highlighted when this equals N-1.
     */
    private int select_index=0;

    public StageProgressView(Context context,List<PlanStage> list,int currentStage) {
        this.context = context;
        this.list = list;
        select_index=currentStage;
        inflater = LayoutInflater.from(context);
    }

    public View getView() {
        // With a null list nothing is built and null is returned.
        if (list != null) {
            if(viewLinear==null) {
                viewLinear = new LinearLayout(context);
                for (int k = 0; k < list.size(); k++) {
                    PlanStage planStage = list.get(k);

                    int stage_pro = 0;
                    int stage_period = 0;
                    int satage_num = 0;
                    // The list size is the stage count, used to recognise the last stage by its
                    // number.
                    int num = list.size();

                    // A number that fails to parse, and any parsed after it in this block, stays
                    // 0.
                    try {
                        stage_pro = Integer.parseInt(planStage.phaseExecuteDays_stage);
                        stage_period = Integer.parseInt(planStage.period_stage);
                        satage_num = Integer.parseInt(planStage.num_stage);
                    } catch (Exception e) {
                    }

                    // A stage whose item fails to build is left out of the row, and the rest are
                    // still added.
                    try {
                        boolean isCurrent = "Y".equals(planStage.isCurrent_stage);
                        View view = initView(satage_num, stage_pro, stage_period, num, isCurrent);
                        viewLinear.addView(view);
                    } catch (Exception e) {
                    }
                }
            }
        }
        return viewLinear;
    }

    private View initView(int num_stage, int stage_pro,int stage_period,int plan_stage_ammout,boolean isCurrent) {
        View view = inflater.inflate(R.layout.item_stage_progress, null);
        TextView txtIndex = (TextView) view.findViewById(R.id.id_txt_stage_index);
        txtIndex.setBackgroundResource(R.drawable.icon_plan_stage_detail_tag_normal);
        txtIndex.setTextColor(context.getResources().getColor(R.color.white));

        ImageView imgTag= (ImageView) view.findViewById(R.id.id_img_stage_tag);
        imgTag.setVisibility(View.GONE);

        PointImageView img1 = (PointImageView) view.findViewById(R.id.id_img_stage_point_1);
        PointImageView img2 = (PointImageView) view.findViewById(R.id.id_img_stage_point_2);
        PointImageView img3 = (PointImageView) view.findViewById(R.id.id_img_stage_point_3);
        PointImageView img4 = (PointImageView) view.findViewById(R.id.id_img_stage_point_4);
        PointImageView img5 = (PointImageView) view.findViewById(R.id.id_img_stage_point_5);

        txtIndex.setText(num_stage+"");
        // The click index is the stage number minus one, so it matches the list position only when
        // stages are numbered from 1 in list order.
        txtIndex.setOnClickListener(new MyClick(num_stage-1));

        // Background and colour are set in the order normal, selected, then current. A stage that
        // is both selected and current therefore ends up with the current style.
        if(select_index+1==num_stage){
            txtIndex.setBackgroundResource(R.drawable.icon_plan_stage_detail_tag_select);
            txtIndex.setTextColor(context.getResources().getColor(R.color.green));
        }

        // 阶段完成度折算为 0-5 个进度点
        float f= DataUtil.getFloat_1(stage_pro,stage_period);
        // Scaling by 5 and truncating: a value of 0.75 gives 3.75 and so 3 points.
        int pro= (int) (f*5);
        // Only the stage whose number equals the stage count gets the tag. Its icon switches to
        // the done icon once pro reaches 5.
        if(num_stage==plan_stage_ammout) {
            imgTag.setVisibility(View.VISIBLE);
            imgTag.setBackgroundResource(R.drawable.icon_plan_stage_tag_done_un);
            if(pro>=5) {
                imgTag.setBackgroundResource(R.drawable.icon_plan_stage_tag_done);
            }
        }

        if(isCurrent){
            txtIndex.setBackgroundResource(R.drawable.icon_plan_stage_detail_tag_pressed);
            txtIndex.setTextColor(context.getResources().getColor(R.color.white));

            int color = Color.parseColor("#33AC5F");
            // Points fill from the first: a pro of 1 to 5 colours that many. Any other value,
            // including 0, leaves all five uncoloured.
            switch (pro) {
                case 1:
                    img1.setPointColor(color);
                    break;
                case 2:
                    img1.setPointColor(color);
                    img2.setPointColor(color);
                    break;
                case 3:
                    img1.setPointColor(color);
                    img2.setPointColor(color);
                    img3.setPointColor(color);
                    break;
                case 4:
                    img1.setPointColor(color);
                    img2.setPointColor(color);
                    img3.setPointColor(color);
                    img4.setPointColor(color);
                    break;
                case 5:
                    img1.setPointColor(color);
                    img2.setPointColor(color);
                    img3.setPointColor(color);
                    img4.setPointColor(color);
                    img5.setPointColor(color);
                    break;
            }
        }

        return view;
    }

    /**
     * MyClick reads the listener at click time, so it can be set before or after getView.
     */
    public void setonItemStageClick(OnItemStageClick listener){
        this.listener=listener;
    }

    public interface OnItemStageClick{
        public void onItemStageClick(int index);
    }
    class MyClick implements View.OnClickListener{
        int position;
        public MyClick(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            if(listener!=null){
                listener.onItemStageClick(position);
            }
        }
    }
}
