// Stand-in for com.bigkoo.alertview.OnItemClickListener (AlertView library): o is the AlertView,
// position is AlertView.CANCELPOSITION for cancel, else the index of the button among
// destructive buttons followed by the other buttons.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
