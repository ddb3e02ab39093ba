/*
 * Builds a strip of seven day cells that ends with today, showing day numbers, weekday labels and
 * a sliding tag under the selected cell, and gives out the selected date as a year-month-day
 * string. The constructor works out the seven day numbers and fills date_yy_mm_dd through getData
 * and getDay, so both are ready before getView. getView inflates a fresh layout, binds the
 * widgets, highlights the current cell and writes the numbers and weekday labels. The selection is
 * held in current_index (1 to 7, starting at 7, which is today); clicks and reset change it,
 * repaint the cells and slide the tag, and last_x keeps the tag's previous offset.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.recode;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.tool.DateUtil;

import java.util.Calendar;

/**
 * 自定义日期视图 ( 一周 )
 *
 */
public class RecodeDateView implements View.OnClickListener {
	// 上下文
	private Context context;
	// 布局填充器
	private LayoutInflater inflater;
	// 视图
	private View view;

	// 标注文字
	private TextView txtTag;
	// 今天字眼提示
	private TextView txtToday;

	// 第一个时间Item的Text之中
	private TextView itemTxt1;
	// 第二个时间Item的Text之中
	private TextView itemTxt2;
	// 第三个时间Item的Text之中
	private TextView itemTxt3;
	// 第四个时间Item的Text之中
	private TextView itemTxt4;
	// 第五个时间Item的Text之中
	private TextView itemTxt5;
	// 第六个时间Item的Text之中
	private TextView itemTxt6;
	// 第七个时间Item的Text之中
	private TextView itemTxt7;
	// 第一个时间Item的RelativeLayout
	private RelativeLayout relate1;
	// 第二个时间Item的RelativeLayout
	private RelativeLayout relate2;
	// 第三个时间Item的RelativeLayout
	private RelativeLayout relate3;
	// 第四个时间Item的RelativeLayout
	private RelativeLayout relate4;
	// 第五个时间Item的RelativeLayout
	private RelativeLayout relate5;
	// 第六个时间Item的RelativeLayout
	private RelativeLayout relate6;
	// 第七个时间Item的RelativeLayout
	private RelativeLayout relate7;

	// 第一个星期Item的Text之中
	private TextView txtWeekIndex1;
	// 第二个星期Item的Text之中
	private TextView txtWeekIndex2;
	// 第三个星期Item的Text之中
	private TextView txtWeekIndex3;
	// 第四个星期Item的Text之中
	private TextView txtWeekIndex4;
	// 第五个星期Item的Text之中
	private TextView txtWeekIndex5;
	// 第六个星期Item的Text之中
	private TextView txtWeekIndex6;
	// 第七个星期Item的Text之中
	private TextView txtWeekIndex7;
	// 日期栏目
	private LinearLayout linearDate;
	// 标签栏目
	private LinearLayout linearScrolTxt;
	// 星期栏目
	private LinearLayout linearWeek;
	// 日期
	private int[] date;
	// 记载用户选择的Item
	private int current_index = 7;
	// 上一次标签Tag的位置
	private int last_x;
	// 从日期中解析出来的 yy-mm-dd
	private String[] date_yy_mm_dd = new String[7];

	// 当前的系统年
	private int current_year;

	// 当前的系统月
	private int current_month;

	// 当前屏幕的宽度
	private int width = 0;

