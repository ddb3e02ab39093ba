/*
 * Draws a square progress ring with centered text and a name caption below it, and animates the
 * ring and a counting score from a background thread. init sizes everything from the dimension
 * R.dimen.ten and builds the paints and arc rectangles. startAnim holds off starting a worker
 * thread until the next pre-draw pass. The worker raises arc_y and score_text in steps and calls
 * postInvalidate, and onDraw paints whatever those two fields hold. A listener, if one is set, is
 * told when the steps end.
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
public class LayoutProArc extends View {

    private Paint paintName,paint, paintGray,paintTxt;
    private int colorArc,colorTxt,colorGray,colorWhite;
    private String title,strTxt,name,sign;
    private RectF rectfBig,rectfSmall;
    /**
     * tb is the base unit that every size and text position is a multiple of; arc_y is the sweep,
     * in degrees, of the colored arc.
     */
    private float tb,arc_y = 0;
    /**
     * score_text counts animation steps and is shown as the score; degree is the number of steps
     * the worker runs.
     */
    private int width,height,center,score_text,degree;
    /**
     * When true, the gray track is drawn under a thicker animated arc; when false, the colored
     * ring is drawn full on every pass.
     */
    private boolean boolDraw= false;

    public LayoutProArc(Context context, String sign,int colorArc,int colorTxt,String title,String strTxt,String name,boolean boolDraw) {
        super(context);
        init(context, sign,colorArc, colorTxt,title, strTxt,name, boolDraw);
    }

    @SuppressWarnings("deprecation")
    public void init(Context context, String sign,int colorArc,int colorTxt,String title,String strTxt,String name,boolean boolDraw){
        this.strTxt = strTxt;
        this.boolDraw = boolDraw;
        this.colorArc = colorArc;
        this.colorTxt = colorTxt;
        this.name = name;
        this.title = title;
        this.sign = sign;

        Resources resources = getResources();
        tb = resources.getDimension(R.dimen.ten);
        // With tb = 10 px the ring square is 120 x 120 and center is 60.
        width = (int)(tb*12);
        height = (int)(tb*12);
        center = width/2;
        colorWhite = resources.getColor(R.color.white);
        colorGray = resources.getColor(R.color.gray_B5B6B8);

        //灰色大圆环画笔
        paintGray = new Paint();
        paintGray.setAntiAlias(true);
        paintGray.setColor(colorGray);
        paintGray.setStrokeWidth(tb*0.15f);
        paintGray.setStyle(Paint.Style.STROKE);

        //小圆环画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        // colorArc and colorTxt go through Resources.getColor, so they must be color resource ids,
        // not color values.
        paint.setColor(resources.getColor(colorArc));
        if (boolDraw) {
            paint.setStrokeWidth(tb*0.35f);
        }else {
            paint.setStrokeWidth(tb*0.15f);
        }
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
        // Both rectangles use the same inset, so the colored arc lies exactly on the gray track;
        // the +25 moves the ring 25 px down inside the view.
        rectfBig.set(f, f+25, width-f, height-f+25);

        //中间小圆环画图区域
        float f1 = tb*1.2f;
        rectfSmall = new RectF();
        rectfSmall.set(f1, f1+25, width-f1, height-f1+25);

        // The extra 85 px of height holds the name line, whose baseline at tb*14.1 lies past the
        // square's tb*12 height.
        this.setLayoutParams(new ViewGroup.LayoutParams(width, height+85));
    }

    public void startAnim(int degree){
        this.degree = degree;
        // The listener runs once: it starts the worker just before the first draw, removes itself,
        // and returns false, which cancels that one draw pass. Nothing here resets arc_y or
        // score_text, so a second call continues from the current values.
        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                new AnimThread();
                LayoutProArc.this.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(colorWhite);

        //外面大圆环内容
        if (boolDraw) {
            canvas.drawArc(rectfBig, -90, 360, false, paintGray);
        }else {
            // Without the gray track the sweep is forced back to 360 on every draw, so each step
            // the worker adds is overwritten and only the score text can change.
            arc_y = 360;
        }

        //小圆环内容
        canvas.drawArc(rectfSmall, -90, arc_y, false, paint);

        // With no subtitle, one line shows the score, or title while the score is still 0,
        // followed by sign; e.g. score_text 42 prints 42 then sign.
        if (strTxt == null) {
            //显示分数
            canvas.drawText((score_text==0?title:score_text)+sign, center, tb*8, paintTxt);
        }else {
            //显示标题和副标题
            canvas.drawText(title, center, tb*7.3f, paintTxt);
            canvas.drawText(strTxt, center, tb*10.7f, paintTxt);
        }

        //显示名称
        canvas.drawText(name, center, tb*14.1f, paintName);
    }

    /**
     * Thread 开始绘画
     */
    class AnimThread implements Runnable {
        /**
         * count belongs to each worker, so every startAnim call runs degree steps starting from
         * zero.
         */
        int count;
        public AnimThread() {
            new Thread(this).start();
        }

        private int state;
        @Override
        public void run() {
            // State 0 waits 200 ms once, and state 1 then makes one step every 15 ms. The stop
            // check also runs after the wait, so a degree of 0 or less ends the loop with no
            // steps. E.g. degree 50 gives 50 steps in about 950 ms, ending at a 180 degree sweep
            // and a score of 50.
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

            // The callback runs on the worker thread, not the UI thread.
            if (onAnimEndListener != null) {
                onAnimEndListener.onAnimEndListener();
            }
        }

        // 推进一步动画并重绘
        private void drawView() {
            // 每次圆弧前进3.6度，分数加1
            arc_y += 3.6f;
            score_text += 1;
            count++;
            // postInvalidate is needed because this runs off the UI thread; the redraw then
            // happens on the UI thread.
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
