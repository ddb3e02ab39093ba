/*
 * Draws a small progress ring over a gray track, with a score or title centered inside, and
 * animates the ring and score from a worker thread. init sizes the view from R.dimen.ten and
 * builds the paints and rectangles. startAnim starts the worker on the next pre-draw pass. The
 * worker adds to arc_y and score_text and posts redraws, and onDraw reads them. clear zeroes both
 * fields, and a listener can be told when the steps end.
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
public class LayoutProArcService extends View {

    private Paint paintName,paint, paintGray,paintTxt;
    private int colorArc,colorTxt,colorGray,colorWhite;
    private String title,sign;
    private RectF rectfBig,rectfSmall;
    private float tb,arc_y = 0;
    private int width,height;
    private int center;
    private int score_text;
    private int degree;

    public LayoutProArcService(Context context, String sign, int colorArc, int colorTxt, String title) {
        super(context);
        init(context, sign, colorArc, colorTxt, title);
    }

    @SuppressWarnings("deprecation")
    public void init(Context context, String sign, int colorArc, int colorTxt, String title){
        this.colorArc = colorArc;
        this.colorTxt = colorTxt;
        this.title = title;
        this.sign = sign;

        Resources resources = getResources();
        tb = resources.getDimension(R.dimen.ten);

        // tb = 10 px gives an 80 x 80 view with center 40.
        width = (int)(tb*8);
        height = (int)(tb*8);
        center = width/2;
        colorWhite = resources.getColor(R.color.white);
        colorGray = resources.getColor(R.color.gray_B5B6B8);


        //灰色大圆环画笔
        paintGray = new Paint();
        paintGray.setAntiAlias(true);
        paintGray.setColor(colorGray);
        // Track and arc share the tb*0.8 stroke width, so the colored arc fully covers the gray
        // track along the part it has swept.
        paintGray.setStrokeWidth(tb*0.8f);
        paintGray.setStyle(Paint.Style.STROKE);


        //小圆环画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        // colorArc and colorTxt are resource ids passed to getColor, not color values.
        paint.setColor(resources.getColor(colorArc));
        paint.setStrokeWidth(tb*0.8f);
        paint.setStyle(Paint.Style.STROKE);

        //中间文字画笔
        paintTxt = new Paint();
        paintTxt.setAntiAlias(true);
        paintTxt.setColor(resources.getColor(colorTxt));
        paintTxt.setTextSize(tb*2.2f);
        paintTxt.setTextAlign(Paint.Align.CENTER);

        //底部名称文字画笔
        paintName = new Paint();
        paintName.setAntiAlias(true);
        paintName.setColor(resources.getColor(R.color.black));
        paintName.setTextSize(tb*1.6f);
        paintName.setTextAlign(Paint.Align.CENTER);

        //外面大圆环画图区域
        float f = tb*1.2f;
        rectfBig = new RectF();
        // The -5 moves both rectangles up 5 px; the score baseline at tb*4.8-5 in onDraw is moved
        // by the same amount.
        rectfBig.set(f, f-5, width-f, height-f-5);

        //中间小圆环画图区域
        float f1 = tb*1.2f;
        rectfSmall = new RectF();
        rectfSmall.set(f1, f1-5, width-f1, height-f1-5);

        this.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public void startAnim(int degree){
        this.degree = degree;
        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                new AnimThread();
                LayoutProArcService.this.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The score line shows title while score_text is 0, otherwise the count, followed by sign
        // in both cases.
        canvas.drawColor(colorWhite);
        //外面大圆环画法
        canvas.drawArc(rectfBig, -90, 360, false, paintGray);

        //小圆环画法
        canvas.drawArc(rectfSmall, -90, arc_y, false, paint);

        //显示分数
        canvas.drawText((score_text==0?title:score_text)+sign, center, tb*4.8f-5, paintTxt);
    }

    /**
     * Resets the sweep and score so the next draw shows the bare gray track and title; it requests
     * no redraw itself and has no effect on a worker already running, which keeps adding to both
     * fields.
     */
    public void clear(){
        arc_y = 0;
        score_text = 0;
    }

    /**
     * Thread 开始绘画
     */
    class AnimThread implements Runnable {
        private Thread worker;
        public AnimThread() {
            worker = new Thread(this);
            worker.start();
        }

        private int state;
        /**
         * count is per worker, so a new startAnim after clear runs the full degree steps again.
         */
        int count = 0;
        @Override
        public void run() {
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
                            drawView();
                            // count rises only after a step is drawn; an interrupted sleep skips
                            // both the step and the count, so the loop stops only after degree
                            // steps have actually been made.
                            count++;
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

            // Runs on the worker thread once the loop has ended.
            if (onAnimEndListener != null) {
                onAnimEndListener.onAnimEndListener();
            }
        }

        // 推进一步动画并重绘
        private void drawView() {
            // 每次圆弧前进3.6度，分数加1
            arc_y += 3.6f;
            score_text += 1;
            // Each step adds 3.6 degrees and one point, so degree 25 ends at a 90 degree sweep and
            // a score of 25.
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
