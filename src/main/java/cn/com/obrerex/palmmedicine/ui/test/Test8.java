/*
 * Presents a three-choice question, saves the chosen index under "test8" and opens Test9. onCreate
 * hooks up the three choice rows and the back and tv_up_test controls, then reads "test8" from the
 * private "user_tests" preferences to re-highlight a saved answer. A choice tap writes "0", "1" or
 * "2" into the static test8_sit, highlights that row with setOnClickTest and hands off to
 * nextPageTest. nextPageTest commits the value through the editor kept from onCreate before
 * starting Test9.
 */
package cn.com.obrerex.palmmedicine.ui.test;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;

public class Test8 extends MyBaseActivity implements View.OnClickListener {


    ImageView img_imageview1;
    ImageView img_imageview2;
    ImageView img_imageview3;
    TextView tv_text1;
    TextView tv_text2;
    TextView tv_text3;
    /**
     * Public static state, so the latest choice outlives this activity instance within the
     * process; it holds "-1" until a row is tapped.
     */
    public static String test8_sit = "-1";
    SharedPreferences.Editor editor_test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test8);

        LinearLayout ll_next_test1 = (LinearLayout) findViewById(R.id.ll_next_test1);
        LinearLayout ll_next_test2 = (LinearLayout) findViewById(R.id.ll_next_test2);
        LinearLayout ll_next_test3 = (LinearLayout) findViewById(R.id.ll_next_test3);
        ll_next_test1.setOnClickListener(this);
        ll_next_test2.setOnClickListener(this);
        ll_next_test3.setOnClickListener(this);


        img_imageview1 = (ImageView) findViewById(R.id.img_imageview1);
        img_imageview2 = (ImageView) findViewById(R.id.img_imageview2);
        img_imageview3 = (ImageView) findViewById(R.id.img_imageview3);

        tv_text1 = (TextView) findViewById(R.id.tv_text1);
        tv_text2 = (TextView) findViewById(R.id.tv_text2);
        tv_text3 = (TextView) findViewById(R.id.tv_text3);

        LinearLayout back = (LinearLayout) findViewById(R.id.back);

        back.setOnClickListener(this);

        TextView tv_next_test = (TextView) findViewById(R.id.tv_up_test);
        tv_next_test.setOnClickListener(this);

        SharedPreferences tests = getSharedPreferences("user_tests", MODE_PRIVATE);
        editor_test = tests.edit();
        // If nothing was saved yet, "" is returned and no row is highlighted; an unknown stored
        // string falls through all branches too.
        String testValue = tests.getString("test8", "");

        if(!"".equals(testValue)){
            if("0".equals(testValue)){
                setOnClickTest(img_imageview1,tv_text1);
            }else if("1".equals(testValue)){
                setOnClickTest(img_imageview2,tv_text2);
            }else if("2".equals(testValue)){
                setOnClickTest(img_imageview3,tv_text3);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // tv_up_test and back both just finish, going back to the screen that launched this
            // one.
            case R.id.tv_up_test:
                finish();
                break;
            case R.id.ll_next_test1:
                test8_sit = "0";
                setOnClickTest(img_imageview1,tv_text1);
                nextPageTest();
                break;
            case R.id.ll_next_test2:
                test8_sit = "1";
                setOnClickTest(img_imageview2,tv_text2);
                nextPageTest();
                break;
            // Example: tapping ll_next_test3 sets "2", highlights img_imageview3 and tv_text3,
            // commits "test8" = "2" and launches Test9.
            case R.id.ll_next_test3:
                test8_sit = "2";
                setOnClickTest(img_imageview3,tv_text3);
                nextPageTest();
                break;

        }
    }

    /**
     * Clears every row to test1 and #666666 before applying test2 and #33AC5F to the chosen pair,
     * which keeps exactly one row marked; reversing these steps would erase the highlight.
     */
    private void setOnClickTest(ImageView img, TextView tv) {
        img_imageview1.setBackgroundResource(R.drawable.test1);
        img_imageview2.setBackgroundResource(R.drawable.test1);
        img_imageview3.setBackgroundResource(R.drawable.test1);
        tv_text1.setTextColor(Color.parseColor("#666666"));
        tv_text2.setTextColor(Color.parseColor("#666666"));
        tv_text3.setTextColor(Color.parseColor("#666666"));
        img.setBackgroundResource(R.drawable.test2);
        tv.setTextColor(Color.parseColor("#33AC5F"));
    }

    private void nextPageTest() {
        editor_test.putString("test8", test8_sit);
        // commit blocks until the value is written, so Test9 starts only after the answer is
        // saved; this screen remains underneath in the back stack.
        editor_test.commit();
        Intent intent = new Intent(this, Test9.class);
        startActivity(intent);
    }
}
