/*
 * Reads the camera's extras once in onCreate, probes the device through EzvizRepository, and lets
 * the probe's result pick one of three paths: add it, hand over to the connect screen, or show a
 * message. Both requests go into compositeDisposable, so they are tied to BaseActivity's disposal.
 * addDevice runs only after a probe with no error, and it uses the fields that onCreate set.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.ezviz.EzvizUtils;
import com.belsalin.iot.iot_library.ezviz.bean.ElviaEvent;
import com.belsalin.iot.iot_library.ezviz.bean.NewBean;
import com.belsalin.iot.iot_library.ezviz.repository.EzvizRepository;

import org.greenrobot.eventbus.EventBus;

/**
 * Looks up the scanned camera (SerialNo, very_code, device_type) in the Ezviz cloud. An online camera
 * not yet added is added to the account and announced to the camera list; one that must first join
 * the Wi-Fi goes on to EzvizConnectActivity with the same extras; anything else shows why.
 */
public class EzvizSearchActivity extends BaseActivity {

    private TextView stateTV;
    private String serialNo;
    private String verifyCode;
    private String deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezviz_search);
        findViewById(R.id.backIV).setOnClickListener(v -> finish());
        stateTV = findViewById(R.id.search_state_tv);
        serialNo = getIntent().getStringExtra("SerialNo");
        verifyCode = getIntent().getStringExtra("very_code");
        deviceType = getIntent().getStringExtra("device_type");
        // The probe runs once per creation. A null base exception means the device can be added,
        // so the add request is chained from this callback rather than started alongside it.
        compositeDisposable.add(EzvizRepository.getInstance().probeDeviceInfo(serialNo, deviceType).subscribe(result -> {
            if (result.getBaseException() == null) {
                addDevice();
                return;
            }
            // EzvizUtils.get turns the SDK error code into a string resource id, and
            // CONNECT_NETWORK marks a device needing network setup; for -1 the status text is left
            // as it was.
            int msg = EzvizUtils.get(result.getBaseException().getErrorCode());
            if (msg == EzvizUtils.CONNECT_NETWORK) {
                // putExtras(getIntent()) copies SerialNo, very_code and device_type over
                // unchanged, and finish takes this screen off the back stack.
                startActivity(new Intent(this, EzvizConnectActivity.class).putExtras(getIntent()));
                finish();
            } else if (msg != -1) {
                stateTV.setText(msg);
            }
        }, e -> stateTV.setText(R.string.query_camera_fail)));
    }

    /**
     * Adds the camera to the Ezviz account, then tells the camera list to register it (as
     * EzvizCallbackActivity does after a Wi-Fi setup).
     */
    private void addDevice() {
        compositeDisposable.add(EzvizRepository.getInstance().addDev(serialNo, verifyCode).subscribe(added -> {
            ElviaEvent elviaEvent = new ElviaEvent("ADD");
            NewBean newBean = new NewBean();
            newBean.setCode(verifyCode);
            newBean.setSerialNoStr(serialNo);
            // The iotId joins the serial and the trimmed device type with an underscore, e.g.
            // serial "ABC123" and type " C6C " give "ABC123_C6C".
            newBean.setIotId(serialNo + "_" + deviceType.trim());
            elviaEvent.setNewBean(newBean);
            // Every registered ElviaEvent subscriber of the default EventBus gets this ADD event
            // carrying the new camera.
            EventBus.getDefault().post(elviaEvent);
            showToast("添加成功");
            finish();
        }, e -> stateTV.setText(R.string.auto_wifi_add_device_failed)));
    }
}
