/*
 * Runs the cloud requests that bind a device to one house, through APIModel. It lists the house's
 * rooms page by page, binds a device by its provisioning token and then moves the device into a
 * room. setGroupId must be called first, because every house request reads groupId. Each callback
 * is reposted to a main-looper Handler, so listeners can touch views directly.
 */
package com.belsalin.iot.iot_library.util.devicebind;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.entity.Room;
import com.belsalin.iot.iot_library.util.APIModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cloud calls of device binding for one house (group): its rooms, binding a device by its
 * provisioning token, and putting the bound device into a room. Results arrive on the main thread.
 */
public class DeviceBindBusiness {
    /**
     * Number of rooms per page that getRoomList asks for.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Bound to the main looper, whatever thread creates this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * House id sent as houseId by getRoomList and moveToRoom; it is null until setGroupId is
     * called.
     */
    private String groupId;

    /**
     * Outcome of bindDevice: onSucceed is called only after both the bind and the room move
     * succeed.
     */
    public interface OnBindListener {
        void onSucceed(String iotId);

        void onFailed(Exception e);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void getRoomList(int page, final OnGetRoomListListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", groupId);
        params.put("pageNo", page);
        params.put("pageSize", PAGE_SIZE);
        new APIModel("/homelink/room/list", params).send(new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, final Exception e) {
                handler.post(() -> listener.onFailed(e));
            }

            @Override
            public void onResponse(IoTRequest request, final IoTResponse response) {
                // A reply with a code other than 200 is handed over whole, so the listener can
                // read its code and message.
                if (response.getCode() != 200) {
                    handler.post(() -> listener.onFailed(response));
                    return;
                }
                // data is a JSON object with a total and a data array. A missing object gives an
                // empty list with total 0, and a missing array gives an empty list with the
                // reported total.
                JSONObject data = JSON.parseObject(String.valueOf(response.getData()));
                List<Room> rooms = data == null ? null : JSON.parseArray(data.getString("data"), Room.class);
                final List<Room> result = rooms == null ? new ArrayList<Room>() : rooms;
                final int total = data == null ? 0 : data.getIntValue("total");
                handler.post(() -> listener.onSucceed(total, result));
            }
        });
    }

    /** Binds the device to the user by its token, then moves it into the room. */
    public void bindDevice(String productKey, String deviceName, String token, final String roomId, final OnBindListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("productKey", productKey);
        params.put("deviceName", deviceName);
        params.put("token", token);
        new APIModel("/awss/token/user/bind", "1.0.3", params).send(new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, final Exception e) {
                handler.post(() -> listener.onFailed(e));
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() != 200) {
                    // The localized message becomes the exception text so the view can show it.
                    final Exception e = new Exception(response.getLocalizedMsg());
                    handler.post(() -> listener.onFailed(e));
                    return;
                }
                // The reply data is the new device's iotId, which the room move needs; the
                // listener hears nothing until the move ends.
                final String iotId = String.valueOf(response.getData());
                moveToRoom(iotId, roomId, listener);
            }
        });
    }

    private void moveToRoom(final String iotId, String roomId, final OnBindListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", groupId);
        params.put("roomId", roomId);
        // The change call takes a list of ids; this list holds just the new device.
        params.put("iotIdList", Collections.singletonList(iotId));
        new APIModel("/homelink/room/device/change", params).send(new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, final Exception e) {
                handler.post(() -> listener.onFailed(e));
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // The bind has already succeeded at this point, so a failure here leaves the
                // device bound but not moved, and it is reported through the same onFailed.
                if (response.getCode() != 200) {
                    final Exception e = new Exception(response.getLocalizedMsg());
                    handler.post(() -> listener.onFailed(e));
                    return;
                }
                handler.post(() -> listener.onSucceed(iotId));
            }
        });
    }
}
