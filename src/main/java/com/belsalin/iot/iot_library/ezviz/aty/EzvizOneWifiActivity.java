/*
 * Collects the Wi-Fi password for device setup. The device details arrive as intent extras from
 * the previous step, and the SSID of the current network is shown. Each onResume checks the
 * connection again and, if there is no suitable one, asks the user to open the settings. On
 * confirm it checks the password and then starts EzvizCallbackActivity with the SSID, the password
 * and all the device details. Like the earlier setup screens, it closes itself when a "finish"
 * ElviaEvent is posted on the default EventBus.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.ezviz.ElviaConstant;
import com.belsalin.iot.iot_library.ezviz.bean.ElviaEvent;
import com.hikvision.wifi.configuration.BaseUtil;
import com.videogo.util.ConnectionDetector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EzvizOneWifiActivity extends BaseActivity {
    ImageView backIV;//返回
    TextView titleTV;//标题
    TextView wifiName;//名称
    EditText wifiPwd;//密码
    ImageView imageVisible;//是否显示密码
    TextView confirm;//确定

    private String seriaNo;

    /**是否显示密码*/
    private boolean isShowPwd = false;

    private String veryCode;

    private String deviceName;

    private String deviceType;

    private boolean isSupportNetWork;

    private boolean isFromDeviceSetting;

    /**
     * These public keys are shared with the next activity, which is started with the same extra
     * names.
     */
    public static final String SUPPORT_NET_WORK = "support_net_work";

    public static final String SUPPORT_WIFI = "support_Wifi";

    public static final String DEVICE_TYPE = "device_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //TODO 注入
        setContentView(R.layout.activity_one_wifi);
        init();
    }

    private void init(){
        // The same guarded registration as the connect screen, undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        seriaNo = getIntent().getStringExtra("SerialNo");
        veryCode = getIntent().getStringExtra("very_code");
        // Missing boolean extras default to false.
        isSupportNetWork = getIntent().getBooleanExtra(SUPPORT_NET_WORK,false);
        isFromDeviceSetting = getIntent().getBooleanExtra("FromPage",false);
        deviceType = getIntent().getStringExtra(DEVICE_TYPE);
        deviceName = getIntent().getStringExtra("device_name");
        wifiName.setText(BaseUtil.getWifiSSID(this));
        Log.i("wifiName-0",BaseUtil.getWifiSSID(this));
        //设置标题
        titleTV.setText("连接网络");
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Service.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo != null) {
             wifiInfo.getBSSID();
            }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any connection type other than 3 counts as having no usable Wi-Fi: the SSID shows the
        // unknown placeholder and the blocking dialog appears. Because this runs on every resume,
        // coming back from settings checks the connection again.
        if(ConnectionDetector.getConnectionType(this) != 3){
            wifiName.setText(R.string.unknow_ssid);
            Log.i("wifiName-1",BaseUtil.getWifiSSID(this));
            showWifiRequiredDialog();
        }else{
            WifiManager mw = (WifiManager) getApplicationContext().getSystemService(Service.WIFI_SERVICE);
            if(mw != null) {
                WifiInfo wifiInfo = mw.getConnectionInfo();
                // The quotes are stripped because WifiInfo.getSSID wraps names that decode as
                // UTF-8 in double quotes.
                wifiName.setText(wifiInfo.getSSID().replace("\"", ""));
            }else{
                Log.i("wifiName-2",BaseUtil.getWifiSSID(this));
                wifiName.setText(BaseUtil.getWifiSSID(this));
            }
        }
    }

    private void showWifiRequiredDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.auto_wifi_dialog_title_wifi_required)
                .setMessage(R.string.please_open_wifi_network)
                .setNegativeButton(R.string.auto_wifi_dialog_btn_wifi,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                // Devices above API level 10 open the general settings screen;
                                // older ones open the wireless settings screen.
                                if (Build.VERSION.SDK_INT > 10) {
                                    startActivity(new Intent(
                                            android.provider.Settings.ACTION_SETTINGS));
                                } else {
                                    startActivity(new Intent(
                                            Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            }
                        })
                .setPositiveButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                // The dialog cannot be cancelled, so choosing cancel here is the
                                // only way to leave without going to the settings screen.
                                onBackPressed();
                            }
                        }).setCancelable(false).create().show();
    }


    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.backIV) {
            finish();
        } else if (id == R.id.image_visible) {
            // The flag starts false, so the first tap applies the masking method and sets it true;
            // the next tap reveals the text and sets it back to false.
            if(isShowPwd){
                wifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isShowPwd = false;
            }else{
                wifiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isShowPwd = true;
            }
        } else if (id == R.id.confirm) {
            if(TextUtils.isEmpty(wifiPwd.getText().toString())){
                showToast("请输入密码");
                return;
            }
            // A password must be at least 8 characters; for example "1234567" is rejected, and
            // "12345678" is accepted.
            if (wifiPwd.getText().toString().length() < 8) {
                showToast("密码至少8位数");
                return;
            }
            Intent intent = new Intent(EzvizOneWifiActivity.this, EzvizCallbackActivity.class);
            // The SSID is taken from the label, so if the connection check failed, the unknown
            // placeholder text is what gets sent.
            intent.putExtra("wifi_ssid",wifiName.getText().toString());
            intent.putExtra("wifi_password",TextUtils.isEmpty(wifiPwd.getText().toString()) ? "smile" :wifiPwd.getText().toString());
            intent.putExtra("SerialNo",seriaNo);
            intent.putExtra("very_code",veryCode);
            intent.putExtra(SUPPORT_NET_WORK,isSupportNetWork);
            intent.putExtra(ElviaConstant.IS_FROM_DEVICE_SETTING,isFromDeviceSetting);
            intent.putExtra(EzvizOneWifiActivity.DEVICE_TYPE,deviceType);
            intent.putExtra("device_name",deviceName);
            // This screen always sends the Wi-Fi support flag as true, whatever it received.
            intent.putExtra(EzvizOneWifiActivity.SUPPORT_WIFI, true);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onElviaEvent(ElviaEvent elviaEvent){
        // Posting a "finish" event closes this screen together with the other subscribed setup
        // screens.
        if(TextUtils.equals(elviaEvent.getType(),"finish")){
            finish();
        }
    }
}
