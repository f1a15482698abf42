/*
 * Gives subclasses a white, fully opaque status bar in light mode, applied every time a layout is
 * set.
 */
package com.renvelor.brc.ui;

import com.renvelor.brc.commonlib.utils.StatusBarUtil;

public abstract class StatusBarActivity extends BaseActivity3 {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The status bar is styled after the layout is in place, because setRootView works on the
        // content just set.
        setStatusBar();
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setColor(this, getStatusBarColor(), getStatusBarAlpha());
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setRootView(this);
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(android.R.color.white);
    }

    @Override
    public int getStatusBarAlpha() {
        return 0;
    }
}