	public RecodeDateView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The context must be a MyBaseActivity, because its screen width sets the width of the
		// rows; any other context makes this cast throw.
		MyBaseActivity activity = (MyBaseActivity) context;
		width = activity.getWidth();
		// getData also sets current_year, current_month and date_yy_mm_dd as side effects.
		date = getData();
	}

	/**
	 * Each call inflates a new layout and rebinds every widget field, so later updates reach only
	 * the most recently returned view.
	 */
	public View getView() {
		view = inflater.inflate(R.layout.item_recode_date, null);
		initView();
		setTextDate();
		setWeekTxt();
		return view;
	}

	/**
	 * 从当前日期中取出前六天加上当天，总共七个日期
	 *
	 * @return int[]
	 */
	private int[] getData() {
		// 获取当前的日历实例
		Calendar calendar = Calendar.getInstance();
		// 当前年
		int year = calendar.get(Calendar.YEAR);
		// 当前月
		int month = calendar.get(Calendar.MONTH) + 1;
		// 当前天数
		int day = calendar.get(Calendar.DATE);

		// 当前年
		current_year = year;
		// 当前月
		current_month = month;

		LogUtil.LOGE("===================当前年", year);
		LogUtil.LOGE("===================当年月", month);
		LogUtil.LOGE("===================当前日", day);
		// 是否闰年
		boolean isLeap = DateUtil.isLeapYear(year);
		// month is 1-based here, so January gives 0, which is wrapped to 12.
		int last_month = month - 1;
		if (last_month == 0) {
			last_month = 12;
		}
		int last_month_days;
		// These are the 31-day months; the others have 30, apart from February.
		if (last_month == 1 || last_month == 3 || last_month == 5 || last_month == 7 || last_month == 8 || last_month == 10 || last_month == 12) {
			last_month_days = 31;
		}
		else {
			last_month_days = 30;
			// February is the previous month only in March, so the leap test on the current year
			// tests the correct year.
			if (last_month == 2) {
				if (isLeap) {
					last_month_days = 29;
				}
				else {
					last_month_days = 28;
				}
			}
		}
		int[] date = getDay(day, last_month_days, last_month);
		return date;
	}

	/**
	 * 从当天的日期中取得前六天加上当天，即七个日期
	 *
	 * @param day
	 *            当天日期（多少号）
	 * @param last_month_day
	 *            上个月的多少天
	 * @param last_month
	 *            上个月是几月
	 * @return int[]
	 */
	private int[] getDay(int day, int last_month_day, int last_month) {
		LogUtil.LOGE("==================今天的日期", day);
		LogUtil.LOGE("==================上个月多少天", last_month_day);
		int[] date = new int[7];
		for (int k = 0; k < 7; k++) {
			// Entries that are zero or below belong to last month. For example, on the 3rd this
			// gives -3, -2, -1, 0, 1, 2, 3, and after a 31-day last month the first four become
			// 28, 29, 30 and 31.
			date[k] = day - (6 - k);
			if (date[k] > 0) {// 在当月之中
				int month = current_month;
				String year = current_year + "";
				// Month and day are zero-padded below 10, so the 5th of March in year Y becomes
				// Y-03-05.
				date_yy_mm_dd[k] = year + "-" + (month < 10 ? ("0" + month) : ("" + month)) + "-" + (date[k] < 10 ? ("0" + date[k]) : ("" + date[k]));
			}
			else {
				date[k] = date[k] + last_month_day;
				// In January this gives 0, so the checks below turn the month into 12 and take one
				// off the year; on the 2nd of January in year Y, the first cell becomes
				// (Y-1)-12-27.
				int month = current_month - 1;
				if (last_month == 12) {// 上个月是12月
					month = 12;
				}
				String year = null;
				if (last_month == 12) {// 上个月是12月,则年份减一
					year = (current_year - 1) + "";
				}
				else {
					year = current_year + "";
				}
				date_yy_mm_dd[k] = year + "-" + (month < 10 ? ("0" + month) : ("" + month)) + "-" + (date[k] < 10 ? ("0" + date[k]) : ("" + date[k]));
			}
			LogUtil.LOGE("==================显示的日期" + (k + 1), date_yy_mm_dd[k]);
		}
		return date;
	}

	/**
	 * 设置当前视图上显示的文字
	 */
	private void setTextDate() {
		// date is filled by the constructor, so this check only guards against a null array.
		if (date != null) {
			itemTxt1.setText(date[0] + "");
			itemTxt2.setText(date[1] + "");
			itemTxt3.setText(date[2] + "");
			itemTxt4.setText(date[3] + "");
			itemTxt5.setText(date[4] + "");
			itemTxt6.setText(date[5] + "");
			itemTxt7.setText(date[6] + "");
		}
	}

	/**
	 * 设定星期字眼
	 */
	private void setWeekTxt() {
		String[] temp = new String[7];
		// k runs from 1 to 7 because getSelectDate takes 1-based positions; each label comes from
		// DateUtil, applied to the parsed time of that cell's date string.
		for (int k = 1; k <= 7; k++) {
			String date = getSelectDate(k);
			long time = DateUtil.changeStr2Time(date);
			temp[k - 1] = DateUtil.getWeekOfYear(time);
		}
		txtWeekIndex1.setText(temp[0]);
		txtWeekIndex2.setText(temp[1]);
		txtWeekIndex3.setText(temp[2]);
		txtWeekIndex4.setText(temp[3]);
		txtWeekIndex5.setText(temp[4]);
		txtWeekIndex6.setText(temp[5]);
		txtWeekIndex7.setText(temp[6]);
	}

	/**
	 * 根据当前用户选中的日期得到年月日的日期
	 *
	 * @param position
	 *            所选择的日期 ( 1 ～ 7 之间 )
	 * @return String
	 */
	private String getSelectDate(int position) {
		String s = null;
		// Any position outside 1 to 7 returns null.
		if (position >= 1 && position <= 7) {
			// 已按上个月和上一年换算好的日期
			s = date_yy_mm_dd[position - 1];
		}
		return s;
	}

	/**
	 * 当前选择的日期
	 *
	 * @return String
	 */
	public String getSelectDate() {
		// Subtracting one maps the 1-based current_index onto the array.
		return date_yy_mm_dd[current_index - 1];
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		itemTxt1 = (TextView) view.findViewById(R.id.id_txt_1);
		itemTxt2 = (TextView) view.findViewById(R.id.id_txt_2);
		itemTxt3 = (TextView) view.findViewById(R.id.id_txt_3);
		itemTxt4 = (TextView) view.findViewById(R.id.id_txt_4);
		itemTxt5 = (TextView) view.findViewById(R.id.id_txt_5);
		itemTxt6 = (TextView) view.findViewById(R.id.id_txt_6);
		itemTxt7 = (TextView) view.findViewById(R.id.id_txt_7);
		txtTag = (TextView) view.findViewById(R.id.id_txt_tag);
		relate1 = (RelativeLayout) view.findViewById(R.id.id_relate_1);
		relate2 = (RelativeLayout) view.findViewById(R.id.id_relate_2);
		relate3 = (RelativeLayout) view.findViewById(R.id.id_relate_3);
		relate4 = (RelativeLayout) view.findViewById(R.id.id_relate_4);
		relate5 = (RelativeLayout) view.findViewById(R.id.id_relate_5);
		relate6 = (RelativeLayout) view.findViewById(R.id.id_relate_6);
		relate7 = (RelativeLayout) view.findViewById(R.id.id_relate_7);
		txtWeekIndex1 = (TextView) view.findViewById(R.id.id_txt_week_1);
		txtWeekIndex2 = (TextView) view.findViewById(R.id.id_txt_week_2);
		txtWeekIndex3 = (TextView) view.findViewById(R.id.id_txt_week_3);
		txtWeekIndex4 = (TextView) view.findViewById(R.id.id_txt_week_4);
		txtWeekIndex5 = (TextView) view.findViewById(R.id.id_txt_week_5);
		txtWeekIndex6 = (TextView) view.findViewById(R.id.id_txt_week_6);
		txtWeekIndex7 = (TextView) view.findViewById(R.id.id_txt_week_7);
		txtToday = (TextView) view.findViewById(R.id.id_txt_today);
		linearDate = (LinearLayout) view.findViewById(R.id.id_linear_date);
		linearScrolTxt = (LinearLayout) view.findViewById(R.id.id_linear_scroll_txt);
		linearWeek = (LinearLayout) view.findViewById(R.id.id_linear_week);
		// The current cell is highlighted at once, while the tag slide waits for the delayed
		// message below.
		changeTxtBg(current_index);
		// The 600 ms delay gives the layout time to measure linearScrolTxt; before layout its
		// width is 0, which would make every tag offset 0.
		h.sendEmptyMessageDelayed(1, 600);
		setWidth();
		relate1.setOnClickListener(this);
		relate2.setOnClickListener(this);
		relate3.setOnClickListener(this);
		relate4.setOnClickListener(this);
		relate5.setOnClickListener(this);
		relate6.setOnClickListener(this);
		relate7.setOnClickListener(this);
	}

	/**
	 * 设置宽度
	 */
	private void setWidth() {
		// Layout params take pixels, so a 720-pixel screen gives rows 700 pixels wide with 10 on
		// each side.
		int margin = 10;
		int linearWidth = width - margin * 2;
		// One params object is shared by all three rows, so they keep the same width and margins.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(linearWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = margin;
		lp.rightMargin = margin;
		linearDate.setLayoutParams(lp);
		linearScrolTxt.setLayoutParams(lp);
		linearWeek.setLayoutParams(lp);
	}

	/**
	 * Every message received slides the tag to the current current_index; the message code is not
	 * checked.
	 */
	Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			scrollTag(current_index);
		}
	};

	/**
	 * 让标签滑动到指定的位置
	 *
	 * @param position
	 *            当前所选择的格子
	 */
	private void scrollTag(int position) {
		// With a row 700 wide each cell is 100, so position 7 slides the tag to x = 600.
		int width = linearScrolTxt.getWidth();
		int item_width = width / 7;
		int to_x = (position - 1) * item_width;
		// The animation starts from last_x, where the previous animation left the tag, so
		// consecutive slides run on from each other; last_x starts at 0.
		TranslateAnimation anim = new TranslateAnimation(last_x, to_x, 0, 0);
		last_x = to_x;
		anim.setDuration(500);
		// fillAfter keeps the tag drawn at its end point, but the view's layout position does not
		// move, which is why last_x has to track the offset.
		anim.setFillAfter(true);
		txtTag.startAnimation(anim);
	}

	/**
	 * 当前选择格子滑到指定的位置，目前是滑到第七格
	 */
	public void reset() {
		current_index = 7;
		changeTxtBg(current_index);
		h.sendEmptyMessageDelayed(1, 600);
	}

	/**
	 * 改变TXt的背景
	 *
	 * @param position
	 *            当前所选择的Item
	 */
	private void changeTxtBg(int position) {
		// The today hint stays visible unless cell 7, today, ends up selected.
		txtToday.setVisibility(View.VISIBLE);
		int color_select = context.getResources().getColor(R.color.gary_light);
		int color_selected = context.getResources().getColor(R.color.white);
		int res_selected = R.drawable.bg_item_date;
		// Resource 0 clears the background, so every cell is first reset to the unselected look.
		int res_select = 0;
		itemTxt1.setTextColor(color_select);
		itemTxt1.setBackgroundResource(res_select);
		itemTxt2.setTextColor(color_select);
		itemTxt2.setBackgroundResource(res_select);
		itemTxt3.setTextColor(color_select);
		itemTxt3.setBackgroundResource(res_select);
		itemTxt4.setTextColor(color_select);
		itemTxt4.setBackgroundResource(res_select);
		itemTxt5.setTextColor(color_select);
		itemTxt5.setBackgroundResource(res_select);
		itemTxt6.setTextColor(color_select);
		itemTxt6.setBackgroundResource(res_select);
		itemTxt7.setTextColor(color_select);
		itemTxt7.setBackgroundResource(res_select);
		// A position outside 1 to 7 leaves all cells unselected and the today hint showing.
		switch (position) {
			case 1:
				itemTxt1.setTextColor(color_selected);
				itemTxt1.setBackgroundResource(res_selected);
				break;
			case 2:
				itemTxt2.setTextColor(color_selected);
				itemTxt2.setBackgroundResource(res_selected);
				break;
			case 3:
				itemTxt3.setTextColor(color_selected);
				itemTxt3.setBackgroundResource(res_selected);
				break;
			case 4:
				itemTxt4.setTextColor(color_selected);
				itemTxt4.setBackgroundResource(res_selected);
				break;
			case 5:
				itemTxt5.setTextColor(color_selected);
				itemTxt5.setBackgroundResource(res_selected);
				break;
			case 6:
				itemTxt6.setTextColor(color_selected);
				itemTxt6.setBackgroundResource(res_selected);
				break;
			case 7:
				itemTxt7.setTextColor(color_selected);
				itemTxt7.setBackgroundResource(res_selected);
				txtToday.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// current_index is set before the tag slides, so a still-pending delayed message slides
		// the tag to the same cell.
		switch (v.getId()) {
			case R.id.id_relate_1:
				current_index = 1;
				scrollTag(1);
				changeTxtBg(1);
				break;
			case R.id.id_relate_2:
				current_index = 2;
				scrollTag(2);
				changeTxtBg(2);
				break;
			case R.id.id_relate_3:
				current_index = 3;
				scrollTag(3);
				changeTxtBg(3);
				break;
			case R.id.id_relate_4:
				current_index = 4;
				scrollTag(4);
				changeTxtBg(4);
				break;
			case R.id.id_relate_5:
				current_index = 5;
				scrollTag(5);
				changeTxtBg(5);
				break;
			case R.id.id_relate_6:
				current_index = 6;
				scrollTag(6);
				changeTxtBg(6);
				break;
			case R.id.id_relate_7:
				current_index = 7;
				scrollTag(7);
				changeTxtBg(7);
				break;
			default:
				break;
		}
	}
}
