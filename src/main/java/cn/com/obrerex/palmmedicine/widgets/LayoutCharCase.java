/*
 * Draws a line chart of scored records over a trailing window of days that ends today at the right
 * edge. Subclasses supply the maximum score, whether Y labels sit in bands or on lines, a tip text
 * and a color level for each record. setData stores the lists and requests a redraw. onDraw
 * computes the plot rectangle, then draws the title, Y grid and X date ticks, rebuilds the
 * X-sorted dot list, draws the average line, the polyline and the dots, and finally hands every
 * dot's Y to ShowPopListener. A touch selects the dot nearest in X; the dot accessors read the
 * same sorted list, so they are valid only after a draw.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.widgets.view.line.BaseLine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 体重、血压、血糖卡片图表的共同部分：标题、Y轴刻度、日期X轴、平均线、折线和数据点，
 * 点击数据点回调OnDotClickListener，每次画完回调ShowPopListener。
 * 每条记录：分数xCoordValues定Y（0~最大分数），nums定X（窗口天数-距今天数，今天在最右）。
 */
public abstract class LayoutCharCase extends BaseLine {

	/** 数据点颜色级别：偏低、正常、偏高、过高 */
	protected static final int LEVEL_BLUE = 0;
	protected static final int LEVEL_GREEN = 1;
	protected static final int LEVEL_YELLOW = 2;
	protected static final int LEVEL_ORANGE = 3;

	/**
	 * Ordered to match the LEVEL_ constants, which are used as indices into this array, so levels
	 * must stay in 0..3.
	 */
	private static final int[] LEVEL_COLORS = { Color.parseColor("#2DAAD8"), Color.parseColor("#33AC5F"),
			Color.parseColor("#DCA320"), Color.parseColor("#F08A3C") };

	/**
	 * Each string is parsed as a float in setDots; entries that are not numbers are skipped.
	 */
	protected List<String> xCoordValues;// 分数
	protected List<String> yCoordValues;// Y轴刻度文字
	/**
	 * Days from the start of the window: 0 is the left edge, getDays() is today at the right edge,
	 * and values outside that range are not drawn.
	 */
	protected List<Integer> nums;// X位置
	protected int type;// 范围：周、月、季度

	private String title;
	private OnDotClickListener onDotClickListener;
	private ShowPopListener showPopListener;

	private List<Dot> dots = new ArrayList<Dot>();// 当前画出的点，按X排序
	/**
	 * Index into dots, or -1 for none. It is reset by setData and whenever the rebuilt list is too
	 * short for it.
	 */
	private int selected = -1;

	private Paint paint = new Paint();
	private float density;
	private int color_txt = Color.parseColor("#999999");
	private int color_title = Color.parseColor("#666666");
	private int color_title_shadow = Color.parseColor("#6AB355");

	public LayoutCharCase(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
	}

	public void setTitle(String title) {
		this.title = title;
		invalidate();
	}

	public void setOnDotClickListener(OnDotClickListener onDotClickListener) {
		this.onDotClickListener = onDotClickListener;
	}

	public void setShowPopListener(ShowPopListener showPopListener) {
		this.showPopListener = showPopListener;
	}

	protected void setData(List<String> xCoordValues, List<String> yCoordValues, int type, List<Integer> nums) {
		this.xCoordValues = xCoordValues;
		this.yCoordValues = yCoordValues;
		this.type = type;
		this.nums = nums;
		// The selection is cleared because its index refers to dots built from the old lists.
		selected = -1;
		invalidate();
	}

	/** X轴的天数：type 0为近7天，1为近30天，2为近90天 */
	protected int getDays() {
		// Any type other than 0 or 1 gives 90 days.
		return type == 0 ? 7 : type == 1 ? 30 : 90;
	}

	/** Y轴最大分数 */
	protected abstract float getMaxScore();

	/** true：刻度文字在各区间中间；false：刻度文字在各条线上 */
	protected abstract boolean isBands();

	/** 第index条记录的提示文字 */
	protected abstract String getRecordName(int index);

	/** 分数为score的记录的颜色级别 */
	protected abstract int getRecordLevel(float score);

	/** 第n个点的X */
	public int dotX(int n) {
		// Truncated to int, matching the x parameter of OnDotClickListener.
		return (int) dots.get(n).x;
	}

	/** 第n个点的Y */
	public float dotY(int n) {
		return dots.get(n).y;
	}

	/** 第n个点的提示文字 */
	public String getName(int n) {
		return dots.get(n).name;
	}

	/** 第n个点提示框的背景：左侧的点提示框在右，右侧的点提示框在左 */
	public int getBackgroudPop(int n) {
		// "left" means the dot is in the right half, so the tip drawable with the _left suffix is
		// used. The default branch covers LEVEL_GREEN and any other level.
		boolean left = "left".equals(getBackgroudType(n));
		switch (dots.get(n).level) {
		case LEVEL_BLUE:
			return left ? R.drawable.pop_chart_blue_left : R.drawable.pop_chart_blue;
		case LEVEL_YELLOW:
			return left ? R.drawable.pop_chart_yellow_left : R.drawable.pop_chart_yellow;
		case LEVEL_ORANGE:
			return left ? R.drawable.pop_chart_orange_left : R.drawable.pop_chart_orange;
		default:
			return left ? R.drawable.pop_chart_green_left : R.drawable.pop_chart_green;
		}
	}

