/*
 * Shows a three-item list dialog and tells the listener which source was picked: item 0 calls
 * onClicCamera, item 1 onClickPhone, and item 2, the cancel text, only closes the dialog.
 */
package com.renvelor.brc.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.renvelor.brc.R;

/**
 * Asks where a picture should come from: the phone's camera or its album.
 */
public class UtilDialog {

    /** Told which source was chosen. */
    public interface UtilDialogOnClickListener {
        /** The album was chosen. */
        void onClickPhone();

        /** The camera was chosen. */
        void onClicCamera();
    }

    /**
     * A null listener throws as soon as item 0 or 1 is chosen.
     */
    private final UtilDialogOnClickListener mListener;

    public UtilDialog(UtilDialogOnClickListener listener) {
        mListener = listener;
    }

    public void showDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{activity.getString(R.string.str_shoujipaizhao), activity.getString(R.string.str_shoujixiangce),
                        activity.getString(R.string.dialog_cancel)}, (dialog, which) -> {
                    // These indexes follow the order of the array above; reordering the items
                    // needs the same change here.
                    if (which == 0) {
                        mListener.onClicCamera();
                    } else if (which == 1) {
                        mListener.onClickPhone();
                    }
                }).show();
    }
}
