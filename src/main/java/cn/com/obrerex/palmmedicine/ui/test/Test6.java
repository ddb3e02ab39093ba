/*
 * Shows one question of a multi-screen test with four choices, records which one is picked and
 * moves on to Test7. onCreate wires the four choice rows and the two exit controls, then reads the
 * "test6" entry of the private "user_tests" preferences to re-highlight an earlier answer. A tap
 * on a choice sets the static test6_drink to "0" through "3", highlights that row through
 * setOnClickTest and calls nextPageTest. nextPageTest stores the same string under "test6" and
 * starts Test7, using the editor created in onCreate.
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

public class Test6 extends MyBaseActivity implements View.OnClickListener {


    /**
     * The image and text fields pair up by number: img_imageviewN and tv_textN belong to choice
     * row N, and setOnClickTest always restyles them together.
     */
    ImageView img_imageview1;
    ImageView img_imageview2;
    ImageView img_imageview3;
    ImageView img_imageview4;
    TextView tv_text1;
    TextView tv_text2;
    TextView tv_text3;
    TextView tv_text4;
    /**
     * Public and static, so the last choice made survives this activity instance for the rest of
     * the process; it stays "-1" until a choice row is tapped.
     */
    public static String test6_drink = "-1";
    /**
     * Created once in onCreate and reused by nextPageTest, so onCreate must run before any choice
     * is handled.
     */
    SharedPreferences.Editor editor_test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test6);

        LinearLayout ll_next_test1 = (LinearLayout) findViewById(R.id.ll_next_test1);
        LinearLayout ll_next_test2 = (LinearLayout) findViewById(R.id.ll_next_test2);
        LinearLayout ll_next_test3 = (LinearLayout) findViewById(R.id.ll_next_test3);
        LinearLayout ll_next_test4 = (LinearLayout) findViewById(R.id.ll_next_test4);
        ll_next_test1.setOnClickListener(this);
        ll_next_test2.setOnClickListener(this);
        ll_next_test3.setOnClickListener(this);
        ll_next_test4.setOnClickListener(this);


        img_imageview1 = (ImageView) findViewById(R.id.img_imageview1);
        img_imageview2 = (ImageView) findViewById(R.id.img_imageview2);
        img_imageview3 = (ImageView) findViewById(R.id.img_imageview3);
        img_imageview4 = (ImageView) findViewById(R.id.img_imageview4);
        tv_text1 = (TextView) findViewById(R.id.tv_text1);
        tv_text2 = (TextView) findViewById(R.id.tv_text2);
        tv_text3 = (TextView) findViewById(R.id.tv_text3);
        tv_text4 = (TextView) findViewById(R.id.tv_text4);

        LinearLayout back = (LinearLayout) findViewById(R.id.back);

        back.setOnClickListener(this);

        TextView tv_next_test = (TextView) findViewById(R.id.tv_up_test);
        tv_next_test.setOnClickListener(this);

        SharedPreferences tests = getSharedPreferences("user_tests", MODE_PRIVATE);
        editor_test = tests.edit();
        // A missing key yields "", so a first visit skips restoring and shows no highlighted
        // choice; a stored value other than "0" to "3" also matches no branch.
        String testValue = tests.getString("test6", "");

        if(!"".equals(testValue)){
            if("0".equals(testValue)){
                setOnClickTest(img_imageview1,tv_text1);
            }else if("1".equals(testValue)){
                setOnClickTest(img_imageview2,tv_text2);
            }else if("2".equals(testValue)){
                setOnClickTest(img_imageview3,tv_text3);
            }else if("3".equals(testValue)){
                setOnClickTest(img_imageview4,tv_text4);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // tv_up_test behaves like back: both finish this screen and return to whichever
            // activity started it, without saving anything.
            case R.id.tv_up_test:
                finish();
                break;
            case R.id.ll_next_test1:
                test6_drink = "0";
                setOnClickTest(img_imageview1,tv_text1);
                nextPageTest();
                break;
            case R.id.ll_next_test2:
                test6_drink = "1";
                setOnClickTest(img_imageview2,tv_text2);
                nextPageTest();
                break;
            // Example: tapping the third row stores "2", highlights img_imageview3 and tv_text3,
            // writes "test6" = "2" and opens Test7; the next time Test6 is created it reads "2"
            // back and highlights the same row.
            case R.id.ll_next_test3:
                test6_drink = "2";
                setOnClickTest(img_imageview3,tv_text3);
                nextPageTest();
                break;
            case R.id.ll_next_test4:
                test6_drink = "3";
                setOnClickTest(img_imageview4,tv_text4);
                nextPageTest();
                break;

        }
    }

    /**
     * Resets all four rows to the test1 background and #666666 text, then gives the chosen pair
     * test2 and #33AC5F, so only one row ends up highlighted; highlighting before the reset would
     * be overwritten.
     */
    private void setOnClickTest(ImageView img, TextView tv) {
        img_imageview1.setBackgroundResource(R.drawable.test1);
        img_imageview2.setBackgroundResource(R.drawable.test1);
        img_imageview3.setBackgroundResource(R.drawable.test1);
        img_imageview4.setBackgroundResource(R.drawable.test1);
        tv_text1.setTextColor(Color.parseColor("#666666"));
        tv_text2.setTextColor(Color.parseColor("#666666"));
        tv_text3.setTextColor(Color.parseColor("#666666"));
        tv_text4.setTextColor(Color.parseColor("#666666"));
        img.setBackgroundResource(R.drawable.test2);
        tv.setTextColor(Color.parseColor("#33AC5F"));
    }

    private void nextPageTest() {
        editor_test.putString("test6", test6_drink);
        // commit writes synchronously, so the answer is saved before Test7 starts; this activity
        // stays in the back stack and already shows the new highlight when the user comes back.
        editor_test.commit();
        Intent intent = new Intent(this, Test7.class);
        startActivity(intent);
    }
}
