/*
 * Lets the user pick devices of the current house, either for a new room or for an existing room,
 * and then sends the choice to the homelink API. onCreate reads the mode and room details from the
 * intent, and initDevices loads the house's device list. In edit mode, qureyDevicesOfRoom then
 * pre-checks the devices already in the room. Taps toggle each Device's checked flag, and complete
 * collects the checked iotIds into a create request or a change request. Network replies arrive in
 * IoTCallbackImpl callbacks, so UI updates are posted with runOnUiThread.
 */
package com.belsalin.iot.iot_library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.adapter.SelectDeviceAdapter;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.RequestDatas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *  添加房间设备界面
 */

public class AddDeviceActivity extends BaseActivity {

    /**
     * These three views are assigned by AddDeviceActivity_ViewBinding through findViewById, so
     * they can only be used after binding has run.
     */
    RecyclerView deviceLV;
    TextView titleTV;
    //菜单
    TextView menuTV;

    /**
     * Target house for a new room, taken from the intent; the device list itself is loaded for
     * RequestDatas.currentHouse instead.
     */
    private String houseId;
    //添加设备到房间
    private String roomName;
    private String roomPicture;
    //修改房间设备
    private String roomId;

    /**
     * Created once in onCreate and afterwards only cleared and refilled, so the indexes in
     * checkedDevices and the adapter positions refer to this same list.
     */
    private List<Device> deviceList;
    private SelectDeviceAdapter adapter;
    /**
     * 0 creates a room and is also the default when the extra is missing; 1 edits the devices of
     * roomId.
     */
    private int type;
    /**
     * Indexes into deviceList of devices already in the room, filled only in edit mode; taps on
     * these positions are refused, so they cannot be unchecked.
     */
    private List<Integer> checkedDevices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_device);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        type = intent.getIntExtra("type",0);

        if (type == 0){//添加房间
            roomName = intent.getStringExtra("roomName");
            roomPicture = intent.getStringExtra("roomPicture");
            houseId = intent.getStringExtra("houseId");

        }else if (type == 1){//修改房间
            roomId = intent.getStringExtra("roomId");
        }

         deviceList = new ArrayList<>();
        checkedDevices = new ArrayList<>();

        initView();
    }

    private void initView() {
        titleTV.setText("选择房间设备");
        menuTV.setText("完成");
        menuTV.setVisibility(View.VISIBLE);

        initDevices();
    }

    /**
     * Fetches the first page of at most 100 devices of the current house; with no current house it
     * returns early, the list stays empty and no adapter is attached.
     */
    private void initDevices() {
        House currentHouse = RequestDatas.currentHouse;
        if (currentHouse == null){
            return;
        }

        String houseId = currentHouse.getHouseId();

        Map<String,Object> params = new HashMap<>();
        params.put("pageNo",1);
        params.put("pageSize",100);
        params.put("houseId",houseId);

        APIModel apiModel = new APIModel("/homelink/house/device/list",params);
        apiModel.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                int code = ioTResponse.getCode();

                if (200 == code){
                    String strData = ioTResponse.getData().toString();

                    JSONObject jsonObject = JSONObject.parseObject(strData);
                    // The response body is a JSON object whose data field holds the device array;
                    // if that array is missing, the null list is skipped below and deviceList ends
                    // up empty.
                    List<Device> list = JSON.parseArray(jsonObject.getString("data"), Device.class);

                    // Clearing before adding means a repeated load replaces the entries rather
                    // than appending to them.
                    deviceList.clear();

                    if (list != null){
                        deviceList.addAll(list);
                    }

                    L.i("deviceList=="+deviceList);

                    // The adapter is built and attached on the UI thread because RecyclerView may
                    // only be touched there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter = new SelectDeviceAdapter(AddDeviceActivity.this,R.layout.choose_device_item,deviceList);
                            deviceLV.setLayoutManager(new LinearLayoutManager(AddDeviceActivity.this));
                            deviceLV.setAdapter(adapter);
                            adapter.setOnItemClickListener(new SelectDeviceAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    //判断是否修改房间设备
                                    if(type==1){
                                        // In edit mode, devices already in the room stay checked;
                                        // only newly added ones can be toggled.
                                        if(checkedDevices.contains(position)){  //是否选的已有设备
                                            L.t(AddDeviceActivity.this,"房间已有设备，不能移除。");
                                            return;
                                        }
                                    }
                                    Device device = deviceList.get(position);
                                    device.setChecked(!device.isChecked());
                                    adapter.notifyDataSetChanged();
                                }
                            });

                            // The room query runs only after the adapter exists, because its
                            // callback calls adapter.notifyDataSetChanged; it is skipped when the
                            // house has no devices.
                            if(type==1){//查询房间的设备，获取选中的列表
                                if(deviceList.size()>0){
                                    qureyDevicesOfRoom(roomId);
                                }
                            }
                        }
                    });
                }else {
                    L.i("code==" + code +"  "+ioTResponse.getMessage());
                }
            }
        });
    }

    //查询房间设备
    private void qureyDevicesOfRoom(String roomId){
        // Loads up to 50 devices of the room and marks the matching entries of deviceList by
        // iotId.
        Map<String,Object> params = new HashMap<>();
        params.put("pageNo",1);
        params.put("pageSize",50);
        params.put("roomId",roomId);

        APIModel apiModel = new APIModel("/homelink/room/device/list",params);
        apiModel.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                int code = ioTResponse.getCode();

                if (200 == code){
                    JSONObject jsonObject = JSONObject.parseObject(ioTResponse.getData().toString());
                    String data = jsonObject.getString("data");
                    List<Device> list = JSON.parseArray(data, Device.class);

                    if(list!= null&&deviceList!=null){
                        // For each room device, the first deviceList entry with the same iotId is
                        // checked and its index recorded. For example, deviceList iotIds [A, B, C]
                        // and room devices [C] give C checked and checkedDevices = [2]. Room
                        // devices that are absent from the house list are ignored.
                        for(Device device:list){//房间设备
                            for(int i=0;i<deviceList.size();i++){//所有设备
                                Device mDevice = deviceList.get(i);
                                if(device.getIotId().equals(mDevice.getIotId())){
                                    mDevice.setChecked(true);
                                    checkedDevices.add(i);
                                    break;
                                }
                            }
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }else{
                    // A failed room query only shows the message; nothing is pre-checked, and
                    // checkedDevices stays empty, so no device is locked.
                    L.t(AddDeviceActivity.this,""+ioTResponse.getMessage());
                }
            }
        });
    }

    @OnClick(R2.id.backIV)
    public void back() {
        onBackPressed();
    }

    /**
     * R2 is used because annotation values must be compile-time constants, and R fields in a
     * library module are not.
     */
    @OnClick(R2.id.menuTV)
    public void complete() {
        // Disabled up front so repeated taps cannot send a second request; each failure path below
        // re-enables it, and success finishes the activity. For a type other than 0 or 1, neither
        // branch runs and the button stays disabled.
        menuTV.setEnabled(false);
        if(type==0){
            Map<String,Object> params = new HashMap<>();
            params.put("houseId",houseId);
            params.put("roomName",roomName);
            params.put("roomPicture",roomPicture);

            List<String> deviceIds = new ArrayList<>();
            for (Device device : deviceList){
                if (device.isChecked()){
                    deviceIds.add(device.getIotId());
                }
            }

            // deviceIdList is sent only when at least one device is checked, so a room can be
            // created with no devices.
            if(deviceIds.size()>0){
                L.i("deviceIds=="+deviceIds);
                params.put("deviceIdList",deviceIds);//房间里面的所有设备iotId
            }

            APIModel apiModel = new APIModel("/homelink/room/create",params);
            apiModel.send(new IoTCallbackImpl() {
                @Override
                public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

                    int code = ioTResponse.getCode();
                    if (200 == code) {
                        L.t(AddDeviceActivity.this,"创建成功");
                        // The caller gets result code 1 and an EventMessage(1) is posted on the
                        // default EventBus; finish only schedules the close, so the post after it
                        // still runs.
                        setResult(1);
                        finish();
                        EventBus.getDefault().post(new EventMessage(1));
                    }else {
                        L.t(AddDeviceActivity.this,""+ioTResponse.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (menuTV != null) {
                                    menuTV.setEnabled(true);
                                }
                            }
                        });
                    }

                }

                @Override
                public void onFailure(IoTRequest ioTRequest, Exception e) {
                    // After the base handling, the button is re-enabled on the UI thread so the
                    // user can retry.
                    super.onFailure(ioTRequest, e);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (menuTV != null) {
                                menuTV.setEnabled(true);
                            }
                        }
                    });
                }
            });

        }else if(type ==1){
            Map<String,Object> params = new HashMap<>();
            params.put("toRoomId",roomId);
            //选择的设备
            List<String> deviceIds = new ArrayList<>();
            for (Device device : deviceList){
                if (device.isChecked()){
                    deviceIds.add(device.getIotId());
                }
            }
            // With nothing checked no request is made; complete runs from a click on the UI
            // thread, so the button is re-enabled directly.
            if(deviceIds.size()==0){
                L.t(this,"未选择设备");
                menuTV.setEnabled(true);
                return;
            }

            params.put("iotIdList",deviceIds);

            APIModel apiModel = new APIModel("/homelink/room/device/change",params);
            apiModel.send(new IoTCallbackImpl() {
                @Override
                public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

                    int code = ioTResponse.getCode();
                    if (200 == code) {
                        L.t(AddDeviceActivity.this,"修改成功");
                        // Unlike creation, a successful change returns result 1 without posting an
                        // EventBus message.
                        setResult(1);
                        finish();
                    }else {
                        L.t(AddDeviceActivity.this,""+ioTResponse.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (menuTV != null) {
                                    menuTV.setEnabled(true);
                                }
                            }
                        });
                    }

                }

                @Override
                public void onFailure(IoTRequest ioTRequest, Exception e) {
                    super.onFailure(ioTRequest, e);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (menuTV != null) {
                                menuTV.setEnabled(true);
                            }
                        }
                    });
                }
            });
        }
    }
}
