/*
 * Base class for the record-entry pages. Subclasses call addDateView to insert the date picker,
 * use readNumber, getCheckedIndex and checkNetwork to validate input before sending, and pass this
 * class as the HTTP callback. onHttpSuccess checks the reply with isSaved, shows a success or
 * failure toast, and calls the subclass's onSaved only on success.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.recode;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

/**
 * 记血压、血糖、体重、运动、用药五个记录页共用的部分：日期选择（近七天）、输入的数的校验、网络检查和保存回复的处理
 */
public abstract class RecodeBaseActivity extends MyBaseActivity implements HttpUtil.OnHttpCallBack {
	private static final String MSG_NET = "请求失败，请检查网络连接";

	protected RecodeDateView dateView;

	/**
	 * 把日期选择放进 id_linear_date_view
	 */
	protected void addDateView() {
		// dateView stays null until this runs, so a subclass must call it before reading the
		// selected date.
		dateView = new RecodeDateView(this);
		((LinearLayout) findViewById(R.id.id_linear_date_view)).addView(dateView.getView());
	}

	/**
	 * 读取输入的数（integer 为 true 时须是整数）：为空、不是数或不在 min～max 之间时提示对应的话并返回 null
	 */
	protected Float readNumber(EditText edit, boolean integer, float min, float max, String emptyMsg,
			String wrongMsg, String rangeMsg) {
		String s = edit.getText().toString().trim();
		if (Util.isEmpty(s)) {
			ToastUtil.showToastShort(this, emptyMsg);
			return null;
		}
		float value;
		try {
			// In integer mode, input like "5.5" fails to parse and shows wrongMsg rather than
			// being rounded.
			value = integer ? Integer.parseInt(s) : Float.parseFloat(s);
		} catch (NumberFormatException e) {
			ToastUtil.showToastShort(this, wrongMsg);
			return null;
		}
		// Both bounds are inclusive: with min 1.0 and max 33.3, 33.3 passes and 33.4 shows
		// rangeMsg.
		if (value < min || value > max) {
			ToastUtil.showToastShort(this, rangeMsg);
			return null;
		}
		return value;
	}

	/**
	 * group 中选中的按钮在 ids 中的位置，未选时为 -1
	 */
	protected int getCheckedIndex(RadioGroup group, int[] ids) {
		// getCheckedRadioButtonId returns -1 when nothing is checked. That matches no resource id,
		// so the loop falls through to -1.
		int checked = group.getCheckedRadioButtonId();
		for (int k = 0; k < ids.length; k++) {
			if (ids[k] == checked) {
				return k;
			}
		}
		return -1;
	}

	/**
	 * 有网络时返回 true，没有时提示
	 */
	protected boolean checkNetwork() {
		if (!Util.isNetworkAvailable(this)) {
			ToastUtil.showToastShort(this, MSG_NET);
			return false;
		}
		return true;
	}

	/**
	 * 回复是否表示保存成功；血糖、体重、运动的回复格式与保存血压相同：result_code 为 0 即成功
	 */
	protected boolean isSaved(String json) {
		return ParseManager.getInstance().parseRecodeBloodPreResult(json, this);
	}

	/**
	 * 保存成功并已提示之后
	 */
	protected abstract void onSaved();

	@Override
	public void onHttpStart() {
	}

	@Override
	public void onHttpSuccess(String json) {
		if (isSaved(json)) {
			ToastUtil.showToastShort(this, "保存成功");
			onSaved();
		} else {
			ToastUtil.showToastShort(this, "保存失败");
		}
	}

	@Override
	public void onHttpFailure(String strMsg) {
		ToastUtil.showToastShort(this, MSG_NET);
	}
}
