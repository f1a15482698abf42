/*
 * Has one static handler: it calls logout on the SdkInitTool singleton and then finishes the given
 * activity, which must not be null.
 */
package com.belsalin.iot.iot_library.ezviz.utils;

import android.app.Activity;

import com.belsalin.iot.iot_library.ezviz.SdkInitTool;

/**
 * Handling of Ezviz errors shared by the camera screens.
 */
public class EzvizActivityUtils {

    /**
     * The Ezviz session (access token) is no longer valid: the SDK is logged out and the screen
     * closes; the token is set again the next time the camera list is opened.
     */
    public static void handleSessionException(Activity activity) {
        SdkInitTool.getInstance().logout();
        activity.finish();
    }
}
