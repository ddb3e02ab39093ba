/*
 * Shows the testdetail layout, and its id_txt_use text starts FirstTest_1 when tapped. As an
 * HttpUtil callback, it reports a failed request with a short toast asking the user to check the
 * network connection.
 */
package cn.com.obrerex.palmmedicine.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;

public class TestDetail extends MyBaseActivity implements View.OnClickListener, HttpUtil.OnHttpCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testdetail);
        TextView id_txt_use = (TextView) findViewById(R.id.id_txt_use);

        //使用本应用
        id_txt_use.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap starts a new FirstTest_1 on top while this screen stays in the back
                // stack.
                Intent intent = new Intent(TestDetail.this, FirstTest_1.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onHttpStart() {

    }

    @Override
    public void onHttpSuccess(String json) {

    }

    @Override
    public void onHttpFailure(String strMsg) {
        // The toast reads, in Chinese, that the request failed and the network connection should
        // be checked.
        ToastUtil.showToastShort(TestDetail.this, "请求失败，请检查网络连接");
    }

    @Override
    public void onClick(View v) {

    }
}
