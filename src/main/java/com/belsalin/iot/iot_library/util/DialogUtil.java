/*
 * Builds AlertDialogs from fixed layouts: a white or black themed dialog with OK and Cancel, a
 * white or black one with a single button whose text is passed in, and a non-cancelable dialog
 * around a caller's view. Each builder returns the dialog without showing it. Clicks only forward
 * the dialog to OnDialogClickListener, which must dismiss it itself, and with a null listener the
 * buttons do nothing. Only getSimpleDialog dims the host Activity window while the dialog is
 * visible, through changeLight.
 */
package com.belsalin.iot.iot_library.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;

public class DialogUtil {

    /**
     * Callback for the button clicks; each method receives the dialog so it can dismiss it.
     * Single-button dialogs only ever call onOkClicked.
     */
    public interface OnDialogClickListener {
        /**
         * 确定点击事件
         *
         * @param dialog dialog对象
         */
        void onOkClicked(AlertDialog dialog);

        /**
         * 取消点击事件
         *
         * @param dialog dialog对象
         */
        void onCancelClicked(AlertDialog dialog);
    }


    /**
     * 普通的白色Dialog
     *
     * @param c       上下文
     * @param content 内容
     * @param l       点击事件
     * @return
     */
    public static AlertDialog getSimpleDialog(Context c, String content, final OnDialogClickListener l) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.simple_dialog_style);
        View view = View.inflate(c, R.layout.simple_dialog_layout, null);
        TextView contentTv = view.findViewById(R.id.contentTV);
        // A null or empty content keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }

        builder.setView(view);

        AlertDialog dialog = builder.create();
        View ok = view.findViewById(R.id.okTV);
        View cancel = view.findViewById(R.id.cancelTV);

        // The dimming listeners are set only together with the click listeners, so a null listener
        // also means no dimming.
        if (l != null) {
            ok.setOnClickListener(v -> {
                l.onOkClicked(dialog);
            });

            cancel.setOnClickListener(v -> {
                l.onCancelClicked(dialog);
            });

            // Restores full opacity on dismiss, undoing the 0.3 set on show. Both checks skip
            // dimming when the context is not an Activity.
            dialog.setOnDismissListener(dialog1 -> {
                if (c instanceof Activity) {
                    changeLight(1.0f, (Activity) c);
                }
            });

            dialog.setOnShowListener(dialog12 -> {
                if (c instanceof Activity) {
                    changeLight(0.3f, (Activity) c);
                }
            });
        }

        return dialog;
    }

    /**
     * Sets the alpha of the whole Activity window, so 0.3 makes its content mostly transparent
     * behind the dialog and 1.0 makes it opaque again. The params are written back with
     * setAttributes so that the change takes effect on the window.
     */
    private static void changeLight(float bgcolor, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = bgcolor;
        window.setAttributes(wl);
    }

    /**
     * 只有一个点击事件的白色Dialog
     *
     * @param c       上下文
     * @param btnText 按钮文字
     * @param content 文字内容
     * @param l       点击事件
     * @return
     */
    public static AlertDialog getDialogWithSingleBtn(Context c, String btnText, String content, final OnDialogClickListener l) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.simple_dialog_style);
        View view = View.inflate(c, R.layout.simple_dialog_with_single_btn_layout, null);
        TextView contentTv = view.findViewById(R.id.contentTV);
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }

        builder.setView(view);

        final AlertDialog dialog = builder.create();
        TextView ok = view.findViewById(R.id.okTV);
        // Unlike content, btnText is applied without an empty check.
        ok.setText(btnText);

        if (l != null) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l.onOkClicked(dialog);
                }
            });
        }

        return dialog;
    }

    /**
     * 普通的黑色背景Dialog
     *
     * @param c       上下文
     * @param content 内容
     * @param l       点击事件
     * @return
     */
    public static AlertDialog getSimpleDialogWithBlackBg(Context c, String content, final OnDialogClickListener l) {
        // Same as getSimpleDialog, but with the black style and without any window dimming.
        AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.simple_dialog_style_with_black);
        View view = View.inflate(c, R.layout.simple_dialog_layout, null);
        TextView contentTv = view.findViewById(R.id.contentTV);
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }

        builder.setView(view);

        final AlertDialog dialog = builder.create();
        View ok = view.findViewById(R.id.okTV);
        View cancel = view.findViewById(R.id.cancelTV);

        if (l != null) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l.onOkClicked(dialog);
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l.onCancelClicked(dialog);
                }
            });
        }

        return dialog;
    }

    /**
     * 只有一个点击事件的黑色背景Dialog
     *
     * @param c       上下文
     * @param btnText 按钮文字
     * @param content 文字内容
     * @param l       点击事件
     * @return
     */
    public static AlertDialog getDialogWithBlackSingleBtn(Context c, String btnText, String content, final OnDialogClickListener l) {
        // Black-styled counterpart of getDialogWithSingleBtn, with the same layout and the single
        // OK listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.simple_dialog_style_with_black);
        View view = View.inflate(c, R.layout.simple_dialog_with_single_btn_layout, null);
        TextView contentTv = view.findViewById(R.id.contentTV);
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }

        builder.setView(view);

        final AlertDialog dialog = builder.create();
        TextView ok = view.findViewById(R.id.okTV);
        ok.setText(btnText);

        if (l != null) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l.onOkClicked(dialog);
                }
            });
        }

        return dialog;
    }

    public static AlertDialog getCustomerDialog(Context c, View customerView) {
        // A null view yields null instead of a dialog, so callers must check the result.
        if (customerView == null) {
            return null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.DialogStyle);
        builder.setView(customerView);
        AlertDialog dialog = builder.create();
        // Back presses and outside touches cannot dismiss it, so the caller's view must provide a
        // way to close it.
        dialog.setCancelable(false);

        return dialog;
    }
}
