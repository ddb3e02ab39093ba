/*
 * Concrete BaseActivity whose four lifecycle hooks do nothing, so subclasses override only the
 * hooks they need.
 */
package cn.com.obrerex.palmmedicine.base;

/**
 * BaseActivity的默认实现：各个钩子方法均为空，子类按需重写（与MyBaseFragment之于BaseFragment相同）
 */
public class MyBaseActivity extends BaseActivity {

	@Override
	protected void getData() {

	}

	@Override
	protected void initUI() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}
}
