/*
 * Base for the app's support-library fragments. onCreateView runs getData, then initUI, which must
 * return the fragment's root view, then initData and initListener, and returns that view. The
 * class also wraps resource lookups, toasts, screen size, host-activity transitions and the
 * UserCache preferences. getMActivity casts the host to HomeActivity, so it works only for
 * fragments placed there.
 */
package cn.com.obrerex.palmmedicine.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.manager.UserCache;
import cn.com.obrerex.palmmedicine.ui.HomeActivity;

public abstract class BaseFragment extends Fragment {
    public View view;
    public LayoutInflater inflater;

    /**
     * The inflater field is assigned after initUI, so initUI must use its parameter. The view
     * field, however, is set before initData and initListener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getData();
        view = initUI(inflater, container, savedInstanceState);
        this.inflater = inflater;
        initData();
        initListener();
        return view;
    }

    protected abstract View initUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    protected abstract void initData();
    protected abstract void initListener();
    protected abstract void getData();

    protected int getColor(int color) {
        return getResources().getColor(color);
    }

    protected int getDemonIntegerMethod(int Rid) {
        return (int) getResources().getDimension(Rid);
    }

    protected void showMsgLongTime(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_LONG).show();

    }

    protected int getWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    protected int getHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    protected void showMsgShortTime(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the host activity, which is null while the fragment is detached. The toast helpers
     * depend on it.
     */
    public Context getContext() {
        return getActivity();
    }

    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingEnter();

    }

    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingEnter();

    }

    /**
     * Calls getActivity() without a check, so use it only while attached.
     */
    public void overridePendingEnter() {
        getActivity().overridePendingTransition(R.anim.enter_right_in, R.anim.enter_left_out);
    }

    public void overridePendingExit(Intent intent) {
        getActivity().overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
    }

    /**
     * Returns 2 when k is above 40, otherwise 1. For example, 41 gives 2 and 40 gives 1.
     */
    public int getAdd(int k){
        int add=0;
        if(k>40){
            add=2;
        }else {
            add=1;
        }
        return add;

    }

    protected SharedPreferences getPreference() {
        return UserCache.getInstance(getActivity()).getSharedPreferences();
    }
    /**
     * Throws ClassCastException if the host activity is not HomeActivity.
     */
    public HomeActivity getMActivity(){
        HomeActivity h=(HomeActivity)getActivity();
        return h;
    };

}
