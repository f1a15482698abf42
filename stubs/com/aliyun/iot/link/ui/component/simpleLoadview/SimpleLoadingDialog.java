// Stand-in for com.aliyun.iot.link.ui.component.simpleLoadview.SimpleLoadingDialog of the Aliyun IoT Living SDK
// (not served here): a dialog with a spinner and a text.
package com.aliyun.iot.link.ui.component.simpleLoadview;

import android.app.ProgressDialog;
import android.content.Context;

public class SimpleLoadingDialog extends ProgressDialog {

    public SimpleLoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public void showLoading(String text) {
        setMessage(text);
        show();
    }
}
