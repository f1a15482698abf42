// Stand-in for com.hikvision.cloud.sdk.core.CloudOpenSDKListener of the Hikvision cloud SDK (not served here).
package com.hikvision.cloud.sdk.core;

public interface CloudOpenSDKListener {

    interface OnRealPlayListener {
        void onRealPlaySuccess();

        void onRealPlayFailed(int errorCode, String module, String description, String solution);

        void onStopRealPlaySuccess();

        void onVideoSizeChanged(int width, int height);
    }

    interface OnVoiceTalkListener {
        void onStartVoiceTalkSuccess();

        void onStopVoiceTalkSuccess();

        void onVoiceTalkFail(int errorCode, String module, String description, String solution);
    }
}
