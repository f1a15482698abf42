/*
 * Shows a list of device-management options read from the device_manage_group string array, with
 * the title set in initView. Tapping the first row opens DeviceManagerSettingActivity; other rows
 * do nothing, and the back control closes the screen.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.SettingPageAdapter.DeviceManageGroupdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_setting)
public class DeviceManageGroupActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.settings_listview)
    private ListView listView;
    private String[] options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // The array must be loaded before initView, since the adapter receives it there.
        options = getResources().getStringArray(R.array.device_manage_group);
        initView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 0 has a target; taps on any other row are ignored.
                if (position == 0) {
                    Intent intent = new Intent(DeviceManageGroupActivity.this, DeviceManagerSettingActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    private void initView() {
        theme.setText(R.string.title_device_manage);
        listView.setAdapter(new DeviceManageGroupdapter(this, R.layout.hmi_settings_item, options));
    }

    @Event({R.id.press_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
