/*
 * Lists the rooms of one house whose id arrives as the houseId Intent extra. On creation it sends
 * a single /homelink/room/list request for page 1 with up to 50 rooms, parses the reply's data
 * array into Room objects, replaces roomList with them and attaches a new RoomListAdapter on the
 * UI thread. A non-200 reply only shows a toast with the server message.
 */
package com.belsalin.iot.iot_library.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.adapter.RoomListAdapter;
import com.belsalin.iot.iot_library.entity.Room;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowHouseRoomsActivity extends BaseActivity {
    TextView titleTV;
    ListView roomLV;

    private String houseId;
    private List<Room> roomList;
    private RoomListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_house_rooms);
        // titleTV is used right after super.onCreate and is assigned only by
        // ShowHouseRoomsActivity_ViewBinding, so that binding must have run by this point.
        super.onCreate(savedInstanceState);
        titleTV.setText("房间");
        houseId = getIntent().getStringExtra("houseId");
        roomList = new ArrayList<>();
        initView();
    }

    private void initView() {
        Map<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("pageNo", 1);
        objectHashMap.put("pageSize", 50);
        objectHashMap.put("houseId", houseId);
        APIModel apiModel = new APIModel("/homelink/room/list", objectHashMap);
        apiModel.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (200 == response.getCode()) {
                    String res = response.getData().toString();
                    // The room array sits under the "data" key of the reply object.
                    String roomsJson = JSONObject.parseObject(res).getString("data");

                    List<Room> roomsList = JSON.parseArray(roomsJson, Room.class);
                    // The list is cleared before refilling, so a repeated load replaces rather
                    // than appends; a null parse result leaves it empty.
                    roomList.clear();
                    if (roomsList != null) {
                        roomList.addAll(roomsList);
                    }

                    adapter = new RoomListAdapter(
                            ShowHouseRoomsActivity.this, R.layout.room_item_1, roomList);

                    // The adapter is built in the callback but attached to the ListView on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            roomLV.setAdapter(adapter);
                        }
                    });
                } else {
                    // Appending "" turns a null message into the text "null".
                    L.t(ShowHouseRoomsActivity.this, response.getMessage() + "");
                }
            }
        });
    }

    @OnClick(R2.id.backIV) public void back() {
        onBackPressed();
    }
}
