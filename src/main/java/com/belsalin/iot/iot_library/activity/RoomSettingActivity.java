/*
 * Shows the name and device count of the Room received as the "room" parcelable extra and lets the
 * user edit it, change its devices or delete it. Its text fields are assigned, and its four click
 * handlers wired, by RoomSettingActivity_ViewBinding. The edit and device screens are started for
 * a result. When either returns result code 1, the room detail is fetched again from the server
 * and the labels and the held Room are refreshed. Deleting asks for confirmation, then calls the
 * delete API. On success it sets result 1, posts EventMessage(1) on EventBus and finishes.
 */
package com.belsalin.iot.iot_library.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.entity.Room;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.DialogUtil;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.RequestDatas;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RoomSettingActivity extends BaseActivity {

    TextView titleTV;
    TextView roomNameTV;
    TextView deviceNumTV;

    private Room room;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it already exists while the base class's
        // onCreate runs.
        setContentView(R.layout.activity_room_setting);
        super.onCreate(savedInstanceState);
        this.room = getIntent().getParcelableExtra("room");
        initView();
    }

    private void initView() {
        titleTV.setText("房间设置");
        // With no "room" extra, both labels are left as the layout defines them.
        if (room != null) {
            roomNameTV.setText(room.getRoomName() + "");
            // For example, a count of 3 shows as "3台设备".
            deviceNumTV.setText(room.getDeviceCount() + "台设备");
        }
    }

    /**
     * Each of the four handlers is bound to its own view through its R2 id.
     */
    @OnClick(R2.id.roomNameLL)
    public void goToChangeRoom() {
        // Opens CreateRoomActivity in edit mode (type 1) with the current room; request code 1 is
        // handled in onActivityResult.
        Intent intent = new Intent(RoomSettingActivity.this, CreateRoomActivity.class);
        intent.putExtra("title", "房间详情");
        intent.putExtra("menu", "完成");
        intent.putExtra("type", 1);
        intent.putExtra("room", room);
        startActivityForResult(intent, 1);
    }

    @OnClick(R2.id.deviceNumLL)
    public void goToChangeDevice() {
        // Opens AddDeviceActivity for this room's id with type 1; request code 2 is handled in
        // onActivityResult.
        Intent intent = new Intent(RoomSettingActivity.this, AddDeviceActivity.class);
        intent.putExtra("roomId", room.getRoomId());
        intent.putExtra("type", 1);
        startActivityForResult(intent, 2);
    }

    @OnClick(R2.id.deleteRoomTV)
    public void showDeleteDialog() {
        // On OK, the dialog closes before the delete request starts; if there is no room, only a
        // toast appears.
        AlertDialog dialog = DialogUtil.getSimpleDialog(RoomSettingActivity.this, "确认删除该房间？", new DialogUtil.OnDialogClickListener() {
            @Override
            public void onOkClicked(AlertDialog dialog) {
                dialog.cancel();
                if (room != null) {
                    deleteRoom(room.getRoomId());
                } else {
                    L.t(RoomSettingActivity.this, "房间为空");
                }
            }

            @Override
            public void onCancelClicked(AlertDialog dialog) {
                dialog.cancel();
            }
        });
        // Not cancelable, so only its two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void deleteRoom(String roomId) {
        // Sends the current house id and the room id; only response code 200 counts as success,
        // and any other code shows the server's message.
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", RequestDatas.getCurrentHouseId());
        params.put("roomId", roomId);
        APIModel apiModel = new APIModel("/homelink/room/delete", params);
        apiModel.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() == 200) {
                    L.t(RoomSettingActivity.this, "删除成功");
                    // Result 1 tells the caller that the room changed, and EventMessage(1) tells
                    // any EventBus subscribers.
                    setResult(1);
                    EventBus.getDefault().post(new EventMessage(1));
                    finish();
                } else {
                    L.t(RoomSettingActivity.this, response.getMessage() + "");
                }
            }
        });
    }

    //更新数据
    private void updateRoomData(String roomName, int deviceCount) {

        // Keeps the held Room the same as the server values, so a later goToChangeRoom passes the
        // updated name and count.
        if (room != null) {
            room.setRoomName(roomName);
            room.setDeviceCount(deviceCount);
        }
    }

    @OnClick(R2.id.backIV)
    public void back() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 || requestCode == 2) {
            // Any other result code, including a cancelled child screen, leaves the screen and its
            // result unchanged.
            if (resultCode == 1) {
                // Result 1 is passed up to this screen's caller before the refresh, whatever the
                // refresh returns.
                setResult(1);
                final Map<String, Object> params = new HashMap<>();
                params.put("roomId", room.getRoomId());
                params.put("houseId", RequestDatas.getCurrentHouseId());
                APIModel apiModel = new APIModel("/homelink/room/detail/get", params);
                apiModel.send(new IoTCallbackImpl() {
                    @Override
                    public void onResponse(IoTRequest request, IoTResponse response) {
                        if (response.getCode() == 200) {
                            // Reads roomName and deviceCount from the detail response; the label
                            // and model updates are posted with runOnUiThread.
                            JSONObject jsonobject = JSONObject.parseObject(response.getData().toString());
                            final String roomName = jsonobject.getString("roomName");
                            final Integer count = jsonobject.getInteger("deviceCount");
                            RoomSettingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    roomNameTV.setText(roomName);
                                    deviceNumTV.setText(String.valueOf(count) + "台设备");
                                    updateRoomData(roomName, count);
                                }
                            });
                        } else {
                            L.t(RoomSettingActivity.this, response.getMessage() + "");
                        }
                    }
                });

            }
        }

    }
}
