/*
 * Shows a tabbed message list with three AlarmTypeFragment pages, each created with one of three
 * status filter values. Tab titles come from the alarm_type string array and the screen title from
 * message_list. Every overridden hook except getCurrentTitle first asks PatchProxy whether a
 * Robust patch takes the call over, and returns the patched result when it does.
 */
package com.renvelor.brc.ui.me.msg;

import android.support.v4.app.Fragment;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.ui.activity.base.TabsActivity;
import com.renvelor.brc.util.UiUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlarmMessageActivity extends TabsActivity {
    /**
     * Filter values handed to AlarmTypeFragment.getInstance; MEG_READ carries the same status 1
     * that the detail screen sends when it marks a message as read.
     */
    private static final String MEG_ALL = "";
    private static final String MEG_READ = "1";
    private static final String MEG_UNREAD = "0";
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing here assigns it, so it stays
     * null unless set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    AlarmTypeFragment alarmTypeFragmentAll;
    AlarmTypeFragment alarmTypeFragmentRead;
    AlarmTypeFragment alarmTypeFragmentUnread;


    @Override
    public List<String> getTabTitles() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6666, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        return Arrays.asList(UiUtils.getStringArray(R.array.alarm_type));
    }

    @Override
    public List<Fragment> getFragments() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6667, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<Fragment>) result.result;
        }
        // New fragments are created on each call, so the three fields point at the latest set; the
        // list order is all, read, unread.
        List<Fragment> fragments = new ArrayList<>(3);
        alarmTypeFragmentAll = AlarmTypeFragment.getInstance(MEG_ALL);
        alarmTypeFragmentRead = AlarmTypeFragment.getInstance(MEG_READ);
        alarmTypeFragmentUnread = AlarmTypeFragment.getInstance(MEG_UNREAD);
        fragments.add(alarmTypeFragmentAll);
        fragments.add(alarmTypeFragmentRead);
        fragments.add(alarmTypeFragmentUnread);

        return fragments;
    }

    @Override
    public void initTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6668, new Class[0], void.class).isSupported) {
            return;
        }
        super.initTabs();
    }

    @Override
    public int getCurrentTitle() {
        return R.string.message_list;
    }
}
