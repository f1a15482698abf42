/*
 * Checks that a network name was entered and otherwise ends every confirm tap with a toast,
 * leaving the screen open.
 */
package com.belsalin.iot.iot_library.camera.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;

/**
 * Wi-Fi settings of one camera (extras "cameraid", "camera_user", "camera_pwd" from SettingActivity):
 * the network name and password the camera should join.
 */
public class SettingWifiActivity extends BaseActivity {
    /**
     * Looked up once in onCreate and read later by the click handler.
     */
    private EditText editSsid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_wifi_iot);
        editSsid = (EditText) findViewById(R.id.edit_wifi_ssid);
        findViewById(R.id.press_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow takes the same path as the system back key.
                onBackPressed();
            }
        });
        findViewById(R.id.wifi_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a name of only spaces count as empty, so "  " shows the
                // empty-name toast.
                if (TextUtils.isEmpty(editSsid.getText().toString().trim())) {
                    showToast(R.string.camera_wifi_ssid_empty);
                    return;
                }
                // The camera library (vstc2 NativeCaller) here has no Wi-Fi command, so nothing reaches the camera.
                showToast(R.string.camera_wifi_set_failed);
            }
        });
    }
}
