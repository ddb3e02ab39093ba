/*
 * A concrete default fragment with empty hooks. Its initUI returns null, so it shows no view
 * unless a subclass overrides it. onCreate loads black into color_select and white into
 * color_selected. Because onCreate runs before onCreateView, these colors are ready for every
 * hook.
 */
package cn.com.obrerex.palmmedicine.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obrerex.palmmedicine.R;

public class MyBaseFragment extends BaseFragment {
    protected int color_select;
    protected int color_selected;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        color_select = getResources().getColor(R.color.black);
        color_selected = getResources().getColor(R.color.white);


    }


    @Override
    protected View initUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void getData() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
