/*
 * Lists a group's members with avatars and lets the group owner remove any member except
 * themselves. onCreate takes the group from AppContext and marks the user as OWNER if they own it.
 * GetGroupMemberTask then loads the members, fills in each avatar and nickname from a user-info
 * lookup, and hands the list to the adapter. Each visible remove button starts an OperationTask
 * tied to its row position. On server success the member is kicked from the group's IM
 * conversation and dropped from memberList, and the group's member count is lowered.
 */
package com.belsalin.community.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.belsalin.community.BaseActivity;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.model.BrcUserInfo;
import com.belsalin.community.model.Group;
import com.belsalin.community.model.GroupMember;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.utils.BrcUserInfoUtils;
import com.belsalin.community.utils.Utils;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupMemManageActivity extends BaseActivity {

	private List<GroupMember> memberList = new ArrayList<GroupMember>();

	private MemberAdapter memberAdapter;
	private ListView mListView;

	/**
	 * Only OWNER is ever assigned here; getView checks it to decide whether remove buttons appear.
	 */
	private GROUP_ROLE groupRole = GROUP_ROLE.MEMBER;

	private Group group;

	private TextView tvEmpty;

	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_group_mem_manager);
		super.onCreate(savedInstanceState);
		tvBack.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.member_manager);
		group = (Group) AppContext.getInstance().getIntentObject(
				Group.class.getSimpleName());
		if (BrcApplication.userInfo.getUid().equals(
				group.getGroupowner())) {
			groupRole = GROUP_ROLE.OWNER;
		}
		initView();
		new GetGroupMemberTask().execute();
	}

	@Override
	protected void initView() {
		mListView = (ListView) findViewById(R.id.listview);
		memberAdapter = new MemberAdapter();
		mListView.setAdapter(memberAdapter);
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
	}

	private static class ViewHolder {
		public ImageView ivHeadPic;
		public TextView tvMemGroupName;
		public Button btnRemove;

		ViewHolder(View view) {
			ivHeadPic = (ImageView) view
					.findViewById(R.id.item_group_member_iv_head_pic);
			tvMemGroupName = (TextView) view
					.findViewById(R.id.item_group_member_tv_groupname);
			btnRemove = (Button) view.findViewById(R.id.item_group_member_btn_remove);
		}
	}

	private class MemberAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		MemberAdapter() {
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
		public View getView(final int position, View view, ViewGroup parent) {
			GroupMember groupMember = memberList.get(position);
			ViewHolder holder;
			if (view == null) {
				view = mInflater.inflate(R.layout.item_list_group_member, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.tvMemGroupName.setText(groupMember.getGroupname());
			final GroupMember member = groupMember;
			
			Utils.setUserAvatar(holder.ivHeadPic, groupMember.getMempic());
			// The button is hidden on every other row, including the owner's own, so recycled rows
			// never keep a stale button.
			if(groupRole == GROUP_ROLE.OWNER && !group.getGroupowner().equals(groupMember.getUid())){
				holder.btnRemove.setVisibility(View.VISIBLE);
				holder.btnRemove.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showToast("点击移除");
						// Params are current user id, member id as text, and type "1". position is
						// captured so the result updates this row.
						new OperationTask(position).execute(BrcApplication.userInfo.getUid(), member.getId()+"", String.valueOf(OPERA_TYPE.DELETE));
					}
				});
			}else{
				holder.btnRemove.setVisibility(View.GONE);
				
			}
			return view;
		}

	}

	private class GetGroupMemberTask extends AsyncTask<Integer, Integer, Boolean> {
		private List<GroupMember> groupTemp = new ArrayList<GroupMember>();

		@Override
		protected Boolean doInBackground(Integer... params) {
			boolean success = false;
			HashMap<String, Object> param = Utils.emptyHashMap();
			param.put("groupid", group.getId());
			String url = HttpConnaction.doPost("http://act.community.example/api/teamuserlist",
					param);
			if (!TextUtils.isEmpty(url)
					&& ResponsePraseUtil.getStatusFromJson(url) == 100) {
				String data = ResponsePraseUtil.getDataFromJson(url);
				groupTemp.clear();
				groupTemp.addAll(JSON.parseArray(data, GroupMember.class));
				// An empty member array counts as success, but onPostExecute still shows the empty
				// view because groupTemp is empty.
				if (groupTemp.isEmpty()) {
					success = true;
				} else {
					// Builds a comma list of distinct uids. For uids 5, 7, 5 the builder goes "5,"
					// then "5,7,"; the third check finds ",5," in ",5,7," and skips it, and the
					// trailing comma is cut to give "5,7".
					StringBuilder phone = new StringBuilder();
					for (GroupMember member : groupTemp) {
						if (("," + phone).indexOf("," + member.getUid() + ",") < 0) {
							phone.append(member.getUid());
							phone.append(',');
						}
					}
					phone.deleteCharAt(phone.length() - 1);
					List<BrcUserInfo> brcUserInfoList = BrcUserInfoUtils
							.getBrcUserInfos(phone.toString());
					// 用查询到的用户信息填充头像和昵称
					for (GroupMember member : groupTemp) {
						// Members with no matching user info keep the avatar and name that were
						// parsed from the reply.
						if (null != brcUserInfoList && !brcUserInfoList.isEmpty()) {
							for (BrcUserInfo brcUserInfo : brcUserInfoList) {
								if (brcUserInfo.getIClientID().equals(
										member.getUid())) {
									member.setMempic(brcUserInfo.getSHeadImg());
									member.setUname(brcUserInfo.getSNickName());
									break;
								}
							}
						}
					}
					success = true;
				}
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
			if (success && !groupTemp.isEmpty()) {
				memberList.clear();
				memberList.addAll(groupTemp);
				memberAdapter.notifyDataSetChanged();
			} else {
				tvEmpty.setVisibility(View.VISIBLE);
			}
			super.onPostExecute(success);
		}

	}

	private class OperationTask extends AsyncTask<String, String, Boolean> {

		private String type;
		/**
		 * Row index fixed when the task is built, so each removal updates the row it came from.
		 */
		private final int operaIndex;

		public OperationTask(int operaIndex) {
			super();
			this.operaIndex = operaIndex;
		}

		@Override
		protected void onPreExecute() {
			showDialog();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean success = false;
			type = params[2];
			HashMap<String, Object> param = Utils.emptyHashMap();
			// Same keys as the manager screen's call: uid is the acting user and id is the member
			// record.
			param.put("uid", params[0]);
			param.put("id", params[1]);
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
				// Only DELETE changes local state; other types just redraw.
				if (type.equals(OPERA_TYPE.DELETE+"")) {
					// The IM client id is derived from the member's uid and name, so it is read
					// before the row is removed.
					String userName = Utils.getAvosUserId(memberList.get(operaIndex).getUid(), memberList.get(operaIndex).getUname());
					List<String> clientIds = new ArrayList<String>();
					clientIds.add(userName);
					AVIMConversation childConversation = BrcApplication.imClient.getConversation(group.getAvosid());
					// Kicking is asynchronous. The local list and count are updated at once
					// without waiting, and a failure is only printed.
					childConversation.kickMembers(clientIds, new AVIMConversationCallback() {
						
						@Override
						public void done(AVIMException e) {
							if (null != e) {
								System.out.println(e.getMessage());
							}
						}
					});
					memberList.remove(operaIndex);
					group.setMemnum(group.getMemnum()-1);
				} 
				memberAdapter.notifyDataSetChanged();
			} else {
				showToast(R.string.failure);
			}
			super.onPostExecute(success);
		}

	}

	/**
	 * Ordinal order gives the int role values compared elsewhere: OWNER 0, MEMBER 1, MANAGER 2.
	 */
	private enum GROUP_ROLE {
		OWNER, MEMBER, MANAGER
	}

	private interface OPERA_TYPE {
		int DELETE = 1;
		int SET = 2;
		int CANCEL = 3;
	}

}
