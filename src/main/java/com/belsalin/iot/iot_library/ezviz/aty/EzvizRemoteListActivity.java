/*
 * Runs three steps in order, each only after the one before it has succeeded: the token request,
 * the SDK start with the stored token, and the device list request. Any failure or non-200 token
 * reply ends in the empty view, with a toast when there is error text. The device list is kept
 * alongside the adapter rows, so a tapped position maps back to its EZDeviceInfo.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.camera.entity.RemoteDeviceModelData;
import com.belsalin.iot.iot_library.ezviz.SdkInitTool;
import com.belsalin.iot.iot_library.ezviz.adapter.EzvizRemoteListAdapter;
import com.belsalin.iot.iot_library.ezviz.repository.EzvizRepository;
import com.belsalin.iot.iot_library.ezviz.utils.EZUtils;
import com.belsalin.iot.iot_library.ezviz.utils.SpTool;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The community's Ezviz devices (door intercoms) of a project: fetches the community Ezviz token from
 * BRC, starts the Ezviz SDK with it and lists the account's devices. A row opens
 * EzvizRemotePlayActivity.
 */
public class EzvizRemoteListActivity extends BaseActivity {

    private static final String KEY_PROJECT_ID = "projectId";

    private EzvizRemoteListAdapter adapter;
    /**
     * Holds the SDK's device objects in the same order as the adapter rows, so a row position
     * indexes it directly; it is replaced on each successful list load and is empty until then.
     */
    private List<EZDeviceInfo> devices = new ArrayList<>();
    private TextView emptyTV;
    private String projectId;

    /**
     * Starts the screen with the project id under KEY_PROJECT_ID; onCreate reads it back, and
     * every list row carries a copy.
     */
    public static void show(Context context, String projectId) {
        context.startActivity(new Intent(context, EzvizRemoteListActivity.class).putExtra(KEY_PROJECT_ID, projectId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezviz_remote_list);
        projectId = getIntent().getStringExtra(KEY_PROJECT_ID);
        findViewById(R.id.backIV).setOnClickListener(v -> finish());
        emptyTV = findViewById(R.id.remote_list_empty);
        RecyclerView recyclerView = findViewById(R.id.remote_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EzvizRemoteListAdapter(R.layout.item_ezviz_remote_list);
        // Indexes devices by the tapped position, which holds only because getDevList builds the
        // rows in the list's order.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            EZDeviceInfo deviceInfo = devices.get(position);
            // The casts select Intent's Parcelable putExtra overload for both extras.
            startActivity(new Intent(this, EzvizRemotePlayActivity.class)
                    .putExtra("com.videogo.EXTRA_CAMERA_INFO", (Parcelable) EZUtils.getCameraInfoFromDevice(deviceInfo, 0))
                    .putExtra("com.videogo.EXTRA_DEVICE_INFO", (Parcelable) deviceInfo));
        });
        recyclerView.setAdapter(adapter);
        getToken();
    }

    /**
     * The token is kept under "ezivz_token", where SdkInitTool reads it, and the SDK is started again
     * with it before the device list is asked for.
     */
    private void getToken() {
        compositeDisposable.add(EzvizRepository.getInstance().getEzivzRetomeToken()
                .subscribe(tokenBean -> {
                    // A reply with status 200 but empty data still counts as a failure and shows
                    // its message.
                    if (tokenBean.getStatus() != 200 || TextUtils.isEmpty(tokenBean.getData())) {
                        showEmpty(tokenBean.getMessage());
                        return;
                    }
                    SpTool.saveValue("ezivz_token", tokenBean.getData());
                    SdkInitTool.getInstance().initSdk(JiaBaoUtils.getAppInstance(), new OnCommonCallBack() {
                        @Override
                        public void onSuccess() {
                            // Only now does the list request run, after the SDK has started with
                            // the new token.
                            getDevList();
                        }

                        @Override
                        public void onFailed(Exception e) {
                            showEmpty(e.getMessage());
                        }
                    });
                }, e -> showEmpty(e.getMessage())));
    }

    private void getDevList() {
        compositeDisposable.add(EzvizRepository.getInstance().getDevList()
                .subscribe(devList -> {
                    devices = devList;
                    List<RemoteDeviceModelData> rows = new ArrayList<>();
                    for (EZDeviceInfo info : devList) {
                        RemoteDeviceModelData row = new RemoteDeviceModelData();
                        row.setProjectId(projectId);
                        // The row's iotId is filled with the device serial, the same value as
                        // deviceSerial.
                        row.setIotId(info.getDeviceSerial());
                        row.setDeviceSerial(info.getDeviceSerial());
                        row.setDeviceName(info.getDeviceName());
                        row.setStatus(info.getStatus());
                        rows.add(row);
                    }
                    adapter.setNewData(rows);
                    // An empty account list shows the empty view without a toast; a non-empty one
                    // hides it.
                    emptyTV.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> showEmpty(e.getMessage())));
    }

    private void showEmpty(String msg) {
        // Callbacks can arrive after the activity has started finishing; touching views or showing
        // a toast is then skipped.
        if (isFinishing()) {
            return;
        }
        emptyTV.setVisibility(View.VISIBLE);
        // A null or empty message, as from an exception that has none, shows only the empty view.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }
}
