/*
 * Shows messages in rows with two layouts. Type 0 shows the top section with time and text
 * content; any other type shows the bottom section with time, item name, summary and item picture,
 * which opens MessageDetailActivity when tapped. Both sections are filled on every bind, and
 * visibility alone picks the one shown. A single icon URL set through setImgIcons is loaded into
 * the icon view of every row.
 */
package cn.com.obrerex.palmmedicine.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.im.bean.Message;
import cn.com.obrerex.palmmedicine.ui.yhx.user.MessageDetailActivity;
import cn.com.obrerex.palmmedicine.utils.LogUtil;
import cn.com.obrerex.palmmedicine.utils.PublicUtil;
import cn.com.obrerex.palmmedicine.utils.tool.BitmapLoader;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

	private List<Message> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Icon URL shared by all rows. It is read on every bind, so a new value shows after the rows
	 * are bound again.
	 */
	private String imgIcons;

	public MessageListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<Message> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Message.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_message_list, null);
			viewHolder.txtTimeTop = (TextView) convertView.findViewById(R.id.id_txt_msg_top_time);
			viewHolder.txtDescTop = (TextView) convertView.findViewById(R.id.id_txt_msg_top_desc);
			viewHolder.linearTop = (LinearLayout) convertView.findViewById(R.id.id_linear_top);

			viewHolder.txtTimeBottom = (TextView) convertView.findViewById(R.id.id_txt_msg_bottom_time);
			viewHolder.txtTitleBottom = (TextView) convertView.findViewById(R.id.id_txt_msg_bottom_title);
			viewHolder.imgBottom = (ImageView) convertView.findViewById(R.id.id_img_bottom_msg);
			viewHolder.txtDescBottom = (TextView) convertView.findViewById(R.id.id_txt_msg_bottom_desc);
			viewHolder.linearBottom = (LinearLayout) convertView.findViewById(R.id.id_linear_bottom);

			viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.id_img_icon);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Message msg = list.get(position);

		// A null entry skips all binding, so a recycled row keeps whatever it showed for its
		// previous position.
		if (msg != null) {
			if (msg.getType() == 0) {
				// txt
				viewHolder.linearTop.setVisibility(View.VISIBLE);
				viewHolder.linearBottom.setVisibility(View.GONE);
			} else {
				viewHolder.linearTop.setVisibility(View.GONE);
				viewHolder.linearBottom.setVisibility(View.VISIBLE);
			}
			// One formatted acceptance time feeds both sections.
			String dates = PublicUtil.SimpleDates(msg.getAcceptTime());

			viewHolder.txtTimeTop.setText(dates);// 上面
			viewHolder.txtDescTop.setText(msg.getContent());

			viewHolder.txtTimeBottom.setText(dates);// 下面部分
			// getItems() is read for every message, including type 0, whose bottom section stays
			// hidden.
			viewHolder.txtTitleBottom.setText(msg.getItems().getName());
			viewHolder.txtDescBottom.setText(msg.getItems().getSummary());
			BitmapLoader.getInstance(context).loadImg(viewHolder.imgBottom, msg.getItems().getIcon(), R.drawable.default_message_list, R.drawable.default_message_list);

			// Tagging the layout with its current position lets the one shared detailClick
			// listener find the right message at click time.
			viewHolder.linearBottom.setTag(position);
			viewHolder.linearBottom.setOnClickListener(detailClick);

			// Catching OutOfMemoryError keeps a failed icon load from ending the bind; the error
			// is only logged.
			try {
				BitmapLoader.getInstance(context).loadImg(viewHolder.imgIcon, imgIcons, R.drawable.icon, R.drawable.icon);
			} catch (OutOfMemoryError e) {
				LogUtil.LOGE("OutOfMemoryError", e);
			}

		}

		return convertView;
	}

	private class ViewHolder {
		public TextView txtTimeTop;// 上面部分
		public TextView txtDescTop;
		public LinearLayout linearTop;

		public TextView txtTimeBottom;// 下面部分
		public TextView txtTitleBottom;
		public TextView txtDescBottom;
		public ImageView imgBottom;
		public LinearLayout linearBottom;

		private ImageView imgIcon;

	}

	/**
	 * Reads the position tag and looks the message up in the current list, then starts
	 * MessageDetailActivity with the item id as the "id" extra.
	 */
	private View.OnClickListener detailClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int position = (Integer) view.getTag();
			Message message = list.get(position);
			Intent intent = new Intent(context, MessageDetailActivity.class);
			intent.putExtra("id", message.getItems().getId());
			context.startActivity(intent);
		}
	};

	public String getImgIcons() {
		return imgIcons;
	}

	public void setImgIcons(String imgIcons) {
		this.imgIcons = imgIcons;
	}

}
