package com.belsalin.community.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalin.community.model.Group;
import com.belsalin.community.utils.DateUtil;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.CircleImageView;
import com.renvelor.brc.R;

import java.util.List;

/**
 * Group list mixing two kinds of row: type 0 is a group, and any other type is a section header.
 */
public class GroupListAdpater extends BaseAdapter {
	private final List<Group> groupList;
	private final Context context;
	private final LayoutInflater inflater;
	private final String clientId;

	public GroupListAdpater(Context context, List<Group> mData, String clientId) {
		groupList = mData;
		this.context = context;
		this.clientId = clientId;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Headers cannot be selected. areAllItemsEnabled must return false so ListView checks this per
	 * position.
	 */
	@Override
	public boolean isEnabled(int position) {
		return groupList.get(position).getType() == 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		return groupList == null ? 0 : groupList.size();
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

		Holder holder = null;
		Group group = groupList.get(position);

		if (group.getType() != 0) {
			// No view types are declared, so ListView may hand over either kind of row. The root
			// class tells them apart: LinearLayout for item_lili_type, RelativeLayout for
			// item_list_group.
			if (convertView == null || !(convertView instanceof LinearLayout)) {
				convertView = inflater.inflate(R.layout.item_lili_type, null);
			}
			TextView typeView = (TextView) convertView
					.findViewById(R.id.tv_type);
			// Type 1 gets one header text; any other non-zero type gets the second.
			if (group.getType() == 1) {
				typeView.setText("加入的圈子");
			} else {
				typeView.setText("可能感兴趣的圈子");
			}
		} else {
			if (convertView == null || !(convertView instanceof RelativeLayout)) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.item_list_group, null);
				holder.civHeadPic = (CircleImageView) convertView
						.findViewById(R.id.item_group_iv_head_pic);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.item_group_tv_name);
				holder.tvlastMsg = (TextView) convertView
						.findViewById(R.id.item_group_tv_describe);
				holder.tvAuditing = (TextView) convertView
						.findViewById(R.id.item_group_tv_auditing);
				holder.tvJoin = (TextView) convertView
						.findViewById(R.id.item_group_tv_join);
				holder.tvTime = (TextView) convertView
						.findViewById(R.id.item_group_tv_time);
				holder.tvUnreadNum = (TextView) convertView
						.findViewById(R.id.item_group_tv_unread_num);
				holder.tvMemNum = (TextView) convertView
						.findViewById(R.id.item_group_tv_memnum);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
		}
		// holder is always set here, because the type 0 branch above either creates it or reads it
		// from the tag.
		if (group.getType() == 0) {
			PhotoLoadUtil.loadImageView(Utils.getFirstUrl(group.getGrouppic()),
					holder.civHeadPic);
			holder.tvName.setText(group.getGroupname());
			// Unread count, time and member count are reset to GONE on every bind; only the
			// branches below turn them back on.
			holder.tvUnreadNum.setVisibility(View.GONE);
			holder.tvTime.setVisibility(View.GONE);
			holder.tvMemNum.setVisibility(View.GONE);

			holder.tvlastMsg.setText(group.getGroupdescribe());

			// Status 2 shows the audit_fail text; 0 shows the auditing view with its current text;
			// 1 depends on membership. Any other status keeps only the defaults.
			switch (group.getStatus()) {
			case 2:
				holder.tvAuditing.setVisibility(View.VISIBLE);
				holder.tvJoin.setVisibility(View.GONE);
				holder.tvTime.setVisibility(View.GONE);
				holder.tvAuditing.setText(R.string.audit_fail);
				break;
			case 0:
				holder.tvAuditing.setVisibility(View.VISIBLE);
				holder.tvJoin.setVisibility(View.GONE);
				holder.tvTime.setVisibility(View.GONE);
				break;
			case 1:

				holder.tvAuditing.setVisibility(View.GONE);
				// Memstatus 1 is a member: time, unread count when non-zero, and last message over
				// the description when non-empty. 0 shows "审核中"; -1 shows the member count, e.g.
				// 25 as "25人", and "加入".
				switch (group.getMemstatus()) {
				case 1:
					if (group.getUnreadNum() != 0) {
						holder.tvUnreadNum.setVisibility(View.VISIBLE);
						holder.tvUnreadNum.setText(String.valueOf(group
								.getUnreadNum()));
					}
					holder.tvJoin.setVisibility(View.GONE);
					holder.tvTime.setVisibility(View.VISIBLE);
					holder.tvTime.setText(DateUtil.formatDate(group
							.getLastmsgtime()));

					if (!TextUtils.isEmpty(group.getLastmsg())) {
						holder.tvlastMsg.setText(group.getLastmsg());
					}
					break;
				case 0:
					holder.tvJoin.setVisibility(View.VISIBLE);
					holder.tvJoin.setText("审核中");
					break;
				case -1:
					holder.tvMemNum.setVisibility(View.VISIBLE);
					holder.tvMemNum.setText(group.getMemnum() + "人");
					holder.tvJoin.setVisibility(View.VISIBLE);
					holder.tvJoin.setText("加入");
					break;
				}
				break;
			}
		}
		return convertView;
	}

	class Holder {
		public TextView tvType;
		public CircleImageView civHeadPic;
		public TextView tvName;
		public TextView tvlastMsg;
		public TextView tvAuditing;
		public TextView tvJoin;
		public TextView tvTime;
		public TextView tvUnreadNum;
		public TextView tvMemNum;
	}
}
