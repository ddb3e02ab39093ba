/*
 * Provides a full-screen popup sheet with take-photo, choose-from-storage and cancel entries. The
 * constructor inflates the layout and wires only cancel, which dismisses the popup. The two photo
 * TextViews are public, so the code that creates the popup attaches their listeners. show() places
 * the popup at the bottom centre of the host window.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;

public class GetPhotoView extends PopupWindow {

    private Context context;
    private View contentView;
    public TextView getPhotoByCamera;
    public TextView getPhotoByStorage;
    public static final int CAMERA_TAKE = 1;
    public static final int CAMERA_SELECT = 2;
    private TextView cancel;

    /**
     * context must be an Activity, because both the constructor and show() cast it, to get the
     * layout inflater and the decor view.
     */
    public GetPhotoView(Context context) {
        this.context = context;

        setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.ActionSheetDialogAnimation);

        contentView = ((Activity) context).getLayoutInflater().inflate(
                R.layout.wedget_get_image, null);
        setContentView(contentView);
        setFocusable(true);
        // The background drawable is set together with focusable; PopupWindow relies on a
        // background so that outside touches and the back key can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        cancel = (TextView) contentView.findViewById(R.id.wedget_get_image_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getPhotoByCamera = (TextView) contentView.findViewById(R.id.wedget_get_image_take_photo);
        getPhotoByStorage = (TextView) contentView.findViewById(R.id.wedget_get_image_from_storage);
    }

    // 显示对话框
    public void show() {
        // Anchored to the decor view with zero offsets, so the popup sits at the bottom centre of
        // the window.
        showAtLocation(((Activity) context).getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
