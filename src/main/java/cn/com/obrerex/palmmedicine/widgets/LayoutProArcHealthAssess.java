/*
 * Draws an orange disc with a white ring that grows along its edge, a large score with its unit in
 * the middle and a subtitle beneath, and animates ring and score from a worker thread. init sizes
 * the square from R.dimen.ten and builds the paints. startAnim starts the worker on the next
 * pre-draw pass. The worker raises arc_y and score_text and requests redraws, and onDraw paints
 * from those fields. An optional listener is told when the steps end.
 */
package cn.com.obrerex.palmmedicine.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.com.obrerex.palmmedicine.R;

@SuppressLint("NewApi")
public class LayoutProArcHealthAssess extends View {

    private Paint paintOrange,paintTxt,paintWhite,paintTxtSub;
    private int colorWhite,colorOrange;
    private String sign,subtitle;
    private RectF rectfBig,rectfSmall;
    private float tb,arc_y = 0;
    private int width,height,center,score_text,degree;

    public LayoutProArcHealthAssess(Context context,int color,String sign,String subString) {
        super(context);
        init(context,color,sign,subString);
    }

    @SuppressWarnings("deprecation")
    public void init(Context context,int color,String sign,String subString){
        this.sign = sign;
        this.subtitle = subString;

        Resources resources = getResources();
        tb = resources.getDimension(R.dimen.ten);
        // With tb = 10 px the view is 150 x 150 and center is 75; the score and subtitle baselines
        // at tb*9.3 and tb*12.5 fall at 93 and 125.
        width = (int)(tb*15);
        height = (int)(tb*15);
        center = width/2;
        colorWhite = resources.getColor(R.color.white);
        colorOrange = resources.getColor(R.color.orange);

        //橙色画笔
        paintOrange = new Paint();
        paintOrange.setAntiAlias(true);
        paintOrange.setColor(colorOrange);
        // FILL used with drawArc fills the region the arc bounds, so the full 360 degree sweep in
        // onDraw paints a solid disc.
        paintOrange.setStyle(Paint.Style.FILL);

        //白色画笔
        paintWhite = new Paint();
        paintWhite.setAntiAlias(true);
        paintWhite.setColor(colorWhite);
        paintWhite.setStrokeWidth(tb*0.15f);
        paintWhite.setStyle(Paint.Style.STROKE);

        //中间文字画笔
        paintTxt = new Paint();
        paintTxt.setAntiAlias(true);
        paintTxt.setColor(colorWhite);
        paintTxt.setTextSize(tb*6);
        paintTxt.setTextAlign(Paint.Align.CENTER);

        //副标题画笔
        paintTxtSub = new Paint();
        paintTxtSub.setAntiAlias(true);
        paintTxtSub.setColor(colorWhite);
        paintTxtSub.setTextSize(tb*1.2f);
        paintTxtSub.setTextAlign(Paint.Align.CENTER);

        //外面大圆环画图区域
        float f1 = tb*0.7f;
        rectfBig = new RectF();
        // The disc is inset by tb*0.7 and the white ring by tb*1, so the ring runs 0.3*tb inside
        // the disc's edge, on orange.
        rectfBig.set(f1, f1, width-f1, height-f1);

        //中间小圆环画图区域
        float f2 = tb*1;
        rectfSmall = new RectF();
        rectfSmall.set(f2, f2, width-f2, height-f2);

        this.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public void startAnim(int degree){
        this.degree = degree;
        // Starts the worker just before the next draw, then removes the listener; returning false
        // cancels that one draw pass.
        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                new AnimThread();
                LayoutProArcHealthAssess.this.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both arcs start at -115 degrees, 25 degrees anticlockwise of straight up, and the white
        // one sweeps arc_y degrees clockwise. The score shows score_text counting up from 0 and
        // never a placeholder.
        canvas.drawColor(colorWhite);

        //外面大圆环画法
        canvas.drawArc(rectfBig, -115, 360, false, paintOrange);

        //小圆环画法
        canvas.drawArc(rectfSmall, -115, arc_y, false, paintWhite);

        //显示分数
        canvas.drawText(score_text+sign, center, tb*9.3f, paintTxt);

        //显示副标题
        canvas.drawText(subtitle, center, tb*12.5f, paintTxtSub);
    }

    /**
     * Thread 开始绘画
     */
    class AnimThread implements Runnable {
        /**
         * count belongs to each worker, so each startAnim call runs degree steps from zero, while
         * arc_y and score_text carry on from their current values.
         */
        int count;
        public AnimThread() {
            new Thread(this).start();
        }

        private int state;
        @Override
        public void run() {
            // After one 200 ms wait, each pass sleeps 15 ms and makes one step; e.g. degree 100
            // ends at a full 360 degree ring and a score of 100. A degree of 0 or less stops right
            // after the wait.
            while (true) {
                switch (state) {
                    case 0:// 休眠
                        try {
                            Thread.sleep(200L);
                            state = 1;
                        } catch (InterruptedException e) {
                        }

                        break;
                    case 1:// Thread运行
                        try {
                            Thread.sleep(15L);
                            update();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                // 终止线程
                if (count >= degree) {
                    break;
                }
            }

            // Called on the worker thread, after the final step has been posted.
            if (onAnimEndListener != null) {
                onAnimEndListener.onAnimEndListener();
            }
        }

        /**
         * Each step adds 3.6 degrees and one point, so the sweep is always score_text * 3.6;
         * postInvalidate asks the UI thread to redraw.
         */
        private void update() {
            arc_y += 3.6f;
            score_text += 1;
            count ++;
            postInvalidate();
        }
    }

    public void setOnAnimEndListener(OnAnimEndListener onAnimEndListener) {
        this.onAnimEndListener = onAnimEndListener;
    }

    private OnAnimEndListener onAnimEndListener;
    public interface OnAnimEndListener {
        public void onAnimEndListener();
    }
}
