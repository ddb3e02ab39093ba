/*
 * Shows a two-row chooser dialog and reports the chosen row to the DataCall given at construction.
 * Tapping rlPaizhao reports 1, tapping rlXiangce reports 2, and the dialog then closes.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.com.obrerex.palmmedicine.R;

public class HeadImageDialog extends Dialog implements View.OnClickListener{

	private DataCall call;
	
	public HeadImageDialog(Context context, DataCall call) {
		super(context,R.style.CustomProgressDialog);
		this.call = call;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set and its row listeners are wired when the dialog is created.
		setContentView(R.layout.dialog_header_image_chooser);
		findViewById(R.id.rlPaizhao).setOnClickListener(this);
		findViewById(R.id.rlXiangce).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlPaizhao:
			call.selectImageType(1);
			break;
		case R.id.rlXiangce:
			call.selectImageType(2);
			break;

		}
		// Dismissal comes after the callback, so the caller receives the choice before the dialog
		// closes. Both rows reach this line.
		this.dismiss();
	}
	
	public interface DataCall{
		
		/**
		 * @param type 1:拍照、2:相册
		 */
		void selectImageType(int type);
		
	}

}
