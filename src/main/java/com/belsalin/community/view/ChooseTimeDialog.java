/*
 * A plain Dialog subclass that adds only a fully transparent window background once the dialog is
 * created.
 */
package com.belsalin.community.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

public class ChooseTimeDialog extends Dialog {
    public ChooseTimeDialog(Context context) {
        super(context);
    }

    public ChooseTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ChooseTimeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A color value of 0 has zero alpha, so the window behind the content is see-through.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }



}
