/*
 * Shows a settings screen for the camera passed in the serializable "camera" extra, with a back
 * button and an entry that opens SettingUserActivity.
 */
package com.peldelia.activity.ipc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.peldelia.activity.BaseActivity;
import com.renvelor.brc.R;

/**
 * Settings menu of one online camera (the "camera" extra): leads to changing its user and password.
 */
public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipc_setting);
        // Read once here and captured by the click listener below, which copies its UID, user name
        // and password into the next screen's extras.
        final IPCamera camera = (IPCamera) getIntent().getSerializableExtra("camera");
        findViewById(R.id.press_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.set_camera_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen gets these values under the keys cameraid, camera_user and
                // camera_pwd, so renaming a key here must be matched wherever it is read.
                Intent intent = new Intent(SettingActivity.this, SettingUserActivity.class);
                intent.putExtra("cameraid", camera.getUID());
                intent.putExtra("camera_user", camera.getUserName());
                intent.putExtra("camera_pwd", camera.getUserPwd());
                startActivity(intent);
            }
        });
    }
}
