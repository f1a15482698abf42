// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (Android-PickerView): told
// the picked indexes when submit is pressed; v is the view given to show(View).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
