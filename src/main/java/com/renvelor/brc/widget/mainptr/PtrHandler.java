/*
 * Supplies the PtrFrameLayout's pull condition and receives onRefreshBegin after the UI handlers
 * learn of the refresh.
 */
package com.renvelor.brc.widget.mainptr;

import android.view.View;

/** Decides whether a pull may start and loads the data when a refresh begins. */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
