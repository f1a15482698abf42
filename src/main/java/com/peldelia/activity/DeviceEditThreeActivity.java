/*
 * Edits a sensor, alarm or IO device received in the "device" extra: it shows the name, a label
 * for the attribute code and a version string, and lets the user rename or delete the device. Save
 * checks the trimmed name and sends the whole device through cmd_gateway_device_edit, and delete
 * asks for confirmation before sending cmd_gateway_device_del. Each command starts an 8-second
 * Timer that posts what 1 to mHandler for a timeout toast. Messages with what 0 or 2 dismiss the
 * loading dialog, cancel the timer and either finish (arg1 0) or pass arg1 to checkStatus.
 */
package com.peldelia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
import com.peldelia.service.IDeviceMgmtService;
import com.peldelia.serviceImpl.DeviceMgmtService;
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

@ContentView(R.layout.activity_device_edit_three)
public class DeviceEditThreeActivity extends BaseActivity {

    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.edit_device_name)
    private EditText deviceName;
    @ViewInject(R.id.txt_device_attr)
    private TextView deviceAttr;
    @ViewInject(R.id.btn_delete)
    private Button btnDelete;
    @ViewInject(R.id.btn_save)
    private Button btnSave;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.txt_ver_info)
    private TextView txtVerInfo;
    /**
     * Set in init from the "device" extra; saveDeviceInfo and deleteDevice use it without a null
     * check.
     */
    private DeviceModel device;
    private DbManager db;
    private IDeviceMgmtService deviceService;
    /**
     * Taken from the singleton when the activity is constructed; it supplies the user name,
     * gateway serial and token for each command.
     */
    private Config config = Config.getInstance();
    private LoadingDialog dialog;
    private Timer mCallTimer;//定时器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init();
    }

    /**
     * When the extra is absent, the views keep their layout defaults, but the service and loading
     * dialog are still created.
     */
    private void init() {
        db = x.getDb(((AppContext)getApplicationContext()).getDaoConfig());
        deviceService = new DeviceMgmtService();
        device = (DeviceModel) getIntent().getSerializableExtra("device");
        if (device != null) {
            theme.setText(getString(R.string.title_edit_device) + ":" + device.getDevice_name());
            deviceName.setText(device.getDevice_name());
            setDeviceAttr(device.getDevice_attr());

            String hardVer = device.getHard_ver();
            String softVer = device.getSoft_ver();
            // Empty or null versions show as "**": hard "2", soft "5" and no model give "v2.5".
            String hard_ver = "**";
            String soft_ver = "**";
            if (hardVer != null && !hardVer.equals(""))
                hard_ver = hardVer;
            if (softVer != null && !softVer.equals(""))
                soft_ver = softVer;

            String modelVer = device.getModel();
            if (TextUtils.isEmpty(modelVer))
                txtVerInfo.setText("v" + hard_ver + "." + soft_ver);
            else
                txtVerInfo.setText(modelVer + "  v" + hard_ver + "." + soft_ver);
        }

        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "编辑中....");
        dialog.setCanceledOnTouchOutside(false);


    }

    /**
     * Display only: there is no reverse mapping, so saving never changes the attribute. The IO
     * codes show the fixed texts "DI" and "DO", an unknown code leaves the label unchanged, and a
     * null code throws because a String switch throws on null.
     */
    private void setDeviceAttr(String deviceExtAttr) {
        switch (deviceExtAttr) {
            case "CurtainS":
                deviceAttr.setText(R.string.curtain_sensor);
                break;
            case "GasS":
                deviceAttr.setText(R.string.gas_sensor);
                break;
            case "SmokeS":
                deviceAttr.setText(R.string.smoke_sensor);
                break;
            case "ImmersionS":
                deviceAttr.setText(R.string.immersion_sensor);
                break;
            case "ContactS":
                deviceAttr.setText(R.string.contact_sensor);
                break;
            case "BoundaryS":
                deviceAttr.setText(R.string.boundary_sensor);
                break;
            case "DangerBtn":
                deviceAttr.setText(R.string.danger_button);
                break;
            case "SoundA":
                deviceAttr.setText(R.string.sound_alarm);
                break;
            case "SoundLightA":
                deviceAttr.setText(R.string.sound_light_alarm);
                break;
            case "LightA":
                deviceAttr.setText(R.string.light_alarm);
                break;

            case "Zigbee IO_I":
                deviceAttr.setText("DI");
                break;

            case "Zigbee IO_O":
                deviceAttr.setText("DO");
                break;
        }
    }

    /**
     * Only these three ids are wired, so the attribute label here has no click action.
     */
    @Event(value = {R.id.press_back,R.id.btn_delete,R.id.btn_save})
    private void onClick(View v) throws JSONException {
        switch (v.getId()){
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_save:
                saveDeviceInfo();
                break;
            case R.id.btn_delete:
                deleteDevice();
                break;
        }
    }

    /**
     * The name is trimmed, then rejected if longer than 30 characters or refused by
     * CheckInput.isValidName. The name is the only field changed before the whole device object is
     * sent.
     */
    private void saveDeviceInfo() throws JSONException {
        String name = deviceName.getText().toString().trim();

        if (name.length() > 30) {
            showToast(R.string.toast_notename__length_cannot_over_ten);
            return;
        }

        if (!CheckInput.isValidName(name)) {
            showToast(R.string.toast_notename_cannot_special_char);
            return;
        }
        device.setDevice_name(name);
        // The timeout starts before sending, so an unanswered edit ends in the timeout toast 8 s
        // later.
        addCallTimer();
        dialog.show();
        deviceService.cmd_gateway_device_edit(MsgTool.buildMsgId(), config.getUserName(), config.getCurrentSn(), config.getRemoteToken(), device);
    }

    private void deleteDevice() throws JSONException {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete_device);
        builder.setMessage(R.string.whether_delete_device);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    addCallTimer();
                    DeviceEditThreeActivity.this.dialog.show();
                    // Runs only on the positive button; the negative button has no listener and
                    // just closes the dialog.
                    deviceService.cmd_gateway_device_del(MsgTool.buildMsgId(), config.getUserName(), config.getCurrentSn(), config.getRemoteToken(), device.getDevice_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        builder.setNegativeButton(R.string.no, null);
        builder.create().show();
    }

    /**
     * Main-thread handler. What 0 and 2 share the same handling: dismiss the dialog, cancel the
     * timer, then finish on arg1 0 or otherwise call checkStatus.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dialog.dismiss();
                    removeCallTimer();
                    if (msg.arg1 == 0){
                        finishActivity();
                    }else {
                        checkStatus(msg.arg1);
                    }

                    break;
                // Sent by the TimerTask in addCallTimer after 8 s; the dialog is dismissed and a
                // timeout toast is shown.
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


    /**
     * 设置定时
     */
    protected void addCallTimer() {
        // Each call creates a new Timer; its task posts what 1 from the timer thread, skipping the
        // post once onDestroy has cleared mHandler.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                if (mHandler != null)
                    mHandler.sendMessage(message);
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
        // The timer is cancelled first, pending messages are removed and the handler is nulled, so
        // a late task finds no handler to post to.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
