/*
 * Contract for showing a loading dialog from a resource id, default text or string, and for hiding
 * it.
 */
package com.belsalin.iot.iot_library.message.base.activity;

import android.app.Dialog;

public interface IDialogControl {

    Dialog showWaitDialog(int message);

    Dialog showWaitDialog();

    Dialog showWaitDialog(String message);

    void hideWaitDialog();

}
