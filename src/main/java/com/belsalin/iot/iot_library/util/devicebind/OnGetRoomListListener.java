/*
 * Results of DeviceBindBusiness.getRoomList: onFailed(Exception) for transport errors,
 * onFailed(IoTResponse) for replies whose code is not 200.
 */
package com.belsalin.iot.iot_library.util.devicebind;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.belsalin.iot.iot_library.entity.Room;

import java.util.List;

/**
 * One page of the house's rooms with the total count, or why it failed.
 */
public interface OnGetRoomListListener {
    void onSucceed(int totalCount, List<Room> rooms);

    void onFailed(Exception e);

    void onFailed(IoTResponse response);
}
