/*
 * Keeps at most one loading dialog on screen, through a singleton that holds the current dialog.
 * showProgressDialog builds and shows a new dialog only when show is true, the context is an
 * Activity that is not finishing, and no held dialog is showing. closeProgressDialog dismisses the
 * dialog and drops the reference, so the next show builds a fresh dialog tied to the current
 * Activity.
 */
package cn.com.obrerex.palmmedicine.utils.tool;

import android.app.Activity;
import android.content.Context;

import cn.com.obrerex.palmmedicine.widgets.MProDialog;

/**
 * 网络请求时的加载对话框（MProDialog），同一时间只显示一个
 */
public class ProgressDialogUtil {
	private static ProgressDialogUtil instance;

	private MProDialog dialog;

	private ProgressDialogUtil() {
	}

	public static synchronized ProgressDialogUtil getInstance() {
		if (instance == null) {
			instance = new ProgressDialogUtil();
		}
		return instance;
	}

	/**
	 * show为true时显示加载对话框；对话框要依附界面，所以context须是未关闭的Activity
	 */
	public void showProgressDialog(Context context, boolean show) {
		if (!show || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		dialog = MProDialog.createDialog(context);
		dialog.show();
	}

	public void closeProgressDialog() {
		if (dialog != null) {
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				// 所在界面已关闭
				e.printStackTrace();
			}
			// Cleared even when dismiss threw, so a dialog from a closed screen is never shown or
			// reused.
			dialog = null;
		}
	}
}
