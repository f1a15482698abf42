/*
 * Handles a QR scan result for adding a device. wiFiConfig reads the pk and dn query parameters
 * from the scanned URL, checks the group id and the current house role, then getValidDevice asks
 * the device center whether the product is supported. Only a true "data" answer opens the
 * connect-config route for a result. The outcome then arrives in the activity's onActivityResult
 * under REQUEST_CODE_CONFIG_WIFI. Every negative or failed answer shows the same "not supported"
 * toast.
 */
package com.belsalin.iot.iot_library.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.link.ui.component.LinkToast;
import com.belsalin.iot.iot_library.R;
import com.belsalin.netlibrary.Header;
import com.belsalin.netlibrary.NetAsynRequest;
import com.belsalin.netlibrary.NetCallback;
import com.belsalin.netlibrary.NetErrorHandle;
import com.belsalin.netlibrary.NetModel;

public class AddDeviceScanHelper{

    public static final String TAG = "AddDeviceScanHelper";

    /**
     * The caller's onActivityResult must match these codes to tell the scanner result apart from
     * the Wi-Fi config result.
     */
    public static final int REQUEST_CODE_SCAN = 18;
    public static final int REQUEST_CODE_CONFIG_WIFI = 4098;


    public static void wiFiConfig(final Activity activity , final Intent intent , final String groupId){
        // SCAN_RESULT holds the raw QR text, which is parsed below as a URI with query parameters.
        final String qrCodeUrl = intent.getStringExtra("SCAN_RESULT"); //二维码内容

        final String productKey;
        final String deviceName;

        //检测结果
        if (TextUtils.isEmpty(qrCodeUrl)) {
            LinkToast.makeText(activity, R.string.deviceadd_scan_plugin_invalid_qrcode, Toast.LENGTH_LONG).show();
            return;
        }

        // Any exception during parsing or dispatch is only printed, so the user sees no toast in
        // that case.
        try {
            Uri uri = Uri.parse(qrCodeUrl);
            productKey = uri.getQueryParameter("pk");
            deviceName = uri.getQueryParameter("dn");
            // A missing pk or groupId stops the flow here, before any role check or network call.
            if (TextUtils.isEmpty(productKey) || TextUtils.isEmpty(groupId)){
                LinkToast.makeText(activity, "配网失败", Toast.LENGTH_SHORT).show();
                return;
            }else {
                // Role value 2 is refused with a toast. Any other role value goes on to the server
                // check.
                if(RequestDatas.getCurrentHouseRole() == 2){
                    LinkToast.makeText(activity, "只有房屋管理员才能添加设备", Toast.LENGTH_SHORT).show();
                }else {
                    getValidDevice(activity , productKey ,groupId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void getValidDevice(final Activity context ,final String productKey , final String groupId){
        NetCallback netCallback = new NetCallback() {
            @Override
            public void onResponse(JSONObject object) {
                // Only a true "data" field opens the configuration page. False shows the "not
                // supported" toast.
                boolean data = object.getBoolean("data");
                if(data){
                    Bundle bundle = new Bundle();
                    bundle.putString("groupId", groupId);
                    bundle.putString("productKey", productKey);
                    // The bundle passes groupId and productKey to the routed page, and the result
                    // comes back to this activity with REQUEST_CODE_CONFIG_WIFI.
                    Router.getInstance().toUrlForResult(context, "link://router/connectConfig", REQUEST_CODE_CONFIG_WIFI, bundle);
                }else{
                    LinkToast.makeText(context, "系统暂不支持该产品", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Throwable t) {
                L.e("postBindHouseListToServer onFailure t : " + t.toString());
                LinkToast.makeText(context, "系统暂不支持该产品", Toast.LENGTH_SHORT).show();
            }
        };

        NetErrorHandle netErrorHandle = new NetErrorHandle() {
            @Override
            public void commonHandler(String msg, int responseCode) {
                // Server-side errors end the same way as a false answer or a transport failure.
                L.e("postBindHouseListToServer commonHandler : " + msg);
                LinkToast.makeText(context, "系统暂不支持该产品", Toast.LENGTH_SHORT).show();
            }
        };

        NetModel model = new NetModel("https://api.device-cloud.example");

        // The productKey is placed in the path as is, e.g. pk "abc" gives
        // "/devicecenter/api/app/product/tenant/abc/status".
        String url = "/devicecenter/api/app/product/tenant/" + productKey + "/status";

        NetAsynRequest request = new NetAsynRequest(url, "GET", netCallback, netErrorHandle) {
            @Override
            public JSONObject getBody() {
                return params;
            }

            @Override
            public Header getHeader() {
                Header header = new Header();
                // The Authorization value is read from RequestDatas each time the header is built.
                header.put("Authorization", RequestDatas.getAuthorization());
                return header;
            }
        };
        // The call returns at once, and the callbacks above run when the response or error
        // arrives.
        model.asyncRequestData(request);
    }
}
