/*
 * Builds a dialog with two photo actions from a fixed layout. The Builder collects an optional
 * click listener for each action, and create() inflates the layout into a new themed dialog and
 * attaches whichever listeners are set. Listeners set after create() do not reach a dialog that
 * already exists.
 */
package com.belsalin.community.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvelor.brc.R;

public class ChoosePhotoDialog extends Dialog {

    public ChoosePhotoDialog(Context context) {
        super(context);
    }

    public ChoosePhotoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ChoosePhotoDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the context and the two listeners until create() is called; each call to create()
     * makes a new dialog.
     */
    public static class Builder {
        private final Context context;
        private View.OnClickListener takePhotoListener;
        private View.OnClickListener existPhotoListener;

        public Builder(Context context) {
            this.context = context;
        }

        public View.OnClickListener getTakePhotoListener() {
            return takePhotoListener;
        }

        public View.OnClickListener getExistPhotoListener() {
            return existPhotoListener;
        }

        public void setTakePhotoListener(View.OnClickListener takePhotoListener) {
            this.takePhotoListener = takePhotoListener;
        }

        public void setExistPhotoListener(View.OnClickListener existPhotoListener) {
            this.existPhotoListener = existPhotoListener;
        }

        /**
         * Create the custom dialog
         */
        public ChoosePhotoDialog create() {
            // The inflater comes from the builder's context, the same one the dialog is built
            // with.
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            ChoosePhotoDialog dialog = new ChoosePhotoDialog(context, R.style.Dialog);
            // Sets the window to full width, with its height following the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            View layout = inflater.inflate(R.layout.dialog_choose_photo, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // An action with no listener is left without a click handler. Nothing here dismisses
            // the dialog on a click, so closing it is up to the listeners.
            if(takePhotoListener != null){
                layout.findViewById(R.id.dialog_photo_take_photo).setOnClickListener(takePhotoListener);
            }

            if(existPhotoListener != null){
                layout.findViewById(R.id.dialog_photo_exist_photo).setOnClickListener(existPhotoListener);
            }

            // The dialog is returned without being shown; the caller has to call show().
            return dialog;
        }
    }
}
