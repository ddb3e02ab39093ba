/*
 * Draws the home progress dial: a wide white ring with a green arc that grows over it, the score
 * with its unit and a caption, or, when the unit is empty, a gray idle ring with two lines of
 * placeholder text. init loads sizes, colors and strings from resources and measures the unit
 * text. startAnim launches a worker on the next pre-draw pass, and that worker advances arc_y,
 * score_text and count while onDraw paints from them. RecoverData zeroes all three fields,
 * including the step counter the worker stops on.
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
public class LayoutProHome extends View {

    private Paint paintTxtNull,paintTxt,paintTxtSign,paintWhite,paintGreen,paintTxtSub;
    private int colorGreen,colorYellow,colorWhite,colorBg,colorBlackTransparent,colorGray;
    private String strSub,sign,no,scheme;
    private RectF rectfBig,rectfSmall;
    private float tb,wSign,arc_y = 0;
    /**
     * count lives on the view rather than the worker, so it keeps its value between animations
     * until RecoverData clears it.
     */
    private int width,height,center,score_text,count,degree;

    public LayoutProHome(Context context,String sign) {
        super(context);
        init(context,sign);
    }

    @SuppressWarnings("deprecation")
    public void init(Context context,String sign){
        this.sign = sign;

        Resources resources = getResources();
        tb = resources.getDimension(R.dimen.ten);
        // With tb = 10 px the view is 150 x 150 and center is 75.
        width = (int)(tb*15);
        height = (int)(tb*15);
        center = width/2;
        strSub = resources.getString(R.string.complete_today);
        colorWhite = resources.getColor(R.color.white);
        colorGreen = resources.getColor(R.color.green_33ac5f);
        // onDraw fills with this transparent color, so whatever lies behind the view stays visible
        // around the rings.
        colorBg = resources.getColor(R.color.transparent);
        colorBlackTransparent = resources.getColor(R.color.black_bb373940);
        colorGray = resources.getColor(R.color.gray_989899);

        //前景大截面绿色画笔
        paintGreen = new Paint();
        paintGreen.setAntiAlias(true);
        paintGreen.setColor(colorGreen);
        paintGreen.setStrokeWidth(tb*0.3f);
        paintGreen.setStyle(Paint.Style.STROKE);

        //白色大圆环
        paintWhite = new Paint();
        paintWhite.setAntiAlias(true);
        paintWhite.setColor(colorWhite);
        paintWhite.setStrokeWidth(tb*1.4f);
        paintWhite.setStyle(Paint.Style.STROKE);

        //中间分数文字显示画笔
        paintTxt = new Paint();
        paintTxt.setAntiAlias(true);
        paintTxt.setColor(colorGreen);
        paintTxt.setTextSize(tb*5);
        paintTxt.setTextAlign(Paint.Align.CENTER);

        //中间N/A画笔
        paintTxtNull = new Paint();
        paintTxtNull.setAntiAlias(true);
        paintTxtNull.setColor(colorGreen);
        paintTxtNull.setTextSize(tb*3.5f);
        paintTxtNull.setTextAlign(Paint.Align.CENTER);

        //中间单位
        paintTxtSign = new Paint();
        paintTxtSign.setAntiAlias(true);
        paintTxtSign.setColor(colorGreen);
        paintTxtSign.setTextSize(tb*2);
        paintTxtSign.setTextAlign(Paint.Align.CENTER);

        //中间完成今日
        paintTxtSub = new Paint();
        paintTxtSub.setAntiAlias(true);
        paintTxtSub.setColor(colorGreen);
        paintTxtSub.setTextSize(tb*1.3f);
        paintTxtSub.setTextAlign(Paint.Align.CENTER);

        // wSign is measured once here, so the unit width stays fixed for the life of the view;
        // onDraw uses it to place the unit for scores outside 10 to 100.
        wSign = paintTxtSign.measureText(sign);

        //外面大圆环画图区域
        float f1 = tb*1.2f;
        rectfBig = new RectF();
        // Both rectangles are equal, so the thin green arc runs along the middle of the wide white
        // ring, shifted 5 px up.
        rectfBig.set(f1, f1-5, width-f1, height-f1-5);

        //前景圆环画图区域
        float f2 = tb*1.2f;
        rectfSmall = new RectF();
        rectfSmall.set(f2, f2-5, width-f2, height-f2-5);


        no = resources.getString(R.string.not_available);
        scheme = resources.getString(R.string.scheme_home);
        this.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public void startAnim(int degree){
        this.degree = degree;
        // Starts the worker just before the next draw and removes itself; returning false cancels
        // that one draw pass.
        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                new AnimThread();
                LayoutProHome.this.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(colorBg);
        //外面大圆环内容
        canvas.drawArc(rectfBig, -115, 360, false, paintWhite);

            // An empty sign switches the dial to its idle look, and this is checked again on every
            // draw.
            if (!sign.equals("")) {
                //中间圆环正常画法
                canvas.drawArc(rectfSmall, -115, arc_y, false, paintGreen);

                //显示分数
                canvas.drawText(score_text + "", center-5, tb*8.5f, paintTxt);
                // w is the score's drawn width; the score is centered 5 px left of center.
                float w = paintTxt.measureText(score_text + "");

                // For scores 10 to 100 the unit is centered at center + w/2 + 5, 10 px right of
                // the score's right edge at center - 5 + w/2; e.g. w = 60 puts it at center + 35.
                // For other scores it goes at center + wSign + 5, based on the unit's own width.
                if (score_text>=10&&score_text<=100) {
                    //展示单位
                    canvas.drawText(sign, center - w / 2 + w + 5, tb*8.5f, paintTxtSign);
                }else {
                    canvas.drawText(sign, center + wSign + 5, tb*8.5f, paintTxtSign);
                }
                //显示完成今日
                canvas.drawText(strSub, center, tb*11, paintTxtSub);
            }else {
                //中间圆环闲置
                paintGreen.setColor(colorGray);
                // The gray set just above stays on paintGreen, so that paint draws gray from then
                // on until init builds a new one.
                canvas.drawArc(rectfSmall, -115, 360, false, paintGreen);

                //第一行N/A
                canvas.drawText(no, center, tb*6.8f, paintTxtNull);

                //第二行方案提示
                canvas.drawText(scheme, center, tb*10.5f, paintTxtNull);
            }
    }

    /**
     * Without the count reset, a later startAnim would find count already at or above degree after
     * its first 200 ms wait and stop with no steps. It requests no redraw by itself.
     */
    public void RecoverData(){
        arc_y = 0;
        score_text = 0;
        count = 0;
    }

    /**
     * This worker has no end callback; it simply stops once count reaches degree.
     */
    class AnimThread implements Runnable {
        public AnimThread() {
            new Thread(this).start();
        }

        private int state;
        @Override
        public void run() {
            // After one 200 ms wait, each pass sleeps 15 ms and makes one step; e.g. degree 80
            // ends at a 288 degree sweep and a score of 80. The stop check also runs after the
            // wait.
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
        }

        // 推进一步动画并重绘
        private void drawView() {
            // 每次圆弧前进3.6度，分数加1
            arc_y += 3.6f;
            score_text += 1;
            count++;
            // Each step adds 3.6 degrees and one point; postInvalidate asks the UI thread to
            // redraw, because this runs on the worker thread.
            postInvalidate();
        }
    }
}
