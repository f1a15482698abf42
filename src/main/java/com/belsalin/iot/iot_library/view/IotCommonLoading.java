/*
 * A full-screen translucent dialog without a title whose only content is a ProgressBar.
 */
package com.belsalin.iot.iot_library.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The plain loading spinner shown while a fragment waits for the cloud.
 */
public class IotCommonLoading extends Dialog {
    public IotCommonLoading(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(new ProgressBar(context));
    }
}
