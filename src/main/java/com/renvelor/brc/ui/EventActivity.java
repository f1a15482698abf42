/*
 * Base activity that reports a page code, a full path code and a page level through IEvent, each
 * read straight from a protected field that subclasses can set.
 */
package com.renvelor.brc.ui;

import android.support.v4.app.FragmentActivity;

import com.renvelor.brc.commonlib.event.IEvent;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class EventActivity extends FragmentActivity implements IEvent {
    public static ChangeQuickRedirect changeQuickRedirect;  //插桩代码的快速修复开关

    //页面码默认前缀
    protected static final String BASE_PATH = "/00/00000";

    //页面埋点代码
    protected String mPageCode = "";

    //完整路径
    protected String mFullPathCode = BASE_PATH + "/" + getPageCode();

    //页面等级
    protected int mPageLevel = 1;

    @Override
    public String getPageCode() {
        return mPageCode;
    }

    @Override
    public String getFullPathCode() {
        // This value was fixed when the instance was created, so setting mPageCode later does not
        // change what this returns.
        return mFullPathCode;
    }

    @Override
    public int getLevel() {
        return mPageLevel;
    }
}
