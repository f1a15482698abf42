/*
 * Collects the Wi-Fi name and password the device should join, then starts
 * CateyeWifiConfigActivity with them and the unchanged "msgs" array. The SSID field is prefilled
 * from the phone's current Wi-Fi connection and refreshed 1500 ms after each Wi-Fi state or
 * network broadcast. A topology tips dialog opens once on create. The screen closes itself on
 * EventBus message type 1012. The receiver and the EventBus subscription are both registered in
 * onCreate and released in onDestroy.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.DialogUtil;
import com.belsalin.iot.iot_library.util.L;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CateyeWifiSettingActivity extends BaseActivity {

    @BindView(R2.id.titleTV)
    TextView titleTV;
    @BindView(R2.id.ssidET)
    EditText ssidET;
    @BindView(R2.id.passwordET)
    EditText passwordET;
    @BindView(R2.id.showPasswordIV)
    ImageView showPasswordIV;
    private NetWorkReceiver netWorkReceiver;
    private boolean isShowPassword;
    /**
     * Passed through unchanged to CateyeWifiConfigActivity.
     */
    private String[] msgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cateye_wifi_setting);
        EventBus.getDefault().register(this);
        msgs = getIntent().getStringArrayExtra("msgs");
        initView();
    }

    private void initView() {
        netWorkReceiver = new NetWorkReceiver();
        IntentFilter netIntentFilter = new IntentFilter();
        netIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        netIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(netWorkReceiver, netIntentFilter);

        titleTV.setText("为设备配置WIFI");
        String ssid = getSSID();
        // getSSID returns "" when Wi-Fi is not connected, so the field then shows empty text.
        if (ssid != null) {
            ssidET.setText(ssid);
        }
        showTipsDialog();
    }

    private void showTipsDialog() {
        View inflate = View.inflate(this, R.layout.network_topology_dialog, null);
        Dialog dialog = DialogUtil.getCustomerDialog(this, inflate);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog size is given as 293×397 dp and converted to pixels after show(), once the
        // dialog's window exists.
        attributes.width = DensityUtil.dip2px(this, 293);
        attributes.height = DensityUtil.dip2px(this, 397);
        window.setAttributes(attributes);
        inflate.findViewById(R.id.closeIV).setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Returns "" when Wi-Fi is not connected. Otherwise it strips one pair of surrounding double
     * quotes, so "\"HomeNet\"" becomes HomeNet, and returns an unquoted name as is.
     */
    private String getSSID() {
        ConnectivityManager systemService = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifi = systemService.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean connected = wifi.isConnected();
        if (connected) {
            //获取真实SSID名称
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wm.getConnectionInfo();
            String ssid = connectionInfo.getSSID();
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                return ssid.substring(1, ssid.length() - 1);
            } else {
                return ssid;
            }
        } else {
            return "";
        }
    }

    @OnClick({R2.id.backIV, R2.id.changeWifiIV, R2.id.nextTV, R2.id.showPasswordIV})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.backIV) {
            onBackPressed();
        } else if (id == R.id.showPasswordIV) {
            // Toggling the flag swaps the eye icon and the input type: plain TYPE_CLASS_TEXT shows
            // the text, while adding the password variation masks it.
            isShowPassword = !isShowPassword;
            if (isShowPassword) {
                showPasswordIV.setImageResource(R.mipmap.open_eyes);
                passwordET.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                showPasswordIV.setImageResource(R.mipmap.close_eyes);
                passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        } else if (id == R.id.changeWifiIV) {
            // After returning from system settings, the receiver's broadcasts refresh the SSID
            // field.
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else if (id == R.id.nextTV) {
            String ssid = ssidET.getText().toString();
            // Only the SSID is checked; an empty password is passed on as "".
            if (!TextUtils.isEmpty(ssid)) {
                Intent intent = new Intent(this, CateyeWifiConfigActivity.class);
                intent.putExtra("msgs", msgs);
                intent.putExtra("ssid", ssid);
                intent.putExtra("password", passwordET.getText().toString());
                startActivity(intent);
            } else {
                L.t(this, "请填写WiFi名称");
            }
        }
    }

    private class NetWorkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    // Each broadcast schedules its own read 1500 ms later, so a burst of
                    // broadcasts gives several reads and the last one sets the field.
                    new Handler().postDelayed(() -> {
                        String ssid = getSSID();
                        if (ssid != null) {
                            ssidET.setText(ssid);
                        }
                    }, 1500);
                    break;
            }
        }
    }

    @Subscribe
    public void onMessageEvent(EventMessage message) {
        switch (message.type) {
            // Type 1012 closes this screen; other types are ignored.
            case 1012:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from initView and the EventBus subscription from onCreate.
        if (netWorkReceiver != null) {
            unregisterReceiver(netWorkReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

}
