/*
 * Lets the user pick a home-appliance or data-transport type for the device passed in the "device"
 * extra, and hands the choice back. init fills the grid with a fixed list chosen by the device's
 * product type, "IR" or "Data Transport"; any other type, or no device, leaves the grid empty. A
 * tap sets result code 347 with the chosen string under "deviceType" and posts the same string on
 * the default EventBus. It then calls the application's finishCodeLibActivity.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.adapter.SettingPageAdapter.DeviceTypeListAdapter;
import com.peldelia.bean.DeviceModel;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设备类型选择
 *
 */
@ContentView(R.layout.activity_device_type)
public class DeviceTypeActivity extends BaseActivity {

    @ViewInject(R.id.theme)
    private TextView theme;
    /**
     * 设备类型列表
     */
    @ViewInject(R.id.gridView)
    private GridView gridView;

    private DeviceModel model;
    private DeviceTypeListAdapter adapter;
    private String[] data;
    private String typeInfo;
    /**
     * 返回按钮
     */
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init();
    }

    /**
     * 初始化配置信息
     */
    private void init() {
        // With no device extra, model is null, so the title and the grid stay unset and only the
        // click listener is added.
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        adapter = new DeviceTypeListAdapter(this);
        gridView.setAdapter(adapter);
        if (model != null) {
            String productType = model.getProduct_type();
            if (productType.equals("IR")) {
                theme.setText(R.string.title_select_home_appliance_type);
                data = new String[]{"UnitAC", "CentralAC",
                        "Thermostat", "DVD", "pj", "Television",
                        "TVBox", "CustomDev"};
                adapter.addAll(data);
                // Both lists turn on the adapter's custom option and end with a CustomDev entry.
                adapter.setShowCustom(true);
            } else if (productType.equals("Data Transport")) {
                theme.setText(R.string.title_select_data_transport_type);
                data = new String[] { "UnitAC",
                        "CentralAC", "BMusic", "CustomDev"};
                adapter.addAll(data);
                adapter.setShowCustom(true);
            }
            adapter.notifyDataSetInvalidated();
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String dataTransportType = adapter.getItem(position);
                // Null or empty items are ignored, so tapping them sends nothing.
                if (dataTransportType != null && !dataTransportType.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("deviceType", dataTransportType);
                    // The result is set before the event is posted; this screen does not call
                    // finish itself on this path.
                    setResult(347, intent);
                    typeInfo = dataTransportType;
                    EventBus.getDefault().post(typeInfo);
                    AppContext application = (AppContext) getApplicationContext();
                    application.finishCodeLibActivity();
                }
            }
        });
    }

    /**
     * 事件响应
     *
     * @param view
     */
    @Event({R.id.press_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                // Closing by the back button sets no result, so the caller receives the default
                // cancelled result.
                finishActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        this.setContentView(R.layout.view_null);
        super.onDestroy();
    }

}
