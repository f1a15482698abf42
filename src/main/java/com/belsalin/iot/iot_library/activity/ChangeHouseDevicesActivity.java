/*
 * Lists a house's devices grouped by room and runs the steps for moving a device to another room.
 * initView fetches the house's device list and groups the devices by their room's spaceId. On the
 * UI thread it then builds one titled ListView per room inside devicesContainerLL.
 * onActivityResult runs a two-step chain. A result for request 1 opens the bind-device page as
 * request 2. A result for request 2 unbinds curIotId and reloads the list.
 */
package com.belsalin.iot.iot_library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.adapter.DeviceExchangeAdapter;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.entity.RoomInfo;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调整房屋下面的设备(设备转移到其他房间)
 */
public class ChangeHouseDevicesActivity extends BaseActivity {
    TextView titleTV;
    LinearLayout devicesContainerLL;


    private String houseId;
    private List<Device> deviceList;
    /**
     * Used by the onActivityResult chain. curSpacetId goes to the bind page as roomId, and
     * curIotId is the device that gets unbound after binding.
     */
    private String curIotId;
    private String curSpacetId;

    /**
     * roomDevices maps a spaceId to that room's devices. roomIds keeps the spaceIds in the order
     * they were first seen, which sets the order of the room sections on screen.
     */
    private Map<String, List<Device>> roomDevices;
    private List<String> roomIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_house_devices);
        super.onCreate(savedInstanceState);
        houseId = getIntent().getStringExtra("houseId");
        deviceList = new ArrayList<>();
        roomIds = new ArrayList<>();
        roomDevices = new HashMap<>();
        titleTV.setText("设备");

        initView();
    }

    private void initView() {
        Map<String, Object> params = new HashMap<>();
        // Only the first page, of at most 100 devices, is requested; any further devices are not
        // fetched.
        params.put("pageNo", 1);
        params.put("pageSize", 100);
        params.put("houseId", houseId);
        APIModel apiModel = new APIModel("/homelink/house/device/list", params);
        apiModel.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                int code = response.getCode();
                if (200 == code) {
                    // The payload is parsed as an object whose "data" field holds the device
                    // array.
                    JSONObject jsonObject = JSONObject.parseObject(response.getData().toString());
                    String dataStr = jsonObject.getString("data");
                    List<Device> devicesList = JSON.parseArray(dataStr, Device.class);
                    // All three collections are cleared before refilling. A reload after an unbind
                    // therefore rebuilds from scratch instead of appending.
                    deviceList.clear();
                    roomIds.clear();
                    roomDevices.clear();
                    if (null != devicesList) {
                        deviceList.addAll(devicesList);
                    }
                    L.i("devicesList===" + deviceList);

                    // Worked example: devices A in room r1, B in r2, C in r1, and D with no
                    // roomInfo. This gives roomIds [r1, r2] and roomDevices {r1: [A, C], r2: [B]}.
                    // D appears in no section.
                    for (int i = 0; i < deviceList.size(); i++) {
                        Device device = deviceList.get(i);
                        RoomInfo roomInfo = device.getRoomInfo();
                        if (null != roomInfo) {
                            String roomId = roomInfo.getSpaceId();
                            if (!roomDevices.containsKey(roomId)) {
                                roomDevices.put(roomId, new ArrayList<Device>());
                            }
                            roomDevices.get(roomId).add(device);
                            if (!roomIds.contains(roomId)) {
                                roomIds.add(roomId);
                            }
                        }

                    }


                    // View changes are posted with runOnUiThread, so they happen on the main
                    // thread whichever thread delivers the response.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            devicesContainerLL.removeAllViews();
                            for (int i = 0; i < roomIds.size(); i++) {
                                View deviceTitle = View.inflate(ChangeHouseDevicesActivity.this, R.layout.device_title_item, null);
                                TextView deviceTitleTV = (TextView) deviceTitle.findViewById(R.id.deviceTitleTV);
                                // Each section is titled with its first device's spaceName. A room
                                // only enters the map when a device is added to it, so get(0)
                                // always exists.
                                deviceTitleTV.setText("" + roomDevices.get(roomIds.get(i)).get(0).getRoomInfo().getSpaceName());
                                ListView deviceLV = (ListView) deviceTitle.findViewById(R.id.deviceLV);
                                List<Device> deviceInRoomList = roomDevices.get(roomIds.get(i));
                                deviceLV.setAdapter(new DeviceExchangeAdapter(ChangeHouseDevicesActivity.this, R.layout.device_exchange_item, deviceInRoomList));
                                // Each ListView gets a fixed height of 60dp per row; for example,
                                // 3 devices make 180dp. This lays out every row inside the outer
                                // container, but rows taller than 60dp are cut off.
                                int height = DensityUtil.dp2px(ChangeHouseDevicesActivity.this, 60f) * deviceInRoomList.size();
                                deviceLV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                                devicesContainerLL.addView(deviceTitle);
                            }
                        }
                    });

                } else {
                    // A non-200 response is only logged, and the existing sections stay as they
                    // were.
                    L.i("code==" + code + "  " + response.getMessage());
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data, with no iotId extra, or with a code other than RESULT_OK is
        // ignored for both request codes.
        if (null != data && data.hasExtra("iotId") && resultCode == RESULT_OK) {  // data返回了iotId表示添加设备成功；
            if (requestCode == 1) {
                // The identity of the device added under request 1 is repacked into a Bundle with
                // the keys pk, dn, token, iotId and roomId.
                String iotId = data.getStringExtra("iotId");
                String pk = data.getStringExtra("productKey");
                String dn = data.getStringExtra("deviceName");
                String token = data.getStringExtra("token");
                L.i("=== " + iotId + "  " + pk + "  " + dn + "  " + token);
                Bundle bundle = new Bundle();
                bundle.putString("pk", pk);
                bundle.putString("dn", dn);
                bundle.putString("token", token);
                bundle.putString("iotId", iotId);
                bundle.putString("roomId", curSpacetId);
                // Started with request code 2, so its result comes back into the branch below.
                Router.getInstance().toUrlForResult(this, "page/bindDevice", 2, bundle);
            }else if (requestCode == 2) {
                // After binding succeeds, the device in curIotId is unbound. On a 200 response
                // initView refetches the list so the sections reflect the change.
                Map<String, Object> params = new HashMap<>();
                params.put("iotId", curIotId);
                APIModel apiModel = new APIModel("/homelink/device/unbind", params);
                apiModel.send(new IoTCallbackImpl() {
                    @Override
                    public void onResponse(IoTRequest request, IoTResponse response) {
                        int code = response.getCode();
                        if (200 == code) {
                            L.t(ChangeHouseDevicesActivity.this , "更改成功");
                            initView();
                        } else {
                            L.t(ChangeHouseDevicesActivity.this , ""+response.getMessage());
                        }
                    }
                });
            }
        }
    }

    @OnClick({R2.id.backIV})
    public void back() {
        onBackPressed();
    }
}
