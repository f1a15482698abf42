/*
 * Offers a list of device attribute labels, picked from the incoming device's attribute and
 * product type, and returns the tapped label to the caller. onCreate injects the views, fills the
 * adapter once from the "device" extra, and an item click sends the label back under "device_attr"
 * with result code 405 before closing the screen.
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
import com.peldelia.adapter.SettingPageAdapter.DeviceAttrListAdapter;
import com.peldelia.bean.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_device_attr)
public class DeviceAttrActivity extends BaseActivity {

    @ViewInject(R.id.list_attribute)
    private ListView listView;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;

    private DeviceAttrListAdapter adapter;
    /**
     * Built once in onCreate, and several groups may each add to it. For example, a device with
     * attribute "Power" and product type "Thermostat" gets four labels: the switch-lamp and
     * power-supply pair plus the central-air and floor-heating pair.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        press_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        theme.setText(R.string.title_device_attr);

        adapter = new DeviceAttrListAdapter(this);
        listView.setAdapter(adapter);

        // Without a "device" extra the list stays empty, so only the title shows and nothing can
        // be picked.
        DeviceModel device = (DeviceModel) getIntent().getSerializableExtra("device");
        if (device != null){
            // getDevice_attr and getProduct_type are compared with equals directly, so both must
            // be non-null on the passed device.
            if (device.getDevice_attr().equals("Power") || device.getDevice_attr().equals("Light")
                    || device.getProduct_type().equals("On/Off Output") || device.getProduct_type().equals("Zigbee IO_O")){
                list.add(getString(R.string.non_adjustable_lamp));//开关灯
                list.add(getString(R.string.power_supply));
            }

            if (device.getDevice_attr().equals("DimmableL")){
                list.add(getString(R.string.adjustable_lamp));
            }

            if (device.getDevice_attr().equals("SwitchC") || device.getDevice_attr().equals("LiftC")){
                list.add(getString(R.string.switch_curtain));
                list.add(getString(R.string.lift_curtain));
            }

            if (device.getProduct_type().equals("Thermostat"))

            {
                list.add(getString(R.string.central_air_condition));
                list.add(getString(R.string.floor_heating));
            }

            adapter.addAll(list);
            adapter.notifyDataSetInvalidated();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = adapter.getItem(position);
                // A null or empty item is ignored and the screen stays open.
                if (item != null && !item.isEmpty()){
                    Intent intent = new Intent();
                    intent.putExtra("device_attr", item);
                    // 405 is the result code DeviceEdit4AirConditonActivity checks, together with
                    // request code 404, before it reads "device_attr" and maps the label back to
                    // an attribute key.
                    setResult(405, intent);
                    finishActivity();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
