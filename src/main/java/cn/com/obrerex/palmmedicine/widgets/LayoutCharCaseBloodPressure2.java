package cn.com.obrerex.palmmedicine.widgets;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 血压图表：Y轴6个区间（偏低、理想、正常、轻度、中度、重度），每个区间20分；
 * type 0为近7天，1为近30天，2为近90天
 */
public class LayoutCharCaseBloodPressure2 extends LayoutCharCase {

	private static final int BAND = 20;

	private List<String> high;// 收缩压
	private List<String> low;// 舒张压

	public LayoutCharCaseBloodPressure2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param xCoords 日期，未用（X按nums）
	 * @param xCoordValues 血压分数（收缩压、舒张压中较重的一个）
	 * @param yCoordValues Y轴刻度
	 * @param high 收缩压，可为null
	 * @param low 舒张压，可为null
	 * @param feelingCodes 感觉症状，未用
	 * @param type 0：近7天，1：近30天，2：近90天
	 * @param time 001上午，002下午（标题已区分，未用）
	 * @param nums 天数减去距今天数
	 * @param recordDate 记录日期，同xCoords，未用
	 */
	public void setValue(List<String> xCoords, List<String> xCoordValues, List<String> yCoordValues,
			List<String> high, List<String> low, List<String> feelingCodes, int type, String time,
			List<Integer> nums, List<String> recordDate) {
		this.high = high;
		this.low = low;
		setData(xCoordValues, yCoordValues, type, nums);
	}

	@Override
	protected float getMaxScore() {
		// Six 20-point bands give a maximum of 120; more labels raise the maximum.
		int n = yCoordValues == null || yCoordValues.size() == 0 ? 6 : yCoordValues.size();
		return BAND * n;
	}

	@Override
	protected boolean isBands() {
		return true;
	}

	@Override
	protected String getRecordName(int index) {
		// Both pressure lists must cover index; otherwise the tip text is empty.
		if (high == null || low == null || index >= high.size() || index >= low.size()) {
			return "";
		}
		return high.get(index) + "/" + low.get(index) + "mmHg";
	}

	/**
	 * Below 20 is blue, 20–59 green, 60–99 yellow, 100 and above orange; e.g. a score of 60 is
	 * yellow.
	 */
	@Override
	protected int getRecordLevel(float score) {
		// 偏低、理想和正常、轻度和中度、重度
		return score < BAND ? LEVEL_BLUE : score < BAND * 3 ? LEVEL_GREEN : score < BAND * 5 ? LEVEL_YELLOW
				: LEVEL_ORANGE;
	}
}
