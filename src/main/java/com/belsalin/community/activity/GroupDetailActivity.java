/*
 * Shows one group handed over through AppContext and lets the viewer act on it according to the
 * group status and whether the current user owns or belongs to it. Name and description edits go
 * through GroupEditActivity and come back in onActivityResult. Type and audit changes are sent
 * directly with ModifyGroupInfoTask. A new picture comes from the camera or the gallery and is
 * then uploaded. A bottom popup menu offers dissolve, quit or report, and dissolve and quit are
 * posted by LevelGroupTask. The shared group field is updated locally once the server reports
 * success.
 */
package com.belsalin.community.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalin.community.BaseActivity;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.activity.adapter.GroupTypeAdpater;
import com.belsalin.community.model.Group;
import com.belsalin.community.model.GroupType;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.preference.GroupTempPreferences;
import com.belsalin.community.task.GetPhotoTagTask;
import com.belsalin.community.task.ModifyGroupInfoTask;
import com.belsalin.community.utils.Constants;
import com.belsalin.community.utils.DbHelper;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.utils.SysPhotoUtils;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.ChoosePhotoDialog;
import com.belsalin.community.view.CircleImageView;
import com.belsalin.community.view.ListDialog;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：群组详情
 */
public class GroupDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read in onCreate from AppContext under the class's simple name. Every handler and task reads
	 * and updates this one instance, and it is handed on to member management under the same key.
	 */
	private Group group;

	/**
	 * onActivityResult matches the literal values 1, 2 and 3 rather than these fields, so changing
	 * a value here needs the matching case changed too.
	 */
	private final int REQUEST_CODE_NAME = 1;
	private final int REQUEST_CODE_DESCRIBE = 2;
	private final int REQUEST_CODE_NICK_NAME = 3;

	/**
	 * Quit, dissolve and report are bound from the popup layout each time the menu is built, not
	 * from the activity layout.
	 */
	private Button btnJion, btnQuit, btnDisolve, btnReport;

	private CircleImageView civPicture;
	private TextView tvName, tvDescribe, tvDescribeTag, tvType, tvMemnum, tvNickName;
	private RelativeLayout SHlayout;
	private ImageView ivIsAudit, ivMsgDontDistrub;

	private ListDialog groupTypeDialog = null;

	private List<GroupType> groupTypes;
	private ChoosePhotoDialog photoDialog = null;
	/**
	 * Holds the file returned when the camera is launched, so it is still available when the
	 * camera result arrives later in onActivityResult.
	 */
	private File tempFile = null;
	private PopupWindow menuPopWindows;

	/**
	 * Preferences scoped to the IM client id, holding the do-not-disturb flag and unread count per
	 * group avosid.
	 */
	private GroupTempPreferences pregference;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, and the header fields used just below are
		// inherited from BaseActivity.
		setContentView(R.layout.activity_group_detail);
		super.onCreate(savedInstanceState);
		tvBack.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.group_detail);

		tvBack.setVisibility(View.VISIBLE);
		ivMenu.setVisibility(View.VISIBLE);
		ivMenu.setOnClickListener(this);

		// There is no null check, so the caller must store a Group under this key before starting
		// the screen.
		group = (Group) AppContext.getInstance().getIntentObject(Group.class.getSimpleName());
		pregference = new GroupTempPreferences(this, BrcApplication.imClient.getClientId());
		// The member name is replaced with the current user's name, so the nickname row shows the
		// user's own name.
		group.setMemname(BrcApplication.userInfo.getUname());
		// initView reads the group, so it must run after the group has been loaded.
		initView();
	}

	@Override
	protected void initView() {
		civPicture = (CircleImageView) findViewById(R.id.group_detail_iv_picture);
		tvName = (TextView) findViewById(R.id.group_detail_tv_name);
		tvDescribe = (TextView) findViewById(R.id.group_detail_tv_describe);
		tvDescribeTag = (TextView) this.findViewById(R.id.group_detail_tv_describe_tag);
		tvType = (TextView) findViewById(R.id.group_detail_tv_type);
		tvNickName = (TextView) findViewById(R.id.group_detail_tv_nickname);
		tvMemnum = (TextView) findViewById(R.id.group_detail_tv_memnum);

		ivIsAudit = (ImageView) findViewById(R.id.appley_group_iv_aduit_switch);
		ivMsgDontDistrub = (ImageView) findViewById(R.id.group_detail_iv_msg_dont_distrub_switch);

		btnJion = (Button) findViewById(R.id.group_detail_btn_jion);

		SHlayout = (RelativeLayout) findViewById(R.id.shlayout);

		PhotoLoadUtil.loadImageView(Utils.getFirstUrl(group.getGrouppic()), civPicture);
		tvName.setText(group.getGroupname());
		tvDescribe.setText(group.getGroupdescribe());
		tvType.setText(group.getGrouptypename());

		// Status drives the layout. Status 0 shows the applying label with no click listeners.
		// Status 1 branches on ownership and membership. Any other value toasts and closes the
		// screen.
		switch (group.getStatus()) {
			case 0:
				btnJion.setVisibility(View.VISIBLE);
				btnJion.setText(R.string.appling);
				ivMenu.setVisibility(View.VISIBLE);

				// Clearing the compound drawables removes the edit indicators from the type, name
				// and description rows, which stay read-only here.
				tvType.setCompoundDrawables(null, null, null, null);
				tvName.setCompoundDrawables(null, null, null, null);
				tvDescribeTag.setCompoundDrawables(null, null, null, null);
				break;
			case 1:
				// The owner, or a member with memstatus 1, gets the member rows. Only the owner
				// also gets the edit listeners and the audit switch.
				if (BrcApplication.userInfo.getUid().equals(group.getGroupowner()) || group.getMemstatus() == 1) {
					if (BrcApplication.userInfo.getUid().equals(group.getGroupowner())) {
						civPicture.setOnClickListener(this);
						tvType.setOnClickListener(this);
						tvName.setOnClickListener(this);
						tvDescribe.setOnClickListener(this);
						tvDescribeTag.setOnClickListener(this);
						SHlayout.setVisibility(View.VISIBLE);

						ivIsAudit.setOnClickListener(this);
						// The switch is selected exactly when isaudit is non-zero, for example 1
						// gives selected and 0 gives unselected.
						ivIsAudit.setSelected(group.getIsaudit() != 0);
					} else {
						tvType.setCompoundDrawables(null, null, null, null);
						tvName.setCompoundDrawables(null, null, null, null);
						tvDescribeTag.setCompoundDrawables(null, null, null, null);
					}
					ivMsgDontDistrub.setOnClickListener(this);
					tvMemnum.setOnClickListener(this);

					this.findViewById(R.id.group_detail_ll_memnum).setVisibility(View.VISIBLE);
					this.findViewById(R.id.group_detail_ll_nickname).setVisibility(View.VISIBLE);
					this.findViewById(R.id.group_detail_ll_msg_dont_distrub_switch).setVisibility(View.VISIBLE);

					tvMemnum.setText(group.getMemnum() + "人");
					tvNickName.setText(group.getMemname());

					// The do-not-disturb state comes from local preferences, not from the group.
					ivMsgDontDistrub.setSelected(pregference.getMsgDonotDistrub(group.getAvosid()));
				}
				// Non-owners get the join button by memstatus: -1 makes it clickable and hides the
				// menu, and 1 hides it. For memstatus 0 the label is set, then case 1 hides the
				// button. Other values leave the layout default.
				if (!BrcApplication.userInfo.getUid().equals(group.getGroupowner())) {
					switch (group.getMemstatus()) {
						case -1:
							btnJion.setVisibility(View.VISIBLE);
							btnJion.setOnClickListener(this);
							btnJion.setText(R.string.click_jion);
							ivMenu.setVisibility(View.GONE);
							break;

						case 0:
							btnJion.setVisibility(View.VISIBLE);
							btnJion.setText(R.string.appling);
							ivMenu.setVisibility(View.GONE);
							// falls through: the join button ends up hidden
						case 1:
							btnJion.setVisibility(View.GONE);

							break;
					}
				}
				break;
			default:
				showToast("圈子状态错误，不该进入该界面");
				this.finish();
				break;
		}
	}

	/**
	 * Types come from the local database. If the query fails or finds nothing, GetPhotoTagTask is
	 * started and no dialog opens, and the next click queries again.
	 */
	private void showChooseGroupTypeDialog() {
		try {
			groupTypes = DbHelper.INTANCE.getDbUtil(this).findAll(GroupType.class);
		} catch (Exception e) {
			Log.w("AppleActivity", "查询 grouptype出错");
		} finally {
			// The database is closed whether the query succeeded or threw.
			DbHelper.INTANCE.close();
		}
		if (null == groupTypes || groupTypes.size() == 0) {
			new GetPhotoTagTask(this).execute();
			showToast("正在加载类别");
			return;
		} else {//显示圈子类别对话框
			ListDialog.Builder builder = new ListDialog.Builder(this, new GroupTypeAdpater(this, groupTypes));

			builder.onItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, final int position, long itemId) {
					groupTypeDialog.dismiss();
					// The label changes before the request is sent. On failure it is restored from
					// the group, and on success the new name and id are written into the group.
					tvType.setText(groupTypes.get(position).getTypename());
					ModifyGroupInfoTask.HttpListener listener = new ModifyGroupInfoTask.HttpListener() {
						@Override
						public void success() {
							group.setGrouptypename(groupTypes.get(position).getTypename());
							group.setGrouptype(groupTypes.get(position).getId());
						}

						@Override
						public void fail() {
							tvType.setText(group.getGrouptypename());
						}

					};
					// The type id is sent as a string under the key "grouptype", for example id 3
					// becomes "3".
					new ModifyGroupInfoTask(listener, GroupDetailActivity.this, group.getId(), "grouptype", String.valueOf(groupTypes.get(position).getId()), null).execute();
				}
			});

			groupTypeDialog = builder.create();
			groupTypeDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat clicks are dropped for every view handled here.
		if (Utils.isFastDoubleClick()) return;

		switch (v.getId()) {
			case R.id.group_detail_btn_jion:
				if (BrcApplication.isLoginBrcServer()) {
					super.showToast(R.string.not_login_brc_server);
					return;
				}
				// On success the task closes this screen.
				new JionGroupTask().execute();
				break;
			case R.id.group_detail_iv_picture://修改头像
				showChoosePhotoDialog();
				break;

			case R.id.group_detail_tv_type://圈子类型
				showChooseGroupTypeDialog();
				break;

			case R.id.group_detail_tv_memnum://圈子成员
				// The group is handed over under the same key that onCreate reads.
				AppContext.getInstance().setIntentObject(Group.class.getSimpleName(), group);
				this.startActivity(new Intent(this, GroupMemManageActivity.class));
				break;

			case R.id.group_detail_tv_describe:
			case R.id.group_detail_tv_describe_tag: {//修改圈子描述
				// The editor receives a title, the server field key, the current value and the
				// group id as a string. The edited text comes back in onActivityResult under the
				// request code.
				Intent intent = new Intent(this, GroupEditActivity.class);
				intent.putExtra("title", "圈子介绍");
				intent.putExtra("key", "groupdescribe");
				intent.putExtra("value", group.getGroupdescribe());
				intent.putExtra("groupId", String.valueOf(group.getId()));
				this.startActivityForResult(intent, REQUEST_CODE_DESCRIBE);
				break;
			}
			case R.id.group_detail_tv_name: {//修改圈子名字
				Intent intent = new Intent(this, GroupEditActivity.class);
				intent.putExtra("title", "圈子名称");
				intent.putExtra("key", "groupname");
				intent.putExtra("value", group.getGroupname());
				intent.putExtra("groupId", String.valueOf(group.getId()));
				this.startActivityForResult(intent, REQUEST_CODE_NAME);
				break;
			}
			case R.id.header_view_menu:
				showMenuPopupWindows();
				break;
			case R.id.group_detail_iv_msg_dont_distrub_switch://免打扰
				// Do-not-disturb is toggled and stored locally only, with no server call.
				ivMsgDontDistrub.setSelected(!ivMsgDontDistrub.isSelected());
				pregference.saveMsgDonotDistrub(group.getAvosid(), ivMsgDontDistrub.isSelected());
				break;
			case R.id.appley_group_iv_aduit_switch:
				// v is the audit switch, so it is flipped first and isAudit is then derived from
				// it: selected gives 1, unselected gives 0. The group is updated only when the
				// request succeeds.
				v.setSelected(!v.isSelected());
				final int isAudit = ivIsAudit.isSelected() ? 1 : 0;

				ModifyGroupInfoTask.HttpListener listener = new ModifyGroupInfoTask.HttpListener() {
					@Override
					public void success() {
						group.setIsaudit(isAudit);
					}

					@Override
					public void fail() {

					}

				};
				new ModifyGroupInfoTask(listener, this, group.getId(), "isaudit", String.valueOf(isAudit), null).execute();

				break;
			default:
				break;
		}
	}

	/**
	 * Posts the user's profile fields and the group id. The join succeeds only when the response
	 * is non-empty and its status is 100, and then the refresh flag is set and the screen closes.
	 */
	private class JionGroupTask extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			showDialog();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Region and project are sent as strings, while groupid is put as the raw id.
			HashMap<String, Object> param = Utils.emptyHashMap();
			param.put("uid", BrcApplication.userInfo.getUid());
			param.put("uname", BrcApplication.userInfo.getUname());
			param.put("region", String.valueOf(BrcApplication.userInfo.getRegion()));
			param.put("project", String.valueOf(BrcApplication.userInfo.getProject()));
			param.put("projectname", BrcApplication.userInfo.getProjectname());
			param.put("groupid", group.getId());

			param.put("telephone", BrcApplication.userInfo.getTelephone());

			String responseText = HttpConnaction.doPost("http://act.service.example/api/teambyadd", param);
			if (!TextUtils.isEmpty(responseText) && ResponsePraseUtil.getStatusFromJson(responseText) == 100) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			cancelDialog();
			if (result) {
				Constants.LinliCircleFragment_REFRESH = true;
				showToast("成功");
				finish();
			} else {
				showToast("失败");
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Shared by dissolve and quit, and the endpoint comes as the first execute argument. Success,
	 * meaning a status of 100, returns RESULT_OK, clears the group's unread count, sets the
	 * refresh flag and closes the screen.
	 */
	private class LevelGroupTask extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			showDialog();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {

			HashMap<String, Object> param = Utils.emptyHashMap();
			param.put("uid", BrcApplication.userInfo.getUid());
			param.put("gid", String.valueOf(group.getId()));

			// execute must be given the endpoint, because params[0] is read unconditionally.
			String responseText = HttpConnaction.doPost(params[0], param);
			if (!TextUtils.isEmpty(responseText) && ResponsePraseUtil.getStatusFromJson(responseText) == 100) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			cancelDialog();
			if (result) {
				setResult(RESULT_OK);
				GroupTempPreferences pregference = new GroupTempPreferences(GroupDetailActivity.this, BrcApplication.imClient.getClientId());
				pregference.resetUnreadNum(group.getAvosid());

				Constants.LinliCircleFragment_REFRESH = true;
				showToast("成功");
				finish();
			} else {
				showToast("失败");
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * The camera option keeps the returned file in tempFile, while the gallery option keeps
	 * nothing here. Both results return to onActivityResult with the SysPhotoUtils request codes.
	 */
	private void showChoosePhotoDialog() {
		ChoosePhotoDialog.Builder builder = new ChoosePhotoDialog.Builder(this);
		builder.setTakePhotoListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tempFile = SysPhotoUtils.selectPicFromCamera(GroupDetailActivity.this);
			}
		});

		builder.setExistPhotoListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SysPhotoUtils.selectPicFromLocal(GroupDetailActivity.this);
			}
		});

		photoDialog = builder.create();
		photoDialog.show();

	}

	//编辑、拍照或者选图 回调
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The photo dialog is cancelled on every result, including edit results and cancelled
		// picks.
		if (photoDialog != null) photoDialog.cancel();
		Uri uri = null;
		// Only RESULT_OK is handled. In every other case uri stays null, so no upload happens.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1://名称修改成功
					tvName.setText(intent.getStringExtra("value"));
					group.setGroupname(intent.getStringExtra("value"));
					break;
				case 2://描述修改成功
					tvDescribe.setText(intent.getStringExtra("value"));
					group.setGroupdescribe(intent.getStringExtra("value"));
					break;
				case 3://修改昵称
					tvNickName.setText(intent.getStringExtra("value"));
					group.setMemname(intent.getStringExtra("value"));
					break;
				case SysPhotoUtils.REQUEST_CODE_CAMERA://拍照
					// A URI is built only if the camera file exists.
					if (tempFile != null && tempFile.exists()) {
						uri = Uri.fromFile(tempFile);
					}
					break;
				case SysPhotoUtils.REQUEST_CODE_LOCAL://选择图片
					if (photoDialog != null) photoDialog.cancel();
					if (intent != null) {
						uri = intent.getData();
					}
					break;
			}
		}
		// Both photo paths end here. The file path is kept as the view tag, the image is previewed
		// from the URI, and the tag is then uploaded as the picture with a null key and value.
		if (uri != null) {
			if (photoDialog != null) photoDialog.cancel();
			civPicture.setTag(SysPhotoUtils.getFilePathFromUri(GroupDetailActivity.this, uri));
			PhotoLoadUtil.loadImageView(uri, civPicture);
			new ModifyGroupInfoTask(this, this.group.getId(), null, null, (String) civPicture.getTag()).execute();
		}
	}

	/**
	 * The popup is rebuilt on each open. With status 0, dissolve is relabelled and quit is hidden.
	 * For the owner, dissolve is relabelled and report is hidden. For others, quit is shown only
	 * for memstatus 1.
	 */
	private void showMenuPopupWindows() {
		View view = getLayoutInflater().inflate(R.layout.pop_group_detail_menu, null);
		menuPopWindows = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		btnDisolve = (Button) view.findViewById(R.id.pop_group_detail_menu_disolve);
		btnQuit = (Button) view.findViewById(R.id.pop_group_detail_menu_quit);
		btnReport = (Button) view.findViewById(R.id.pop_group_detail_menu_report);

		if (group.getStatus() == 0) {
			btnDisolve.setVisibility(View.VISIBLE);
			btnDisolve.setText("取消创建");
			btnQuit.setVisibility(View.GONE);
		} else {
			if (BrcApplication.userInfo.getUid().equals(group.getGroupowner())) {
				btnDisolve.setVisibility(View.VISIBLE);
				btnDisolve.setText("解散圈子");
				btnReport.setVisibility(View.GONE);
			} else {
				if (group.getMemstatus() == 1) {
					btnQuit.setVisibility(View.VISIBLE);
				}
			}
		}

		PopBtnListenr listenr = new PopBtnListenr();
		btnReport.setOnClickListener(listenr);
		btnQuit.setOnClickListener(listenr);
		btnDisolve.setOnClickListener(listenr);

		menuPopWindows.setOutsideTouchable(true);
		menuPopWindows.setFocusable(true);
		// A background drawable is needed for outside touches to dismiss a PopupWindow.
		menuPopWindows.setBackgroundDrawable(new BitmapDrawable());
		// The screen is dimmed to 0.5 while the popup is open, and the dismiss listener restores
		// it to 1.
		backgroundAlpha(0.5f);
		menuPopWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		menuPopWindows.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha 透明度
	 */
	private void backgroundAlpha(float bgAlpha) {
		// An alpha of exactly 1 clears the dim flag, and any other value adds it, for example 0.5
		// dims.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		if (bgAlpha == 1) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		getWindow().setAttributes(lp);
	}

	/**
	 * Dissolve and quit start LevelGroupTask with different endpoints. Report opens UserReport
	 * with the group id and category 2. The popup is dismissed after any button.
	 */
	private class PopBtnListenr implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.pop_group_detail_menu_disolve:
					new GroupDetailActivity.LevelGroupTask().execute("http://act.service.example/api/delgroup");
					break;
				case R.id.pop_group_detail_menu_report: {
					Intent intent = new Intent(GroupDetailActivity.this, UserReport.class);
					intent.putExtra("CARD_ID", group.getId());
					intent.putExtra("CATEGORY", 2);
					startActivity(intent);
					break;
				}
				case R.id.pop_group_detail_menu_quit:
					new GroupDetailActivity.LevelGroupTask().execute("http://act.service.example/api/exitgroup");
					break;
			}
			if (null != menuPopWindows) menuPopWindows.dismiss();
		}
	}
}
