/*
 * Shows the medicine catalogue grouped by initial letter. setList copies and sorts the items and
 * builds a parallel letters list where letters.get(i) is the initial of row i. getView shows a
 * letter header only on the first row of each group, and notifyListSelect jumps the ListView to
 * that first row. getLetter works out each initial from ASCII letters or from GB2312 code ranges.
 */
package cn.com.obrerex.palmmedicine.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.im.bean.MedicineClass;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 药品目录列表：按药名首字母（汉字取拼音首字母）排序，每组第一行显示字母，
 * notifyListSelect跳到某个字母的第一行
 */
public class ListAdapter extends BaseAdapter {

	private Context context;
	private List<MedicineClass> list = new ArrayList<MedicineClass>();
	/**
	 * Always the same length and order as list, because setList rebuilds both together.
	 */
	private List<String> letters = new ArrayList<String>();

	public ListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 复制一份按首字母排序，不改动传入的列表；null为空列表
	 */
	public void setList(List<MedicineClass> list) {
		this.list = new ArrayList<MedicineClass>();
		if (list != null) {
			this.list.addAll(list);
		}
		// Sorts only by initial, and Collections.sort is stable, so items keep their input order
		// within a letter. "#" sorts before "A" because '#' is below 'A' in character order.
		Collections.sort(this.list, new Comparator<MedicineClass>() {
			@Override
			public int compare(MedicineClass lhs, MedicineClass rhs) {
				return getLetter(lhs.getName()).compareTo(getLetter(rhs.getName()));
			}
		});
		letters = new ArrayList<String>();
		for (MedicineClass medicine : this.list) {
			letters.add(getLetter(medicine.getName()));
		}
	}

	/**
	 * 跳到以letter开头的第一行，没有则不动
	 */
	public void notifyListSelect(String letter, ListView listView) {
		// indexOf returns the first match, and rows are sorted by letter, so this is the first row
		// of the group.
		int position = letters.indexOf(letter);
		if (position != -1) {
			listView.setSelection(position);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Builds the row in code: a letter header above a name, with padding in dp converted to
		// pixels through the screen density. The holder is stored as the view's tag so recycled
		// rows skip this setup.
		if (null == convertView) {
			float density = context.getResources().getDisplayMetrics().density;
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			holder = new ViewHolder();
			holder.txtLetter = new TextView(context);
			holder.txtLetter.setBackgroundColor(Color.parseColor("#EEEEEE"));
			holder.txtLetter.setTextColor(Color.parseColor("#33AC5F"));
			holder.txtLetter.setPadding((int) (12 * density), (int) (2 * density), 0, (int) (2 * density));
			holder.txtName = new TextView(context);
			holder.txtName.setTextColor(Color.parseColor("#333333"));
			holder.txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			holder.txtName.setPadding((int) (12 * density), (int) (12 * density), (int) (12 * density), (int) (12 * density));
			layout.addView(holder.txtLetter);
			layout.addView(holder.txtName);
			convertView = layout;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For letters [A, A, B], rows 0 and 2 show a header and row 1 hides it; GONE also removes
		// the space the header takes.
		String letter = letters.get(position);
		// 每组第一行显示字母
		if (position == 0 || !letter.equals(letters.get(position - 1))) {
			holder.txtLetter.setVisibility(View.VISIBLE);
			holder.txtLetter.setText(letter);
		} else {
			holder.txtLetter.setVisibility(View.GONE);
		}
		holder.txtName.setText(list.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView txtLetter;
		TextView txtName;
	}

	/** GB2312一级汉字按拼音排序，各首字母的起始编码（最后一个为一级汉字结束） */
	private static final int[] GB_BOUNDS = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
			0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
			0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };
	/**
	 * 23 letters against 24 bounds, so GB_BOUNDS[i + 1] is always in range; I, U and V are absent,
	 * so no code maps to them.
	 */
	private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	/**
	 * 名称的首字母（A-Z），汉字取拼音首字母，其他为#
	 */
	private static String getLetter(String name) {
		if (name == null || name.length() == 0) {
			return "#";
		}
		char c = name.charAt(0);
		// ASCII letters are uppercased, so "aspirin" and "Aspirin" both fall under "A"; digits and
		// symbols fall through and end as "#".
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
			return String.valueOf(c).toUpperCase();
		}
		// Only a character that encodes to two GB2312 bytes is looked up; anything else returns
		// "#".
		byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
		if (bytes.length == 2) {
			// Masking with 0xFF undoes Java's signed bytes, so the high byte becomes bits 8 to 15
			// of an unsigned code.
			int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
			// Letter i covers codes from GB_BOUNDS[i] up to, but not including, GB_BOUNDS[i + 1];
			// codes outside every range give "#".
			for (int i = 0; i < GB_LETTERS.length(); i++) {
				if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
					return String.valueOf(GB_LETTERS.charAt(i));
				}
			}
		}
		return "#";
	}
}