	/** "left"：提示框在点的左边 */
	public String getBackgroudType(int n) {
		// A dot exactly at half the width (integer division) gives "right".
		return dots.get(n).x > getWidth() / 2 ? "left" : "right";
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Under an AT_MOST spec, the height is 220dp capped at the parent's limit; an EXACTLY spec
		// is used as given.
		int height = resolveSize((int) (220 * density), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);

		float txtSize = 11 * density;
		float titleSize = 15 * density;
		float pad = 8 * density;

		int labelCount = yCoordValues == null ? 0 : yCoordValues.size();
		paint.reset();
		paint.setAntiAlias(true);
		paint.setTextSize(txtSize);
		float labelWidth = 0;
		for (int i = 0; i < labelCount; i++) {
			labelWidth = Math.max(labelWidth, paint.measureText(yCoordValues.get(i)));
		}

		// Room for the widest Y label plus padding on both sides. For example, density 2 and a 40
		// px label give 16 + 40 + 16 = 72 px.
		float left = pad + labelWidth + pad;
		float right = getWidth() - pad * 2;
		// A non-null but blank title still reserves the title space, even though drawTitle then
		// draws nothing.
		float top = (title == null ? 0 : titleSize + pad) + pad * 2;
		float bottom = getHeight() - txtSize - pad * 2;

		drawTitle(canvas, titleSize, pad);
		drawYAxis(canvas, labelCount, left, right, top, bottom, pad, txtSize);
		drawXAxis(canvas, left, right, bottom, pad, txtSize);
		// setDots must run before drawAverage and drawDots, because both read the list it rebuilds
		// on every draw.
		setDots(left, right, top, bottom);
		drawAverage(canvas, left, right, top, bottom);
		drawDots(canvas);

		if (showPopListener != null) {
			// The Ys are in sorted X order, the same order the accessors and touch indices use.
			ArrayList<Float> dotYs = new ArrayList<Float>();
			for (Dot dot : dots) {
				dotYs.add(dot.y);
			}
			showPopListener.showPopListener(dotYs);
		}
	}

	/**
	 * 标题，先画偏移一像素的阴影，再画标题（同LayoutCharTitle）
	 */
	private void drawTitle(Canvas canvas, float titleSize, float pad) {
		if (null == title || title.trim().equals("")) {
			return;
		}
		paint.reset();
		paint.setAntiAlias(true);
		paint.setTextSize(titleSize);
		paint.setColor(color_title_shadow);
		canvas.drawText(title, pad + 1, pad + titleSize + 1, paint);
		paint.setColor(color_title);
		canvas.drawText(title, pad, pad + titleSize, paint);
	}

	private void drawYAxis(Canvas canvas, int labelCount, float left, float right, float top, float bottom,
			float pad, float txtSize) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(line_color_bg);
		paint.setStrokeWidth(line_width_bg);

