// Stand-in for com.sensetime.liveness.silent.ActivityUtils of the SenseTime silent-liveness sample UI (not served here).
package com.sensetime.liveness.silent;

import android.app.Activity;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

public class ActivityUtils {

    /** The activity result for a liveness result: OK, 6 or 8 for an expired licence or model, else a user code. */
    public static int convertResultCode(ResultCode resultCode) {
        switch (resultCode) {
            case OK:
                return Activity.RESULT_OK;
            case STID_E_LICENSE_EXPIRE:
                return 6;
            case STID_E_MODEL_EXPIRE:
                return 8;
            default:
                return Activity.RESULT_FIRST_USER;
        }
    }
}
