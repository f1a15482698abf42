/*
 * Shows a group's members in a list whose rows slide open to reveal delete and set/cancel-manager
 * buttons, limited by the current user's role in the group. onCreate reads the group handed over
 * through AppContext and marks the user as OWNER if they own it. GetGroupMemberTask then loads the
 * members and may raise the role to MANAGER. Row buttons go to onClick, which records the row in
 * operaIndex and starts an OperationTask. That task's onPostExecute applies a successful result to
 * memberList at that index and redraws, and getView uses the role to decide what each row allows.
 */
package com.belsalin.community.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.BaseActivity;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.model.Group;
import com.belsalin.community.model.GroupMember;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.ListViewCompat;
import com.belsalin.community.view.SlideView;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupMagangerActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, SlideView.OnSlideListener {

	/**
	 * Backing list for the adapter; it is only replaced or edited on the main thread, in the
	 * tasks' onPostExecute methods.
	 */
	private List<GroupMember> memberList = new ArrayList<GroupMember>();

	private SlideAdapter mSlideAdapter;
	private ListViewCompat mListView;
	/**
	 * The one row currently slid open, so that opening a different row can collapse it first.
	 */
	private SlideView mLastSlideViewWithStatusOn;

	/**
	 * Current user's role; it starts as MEMBER and is raised in onCreate (OWNER) or after loading
	 * (MANAGER). getView reads it, so the list must be redrawn after it changes.
	 */
	private GROUP_ROLE groupRole = GROUP_ROLE.MEMBER;

	private Group group;

	private TextView tvEmpty;

	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_group_manager);
		super.onCreate(savedInstanceState);
		tvBack.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.member_manager);
		group = (Group) AppContext.getInstance().getIntentObject(Group.class.getSimpleName());
		// Ownership comes straight from the group record; manager status is known only once the
		// member list arrives.
		if (BrcApplication.userInfo.getUid().equals(group.getGroupowner())) {
			groupRole = GROUP_ROLE.OWNER;
		}
		initView();
		new GetGroupMemberTask().execute();
	}

	@Override
	public void onSlide(View view, int status) {
		// Collapses the previously opened row when a different row reports a slide, so at most one
		// row stays open.
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		// 2 表示已滑开
		if (status == 2) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.slide_delete_group_member) {
			// Maps the tapped button back to its row; -1 means the view is no longer attached to a
			// row, and the tap is ignored.
			int index = mListView.getPositionForView(v);
			if (index != -1) {
				new OperationTask()
						.execute(
								memberList.get(index).getId(),
								BrcApplication.userInfo.getUid(),
								String.valueOf(OPERA_TYPE.DELETE));
				// Setting the index after execute is enough, because onPostExecute runs later on
				// this same main thread.
				operaIndex = index;
			}
		} else if (v.getId() == R.id.slide_set_group_manager) {
			int index = mListView.getPositionForView(v);
			if (index != -1) {
				// Roles are ints compared with GROUP_ROLE ordinals: a member with role 2 (MANAGER)
				// gets CANCEL and role 1 (MEMBER) gets SET. Any other value sends nothing but
				// still updates operaIndex.
				if (memberList.get(index).getRole() == GROUP_ROLE.MANAGER
						.ordinal()) {
					new OperationTask().execute(memberList.get(index).getId(),
							BrcApplication.userInfo.getUid(),
							String.valueOf(OPERA_TYPE.CANCEL));
					
				} else if (memberList.get(index).getRole() == GROUP_ROLE.MEMBER
						.ordinal()) {
					new OperationTask().execute(memberList.get(index).getId(),
							BrcApplication.userInfo.getUid(),
							String.valueOf(OPERA_TYPE.SET));
				}
				operaIndex = index;
			}
		}
	}

	/**
	 * Row index that the next OperationTask result is applied to; onClick writes it and
	 * OperationTask.onPostExecute reads it.
	 */
	private int operaIndex;

	@Override
	protected void initView() {
		mListView = (ListViewCompat) findViewById(R.id.rtpull_listview);
		mSlideAdapter = new SlideAdapter();
		mListView.setAdapter(mSlideAdapter);
		mListView.setOnItemClickListener(this);
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("");
	}

	/**
	 * Caches a row's views, looked up once when its SlideView is created and kept in the view's
	 * tag.
	 */
	private static class ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView msg;
		public TextView deleteHolder;
		public TextView setHolder;

		ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.item_group_iv_head_pic);
			title = (TextView) view.findViewById(R.id.item_group_tv_name);
			msg = (TextView) view.findViewById(R.id.item_group_tv_describe);
			deleteHolder = (TextView) view
					.findViewById(R.id.slide_delete_group_member);
			setHolder = (TextView) view
					.findViewById(R.id.slide_set_group_manager);
		}
	}

	private class SlideAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		SlideAdapter() {
			super();
			mInflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return memberList.size();
		}

		@Override
		public Object getItem(int position) {
			return memberList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are always the SlideView built below, so the cast holds. Every role
			// branch resets the slide state, because a reused row keeps its old one.
			SlideView slideView = (SlideView) convertView;
			ViewHolder holder;
			if (slideView == null) {
				View itemView = mInflater.inflate(R.layout.item_list_group,
						null);
				slideView = new SlideView(GroupMagangerActivity.this);
				slideView.setContentView(itemView);
				holder = new ViewHolder(slideView);
				slideView.setOnSlideListener(GroupMagangerActivity.this);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}
			GroupMember group = memberList.get(position);

			switch (groupRole) {
			// Owner: their own row cannot slide. Other rows slide and show set or cancel-manager
			// text chosen by the member's role int.
			case OWNER:
				if (BrcApplication.userInfo.getUid()
						.equals(group.getUid())) {
					slideView.setSilder(false);
				} else {
					slideView.setSilder(true);
					slideView.setGroupManageOperaVisible(View.VISIBLE);
					if (group.getRole() == GROUP_ROLE.MANAGER.ordinal()) {
						slideView.setGroupManageOperaText(R.string.cancel_user_be_manager);
					} else if (group.getRole() == GROUP_ROLE.MEMBER.ordinal()) {
						slideView.setGroupManageOperaText(R.string.set_user_be_manager);
					}
				}
				break;
			// Manager: rows slide, but the manager button shows only on the manager's own row, as
			// cancel. The group owner's row is locked.
			case MANAGER:
				slideView.setSilder(true);
				if (BrcApplication.userInfo.getUid().equals(
						group.getUid())) {
					slideView.setGroupManageOperaVisible(View.VISIBLE);
					slideView.setGroupManageOperaText(R.string.cancel_user_be_manager);
				} else {
					slideView.setGroupManageOperaVisible(View.GONE);
				}
				if(GroupMagangerActivity.this.group.getGroupowner().equals(group.getUid())){
					slideView.setSilder(false);
				}
				break;
			// Plain member: no sliding, and any recycled row that was open is collapsed.
			case MEMBER:
				slideView.setSilder(false);
				slideView.shrink();
			}

			// Keeps a link from the member to the row view currently showing it.
			group.slideView = slideView;

			holder.icon.setImageResource(R.drawable.default_avatar);
			holder.title.setText(group.getUname());
			holder.msg.setText(group.getTelephone());
			holder.deleteHolder.setOnClickListener(GroupMagangerActivity.this);
			holder.setHolder.setOnClickListener(GroupMagangerActivity.this);
			return slideView;
		}

	}

	private class GetGroupMemberTask extends AsyncTask<Integer, Integer, Boolean> {
		private List<GroupMember> groupTemp = new ArrayList<GroupMember>();

		@Override
		protected Boolean doInBackground(Integer... params) {
			boolean success = false;
			HashMap<String, Object> param = Utils.emptyHashMap();
			// Success needs a non-empty reply with status 100. The data part is parsed as a
			// GroupMember array into a task-local list, so memberList is never touched off the
			// main thread.
			param.put("groupid", group.getId());
			String url = HttpConnaction
					.doPost("http://act.community.example/api/teamuserlist", param);
			if (!TextUtils.isEmpty(url)
					&& ResponsePraseUtil.getStatusFromJson(url) == 100) {
				String data = ResponsePraseUtil.getDataFromJson(url);
				groupTemp.clear();
				groupTemp.addAll(JSON.parseArray(data, GroupMember.class));
				success = true;
			}
			return success;
		}

		@Override
		protected void onPreExecute() {
			showDialog();
			tvEmpty.setVisibility(View.GONE);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean success) {
			cancelDialog();
			// A failed or empty load keeps the old list and shows the empty view instead.
			if (success && !groupTemp.isEmpty()) {
				memberList.clear();
				memberList.addAll(groupTemp);
				// A non-owner whose own entry has role MANAGER is promoted before the redraw, so
				// rows are drawn with manager rights.
				if (groupRole != GROUP_ROLE.OWNER) {
					for (GroupMember member : memberList) {
						if (member.getRole() == GROUP_ROLE.MANAGER
								.ordinal()
								&& BrcApplication.userInfo
										.getUid().equals(member.getUid())) {
							groupRole = GROUP_ROLE.MANAGER;
							break;
						}
					}
				}
				mSlideAdapter.notifyDataSetChanged();
			} else {
				tvEmpty.setVisibility(View.VISIBLE);
			}
			super.onPostExecute(success);
		}

	}

	private class OperationTask extends AsyncTask<String, String, Boolean> {

		private String type;

		@Override
		protected void onPreExecute() {
			showDialog();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean success = false;
			// Params are member id, current user id and type. The type is kept so onPostExecute
			// can choose the local update.
			type = params[2];
			HashMap<String, Object> param = Utils.emptyHashMap();
			param.put("id", params[0]);
			param.put("uid", params[1]);
			param.put("type", type);
			String url = HttpConnaction
					.doPost("http://act.community.example/api/teambyoperation", param);
			if (!TextUtils.isEmpty(url)
					&& ResponsePraseUtil.getStatusFromJson(url) == 100) {
				success = true;
			}
			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			cancelDialog();
			if (success) {
				showToast(R.string.success);
				// Type strings use the same String.valueOf form as onClick, so DELETE arrives here
				// as "1".
				if (type.equals(String.valueOf(OPERA_TYPE.DELETE))) {
					memberList.remove(operaIndex);
				} else if (type.equals(String.valueOf(OPERA_TYPE.SET))) {
					memberList.get(operaIndex).setRole(
							GROUP_ROLE.MANAGER.ordinal());
				} else if (type.equals(String.valueOf(OPERA_TYPE.CANCEL))) {
					memberList.get(operaIndex).setRole(
							GROUP_ROLE.MEMBER.ordinal());
					// A manager who cancels their own role drops to MEMBER, which turns off
					// sliding on every row at the redraw.
					if (groupRole != GROUP_ROLE.OWNER
							&& BrcApplication.userInfo
									.getUid().equals(
											memberList.get(operaIndex).getUid())) {
						groupRole = GROUP_ROLE.MEMBER;
					}
				}
				mSlideAdapter.notifyDataSetChanged();
			} else {
				showToast(R.string.failure);
			}
			super.onPostExecute(success);
		}

	}

	/**
	 * Ordinals are compared with GroupMember role ints, so OWNER is 0, MEMBER 1 and MANAGER 2;
	 * reordering the constants changes those meanings.
	 */
	private enum GROUP_ROLE {
		OWNER, MEMBER, MANAGER
	}

	/**
	 * Operation codes, sent as the type field in decimal string form.
	 */
	private interface OPERA_TYPE {
		int DELETE = 1;
		int SET = 2;
		int CANCEL = 3;
	}

}
