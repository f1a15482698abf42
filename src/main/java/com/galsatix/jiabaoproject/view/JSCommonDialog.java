/*
 * The Builder collects a prompt, button texts, listeners or a custom view. create() makes a dialog
 * with the dialog_base style that either shows the custom view alone or inflates the standard
 * prompt layout and wires both buttons. create() does not show the dialog; the caller must call
 * show().
 */
package com.galsatix.jiabaoproject.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvelor.brc.R;

/** Confirm dialog of the visitor screens: a prompt with negative and positive buttons, or a given content view. */
public class JSCommonDialog extends Dialog {

    public JSCommonDialog(Context context) {
        super(context, R.style.dialog_base);
    }

    public static class Builder {
        private final Context context;
        /**
         * Prompt text; a null prompt leaves the message view empty.
         */
        private String promote;
        private String negativeText;
        private String positiveText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPromote(String promote) {
            this.promote = promote;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setContentView(View view) {
            contentView = view;
            return this;
        }

        public JSCommonDialog create() {
            final JSCommonDialog dialog = new JSCommonDialog(context);
            // A custom content view replaces the whole standard layout, so the prompt and both
            // buttons are ignored.
            if (contentView != null) {
                dialog.setContentView(contentView);
                return dialog;
            }
            // setContentView must come before findViewById, which only finds views once the layout
            // is inflated.
            dialog.setContentView(R.layout.dialog_js_common);
            ((TextView) dialog.findViewById(R.id.tv_promote)).setText(promote);
            bind(dialog, (Button) dialog.findViewById(R.id.btn_negative), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            bind(dialog, (Button) dialog.findViewById(R.id.btn_positive), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            return dialog;
        }

        private void bind(final JSCommonDialog dialog, Button button, String text,
                          final DialogInterface.OnClickListener listener, final int which) {
            // A button whose text was never set is hidden, so a builder with only
            // setPositiveButton shows a single button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the button just dismisses the dialog; with one,
                    // dismissing is left to the listener, which receives BUTTON_NEGATIVE or
                    // BUTTON_POSITIVE as which.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
