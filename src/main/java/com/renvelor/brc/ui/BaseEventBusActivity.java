/*
 * Registers each activity instance with the default EventBus after BaseActivity's onCreate and
 * unregisters it before BaseActivity's onDestroy, so subclasses get events only while created. The
 * empty String subscriber gives every subclass at least one @Subscribe method, which EventBus
 * requires at registration.
 */
package com.renvelor.brc.ui;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseEventBusActivity extends BaseActivity{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2248, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2249, new Class[0], void.class).isSupported) {
            return;
        }
        // Unregistering before the superclass teardown stops events from arriving while the
        // activity is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(String s)
    {
    }
}
