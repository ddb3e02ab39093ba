/*
 * Edits the user's height, which is held as a string on a UserInfoClass taken from the launching
 * intent's "userInfo" extra. The save button validates the typed value, writes it into that object
 * and sends the whole object to the server. When the response parses as a success, the updated
 * object is put back on the intent and returned with RESULT_OK, and the screen closes. The object
 * is changed before the request, so a failed save still leaves the new height in this activity's
 * copy.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.im.bean.UserInfoClass;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

/**
 * 修改身高
 * 
 */
public class EditHeightActivity extends MyBaseActivity implements View.OnClickListener,
        HttpUtil.OnHttpCallBack {

    private EditHeightActivity context;

    private EditText editText;

    private TextView txtSave;

    /**
     * Deserialized from the extras, edited in place, and returned to the caller on success.
     */
    private UserInfoClass userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_height);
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
        editText = (EditText) findViewById(R.id.id_edit_height);
        editText.setText(userInfo.getHeight());
        if (userInfo != null) {
            editText.setText(userInfo.getHeight());
        }

        txtSave = (TextView) findViewById(R.id.right_txt);
        txtSave.setOnClickListener(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_txt:
                String textHeight = editText.getText().toString();
                // Text that Float.parseFloat rejects, such as an empty string or letters, is
                // caught and leaves height at 0, which then fails the range check.
                float height = 0;
                try {
                    height = Float.parseFloat(textHeight);
                } catch (Exception e) {
                }
                // Both bounds are exclusive: 120 and 200 are rejected, while 150.5 or 170 passes.
                if (height <= 120 || height >= 200) {
                    ToastUtil.showToastShort(context, "请输入合理的身高120-200cm");
                } else {
                    // When Util.fastclick() returns false, the tap does nothing and shows no
                    // message.
                    if (Util.fastclick()) {
                        if (userInfo != null) {
                            // The typed text is stored, not the parsed float, so "170.0" is saved
                            // exactly as entered.
                            userInfo.setHeight(textHeight);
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
        // A false parse result leaves the screen open, and this method shows no message.
        if (ParseManager.getInstance().parseEditUserInfo(strMsg, context)) {
            ToastUtil.showToastLong(context, "保存成功");
            // The launching intent is reused as the result, so the edited userInfo goes back under
            // the same key it arrived on.
            Intent intent = getIntent();
            intent.putExtra("userInfo", userInfo);
            setResult(RESULT_OK, intent);
            finishThis();
        }
    }

    @Override
    public void onHttpFailure(String strMsg) {
        // Only a toast is shown; userInfo already holds the height set in onClick.
        ToastUtil.showToastShort(this, "请求失败，请检查网络连接");
    }
}
