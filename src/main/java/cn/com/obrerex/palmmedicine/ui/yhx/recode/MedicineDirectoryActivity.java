/*
 * Lists medicines in a list with a letter side bar, lets the user pick one through
 * MedicineDetailActivity, and returns the pick to its own caller. On create it shows the list last
 * cached under "medicine_list.temp" and then asks the server for the directory. A successful reply
 * replaces the list, refreshes the adapter and rewrites the cache, while a failure only shows a
 * toast. Tapping a row opens the detail screen for a result, and an OK result that carries
 * "medicine" is passed on as this activity's own result before it finishes.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.recode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.im.adapter.ListAdapter;
import cn.com.obrerex.palmmedicine.im.bean.MedicineClass;
import cn.com.obrerex.palmmedicine.manager.CacheManager;
import cn.com.obrerex.palmmedicine.manager.ParseManager;
import cn.com.obrerex.palmmedicine.manager.RequestManager;
import cn.com.obrerex.palmmedicine.utils.HttpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.ToastUtil;
import cn.com.obrerex.palmmedicine.widgets.view.RightCharacterListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品目录
 */
public class MedicineDirectoryActivity extends MyBaseActivity implements RightCharacterListView.OnTouchingLetterChangedListener,
		AdapterView.OnItemClickListener, HttpUtil.OnHttpCallBack{
	// 请求码
	private static final int REQUEST_CODE_MEDICINE_DETAIL = 1001;
	// 上下文
	private MedicineDirectoryActivity context;
	// 右边栏
	private RightCharacterListView characterListView;
	// 列表
	private ListView listView;
	// 列表适配器
	private ListAdapter listAdapter;
	// 药品列表
	private List<MedicineClass> listMedicine = new ArrayList<MedicineClass>();
	
	/**
	 * Both go to sendMedicineList unchanged; index 1 with a size of 1500 asks for the whole
	 * directory as one page, and neither value is changed afterwards.
	 */
	private int pageIndex = 1;
	private int pageSize = 1500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine_directory);

		EditText et_ss=(EditText) findViewById(R.id.et_ss);
		et_ss.getText().toString();
		
		
		
		initApp();
		initView();
		// The request is sent after initView so that listAdapter already exists when onHttpSuccess
		// uses it.
		getMedicine();
	}
	
	private void getMedicine(){
		RequestManager.getInstance().sendMedicineList(context, this, pageIndex, pageSize);
	}

	private void initApp() {
		context = this;
		// Replaces the empty list from the field initializer with the cached list, so rows from
		// the last successful fetch show before the server replies.
		listMedicine = (List<MedicineClass>) CacheManager.getInstance().readCacheData("medicine_list.temp");
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listview);
		characterListView = (RightCharacterListView) findViewById(R.id.right_list);
		characterListView.setOnTouchingLetterChangedListener(this);

		listAdapter = new ListAdapter(this);
		listAdapter.setList(listMedicine);
		listView.setAdapter(listAdapter);
		// context is this, because initApp has already set it.
		listView.setOnItemClickListener(context);
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		listAdapter.notifyListSelect(s, listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MedicineClass mc = listMedicine.get(position);
		Intent intent = new Intent(context, MedicineDetailActivity.class);
		// The extra is taken from the adapter's item at the tapped position rather than from
		// listMedicine.
		intent.putExtra("medicine", (MedicineClass) listAdapter.getItem(position));
		startActivityForResult(intent, REQUEST_CODE_MEDICINE_DETAIL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is passed on only when it is OK, data is non-null, the request code matches
		// and the extra is present; in every other case this screen stays open.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				if (requestCode == REQUEST_CODE_MEDICINE_DETAIL) {
					if (data.hasExtra("medicine")) {
						MedicineClass medicine = (MedicineClass) data.getSerializableExtra("medicine");
						// This Intent is only handed to setResult, so naming
						// RecodeMedicineActivity labels the result and does not start that
						// activity.
						Intent intent = new Intent(context, RecodeMedicineActivity.class);
						intent.putExtra("medicine", medicine);
						setResult(RESULT_OK, intent);
						finishThis();
					}
				}
			}
		}
	}

	@Override
	public void onHttpStart() {
		
	}

	@Override
	public void onHttpSuccess(String json) {
		// A new list reference comes back, so the adapter is given it again before being told to
		// redraw.
		listMedicine = ParseManager.getInstance().parseMedicineListResult(json, context);
		listAdapter.setList(listMedicine);
		listAdapter.notifyDataSetChanged();
		// Written after the list is shown, so the next launch reads this list in initApp.
		CacheManager.getInstance().writeCacheData(listMedicine, "medicine_list.temp");
	}

	@Override
	public void onHttpFailure(String strMsg) {
		// On failure the list keeps the cached data; the toast asks the user to retry because
		// there is no network.
		ToastUtil.showToastLong(this, "暂无网络，请重试");
	}
}
