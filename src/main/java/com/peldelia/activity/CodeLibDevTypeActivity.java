/*
 * Lists the device categories that can be added under the device passed in, and routes each choice
 * to the next setup screen. init reads the "device" extra, fills the grid adapter from its product
 * type and registers the click handler. The handler sends CustomDev to a custom-device screen.
 * Every other category goes to the brand list, after a firmware version check for devices that are
 * not air conditioners.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.SettingPageAdapter.DeviceTypeListAdapter;
import com.peldelia.bean.DeviceModel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 添加红外转发器--设备类型列表
 */
@ContentView(R.layout.activity_code_lib_dev_type)
public class CodeLibDevTypeActivity extends BaseActivity {
    /**
     * Category keys shown in the grid; assigned only for product types "IR" and "Air Condition".
     */
    private String[] data;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.gridView)
    private GridView gridView;
    private DeviceTypeListAdapter adapter;
    private DeviceModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init();
    }

    private void init() {
        theme.setText(R.string.select_lib);
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        adapter = new DeviceTypeListAdapter(this);
        gridView.setAdapter(adapter);
        // Product type "IR" gets four categories and "Air Condition" gets UnitAC and CustomDev;
        // any other type, or no model, leaves the grid empty.
        if (model != null) {
            String productType = model.getProduct_type();
            if (productType.equals("IR")) {
                data = new String[]{"UnitAC", "CentralAC", "Television", "CustomDev"};
                adapter.addAll(data);
            } else if ("Air Condition".equals(productType)) {
                data = new String[]{"UnitAC", "CustomDev"};
                adapter.addAll(data);
            }
            adapter.notifyDataSetInvalidated();
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String data = adapter.getItem(position);
                // Ignores null, empty or literal "null" items.
                if (data == null || data.equals("") || data.equals("null"))
                    return;
                if (data.equals("CustomDev")) {
                    // Air conditioners pass the same model as both parent and device to
                    // IRACActivity; other devices go to DeviceTypeActivity.
                    if ("Air Condition".equals(model.getProduct_type())) {
                        Intent intent = new Intent(mCurrentActivity, IRACActivity.class);
                        intent.putExtra("parent", model);
                        intent.putExtra("device", model);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mCurrentActivity, DeviceTypeActivity.class);
                        intent.putExtra("device", model);
                        startActivity(intent);
                    }
                } else {
                    // soft_ver is parsed as hex and compared with 0x20, which is 32. "1F" gives 31
                    // and is blocked with a toast, while "20" gives 32 and proceeds. An empty
                    // version skips the check.
                    if (model != null && !model.getProduct_type().equals("Air Condition")
                            && !TextUtils.isEmpty(model.getSoft_ver())) {//若是非空调设备，判断版本号是否过低
                        int ver = Integer.parseInt(model.getSoft_ver(), 16);
                        if (ver < Integer.parseInt("20", 16)) {// 若版本过低，弹出提示消息，无法进入码库操作
                            showToast(R.string.toast_cannot_add_codelib);
                            return;
                        }
                    }
                    // The chosen category key travels as "deviceType" together with the device
                    // model.
                    Intent intent = new Intent(mCurrentActivity,
                            DeviceBrandActivity.class);
                    intent.putExtra("deviceType", data);
                    intent.putExtra("device", model);
                    startActivity(intent);
                }
            }
        });
    }

    @Event(R.id.press_back)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.press_back:
                this.finishActivity();
                break;
        }
    }
}
