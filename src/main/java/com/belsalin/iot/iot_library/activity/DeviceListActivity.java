/*
 * Shows the devices of the Room passed in as a parcelable extra, in a two-column grid filled from
 * the room device list API. A bottom menu offers share, room settings and add device, and it dims
 * the window while open. EventBus events of type 15 reload the list. A settings result of 1 posts
 * an event of type 1006 and closes this screen with the same result.
 */
package com.belsalin.iot.iot_library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.adapter.DeviceAdapter;
import com.belsalin.iot.iot_library.adapter.GridSpacingItemDecoration;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.entity.Room;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.NativeRouterHelper;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.iot.iot_library.view.BottomPopupwindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceListActivity extends BaseActivity {
    /**
     * Assigned by DeviceListActivity_ViewBinding; initStyle and initView dereference them, so they
     * must be bound before those run.
     */
    ImageView menuIV;
    TextView countDescTV;
    RecyclerView deviceRV;
    TextView titleTV;

    private List<Device> devices;
    private DeviceAdapter adapter;
    private Room room;
    private BottomPopupwindow popupwindow;
    private List<String> menus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, so the views exist before initStyle and
        // initView touch the bound fields below.
        setContentView(R.layout.activity_device_list);
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so refresh only receives events while the
        // activity exists.
        EventBus.getDefault().register(this);

        // Must be non-null: initView reads its name and id straight away.
        room = getIntent().getParcelableExtra("room");

        devices = new ArrayList<>();
        // The order of these labels is the position that showMenu's switch maps to share (0),
        // settings (1) and add device (2).
        menus = new ArrayList<>();
        menus.add("分享房间");
        menus.add("房间设置");
        menus.add("添加设备");

        initStyle();

        initView();
    }

    private void initStyle() {
        // Two columns with 9dp spacing. Both the grid layout manager and the decoration use the
        // same column count of 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        deviceRV.setLayoutManager(gridLayoutManager);
        deviceRV.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(this, 9.0f), true));
    }

    private void initView(){
        titleTV.setText(room.getRoomName());
        titleTV.setWidth(DensityUtil.dp2px(this, 240));
        menuIV.setImageResource(R.mipmap.home_icon_more);
        // The menu is made visible only for house role 1; any other role leaves the layout's own
        // visibility.
        if(RequestDatas.getCurrentHouseRole() ==1)
            menuIV.setVisibility(View.VISIBLE);

        // Only the first page of 50 devices is requested, so a room with more than 50 shows at
        // most 50.
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("pageNo", 1);
        requestData.put("pageSize", 50);
        requestData.put("roomId", room.getRoomId());
        APIModel apiModel = new APIModel("/homelink/room/device/list", requestData);
        apiModel.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // Responses other than code 200 are dropped without any message, and the previous
                // list stays on screen.
                if(200 == response.getCode()){
                    JSONObject json = JSONObject.parseObject(response.getData().toString());
                    final List<Device> apiDevices = JSON.parseArray(json.getString("data"), Device.class);

                    // The device list and the views are changed only inside runOnUiThread. A null
                    // parse result becomes an empty list with a count of 0.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            devices.clear();
                            if(apiDevices != null)
                                devices.addAll(apiDevices);
                            countDescTV.setText("共" + devices.size() + "台设备");

                            // A new adapter is built on each load, so a reload via event 15
                            // replaces the old one rather than updating it.
                            adapter = new DeviceAdapter(DeviceListActivity.this, R.layout.device_item, devices);
                            adapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                   Device device = devices.get(position);
                                   String productKey = device.getProductKey();
                                   Bundle bundle = new Bundle();
                                   bundle.putString("iotId", device.getIotId());
                                   String url = "link://router/" + productKey;
                                   Router.getInstance().toUrl(DeviceListActivity.this, url, bundle);

                                   EventBus.getDefault().post(new EventMessage(1010));
                                }
                            });
                            deviceRV.setAdapter(adapter);
                        }
                    });
                }
            }
        });
    }

    private void shareRoom(){
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("groupId", RequestDatas.getCurrentHouseId());
        intent.putExtra("houseName", RequestDatas.getCurrentHouseName());
        intent.putExtra("roomId", room.getRoomId());
        intent.putExtra("roomName", room.getRoomName());
        intent.putExtra("bizType", "ROOM_SHARE");
        startActivity(intent);
    }

    /**
     * Dims the window to 0.3 alpha; the dismiss listener restores it to 1.
     */
    @OnClick(R2.id.menuIV)
    public void showMenu(){
        changeLight(0.3f);

        popupwindow = new BottomPopupwindow(DeviceListActivity.this, menus, new BottomPopupwindow.OnItemClickListener(){
            @Override
            public void onItemClick(int position) {
                switch (position){
                    case 0:
                        shareRoom();
                        break;
                    case 1:
                        Intent intent = new Intent(DeviceListActivity.this, RoomSettingActivity.class);
                        intent.putExtra("room", room);
                        // Request code 1 is what onActivityResult matches on.
                        startActivityForResult(intent, 1);
                        break;
                    case 2:
                        // The room id is handed over through NativeRouterHelper rather than the
                        // intent, and only when a room is set.
                        if(room != null) {
                            NativeRouterHelper.setRoomId(room.getRoomId());
                        }
                        Intent addDeviceIntent = new Intent(DeviceListActivity.this, AddEquipmentActivity.class);
                        startActivity(addDeviceIntent);
                        break;
                }
            }
        });
        popupwindow.setOnDialogDismissListener(new BottomPopupwindow.OnDialogDismissListener() {
            @Override
            public void onDismiss() {
                changeLight(1f);
            }
        });
        View contentView = findViewById(R.id.mainLL);
        popupwindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sets the alpha of the whole window, which dims everything behind the popup.
     */
    private void changeLight(float f){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = f;
        getWindow().setAttributes(params);
    }

    /**
     * Runs on the main thread. Only type 15 triggers a reload; every other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage eventMessage) {
        switch (eventMessage.type) {
            case 15:
                initView();
                break;
        }
    }

    @OnClick(R2.id.backIV)
    public void back(){
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a settings result of 1 for request 1 is handled. It notifies other screens with
        // event 1006, passes result 1 to this screen's caller and finishes.
        if(requestCode==1&& resultCode==1){
            EventBus.getDefault().post(new EventMessage(1006));
            setResult(1);
            finish();
        }
    }
}
