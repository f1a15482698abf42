/*
 * Thin fluent wrapper around the platform AlertDialog.Builder. Each setter forwards to the wrapped
 * builder and returns this, so the calls chain. create() builds the dialog but does not show it.
 */
package com.renvelor.brc.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with a title, a message and two buttons.
 */
public class CustomDialog {

    public static class Builder {
        /**
         * All settings live in this platform builder; the wrapper keeps no state of its own.
         */
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /**
         * The caller must still call show() on the returned dialog.
         */
        public AlertDialog create() {
            return builder.create();
        }
    }
}
