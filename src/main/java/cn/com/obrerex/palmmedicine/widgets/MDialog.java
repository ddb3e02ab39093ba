/*
 * Wraps an AlertDialog that the constructor shows at once, stretches to the screen width and gives
 * a custom layout. Callers then fill that layout's title, message and two button TextViews. A
 * button becomes visible only when a listener is set for it, and the dialog stays open until
 * dismiss is called.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;

public class MDialog {

	private Context cxt;

	private AlertDialog ad;
	private TextView tvTitle;
	private TextView tvContent;
	private TextView tvSure;
	private TextView tvCancel;

	public MDialog(Context cxt) {
		this.cxt = cxt;

		ad = new AlertDialog.Builder(cxt).create();
		// show() comes first because the dialog installs its own content when first created, which
		// would replace a layout set earlier.
		ad.show();

		Window window = ad.getWindow();
		// 得到当前显示设备的宽度，单位是像素
		DisplayMetrics dm = this.cxt.getResources().getDisplayMetrics();
		// Full screen width in pixels, with the height following the content.
		window.setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.layout_dialog);
		
		// Looked up from the window, so these lookups must run after setContentView above.
		tvTitle = (TextView) window.findViewById(R.id.tvTitle);
		tvContent = (TextView) window.findViewById(R.id.tvContent);
		tvSure = (TextView) window.findViewById(R.id.tvSure);
		tvCancel = (TextView) window.findViewById(R.id.tvCancel);
	}

	/**
	 * 设置标题
	 * 
	 * @param resId
	 *            字符串资源id
	 */
	public void setTitle(int resId) {
		tvTitle.setText(resId);
	}
	
	/**
	 * 设置标题
	 * 
	 * @param title
	 *            标题内容
	 */
	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	/**
	 * 设置内容
	 */
	public void setMessage(int resId) {
		tvContent.setText(cxt.getText(resId));
	}
	
	/**
	 * 设置内容
	 */
	public void setMessage(String message) {
		tvContent.setText(message);
	}

	/**
	 * 设置按钮和按钮事件
	 */
	public void setPositiveButton(View.OnClickListener listener) {
		tvSure.setVisibility(View.VISIBLE);
		// A plain view listener: tapping the button leaves the dialog open unless the listener
		// calls dismiss.
		tvSure.setOnClickListener(listener);
	}
	
	/**
	 * 设置按钮和按钮事件
	 */
	public void setNegativeButton(View.OnClickListener listener) {
		tvCancel.setVisibility(View.VISIBLE);
		tvCancel.setOnClickListener(listener);
	}
	
	/**
	 * 取消对话框
	 */
	public void dismiss() {
		ad.dismiss();
	}
}
