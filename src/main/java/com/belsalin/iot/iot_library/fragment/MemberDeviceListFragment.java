/*
 * Lists a house's devices grouped by room in a checkable expandable list. initView requests the
 * house device list, groups the devices by room into roomIds and roomDevices, and installs the
 * adapter on the UI thread. When a member id is given, it then asks room by room which devices the
 * member has and pre-checks them. Taps toggle the same Device objects held in deviceList, so
 * getDevicesJA reports the latest check states. Loading starts from initView rather than from
 * lazyDo.
 */
package com.belsalin.iot.iot_library.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.adapter.DeviceCheckAdapter;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.entity.RoomInfo;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberDeviceListFragment extends BaseV4Fragment {

    @BindView(R.id.deviceELV)
    ExpandableListView deviceELV;

    /**
     * Every device from the last successful house response, including ones without room info;
     * getDevicesJA reads from it.
     */
    private List<Device> deviceList;

    private String houseId;

    private String memberId;

    /**
     * Maps each room id to that room's devices in response order; its keys match roomIds.
     */
    private Map<String, List<Device>> roomDevices;

    /**
     * Room ids in first-seen order; a group's position in the list is its index here.
     */
    private List<String> roomIds;

    private DeviceCheckAdapter adapter;

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.per_device_list, null);
    }

    @Override
    public void initView(View view) {

        deviceList = new ArrayList<>();
        roomIds = new ArrayList<>();
        roomDevices = new HashMap<>();
        // Arguments must be set. memberId may be empty, but an empty houseId stops here and
        // nothing is loaded.
        memberId = getArguments().getString("memberId");
        houseId = getArguments().getString("houseId");
        if (TextUtils.isEmpty(houseId)) return;
        initDevices();
    }

    private void initDevices() {
        Map<String, Object> params = new HashMap<>();
        // Requests one page of at most 100 devices; later pages are not requested.
        params.put("pageNo", 1);
        params.put("pageSize", 100);
        params.put("houseId", houseId);
        new APIModel("/homelink/house/device/list", params).send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                int code = response.getCode();
                if (200 == code) {
                    // The response data is a JSON object whose data field holds the device array.
                    // parseArray yields null for a null string, which the guard below handles.
                    String data = response.getData().toString();
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    String dataStr = jsonObject.getString("data");
                    List<Device> list = JSON.parseArray(dataStr, Device.class);
                    // Clearing all three collections first keeps a repeated response from
                    // duplicating devices or rooms.
                    deviceList.clear();
                    roomIds.clear();
                    roomDevices.clear();
                    if (list != null) deviceList.addAll(list);
                    L.i("devicesList===" + deviceList);
                    // Example: devices A in r1, B in r2, C in r1 and D with no room give roomIds
                    // [r1, r2] and roomDevices {r1: [A, C], r2: [B]}. D is left out of the list
                    // but stays in deviceList.
                    for (int i = 0; i < deviceList.size(); i++) {
                        Device device = deviceList.get(i);
                        RoomInfo roomInfo = device.getRoomInfo();
                        if (roomInfo != null) {
                            String roomId = roomInfo.getSpaceId();
                            if (!roomDevices.containsKey(roomId)) {
                                roomDevices.put(roomId, new ArrayList<>());
                            }
                            roomDevices.get(roomId).add(device);
                            if (!roomIds.contains(roomId)) {
                                roomIds.add(roomId);
                            }
                        }
                    }
                    // If the fragment is detached, no adapter is built and member selections are
                    // not fetched.
                    if (getActivity() == null) return;
                    adapter = new DeviceCheckAdapter(getActivity(), roomIds, roomDevices);
                    // Widget calls from the response callback are posted to the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deviceELV.setAdapter(adapter);
                            // Places the group indicator near the right edge, for example from 940
                            // to 1070 px in a list 1080 px wide.
                            deviceELV.setIndicatorBounds(deviceELV.getWidth() - 140, deviceELV.getWidth() - 10);
                            deviceELV.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                @Override
                                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                    // The group position indexes roomIds and the child position
                                    // indexes that room's list. The toggled Device is the same
                                    // object held in deviceList.
                                    String roomId = roomIds.get(groupPosition);
                                    Device device = roomDevices.get(roomId).get(childPosition);
                                    device.setChecked(!device.isChecked());
                                    adapter.notifyDataSetChanged();
                                    return false;
                                }
                            });
                        }
                    });
                    // Member selections are fetched only when the device list is non-empty and a
                    // member id was given. This can run while the adapter install is still queued
                    // on the UI thread.
                    if (deviceList.size()>0&& !TextUtils.isEmpty(memberId)) {
                        selectDevices();
                    }
                } else {
                    L.i("code==" + code + "  " + response.getMessage());
                }
            }
        });
    }

    private void selectDevices() {
        // Sends one request per room. Responses arrive independently, and each one marks devices
        // and refreshes the list on its own.
        for (String roomId : roomIds) {
            Map<String, Object> params = new HashMap<>();
            params.put("pageNo", 1);
            params.put("pageSize", 100);
            params.put("roomId", roomId);
            params.put("memberIdentityId", memberId);
            L.i("roomId==" + roomId + " membertid==" + memberId);
            new APIModel("/homelink/room/member/device/list", params).send(new IoTCallbackImpl() {
                @Override
                public void onResponse(IoTRequest request, IoTResponse response) {
                    int code = response.getCode();
                    if (200 == code) {
                        String data = response.getData().toString();
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        String dataStr = jsonObject.getString("data");
                        List<Device> list = JSON.parseArray(dataStr, Device.class);
                        L.i("select devices == " + list);
                        if (list == null) return;
                        // Matches by iotId across the whole deviceList, not just the requested
                        // room. A listed device with owned 0 becomes checked and any other owned
                        // value unchecks it. Devices absent from the response keep their current
                        // state.
                        for (Device device : deviceList) {
                            String deviceId = device.getIotId();
                            for (Device select : list) {
                                if (deviceId != null && deviceId.equals(select.getIotId())) {
                                    if (select.getOwned() == 0) {
                                        device.setChecked(true);
                                    } else {
                                        device.setChecked(false);
                                    }
                                    break;
                                }
                            }
                        }
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The adapter is assigned before selectDevices is called, so this
                                // refresh redraws the new check marks.
                                if (adapter != null) adapter.notifyDataSetChanged();

                            }
                        });

                    } else {
                        L.i("code==" + code + "  " + response.getMessage());
                    }
                }
            });
        }


    }

    /**
     * One entry per device: roomId, iotId, and operation 1 if checked, else 0. A device without
     * room info gets a null roomId.
     */
    public JSONArray getDevicesJA() {
        // The order follows deviceList; before a load completes, the array is empty.
        JSONArray ja = new JSONArray();
        for (Device device : deviceList) {
            JSONObject jo = new JSONObject();
            jo.put("roomId", device.getRoomInfo() == null ? null : device.getRoomInfo().getSpaceId());
            jo.put("iotId", device.getIotId());
            jo.put("operation", device.isChecked() ? 1 : 0);
            ja.add(jo);
        }
        return ja;
    }

    /**
     * Left empty because this fragment does its loading in initView instead.
     */
    @Override
    protected void lazyDo() {

    }
}
