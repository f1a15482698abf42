/*
 * Edits a device passed as the "device" extra, covering its name, room and attribute label, and
 * shows its version info plus a scene-settings entry for thermostats. Save and delete send gateway
 * commands through DeviceMgmtService, show a loading dialog and start an 8-second timer.
 * mhandler's messages 0 and 2 close the dialog, and also close the screen when arg1 is 0, while
 * message 1 from the timer reports a timeout. Room and attribute choices come back through
 * onActivityResult and code-library choices through EventBus, all writing into the same model that
 * save sends. onDestroy cancels the timer, unregisters from EventBus and drops the handler.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.xutils.DbManager;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_device_edit)
public class DeviceEdit4AirConditonActivity extends BaseActivity
{

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.edit_device_name)
    private EditText etDeviceName;
    @ViewInject(R.id.txt_device_room)
    private TextView txtDeviceRoom;
    @ViewInject(R.id.btn_delete)
    private Button btnDelete;
    @ViewInject(R.id.btn_save)
    private Button btnSave;
    @ViewInject(R.id.txt_ver_info)
    private TextView txtVerInfo;

    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.rel_device_attr)
    private RelativeLayout relDeviceAttr;
    @ViewInject(R.id.scene_set)
    private RelativeLayout sceneSet;
    @ViewInject(R.id.txt_device_attribute)
    private TextView txtDeviceAttr;
    @ViewInject(R.id.txt_scene_set)
    private TextView txtSceneSet;

    /**
     * Holds the last type ID received from an EventBus post. customBackEventBus sets it to "",
     * which setDeviceAttr treats as IR learning.
     */
    private String typeID;

    private DbManager db;
    private Config config;
    private LoadingDialog dialog;
    private DeviceModel model;
    private IRoomService service = new RoomService();
    private IDeviceMgmtService deviceService = new DeviceMgmtService();
    /**
     * Created per request by addCallTimer. removeCallTimer cancels it when message 0 or 2 is
     * handled, and also when the screen is destroyed.
     */
    private Timer mCallTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        EventBus.getDefault().register(this);

        model = (DeviceModel) getIntent().getSerializableExtra("device");

        db = x.getDb(((AppContext) getApplicationContext()).getDaoConfig());
        config = Config.getInstance();
        if (model != null) {
            // Hidden first and shown again below only for thermostats.
            sceneSet.setVisibility(View.GONE);
            theme.setText(getString(R.string.title_edit_device)+":"+model.getDevice_name());
            etDeviceName.setText(model.getDevice_name());

            setDeviceAttr(model.getType_id());

            int room_id = model.getRoom_id();
            // A room_id of -1 marks an unassigned device and shows the no-setting text. An ID with
            // no matching Room leaves the text as laid out.
            if (room_id == -1) {
                txtDeviceRoom.setText(R.string.no_setting_data);
            } else {
                Room room = service.getRoomInfoById(db, room_id);
                if (room != null) {
                    txtDeviceRoom.setText(room.getName());
                }
            }

            String hard_ver = model.getHard_ver();
            String soft_ver = model.getSoft_ver();

            // Missing versions print as "**", so hard version "2" with an empty soft version gives
            // "v2.**".
            if (hard_ver == null || hard_ver.equals("")) {
                hard_ver = "**";
            }
            if (soft_ver == null || soft_ver.equals("")) {
                soft_ver = "**";
            }

            // With model name "X1" the line reads "X1  v2.**"; without one it reads just "v2.**".
            String model_name = model.getModel();
            if (TextUtils.isEmpty(model_name)){
                txtVerInfo.setText("v" + hard_ver + "." + soft_ver);
            }else{
                txtVerInfo.setText(model_name + "  v" + hard_ver + "." + soft_ver);
            }

            // 温控器显示场景设置入口
            if (model.getProduct_type().equals("Thermostat")){
                sceneSet.setVisibility(View.VISIBLE);
                txtSceneSet.setText(R.string.scene_setting);
                txtSceneSet.setTextColor(getResources().getColor(R.color.app_green));
            }
        }
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "编辑中....");
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Registered through the xUtils Event annotation, so these six views need no listeners set by
     * hand.
     */
    @Event({R.id.press_back, R.id.btn_delete, R.id.btn_save, R.id.txt_device_room, R.id.txt_device_attribute, R.id.txt_scene_set})
    private void onClick(View v) throws JSONException {
        Intent intent;
        switch (v.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.delete_device);
                builder.setMessage(R.string.whether_delete_device);
                // The timer is started and the delete command sent only on confirmation. The
                // command carries a fresh message ID, the stored user name, the current gateway
                // serial, the remote token and the device's ID.
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        try {
                            addCallTimer();
                            dialog.show();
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
                String name = etDeviceName.getText().toString().trim();
                // A name longer than 30 characters after trimming is refused before the character
                // check, and the model is left unchanged.
                if (name.length() > 30) {
                    showToast(R.string.toast_notename__length_cannot_over_ten);
                    return;
                }
                if (!CheckInput.isValidName(name)) {
                    showToast(R.string.toast_notename_cannot_special_char);
                    return;
                }

                // The new name is written into model before sending, so it stays changed in this
                // screen even if the request times out.
                model.setDevice_name(name);
                addCallTimer();
                dialog.show();
                deviceService.cmd_gateway_device_edit(MsgTool.buildMsgId(),
                        config.getUserName(), config.getCurrentSn(),
                        config.getRemoteToken(), model);
                break;
            case R.id.txt_device_room:
                intent = new Intent(this, RoomManagerActivity.class);
                intent.putExtra("isRoomSelect", true);
                // 303 is matched in onActivityResult with result code 304, which carries the
                // picked Room under "room".
                startActivityForResult(intent, 303);
                break;
            case R.id.txt_device_attribute:
                // Started with startActivity, so no result from this screen reaches
                // onActivityResult.
                intent = new Intent(this, CodeLibDevTypeActivity.class);
                intent.putExtra("device", model);
                startActivity(intent);
                break;
            case R.id.txt_scene_set:
                intent = new Intent(this, ThermostatSceneSetActivity.class);
                intent.putExtra("device", model);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * An empty type ID or the literal text "null" shows the IR-learning label. Any other value
     * shows the code-library label.
     */
    private void setDeviceAttr(String typeID) {
        if (TextUtils.isEmpty(typeID) || typeID.equals("null")) {
            txtDeviceAttr.setText(R.string.ir_learn);

        } else {
            txtDeviceAttr.setText(R.string.code_lib);
        }
    }

    /**
     * Maps a localized label back to the attribute key stored in model, reversing the labels
     * DeviceAttrActivity offers. An unmatched label yields "", while the floor_heating label, for
     * example, gives "FloorHeating".
     */
    private String getDeviceAttr(String str) {
        String deviceAttr = "";
        if (getString(R.string.non_adjustable_lamp).equals(str)) { //开关灯
            deviceAttr = "Light";

        } else if (getString(R.string.power_supply).equals(str)) {
            deviceAttr = "Power";

        } else if (getString(R.string.adjustable_lamp).equals(str)) { //调光灯
            deviceAttr = "DimmableL";

        } else if (getString(R.string.switch_curtain).equals(str)) { //开关窗
            deviceAttr = "SwitchC";

        } else if (getString(R.string.lift_curtain).equals(str)) { //开窗机
            deviceAttr = "LiftC";

        } else if (getString(R.string.central_air_condition).equals(str)) { //中央空调
            deviceAttr = "CentralAC";

        } else if (getString(R.string.floor_heating).equals(str)) { //地暖
            deviceAttr = "FloorHeating";
        }

        return deviceAttr;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a room choice, the label shows the room name and room_id in model is updated, ready
        // to be sent on the next save.
        if (requestCode == 303 && resultCode == 304) {
            Room info = (Room) data.getSerializableExtra("room");
            txtDeviceRoom.setText(info.getName());
            model.setRoom_id(info.getId());
        }

        // 405 is the code DeviceAttrActivity sets along with its "device_attr" label. The label is
        // shown as-is and its mapped key is stored in model.
        if(requestCode == 404 && resultCode == 405){
            String str = data.getStringExtra("device_attr");
            if (str != null && !str.isEmpty()){
                txtDeviceAttr.setText(str);

                String deviceAttr = getDeviceAttr(str);
                model.setDevice_attr(deviceAttr);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread for a posted String array. Index 1 is stored in model as the chosen
     * type ID, and the label switches to the code-library text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void codeLibBackEventBus(String[] param) {
        if (param.length > 0) {
            typeID = param[1];
            txtDeviceAttr.setText(R.string.code_lib);
            model.setType_id(typeID);

        }
    }

    /**
     * Any posted String clears the type ID in model and replaces the attribute label when the text
     * is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void customBackEventBus(String str) {
        typeID = "";
        model.setType_id(typeID);

        if(!TextUtils.isEmpty(str)){
            txtDeviceAttr.setText(str);
        }
    }


    /**
     * For messages 0 and 2, arg1 of 0 closes the screen and any other value goes to checkStatus.
     * Message 1 only dismisses the dialog, because the one-shot timer has already fired.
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

                // Posted by the call timer 8 seconds after a request. The screen stays open, so
                // save or delete can be tried again.
                case 1: // 超时
                    dialog.dismiss();
                    showToast(R.string.toast_edit_overtime);
                    break;
                case 2:
                    dialog.dismiss();
                    removeCallTimer();
                    if (msg.arg1 == 0) {
                        finishActivity();
                    } else {
                        checkStatus(msg.arg1);

                    }
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * 添加呼叫定时器
     */
    protected void addCallTimer() {
        mCallTimer = new Timer();
        // Fires once after 8000 ms. The null check covers the case where onDestroy has already
        // cleared mhandler.
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message mMessage = new Message();
                mMessage.what = 1;
                if (mhandler != null) {
                    mhandler.sendMessage(mMessage);
                }

            }
        }, 8000);
    }

    /**
     * 清除呼叫定时器
     */
    protected void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }


    @Override
    protected void onDestroy() {
        // The timer is cancelled and EventBus unregistered first, so no timeout or event touches
        // the view after teardown. Pending messages are then removed before mhandler is set to
        // null.
        removeCallTimer();
        EventBus.getDefault().unregister(this);
        mhandler.removeCallbacksAndMessages(null);
        mhandler = null;
        setContentView(R.layout.view_null);

        super.onDestroy();
    }
}
