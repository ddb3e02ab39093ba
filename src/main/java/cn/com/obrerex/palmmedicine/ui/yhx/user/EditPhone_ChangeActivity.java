/*
 * Shows the user's current phone number. Its commit button opens EditPhoneActivity to change the
 * number, passing along the UserInfoClass from this screen's own "userInfo" extra.
 * EditPhoneActivity is started with startActivity, so this screen does not receive the edited
 * object back and stays beneath it.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.im.bean.UserInfoClass;

/**
 * 修改手机1
 * 
 */
public class EditPhone_ChangeActivity extends MyBaseActivity implements View.OnClickListener {

    private EditPhone_ChangeActivity context;

    private TextView txtPhone, txtCommit;

    private UserInfoClass userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        initApp();
        initView();
    }

    private void initApp() {
        context = this;
        // The same UserInfoClass extra is handed on to EditPhoneActivity, which reads it as such.
        userInfo = (UserInfoClass) getIntent().getExtras().getSerializable("userInfo");
    }

    private void initView() {
        txtPhone = (TextView) findViewById(R.id.id_txt_phone_num);
        txtCommit = (TextView) findViewById(R.id.id_txt_commit);

        if (userInfo != null) {
            // If the phone is null, string concatenation makes the text read as the prefix
            // followed by "null".
            txtPhone.setText("您的手机号是：" + userInfo.getPhone());
        }
        txtCommit.setOnClickListener(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.id_txt_commit:
                Intent intent = new Intent(context, EditPhoneActivity.class);
                // userInfo may be null and is passed as is; EditPhoneActivity checks for a null
                // object in both initView and onClick.
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
