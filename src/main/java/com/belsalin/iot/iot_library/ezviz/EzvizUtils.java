/*
 * Builds folder paths under external storage for records and captures, and maps numeric error
 * codes to values a caller can act on. get returns a string resource id for most known codes, -1
 * for 101014, CONNECT_NETWORK for one group of codes, and the generic failure string for any other
 * code after logging it.
 */
package com.belsalin.iot.iot_library.ezviz;

import android.os.Environment;
import android.util.Log;

import com.belsalin.iot.iot_library.R;
import com.videogo.util.LogUtil;

public class EzvizUtils {

    //是否跳转到测试页面
    public static final boolean isNeedJumpToTestPage = false;

    /**
     * get returns this in place of a resource id, so callers have to check for it, and for -1,
     * before using the result as a string id.
     */
    public static final int CONNECT_NETWORK = 10086;

    /**
     * Computed once when the class loads, and the Records and Captures paths append to it.
     */
    private static final String DEMO_FOLDER = Environment.getExternalStorageDirectory().getPath() + "/EzvizSDK";

    public static void set(int test) {

    }

    public static String getDemoFolder() {
        return DEMO_FOLDER;
    }

    public static String getRecordsFolder() {
        return DEMO_FOLDER + "/Records";
    }

    public static String getCapturesFolder() {
        return DEMO_FOLDER + "/Captures";
    }

    public static int get(int errorCode) {
        // This default is used when no case matches; for example, errorCode 0 logs in the default
        // branch and then returns this id.
        int msg = R.string.query_camera_fail;
        switch (errorCode) {
            case 400002:
                msg = R.string.query_camera_fail_network_exception_or_server_exception;
                break;
            case 400902:
                // There is no break here, so 400902 logs and then runs the 120004 case, which also
                // returns check_feature_code_fail.
                Log.e("ErrorCode", "ERROR_TRANSF_ACCESSTOKEN_ERROR=token错误");
                // falls through
            case 120004:
                Log.e("ErrorCode", "ERROR_WEB_HARDWARE_SIGNATURE_ERROR=");
                msg = R.string.check_feature_code_fail;
                break;
            case 120006:
                msg = R.string.query_camera_fail_network_exception;
                break;
            case 120020:
                msg = R.string.tip_of_added_by_yourself_and_online;
                break;
            case 150000:
                msg = R.string.query_camera_fail_server_exception;
                break;
            case 120022:
            case 120024:
                msg = R.string.scan_device_add_by_others;
                break;
            case 101014:
                msg = -1;
                break;
            case 102003: //Token过期，需重新登录
            case 120023: //摄像头已绑定APP，需先解绑APP
            case 120002: //设备不存在
            case 120029: //设备不在线
                msg = CONNECT_NETWORK;
                break;
            case 102020: //要观看的功能需要APP固件和摄像头固件适配支持
            case 102030: //要观看的功能需要摄像头固件支持
                msg = R.string.seek_camera_fail_device_not_support_shipin7;
                break;
            default: {
                LogUtil.e("EzvizUtils", "handleQueryCameraFail-> unkown error, errCode:" + errorCode);
            }
        }
        return msg;
    }
}
