/*
 * A single-method interface; callers implement getSelectedMenu to react to the pick.
 */
package com.peldelia.adapter.userPageAdapter;

/**
 * Receives the label of the row picked in PopupMenuUtil's drop-down menu.
 */
public interface MenuSelectedCallBack {
    void getSelectedMenu(String selectedItem);
}
