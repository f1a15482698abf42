/*
 * Shows the activity's input clear button while the watched field has any text and hides it when
 * the field is empty. Every change also resets the activity's inputCheckResult to null; only
 * onTextChanged does work.
 */
package com.lanvilio.umspay.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

public class ClearButtonWatcher implements TextWatcher {

    final MainActivity activity;

    public ClearButtonWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.inputCheckResult = null;
        if (s.length() == 0) {
            MainActivity.getInputClearButton(activity).setVisibility(View.GONE);
        } else {
            MainActivity.getInputClearButton(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
