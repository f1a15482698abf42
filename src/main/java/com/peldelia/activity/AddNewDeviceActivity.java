/*
 * Form for adding a device under the current gateway: the user names it and picks a room and a
 * device type, and on confirm the description is sent through IDeviceMgmtService. The source
 * device arrives in the "device" extra, and its product type decides which type-picker screen
 * opens. The room comes back through onActivityResult; the type comes back either there or through
 * one of two EventBus subscribers, which fill typeStr and typeID. While the request is pending, a
 * loading dialog and a 40-second timer run until mHandler handles message 110, the add
 * acknowledgement; on success the device is stored in the local database and returned to the
 * caller with result 336.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.Room;
import com.peldelia.service.IDeviceMgmtService;
import com.peldelia.serviceImpl.DeviceMgmtService;
import com.peldelia.utils.CheckInput;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.SharedPreferenceHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_new_device)
public class AddNewDeviceActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.txt_room)
    private TextView roomName;
    @ViewInject(R.id.txt_type)
    private TextView deviceType;
    @ViewInject(R.id.edit_name)
    private EditText deviceName;
    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;

    /**
     * Device passed in by the caller; its product type, device id and product name are copied into
     * the new device.
     */
    private DeviceModel model;
    private int roomId;
    private IDeviceMgmtService service;
    private SharedPreferenceHelper sp;
    private String token;
    private String gwToken;
    private String userTel;
    private String typeStr;
    /**
     * Null until a type arrives; the String event sets it to "", and the String[] event sets it
     * from attr[1].
     */
    private String typeID;
    private LoadingDialog dialog;
    private Timer mCallTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Needed so that the two @Subscribe methods receive type picks; onDestroy unregisters.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        theme.setText(R.string.title_add_gateway);
        service = new DeviceMgmtService();
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        sp = SharedPreferenceHelper.getInstance(this, "userInfo");
        userTel = sp.getString("userTel");
        token = sp.getString("remote_token");
        gwToken = sp.getString("gateway_token");
        // This placeholder text is also the "not chosen" marker that addNewDevice compares
        // against.
        roomName.setText(R.string.no_setting_data);
        deviceType.setText(R.string.no_setting_data);

        roomName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCurrentActivity, RoomManagerActivity.class);
                intent.putExtra("isRoomSelect", true);
                startActivityForResult(intent, 345);
            }
        });

        deviceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                if (model != null) {
                    // Only "Data Transport" and "IR" products open a picker, and each picker
                    // receives the source device.
                    if (model.getProduct_type().equals("Data Transport")) {
                        intent = new Intent(mCurrentActivity, DeviceTypeActivity.class);
                        intent.putExtra("device", model);
                    } else if (model.getProduct_type().equals("IR")) {
                        intent = new Intent(mCurrentActivity, CodeLibDevTypeActivity.class);
                        intent.putExtra("device", model);
                    }
                }
                startActivityForResult(intent, 346);
            }
        });

        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "同步中....");
        dialog.setCanceledOnTouchOutside(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backEventBus(String stype) {
        if (!stype.equals("")) {
            setDeviceTypeTxt(stype);
            this.typeStr = stype;
            typeID = "";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void codeLibBackEventBus(String[] attr) {
        // attr[0] is the type key shown through setDeviceTypeTxt, and attr[1] is the type id.
        if (attr.length > 0) {
            String stype = attr[0];
            setDeviceTypeTxt(stype);
            this.typeStr = stype;
            typeID = attr[1];
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 346 with result 347 carries a type key; request 345 with result 304 carries the
        // chosen Room, whose id is kept for the new device.
        if (requestCode == 346 && resultCode == 347) {
            String type = data.getStringExtra("deviceType");
            if (type != null && !type.equals("")) {
                setDeviceTypeTxt(type);
                this.typeStr = type;
            }
        }

        if (requestCode == 345 && resultCode == 304) {
            Room room = (Room) data.getSerializableExtra("room");
            if (room != null) {
                roomName.setText(room.getName());
                roomId = room.getId();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setDeviceTypeTxt(String stype) {
        // Maps a type key to its label, e.g. "pj" to the projector string; an unknown key leaves
        // the current label, so a placeholder label still blocks saving.
        switch (stype) {
            case "Television":
                deviceType.setText(R.string.tv);
                break;
            case "TVBox":
                deviceType.setText(R.string.tv_box);
                break;
            case "UnitAC":
                deviceType.setText(R.string.monomer_air_conditioning);
                break;
            case "Thermostat":
                deviceType.setText(R.string.thermostat);
                break;
            case "CentralAC":
                deviceType.setText(R.string.central_air_condition);
                break;
            case "DVD":
                deviceType.setText(R.string.dvd);
                break;
            case "pj":
                deviceType.setText(R.string.projector);
                break;
            case "BMusic":
                deviceType.setText(R.string.bg_music);
                break;
            case "CustomDev":
                deviceType.setText(R.string.custom);
                break;
        }
    }

    @Event(value = {R.id.press_back, R.id.btn_confirm})
    private void onClick(View view) throws JSONException {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_confirm:
                addNewDevice();
                break;
            default:
                break;
        }
    }

    private void addNewDevice() throws JSONException {
        String room = roomName.getText().toString().trim();
        String type = deviceType.getText().toString().trim();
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
        // Room and type count as unset while their labels still show the placeholder text set in
        // init.
        if (room.equals(getString(R.string.no_setting_data))) {
            showToast(getString(R.string.toast_choose_room));
            return;
        }
        if (type.equals(getString(R.string.no_setting_data))) {
            showToast(getString(R.string.toast_choose_device_attr));
            return;
        }

        DeviceModel mode = new DeviceModel();
        mode.setDevice_name(name);
        mode.setDevice_attr(typeStr);
        mode.setProduct_type(model.getProduct_type());
        // The source device's id is sent as the new device's product id; the acknowledgement
        // handler maps it to a local product id.
        mode.setProduct_id(model.getDevice_id());
        mode.setRoom_id(roomId);
        // typeID is still null when no String[] or String type event has arrived, so it is sent as
        // an empty string.
        if (typeID != null) {
            mode.setType_id(typeID);
        } else {
            mode.setType_id("");
        }

        // The dialog and timer start before the request so the timeout covers the whole call; the
        // acknowledgement path dismisses both.
        dialog.show();
        addCallTimer();
        service.cmd_gateway_device_add(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, mode);
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so timer and
     * acknowledgement messages are handled there, where UI calls are allowed.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                // After a timeout the activity stays open with the form as entered, so the user
                // can try again.
                case 1: // call timeout
                    dialog.dismiss();
                    showToast(getString(R.string.toast_edit_overtime));
                    break;
                case 110: // gateway device add ack
                    // arg1 is the returned status: 0 is success, and any other value goes to
                    // checkStatus.
                    int ret = msg.arg1;
                    dialog.dismiss();
                    removeCallTimer();
                    if (ret == 0) {
                        DeviceModel model = (DeviceModel) msg.obj;
                        if (model != null) {
                            int pr_id = model.getProduct_id();//设备原始product_id
                            // Translates the product id from the reply into the local one held in
                            // the database; -1 means no match, and then nothing is stored and the
                            // screen stays open.
                            int product_id = service.getProductId(db, pr_id);
                            if (product_id != -1) {
                                model.setProduct_id(product_id);
                                model.setProduct_name(AddNewDeviceActivity.this.model.getProduct_name());
                                service.insertDeviceInfo(db, model);
                                Intent intent = new Intent();
                                intent.putExtra("device", model);
                                setResult(336, intent);
                                finish();
                            }
                        }
                    } else {
                        checkStatus(ret);
                    }
            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onDestroy() {
        setContentView(R.layout.view_null);
        removeCallTimer();
        EventBus.getDefault().unregister(this);
        // Pending messages are dropped and the handler is nulled; the timer task checks for null,
        // so a timeout that fires after destruction sends nothing.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    protected void addCallTimer() {
        // Fires once after 40000 ms (40 s), posting message 1 from the timer thread to mHandler.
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
        }, 40000L);
    }

    /**
     * Cancelling and nulling make repeated calls harmless, as when an acknowledgement arrives and
     * onDestroy runs later.
     */
    protected void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }
}
