/*
 * Builds one row that holds up to three plan stage columns (left, center, right), each showing a
 * stage name and a colored point. Callers pass the stages and colors through the setters and then
 * call getView. getView inflates a new layout on every call and fills it from the fields as they
 * stand at that moment. A null stage leaves its column invisible while keeping its space.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.im.bean.PlanStage;

public class ItemStageView {

	private LayoutInflater inflater;
	private View view;
	/**
	 * 阶段控件
	 */
	private LinearLayout linear_left, linear_center, linear_right;
	/**
	 * 存储当前阶段序列所对应的颜色
	 */
	private int color_left, color_center, color_right;
	/**
	 * 存储当前阶段序列
	 */
	private PlanStage planStage_left, planStage_center, planStage_right;
	/**
	 * 阶段文字控件
	 */
	private TextView txt_left, txt_center, txt_right;
	/**
	 * 阶段点控件
	 */
	private ImageView imgPointLeft, imgPointCenter, imgPointRight;

	/**
	 * Stored but not read by any method in this class.
	 */
	private Context context;

	public ItemStageView(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setPlanStages(PlanStage planStage_left,
			PlanStage planStage_center, PlanStage planStage_right) {
		this.planStage_left = planStage_left;
		this.planStage_center = planStage_center;
		this.planStage_right = planStage_right;
	}

	/**
	 * Colors are packed color ints; if this is never called, each defaults to 0, a fully
	 * transparent color.
	 */
	public void setColors(int color_left, int color_center, int color_right) {
		this.color_left = color_left;
		this.color_center = color_center;
		this.color_right = color_right;
	}

	/**
	 * Setter calls made after this do not change a view already returned; call getView again to
	 * get an updated row.
	 */
	public View getView() {
		view = inflater.inflate(R.layout.item_stage, null);
		initView();
		return view;
	}

	private void initView() {
		linear_left = (LinearLayout) view.findViewById(R.id.id_linear_left);
		linear_center = (LinearLayout) view.findViewById(R.id.id_linear_center);
		linear_right = (LinearLayout) view.findViewById(R.id.id_linear_right);

		txt_left = (TextView) view.findViewById(R.id.id_txt_left);
		txt_center = (TextView) view.findViewById(R.id.id_txt_center);
		txt_right = (TextView) view.findViewById(R.id.id_txt_right);

		imgPointLeft = (ImageView) view.findViewById(R.id.id_img_left);
		imgPointCenter = (ImageView) view.findViewById(R.id.id_img_center);
		imgPointRight = (ImageView) view.findViewById(R.id.id_img_right);

		// All three columns start INVISIBLE rather than GONE, so a row with fewer stages keeps its
		// three-column spacing and stays aligned with full rows.
		linear_left.setVisibility(View.INVISIBLE);
		linear_center.setVisibility(View.INVISIBLE);
		linear_right.setVisibility(View.INVISIBLE);

		if (planStage_left != null) {
			linear_left.setVisibility(View.VISIBLE);
			txt_left.setText(planStage_left.name_stage);

			imgPointLeft.setBackgroundColor(color_left);

		}

		if (planStage_center != null) {
			linear_center.setVisibility(View.VISIBLE);
			txt_center.setText(planStage_center.name_stage);
			imgPointCenter.setBackgroundColor(color_center);
		}

		if (planStage_right != null) {
			linear_right.setVisibility(View.VISIBLE);
			txt_right.setText(planStage_right.name_stage);
			imgPointRight.setBackgroundColor(color_right);
		}

	}

}
