/*
 * Shows the IP cameras stored for the current user and current serial number, and opens the play,
 * playback, settings and add screens from that list. onCreate binds the views, registers on
 * EventBus and builds the adapter before initDate fills it. The adapter must exist first because
 * initDate writes into it, and initDate also creates the service that onResume later uses. While
 * the screen lives, ipCameraStatusChange patches rows by UID from EventBus events.
 * onActivityResult merges returns from the add screen (101/102) and the settings screen (201/202)
 * into the adapter without reloading the database.
 */
package com.peldelia.activity.ipc;

import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ipc.adapter.ListCameraAdapter;
import com.peldelia.recyclerViewComponent.BaseAdapter;
import com.peldelia.serviceImpl.IPCameraService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraListFragment extends BaseActivity {

	private static final String TAG = "CameraListFragment";
	private IPCameraService ipCameraService;
	@BindView(R.id.list_camera)
	RecyclerView listCameraRv;
	@BindView(R.id.ll_no_find)
	LinearLayout noFindLl;
	@BindView(R.id.list_camera_scrollview)
	NestedScrollView listCameraSv;
	private ListCameraAdapter listCameraAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_list_iot);
		ButterKnife.bind(this);
		// Registered here and unregistered in onDestroy, so status events keep arriving while the
		// activity is paused or stopped, not only while it is resumed.
		EventBus.getDefault().register(this);
		initView();
		initDate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cameras are re-read from the database rather than from the adapter, so this loop only
		// restarts connections and never changes what the list shows.
		List<IPCamera> cameraList = ipCameraService.getAllIPCamera(db, userTel, config.getCurrentSn());
		for (IPCamera camera : cameraList) {
			int status = camera.getStatus();
			// Only statuses 3, 6 and 7 cause a reconnect: the existing session for that UID is
			// stopped, then a new one is started with the stored user name and password. Any other
			// status is left as it is.
			if (status == 3 || status == 7 || status == 6) {
				ipCameraService.stopPPPAsync(camera.getUID());
				Log.i(TAG, "connect...:" + camera.getUID() + " " + camera.getName());
				ipCameraService.startPPP(camera.getUID(), camera.getUserName(), camera.getUserPwd());
			}
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Runs after initView, so the adapter already exists. An empty query hides the scroll view and
	 * shows the empty-state layout; otherwise every row is added in one call.
	 */
	private void initDate() {
		ipCameraService = new IPCameraService();
		List<IPCamera> cameraList = ipCameraService.getAllIPCamera(db, userTel, config.getCurrentSn());
		if (cameraList.isEmpty()) {
			listCameraSv.setVisibility(View.GONE);
			noFindLl.setVisibility(View.VISIBLE);
		} else {
			noFindLl.setVisibility(View.GONE);
			listCameraSv.setVisibility(View.VISIBLE);
			listCameraAdapter.addDataAndNotify(cameraList);
		}
	}

	private void initView() {
		listCameraRv.setLayoutManager(new LinearLayoutManager(this));
		listCameraRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		listCameraRv.setNestedScrollingEnabled(false);
		listCameraAdapter = new ListCameraAdapter(this, new ArrayList<IPCamera>());
		listCameraRv.setAdapter(listCameraAdapter);
		// The listener setters are chained, each returning an object that has the next setter. All
		// three handlers look the camera up by adapter position when the click happens.
		listCameraAdapter.setItemEditListen(new ListCameraAdapter.OnItemEditListen() {
			@Override
			public void onEditListen(View view, int position) {
				editCameraParams(position);
			}
		}).setCloudVideoListen(new ListCameraAdapter.OnItemCloudVideoListen() {
			@Override
			public void onCloudVideoListen(View view, int position) {
				playTFCloudVideo(position);
			}
		}).setItemClickListen(new BaseAdapter.OnItemClickListen() {
			@Override
			public void onItemClick(View view, int position) {
				IPCamera camera = listCameraAdapter.getData(position);
				// Playback opens only when the status is exactly 2, for example a row whose event
				// set status 2. Any other value, including 3, 6 or 7 while reconnecting, just
				// shows a toast.
				if (camera.getStatus() == 2) {
					Intent intent = new Intent(CameraListFragment.this, PlayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("camera", camera);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					showToast("正在链接设备请稍后");
				}
			}
		});

	}

	private void playTFCloudVideo(int position) {
		// The camera is passed straight as a Serializable extra under "camera", the same key the
		// other screens use.
		IPCamera camera = listCameraAdapter.getData(position);
		Intent intent = new Intent(CameraListFragment.this, PlayBackTFActivity.class);
		intent.putExtra("camera", camera);
		startActivity(intent);
	}

	private void editCameraParams(int position) {
		IPCamera camera = listCameraAdapter.getData(position);
		Intent intent = new Intent(CameraListFragment.this, SettingMainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("camera", camera);
		intent.putExtras(bundle);
		// Request code 201 pairs with the check for result 202 in onActivityResult, which then
		// reads the "flag", "camera" and "oldCamera" extras.
		startActivityForResult(intent, 201);
	}

	@OnClick(R.id.press_back)
	public void titleBack() {
		onBackPressed();
	}

	@OnClick({R.id.btn_add, R.id.list_camera_add})
	public void addCamera() {
		Intent intent = new Intent(CameraListFragment.this, AddCameraActivity.class);
		// Request code 101 pairs with result 102 and the "addCam" extra in onActivityResult.
		startActivityForResult(intent, 101);
	}

	@OnClick(R.id.open_list_video_img)
	public void listVideoImg() {
		Intent intent = new Intent(this, ListVideoImgActivity.class);
		startActivity(intent);
	}

	/**
	 * Delivered on the main thread, so the adapter can be changed directly. Every row whose UID
	 * matches takes the new status and snapshot and is redrawn on its own, so a duplicate UID
	 * updates each copy.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void ipCameraStatusChange(IPCamera ipCamera) {
		Log.i(TAG, ipCamera.toString());
		List<IPCamera> cameraList = listCameraAdapter.getData();
		for (int i = 0, size = cameraList.size(); i < size; i++) {
			IPCamera camera = cameraList.get(i);
			if (camera.getUID().equals(ipCamera.getUID())) {
				camera.setStatus(ipCamera.getStatus());
				camera.setSnapshot(ipCamera.getSnapshot());
				listCameraAdapter.notifyItemChanged(i);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful add always shows the list, because the list is no longer empty, and appends
		// the returned camera at the end.
		if (requestCode == 101 && resultCode == 102) {
			noFindLl.setVisibility(View.GONE);
			listCameraSv.setVisibility(View.VISIBLE);
			IPCamera camera = (IPCamera) data.getSerializableExtra("addCam");
			listCameraAdapter.addDataAndNotify(camera);
		}
		if (requestCode == 201 && resultCode == 202) {
			IPCamera camera = (IPCamera) data.getSerializableExtra("camera");
			String flag = data.getStringExtra("flag");
			// After a delete, the empty-state layout comes back only when the adapter has no rows
			// left.
			if ("delete".equals(flag)) {
				listCameraAdapter.removeDataAndNotify(camera);
				if (listCameraAdapter.getData().isEmpty()) {
					listCameraSv.setVisibility(View.GONE);
					noFindLl.setVisibility(View.VISIBLE);
				}
			}
			if ("save".equals(flag)) {
				IPCamera oldCamera = (IPCamera) data.getSerializableExtra("oldCamera");
				List<IPCamera> cameraList = listCameraAdapter.getData();
				// indexOf depends on IPCamera's equals to find the entry being replaced. If no
				// entry matches (i is -1), nothing changes. Otherwise the new camera takes the
				// same index, so the row keeps its position and only row i is redrawn.
				int i = cameraList.indexOf(oldCamera);
				if (i >= 0) {
					cameraList.remove(i);
					cameraList.add(i, camera);
					listCameraAdapter.notifyItemChanged(i);
				}
			}
		}
	}

}
