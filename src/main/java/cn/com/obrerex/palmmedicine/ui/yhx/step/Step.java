/*
 * A Serializable step snapshot that is cached, stored Base64-encoded in preferences and rendered
 * as JSON by toString. The JSON carries chart points from listPoints as objects, but it omits
 * isComp, mbxx and PointList.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.step;

import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.tool.DateUtil;
import cn.com.obrerex.palmmedicine.widgets.view.line.LineView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Step implements Serializable {

    public  List<LineView.Point> listPoints;

    /**
     * Raw point rows. BootBroadcastReceiver copies this list into StepService.Points when it
     * restores a day.
     */
    public List<String[]> PointList;

    public String num_start;

    public float heat;//消耗的能量

    public long step;//行走步数

    public float heat_use;//做功

    public long time;//时间戳

    public String taskTraceId;

    public int weight;

    public int isComp;

    /**
     * 你锻炼的日期
     */
    public String date;

    public String mbxx;

    public Step() {
    }

    /**
     * 根据时间戳生成日期
     * @param time
     */
    public Step(long time) {
        // The date text comes from DateUtil, and BootBroadcastReceiver compares it for equality
        // with a "yyyy-MM-dd" string, so the formats must match for a snapshot to be reused.
        this.date = DateUtil.changeTime2Str(time);
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("time",time);
            jsonObject.put("step", step);
            jsonObject.put("heat",heat);
            jsonObject.put("heat_use",heat_use);
            jsonObject.put("date",date);
            jsonObject.put("taskTraceId",taskTraceId);
            jsonObject.put("num_start", num_start);
            jsonObject.put("weight", weight);
            jsonObject.put("listPoints", getPointArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.LOGE("====================step",jsonObject.toString());
        return jsonObject.toString();

    }

    /**
     * Each point becomes an object with x, y, minute and time keys. A null list gives an empty
     * array rather than omitting the key.
     */
    private JSONArray getPointArray() {
        JSONArray jsonlists = new JSONArray();
        if(listPoints!=null){
            for (int i = 0; i < listPoints.size(); i++) {
                LineView.Point point = listPoints.get(i);
                JSONObject pointJson = new JSONObject();
                try {
                    pointJson.put("x", point.x);
                    pointJson.put("y", point.y);
                    pointJson.put("minute",point.minute);
                    pointJson.put("time",point.time);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonlists.put(pointJson);
            }
            return jsonlists;
        }else
            return jsonlists;
    }
}
