/*
 * Edits the single device passed in the launching Intent under the key "device". It fills the
 * name, room and version fields, lets the user pick a room or, for door locks, a peephole, and
 * sends edit or delete commands through the device management service. Each command shows the
 * loading dialog and starts an 8-second timer, and mHandler then handles a command status (what 0
 * or 2), the timer's timeout (what 1) or a peephole list (what 110). A peephole picked elsewhere
 * arrives through the EventBus subscriber, which stores its name for the duplicate-binding check
 * made before saving.
 */
package com.peldelia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.activity.doorlock.DoorLockIDGroupActivity;
import com.peldelia.activity.eques.EquesPeepHoleListActivity;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.EventBusModel.BindPeepHoleBack;
import com.peldelia.bean.Room;
import com.peldelia.bean.eques.PeepHoleListResponse;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.service.IDeviceMgmtService;
import com.peldelia.service.IRoomService;
import com.peldelia.serviceImpl.DeviceMgmtService;
import com.peldelia.serviceImpl.RoomService;
import com.peldelia.utils.CheckInput;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设备编辑页面.
 */
@ContentView(R.layout.activity_device_edit_two)
public class DeviceEditTwoActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;//返回

    @ViewInject(R.id.theme)
    private TextView theme;//主题

    @ViewInject(R.id.edit_device_name)
    private EditText etDeviceName;//设备名称

    @ViewInject(R.id.txt_device_room)
    private TextView txtDeviceRoom;//房间名称

    @ViewInject(R.id.txt_user_manager)
    private TextView txtLock;//锁

    @ViewInject(R.id.txt_ver_info)
    private TextView txtVerInfo;//版本信息

    @ViewInject(R.id.layout_bind_peephole)
    private RelativeLayout layout_bind_peephole;

    @ViewInject(R.id.tv_bind_peephole)
    private TextView tv_bind_peephole;//所绑定的可视猫眼

    @ViewInject(R.id.btn_save)
    private Button btnSave;//保存按钮

    @ViewInject(R.id.btn_delete)
    private Button btnDelete;//删除设备按钮
    @ViewInject(R.id.layout_lock)
    private RelativeLayout rel_lock;

    /**
     * The model read from the Intent; the setters in this class change it in place, and
     * saveDeviceInfo sends the whole object.
     */
    private DeviceModel device;
    private IRoomService service;
    private IDeviceMgmtService deviceService;

    private LoadingDialog dialog;
    private Config config = Config.getInstance();
    private DbManager db;
    /**
     * Set only by bindPeeHoleBack; a non-empty value means a peephole was picked on this screen
     * and turns on the duplicate check in saveDeviceInfo.
     */
    private String name;
    /**
     * The pending timeout; null when none is scheduled.
     */
    private Timer mCallTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected here, before init reads or writes any of them.
        x.view().inject(this);
        // Registration is what lets the BindPeepHoleBack event reach bindPeeHoleBack after the
        // user picks a peephole in the list screen.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        db = x.getDb(((AppContext) getApplicationContext()).getDaoConfig());
        service = new RoomService();
        deviceService = new DeviceMgmtService();
        // If the extra is missing, the fields keep their layout defaults, but the dialog and click
        // listeners below are still set up.
        device = (DeviceModel) getIntent().getSerializableExtra("device");
        if (device != null) {
            // Only the product type "Door Lock" shows the peephole and lock rows; getProduct_type
            // is expected to be non-null here.
            if(device.getProduct_type().equals("Door Lock")){
                layout_bind_peephole.setVisibility(View.VISIBLE);
                rel_lock.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(device.getBind_cateye())) {
                    tv_bind_peephole.setText(R.string.not_bind);
                } else {
                    // The bound peephole's display name is not kept on the device, so the label is
                    // left for mHandler's what 110 branch, which matches bdylist entries against
                    // bind_cateye.
                    icvss.equesGetDeviceList();
                }
            }else{
                layout_bind_peephole.setVisibility(View.GONE);
                rel_lock.setVisibility(View.GONE);
            }
            theme.setText(getString(R.string.title_edit_device) + ":" + device.getDevice_name());
            etDeviceName.setText(device.getDevice_name());
            int roomId = device.getRoom_id();
            // A room id of -1 means no room is set; otherwise the name comes from the local
            // database, and the label stays unchanged when no row matches.
            if (roomId == -1) {
                txtDeviceRoom.setText(R.string.no_setting_data);
            } else {
                Room room = service.getRoomInfoById(db, roomId);
                if (null != room) {
                    txtDeviceRoom.setText(room.getName());
                }
            }
            String hard_ver = device.getHard_ver();
            String soft_ver = device.getSoft_ver();
            // Missing versions print as "**": hard_ver null, soft_ver "3" and model "X1" give "X1
            // v**.3", and with no model the text is "v**.3".
            if (hard_ver == null || hard_ver.equals("")) {
                hard_ver = "**";
            }
            if (soft_ver == null || soft_ver.equals("")) {
                soft_ver = "**";
            }
            String model = device.getModel();
            if (TextUtils.isEmpty(model)) {
                txtVerInfo.setText("v" + hard_ver + "." + soft_ver);
            } else {
                txtVerInfo.setText(model + "  v" + hard_ver + "." + soft_ver);
            }
        }
        // Outside taps cannot close the dialog; only mHandler dismisses it, after a command status
        // or the timeout.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "编辑中....");
        dialog.setCanceledOnTouchOutside(false);
        txtDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.mCurrentActivity, RoomManagerActivity.class);
                intent.putExtra("isRoomSelect", true);
                // 313 is the request code that onActivityResult checks, together with result code
                // 304.
                startActivityForResult(intent, 313);
            }
        });
        txtLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.mCurrentActivity, DoorLockIDGroupActivity.class);
                intent.putExtra("device",device);
                startActivity(intent);
            }
        });
    }

    @Event({R.id.press_back, R.id.btn_save, R.id.btn_delete, R.id.layout_bind_peephole})
    private void onClick(View view) throws JSONException {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_save:
                saveDeviceInfo();
                break;
            case R.id.btn_delete:
                deleteDevice();
                break;
            case R.id.layout_bind_peephole:
                // 2: remote connection established
                if (RemoteNettyClient.getInstance().getConnectState() != RemoteNettyClient.CONNECTED) {
                    showToast(R.string.toast_not_connected_to_the_network);
                    return;
                }
                // The list is opened without a request code, so this screen learns of a choice
                // only through bindPeeHoleBack.
                Intent intent = new Intent(this, EquesPeepHoleListActivity.class);
                intent.putExtra("fromDeviceEdite", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs on the main thread, so it can set the label directly; the chosen name goes both into
     * name, for the duplicate check, and into the device that will be saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindPeeHoleBack(BindPeepHoleBack model) {
        this.name = model.getName();
        this.device.setBind_cateye(name);
        tv_bind_peephole.setText(model.getNick());
    }

    private void saveDeviceInfo() throws JSONException {
        String deviceName = etDeviceName.getText().toString().trim();
        // After trimming, names over 30 characters are rejected first, then names that fail
        // CheckInput.isValidName; nothing is sent in either case.
        if (deviceName.length() > 30) {
            showToast(R.string.toast_notename__length_cannot_over_ten);
            return;
        }
        if (!CheckInput.isValidName(deviceName)) {
            showToast(R.string.toast_notename_cannot_special_char);
            return;
        }
        try {
            // If any stored device row already has bind_cateye equal to the newly picked name,
            // saving stops; a database error is only logged, and the save goes on.
            if (!TextUtils.isEmpty(name)) {
                List<DeviceModel> deviceModels = db.selector(DeviceModel.class).where("bind_cateye", "=", name).findAll();
                if (CommonUtils.isListNotEmpty(deviceModels)) {
                    showToast(R.string.toast_peephole_has_binded);
                    return;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // The timer starts before the request is sent, so a command that never gets an answer ends
        // in the what 1 timeout branch.
        device.setDevice_name(deviceName);
        addCallTimer();
        dialog.show();
        deviceService.cmd_gateway_device_edit(MsgTool.buildMsgId(), config.getUserName(), config.getCurrentSn(), config.getRemoteToken(), device);
    }

    private void deleteDevice() throws JSONException {
        // Deletion needs confirmation first; only the positive button sends the delete command, by
        // device_id, with the same timer and loading dialog used for saving.
        AlertDialog.Builder builder = new AlertDialog.Builder(DeviceEditTwoActivity.this);
        builder.setTitle(R.string.delete_device);
        builder.setMessage(R.string.whether_delete_device);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    addCallTimer();
                    DeviceEditTwoActivity.this.dialog.show();
                    deviceService.cmd_gateway_device_del(MsgTool.buildMsgId(), config.getUserName(), config.getCurrentSn(), config.getRemoteToken(), device.getDevice_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(R.string.no, null);
        builder.create().show();
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A command status in arg1: 0 closes the screen and any other value goes to
                // checkStatus. The timer is cancelled here so the timeout does not fire after an
                // answer.
                case 0:
                    dialog.dismiss();
                    removeCallTimer();
                    int status = msg.arg1;
                    if (status == 0) {
                        finishActivity();
                    } else {
                        checkStatus(status);
                    }
                    break;
                // Posted by addCallTimer after 8 seconds; it only hides the dialog and shows a
                // toast, leaving the screen open for another try.
                case 1:
                    dialog.dismiss();
                    showToast(R.string.toast_edit_overtime);
                    break;
                // Handled exactly like what 0: dismiss, cancel the timer, then close on status 0
                // or call checkStatus.
                case 2:
                    dialog.dismiss();
                    removeCallTimer();
                    status = msg.arg1;
                    if (status == 0) {
                        finishActivity();
                    } else {
                        checkStatus(status);
                    }
                    break;
                case 110:
                    JSONObject json = (JSONObject) msg.obj;
                    String method_eques = json.optString("method");
                    // Only the "bdylist" method is used; the first entry whose name equals the
                    // device's bind_cateye supplies the label, with a fixed fallback text when its
                    // nick is empty.
                    if ("bdylist".equals(method_eques)) {
                        List<PeepHoleListResponse.bdylistBean> data = new ArrayList<>();
                        data.clear();
                        data = JSON.parseObject(json.toString(), PeepHoleListResponse.class).getBdylist();
                        if (CommonUtils.isListNotEmpty(data)) {
                            for (PeepHoleListResponse.bdylistBean bean : data) {
                                if (!TextUtils.isEmpty(device.getBind_cateye()) && bean.getName().equals(device.getBind_cateye())) {
                                    tv_bind_peephole.setText(TextUtils.isEmpty(bean.getNick()) ? "未命名" : bean.getNick());
                                    break;
                                }
                            }
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a room pick (request 313 returning 304) updates the label and room_id, and the new
        // room reaches the gateway only when the user saves.
        if (requestCode == 313 && resultCode == 304) {
            Room room = (Room) data.getSerializableExtra("room");
            txtDeviceRoom.setText(room.getName());
            device.setRoom_id(room.getId());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void addCallTimer() {
        // Each call makes a new Timer and replaces mCallTimer; its task runs once after 8 * 1000 =
        // 8000 ms and posts what 1, checking mHandler for null because onDestroy clears it.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
            }
        }, 8 * 1000);
    }

    /**
     * Does nothing when no timer is pending, so both the status branches and onDestroy can call
     * it.
     */
    protected void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before pending messages are removed and mHandler is cleared, so
        // no timeout is queued after cleanup.
        removeCallTimer();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
