/*
 * Lists the cities of one province from the local database and returns the one the user picks.
 * onCreate reads the province id and name from the intent and sets up the title and list. initCity
 * then queries every row whose code starts with the province's first two digits, decoding each
 * name from GBK bytes. Tapping a row puts its code and name into the result and closes the screen.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.user;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.db.DBManager;
import cn.com.obrerex.palmmedicine.im.bean.ProvinceList;
import cn.com.obrerex.palmmedicine.ui.adapter.ProvinceAdapter;
import cn.com.obrerex.palmmedicine.utils.tool.Util;
import cn.com.obrerex.palmmedicine.widgets.view.CommonTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：列出所选省份的城市（直辖市列出其区县），选中后把 cityId、cityName 返回给 ProvinceActivity
 */
public class CityActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {
	private CityActivity context;
	private ListView cityList;
	private ProvinceAdapter listAdapter;
	private String provinceId;
	private String provinceName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);

		initApp();
		initView();
		initCity();
	}

	private void initApp() {
		context = this;
		provinceId = getIntent().getStringExtra("provinceId");
		provinceName = getIntent().getStringExtra("provinceName");
	}

	private void initView() {
		CommonTitle title_common = (CommonTitle) findViewById(R.id.title_common);
		if (!Util.isEmpty(provinceName)) {
			title_common.setTitle(provinceName);
		}
		cityList = (ListView) findViewById(R.id.lvCity);
		listAdapter = new ProvinceAdapter(this);
		cityList.setAdapter(listAdapter);
		cityList.setOnItemClickListener(this);
	}

	/**
	 * 省份编码前两位相同的城市；直辖市和港澳（MyInfoActivity 按区县表查它们的名称）取区县表
	 */
	private void initCity() {
		List<ProvinceList> list = new ArrayList<ProvinceList>();
		// A missing or one-character province id skips the query and shows an empty list.
		if (provinceId != null && provinceId.length() >= 2) {
			String prefix = provinceId.substring(0, 2);
			String table = "city";
			// These six prefixes read from the district table. Any other prefix, for example 44,
			// queries city with the pattern "44%".
			if ("11".equals(prefix) || "12".equals(prefix) || "31".equals(prefix)
					|| "50".equals(prefix) || "81".equals(prefix) || "82".equals(prefix)) {
				table = "district";
			}
			DBManager dbm = new DBManager(context);
			dbm.openDatabase();
			SQLiteDatabase db = dbm.getDatabase();
			// If no database was opened, the list stays empty.
			if (db != null) {
				try {
					// The prefix is passed as a bound argument, and ordering by code keeps the
					// rows in code order.
					Cursor cursor = db.rawQuery("select * from " + table
							+ " where code like ? order by code", new String[] { prefix + "%" });
					while (cursor.moveToNext()) {
						String code = cursor.getString(cursor.getColumnIndex("code"));
						// 名称与省份表一样是 GBK 编码的 BLOB，位于第 3 列
						String name = new String(cursor.getBlob(2), "gbk");
						ProvinceList item = new ProvinceList();
						item.setCode(code);
						item.setName(name);
						list.add(item);
					}
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				dbm.closeDatabase();
			}
		}
		listAdapter.setList(list);
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// If getItem gives null, the tap does nothing.
		Object o = listAdapter.getItem(position);
		if (o != null) {
			ProvinceList city = (ProvinceList) o;
			Intent data = new Intent();
			data.putExtra("cityId", city.getCode());
			data.putExtra("cityName", city.getName());
			setResult(RESULT_OK, data);
			finishThis();
		}
	}
}
