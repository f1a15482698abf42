package com.belsalin.community.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.belsalin.community.utils.DateUtil;
import com.belsalin.community.utils.Utils;
import com.renvelor.brc.R;

import java.util.List;

/**
 * Chat list: each message appears on the right when the current user sent it, otherwise on the
 * left.
 */
public class GroupChatListAdapter extends BaseAdapter {
	private List<AVIMMessage> messages = null;
	private LayoutInflater inflater = null;
	/**
	 * These fields are reassigned on every getView call and only point at the row being bound.
	 */
	private TextView tvMessage = null;
	private TextView tvTime = null;
	private ImageView ivHeadPic = null;

	public GroupChatListAdapter(Context context, List<AVIMMessage> messages) {
		this.messages = messages;
		// Cache the LayoutInflate to avoid asking for a new one each time.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The number of items in the list is determined by the number of
	 * messages, or zero when there are none.
	 * 
	 * @see android.widget.ListAdapter#getCount()
	 */
	public int getCount() {
		if (messages != null) {
			return messages.size();
		}
		return 0;
	}

	/**
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	public Object getItem(int position) {
		return null;
	}

	/**
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Make a view to hold each row.
	 * 
	 * @see android.widget.ListAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// When convertView is not null, we can reuse it directly, there is no
		// need to reinflate it. We only inflate a new View when the
		// convertView supplied by ListView is null.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_chat, null);
		}

		// getCount returns 0 when messages is null, so the list is non-null whenever this runs.
		AVIMMessage message = messages.get(position);
		tvTime = (TextView) convertView.findViewById(R.id.chat_item_time);

		// getFrom() must be non-null here. A match with Utils.getAvosUserId() means the message is
		// the user's own.
		if (message.getFrom().equals(Utils.getAvosUserId())) {
			convertView.findViewById(R.id.chat_item_left_message).setVisibility(View.GONE);
			convertView.findViewById(R.id.chat_item_left_head).setVisibility(View.GONE);
			tvMessage = (TextView) convertView
					.findViewById(R.id.chat_item_right_message);
			ivHeadPic = (ImageView) convertView
					.findViewById(R.id.chat_item_right_head);
		} else {
			convertView.findViewById(R.id.chat_item_right_message).setVisibility(View.GONE);
			convertView.findViewById(R.id.chat_item_right_head).setVisibility(View.GONE);
			tvMessage = (TextView) convertView
					.findViewById(R.id.chat_item_left_message);
			ivHeadPic = (ImageView) convertView
					.findViewById(R.id.chat_item_left_head);
		}
		// A recycled row may have had this side hidden when it last showed a message from the
		// other party, so the chosen side is shown again.
		ivHeadPic.setVisibility(View.VISIBLE);
		tvMessage.setVisibility(View.VISIBLE);

		// If formatting fails, the time is left blank instead of the row failing to bind.
		try {
			// timestamp is in milliseconds; formatDate takes seconds
			String str = DateUtil.formatDate(
					message.getTimestamp() / 1000, "MM.dd HH:mm");
			tvTime.setText(str);
		} catch (Exception e) {
			tvTime.setText("");
		}
		if (!TextUtils.isEmpty(message.getContent())) {
			tvMessage.setText(message.getContent());
		}
		return convertView;
	}

}
