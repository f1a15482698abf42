// Stand-in for com.bigkoo.alertview.AlertView (AlertView library): a dialog with title, message, a
// cancel button and the destructive and other buttons, one per row. A button reports its position
// to the listener and the dialog closes; it can be shown again.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;

public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    public static final int CANCELPOSITION = -1;

    private final AlertDialog mDialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        // style is not read in this stub, so both styles give the same vertical list of buttons in
        // a dialog; the library lays out an ActionSheet and an Alert differently.
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        mDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setView(buttons).create();
        int position = 0;
        for (String[] group : new String[][]{destructive, others}) {
            for (int i = 0; group != null && i < group.length; i++) {
                Button button = addButton(buttons, group[i], position++, onItemClickListener);
                if (group == destructive) {
                    button.setTextColor(Color.RED);
                }
            }
        }
        if (cancel != null) {
            addButton(buttons, cancel, CANCELPOSITION, onItemClickListener);
        }
    }

    private Button addButton(LinearLayout parent, String text, int position, OnItemClickListener listener) {
        Button button = new Button(parent.getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(this, position);
            }
            dismiss();
        });
        parent.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
