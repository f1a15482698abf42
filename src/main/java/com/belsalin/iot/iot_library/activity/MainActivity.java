/*
 * Shows the main layout, setting it before the base onCreate runs.
 */
package com.belsalin.iot.iot_library.activity;

import android.os.Bundle;

import com.belsalin.iot.iot_library.R;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
    }
}
