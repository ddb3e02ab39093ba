/*
 * Shows a list of sport records, newest first. Each row has a date heading, an activity icon, and
 * a label with the minutes, and some record types also show a row of up to five stars. Callers
 * pass batches to addNewDataList, which replaces the shown rows, or to addDataList, which appends
 * them; both run the batch through sortByDate before storing it in tempItemsList and notifying the
 * view. getView inflates a fresh row on each call and hands it to processData, which compares the
 * record's date with the previous row's date to decide whether the heading shows. showStar then
 * paints the stars from the completion value.
 */
package cn.com.obrerex.palmmedicine.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.ui.bean.SportDataClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SportRecodAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * Rows shown by the list, already ordered newest first with zero-minute records removed;
	 * getCount, getItem and the previous-row date check all read this list.
	 */
	private List<SportDataClass> tempItemsList = new ArrayList<SportDataClass>();
	private Context context;

	public SportRecodAdapter(Context context) {// constructor
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces every row; a null list leaves the adapter empty instead of failing.
	 */
	public void addNewDataList(List<SportDataClass> dataList) {// 加载新的数据到结果list中
		tempItemsList.clear();
		if (dataList != null) {
			tempItemsList.addAll(sortByDate(dataList));
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends after the current rows. The new batch is ordered on its own, so its rows are not
	 * merged into the order of the rows already held.
	 */
	public void addDataList(List<SportDataClass> dataList) {// 加载更多数据到结果list
		tempItemsList.addAll(sortByDate(dataList));
		notifyDataSetChanged();
	}

	/**
	 * Holds the views of one row so processData can set them without looking them up again.
	 */
	class ViewHold {
		ImageView ivSportItem;
		View viewBottomLine, viewTopLine, viewLine,viewTT;
		TextView tvSportDate, tvSportItemName;
		LinearLayout xingxingLL;
		ImageView start1,start2,start3,start4,start5;
	}

	@Override
	public int getCount() {
		return tempItemsList.size();// number of temp items
	}

	@Override
	public Object getItem(int position) {
		return tempItemsList.get(position);// item object
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;// item id
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		// The condition is always true, so the else branch never runs and each call builds a new
		// row; that is why processData can rely on the layout's default visibilities for views it
		// does not touch.
		if (true) {// 每次都重新加载item，不复用convertView
			viewHold = new ViewHold();
			convertView = layoutInflater.inflate(R.layout.list_sport_recod, null);
			viewHold.ivSportItem = (ImageView) convertView.findViewById(R.id.ivSportItem);
			viewHold.viewBottomLine = (View) convertView.findViewById(R.id.viewBottomLine);
			viewHold.viewTopLine = (View) convertView.findViewById(R.id.viewTopLine);
			viewHold.viewLine = (View) convertView.findViewById(R.id.viewLine);
			viewHold.tvSportDate = (TextView) convertView.findViewById(R.id.tvSportDate);
			viewHold.viewTT = (View) convertView.findViewById(R.id.viewTT);
			viewHold.tvSportItemName = (TextView) convertView.findViewById(R.id.tvSportItemName);
			
			viewHold.xingxingLL = (LinearLayout) convertView.findViewById(R.id.xingxingID);
			viewHold.start1 = (ImageView) convertView.findViewById(R.id.start1);
			viewHold.start2 = (ImageView) convertView.findViewById(R.id.start2);
			viewHold.start3 = (ImageView) convertView.findViewById(R.id.start3);
			viewHold.start4 = (ImageView) convertView.findViewById(R.id.start4);
			viewHold.start5 = (ImageView) convertView.findViewById(R.id.start5);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		processData(position, viewHold);// 处理数据
		return convertView;// return item view
	}

	/*
	 * 对数据进行显示，并设置相应Tag
	 */
	private void processData(int position, ViewHold viewHold) {

		// Reads the record at this position and, below, the one just before it, so it depends on
		// tempItemsList already being in newest-first order.
		SportDataClass items = (SportDataClass) getItem(position);

		// 遍历相邻的两条记录，如果同一天数据有多条，后面一条记录的日期隐藏

		String curDate = items.getDate();
		// The date is expected as yyyy-MM-dd; parseInt drops leading zeros, so a month part "04"
		// is printed as 4.
		String[] curDateArray = curDate.split("-");// 按照格式：yyyy-MM-dd

		int curYear = Integer.parseInt(curDateArray[0]);// 年
		int curMonth = Integer.parseInt(curDateArray[1]);// 月
		int curDay = Integer.parseInt(curDateArray[2]);// 日

		// The list is newest first, so the previous index holds the same or a later day; when it
		// is the same day, only the first of that day's rows shows the date heading.
		int indexPre = position - 1;// 表示上个记录索引位置
		// The upper bound always holds for a valid position, so in effect this tests for any row
		// but the first.
		if ((indexPre >= 0) && (indexPre < getCount())) {// 表示不是第一行记录
			SportDataClass itemsPre = (SportDataClass) getItem(indexPre);
			String preDate = itemsPre.getDate();
			String[] preDateArray = preDate.split("-");

			int preYear = Integer.parseInt(preDateArray[0]);// 年
			int preMonth = Integer.parseInt(preDateArray[1]);// 月
			int preDay = Integer.parseInt(preDateArray[2]);// 日

			// Compares year, month and day as numbers, so the date texts need not match character
			// for character.
			if ((curYear == preYear) && (curMonth == preMonth) && (preDay == curDay)) {
				// 表示这两条记录是同一天的,当前记录需要将时间隐藏
				viewHold.viewLine.setVisibility(View.GONE);
				viewHold.tvSportDate.setVisibility(View.GONE);

			} else {
				viewHold.viewLine.setVisibility(View.VISIBLE);
				viewHold.tvSportDate.setVisibility(View.VISIBLE);
				viewHold.tvSportDate.setText(curMonth + "月" + curDay + "日");
			}
		} else {// 表示是第一行记录，时间要显示
			viewHold.viewLine.setVisibility(View.VISIBLE);
			viewHold.viewTT.setVisibility(View.GONE);
			viewHold.tvSportDate.setText(curMonth + "月" + curDay + "日");
		}

		// 头尾两条线数据显示
		if (position == 0) {// first row，头
			viewHold.viewTopLine.setVisibility(View.INVISIBLE);
			viewHold.viewBottomLine.setVisibility(View.INVISIBLE);
		} else if (position == (getCount() - 1)) {// last row
			viewHold.viewTopLine.setVisibility(View.INVISIBLE);
			viewHold.viewBottomLine.setVisibility(View.INVISIBLE);
		} else {
			viewHold.viewTopLine.setVisibility(View.INVISIBLE);
			viewHold.viewBottomLine.setVisibility(View.INVISIBLE);
		}

		
		// Each known type code sets the label to the activity name, the minutes and 分钟; for
		// example, type "2" with time length 30 shows 跑步30分钟. A code not listed leaves the text
		// and icon as the layout defines them.
		String sportItemType = items.getValue().getSportType();
		if(sportItemType.equals("1")){//走路
			viewHold.tvSportItemName.setText("走路"+items.getValue().getTimeLength()+"分钟");
			viewHold.ivSportItem.setBackgroundResource(R.drawable.icon_manzou);
		}else if(sportItemType.equals("2")){//跑步
			viewHold.tvSportItemName.setText("跑步"+items.getValue().getTimeLength()+"分钟");
			viewHold.ivSportItem.setBackgroundResource(R.drawable.icon_manpao);
		}else if(sportItemType.equals("8")){//游泳
			viewHold.tvSportItemName.setText("游泳"+items.getValue().getTimeLength()+"分钟");
			viewHold.ivSportItem.setBackgroundResource(R.drawable.icon_youyong);
		}else if(sportItemType.equals("3")){//太极
			viewHold.tvSportItemName.setText("太极"+items.getValue().getTimeLength()+"分钟");
			viewHold.ivSportItem.setBackgroundResource(R.drawable.icon_taiji);
		}else if(sportItemType.equals("4")){//跳舞
			viewHold.tvSportItemName.setText("跳舞"+items.getValue().getTimeLength()+"分钟");
			viewHold.ivSportItem.setBackgroundResource(R.drawable.icon_tiaowu);
		}else if(sportItemType.equals("5")){//羽毛球
			viewHold.tvSportItemName.setText("羽毛球"+items.getValue().getTimeLength()+"分钟");
			viewHold.ivSportItem.setBackgroundResource(R.drawable.icon_yumaoqiu);
		}else if(sportItemType.equals("6")){//瑜伽
			viewHold.tvSportItemName.setText("瑜伽"+items.getValue().getTimeLength()+"分钟");
			viewHold.ivSportItem.setBackgroundResource(R.drawable.icon_yujia);
		}else if(sportItemType.equals("9")){//骑车
			viewHold.tvSportItemName.setText("骑车"+items.getValue().getTimeLength()+"分钟");
			viewHold.ivSportItem.setBackgroundResource(R.drawable.icon_qiche);
		}else if(sportItemType.equals("10")){//健身
			viewHold.tvSportItemName.setText("健身"+items.getValue().getTimeLength()+"分钟");
			viewHold.ivSportItem.setBackgroundResource(R.drawable.icon_jianshen);
		}else if(sportItemType.equals("7")){//乒乓
			viewHold.tvSportItemName.setText("乒乓"+items.getValue().getTimeLength()+"分钟");
			viewHold.ivSportItem.setBackgroundResource(R.drawable.icon_pingpang);
		}else if(sportItemType.equals("11")){//其他
			viewHold.tvSportItemName.setText("其他"+items.getValue().getTimeLength()+"分钟");
			viewHold.ivSportItem.setBackgroundResource(R.drawable.icon_other);
		}else if(sportItemType.equals("12")){//有效运动
			viewHold.tvSportItemName.setText("有效运动"+items.getValue().getTimeLength()+"分钟");
			viewHold.ivSportItem.setBackgroundResource(R.drawable.icon_yxyd);
		}

			// Type "5" hides the star row and type "6" shows it; any other type keeps the layout
			// default. Only type "6" with a non-null mbxx fills the stars.
			if("5".equals(items.getType())){
				viewHold.xingxingLL.setVisibility(View.GONE);
			}else if("6".equals(items.getType())){
				viewHold.xingxingLL.setVisibility(View.VISIBLE);
				//五个星星
				if(items.getValue().getMbxx()!=null){
					// mbxx is the target star count. All five stars are hidden first, then the
					// first min(count, 5) are shown, because indexes from 5 upward match no star.
					int starCount = Integer.parseInt(items.getValue().getMbxx());
					viewHold.start1.setVisibility(View.GONE);
					viewHold.start2.setVisibility(View.GONE);
					viewHold.start3.setVisibility(View.GONE);
					viewHold.start4.setVisibility(View.GONE);
					viewHold.start5.setVisibility(View.GONE);
					for(int i=0;i<starCount;i++){
						if(i==0){
							viewHold.start1.setBackgroundResource(R.drawable.p_start);
							viewHold.start1.setVisibility(View.VISIBLE);
						}
						if(i==1){
							viewHold.start2.setBackgroundResource(R.drawable.p_start);
							viewHold.start2.setVisibility(View.VISIBLE);
						}
						if(i==2){
							viewHold.start3.setBackgroundResource(R.drawable.p_start);
							viewHold.start3.setVisibility(View.VISIBLE);
						}
						if(i==3){
							viewHold.start4.setBackgroundResource(R.drawable.p_start);
							viewHold.start4.setVisibility(View.VISIBLE);
						}
						if(i==4){
							viewHold.start5.setBackgroundResource(R.drawable.p_start);
							viewHold.start5.setVisibility(View.VISIBLE);
						}
					}
					// wcxx is parsed as the completed score. Example: mbxx "3" and wcxx "2.5" show
					// stars one to three, with the first two full and the third half.
					float completed = Float.valueOf(items.getValue().getWcxx());
					showStar(completed, viewHold);
				}
			}
	
	}

	/**
	 * Sorts the given list in place, so the caller's own list order changes as well.
	 */
	public List<SportDataClass> sortByDate(List<SportDataClass> dataBooleanList) {

		// 按日期升序排列
		Collections.sort(dataBooleanList, new Comparator<SportDataClass>() {
			@Override
			public int compare(SportDataClass first, SportDataClass second) {
				// Compares the date text as strings; this matches date order when every part is
				// zero-padded as yyyy-MM-dd.
				return first.getDate().compareTo(second.getDate());
			}
		});

		List<SportDataClass> dataList = new ArrayList<>();

		// 倒序取出，新数据在前；时长为0的不显示
		for (int i = dataBooleanList.size() - 1; i >= 0; i--) {
			if ((Integer.parseInt(dataBooleanList.get(i).getValue().getTimeLength())) > 0) {

				dataList.add(dataBooleanList.get(i));

			}
		}
		return dataList;
	}
	
	//按完成值显示五个星星，每0.5显示半颗
		public void showStar(Float score,ViewHold holder){
				// Resets all five stars to the plain image, then fills one full star per whole
				// unit of score and a half star for a remaining half or more. Example: 3.7 gives
				// three full stars and a half fourth; below 0.5 nothing is filled, and 5 or more
				// fills all five. Stars hidden by the target count may still get an image but stay
				// hidden.
				holder.start1.setBackgroundResource(R.drawable.p_start);
				holder.start2.setBackgroundResource(R.drawable.p_start);
				holder.start3.setBackgroundResource(R.drawable.p_start);
				holder.start4.setBackgroundResource(R.drawable.p_start);
				holder.start5.setBackgroundResource(R.drawable.p_start);
				if(score < 0.5){
					//0颗
				}else if(0.5 <= score && score< 1){
					//0.5
					holder.start1.setBackgroundResource(R.drawable.stars_bans);
				}else if(1 <= score && score <1.5){
					//1
					holder.start1.setBackgroundResource(R.drawable.stars_sel);
				}else if(1.5 <= score && score <2){
					//1.5
					holder.start1.setBackgroundResource(R.drawable.stars_sel);
					holder.start2.setBackgroundResource(R.drawable.stars_bans);
				}else if(2 <= score && score <2.5){
					//2
					holder.start1.setBackgroundResource(R.drawable.stars_sel);
					holder.start2.setBackgroundResource(R.drawable.stars_sel);
				}else if(2.5 <= score && score <3){
					//2.5
					holder.start1.setBackgroundResource(R.drawable.stars_sel);
					holder.start2.setBackgroundResource(R.drawable.stars_sel);
					holder.start3.setBackgroundResource(R.drawable.stars_bans);
				}else if(3 <= score && score <3.5){
					//3
					holder.start1.setBackgroundResource(R.drawable.stars_sel);
					holder.start2.setBackgroundResource(R.drawable.stars_sel);
					holder.start3.setBackgroundResource(R.drawable.stars_sel);
				}else if(3.5 <= score && score <4){
					//3.5
					holder.start1.setBackgroundResource(R.drawable.stars_sel);
					holder.start2.setBackgroundResource(R.drawable.stars_sel);
					holder.start3.setBackgroundResource(R.drawable.stars_sel);
					holder.start4.setBackgroundResource(R.drawable.stars_bans);
				}else if(4 <= score && score <4.5){
					//4
					holder.start1.setBackgroundResource(R.drawable.stars_sel);
					holder.start2.setBackgroundResource(R.drawable.stars_sel);
					holder.start3.setBackgroundResource(R.drawable.stars_sel);
					holder.start4.setBackgroundResource(R.drawable.stars_sel);
				}else if(4.5 <= score && score <5){
					//4.5
					holder.start1.setBackgroundResource(R.drawable.stars_sel);
					holder.start2.setBackgroundResource(R.drawable.stars_sel);
					holder.start3.setBackgroundResource(R.drawable.stars_sel);
					holder.start4.setBackgroundResource(R.drawable.stars_sel);
					holder.start5.setBackgroundResource(R.drawable.stars_bans);
				}else if(5 <= score){
					//5
					holder.start1.setBackgroundResource(R.drawable.stars_sel);
					holder.start2.setBackgroundResource(R.drawable.stars_sel);
					holder.start3.setBackgroundResource(R.drawable.stars_sel);
					holder.start4.setBackgroundResource(R.drawable.stars_sel);
					holder.start5.setBackgroundResource(R.drawable.stars_sel);
				}
		}
}
