/*
 * Watches connectivity for as long as this started service lives: onCreate registers an inner
 * receiver for the system CONNECTIVITY_CHANGE broadcast and onDestroy unregisters it. On each
 * broadcast the receiver asks AppUtils.checkNet whether a network is usable. If one is, it relays
 * the event inside the app; if not, it warns the user with a toast.
 */
package com.renvelor.brc;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renvelor.brc.util.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetworkStateService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 68, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // When connected, this sends an in-process broadcast through LocalBroadcastManager.
            // Otherwise it only shows a toast.
            if (AppUtils.checkNet(context)) {
                Intent networkIntent = new Intent();
                // This fires for every connectivity change that finds a usable network, not only
                // on reconnection, and the intent carries no extras.
                networkIntent.setAction("com.renvelor.brc.network.action");
                LocalBroadcastManager.getInstance(context).sendBroadcast(networkIntent);
                return;
            }
            // The text comes from the service's own resources through NetworkStateService.this
            // rather than from the receiver's context.
            Toast.makeText(context, NetworkStateService.this.getString(R.string.str_wangluoduankai), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 67, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        // Without a patch, the result is whatever Service.onStartCommand returns.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so this service runs only through start requests.
        return null;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registering here rather than in onStartCommand means repeated start requests share the
        // single registration made per service instance, which onDestroy releases.
        registerReceiver(this.mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        unregisterReceiver(this.mReceiver);
    }
}
