/*
 * Lets the user edit a device received in the "device" intent extra (name, attribute, room and,
 * for thermostats, a link to scene settings) and sends an edit or delete command through the
 * device management service. Before each command a loading dialog is shown and an 8-second Timer
 * is started. If the timer fires, it posts what 1 to mhandler, which shows a timeout toast.
 * Messages with what 0 or 2 dismiss the dialog, cancel the timer and either close the screen (arg1
 * 0) or pass arg1 to checkStatus. Attribute codes are turned into localized labels by
 * setDeviceAttr and back into codes by getDeviceAttr. Room and attribute picks come back through
 * onActivityResult.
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

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.DbManager;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 编辑设备页面
 */

@ContentView(R.layout.activity_device_edit)
public class DeviceEditActivity extends BaseActivity {

    @ViewInject(R.id.scene_set)
    private RelativeLayout sceneSet;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.rel_device_attr)
    private RelativeLayout relDeviceAttr;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.edit_device_name)
    private EditText etDeviceName;
    @ViewInject(R.id.txt_device_attribute)
    private TextView txtDeviceAttr;
    @ViewInject(R.id.txt_device_room)
    private TextView txtDeviceRoom;
    @ViewInject(R.id.txt_scene_set)
    private TextView txtSceneSet;
    @ViewInject(R.id.btn_delete)
    private Button btnDelete;
    @ViewInject(R.id.btn_save)
    private Button btnSave;
    @ViewInject(R.id.txt_ver_info)
    private TextView txtVerInfo;
    @ViewInject(R.id.layout_modify_pwd)
    private RelativeLayout layout_modify_pwd;
    @ViewInject(R.id.txt_modify_pwd)
    private TextView txt_modify_pwd;
    /**
     * Device being edited, set once in onCreate from the "device" extra; onClick and
     * onActivityResult change and read its fields without a null check before it is sent to
     * deviceService.
     */
    private DeviceModel model;
    private IRoomService service = new RoomService();
    private IDeviceMgmtService deviceService = new DeviceMgmtService();
    private Config config;
    private LoadingDialog dialog;//loading
    /**
     * One-shot 8 s timeout for the pending command: created by addCallTimer, cancelled and cleared
     * by removeCallTimer.
     */
    private Timer mCallTimer;//定时器
    private DbManager db;

    private String pwd;//新密码

    /**
     * Runs on the main thread. What 0 and 2 are handled the same way: the dialog is dismissed and
     * the timer cancelled, then arg1 0 closes the screen and any other value goes to checkStatus.
     */
    public Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dialog.dismiss();
                    removeCallTimer();
                    if (msg.arg1 == 0) {
                        finishActivity();
                    } else {
                        checkStatus(msg.arg1);
                    }

                    break;
                // Posted by the TimerTask in addCallTimer after 8 s without a reply; the timer is
                // not cancelled here because its single task has already run.
                case 1:
                    dialog.dismiss();
                    showToast(R.string.toast_edit_overtime);
                    break;
                case 2:
                    dialog.dismiss();
                    removeCallTimer();
                    if (msg.arg1 == 0){
                        finishActivity();
                    }else {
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
        // If the extra is missing, model stays null and the whole setup block below is skipped,
        // leaving the layout defaults.
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        db = x.getDb(((AppContext)getApplicationContext()).getDaoConfig());
        config = Config.getInstance();

        if (model != null) {
            // The scene row is hidden for every loaded device and made visible again further down
            // just for product type "Thermostat".
            sceneSet.setVisibility(View.GONE);
            theme.setText(getString(R.string.title_edit_device) + ":" + model.getDevice_name());
            etDeviceName.setText(model.getDevice_name());
            // For a "Zigbee IO_O" product the attribute is forced to "Power" unless it is already
            // "Light" or "Power". For example, "DimmableL" is shown as the power-supply label, and
            // that label is what Save later converts back.
            if(model.getProduct_type().equals("Zigbee IO_O") && !model.getDevice_attr().equals("Light")
                    && !model.getDevice_attr().equals("Power")){
                model.setDevice_attr("Power");
            }
            setDeviceAttr(model.getDevice_attr());

            int room_id = model.getRoom_id();
            // A room_id of -1 means no room, so a "not set" text is shown. Otherwise the room is
            // looked up in the local database, and if it is not found the label keeps its layout
            // text.
            if (room_id == -1) {
                txtDeviceRoom.setText(R.string.no_setting_data);
            } else {
                Room room = service.getRoomInfoById(db, room_id);
                if (room != null)
                    txtDeviceRoom.setText(room.getName());
            }

            String hardVer = model.getHard_ver();
            String softVer = model.getSoft_ver();
            // Missing or empty versions fall back to "**": hard "1", empty soft and no model give
            // "v1.**", and model "X1" gives "X1  v1.**".
            String hard_ver = "**";
            String soft_ver = "**";
            if (hardVer != null && !hardVer.equals(""))
                hard_ver = hardVer;
            if (softVer != null && !softVer.equals(""))
                soft_ver = softVer;

            String modelVer = model.getModel();
            if (TextUtils.isEmpty(modelVer))
                txtVerInfo.setText("v" + hard_ver + "." + soft_ver);
            else
                txtVerInfo.setText(modelVer + "  v" + hard_ver + "." + soft_ver);

            if(model.getProduct_type().equals("Thermostat")){
                sceneSet.setVisibility(View.VISIBLE);
                txtSceneSet.setText(R.string.scene_setting);
                txtSceneSet.setTextColor(getResources().getColor(R.color.app_green));

            }
        }

        // Shared by save and delete; touching outside does not close it, so only the handler cases
        // above dismiss it.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "编辑中....");
        dialog.setCanceledOnTouchOutside(false);


    }

    /**
     * xUtils routes clicks on these ids here once x.view().inject has run in onCreate.
     */
    @Event(value = {R.id.press_back, R.id.txt_device_attribute,
            R.id.txt_device_room, R.id.btn_delete, R.id.btn_save, R.id.txt_scene_set, R.id.layout_modify_pwd})
    private void onClick(View v) throws JSONException {
        Intent intent;
        switch (v.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.txt_device_attribute:
                intent = new Intent(DeviceEditActivity.this, DeviceAttrActivity.class);
                intent.putExtra("device", model);
                // Request code 404 pairs with result code 405 in onActivityResult.
                startActivityForResult(intent, 404);
                break;
            case R.id.txt_device_room:
                intent = new Intent(DeviceEditActivity.this, RoomManagerActivity.class);
                intent.putExtra("isRoomSelect", true);
                // The room screen is opened in selection mode; request 303 pairs with result 304.
                startActivityForResult(intent, 303);
                break;
            case R.id.txt_scene_set:
                intent = new Intent(DeviceEditActivity.this,ThermostatSceneSetActivity.class);
                intent.putExtra("device",model);
                startActivity(intent);
                break;
            case R.id.btn_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.delete_device);
                builder.setMessage(R.string.whether_delete_device);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The timeout is started before the command is sent, so a delete that
                            // gets no reply ends in the timeout toast after 8 s.
                            addCallTimer();
                            DeviceEditActivity.this.dialog.show();
                            deviceService.cmd_gateway_device_del(MsgTool.buildMsgId(), config.getUserName(), config.getCurrentSn(), config.getRemoteToken(), model.getDevice_id());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                builder.setNegativeButton(R.string.no, null);
                builder.create().show();
                break;
            case R.id.btn_save:
                // The attribute is read back from the label text, not from model, and mapped to a
                // code by getDeviceAttr; text matching no known label becomes "".
                String deviceAttrStr = txtDeviceAttr.getText().toString().trim();
                String deviceName = etDeviceName.getText().toString().trim();

                // The name is trimmed first, so "  Lamp  " is saved as "Lamp". A trimmed name over
                // 30 characters is rejected, and so is one that CheckInput.isValidName refuses.
                if (deviceName.length() > 30) {
                    showToast(R.string.toast_notename__length_cannot_over_ten);
                    return;
                }

                if (!CheckInput.isValidName(deviceName)) {
                    showToast(R.string.toast_notename_cannot_special_char);
                    return;
                }

                String deviceAttr = getDeviceAttr(deviceAttrStr);
                // The model is changed before the command is sent, so these values stay on it
                // whatever the reply is.
                model.setDevice_attr(deviceAttr);
                model.setDevice_name(deviceName);
                addCallTimer();
                dialog.show();
                deviceService.cmd_gateway_device_edit(MsgTool.buildMsgId(), config.getUserName(), config.getCurrentSn(), config.getRemoteToken(), model);

                break;
            case R.id.layout_modify_pwd:
                intent = new Intent(DeviceEditActivity.this, ModifyPwdActivity.class);
                // The result is read in onActivityResult, which stores the returned "pwd" extra.
                startActivityForResult(intent, ModifyPwdActivity.REQUEST_CODE_MODIFY_PWD);

                break;
        }
    }

    /**
     * Maps an attribute code to its label. An unknown code leaves the label as it was, and since a
     * String switch throws on null, deviceAttr must be non-null. Door and Window also disable the
     * label, so it cannot be tapped to open the attribute picker.
     */
    private void setDeviceAttr(String deviceAttr) {
        switch (deviceAttr) {
            case "Light": //非调光灯
                txtDeviceAttr.setText(R.string.non_adjustable_lamp);
                break;
            case "Power":
                txtDeviceAttr.setText(R.string.power_supply);
                break;
            case "DimmableL": // 调光灯
                txtDeviceAttr.setText(R.string.adjustable_lamp);
                break;
            case "SwitchC": // 开关窗帘
                txtDeviceAttr.setText(R.string.switch_curtain);
                break;
            case "LiftC":
                txtDeviceAttr.setText(R.string.lift_curtain);
                break;
            case "FloorHeating": // 地暖
                txtDeviceAttr.setText(R.string.floor_heating);
                break;
            case "CentralAC": // 中央空调
                txtDeviceAttr.setText(R.string.central_air_condition);
                break;
            case "Door":
                txtDeviceAttr.setText(R.string.door);
                txtDeviceAttr.setBackgroundResource(R.mipmap.name);
                txtDeviceAttr.setEnabled(false);
                break;
            case "Window":
                txtDeviceAttr.setText(R.string.window);
                txtDeviceAttr.setBackgroundResource(R.mipmap.name);
                txtDeviceAttr.setEnabled(false);
                break;
        }
    }

    /**
     * Reverse of setDeviceAttr. It compares against strings in the current locale, so it works
     * only for labels set from these same resources, and it returns "" when nothing matches.
     */
    private String getDeviceAttr(String deviceAttr) {
        if (getString(R.string.non_adjustable_lamp).equals(deviceAttr)) {
            return "Light";
        } else if (getString(R.string.power_supply).equals(deviceAttr)) {
            return "Power";
        } else if (getString(R.string.adjustable_lamp).equals(deviceAttr)) {
            return "DimmableL";
        } else if (getString(R.string.switch_curtain).equals(deviceAttr)) {
            return "SwitchC";
        } else if (getString(R.string.lift_curtain).equals(deviceAttr)) {
            return "LiftC";
        } else if (getString(R.string.central_air_condition).equals(deviceAttr)) {
            return "CentralAC";
        } else if (getString(R.string.floor_heating).equals(deviceAttr)) {
            return "FloorHeating";
        } else if (getString(R.string.door).equals(deviceAttr)) {
            return "Door";
        } else if (getString(R.string.window).equals(deviceAttr)) {
            return "Window";
        }

        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen room updates the label and model.room_id only in memory; it reaches the
        // gateway when Save sends the edit.
        if (requestCode == 303 && resultCode == 304) {
            Room room = (Room) data.getSerializableExtra("room");
            txtDeviceRoom.setText(room.getName());
            model.setRoom_id(room.getId());
        }
        if (requestCode == 404 && resultCode == 405) {
            String deviceAtt = data.getStringExtra("device_attr");
            // A missing or empty attribute extra is ignored, so the label and model keep their
            // previous values.
            if (deviceAtt != null && !deviceAtt.isEmpty()) {
                txtDeviceAttr.setText(deviceAtt);
                String attr = getDeviceAttr(deviceAtt);
                model.setDevice_attr(attr);
            }
        }

        if(requestCode == ModifyPwdActivity.REQUEST_CODE_MODIFY_PWD && resultCode == ModifyPwdActivity.RESULT_CODE_MODIFY_PWD){
            pwd = data.getStringExtra("pwd");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置定时
     */
    protected void addCallTimer() {
        // After 8000 ms the Timer's background thread posts what 1; the null check skips the post
        // once onDestroy has cleared mhandler.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                if (mhandler != null)
                    mhandler.sendMessage(message);
            }

        }, 8 * 1000);//8s 回复时间

    }

    /**
     * 取消定时
     */
    protected void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and queued messages are dropped before the handler is nulled, so
        // no timeout can reach a destroyed screen.
        removeCallTimer();
        mhandler.removeCallbacksAndMessages(null);
        mhandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
