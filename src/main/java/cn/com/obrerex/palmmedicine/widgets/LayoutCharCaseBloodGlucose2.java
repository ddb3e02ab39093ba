/*
 * Glucose chart in which each Y label marks a 50-point band, so the maximum score is 50 times the
 * label count, or 150 with no labels. A record's tip text is the matching reading followed by
 * mmol/L. Scores below 50 are blue, below 100 green, and 100 or more orange.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 血糖图表：Y轴3个区间（偏低、正常、偏高），每个区间50分；
 * type 0为近7天，1为近30天，2为近90天
 */
public class LayoutCharCaseBloodGlucose2 extends LayoutCharCase {

	private static final int BAND = 50;

	private List<String> values;// 血糖值（mmol/L）

	public LayoutCharCaseBloodGlucose2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param xCoords 日期，未用（X按nums）
	 * @param xCoordValues 血糖分数
	 * @param yCoordValues Y轴刻度
	 * @param values 血糖值
	 * @param names 测量时段名称（标题已显示，未用）
	 * @param type 0：近7天，1：近30天，2：近90天
	 * @param nums 天数减去距今天数
	 */
	public void setValue(List<String> xCoords, List<String> xCoordValues, List<String> yCoordValues,
			List<String> values, List<String> names, int type, List<Integer> nums) {
		this.values = values;
		// values is stored before setData, so the redraw that setData requests already sees the
		// new readings.
		setData(xCoordValues, yCoordValues, type, nums);
	}

	@Override
	protected float getMaxScore() {
		int n = yCoordValues == null || yCoordValues.size() == 0 ? 3 : yCoordValues.size();
		// Example: 4 labels give 200, so a score of 200 or more is drawn at the top edge.
		return BAND * n;
	}

	@Override
	protected boolean isBands() {
		return true;
	}

	@Override
	protected String getRecordName(int index) {
		if (values == null || index >= values.size()) {
			// A record with no matching reading gets an empty tip.
			return "";
		}
		return values.get(index) + "mmol/L";
	}

	@Override
	protected int getRecordLevel(float score) {
		// No glucose score is given the yellow level: for example, 120 goes straight to orange.
		return score < BAND ? LEVEL_BLUE : score < BAND * 2 ? LEVEL_GREEN : LEVEL_ORANGE;
	}
}
