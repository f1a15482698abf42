// Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectListener (Android-PickerView): told the
// picked time when submit is pressed; v is the view given to show(View).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
