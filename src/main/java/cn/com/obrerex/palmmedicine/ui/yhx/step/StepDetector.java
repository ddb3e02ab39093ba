/*
 * Counts steps from accelerometer events into the static CURRENT_SETP, which BootBroadcastReceiver
 * seeds with the day's restored count. Each reading feeds two detectors, both incrementing the
 * same counter under the instance lock. The first groups samples into 500 ms windows, whose
 * magnitude swing and inter-sample angles are judged when the window closes. The second tracks an
 * averaged, scaled signal for alternating peaks and valleys.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public class StepDetector implements SensorEventListener {
    private float mLimit = 5;//运动识别阈值
    private float mLastValues[] = new float[3 * 2];
    private float mScale[] = new float[2];
    private float mYOffset;
    private float mLastDirections[] = new float[3 * 2];
    private float mLastExtremes[][] = {new float[3 * 2], new float[3 * 2]};
    private float mLastDiff[] = new float[3 * 2];
    private int mLastMatch = -1;
    public static int CURRENT_SETP = 0;//静态计步器

    //计步的算法
    float[] preCoordinate = null;
    //符合计步的运动幅度的范围
    float WALKING_RUN_MIN = 2;//正常走路的加速度不会小于这个范围。
    float WALKING_RUN_MAX = 25;//正常走路的加速度不会大于这个范围。
    //list储存一次采集时间内的加速度传感器数据
    private List<StepBean> vList = new ArrayList<StepBean>();
    private long collectTime = 500; //采集传感器及动作监测数据时间范围
    private long startCollectTime = 0;
    private long endCollectTime = 0;
    private boolean timeFlag = true;
    public StepDetector(Context context) {
        int h = 480;
        // With h = 480 the signal is centred at 240, and the accelerometer scale is about -12.24,
        // so one gravity on every axis averages to roughly 120.
        mYOffset = h * 0.5f;
        mScale[0] = -(h * 0.5f * (1.0f / (SensorManager.STANDARD_GRAVITY * 2)));
        mScale[1] = -(h * 0.5f * (1.0f / (SensorManager.MAGNETIC_FIELD_EARTH_MAX)));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        synchronized (this) {
            if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
            } else {
                // Index 1 selects the accelerometer scale. Other sensor types get index 0 and are
                // otherwise ignored.
                int j = (sensor.getType() == Sensor.TYPE_ACCELEROMETER) ? 1 : 0;
                if (j == 1) {
                    double vSum = 0;//三轴数据的模

                    //计算命令中的三轴的模
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];
                    vSum = Math.sqrt(x * x + y * y + z * z);
                    // The first reading of a window always lands in the else branch and is stored,
                    // so the list is never empty when handleWaveData runs.
                    if(timeFlag){
                        startCollectTime = System.currentTimeMillis();
                        endCollectTime = startCollectTime + collectTime;
                        timeFlag = false;
                    }

                    // The reading that closes a window only triggers evaluation and is added to
                    // neither window.
                    if(endCollectTime <= System.currentTimeMillis()){
                        startCollectTime = System.currentTimeMillis();
                        timeFlag = true;
                        handleWaveData();
                        vList.clear();
                    }else{
                        StepBean b = new StepBean();
                        b.v = vSum;
                        b.time = System.currentTimeMillis();
                        analyseData(event.values, b);
                        vList.add(b);
                    }


                    int size = vList.size();
                    // Keeps the last sample whose magnitude is at most the running minimum,
                    // starting from a new bean with zero magnitude and angle. The peak-valley path
                    // runs only when that sample's angle is under 6.88 degrees.
                    StepBean minSBs = new StepBean();
                    for (int i = 0; i < size; i++) {
                        StepBean sb1 = vList.get(i);
                        if (sb1.v <= minSBs.v) {
                            minSBs = sb1;
                        }
                    }
if(minSBs.angle<6.88){
                        float sum = 0;
                        for (int i = 0; i < 3; i++) {
                            final float v = mYOffset + event.values[i] * mScale[j];
                            sum += v;
                        }
                        int k = 0;
                        float v = sum / 3;

                        // Only slot 0 of the six-element arrays is used, and direction is 1 for a
                        // rise, -1 for a fall and 0 for no change.
                        float direction = (v > mLastValues[k] ? 1
                                : (v < mLastValues[k] ? -1 : 0));
                        if (direction == -mLastDirections[k]) {
                            // Direction changed
                            int extType = (direction > 0 ? 0 : 1); // minumum or
                            // maximum?
                            mLastExtremes[extType][k] = mLastValues[k];
                            float diff = Math.abs(mLastExtremes[extType][k]
                                    - mLastExtremes[1 - extType][k]);

                            // A reversal counts only when it also passes three checks: the swing
                            // is over two thirds of the previous one, the previous one is over a
                            // third of this one, and the last counted extreme was not the opposite
                            // kind. A previous swing of 9 and a new one of 12 pass, since 12 > 6
                            // and 9 > 4.
                            if (diff > mLimit) {

                                boolean isAlmostAsLargeAsPrevious = diff > (mLastDiff[k] * 2 / 3);
                                boolean isPreviousLargeEnough = mLastDiff[k] > (diff / 3);
                                boolean isNotContra = (mLastMatch != 1 - extType);

                                if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough
                                        && isNotContra) {
                                    CURRENT_SETP++;
                                    mLastMatch = extType;

                                }
                            } else {
                                mLastMatch = -1;
                            }
                            mLastDiff[k] = diff;
                        }
                        mLastDirections[k] = direction;
                        mLastValues[k] = v;
                    }

                }
            }
        }
    }


    /**
     * Counts a step for a closed window when the angles at the magnitude extremes match either
     * pattern, the range exceeds 3.5, and the extremes are over four samples and 60 ms apart. Ties
     * go to the later sample. For example, a maximum of 13.5 and a minimum of 9.6 give 3.9, which
     * passes.
     */
    private void handleWaveData() {
        int size = vList.size();
        StepBean maxSB = vList.get(0);
        StepBean minSB = vList.get(0);
        int maxIndex = 0;
        int minIndex = 0;
        for (int i = 0; i < size; i++) {
            StepBean sb1 = vList.get(i);

            if (sb1.v >= maxSB.v) {
                maxSB = sb1;
                maxIndex = i;
            }
            if (sb1.v <= minSB.v) {
                minSB = sb1;
                minIndex = i;
            }
        }
        double vDistance = maxSB.v - minSB.v;
        long timeDistace = Math.abs(maxSB.time - minSB.time);
        int levelDistance = Math.abs(maxIndex - minIndex);
        //判断行为为计步的条件
        boolean judge1 = (maxSB.angle <= 25 && minSB.angle >= 6.88);
        boolean judge2 = (maxSB.angle >= 20.5 && minSB.angle <= 12);
        if ((judge1 || judge2)
                && vDistance > 3.5
                && levelDistance > 4
                && levelDistance < size
                && timeDistace > 60
                ) {
            CURRENT_SETP++;
        }
    }


    /**
     * 获取与上一点的角度
     * <p/>
     * param values
     * param sb
     */
    public void analyseData(float[] values, StepBean sb) {
        // The first reading only seeds the previous vector, so its bean keeps angle 0.
        if (preCoordinate == null) {
            preCoordinate = new float[3];
            for (int i = 0; i < 3; i++) {
                preCoordinate[i] = values[i];
            }
            return;
        }
        int angle = calculateAngle(values, preCoordinate);
        sb.angle = angle;
        for (int i = 0; i < 3; i++) {
            preCoordinate[i] = values[i];
        }
    }

    /**
     * 根据两个坐标点计算与上一个点之间的角度
     * <p/>
     * param newPoints
     * param oldPoints
     * return
     */
    public int calculateAngle(float[] newPoints, float[] oldPoints) {
        float vectorProduct = 0;
        float newMold = 0;
        float oldMold = 0;
        for (int i = 0; i < 3; i++) {
            vectorProduct += newPoints[i] * oldPoints[i];
            newMold += newPoints[i] * newPoints[i];
            oldMold += oldPoints[i] * oldPoints[i];
        }
        newMold = (float) Math.sqrt(newMold);
        oldMold = (float) Math.sqrt(oldMold);
        // (0,0,9.8) against (0,9.8,0) gives cosine 0 and 90 degrees. A zero vector, or a cosine
        // rounded past ±1, makes acos NaN, which the int cast turns into 0.
        float cosineAngle = vectorProduct / (newMold * oldMold);
        float fangle = (float) Math.toDegrees(Math.acos(cosineAngle));

        return (int) fangle;//主动转型，单位度
    }

}
