/*
 * Handles a three-choice question in the test sequence: the picked index is highlighted, saved and
 * followed by Test8. onCreate binds the three choice rows plus the back and tv_up_test controls,
 * then restores a prior answer from the "test7" entry of the private "user_tests" preferences.
 * Choosing row N sets the static test7_stayupLate to "0", "1" or "2", repaints the rows via
 * setOnClickTest and calls nextPageTest. nextPageTest persists that value with the editor opened
 * in onCreate and launches Test8.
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

public class Test7 extends MyBaseActivity implements View.OnClickListener {


    ImageView img_imageview1;
    ImageView img_imageview2;
    ImageView img_imageview3;
    TextView tv_text1;
    TextView tv_text2;
    TextView tv_text3;
    /**
     * Static and public, so it keeps the most recent choice across instances of this screen; "-1"
     * means no row has been tapped in this process yet.
     */
    public static String test7_stayupLate = "-1";
    SharedPreferences.Editor editor_test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test7);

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
        // The default "" skips restoring on a first visit, leaving every row in the layout's own
        // style; values outside "0" to "2" are ignored the same way.
        String testValue = tests.getString("test7", "");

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
            // Both exit controls simply finish, returning to the previous screen with the stored
            // answer unchanged.
            case R.id.tv_up_test:
                finish();
                break;
            case R.id.ll_next_test1:
                test7_stayupLate = "0";
                setOnClickTest(img_imageview1,tv_text1);
                nextPageTest();
                break;
            case R.id.ll_next_test2:
                test7_stayupLate = "1";
                setOnClickTest(img_imageview2,tv_text2);
                nextPageTest();
                break;
            // Example: tapping ll_next_test3 sets "2", highlights the third pair, commits "test7"
            // = "2" and opens Test8.
            case R.id.ll_next_test3:
                test7_stayupLate = "2";
                setOnClickTest(img_imageview3,tv_text3);
                nextPageTest();
                break;

        }
    }

    /**
     * Every row is first reset to test1 and #666666, and only then is the chosen pair set to test2
     * and #33AC5F; that order keeps a single row highlighted.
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
        editor_test.putString("test7", test7_stayupLate);
        // A synchronous commit means the answer is saved before Test8 is started, and it will be
        // restored if this screen is created again.
        editor_test.commit();
        Intent intent = new Intent(this, Test8.class);
        startActivity(intent);
    }
}
