/*
 * Edits one device passed in the "device" extra. It shows the device's name, a label for its type
 * and its room's name, and lets the user rename it, move it to another room or delete it. A room
 * chosen in RoomManagerActivity is only written into the in-memory model; save then sends the
 * whole model, new name included, as a gateway edit command. Delete asks for confirmation, shows a
 * loading dialog, starts an eight-second timeout and sends a delete command by device id. mHandler
 * collects the outcomes on the UI thread: codes 0 and 2 close the screen on status 0, and code 1
 * is the timeout.
 */
package com.peldelia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.Room;
import com.peldelia.service.IDeviceMgmtService;
import com.peldelia.service.IRoomService;
import com.peldelia.serviceImpl.DeviceMgmtService;
import com.peldelia.serviceImpl.RoomService;
import com.peldelia.utils.CheckInput;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.SharedPreferenceHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.DbManager;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_child_device_edit)
public class ChildDeviceEditActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;//返回键

    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.edit_name)
    private EditText deviceName;
    @ViewInject(R.id.txt_type)
    private TextView deviceType;
    @ViewInject(R.id.txt_room)
    private TextView roomName;
    @ViewInject(R.id.btn_save)
    private Button btnSave;
    @ViewInject(R.id.btn_delete)
    private Button btnDel;


    /**
     * This loading dialog belongs to this screen. It is built in init and shown while a delete is
     * pending.
     */
    private LoadingDialog dialog;
    private IDeviceMgmtService deviceService;
    private DbManager db;
    private Config config;
    private DeviceModel model;
    /**
     * userTel and token are filled in init from the "userInfo" preferences and sent with the
     * gateway commands.
     */
    private String userTel;
    private String token;
    private String gwToken;
    private SharedPreferenceHelper sp;

    private IRoomService service = new RoomService();
    private Timer mCallTimer;

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // arg1 holds the command status. On status 0 the timeout is cancelled before
                // finishing, so a late tick cannot post to a closing activity.
                case 0:
                    int status = msg.arg1;
                    if (status == 0) {
                        dialog.dismiss();
                        removeCallTimer();
                        finishActivity();
                    } else {
                        checkStatus(status);
                    }
                    break;
                // Posted by the task from addCallTimer 8000 ms after a delete was sent.
                case 1:
                    dialog.dismiss();
                    showToast(getString(R.string.toast_edit_overtime));
                    break;
                case 2:
                    status = msg.arg1;
                    if (status == 0) {
                        removeCallTimer();
                        dialog.dismiss();
                        finishActivity();
                    } else {
                        checkStatus(msg.arg1);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init();
    }

    private void init() {
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        deviceService = new DeviceMgmtService();
        // This local database handle comes from the application's DaoConfig. In this class it is
        // used only to look up the device's room name.
        db = x.getDb(((AppContext) getApplicationContext()).getDaoConfig());

        model = (DeviceModel) getIntent().getSerializableExtra("device");
        config = Config.getInstance();
        // All account values below come from the same "userInfo" preferences file.
        sp = SharedPreferenceHelper.getInstance(this, "userInfo");
        userTel = sp.getString("userTel");
        token = sp.getString("remote_token");
        gwToken = sp.getString("gateway_token");

        if (model != null) {
            deviceName.setText(model.getDevice_name());
            setDeviceTypeTxt(model.getDevice_attr());
            theme.setText(model.getDevice_name());
            int room_id = model.getRoom_id();
            // room_id -1 means the device has no room, so a 'not set' label replaces the lookup.
            // An id with no matching row leaves the layout's default text.
            if (room_id == -1) { //-1房间不能为设置的
                roomName.setText(R.string.no_setting_data);
            } else {
                Room mRoom = service.getRoomInfoById(db, room_id);
                if (mRoom != null) {
                    roomName.setText(mRoom.getName());
                }
            }

        }

        // Touching outside does not cancel the dialog, so it stays up until a handler case
        // dismisses it.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "编辑中....");
        dialog.setCanceledOnTouchOutside(false);

    }


    /**
     * Maps the device_attr code to a string resource, and an unlisted code leaves the layout's
     * default text. type must not be null, because a switch on a String dereferences it.
     */
    private void setDeviceTypeTxt(String type) {
        switch (type) {
            case "Television":
                deviceType.setText(R.string.tv);
                break;
            case "DVD":
                deviceType.setText(R.string.dvd);
                break;
            case "CentralAC":
                deviceType.setText(R.string.central_air_condition);
                break;
            case "UnitAC":
                deviceType.setText(R.string.monomer_air_conditioning);
                break;
            case "TVBox":
                deviceType.setText(R.string.tv_box);
                break;
            case "CustomDev":
                deviceType.setText(R.string.custom);
                break;
            case "Thermostat":
                deviceType.setText(R.string.thermostat);
                break;
            case "pj":
                deviceType.setText(R.string.projector);
                break;
            case "BMusic":
                deviceType.setText(R.string.bg_music);
                break;
        }

    }

    /**
     * Declares JSONException because saveDeviceInfo can throw it. xUtils routes clicks for the
     * four listed ids here.
     */
    @Event({R.id.press_back, R.id.btn_save, R.id.txt_room, R.id.btn_delete})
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
            case R.id.txt_room:
                // Request code 0x163 is what onActivityResult checks to know that the reply came
                // from this room picker.
                Intent manageRoom = new Intent(this, RoomManagerActivity.class);
                manageRoom.putExtra("isRoomSelect", true);
                startActivityForResult(manageRoom, 0x163);
                break;
        }
    }

    private void deleteDevice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete_device);
        builder.setMessage(R.string.whether_delete_device);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The timer starts before the command is sent, so any wait for a reply is covered
                // by the 8 s timeout. A JSONException while building the request is only logged.
                try {
                    addCallTimer();
                    ChildDeviceEditActivity.this.dialog.show();
                    deviceService.cmd_gateway_device_del(MsgTool.buildMsgId(),
                            userTel,
                            config.getCurrentSn(),
                            token,
                            model.getDevice_id());


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // A null listener on No just closes the dialog, and nothing is sent.
        builder.setNegativeButton(R.string.no, null);
        builder.create().show();

    }

    private void saveDeviceInfo() throws JSONException {
        // The name is checked in order: not empty after trimming, at most 30 characters, and
        // accepted by CheckInput.isValidName. For example, a 31-character name stops at the length
        // check with its toast, and nothing is sent.
        String name = deviceName.getText().toString().trim();
        if (name.equals("")) {
            showToast(getString(R.string.toast_notename_cannot_be_null));
            return;
        }
        if (name.length() > 30) {
            showToast(getString(R.string.toast_notename__length_cannot_over_ten));
            return;
        }
        if (!CheckInput.isValidName(name)) {
            showToast(getString(R.string.toast_name_cannot_special_char));
            return;
        }
        // The name is written into the model before sending, so the edit command also carries any
        // room chosen earlier through onActivityResult.
        model.setDevice_name(name);
        deviceService.cmd_gateway_device_edit(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, model);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only this screen's request code together with result code 0x130 counts. The room goes
        // into the model and the label, but is not sent until save.
        if (requestCode == 0x163 && resultCode == 0x130) {
            Room mRoom = (Room) data.getSerializableExtra("room");
            if (mRoom != null) {
                roomName.setText(mRoom.getName());
                model.setRoom_id(mRoom.getId());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Replaces mCallTimer. Its single task posts code 1 after 8000 ms from the Timer's thread, and
     * skips posting if onDestroy has already cleared mHandler.
     */
    protected void addCallTimer() {
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }, 8 * 1000);
    }

    /**
     * Cancelling the Timer drops its pending task, and clearing the field makes later calls do
     * nothing.
     */
    protected void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }


    @Override
    protected void onDestroy() {
        // The timer is stopped first so that no new timeout is scheduled during teardown.
        removeCallTimer();
        // A null token removes every queued message and callback, so nothing reaches the destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        // A timer task that still runs after this point finds mHandler null and posts nothing.
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }


}
