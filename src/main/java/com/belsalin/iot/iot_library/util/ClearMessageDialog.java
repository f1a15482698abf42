/*
 * A confirmation alert whose two buttons pass the tap on to a DialogClickListener: the positive
 * button calls doConfirm and the negative one calls doCancel. Both handlers read the listener
 * field when a button is tapped, so setClickListener may be called at any point before the user
 * taps.
 */
package com.belsalin.iot.iot_library.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belsalin.iot.iot_library.R;

/**
 * Asks before all messages of the list are cleared.
 */
public class ClearMessageDialog extends AlertDialog {
    /**
     * May stay null; a tap then only closes the dialog, because AlertDialog buttons dismiss it
     * after their handler runs.
     */
    private DialogClickListener clickListener;

    public interface DialogClickListener {
        void doConfirm();

        void doCancel();
    }

    public ClearMessageDialog(Context context) {
        super(context);
        setMessage("确定清空所有消息吗？");
        setButton(BUTTON_POSITIVE, context.getString(R.string.clear_message_positive), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) clickListener.doConfirm();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) clickListener.doCancel();
            }
        });
    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