		if (labelCount == 0) {
			canvas.drawLine(left, bottom, right, bottom, paint);
			return;
		}
		// 区间：labelCount+1条线，文字在区间中间；线上：labelCount条线，文字在线上
		int lineCount = isBands() ? labelCount + 1 : labelCount;
		float step = lineCount > 1 ? (bottom - top) / (lineCount - 1) : 0;
		for (int i = 0; i < lineCount; i++) {
			float y = bottom - step * i;
			canvas.drawLine(left, y, right, y, paint);
		}
		paint.setColor(color_txt);
		paint.setTextSize(txtSize);
		// Shifts the baseline so the text is vertically centred on y.
		float txtOffset = -(paint.ascent() + paint.descent()) / 2;
		for (int i = 0; i < labelCount; i++) {
			float y = isBands() ? bottom - step * i - step / 2 : bottom - step * i;
			canvas.drawText(yCoordValues.get(i), pad, y + txtOffset, paint);
		}
	}

	/**
	 * 日期刻度：一周每天一个，一月每5天，三个月每15天，最右为今天
	 */
	private void drawXAxis(Canvas canvas, float left, float right, float bottom, float pad, float txtSize) {
		int days = getDays();
		// 30 days gives a step of 5 and 90 days a step of 15. Counting down from today, both hit
		// 0, so the ticks run from the left edge to today: 8 for 7 days, and 7 for 30 or 90.
		int step = days <= 7 ? 1 : days / 6;
		SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(color_txt);
		paint.setTextSize(txtSize);
		paint.setStrokeWidth(line_width_bg);
		for (int k = days; k >= 0; k -= step) {
			Calendar calendar = Calendar.getInstance();
			// Moves today back by days - k. At k = days the tick is today itself.
			calendar.add(Calendar.DAY_OF_MONTH, k - days);
			String date = format.format(calendar.getTime());
			float x = left + (right - left) * k / days;
			canvas.drawLine(x, bottom, x, bottom + pad / 2, paint);
			float w = paint.measureText(date);
			// Keeps the label inside the view instead of centring it on the tick when it would
			// overflow an edge.
			float tx = Math.max(0, Math.min(getWidth() - w, x - w / 2));
			canvas.drawText(date, tx, bottom + pad + txtSize, paint);
		}
	}

	/**
	 * 计算每条记录的点，超出窗口或分数不是数字的不画
	 */
	private void setDots(float left, float right, float top, float bottom) {
		dots.clear();
		if (xCoordValues == null || nums == null) {
			return;
		}
		int days = getDays();
		float max = getMaxScore();
		// Only the first min(size) records are used when the two lists differ in length.
		int n = Math.min(xCoordValues.size(), nums.size());
		for (int i = 0; i < n; i++) {
			float score;
			try {
				score = Float.parseFloat(xCoordValues.get(i));
			} catch (Exception e) {
				continue;
			}
			int num = nums.get(i);
			if (num < 0 || num > days) {
				continue;
			}
			Dot dot = new Dot();
			dot.score = score;
			dot.x = left + (right - left) * num / days;
			// The score is clamped to 0..max. Example: max 150, top 40, bottom 400 and score 75
			// give y = 400 - 360 * 0.5 = 220.
			dot.y = bottom - (bottom - top) * Math.max(0, Math.min(score, max)) / max;
			dot.name = getRecordName(i);
			dot.level = getRecordLevel(score);
			// 按X插入，同一X保持原顺序
			int k = dots.size();
			// Stable insertion: a dot moves before only strictly larger X, so records with equal X
			// keep their input order.
			while (k > 0 && dots.get(k - 1).x > dot.x) {
				k--;
			}
			dots.add(k, dot);
		}
		if (selected >= dots.size()) {
			selected = -1;
		}
	}

	/**
	 * 所有点分数的平均线（虚线）
	 */
	private void drawAverage(Canvas canvas, float left, float right, float top, float bottom) {
		// Fewer than two dots draw no average line.
		if (dots.size() < 2) {
			return;
		}
		float sum = 0;
		for (Dot dot : dots) {
			sum += dot.y;
		}
		// Averaging pixel Ys of the clamped scores gives the Y of their mean score, because Y is
		// linear in score.
		float y = sum / dots.size();
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(line_color_curve);
		paint.setStrokeWidth(line_width_bg);
		paint.setPathEffect(new DashPathEffect(new float[] { 6 * density, 4 * density }, 0));
		Path path = new Path();
		path.moveTo(left, y);
		path.lineTo(right, y);
		canvas.drawPath(path, paint);
	}

	private void drawDots(Canvas canvas) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(line_color_curve);
		paint.setStrokeWidth(line_width_curve);
		// Segments join neighbours in X order, not in input order.
		for (int k = 1; k < dots.size(); k++) {
			Dot last = dots.get(k - 1);
			Dot now = dots.get(k);
			canvas.drawLine(last.x, last.y, now.x, now.y, paint);
		}
		for (int k = 0; k < dots.size(); k++) {
			Dot dot = dots.get(k);
			// The selected dot is drawn with a 6dp radius and the others with 4dp, each over a
			// white ring 1.5dp wider.
			float radius = (k == selected ? 6 : 4) * density;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(dot.x, dot.y, radius + 1.5f * density, paint);
			paint.setColor(LEVEL_COLORS[dot.level]);
			canvas.drawCircle(dot.x, dot.y, radius, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dots.size() == 0) {
			// With no dots, touches get the default View handling.
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 点击离X最近的点（20dp以内）
			int n = -1;
			float min = 20 * density;
			for (int k = 0; k < dots.size(); k++) {
				float d = Math.abs(dots.get(k).x - event.getX());
				// Uses <= so that among equally near dots the later one in the list wins. A dot
				// more than 20dp away in X is never chosen.
				if (d <= min) {
					min = d;
					n = k;
				}
			}
			if (n != -1) {
				// Score of the previously selected dot, or 0 when nothing was selected.
				float degreeOld = selected == -1 ? 0 : dots.get(selected).score;
				selected = n;
				invalidate();
				if (onDotClickListener != null) {
					Dot dot = dots.get(n);
					onDotClickListener.onDotClickListener(dot.score, degreeOld, dotX(n), dot.y, getBackgroudPop(n),
							dot.name, getBackgroudType(n));
				}
			}
		}
		// Consuming every event, ACTION_DOWN included, is what makes the later ACTION_UP reach
		// this view.
		return true;
	}

	private static class Dot {
		float x;
		float y;
		float score;
		String name = "";
		/**
		 * A dot with no level stays green until getRecordLevel sets it.
		 */
		int level = LEVEL_GREEN;
	}

	/**
	 * 点击数据点
	 */
	public interface OnDotClickListener {
		void onDotClickListener(float degreeCur, float degreeOld, int x, float y, int background, String name,
				String typeBg);
	}

	/**
	 * 画完之后回调所有点的Y，用于显示提示框
	 */
	public interface ShowPopListener {
		void showPopListener(ArrayList<Float> dotYs);
	}
}
