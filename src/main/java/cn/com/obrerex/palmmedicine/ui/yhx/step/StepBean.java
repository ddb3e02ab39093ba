package cn.com.obrerex.palmmedicine.ui.yhx.step;

/**
 * 封装每次取得的传感器速度，角度，时间数据
 */
public class StepBean {
    //	与上一次三轴数据之间的角度
    int angle;
    //	记录三轴的数据（模）
    double v;
    //	记录时间信息
    long time;
}
