/*
 * Platform date dialog under the app's own name. The starting month passed in is also counted from
 * 0, as with Calendar.MONTH.
 */
package com.renvelor.brc.widget;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picking dialog; the chosen date goes to the listener (month counted from 0).
 */
public class MyDatePicker extends DatePickerDialog {

    public MyDatePicker(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
    }
}
