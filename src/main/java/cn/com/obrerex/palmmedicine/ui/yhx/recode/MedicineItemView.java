package cn.com.obrerex.palmmedicine.ui.yhx.recode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.im.bean.MedicineClass;
import cn.com.obrerex.palmmedicine.utils.LogUtil;

/**
 * Builds the row view for one medicine, with a tag image that toggles a selected flag and a long
 * press that is reported, together with this item, to an optional listener. The view is inflated
 * on the first getView call and reused after that. isSelect starts false when the view is inflated
 * and flips on each tap of the tag, and callers read it through isSelect() to tell which items are
 * chosen.
 */
public class MedicineItemView implements View.OnClickListener,View.OnLongClickListener{
	// 上下文
	private Context context;
	// 布局填充器
	private LayoutInflater inflater;
	// 视图对象
	private View view;
	// 药品实例
	private MedicineClass medicine;
	// 药品名称
	private TextView txtName;
	// 药品类型
	private TextView txtType;
	// 用量
	private TextView txtUnit;
	// 标签
	private ImageView imgTag;
	// 是否选择
	private boolean isSelect;
	private RelativeLayout relativeLayout;

	/**
	 * Stays null until setListener is called; until then a long press only writes a log line.
	 */
	private OnMedicineItemLongClick listener;

	public MedicineItemView(Context context, MedicineClass medicine) {
		this.medicine = medicine;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public View getView() {
		// Inflating only once means the selection state and the listeners survive repeated getView
		// calls.
		if (view == null) {
			view = inflater.inflate(R.layout.item_medicine, null);
			initView();
		}
		return view;
	}

	private void initView() {
		txtName = (TextView) view.findViewById(R.id.id_txt_medicine_name);
		txtType = (TextView) view.findViewById(R.id.id_txt_medicine_type);
		txtUnit = (TextView) view.findViewById(R.id.id_txt_medicine_unit);
		imgTag = (ImageView) view.findViewById(R.id.id_img_medicin_tag);
		relativeLayout = (RelativeLayout)view.findViewById(R.id.id_relate);
		relativeLayout.setOnLongClickListener(this);
		if (medicine != null) {
			txtName.setText(medicine.getName());
			txtType.setText(medicine.getForm());
			txtUnit.setText(medicine.getUsage());
		}
		// Each freshly inflated row starts unselected, with the normal tag image to match.
		isSelect = false;
		imgTag.setBackgroundResource(R.drawable.icon_medicine_normal);
		imgTag.setOnClickListener(this);
	}

	@Override
	public boolean onLongClick(View arg0) {
		LogUtil.LOGE("============================onLongClick", "onLongClick");
		if (listener != null) {
			listener.OnMedicineItemLongClick(medicine,this);
		}
		// Returning true consumes the long press, so the touch is not also handled as an ordinary
		// click.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_img_medicin_tag:
				// The image is switched according to the old flag before it flips, so a selected
				// item shows the normal image again and becomes unselected.
				if (isSelect) {
					imgTag.setBackgroundResource(R.drawable.icon_medicine_normal);
				} else {
					imgTag.setBackgroundResource(R.drawable.icon_medicine_pressed);
				}
				isSelect = !isSelect;
				break;
			default:
				break;
		}
	}

	public boolean isSelect() {
		return isSelect;
	}

	public MedicineClass getMedicine() {
		return medicine;
	}

	public void setListener(OnMedicineItemLongClick listener) {
		this.listener = listener;
	}

	public interface OnMedicineItemLongClick {
		public void OnMedicineItemLongClick(MedicineClass medicine,MedicineItemView medicineItemView);
	}

}
