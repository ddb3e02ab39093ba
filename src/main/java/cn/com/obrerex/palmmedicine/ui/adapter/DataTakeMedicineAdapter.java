/*
 * Shows medication records as rows: each DataTakeMedicineBean holds a list of
 * CaseTakeMedicineClass entries, and its row gets one time-label view and one medicine-name view
 * per entry. Data comes in through addRefreshData, which replaces the list, or addNewData, which
 * appends to it. A year-month header appears above a row when there is no earlier row, or when its
 * month differs from that of the earlier row's first entry; the day always shows in tvData.
 */
package cn.com.obrerex.palmmedicine.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.ui.bean.CaseTakeMedicineClass;
import cn.com.obrerex.palmmedicine.ui.bean.DataTakeMedicineBean;
import cn.com.obrerex.palmmedicine.ui.bean.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * 服药记录列表适配器
 */
public class DataTakeMedicineAdapter extends BaseAdapter {
    private Context context;
	// 列表数据
	private List<DataTakeMedicineBean> dataBlood = new ArrayList<>();
	/** 布局填充器 **/
	private LayoutInflater inflater;

	@SuppressWarnings("deprecation")
	/** 传递 Context 并创建布局填充器 */
	public DataTakeMedicineAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
	}

	/**
	 * 刷新数据的时候调用适配器的这个方法 此时会清空原先的数据，所以在创建初始化的时候不要调用这个方法，在加载数据的时候调用
	 *
	 * @param dataBooleanList
	 */
	public void addRefreshData(List<DataTakeMedicineBean> dataBooleanList) {
		// Clears first so a refresh replaces the old rows. A null list leaves the adapter empty.
		dataBlood.clear();
		if (dataBooleanList != null) {
			dataBlood.addAll(dataBooleanList);
		}
		notifyDataSetChanged();
	}

	/**
	 * 刷新完成以后，当加载更多书的时候调用这个方法，这个方法不会再清空原先的数据
	 *
	 * @param dataBooleanList
	 */
	public void addNewData(List<DataTakeMedicineBean> dataBooleanList) {
		// Appends after the current rows without clearing, so the count grows by the new list's
		// size.
		dataBlood.addAll(dataBooleanList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataBlood.size();
	}

	@Override
	public Object getItem(int position) {
		return dataBlood.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Every call inflates a new row and does not reuse convertView. The row's containers
		// therefore start empty before processData adds child views.
		ViewHold viewHold = null;
		if (viewHold == null) {
			// 获取View的布局
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.list_take_medicine_item,
					null);
			// 完成对各个组件的初始化
			viewHold.llHeader=(LinearLayout) convertView
					.findViewById(R.id.llHeader);
			viewHold.llOne = (LinearLayout) convertView
					.findViewById(R.id.llOne);
			viewHold.llTwo = (LinearLayout) convertView
					.findViewById(R.id.llTwo);
			viewHold.tvYearMonth = (TextView) convertView
					.findViewById(R.id.tvYearMonth);
			viewHold.tvData= (TextView) convertView
					.findViewById(R.id.tvData);
			// 把对象紧紧的贴在View上
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		// 获取 数据 集合匣子中得到对象
		final DataTakeMedicineBean dmBean = dataBlood.get(position);
		// A null bean gets the placeholder layout item_0 instead of a record row.
		if (dmBean != null) {
			processData(viewHold, position);
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_0, null);
		}
		return convertView;
	}
	private void processData(ViewHold viewHold, int position) {
		DataTakeMedicineBean dmBean = dataBlood.get(position);
		List<CaseTakeMedicineClass> list = dmBean.list;
		String dataDate = null;
		// Each entry inflates its own views; one goes into llOne and two into llTwo. dataDate ends
		// up holding the date of the last entry.
		for (int i = 0; i < list.size(); i++) {
			CaseTakeMedicineClass rl = list.get(i);
			dataDate = rl.getDate();
			View one = inflater.inflate(R.layout.view_take_medicine_textiew, null);
			View two = inflater.inflate(R.layout.view_take_medicine_textiew, null);
			View three = inflater.inflate(R.layout.view_take_medicine_textiew, null);
			// For the first entry only, viewThree is made invisible in its views.
			if (i == 0) {
				one.findViewById(R.id.viewThree).setVisibility(View.INVISIBLE);
				two.findViewById(R.id.viewThree).setVisibility(View.INVISIBLE);
				three.findViewById(R.id.viewThree).setVisibility(View.INVISIBLE);
			}
			// 设置 取药时间
			TextView tvOne = (TextView) one.findViewById(R.id.tvPMXL);
			String code = rl.getTime();
			// Maps the time code to a label string: "08", "10", "11", "13", "17" and "19" pick
			// data_med_one through data_med_six, and any other code picks data_med_seven. A null
			// code throws.
			if (code.equals("08")) {
				tvOne.setText(R.string.data_med_one);
			} else if (code.equals("10")) {
				tvOne.setText(R.string.data_med_two);
			} else if (code.equals("11")) {
				tvOne.setText(R.string.data_med_three);
			} else if (code.equals("13")) {
				tvOne.setText(R.string.data_med_four);
			} else if (code.equals("17")) {
				tvOne.setText(R.string.data_med_five);
			} else if (code.equals("19")) {
				tvOne.setText(R.string.data_med_six);
			} else {
				tvOne.setText(R.string.data_med_seven);
			}
			// 设置药品名称和编号
			TextView tvtwo = (TextView) two.findViewById(R.id.tvPMXL);
            TextView tvthree = (TextView) three.findViewById(R.id.tvPMXL);
            // Only the first Record of the entry's value list is used, so that list must hold at
            // least one element.
            tvtwo.setText(((Record) rl.getValue().get(0)).getName());
            tvthree.setText(((Record) rl.getValue().get(0)).getId());
			viewHold.llOne.addView(one);
			viewHold.llTwo.addView(two);
		}
		/**
		 * 比较相邻的数据的月份 如果月份相同 则不显示 如果月份不同则显示出来
		 */
		int nextIndex = position - 1;
		if (dataDate != null) {
			// The date is split on "-" into year, month and day, so it must have at least three
			// parts. The header shows year + "年" + month + "月" and tvData shows day + "日".
			String[] dataDateArray = dataDate.split("[-]");
			// 存在前一项时 比较两项的月份
			if (nextIndex < getCount() && nextIndex >= 0) {
				DataTakeMedicineBean nextData = dataBlood.get(nextIndex);
				// The row above is compared through its first entry only. Only the month part is
				// compared, so equal months in different years also hide the header.
				CaseTakeMedicineClass nextDateBR = nextData.list.get(0);
				String nextDataDate = nextDateBR.getDate();
				if (nextDataDate != null) {
					String[] nextArray = nextDataDate.split("[-]");
					String dataMonth = dataDateArray[1];
					String nextMonth = nextArray[1];
					if (dataMonth.equals(nextMonth)) {
						// 如果月份相等 则隐藏HeaderView
						viewHold.llHeader.setVisibility(View.GONE);
					} else {
						viewHold.llHeader.setVisibility(View.VISIBLE);
						viewHold.tvYearMonth.setText(getDate(dataDateArray[0], dataDateArray[1]));
					}

				}else{
					viewHold.llHeader.setVisibility(View.VISIBLE);
					viewHold.tvYearMonth.setText(getDate(dataDateArray[0], dataDateArray[1]));
				}
			} else {// 否则显示 HeaderView
				viewHold.llHeader.setVisibility(View.VISIBLE);
				viewHold.tvYearMonth.setText(getDate(dataDateArray[0], dataDateArray[1]));
			}
			viewHold.tvData.setText(dataDateArray[2] + "日");
		}
	}
	/** 格式化日期 */
	private String getDate(String year, String month) {
		// Joins year and month with the 年 and 月 markers, for example "Y" and "M" give "Y年M月".
		return year + "年" + month + "月";
	}

	/** 一个效率的 ViewHolder **/
	class ViewHold {
		LinearLayout llHeader;
		LinearLayout llOne, llTwo;
		TextView tvYearMonth, tvData;
	}
}
