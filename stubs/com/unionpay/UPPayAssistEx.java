// Stand-in for the UnionPay payment plugin helper (com.unionpay.UPPayAssistEx), not served.
// There is no UnionPay plugin here: startPay answers "plugin not found" (-1), so nothing is paid.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    /** The plugin can't be had here; the user is told so. */
    public static void installUPPayPlugin(Context context) {
        Toast.makeText(context, "无法安装银联支付控件", Toast.LENGTH_SHORT).show();
    }
}
