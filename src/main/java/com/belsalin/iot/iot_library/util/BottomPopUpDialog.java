/*
 * A Builder configures one BottomPopUpDialog instance field by field, and show attaches it to the
 * FragmentManager. onCreateDialog then builds a white vertical list of centred TextViews from
 * data, applies any colour set for an index, and pins the window to the bottom at full width. A
 * click hands the row's text to the listener and closes the dialog only when callBackDismiss is
 * set. The settings live in plain fields, not fragment arguments, so they are lost if the system
 * recreates the fragment.
 */
package com.belsalin.iot.iot_library.util;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list of choices sliding up from the bottom of the screen; the choice's text is handed to the
 * listener.
 */
public class BottomPopUpDialog extends DialogFragment {
    private String[] data;
    private boolean callBackDismiss;
    /**
     * Keyed by row index and holding colour resource ids, not colour values; rows without an entry
     * keep the default text colour.
     */
    private final SparseIntArray itemColors = new SparseIntArray();
    private BottomPopDialogOnClickListener listener;

    public interface BottomPopDialogOnClickListener {
        void onDialogClick(String value);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        // 14 dp of padding on every side; at density 2.0 that is 28 px.
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        // A null data array gives an empty list rather than an error.
        for (int i = 0; data != null && i < data.length; i++) {
            final TextView item = new TextView(getActivity());
            item.setText(data[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            if (itemColors.indexOfKey(i) >= 0) {
                item.setTextColor(ContextCompat.getColor(getActivity(), itemColors.get(i)));
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is read back from the row, so the listener gets the choice string
                    // itself, not its index; two rows with equal text cannot be told apart.
                    if (listener != null) listener.onDialogClick(item.getText().toString());
                    // Without callBackDismiss the dialog stays open after a choice.
                    if (callBackDismiss) dismiss();
                }
            });
            layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    public static class Builder {
        private final BottomPopUpDialog dialog = new BottomPopUpDialog();

        public Builder setDialogData(String[] data) {
            dialog.data = data;
            return this;
        }

        /** Whether a click on a choice also closes the dialog. */
        public Builder setCallBackDismiss(boolean dismiss) {
            dialog.callBackDismiss = dismiss;
            return this;
        }

        public Builder setItemTextColor(int index, int colorRes) {
            dialog.itemColors.put(index, colorRes);
            return this;
        }

        public Builder setItemOnListener(BottomPopDialogOnClickListener listener) {
            dialog.listener = listener;
            return this;
        }

        public BottomPopUpDialog show(FragmentManager manager, String tag) {
            // Returns the same instance the Builder set up, so the caller can dismiss it later.
            dialog.show(manager, tag);
            return dialog;
        }
    }
}
