/*
 * Reacts to connectivity-change broadcasts by showing or hiding the static ll_g view held by
 * HomePage, FindFragment, ArchiveFragment and MoreFragment. The views are hidden when an available
 * Wi-Fi, Ethernet or mobile network is active, and shown when no usable network exists.
 */
package cn.com.obrerex.palmmedicine.netcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import cn.com.obrerex.palmmedicine.ui.fragment.ArchiveFragment;
import cn.com.obrerex.palmmedicine.ui.fragment.FindFragment;
import cn.com.obrerex.palmmedicine.ui.fragment.MoreFragment;
import cn.com.obrerex.palmmedicine.ui.test.HomePage;

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// 获取手机的连接服务管理器，这里是连接管理器类
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
			// A null NetworkInfo means there is no active network; that case and an unavailable
			// network both fall to the else branch, which shows the views.
			if (netInfo != null && netInfo.isAvailable()) {
				// An available network of any other type leaves the views exactly as they were.
				if (netInfo.getType() == ConnectivityManager.TYPE_WIFI
						|| netInfo.getType() == ConnectivityManager.TYPE_ETHERNET
						|| netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					// Each ll_g is null-checked on its own, so a missing view on one screen does
					// not stop the others from being updated.
					if (HomePage.ll_g != null) {
						HomePage.ll_g.setVisibility(View.GONE);
					}
					if (FindFragment.ll_g != null) {
						FindFragment.ll_g.setVisibility(View.GONE);
					}

					if (ArchiveFragment.ll_g != null) {
						ArchiveFragment.ll_g.setVisibility(View.GONE);
					}

					if (MoreFragment.ll_g != null) {
						MoreFragment.ll_g.setVisibility(View.GONE);
					}
				}
			} else {
				if (HomePage.ll_g != null) {
					HomePage.ll_g.setVisibility(View.VISIBLE);
				}
				if (FindFragment.ll_g != null) {
					FindFragment.ll_g.setVisibility(View.VISIBLE);
				}

				if (ArchiveFragment.ll_g != null) {
					ArchiveFragment.ll_g.setVisibility(View.VISIBLE);
				}

				if (MoreFragment.ll_g != null) {
					MoreFragment.ll_g.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
