/*
 * Lists the comments under a photo post in a ListView. Each row has an avatar, name, time, an
 * optional one-character label and the comment text. Recycled rows are reused as they come, but
 * each call looks their views up again, because the tag holds the position rather than a holder.
 * The list passed in is read as it stands, and a null list shows as no rows.
 */
package com.belsalin.community.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsalin.community.model.EasyPhotoComment;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.CircleImageView;
import com.renvelor.brc.R;

import java.util.List;

public class EasyPhotoDetailCommentAdapter extends BaseAdapter {

	private final Context context;
	private final List<EasyPhotoComment> commentList;
	private final LayoutInflater inflater;

	public EasyPhotoDetailCommentAdapter(Context context, List<EasyPhotoComment> list) {
		this.context = context;
		this.commentList = list;
		this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public int getCount() {
		return commentList != null ? commentList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_easy_photo_detail_comment, null);
			// Inflating without a parent drops the layout parameters of the XML root, so the row
			// sets wrap-content parameters itself before the ListView measures it.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		}
		// The tag stores the row's current position, overwriting the position from any earlier use
		// of this view.
		convertView.setTag(position);
		EasyPhotoComment comment = commentList.get(position);
		TextView userName = (TextView) convertView.findViewById(R.id.item_photo_comment_tv_name);
		TextView userTime = (TextView) convertView.findViewById(R.id.item_photo_comment_tv_time);
		TextView userLabel = (TextView) convertView.findViewById(R.id.item_photo_comment_tv_usertag);
		TextView userComment = (TextView) convertView.findViewById(R.id.item_photo_comment_tv_content);

		CircleImageView userIcon = (CircleImageView) convertView.findViewById(R.id.item_photo_comment_iv_userpic);
		Utils.setUserAvatar(userIcon,comment.getHeadPic());
		userName.setText(comment.getUname());
		userTime.setText(comment.getCreateTime());
		// The label shows only the first character of the name. Emptiness is checked first, so
		// subSequence(0, 1) always has a character to take.
		if (!TextUtils.isEmpty(comment.getSName())){
			userLabel.setVisibility(View.VISIBLE);
			userLabel.setText(comment.getSName().subSequence(0,1));
		}else {
			// Hiding the label explicitly clears one left visible by the comment this recycled
			// view showed before.
			userLabel.setVisibility(View.GONE);
		}
		userComment.setText(comment.getContent());
		return convertView;
	}
}
