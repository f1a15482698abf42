/*
 * Lists door locks passed in through the intent and lets the user open one by entering a numeric
 * password. init reads the device list and feeds it to the adapter, a tap on an item opens
 * showPwdDialog for that device, and a password of valid length is sent to the device with the
 * APPOpenDoorlock method through DeviceUtil, whose result code is shown as a toast.
 */
package com.belsalin.iot.iot_library.cat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.adapter.cat.IotBaiweiDoorLockAdapter;
import com.belsalin.iot.iot_library.cat.activity.BaseYxActivity;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.util.DeviceUtil;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import com.belsalin.iot.iot_library.util.L;

import java.util.List;

import org.json.JSONException;

public class IotBaiweiDoorLockListActivity extends BaseYxActivity {
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.backTV)
    TextView backTV;
    @BindView(R.id.backIV)
    ImageView backIV;
    @BindView(R.id.menuTV)
    TextView menuTV;
    @BindView(R.id.menuIV)
    ImageView menuIV;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.llNoFind)
    LinearLayout llNoFind;
    @BindView(R.id.txtNoFind)
    TextView txtNoFind;
    /**
     * Read once from the devices extra; null when the extra is missing, in which case the list
     * gets neither an adapter nor a click listener.
     */
    private List<Device> devices;
    private IotBaiweiDoorLockAdapter adapter;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_baiwei_door_lock_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        devices = this.getIntent().getParcelableArrayListExtra("devices");
        titleTV.setText("门锁列表");
        initData();
    }

    private void initData() {
        if (devices != null) {
            adapter=new IotBaiweiDoorLockAdapter(IotBaiweiDoorLockListActivity.this, R.layout.door_list_item, devices);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same list the adapter was given, so it maps straight to
                    // the device.
                    showPwdDialog(devices.get(position));
                }
            });
        }
    }

    /**
     * Builds a password prompt for one device; the EditText is made in code and captured by the
     * confirm listener.
     */
    private void showPwdDialog(final Device device) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("开锁");
        final EditText et = new EditText(this);
        et.setHint(R.string.enter_pwd);
        // Digits only, masked while typed.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏输入的密码
        builder.setView(et);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                String pwd = et.getText().toString();
                // Rejects empty input first, then anything outside 6 to 10 digits; e.g. 12345 gets
                // the too-short toast, 123456 is sent.
                if (pwd.length() == 0 || pwd.equals("")) {
                    L.t(IotBaiweiDoorLockListActivity.this, getString(R.string.pwd_no_empty));
                } else {
                    if (pwd.length() < 6) {
                        L.t(IotBaiweiDoorLockListActivity.this, getString(R.string.toast_pwd_length_cannot_less_than_6));
                    } else if (pwd.length() > 10) {
                        L.t(IotBaiweiDoorLockListActivity.this, getString(R.string.toast_pwd_length_cannot_over_than_10));
                    } else {
                        dialog.dismiss();
                        // Parameters are built with fastjson while the result arrives as org.json;
                        // OpenPasswd carries the typed digits.
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("OpenPasswd",pwd);
                        DeviceUtil.invokeMethod(JiaBaoUtils.getAppInstance(), device.getIotId(), "APPOpenDoorlock", jsonObject, new DeviceUtil.DeviceInvokeHandler() {
                            @Override
                            public void onResult (org.json.JSONObject json) {
                                L.i("invoke result=="+json);
                                try {
                                    // Only code 200 counts as success; a result without a code
                                    // throws JSONException, which is printed and shows no toast.
                                    if(200==json.getInt("code")){
                                        L.t(IotBaiweiDoorLockListActivity.this,"已执行开锁操作");
                                    }else{
                                        L.t(IotBaiweiDoorLockListActivity.this,"执行开锁操作失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Back presses and outside touches don't close the prompt; only its two buttons do.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
