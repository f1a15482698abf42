/*
 * Shows the activity_iot_doorlock_home layout over BaseYxActivity, binding Butter Knife once
 * setContentView has created the views.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.belsalin.iot.iot_library.R;

public class IotDoorLockHomeActivity extends BaseYxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_doorlock_home);
        ButterKnife.bind(this);
    }
}
