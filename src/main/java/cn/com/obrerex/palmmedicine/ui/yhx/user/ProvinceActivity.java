/*
 * Shows a list of provinces read from a local SQLite table under a label with the current
 * position, and returns the chosen province and city to its caller. onCreate runs initApp,
 * initView and initSpinner1 in that order: the address extra must be read before the label is
 * filled, and the adapter must exist before the rows are given to it. A tap opens CityActivity for
 * a result. When that screen returns data, the province kept from the tap is added to it, and the
 * combined Intent goes back to whoever started this screen.
 */
package cn.com.obrerex.palmmedicine.ui.yhx.user;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.MyBaseActivity;
import cn.com.obrerex.palmmedicine.db.DBManager;
import cn.com.obrerex.palmmedicine.im.bean.ProvinceList;
import cn.com.obrerex.palmmedicine.ui.adapter.ProvinceAdapter;
import cn.com.obrerex.palmmedicine.utils.IpUtil;
import cn.com.obrerex.palmmedicine.utils.tool.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProvinceActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {
	private ProvinceActivity context;
	private ListView provinceList;
	private ProvinceAdapter listAdapter;
	private String address;// 地址;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province);

		initApp();
		initView();
		initSpinner1();
	}

	private void initApp() {
		context = this;
		// The caller is expected to pass an "address" extra; a null or empty value makes initView
		// look the position up instead.
		address = getIntent().getExtras().getString("address");
	}

	private void initView() {
		provinceList = (ListView) findViewById(R.id.lvProvince);
		listAdapter = new ProvinceAdapter(this);
		provinceList.setAdapter(listAdapter);
		provinceList.setOnItemClickListener(this);
		final TextView tvCurrentPosition = (TextView) findViewById(R.id.tvCurrentPosition);
		// A value of exactly two spaces counts as no address, the same as an empty one, so the
		// position is looked up instead, on a worker thread, and shown when it is known.
		if (Util.isEmpty(address) || "  ".equals(address)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					final String position = getAppPosition();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tvCurrentPosition.setText(position);
						}
					});
				}
			}).start();
		} else {
			tvCurrentPosition.setText(address);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object o = listAdapter.getItem(position);
		if (o != null) {
			Intent intent = new Intent(context, CityActivity.class);
			ProvinceList pp = (ProvinceList) o;
			intent.putExtra("provinceId", pp.getCode());
			intent.putExtra("provinceName", pp.getName());
			// Kept in fields because onActivityResult only receives the city screen's Intent and
			// must add the province to it.
			itemSelectProvinceId = pp.getCode();
			itemSelectProvinceName = pp.getName();
			startActivityForResult(intent, REQUEST_CODE_CITY);
		}
	}

	private static final int REQUEST_CODE_CITY = 1001;
	private String itemSelectProvinceId;
	private String itemSelectProvinceName;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_CITY:
			// A null Intent, as when the city screen is left without a result, keeps this list
			// open so another province can be picked.
			if (data != null) {
				data.putExtra("provinceId", itemSelectProvinceId);
				data.putExtra("provinceName", itemSelectProvinceName);

				data.putExtra("cityId", data.getStringExtra("cityId"));
				data.putExtra("cityName", data.getStringExtra("cityName"));
				// The city screen's own Intent is reused as this screen's result, so any other
				// extras it carries are passed back as well.
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		}
	}

	private DBManager dbm;
	private SQLiteDatabase db;

	public void initSpinner1() {
		dbm = new DBManager(context);
		dbm.openDatabase();
		db = dbm.getDatabase();
		List<ProvinceList> list = new ArrayList<ProvinceList>();
		try {
			String sql="select * from province";
			Cursor cursor = db.rawQuery(sql, null);
			// The loop adds each row until the cursor reaches the last one, and the block after it
			// reads that final row, so each row is added once; for 3 rows the loop adds rows 1 and
			// 2 and the tail adds row 3.
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				String code = cursor.getString(cursor.getColumnIndex("code"));
				// The name is column 2, stored as GBK-encoded bytes, while the code is found by
				// its column name.
				byte[] bytes = cursor.getBlob(2);
				String name = new String(bytes, "gbk");
				ProvinceList myListItem = new ProvinceList();
				myListItem.setName(name);
				myListItem.setCode(code);
				list.add(myListItem);
				cursor.moveToNext();
			}
			String code = cursor.getString(cursor.getColumnIndex("code"));
			byte[] bytes = cursor.getBlob(2);
			String name = new String(bytes, "gbk");
			ProvinceList myListItem = new ProvinceList();
			myListItem.setName(name);
			myListItem.setCode(code);
			list.add(myListItem);
		} catch (Exception e) {
		}
		// Any exception, such as the one raised when an empty table leaves no current row to read,
		// is swallowed, so the list shows whatever rows were added before it.
		dbm.closeDatabase();
		db.close();
		listAdapter.setList(list);
		provinceList.setAdapter(listAdapter);
	}

	/**
	 * Looks up the public IP, gets its coordinates through IpUtil, then turns them into "adminArea
	 * locality" with Geocoder. Any failure gives an empty string. This runs on the calling thread,
	 * which initView makes a worker thread.
	 */
	private String getAppPosition() {
		// locateCityName is given IpUtil.strForeignIP as read after getWebIp returns, and
		// IpUtil.cityName is parsed as JSON only after both calls.
		IpUtil.getWebIp();
		IpUtil.locateCityName(IpUtil.strForeignIP);
		
		String position = "";
		Geocoder ges = new Geocoder(this);
		try {
			JSONObject jsonObject = new JSONObject(IpUtil.cityName);
			Double lats = jsonObject.getDouble("lat");
			Double lons = jsonObject.getDouble("lon");
			// Asking for at most one result means the loop below sets position from a single
			// Address.
			List<Address> addLists = ges.getFromLocation(lats, lons, 1);
			if (addLists != null && addLists.size() > 0) {
				for (int i = 0; i < addLists.size(); i++) {
					Address ad = addLists.get(i);
					position = ad.getAdminArea() + " " + ad.getLocality();
				}
				return position;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return position;
	}
}
