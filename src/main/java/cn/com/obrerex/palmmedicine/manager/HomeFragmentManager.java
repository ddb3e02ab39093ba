/*
 * Shows one of four home-tab fragments inside one container, creating each one at most once and
 * hiding the others. It is a process-wide singleton that keeps the current FragmentManager and an
 * array indexed by tab. The activity must call setFragmentManager before show and clear when it is
 * destroyed. Fragments are tagged "home_tab_N" so they can be found again after the activity is
 * recreated.
 */
package cn.com.obrerex.palmmedicine.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.ui.fragment.ArchiveFragment;
import cn.com.obrerex.palmmedicine.ui.fragment.FindFragment;
import cn.com.obrerex.palmmedicine.ui.fragment.MoreFragment;
import cn.com.obrerex.palmmedicine.ui.test.HomePage;

/**
 * HomeActivity 底部四个标签的页面：0 首页 HomePage，1 发现 FindFragment，2 档案 ArchiveFragment，
 * 3 更多 MoreFragment。每个页面只创建一次，放在 activity_home 的 id_frame_content 里，切换时显示当前页、隐藏其他页。
 */
public class HomeFragmentManager {

	private static HomeFragmentManager instance;
	private FragmentManager fragmentManager;
	/**
	 * Index is the tab position; a null slot means not yet created or not yet looked up.
	 */
	private Fragment[] fragments = new Fragment[4];

	private HomeFragmentManager() {
	}

	public static HomeFragmentManager getInstance() {
		if (instance == null) {
			instance = new HomeFragmentManager();
		}
		return instance;
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		// 另一个 HomeActivity 的页面不能放进这个 FragmentManager
		if (this.fragmentManager != fragmentManager) {
			fragments = new Fragment[4];
		}
		this.fragmentManager = fragmentManager;
	}

	/**
	 * 显示第 position 个标签的页面；同一页面重复调用只是再显示一次。
	 */
	public void show(int position) {
		// Out-of-range positions and calls before setFragmentManager are ignored.
		if (fragmentManager == null || position < 0 || position >= fragments.length) {
			return;
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// For show(2) on a fresh manager, the tag lookup finds nothing, so a new ArchiveFragment
		// is added under "home_tab_2" before the rest of the transaction runs.
		if (fragments[position] == null) {
			// 界面重建时 FragmentManager 已恢复了原来的页面，按 tag 取回
			fragments[position] = fragmentManager.findFragmentByTag(getTag(position));
			if (fragments[position] == null) {
				fragments[position] = newFragment(position);
				ft.add(R.id.id_frame_content, fragments[position], getTag(position));
			}
		}
		// Other tabs are looked up by tag too, so fragments restored after recreation are hidden
		// and do not overlap the shown one.
		for (int i = 0; i < fragments.length; i++) {
			if (i != position && fragments[i] == null) {
				fragments[i] = fragmentManager.findFragmentByTag(getTag(i));
			}
			if (i != position && fragments[i] != null) {
				ft.hide(fragments[i]);
			}
		}
		ft.show(fragments[position]);
		// Allows state loss, so calling it after onSaveInstanceState does not throw, though the
		// change may not be restored later.
		ft.commitAllowingStateLoss();
	}

	private Fragment newFragment(int position) {
		// Any position without its own case, including 0, gets HomePage.
		switch (position) {
		case 1:
			return new FindFragment();
		case 2:
			return new ArchiveFragment();
		case 3:
			return new MoreFragment();
		default:
			return new HomePage();
		}
	}

	private String getTag(int position) {
		return "home_tab_" + position;
	}

	/**
	 * HomeActivity 销毁时调用：丢掉页面和 FragmentManager，下一个 HomeActivity 从头创建。
	 */
	public void clear() {
		fragments = new Fragment[4];
		fragmentManager = null;
	}
}
