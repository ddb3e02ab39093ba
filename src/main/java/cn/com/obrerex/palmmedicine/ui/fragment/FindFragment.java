/*
 * Shows a pull-to-refresh, load-more list of entries fetched from ConfigUrl.uFind and opens
 * HealthActivity for a tapped entry. Every request asks for page 1 with a page size of five times
 * the current index, so each load-more refetches everything from the start, and onHttpSuccess
 * replaces the whole list rather than appending. The index field is the shared paging state:
 * onRefresh resets it to 1 and onLoadMore increments it before calling getFindData. Responses
 * switch the view between the list, the no-network panel include_no and the static ll_g banner.
 */
package cn.com.obrerex.palmmedicine.ui.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseFragment;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.ui.HealthActivity;
import cn.com.obrerex.palmmedicine.ui.adapter.FindAdapter;
import cn.com.obrerex.palmmedicine.ui.bean.FindData;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.PublicUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;
import cn.com.obrerex.palmmedicine.widgets.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindFragment extends MyBaseFragment implements HttpUtil.OnHttpCallBack, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView xListView;
    private FindAdapter listAdapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on every successful response,
     * and onItemClick reads from it.
     */
    List<FindData> mFindDatalist = new ArrayList<FindData>(); //用于显示的数据集合
    /**
     * Entries parsed from the latest response; rebuilt at the start of each onHttpSuccess.
     */
    List<FindData> temp;
    /**
     * Page counter starting at 1; getFindData multiplies it by pageSize to size the request.
     */
    private int index = 1;
    private int pageSize = 5;
    /**
     * Static, so one banner reference is shared by every instance and reassigned each time a view
     * is created.
     */
    public static LinearLayout ll_g;
    View include_no;

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_find, container, false);

        initApp();
        initView();


        ll_g = (LinearLayout) view.findViewById(R.id.ll_g);
        ll_g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                //判断手机系统的版本  即API大于10 就是3.0或以上版本 
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    // On API 10 and below the settings screen is addressed explicitly by package
                    // and class name and opened with the VIEW action.
                    intent = new Intent();
                    ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                    intent.setComponent(component);
                    intent.setAction("android.intent.action.VIEW");
                }
                getActivity().startActivity(intent);
            }
        });

        include_no = view.findViewById(R.id.include_no);
        TextView again_logding = (TextView) include_no.findViewById(R.id.tv_again_logding);
        again_logding.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Retry reuses the current index, so it repeats the last page size requested.
                getFindData(index);
            }
        });

        // Only sets the starting visibility; the request below is sent regardless, and its
        // callbacks switch the views again.
        if (Util.isNetworkAvailable(getActivity())) {
            include_no.setVisibility(View.GONE);
        } else {
            xListView.setVisibility(View.GONE);
            include_no.setVisibility(View.VISIBLE);
        }
        
        getFindData(index);
        return view;
    }

	@Override
	public void onResume() {
		super.onResume();
	}

    /**
     * 初始化app数据
     */
    private void initApp() {

    }

    /**
     * 初始化界面
     */
    private void initView() {

        xListView = (XListView) view.findViewById(R.id.xlist);

        listAdapter = new FindAdapter(getActivity());
        xListView.setAdapter(listAdapter);
        xListView.setOnItemClickListener(this);

        // Both gestures arrive in onRefresh and onLoadMore below, which reach the server through
        // getFindData.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        // List positions run one ahead of mFindDatalist, so tapping position 1 opens element 0.
        FindData findData = mFindDatalist.get(position - 1);
        String userId = findData.getId();
        String title = findData.getTitle();
        String createTime = findData.getCreateTime();
        String desc = findData.getContent();

        intent.putExtra("user_id", userId);
        intent.putExtra("getTitle", title);
        intent.putExtra("createTime", PublicUtil.SimpleDates(createTime) + "");
        intent.putExtra("desc", desc);
        Class<?> mClass = HealthActivity.class;
        intent.setClass(getContext(), mClass);
        startActivity(intent);

    }

    /**
     * Requests page 1 sized pageSize times index, e.g. index 3 asks for 15 entries; nothing is
     * sent while getActivity() is null, i.e. when the fragment is detached.
     */
    public void getFindData(int index) {

        if (getActivity() != null) {
            AjaxParams params = new AjaxParams();
            params.put("pageIndex", "1");
            params.put("pageSize", (pageSize * index) + "");
            HttpUtil.getHttp(getActivity(), ConfigUrl.uFind, this, false, params, true);

            Log.i("index--------", index + " ");
        }
    }

    @Override
    public void onHttpStart() {

    }

    @Override
    public void onHttpSuccess(String json) {

        temp = new ArrayList<FindData>();
        JSONObject findRes = null;
        try {
            findRes = new JSONObject(json);
            int code = findRes.optInt("result_code");
            // Only result_code 0 yields entries; any other code leaves temp empty and shows
            // result_msg as a toast when present.
            if (code == 0) {
                new FindData();
                JSONArray resArray = findRes.optJSONArray("result_data");
                FindData findData;
                // A missing result_data array is treated as an empty list.
                for (int i = 0; resArray != null && i < resArray.length(); i++) {
                    findData = new FindData((JSONObject) resArray.get(i));
                    temp.add(findData);
                }

            } else {
                if (findRes.has("result_msg")) {
                    String error = findRes.getString("result_msg");
                    ToastUtil.showToastShort(getActivity(), error);
                }
            }

        } catch (JSONException e) {
            // A parse error keeps whatever entries were added before it, and the list below is
            // still replaced with them.
            e.printStackTrace();
        }

        if (temp != null) {

            // Replacing instead of appending matches getFindData always asking from page 1; a
            // non-zero result_code therefore empties the list.
            mFindDatalist.clear();
            mFindDatalist.addAll(temp);

            listAdapter.setList(mFindDatalist);
            listAdapter.notifyDataSetChanged();
            xListView.stopLoadMore();
            xListView.stopRefresh();
            try {
                // Looks up the first entry of the newest page; e.g. index 3 reads temp.get(10),
                // and when the response holds 10 or fewer entries the lookup throws and the catch
                // shows the no-more toast.
                Log.i("indexindex", index + "          " + temp.get((index - 1) * pageSize).getTitle());
            } catch (Exception e) {
                Toast.makeText(getContext(), "没有更多了！", Toast.LENGTH_SHORT).show();
            }
        }
        ll_g.setVisibility(View.GONE);
        include_no.setVisibility(View.GONE);
        xListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHttpFailure(String strMsg) {
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.setVisibility(View.GONE);
        include_no.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {

        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The reset happens inside the delayed runnable, one second after the pull.
                index = 1;
                getFindData(index);
            }
        }, 1000);

    }

    @Override
    public void onLoadMore() {
        // The counter grows before the request, so the next response is expected to be five
        // entries larger.
        index++;
        getFindData(index);

    }
}
