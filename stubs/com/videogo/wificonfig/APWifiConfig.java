// Stand-in for com.videogo.wificonfig.APWifiConfig of the EZVIZ open SDK (not served here).
package com.videogo.wificonfig;

public class APWifiConfig {

    public interface APConfigCallback {
        void onSuccess();

        void OnError(int code);
    }
}
