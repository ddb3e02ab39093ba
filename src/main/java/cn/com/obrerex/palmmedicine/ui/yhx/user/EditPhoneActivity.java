/*
 * Edits the user's phone number, held on a UserInfoClass from the "userInfo" extra, as
 * EditPhone_ChangeActivity passes it. The save button checks the input in two stages, non-empty
 * and then ExamineUtil.examinePhone. Only after both pass does it write the number into the object
 * and send the whole object to the server with this activity as the callback. When the response
 * parses as a success, the edited object is returned to the caller with RESULT_OK and the screen
 * closes.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.im.bean.UserInfoClass;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ExamineUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

/**
 * 修改手机
 * 
 */
public class EditPhoneActivity extends MyBaseActivity implements View.OnClickListener,
        HttpUtil.OnHttpCallBack {

    private EditPhoneActivity context;

    private EditText editText;

    private TextView txtSave;

    private UserInfoClass userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        initApp();
        initView();
    }

    private void initApp() {
        context = this;

        // Requires the launching intent to carry extras; if the "userInfo" key is absent, this
        // yields null.
        userInfo = (UserInfoClass) getIntent().getExtras().getSerializable("userInfo");
    }

    private void initView() {
        editText = (EditText) findViewById(R.id.id_edit_phone);
        // userInfo may be null here, as onClick also expects.
        if (userInfo != null && !Util.isEmpty(userInfo.getPhone())) {
            editText.setText(userInfo.getPhone());
        }

        txtSave = (TextView) findViewById(R.id.right_txt);
        txtSave.setOnClickListener(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_txt:
                String phone = editText.getText().toString();
                // Empty input gets its own message; only non-empty text reaches the format check.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToastShort(context, "请输入手机号码");
                } else if (!ExamineUtil.examinePhone(phone)) {
                    ToastUtil.showToastShort(context, "请输入正确的手机号码格式");
                } else {
                    // When Util.fastclick() returns false, the tap does nothing and shows no
                    // message.
                    if (Util.fastclick()) {
                        if (userInfo != null) {
                            // The number is set before sending, so the object carries it even if
                            // the save later fails.
                            userInfo.setPhone(phone);
                            RequestManager.getInstance().sendSaveUserInfo(context, this, userInfo);
                        } else {
                            ToastUtil.showToastLong(context, "请检查网络！");
                        }
                    }
                }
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
        // Only a toast is shown; the new number is already written into userInfo.
        ToastUtil.showToastShort(this, "请求失败，请检查网络连接");

    }
}
