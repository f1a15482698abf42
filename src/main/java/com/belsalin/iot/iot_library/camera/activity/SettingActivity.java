/*
 * Settings menu for one camera. onCreate binds the views, sets the title and reads the IPCamera
 * passed in the "camera" intent extra. The wifi and user entries each start a further settings
 * screen with the camera's UID, user name and password as extras, and play a slide-in transition.
 */
package com.belsalin.iot.iot_library.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;

public class SettingActivity extends BaseActivity{
    /**
     * Read from the intent in initDate; wifiSet and pwdSet dereference it, so the "camera" extra
     * has to be present before either can be clicked.
     */
    private IPCamera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_iot);
        // Binding here attaches the click handlers; the title view is looked up separately in
        // initView with findViewById.
        ButterKnife.bind(this);
        initView();
        initDate();
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.theme);
        textView.setText(R.string.setting);
    }

    private void initDate() {
        Intent intent = this.getIntent();
        camera = (IPCamera) intent.getSerializableExtra("camera");
    }

    @OnClick(R.id.press_back)
    public void titleBack() {
        this.onBackPressed();
    }

    @OnClick(R.id.set_camera_wifi)
    public void wifiSet() {
        // The keys "cameraid", "camera_user" and "camera_pwd" match the ones SettingUserActivity
        // reads in its initData.
        Intent intent = new Intent(SettingActivity.this, SettingWifiActivity.class);
        intent.putExtra("cameraid", camera.getUID());
        intent.putExtra("camera_user", camera.getUserName());
        intent.putExtra("camera_pwd", camera.getUserPwd());
        startActivity(intent);
        // Called right after startActivity so that the slide animation is used for this
        // transition.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @OnClick(R.id.set_camera_user)
    public void pwdSet() {
        Intent intent = new Intent(SettingActivity.this, SettingUserActivity.class);
        intent.putExtra("cameraid", camera.getUID());
        intent.putExtra("camera_user", camera.getUserName());
        intent.putExtra("camera_pwd", camera.getUserPwd());
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

}
