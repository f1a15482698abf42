// Stand-in for com.contrarywind.listener.OnItemSelectedListener (Android-PickerView wheelview):
// told the index of the item the wheel comes to rest on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
