/*
 * Holds one day's step record under the field names the server expects and renders it as a JSON
 * string through toString, which logs the result before returning it. Point rows become nested
 * arrays of strings.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.step;

import cn.com.obrerex.palmmedicine.utils.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyStep {

    public float carol;

    public int isComp;

    public int min;

    public String recordDate;

    public int step;

    public String taskId;

    public List<String[]> pointList;

    public String num_start;
    public String mbxx;

    public MyStep(float carol, int isComp, int min, String recordDate,
                  int step, String taskId, List<String[]> points, String num_start,
                  String mbxx) {
        super();
        this.carol = carol;
        this.isComp = isComp;
        this.min = min;
        this.recordDate = recordDate;
        this.step = step;
        this.taskId = taskId;
        this.pointList = points;
        this.num_start = num_start;
        this.mbxx = mbxx;
    }




    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("carol", carol);
            jsonObject.put("isComp", isComp);
            jsonObject.put("min", min);
            jsonObject.put("recordDate", recordDate);
            jsonObject.put("step", step);
            jsonObject.put("taskId", taskId);
            // num_start is sent under the key "wcxx", and null becomes "0" so the key is always
            // present. A null mbxx, by contrast, leaves its key out.
            if(num_start==null){
                jsonObject.put("wcxx", "0");
            }else{
                jsonObject.put("wcxx", num_start);
            }
            jsonObject.put("mbxx", mbxx);
            jsonObject.put("pointList", getPointArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.LOGE("====================step",jsonObject.toString());
        return jsonObject.toString();

    }

    /**
     * Each String[] becomes a JSON array of its first three items, so every entry needs at least
     * three elements or an ArrayIndexOutOfBoundsException escapes; {"a","b","c"} becomes
     * ["a","b","c"]. A null list yields an empty array.
     */
    private JSONArray getPointArray() {
        JSONArray jsonlists = new JSONArray();
        if(pointList!=null){
            for (int i = 0; i < pointList.size(); i++) {
                String[] points = pointList.get(i);
                JSONArray jsonStrs = new JSONArray();
                try {
                    jsonStrs.put(0, points[0]);
                    jsonStrs.put(1, points[1]);
                    jsonStrs.put(2, points[2]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonlists.put(jsonStrs);
            }
            return jsonlists;
        }else
            return jsonlists;
    }

}
