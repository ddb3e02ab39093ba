/*
 * Edits the user's gender, stored on a UserInfoClass from the "userInfo" extra as "0" for the man
 * row and "1" for the woman row. Tapping a row writes the code into the object and updates the two
 * check images through setSelect. It also posts a message, and the handler sends the save request
 * 300 ms later. The response comes back here; on success the edited object is returned with
 * RESULT_OK and the screen closes.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.im.bean.UserInfoClass;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;

/**
 * 修改性别
 * 
 */
public class EditSexActivity extends MyBaseActivity implements View.OnClickListener,
        HttpUtil.OnHttpCallBack {

    private EditSexActivity context;

    private ImageView imgMan, imgWomen;

    private TextView txtSave;

    private View viewMan, viewWomen;

    private UserInfoClass userInfo;
    /**
     * The field initializer creates the Handler on the thread that constructs the activity, so it
     * binds to that thread's Looper. Every message, whatever its what value, triggers one save of
     * userInfo as it stands when the message is handled.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // context serves as both the Context and the callback, so the response returns to this
            // activity's onHttpSuccess or onHttpFailure.
            RequestManager.getInstance().sendSaveUserInfo(context, context, userInfo);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sex);
        initApp();
        initView();
    }

    private void initApp() {
        context = this;

        userInfo = (UserInfoClass) getIntent().getExtras().getSerializable("userInfo");
    }

    private void initView() {

        viewMan = (View) findViewById(R.id.id_relate_man);
        viewWomen = (View) findViewById(R.id.id_relate_women);

        imgMan = (ImageView) findViewById(R.id.id_img_man);
        imgWomen = (ImageView) findViewById(R.id.id_img_women);
        // setSelect is called only after both image views are bound, because it touches them.
        setSelect();

        txtSave = (TextView) findViewById(R.id.right_txt);
        txtSave.setOnClickListener(context);

        viewMan.setOnClickListener(context);
        viewWomen.setOnClickListener(context);
    }

    private void setSelect() {
        if (userInfo != null) {
            // Any gender other than "0", including null, shows the woman check. When userInfo is
            // null, both images keep their layout visibility.
            if ("0".equals(userInfo.getGender())) {
                imgMan.setVisibility(View.VISIBLE);
                imgWomen.setVisibility(View.GONE);
            } else {
                imgMan.setVisibility(View.GONE);
                imgWomen.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_relate_man:
                if (userInfo != null) {
                    userInfo.setGender("0");
                    setSelect();
                    // Each tap posts its own message. Tapping man and then woman within 300 ms
                    // sends two saves, both carrying "1", because the handler reads userInfo when
                    // it runs.
                    handler.sendEmptyMessageDelayed(1, 300);
                } else {
                    ToastUtil.showToastLong(context, "请检查网络！");
                }
                break;

            case R.id.id_relate_women:
                if (userInfo != null) {
                    userInfo.setGender("1");
                    setSelect();
                    handler.sendEmptyMessageDelayed(1, 300);
                } else {
                    ToastUtil.showToastLong(context, "请检查网络！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpStart() {

    }

    @Override
    public void onHttpSuccess(String strMsg) {
        // A false parse result keeps the screen open, and this method shows no message.
        if (ParseManager.getInstance().parseEditUserInfo(strMsg, context)) {
            ToastUtil.showToastLong(context, "保存成功");

            // The launching intent is reused as the result, so the edited userInfo returns under
            // its original key.
            Intent intent = getIntent();
            intent.putExtra("userInfo", userInfo);
            setResult(RESULT_OK, intent);
            finishThis();
        }
    }

    @Override
    public void onHttpFailure(String strMsg) {
        // Only a toast is shown; the gender was already written into userInfo when the row was
        // tapped.
        ToastUtil.showToastShort(this, "请求失败，请检查网络连接");
    }
}
