/*
 * Builds, through a static factory, a loading dialog with a custom style and layout that can't be
 * cancelled and is centred on screen.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import cn.com.obrerex.palmmedicine.R;

public class MProDialog extends Dialog {

	/**
	 * Holds the last dialog built; each createDialog call replaces it.
	 */
	private static MProDialog customProgressDialog = null;

	public MProDialog(Context context, int theme) {
		super(context, theme);
	}

	public static MProDialog createDialog(Context context) {
		customProgressDialog = new MProDialog(context, R.style.CustomProgressDialog);
		customProgressDialog.setContentView(R.layout.progress_dialog_loading);
		customProgressDialog.setCancelable(false);
		// Setting gravity on the window attributes centres the dialog on screen.
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		return customProgressDialog;
	}
}
