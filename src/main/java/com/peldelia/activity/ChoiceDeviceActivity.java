/*
 * Lets the user pick devices room by room, either to share them or to add them to a scene,
 * depending on the boolean "isScene" extra. initData loads the stored rooms, adds a catch-all room
 * with id -1, preselects the first room and fills the checkbox list with that room's filtered
 * devices. Tapping another room rebuilds the list the same way. Row check states start from the id
 * list returned by ShareMyDeviceActivity.getDeviceList(). On confirm, scene mode returns the
 * checked DeviceModel objects as result 334 under "selectDev", while share mode edits that id list
 * in place before finishing.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.adapter.userPageAdapter.DeviceListAdapter;
import com.peldelia.adapter.userPageAdapter.RoomListAdapter;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.Room;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.service.IRoomService;
import com.peldelia.serviceImpl.RoomService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择设备页面
 *
 */
@ContentView(R.layout.activity_choice_device)
public class ChoiceDeviceActivity extends BaseActivity {
    /**
     * Room and device queries all go through this service, using the db handle opened in initData.
     */
    private IRoomService roomService = new RoomService();
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;// 返回
    @ViewInject(R.id.theme)
    private TextView theme;// 标题
    /**
     * Ids of devices picked for sharing; they set the initial check states, and outside scene mode
     * the confirm button adds to and removes from this list in place.
     */
    private List<Integer> deviceList;// 分享的设备集合
    @ViewInject(R.id.room_list)
    private ListView room_list;// 房间的单选列表
    @ViewInject(R.id.multichoiceList)
    private ListView multichoiceList;// 选择设备的多选列表
    private DeviceListAdapter deviceListAdapter;// 选择设备的多选列表
    private RoomListAdapter roomListAdapter;// 房间的单选列表
    /**
     * Id of the room whose devices are shown; it starts as the first stored room's id and is -1
     * when the catch-all room is picked.
     */
    private int clickRoomId;// 点击房间id
    private DbManager db;
    /**
     * Filtered devices of the selected room, in display order; confirm reads rows only when this
     * list is non-empty.
     */
    private List<DeviceModel> roomDeviceList;
    @ViewInject(R.id.view_home_control)
    private TextView mControlBGView;// 没有选择设备时显示
    /**
     * Initial check flags parallel to roomDeviceList: index i is true when that device's id is in
     * deviceList.
     */
    private boolean boos[];
    @ViewInject(R.id.chk_selectall)
    private CheckBox selectAll;// 全选checkbox
    @ViewInject(R.id.ll_device)
    private LinearLayout llDevice;
    /**
     * Switches on the extra scene filtering and decides whether confirm returns models or edits
     * the share list.
     */
    private boolean isScene;
    private SceneModel scene;
    /**
     * Entries already in the scene being edited, used to hide devices the scene already holds.
     */
    private List<SceneModelContent> sceneDeviceList;
    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before theme and the other @ViewInject fields are used, since
        // they are unset until then.
        x.view().inject(this);
        theme.setText(R.string.select_device);
        initData();
    }

    /**
     * 初始化控件
     */
    private void initData() {
        Intent intent = getIntent();
        isScene = intent.getBooleanExtra("isScene", false);
        if (isScene) {
            // The scene is read only in scene mode, where the filters below compare each device id
            // with its device id.
            scene = (SceneModel) getIntent().getSerializableExtra("scene");
        }
        // Both lists come from static getters of other activities rather than from the intent.
        sceneDeviceList = SceneInfoActivity.getSceneDevice();
        deviceList = ShareMyDeviceActivity.getDeviceList();
        db = x.getDb(((AppContext) getApplicationContext()).getDaoConfig());

        roomListAdapter = new RoomListAdapter(this);
        room_list.setAdapter(roomListAdapter);
        LinearLayout no_room = (LinearLayout) findViewById(R.id.no_room);
        List<Room> rooms = roomService.getAllRoom(db);
        // With at least one room, the first room is preselected and highlighted and the device
        // panel replaces the no-room panel; with none, only the no-room panel is shown.
        if (rooms != null && rooms.size() > 0) {
            clickRoomId = rooms.get(0).getId();
            roomListAdapter.setClickRoomId(clickRoomId);
            llDevice.setVisibility(View.VISIBLE);
            no_room.setVisibility(View.GONE);
        }

        if (rooms != null && !rooms.isEmpty()) {
            //增加一个not in any room的房间，用来展示未分配设备
            Room room = new Room();
            room.setName(getString(R.string.other));
            room.setId(-1);
            rooms.add(room);
            roomListAdapter.addAll(rooms);
            roomListAdapter.notifyDataSetInvalidated();
            deviceListAdapter = new DeviceListAdapter(this);
            // Picking a room highlights it, reloads and filters its devices, rebuilds the check
            // flags and replaces the list contents; select-all is reset because the new rows start
            // from the share-list flags, not the previous room's state.
            room_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    final Room room = roomListAdapter.getItem(position);
                    clickRoomId = room.getId();
                    roomListAdapter.setClickRoomId(clickRoomId);
                    roomListAdapter.notifyDataSetChanged();
                    roomDeviceList = roomService.getDeviceInfoByRoomId(db, room.getId());
                    if(roomDeviceList != null && roomDeviceList.size() > 0){
                        // Removing by object and then stepping i back rechecks the same index,
                        // which now holds the next element. Example: [IR, IR, lamp] → at i=0 the
                        // first IR is removed, i goes to -1 then 0, the second IR is removed, the
                        // lamp stays.
                        for(int i = 0; i < roomDeviceList.size(); i++){
                            DeviceModel deviceModel = roomDeviceList.get(i);
                            if(deviceModel.getDevice_attr().equals("Data Transport") || deviceModel.getDevice_attr().equals("IR")
                                    || deviceModel.getProduct_type().equals("Combined Interface")
                                    || deviceModel.getProduct_type().equals("Scene Selector")){
                                roomDeviceList.remove(deviceModel);
                                i--;
                            }
                        }

                        // Scene mode also drops selector, alarm, sensor, IO, air-box and lock
                        // types and the scene's own device, then hides devices the scene already
                        // contains.
                        if(isScene){
                            for(int i = 0; i < roomDeviceList.size(); i++){
                                DeviceModel deviceModel = roomDeviceList.get(i);
                                if(deviceModel.getProduct_type().equals("Scene Selector") || deviceModel.getProduct_type().equals("IAS Zone") || deviceModel.getProduct_type().equals("Warning Device")
                                        || deviceModel.getProduct_type().equals("Zigbee IO_I") || deviceModel.getProduct_type().equals("IAS Zone") || deviceModel.getDevice_id() == scene.getDevice_id()
                                        || deviceModel.getProduct_type().equals("Air Box") || deviceModel.getProduct_type().equals("Door Lock")){
                                    roomDeviceList.remove(deviceModel);
                                    i--;
                                }
                            }
                            // With no existing scene entries the helper gets null and returns the
                            // list unchanged.
                            if(sceneDeviceList != null && sceneDeviceList.size() != 0){
                                roomDeviceList = getExceptSceneDeviceInfo(roomDeviceList, sceneDeviceList);
                            }else{
                                roomDeviceList = getExceptSceneDeviceInfo(roomDeviceList, null);
                            }
                        }
                    }
                    // A null query result and an empty filtered list both show the empty-state
                    // text instead of the list.
                    if (roomDeviceList != null) {
                        selectAll.setChecked(false);
                        if (roomDeviceList.size() != 0) {
                            mControlBGView.setVisibility(View.GONE);
                            multichoiceList.setVisibility(View.VISIBLE);
                            // Fresh flags for each room; a device is pre-checked only if its id is
                            // in the share list. Example: share ids [5, 9] and room device ids [3,
                            // 9] give flags [false, true].
                            boos = new boolean[roomDeviceList.size()];
                            if (deviceList != null && deviceList.size() > 0) {// 获取分享的勾选设备
                                for (int i = 0; i < roomDeviceList.size(); i++) {
                                    for (Integer deviceId : deviceList) {
                                        if (deviceId.intValue() == roomDeviceList.get(i).getDevice_id()) {
                                            boos[i] = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            deviceListAdapter.clearAndAddAll(roomDeviceList, boos);
                            deviceListAdapter.notifyDataSetChanged();
                        } else {
                            mControlBGView.setVisibility(View.VISIBLE);
                            multichoiceList.setVisibility(View.GONE);
                        }
                    } else {
                        mControlBGView.setVisibility(View.VISIBLE);
                        multichoiceList.setVisibility(View.GONE);
                    }
                }
            });
            // The first load repeats the click handler's filtering for the preselected room, so
            // the list is filled before any tap.
            roomDeviceList = roomService.getDeviceInfoByRoomId(db, clickRoomId);
            if(roomDeviceList != null && roomDeviceList.size() > 0){
                for(int i = 0; i < roomDeviceList.size(); i++){
                    DeviceModel deviceModel = roomDeviceList.get(i);
                    if(deviceModel.getDevice_attr().equals("Data Transport") || deviceModel.getDevice_attr().equals("IR")
                            || deviceModel.getProduct_type().equals("Combined Interface")
                            || deviceModel.getProduct_type().equals("Scene Selector")){
                        roomDeviceList.remove(deviceModel);
                        i--;
                    }
                }

                if(isScene){
                    for(int i = 0; i < roomDeviceList.size(); i++){
                        DeviceModel deviceModel = roomDeviceList.get(i);
                        if(deviceModel.getProduct_type().equals("Scene Selector") || deviceModel.getProduct_type().equals("IAS Zone") || deviceModel.getProduct_type().equals("Warning Device")
                                || deviceModel.getProduct_type().equals("Zigbee IO_I") || deviceModel.getProduct_type().equals("IAS Zone") || deviceModel.getDevice_id() == scene.getDevice_id()
                                || deviceModel.getProduct_type().equals("Air Box") || deviceModel.getProduct_type().equals("Door Lock")){
                            roomDeviceList.remove(deviceModel);
                            i--;
                        }
                    }
                    if(sceneDeviceList != null && sceneDeviceList.size() != 0){
                        roomDeviceList = getExceptSceneDeviceInfo(roomDeviceList, sceneDeviceList);
                    }else{
                        roomDeviceList = getExceptSceneDeviceInfo(roomDeviceList, null);
                    }
                }
            }
            // On this first load a non-empty list leaves the visibility of the list and
            // empty-state views unchanged.
            if (roomDeviceList == null) {
                mControlBGView.setVisibility(View.VISIBLE);
                multichoiceList.setVisibility(View.GONE);
            } else if (roomDeviceList.size() != 0) {
                boos = new boolean[roomDeviceList.size()];
                if (deviceList != null && deviceList.size() > 0) {// 获取分享的勾选设备
                    for (int i = 0; i < roomDeviceList.size(); i++) {
                        for (Integer deviceId : deviceList) {
                            if (deviceId.intValue() == roomDeviceList.get(i).getDevice_id()) {
                                boos[i] = true;
                                break;
                            }
                        }
                    }
                }
                // The adapter starts empty, so addAll is used here; the list view receives the
                // adapter only after this fill.
                deviceListAdapter.addAll(roomDeviceList, boos);
            } else {
                mControlBGView.setVisibility(View.VISIBLE);
                multichoiceList.setVisibility(View.GONE);
            }
            multichoiceList.setAdapter(deviceListAdapter);
            multichoiceList.setOnItemClickListener(new OnMultiItemClick());
            // Select-all asks the adapter for each row's view, sets that row's checkbox to the new
            // state and refreshes the list; unchecking with no rows does nothing.
            selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { // 全选
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    int count = multichoiceList.getAdapter().getCount();
                    if (checked) {
                        for (int i = 0; i < count; i++) {
                            View view = multichoiceList.getAdapter().getView(i, null, null);
                            CheckBox itemBox = (CheckBox) view.findViewById(R.id.chk_selectone);
                            itemBox.setChecked(true);
                        }
                        deviceListAdapter.notifyDataSetChanged();
                    } else {
                        if (count > 0) {
                            for (int i = 0; i < count; i++) {
                                View view = multichoiceList.getAdapter().getView(i, null, null);
                                CheckBox itemBox = (CheckBox) view.findViewById(R.id.chk_selectone);
                                itemBox.setChecked(false);
                            }
                            deviceListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        } else {
            no_room.setVisibility(View.VISIBLE);
            llDevice.setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件处理
     *
     * @param v
     */
    @Event(value = {R.id.press_back, R.id.btn_confirm})
    private void onClick(View v) {
        // Back simply finishes without touching the share list or setting a result.
        switch (v.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_confirm://返回设备
                // Filled only in scene mode; in share mode it stays empty and the share list is
                // edited instead.
                List<DeviceModel> models = new ArrayList<>();
                // Only rows of the room currently shown are examined, so selections for devices in
                // other rooms are left as they were.
                if (roomDeviceList != null && roomDeviceList.size() > 0) {
                    // Each row's check state is read from the checkbox in the view the adapter
                    // returns for it, paired with the DeviceModel at the same position.
                    int count = multichoiceList.getAdapter().getCount();
                    for (int i = 0; i < count; i++) {
                        View view = multichoiceList.getAdapter().getView(i, null, null);
                        CheckBox itemBox = (CheckBox) view.findViewById(R.id.chk_selectone);
                        DeviceModel model = (DeviceModel) multichoiceList.getAdapter().getItem(i);
                        if(isScene){
                            if(itemBox.isChecked()){
                                models.add(model);
                            }
                        }else {
                            if (itemBox.isChecked()) {
                                // The contains check keeps an id from being added twice when it
                                // was already shared.
                                if (!deviceList.contains(model.getDevice_id())) {
                                    deviceList.add(model.getDevice_id());
                                }
                            } else {//遍历已存在集合，判断设备是否已在集合中，存在就remove
                                // Every occurrence of an unchecked device's id is removed;
                                // stepping j back after remove(int) rechecks the slot the next id
                                // moved into.
                                for (int j = 0; j < deviceList.size(); j++) {
                                    int deviceId = deviceList.get(j);
                                    if (model.getDevice_id() == deviceId) {
                                        deviceList.remove(j);//删除设备
                                        j--;
                                    }
                                }
                            }
                        }
                    }
                }
                if(isScene){
                    Intent intent = new Intent();
                    intent.putExtra("selectDev", (Serializable) models);
                    // The caller receives result code 334 with the checked models under
                    // "selectDev"; share mode sets no result, and its effect is the edited id
                    // list.
                    setResult(334, intent);
                }
                finishActivity();
                break;
        }
    }

    /**
     * 多选事件处理类
     */
    class OnMultiItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            CheckBox itemBox = (CheckBox) view.findViewById(R.id.chk_selectone);
            if (itemBox.isChecked()) {
                itemBox.setChecked(false);
            } else {
                itemBox.setChecked(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

    /**
     * Removes from allList, in place, each device whose id matches a scene entry, unless its
     * product type is IR, Data Transport, Background Music or Air Condition, which stay selectable
     * even if already in the scene. Returns the same list object, unchanged when sceneList is null
     * or empty. Example: devices [1 lamp, 2 Air Condition, 3 curtain] with scene ids [1, 2] leave
     * [2, 3].
     */
    private List<DeviceModel> getExceptSceneDeviceInfo(List<DeviceModel> allList, List<SceneModelContent> sceneList) {
        if (sceneList != null && sceneList.size() > 0) {
            for (int i = 0; i < allList.size(); i++) {
                DeviceModel deviceModel = allList.get(i);
                for (int j = 0; j < sceneList.size(); j++) {
                    SceneModelContent sceneContent = sceneList.get(j);
                    if (deviceModel.getDevice_id() == sceneContent.getDevice_id() && !deviceModel.getProduct_type().equals("IR") && !deviceModel.getProduct_type().equals("Data Transport")
                            && !deviceModel.getProduct_type().equals("Background Music") && !deviceModel.getProduct_type().equals("Air Condition")) {
                        // After a removal, i-- and break restart the outer scan at the same index,
                        // which now holds the next device.
                        allList.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }
        return allList;
    }
}
