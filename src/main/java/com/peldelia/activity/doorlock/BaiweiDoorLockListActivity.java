/*
 * Lists lock devices handed over in the launching Intent and unlocks one remotely. Tapping a row
 * opens a numeric password dialog. A 6 to 10 digit entry is sent as OpenPasswd in an
 * APPOpenDoorlock device call, and the reply code decides which toast appears.
 */
package com.peldelia.activity.doorlock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.util.DeviceUtil;
import com.belsalin.iot.iot_library.util.L;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.adapter.doorLockAdapter.BaiweiDoorLockAdapter;

import java.util.List;

import org.json.JSONException;

public class BaiweiDoorLockListActivity extends BaseActivity {
    private ListView doorLV;
    private TextView titleTV;
    private FrameLayout backFL;
    private List<Device> devices;
    private BaiweiDoorLockAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_baiwei_door_lock_list);
        super.onCreate(savedInstanceState);
        // May be null when the extra is missing, in which case initData leaves the list empty and
        // without a click listener.
        devices = getIntent().getParcelableArrayListExtra("devices");
        L.i("devices===" + devices);
        this.initView();
    }

    private void initView() {
        doorLV = (ListView) findViewById(R.id.doorLV);
        titleTV = (TextView) findViewById(R.id.theme);
        titleTV.setText("门锁列表");
        backFL = (FrameLayout) findViewById(R.id.press_back);
        backFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initData();
    }

    /**
     * The adapter and the click listener share the same devices list, so row position i maps
     * directly to devices.get(i).
     */
    private void initData() {
        if (devices != null) {
            adapter = new BaiweiDoorLockAdapter(this, R.layout.door_list_item, devices);
            doorLV.setAdapter(adapter);
            doorLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    showPwdDialog(devices.get(i));
                }
            });
        }
    }

    /**
     * Builds a new dialog and input field on each tap, so no text carries over between devices.
     */
    private void showPwdDialog(final Device device) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("开锁");
        final EditText et = new EditText(this);
        et.setHint(R.string.enter_pwd);
        // Number keyboard with masked echo. The text is read without trimming.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        builder.setView(et);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String pwd = et.getText().toString();
                // An invalid length shows a toast and returns without calling invokeMethod; only a
                // 6 to 10 character entry reaches the else branch.
                if (pwd.length() == 0 || pwd.equals("")) {
                    L.t(BaiweiDoorLockListActivity.this, getString(R.string.pwd_no_empty));
                    return;
                } else if (pwd.length() < 6) {
                    L.t(BaiweiDoorLockListActivity.this, getString(R.string.toast_pwd_length_cannot_less_than_6));
                    return;
                } else if (pwd.length() > 10) {
                    L.t(BaiweiDoorLockListActivity.this, getString(R.string.toast_pwd_length_cannot_over_than_10));
                    return;
                } else {
                    dialog.dismiss();
                    JSONObject object = new JSONObject();
                    object.put("OpenPasswd", pwd);
                    // Asynchronous call on the device's iotId. Its reply is handled in onResult
                    // and never updates the list.
                    DeviceUtil.invokeMethod(AppContext.getInstance(), device.getIotId(), "APPOpenDoorlock", object, new DeviceUtil.DeviceInvokeHandler() {
                        @Override
                        public void onResult(org.json.JSONObject jo) {
                            L.i("invoke result==" + jo);
                            try {
                                // Only code 200 counts as success. A reply without a "code" key
                                // throws JSONException, which is printed, and no toast appears.
                                if (200 == jo.getInt("code")) {
                                    L.t(BaiweiDoorLockListActivity.this, "已执行开锁操作");
                                } else {
                                    L.t(BaiweiDoorLockListActivity.this, "执行开锁操作失败");
                                }
                            } catch (org.json.JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Back and outside touches cannot close the dialog, so only the confirm or cancel buttons
        // end it.
        builder.setCancelable(false);
        AlertDialog ad = builder.create();
        ad.show();
    }
}
