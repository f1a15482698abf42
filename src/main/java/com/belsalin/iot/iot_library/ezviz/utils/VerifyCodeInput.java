/*
 * A static factory builds an AlertDialog around a masked EditText and hands the trimmed text to
 * the listener only on OK; Cancel closes the dialog without a call. The dialog is returned
 * unshown, so the caller must call show.
 */
package com.belsalin.iot.iot_library.ezviz.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks for the device verification code needed to decrypt an encrypted Ezviz stream.
 */
public class VerifyCodeInput {

    public interface VerifyCodeInputListener {
        void onInputVerifyCode(String verifyCode);
    }

    public static Dialog VerifyCodeInputDialog(Context context, final VerifyCodeInputListener listener) {
        final EditText input = new EditText(context);
        // The password variation hides the typed characters.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint("请输入设备验证码");
        return new AlertDialog.Builder(context)
                .setTitle("设备验证码")
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed text can be empty: pressing OK with no input hands the
                        // listener "".
                        listener.onInputVerifyCode(input.getText().toString().trim());
                    }
                })
                .create();
    }
}
