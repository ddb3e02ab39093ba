/*
 * Extends the platform date picker dialog with its own copy of the chosen date, which every picker
 * change updates with a 1-based month. When the positive button is pressed, it writes that date as
 * year-month-day into the given TextView, unless setFlag(false) was called.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;

public class MDatePickerDialog extends DatePickerDialog {
	
	private boolean flag = true;
	
	private Context cxt;
	private TextView tvShow;
	
	private int year;
	private int monthOfYear;
	private int dayOfMonth;
	
	public MDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, TextView tvShow) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		
		cxt = context;
		
		this.tvShow = tvShow;
		
		this.year = year;
		// The picker's months are 0-based, so index 2 is stored and shown as 3, with no zero
		// padding.
		this.monthOfYear = monthOfYear+1;
		this.dayOfMonth = dayOfMonth;
		
		// The positive button routes to this dialog's onClick; the negative one has no listener,
		// so it only dismisses.
		setButton(BUTTON_POSITIVE, cxt.getText(R.string.sure), this);
		setButton(BUTTON_NEGATIVE, cxt.getText(R.string.cancel), (OnClickListener)null);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		
		if (flag) {
			tvShow.setText(year + "-" + monthOfYear + "-" + dayOfMonth);
		}
	}
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		
		this.year = year;
		monthOfYear = month + 1;
		dayOfMonth = day;
	}
	
	@Override
	public void updateDate(int year, int monthOfYear, int dayOfMonth) {
		super.updateDate(year, monthOfYear, dayOfMonth);
		
	}
}
