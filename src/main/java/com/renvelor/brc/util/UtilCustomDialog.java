/*
 * Shows a two-button CustomDialog and reports which button was pressed through
 * CustomDialogCallback. The constructor makes one builder, and each showCustomDialog call sets its
 * title, message and buttons again before building a new dialog.
 */
package com.renvelor.brc.util;

import android.content.Context;
import android.content.DialogInterface;

import com.renvelor.brc.widget.CustomDialog;

/**
 * 自定义对话框
 */
public class UtilCustomDialog {
    private Context context;
    private CustomDialog.Builder builder;
    private CustomDialogCallback mCallback;

    public UtilCustomDialog(Context context, CustomDialogCallback callback) {
        this.context = context;
        mCallback = callback;
        builder = new CustomDialog.Builder(context);
    }

    public void showCustomDialog(String title, String message, String positiveButton, String negativeButton){
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback runs before dismiss, so the dialog is still on screen while the
                // handler runs.
                mCallback.confirmCallback();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCallback.cancelCallback();
                dialog.dismiss();
            }
        });
        // Every call builds and shows a new dialog from the same builder, and always reports to
        // the callback given to the constructor.
        builder.create().show();
    }

    public interface CustomDialogCallback{
        void confirmCallback();
        void cancelCallback();
    }
}
