/*
 * Activity base that shows and hides one loading dialog. Every showWaitDialog overload ends in the
 * String version.
 */
package com.belsalin.iot.iot_library.message.base.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.aliyun.iot.link.ui.component.simpleLoadview.SimpleLoadingDialog;
import com.belsalin.iot.iot_library.R;

/**
 * 显示Dialog专门的activity.
 */

public class BaseDialogActivity extends FragmentActivity implements IDialogControl {

    protected Handler mHandler;
    private SimpleLoadingDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Handler on the main looper, which subclasses can use to post work to the UI thread; it
        // is set before super.onCreate runs.
        mHandler = new Handler(Looper.getMainLooper());
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog showWaitDialog(int message) {
        return showWaitDialog(getString(message));
    }

    /**
     * 展示带默认加载文字的dialog
     */
    @Override
    public Dialog showWaitDialog() {
        return showWaitDialog(getString(R.string.loading));
    }

    @Override
    public Dialog showWaitDialog(String message) {
        // Created on first use; later calls pass the new message to the same instance instead of
        // building another.
        if (waitDialog == null) {
            waitDialog = new SimpleLoadingDialog(this);
        }
        waitDialog.showLoading(message);
        return waitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            try {
                waitDialog.dismiss();
                // Cleared only after a successful dismiss, so the next show builds a fresh dialog;
                // a dialog that is not showing is left in place and reused.
                waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
