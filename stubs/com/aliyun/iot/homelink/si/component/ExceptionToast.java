// Stand-in for com.aliyun.iot.homelink.si.component.ExceptionToast of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.homelink.si.component;

import android.content.Context;
import android.widget.Toast;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;

public class ExceptionToast {

    public static void toastNetworkException(Context context, Exception e) {
        Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
    }

    public static void toastNetworkResponseError(Context context, IoTResponse response) {
        Toast.makeText(context, response.getCode() + " " + response.getLocalizedMsg(), Toast.LENGTH_SHORT).show();
    }
}
