/*
 * Collects a new group's picture, name, description, type and audit flag, checks them, and sends
 * them in a background multipart POST. Group types are read from the local database in onStart,
 * and a remote fetch is started when none are stored. The type dialog is built from that same
 * list. The chosen image's file path is kept as the picture ImageView's tag, and three places read
 * it: the commit check, the delete popup and the upload. A null tag means no picture. isDesMsg and
 * Msg carry a server message from the background thread to onPostExecute.
 */
package com.belsalin.community.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsalin.community.BaseActivity;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.activity.adapter.GroupTypeAdpater;
import com.belsalin.community.model.GroupType;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.task.GetGroupTypeTask;
import com.belsalin.community.utils.Constants;
import com.belsalin.community.utils.DbHelper;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.utils.SysPhotoUtils;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.ChoosePhotoDialog;
import com.belsalin.community.view.ListDialog;
import com.renvelor.brc.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyGroupActivity extends BaseActivity implements OnClickListener {
	private EditText etName;
	private EditText etDesicrbe;
	private TextView tvType;
	private ImageView ivPicture;
	private Button btCommit;
	private ImageView ivIsAudit;// 加入该圈子是否需要审核
	private GroupType groupType;// 选中的圈子类型
	private List<GroupType> groupTypes;// 全部的圈子类型

	/**
	 * Set to true in doInBackground when the server returns status -1. It is reset after the
	 * failure toast is shown.
	 */
	private Boolean isDesMsg = false;
	private String Msg = "";

	private ListDialog groupTypeDialog = null;// 选择圈子类型
	private ChoosePhotoDialog photoDialog = null; // 选择图片
	/**
	 * Created just before the camera is launched. It is read back in onActivityResult, which uses
	 * it only if the file exists.
	 */
	private File tempFile = null;

	private View popupView;
	private PopupWindow popupWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_apply_group);
		super.onCreate(savedInstanceState);

		tvTitle.setText(R.string.create_group);
		tvBack.setVisibility(View.VISIBLE);
		initView();
	}

	@Override
	protected void onStart() {
		try {
			// If the query throws, groupTypes keeps its earlier value. The finally block closes
			// the helper on both success and failure.
			groupTypes = DbHelper.INTANCE.getDbUtil(this).findAll(GroupType.class);
		} catch (Exception e) {
			Log.w("AppleActivity", "查询 grouptype出错");
		} finally {
			DbHelper.INTANCE.close();
		}
		// The fetch is started without waiting for it. This method is the only place groupTypes is
		// reassigned, so the list stays empty until a later onStart query finds stored types.
		if (groupTypes == null || groupTypes.isEmpty()) {
			new GetGroupTypeTask(this).execute();
		}
		super.onStart();
	}

	@Override
	protected void initView() {

		etName = (EditText) findViewById(R.id.appley_group_et_name);
		etDesicrbe = (EditText) findViewById(R.id.appley_group_et_describe);
		btCommit = (Button) findViewById(R.id.bt_commit);
		tvType = (TextView) findViewById(R.id.appley_group_tv_type);
		ivPicture = (ImageView) findViewById(R.id.appley_group_iv_picture);
		ivIsAudit = (ImageView) findViewById(R.id.appley_group_iv_aduit_switch);

		tvType.setOnClickListener(this);
		ivPicture.setOnClickListener(this);
		btCommit.setOnClickListener(this);

		// 查看图片 删除图片布局
		popupView = getLayoutInflater().inflate(R.layout.pop_delete, null);

		// 关闭 删除按钮点击监听
		ImageCancelListener imageCancelListener = new ImageCancelListener();
		// Both popup buttons share one listener, which tells them apart by view ID.
		popupView.findViewById(R.id.cancel).setOnClickListener(imageCancelListener);
		popupView.findViewById(R.id.delete).setOnClickListener(imageCancelListener);

		ivIsAudit.setOnClickListener(this);

	}

	// 选择圈子类型
	private void showChooseGroupTypeDialog() {

		// With no types loaded, no dialog opens. A fetch starts and the user is told the types are
		// loading.
		if (groupTypes == null || groupTypes.size() == 0) {
			new GetGroupTypeTask(this).execute();
			showToast("正在加载类别");
			return;
		}

		ListDialog.Builder builder = new ListDialog.Builder(this, new GroupTypeAdpater(this, groupTypes));
		builder.onItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter was built from groupTypes, so the clicked position indexes that list
				// directly.
				groupType = groupTypes.get(position);
				groupTypeDialog.dismiss();
				tvType.setText(groupType.getTypename());
			}
		});
		groupTypeDialog = builder.create();
		groupTypeDialog.show();
	}

	// 拍照或选取本地图片
	private void showChoosePhotoDialog() {

		ChoosePhotoDialog.Builder builder = new ChoosePhotoDialog.Builder(this);

		// 设置拍照功能的事件
		builder.setTakePhotoListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The returned file is kept so onActivityResult can build a Uri from it.
				tempFile = SysPhotoUtils.selectPicFromCamera(ApplyGroupActivity.this);
			}
		});

		// 从相册选取
		builder.setExistPhotoListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SysPhotoUtils.selectPicFromLocal(ApplyGroupActivity.this);
			}
		});

		photoDialog = builder.create();
		photoDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The photo dialog is closed on every result, including cancelled ones.
		if (photoDialog != null) {
			photoDialog.cancel();
		}
		Uri originalUri = null;
		// resultCode is not checked. For the camera, the temp file's existence decides; for the
		// gallery, a non-null Intent decides. Any other request code leaves originalUri null.
		switch (requestCode) {
		case SysPhotoUtils.REQUEST_CODE_CAMERA: // 拍照
			if (tempFile != null && tempFile.exists()) {
				originalUri = Uri.fromFile(tempFile);
			}
			break;

		case SysPhotoUtils.REQUEST_CODE_LOCAL: // 从相册选取
			if (data != null) {
				originalUri = data.getData();
			}
			break;
		}
		if (originalUri != null) {
			if (photoDialog != null) {
				photoDialog.cancel();
			}
			// The file path resolved from the Uri becomes the tag, and that path is what the
			// upload sends.
			ivPicture.setTag(SysPhotoUtils.getFilePathFromUri(this, originalUri));
			PhotoLoadUtil.loadImageView(originalUri, ivPicture);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appley_group_tv_type:
			showChooseGroupTypeDialog();
			break;

		case R.id.appley_group_iv_picture:
			// A non-null tag means a picture is already chosen, so the popup offering view or
			// delete is shown instead of the chooser.
			String tag = (String) v.getTag();
			if (tag != null)// 查看是否已经选择照片,true表示已经选照片
				popupWindow = Utils.showPopup(popupView, null, v, Gravity.BOTTOM); // 删除图片操作
			else
				showChoosePhotoDialog(); // 选择图片

			ivPicture = (ImageView) v;
			break;
		case R.id.bt_commit:
			// The checks run in this order: picture, non-empty name, name length from 2 to 10,
			// then type. For example, "ab" passes and an 11-character name is rejected.
			String name = etName.getEditableText().toString();
			String describe = etDesicrbe.getEditableText().toString();
			if ((String) ivPicture.getTag() == null) {
				showToast("请选择圈子图片");
				return;
			}
			if (TextUtils.isEmpty(name)) {
				showToast("请输入圈子名称");
				return;
			}

			if (name.length() < 2) {
				showToast("圈子名称太短");
				return;
			}

			if (name.length() > 10) {
				showToast("圈子名称字数不能大于10，请减少字数后创建");
				return;
			}

			if (groupType == null) {
				showToast("请选择圈子类型");
				return;
			}

			// The switch's selected state, toggled in the audit-switch case, is sent as 1 or 0.
			int isaudit = ivIsAudit.isSelected() ? 1 : 0;

			if (BrcApplication.isLoginBrcServer()) {
				showToast(R.string.not_login_brc_server);
				return;
			}

			// 发送数据
			new ApplyGroupTask()
					.execute((String) ivPicture.getTag(), name, describe, String.valueOf(isaudit),
							String.valueOf(groupType.getId()));

			break;
		case R.id.appley_group_iv_aduit_switch:
			v.setSelected(!v.isSelected());
			break;
		}
	}

	/**
	 * 申请创建圈子
	 */
	private class ApplyGroupTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			showDialog();
			super.onPreExecute();
		}

		/*
		 *参数：图片本地地址，圈子名称，圈子描述，是否需要审核，类型
		 *@see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			// The parameter order must match the execute call in onClick: path, name, description,
			// audit flag, type ID.
			String filePath = params[0];

			// Both the user's profile fields and the form values are sent as request headers, with
			// only the image as file content.
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("region", String.valueOf(BrcApplication.userInfo.getRegion()));
			headers.put("project", String.valueOf(BrcApplication.userInfo.getProject()));
			headers.put("projectname", BrcApplication.userInfo.getProjectname());
			headers.put("groupowner", BrcApplication.userInfo.getUid());
			headers.put("username", BrcApplication.userInfo.getUname());
			headers.put("telephone", BrcApplication.userInfo.getTelephone());
			// 圈子配置
			headers.put("groupname", params[1]);
			headers.put("groupdescribe", params[2]);
			headers.put("isaudit", params[3]);
			headers.put("grouptype", params[4]);

			// When the path is null, the file list stays empty and the request carries no file.
			List<String> filePalths = Utils.emptyArrayList();
			if (filePath != null)
				filePalths.add(filePath);

			String result = HttpConnaction.doPostMultiFile(
					"http://act.service.example/api/teambycreate", filePalths, headers);
			// Status 100 returns true. Status -1 returns false and stores the server's message. An
			// empty response or any other status returns false with the generic failure text.
			boolean flag = false;
			if (!TextUtils.isEmpty(result)) {
				if (ResponsePraseUtil.getStatusFromJson(result) == 100) {
					flag = true;
				} else if (ResponsePraseUtil.getStatusFromJson(result) == -1) {
					isDesMsg = true;
					Msg = ResponsePraseUtil.getMessageFromJson(result);
				}
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			cancelDialog();
			if (result) {
				// The shared flag in Constants is set before finishing so other screens can see
				// it.
				Constants.LinliCircleFragment_REFRESH = true;
				finish();
				showToast(R.string.success);
			} else {
				if (!isDesMsg) {
					showToast(R.string.failure);
				} else {
					showToast(Msg);
				}
				// Resetting the flag stops a later generic failure from showing a stale server
				// message.
				isDesMsg = false;
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * 关闭，删除图片弹出框动态的点击监听
	 */
	private class ImageCancelListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
				// popupWindow is assigned when the popup is shown from onClick. These buttons
				// exist only inside that popup, so it is set by the time they are clicked.
				popupWindow.dismiss();
				break;
			case R.id.delete:
				// 重置tag为空
				ivPicture.setImageResource(R.drawable.bg_add_pic);
				// Clearing the tag puts the picture click back into choose mode and makes commit
				// ask for a picture again.
				ivPicture.setTag(null);
				popupWindow.dismiss();
			}
		}
	}

}
