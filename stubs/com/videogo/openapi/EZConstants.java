// Stand-in for com.videogo.openapi.EZConstants of the EZVIZ open SDK (not served here).
package com.videogo.openapi;

public class EZConstants {

    public enum EZVideoLevel {
        VIDEO_LEVEL_FLUNET(0), VIDEO_LEVEL_BALANCED(1), VIDEO_LEVEL_HD(2), VIDEO_LEVEL_SUPERCLEAR(3);

        private final int level;

        EZVideoLevel(int level) {
            this.level = level;
        }

        public int getVideoLevel() {
            return level;
        }
    }

    public enum EZTalkbackCapability {
        EZTalkbackNoSupport, EZTalkbackFullDuplex
    }

    public enum EZWiFiConfigMode {
        EZWiFiConfigSmart, EZWiFiConfigWave
    }

    public enum EZWifiConfigStatus {
        DEVICE_WIFI_CONNECTING, DEVICE_WIFI_CONNECTED, DEVICE_PLATFORM_REGISTED
    }
}
