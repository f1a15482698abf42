/*
 * Screen for adding an IP camera: the user types or picks a device ID, user name, password and
 * device name, then saves. The search button clears the result list, starts a search through
 * IPCameraService and posts a delayed stop message. Results arrive through the BridgeService
 * callback into SearchListAdapter. When the handler stops the search, the list is shown in a
 * dialog whose rows fill the form. Saving validates the fields, stores the camera unless already
 * present, opens its connection and returns it to the caller with result code 102.
 */
package com.peldelia.activity.ipc;

import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ipc.adapter.SearchListAdapter;
import com.peldelia.serviceImpl.IPCameraService;

import java.util.Map;

public class AddCameraActivity extends BaseActivity implements BridgeService.AddCameraInterface {

	private final static String TAG = "AddCameraActivity";

	/**
	 * Search window in milliseconds; startSearch schedules the stop message this long after
	 * starting.
	 */
	private static final long SEARCH_TIME = 3000;
	private static final int STOP_SEARCH_FLAG = 100;

	@BindView(R.id.editUser) EditText userEdit = null;
	@BindView(R.id.editDID) EditText didEdit = null;
	@BindView(R.id.editPwd) EditText pwdEdit = null;
	@BindView(R.id.edit_dev_name) EditText mtxtDevName = null;

	private AlertDialog mDialog;

	private SearchListAdapter listAdapter;
	private ProgressDialog progressdlg;
	/**
	 * Runs stopSearch when the delayed STOP_SEARCH_FLAG message arrives, so a queued message means
	 * a search is still running.
	 */
	private Handler updateListHandler;

	private IPCameraService ipcService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_camera_iot);
		ButterKnife.bind(this);
		initView();
		initData();
	}


	private void initData() {
		ipcService = new IPCameraService();
		// Registers this activity to receive search results through callBackSearchResultData.
		BridgeService.setAddCameraInterface(this);
		updateListHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == STOP_SEARCH_FLAG) {
					stopSearch();
				}
			}
		};
	}

	private void initView() {
		progressdlg = new ProgressDialog(this);
		progressdlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressdlg.setMessage(getString(R.string.searching_tip));
		listAdapter = new SearchListAdapter(this);

		// Result dialog: Refresh restarts the search, Cancel closes it, and picking a row copies
		// that device into the form.
		mDialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.add_search_result)).setPositiveButton(getResources().getString(R.string.refresh), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog,int which) {
				startSearch();
				mDialog.dismiss();
			}
		}).setNegativeButton(getResources().getString(R.string.str_cancel), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				mDialog.dismiss();
			}
		}).setAdapter(listAdapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Map<String, Object> item = listAdapter.getItemContent(which);

				if (item == null)
					return;

				String name = (String) item.get("camera_name");
				String did = (String) item.get("cameraid");
				// The user name gets a default, but the password is cleared, so the user must type
				// one before save passes checkParams.
				userEdit.setText("admin");
				pwdEdit.setText("");
				didEdit.setText(did);
				mDialog.dismiss();
			}
		}).create();
	}

	@OnClick(R.id.add_camera_serarch)
	public void search() {
		startSearch();
	}

	@OnClick(R.id.press_back)
	public void titleBack() {
		this.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// While the result dialog is open, Back only stops the search and closes the dialog
		// instead of leaving the screen.
		if (mDialog != null && mDialog.isShowing()){
			stopSearch();
			mDialog.dismiss();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (updateListHandler != null) {
			// A queued stop message means the search was never stopped, so it is stopped here.
			// Removing the message keeps stopSearch from running on a destroyed activity.
			if (updateListHandler.hasMessages(STOP_SEARCH_FLAG)) {
				ipcService.stopSearchCamera();
			}
			updateListHandler.removeMessages(STOP_SEARCH_FLAG);
		}
		super.onDestroy();
	}

	private void startSearch() {
		// Old results are cleared so each search lists only devices found this time.
		listAdapter.ClearAll();
		progressdlg.setMessage(getString(R.string.searching_tip));
		progressdlg.show();
		ipcService.searchCamera();
		// The handler ends the search SEARCH_TIME later, 3000 ms after this call.
		updateListHandler.sendEmptyMessageDelayed(STOP_SEARCH_FLAG, SEARCH_TIME);
	}

	private void stopSearch() {
		ipcService.stopSearchCamera();
		progressdlg.dismiss();
		listAdapter.notifyDataSetChanged();
		// An empty result gives a toast instead of an empty dialog.
		if (listAdapter.isEmpty())
			showToast(getResources().getString(R.string.add_search_no));
		else
			mDialog.show();
	}

	@OnClick(R.id.press_ok)
	public void save() {
		// Dashes are removed before validation, so "ABCD-123456-EFGHI" becomes the 15-character
		// "ABCD123456EFGHI" and passes the length check.
		String did = didEdit.getText().toString().replace("-", "");
		String userName = userEdit.getText().toString();
		String userPwd = pwdEdit.getText().toString();
		String devName = mtxtDevName.getText().toString();
		String activeSn = config.getCurrentSn();
		if (!checkParams(did,userName,userPwd,devName)){
			return;
		}
		IPCamera ipCamera = new IPCamera(userTel, devName, did, userName, userPwd, 1,activeSn);

		// A camera already stored is rejected with a toast, and the screen stays open.
		if (ipcService.contain(db, ipCamera)) {
			showToast("该摄像机已被添加到了列表中");
		} else {
			ipcService.saveIPCamera(db, ipCamera);
			// 打开ipc连接
			ipcService.startPPP(did, userName, userPwd);
			Intent intent = new Intent();
			intent.putExtra("addCam",ipCamera);
			// Result code 102 with the camera under "addCam" tells the caller which camera was
			// added.
			setResult(102, intent);
			finish();
		}
	}

	@Override
	public void callBackSearchResultData(int cameraType, String strMac, String strName, String strDeviceID,
										 String strIpAddr, int port) {
		Log.d(TAG, "search result:" + strName + " " + strDeviceID);
		// Each result is added to the adapter; stopSearch calls notifyDataSetChanged before
		// showing the list.
		if (!listAdapter.AddCamera(strMac, strName, strDeviceID)) {

		}
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: an empty ID, user name,
	 * password or device name, then an ID length other than 15.
	 */
	private boolean checkParams(String did,String userName,String userPwd,String devName){
		if (TextUtils.isEmpty(did)){
			showToast("设备ID不能为空!");
			return false;
		}
		if (TextUtils.isEmpty(userName)){
			showToast("用户名不能为空!");
			return false;
		}
		if (TextUtils.isEmpty(userPwd)){
			showToast("密码不能为空!");
			return false;
		}
		if (TextUtils.isEmpty(devName)){
			showToast("设备名不能为空!");
			return false;
		}
		if (did.length()!=15){
			showToast("设备ID长度必须为15位!");
			return false;
		}

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result fills the device ID from the "result" extra, or with an empty string when
		// there are no extras; requestCode is not checked.
		if(resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String scanResult = "";
			if (bundle != null) {
				scanResult = bundle.getString("result");
			}
			didEdit.setText(scanResult);
		}
	}

}
