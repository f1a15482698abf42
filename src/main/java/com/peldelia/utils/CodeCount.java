/*
 * CountDownTimer bound to a TextView. Nothing happens until start() is called. Each tick disables
 * the view and shows the whole seconds left, and onFinish enables it again with the retry text.
 */
package com.peldelia.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.renvelor.brc.R;

/** Counts down on the "get code" button after an SMS code was asked for, then enables it again. */
public class CodeCount extends CountDownTimer {

    private final Context context;
    private final TextView view;

    public CodeCount(Context context, TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        // Integer division truncates, so 59600 ms left shows 59.
        view.setText(context.getString(R.string.code_count_down, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        // cancel() skips onFinish, so a cancelled timer leaves the view disabled.
        view.setEnabled(true);
        view.setText(context.getString(R.string.code_get_again));
    }
}
