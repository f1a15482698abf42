/*
 * Lets the user create or edit a scene (a name, a room and a list of device commands) and send it
 * to the gateway. init reads the "add_or_edit" extra to choose between two starts: a fresh
 * SceneModel with a cleared device list, or a stored scene loaded together with its contents from
 * the database. Child screens return rooms, chosen devices and per-device commands through
 * onActivityResult, which changes the shared static sceneDeviceList and refills the adapter from
 * it. saveSceneInfo validates the input, shows the loading dialog, starts an 8-second timer and
 * sends the add or edit command. mHandler then reacts to the timeout or to reply messages.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.renvelor.brc.R;
import com.peldelia.adapter.scenePageAdapter.SceneDeviceListAdapter;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.Room;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.service.IRoomService;
import com.peldelia.service.ISceneService;
import com.peldelia.serviceImpl.RoomService;
import com.peldelia.serviceImpl.SceneService;
import com.peldelia.utils.CheckInput;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 修改场景：既可以修改没有绑定开关，也可以修改绑定开关
 */
@ContentView(R.layout.activity_scene_info)
public class SceneInfoActivity extends BaseActivity {
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.listView)
    private com.baoyz.swipemenulistview.SwipeMenuListView listView;
    @ViewInject(R.id.edit_room_select)
    private TextView selectRoom;
    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;
    @ViewInject(R.id.edit_scene_name)
    private EditText sceneName;
    @ViewInject(R.id.add_dev)
    private ImageButton addSceneDevice;

    //需要通过场景id去遍历该场景下保存的信息id
    private ISceneService sceneService = new SceneService();
    private IRoomService roomService = new RoomService();

    private SceneModel model;
    private SceneDeviceListAdapter adapter;
    /**
     * Static, so the same list outlives each instance of this screen and is reachable through
     * getSceneDevice. Add mode clears it and edit mode replaces it with the scene's stored
     * contents. Every result handler changes it in place and then copies it into the adapter.
     */
    private static List<SceneModelContent> sceneDeviceList = new ArrayList<>();
    private List<SceneModel> sceneList = new ArrayList<>();

    /**
     * Is -1 when the extra is missing, in which case neither the add nor the edit branch of init
     * or saveSceneInfo runs.
     */
    private int addOrEdit;//0:add 1:edit

    public LoadingDialog dialog;
    /**
     * Timeout task for the save in progress; removeCallTimer cancels it and sets it back to null.
     */
    private Timer mCallTimer;

    /**
     * Recreates the list if it is null, so callers always get a non-null list. It returns the live
     * static instance, so changes made through it show up in this screen.
     */
    public static List<SceneModelContent> getSceneDevice() {
        if (sceneDeviceList == null) {
            sceneDeviceList = new ArrayList<>();
        }
        return sceneDeviceList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields before init touches them.
        x.view().inject(this);
        init();
    }

    private void init() {
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "\u6267\u884c\u4e2d....");
        dialog.setCanceledOnTouchOutside(false);
        //判断创建场景还是修改场景  //0:代表添加场景  1：代表修改场景
        addOrEdit = getIntent().getIntExtra("add_or_edit", -1);
        if (addOrEdit == 0) {
            //添加场景
            theme.setText(R.string.add_scene);
            selectRoom.setText(R.string.no_setting_data);
            //进入添加场景，需要手动清空一下场景设备信息
            if (sceneDeviceList != null) {
                sceneDeviceList.clear();
            }
            // A blank model whose room id is only set when a room comes back in onActivityResult.
            model = new SceneModel();
        } else if (addOrEdit == 1) {
            //编辑场景
            model = (SceneModel) getIntent().getSerializableExtra("scene");
            theme.setText(getString(R.string.edit_scene) + ":" + model.getName());
            // If the stored room id no longer resolves to a room, the label shows the placeholder
            // text, and saveSceneInfo treats that text as "no room chosen".
            Room room = roomService.getRoomInfoById(db, model.getRoom_id());
            if (room != null) {
                selectRoom.setText(room.getName());
            } else {
                selectRoom.setText(R.string.no_setting_data);
            }
            sceneName.setText(model.getName());
            //这里判断如果是绑定开关就不允许修改名称
            if (model.getDevice_id() > -1) {
                sceneName.setEnabled(false);
            }

            // Replaces the static list with a new one from the database, so entries left from an
            // earlier add session are dropped.
            sceneDeviceList = sceneService.getAllSceneContentInfoOrderById(db, model);
        }
        sceneList = sceneService.getAllSceneInfo(db);
        adapter = new SceneDeviceListAdapter(this);

        // Each row gets a single red delete item, 90 dp wide after dp2px converts it for the
        // screen density.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(com.baoyz.swipemenulistview.SwipeMenu menu) {
                com.baoyz.swipemenulistview.SwipeMenuItem deleteItem = new com.baoyz.swipemenulistview.SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setIcon(R.mipmap.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) {
                // position matches the list index because the adapter is refilled from
                // sceneDeviceList, in the same order, after every change.
                sceneDeviceList.remove(position);
                adapter.clearAndAddAll(sceneDeviceList);
                adapter.notifyDataSetChanged();
                return true;
            }
        });

        listView.setSwipeDirection(com.baoyz.swipemenulistview.SwipeMenuListView.DIRECTION_LEFT);

        listView.setAdapter(adapter);

        addSceneDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后跳转到选择设备界面
                Intent intent = new Intent(mCurrentActivity, ChoiceDeviceActivity.class);
                // Request code 555 routes the answer to the device-selection branch of
                // onActivityResult, which expects result code 334 and a "selectDev" list.
                intent.putExtra("isScene", true);
                intent.putExtra("scene", model);
                startActivityForResult(intent, 555);
            }
        });

        adapter.clearAndAddAll(sceneDeviceList);
        adapter.notifyDataSetInvalidated();
    }

    @Event({R.id.press_back, R.id.btn_confirm, R.id.edit_room_select})
    private void onClick(View view) throws JSONException {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_confirm:
                saveSceneInfo();
                break;
            case R.id.edit_room_select:
                Intent intent = new Intent(SceneInfoActivity.this, RoomManagerActivity.class);
                intent.putExtra("isRoomSelect", true);
                startActivityForResult(intent, 444);
                break;
        }
    }

    private void saveSceneInfo() throws JSONException {
        // Checks run in order and stop at the first failure with a toast: empty name, more than 10
        // characters, characters CheckInput refuses, no room, no devices, then any device without
        // a command. For example, "Living room" is 11 characters after trimming and is rejected.
        String name = sceneName.getText().toString().trim();
        if (name.equals("")) {
            showToast(R.string.toast_name_cannot_null);
            return;
        }
        if (name.length() > 10) {
            showToast(R.string.toast_length_cannot_over_ten);
            return;
        }

        if (!CheckInput.isValidName(name)) {
            showToast(R.string.toast_name_cannot_special_char);
            return;
        }

        //没有选择房间情况
        String roomName = selectRoom.getText().toString();
        // The label holds the placeholder until a room is picked, so comparing its text is how an
        // unchosen room is detected.
        if (roomName.equals(getString(R.string.no_setting_data)) || roomName.equals("")) {
            showToast(R.string.toast_choose_room);
            return;
        }

        //如果选择的设备为空，需要提示为列表不能为空
        if (sceneDeviceList == null || sceneDeviceList.size() == 0) {
            showToast(R.string.toast_choose_device);
            return;
        }

        //检查设备指令不为空
        if (sceneDeviceList != null && sceneDeviceList.size() > 0) {
            for (SceneModelContent scc : sceneDeviceList) {
                String mCmd = scc.getDevice_status();
                // Devices whose type needs a specific command are added with a null status. This
                // check blocks saving until a command has been picked for each of them, and the
                // toast names the first device found without one.
                if (mCmd == null || mCmd.equals(getString(R.string.no_setting_data)) || mCmd.equals("")) {
                    DeviceModel device = sceneService.getDeviceInfo(db, scc.getDevice_id());
                    showToast(device.getDevice_name() + getString(R.string.toast_not_select_cmd));
                    return;
                }
            }
        }

        // The scene delay is set to 0 on every save.
        model.setName(name);
        model.setDelay(0);

        // The dialog stays up until mHandler receives the timeout (what 10) or a reply (what 1 or
        // 2).
        dialog.show();
        addCallTimer();

        // Nothing is done with the call's result here. The screen closes only when a reply message
        // with arg1 0 reaches mHandler.
        if (addOrEdit == 0) {
            //添加场景
            sceneService.cmd_gateway_scene_add(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, model, sceneDeviceList);
        } else if (addOrEdit == 1) {
            //编辑场景
            sceneService.cmd_gateway_scene_edit(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, model, sceneDeviceList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //求请求码和返回码来配合使用
        if (requestCode == 444 && resultCode == 304) {
            // 304 is the room picker's result code. Only a non-null room updates the label and the
            // model, so backing out keeps the earlier choice.
            Room mRoom = (Room) intent.getSerializableExtra("room");
            if (mRoom != null) {
                selectRoom.setText(mRoom.getName());
                //将选择的到的房间id传给model中
                model.setRoom_id(mRoom.getId());
            }
        }

        //在编辑界面返回调光灯选择
        if (requestCode == 20 && resultCode == 21) {
            SceneModelContent mControl = (SceneModelContent) intent.getSerializableExtra("dimmableCMD");
            if (mControl != null) {
                // Every entry with the returned device id gets the new status, so duplicate
                // entries for one device all change together.
                for (SceneModelContent m : sceneDeviceList) {
                    if (m.getDevice_id() == mControl.getDevice_id()) {
                        m.setDevice_status(mControl.getDevice_status());
                    }
                }

                adapter.clearAndAddAll(sceneDeviceList);
                adapter.notifyDataSetChanged();
            }
        }

        /*某些指令的返回界面 */
        if ((requestCode == 70 && resultCode == 71)
                || (requestCode == 1080 && resultCode == 1041)
                || (requestCode == 1090 && resultCode == 1051)
                || (requestCode == WindLockStatusSelectActivity.REQUEST_CODE_STATUS_SELECT&&resultCode==WindLockStatusSelectActivity.RESULT_CODE_STATUS_SELECT)
                || (requestCode == CodeLibAcCmdActivity.REQUEST_CODE_CMD_SELECT&&resultCode==CodeLibAcCmdActivity.RESULT_CODE_CMD_SELECT)) {
            // These five request/result pairs come from command pickers that return the chosen
            // status under "instruct" and the row index under "pos".
            SceneModelContent mCmd = (SceneModelContent) intent.getSerializableExtra("instruct");
            int pos = intent.getIntExtra("pos", -1);
            if (mCmd != null) {
                // pos indexes sceneDeviceList directly. -1 means the picker gave no row, so only a
                // toast is shown, although the adapter is still refilled.
                if (pos != -1) {
                    sceneDeviceList.get(pos).setDevice_status(mCmd.getDevice_status());
                } else {
                    showToast(R.string.toast_cmd_select_failed);
                }
                adapter.clearAndAddAll(sceneDeviceList);
                adapter.notifyDataSetChanged();
            }
        }

        //在选择设备返回中，这里只返回列表就可以了，不需要其他的判断。
        if (requestCode == 555 && resultCode == 334) {
            List<DeviceModel> deviceList = (List<DeviceModel>) intent.getSerializableExtra("selectDev");
            if (deviceList != null && !deviceList.isEmpty()) {
                for (DeviceModel d : deviceList) {
                    //会在这里再进行判断，指令类型是什么？为不同的指令制定不同的指令
                    SceneModelContent m = new SceneModelContent();
                    m.setDelay(0);
                    // Only in edit mode does a new entry carry the scene's model id. Every new
                    // entry gets scene id -1 and delay 0.
                    if (addOrEdit == 1) {
                        m.setModelID(model.getModelID());
                    }
                    m.setDevice_id(d.getDevice_id());
                    m.setScene_id(-1);
                    JSONObject mObj = new JSONObject();
                    // The listed product types get a null status, so a command must be chosen
                    // before saving. Any other type string gets a default {"state":"on"} JSON
                    // status.
                    switch (d.getProduct_type()) {
                        case "IR":
                            m.setDevice_status(null);
                            break;
                        case "Data Transport":
                            m.setDevice_status(null);
                            break;
                        case "Dimmable Light":
                            m.setDevice_status(null);
                            break;
                        case "Background Music":
                            m.setDevice_status(null);
                            break;
                        case "Thermostat":
                            m.setDevice_status(null);
                            break;
                        case "Window Lock":
                            m.setDevice_status(null);
                            break;
                        case "Air Condition":
                            m.setDevice_status(null);
                            break;
                        default:
                            try {
                                mObj.put("state", "on");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            m.setDevice_status(mObj.toString());//默认设置开的命令
                            break;
                    }
                    // New entries are appended, so choosing a device that is already listed adds a
                    // second entry for it.
                    sceneDeviceList.add(m);
                }

                adapter.clearAndAddAll(sceneDeviceList);
                adapter.notifyDataSetInvalidated();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * dp转为px
     */
    private int dp2px(int dp) {
        // Scales by the display density and truncates any fraction; for example, 90 dp at density
        // 2.0 gives 180 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /*超时机制*/
    protected void addCallTimer() {
        mCallTimer = new Timer();
        // The task runs on the Timer's own thread after 8000 ms (1000 * 8), so it only posts what
        // 10 to mHandler. The dialog is then touched on the main thread.
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 10;
                // onDestroy sets mHandler to null, so a task that fires after the screen is gone
                // sends nothing.
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }, 1000 * 8);
    }

    public void removeCallTimer() {
        // The null check lets this run when no timer is active, as it does from onDestroy or after
        // an earlier cancel.
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    /**
     * Created on the main thread, so messages sent from the timer thread are handled there. what
     * 10 is the timeout. what 1 and 2 are replies in which arg1 0 closes the screen.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    showToast(R.string.toast_response_overtime);
                    dialog.dismiss();
                    break;
                case 1:
                    dialog.dismiss();
                    removeCallTimer();
                    if (msg.arg1==0) {
                        finishActivity();
                    }
                    //继续执行 case 2
                case 2:
                    dialog.dismiss();
                    removeCallTimer();
                    if (msg.arg1==0) {
                        finishActivity();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // The timer is cancelled and queued messages are dropped before mHandler is set to null,
        // so a late timeout cannot reach the dialog of a destroyed screen.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
