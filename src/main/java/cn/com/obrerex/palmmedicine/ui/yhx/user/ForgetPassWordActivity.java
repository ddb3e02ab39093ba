/*
 * Handles the first step of password reset. The user enters a phone number, which is checked
 * locally and then sent to the server with sendCheckPhone and the argument "1". If the parsed
 * response is false, ResetPassWordActivity is opened for result with that number; if it is true,
 * the phone-does-not-exist toast is shown. A RESULT_OK from the reset screen closes this one too.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ExamineUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;

/**
 * ForgetPassWordActivity
 * 
 */
public class ForgetPassWordActivity extends MyBaseActivity implements View.OnClickListener,
        HttpUtil.OnHttpCallBack {

    private ForgetPassWordActivity context;

    private Button btnNext;

    private EditText editPhone;

    /**
     * Stored by checkPhoneExit and read later in onHttpSuccess, so the forwarded number is the one
     * that was checked, even if the field is edited while the request runs.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initApp();
        initView();
    }

    private void initApp() {
        context = this;
    }

    private void initView() {
        btnNext = (Button) findViewById(R.id.id_btn_next);
        editPhone = (EditText) findViewById(R.id.id_edit_phone);

        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btn_next:
                checkPhoneExit();
                break;

            default:
                break;
        }
    }

    /**
     * 检查手机号码是否存在
     */
    private void checkPhoneExit() {
        phone = editPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastShort(context, "请输入手机号码");
        } else if (!ExamineUtil.examinePhone(phone)) {
            ToastUtil.showToastShort(context, "请输入正确的手机号码格式");
        } else {
            // The response arrives in onHttpSuccess or onHttpFailure.
            RequestManager.getInstance().sendCheckPhone(context, this, phone, "1");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes this screen, whatever the requestCode. ResetPassWordActivity, with
        // code 1000, is the only screen started for result here.
        if (RESULT_OK == resultCode) {
            finishThis();
        }
    }

    @Override
    public void onHttpStart() {

    }

    @Override
    public void onHttpSuccess(String strMsg) {
        // A false result from parseCheckPhoneExitResult is the case that proceeds; true leads to
        // the not-exist toast.
        if (!ParseManager.getInstance().parseCheckPhoneExitResult(strMsg, context)) {

            Intent intent = new Intent(context, ResetPassWordActivity.class);
            intent.putExtra("phone", phone);
            // Started for result so that onActivityResult can close this screen once the reset
            // returns RESULT_OK.
            startActivityForResult(intent, 1000);
        } else {
            ToastUtil.showToastShort(context, "手机号不存在");
        }
    }

    @Override
    public void onHttpFailure(String strMsg) {
        ToastUtil.showToastShort(this, "请求失败，请检查网络连接");
    }
}
