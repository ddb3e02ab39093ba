package cn.com.obrerex.palmmedicine.widgets;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 体重图表：Y轴0~100分，刻度"0","40",…,"100"在线上；type 0为近30天，1为近90天
 */
public class LayoutCharCaseWeight2 extends LayoutCharCase {

	private List<String> values;// 体重（kg）

	public LayoutCharCaseWeight2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param xCoords 日期，未用（X按nums）
	 * @param xCoordValues 体重分数
	 * @param yCoordValues Y轴刻度
	 * @param values 体重，可为null
	 * @param values2 未用，可为null
	 * @param values3 未用，可为null
	 * @param type 0：近30天，1：近90天
	 * @param nums 天数减去距今天数
	 */
	public void setValue(List<String> xCoords, List<String> xCoordValues, List<String> yCoordValues,
			List<String> values, List<String> values2, List<String> values3, int type, List<Integer> nums) {
		this.values = values;
		setData(xCoordValues, yCoordValues, type, nums);
	}

	@Override
	protected int getDays() {
		// Only two ranges: any type other than 0 means 90 days, and the 7-day window never
		// applies.
		return type == 0 ? 30 : 90;
	}

	@Override
	protected float getMaxScore() {
		// Fixed at 100 regardless of the labels. Labels sit on evenly spaced lines from 0 at the
		// bottom to 100 at the top, so n labels must step by 100 / (n - 1) to line up.
		return 100;
	}

	@Override
	protected boolean isBands() {
		return false;
	}

	@Override
	protected String getRecordName(int index) {
		if (values == null || index >= values.size()) {
			return "";
		}
		return values.get(index) + "kg";
	}

	@Override
	protected int getRecordLevel(float score) {
		// Every weight point is green.
		return LEVEL_GREEN;
	}
}
