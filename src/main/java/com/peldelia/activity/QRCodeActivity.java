/*
 * Screen that turns the connected Wi-Fi network and a typed password into a QR code image. A
 * button press first checks that the phone is on Wi-Fi and that a password was entered. It then
 * encodes a JSON object holding the SSID, that password, the current gateway serial and the stored
 * user password, and shows the result as a 400-pixel bitmap. The back button finishes the screen.
 */
package com.peldelia.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.utils.NetworkDetect;
import com.uuzuche.lib_zxing.encoding.EncodingHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_rqcode)
public class QRCodeActivity extends BaseActivity {
    @ViewInject(R.id.iv_rqcode)
    private ImageView iv_rqcode;

    @ViewInject(R.id.generate_rqcode)
    private Button btn_generate;

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.wifi_no)
    private EditText et_wifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }

    @Event(value = {R.id.press_back,R.id.generate_rqcode})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.generate_rqcode:
                // Depends on NetworkDetect returning exactly this text when Wi-Fi is connected.
                // Any other result, such as mobile data or no network, stops here with a toast.
                if(!NetworkDetect.checkNetworkInfo(this).equals("WIFI: CONNECTED")){
                    showToast(R.string.toast_connect_wifi);
                    return;
                }
                if(et_wifi.getText().toString().length() == 0){
                    showToast(R.string.hint_input_wifi_pwd);
                    return;
                }
                try {
                    // Any JSON or encoding failure is only printed, and the previous image stays
                    // in place.
                    Bitmap bitmap = EncodingHandler.createQRCode(generateQRcodeStr(et_wifi.getText().toString()), 400);
                    iv_rqcode.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.press_back:
                this.finishActivity();
                break;
            default:
                break;
        }
    }

    private String generateQRcodeStr(String wifi_pwd) throws JSONException {
        WifiManager mWM= (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = mWM.getConnectionInfo();

        JSONObject jobj = new JSONObject();
        jobj.put("company", "BAIWEI");
        String ssid = info.getSSID();
        //SSID可能被双引号包裹，需要去掉引号
        if(ssid.length()>2&&ssid.charAt(0)=='"'&&ssid.charAt(ssid.length()-1)=='"'){
            ssid=ssid.substring(1,ssid.length()-1);
        }
        jobj.put("ssid", ssid);
        jobj.put("psw", wifi_pwd);
        // The gateway serial and the saved user password go into a nested data object.
        JSONObject datajobj = new JSONObject();
        datajobj.put("gw_sn", this.config.getCurrentSn());
        datajobj.put("pwd", sp.getString("userPwd"));
        jobj.put("data",datajobj);
        return jobj.toString();
    }
}
