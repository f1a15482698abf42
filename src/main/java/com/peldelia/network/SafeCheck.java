/*
 * Starts the remote connection and sends a login once it is up. check registers this singleton on
 * the default EventBus and runs RemoteNettyClient.connect on a new thread. remoteConnected answers
 * the "remoteConnected" string by sending the stored loginPhone and token through JBService.
 * disConnect tears the client down with uninit.
 */
package com.peldelia.network;

import android.util.Log;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.util.SpUtil;
import com.peldelia.serviceImpl.JBService;
import com.peldelia.utils.MsgTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SafeCheck {

    private static SafeCheck sSafeCheck;

    public static SafeCheck getInstance() {
        if (sSafeCheck == null) {
            sSafeCheck = new SafeCheck();
        }
        return sSafeCheck;
    }

    private SafeCheck() {
    }

    public void check() {
        // Registering before the connect thread starts lets a "remoteConnected" post made during
        // connect reach this subscriber; while still registered, further calls do nothing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    RemoteNettyClient.getInstance().connect();
                }
            };

            Thread thread = new Thread(runnable);
            thread.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void remoteConnected(String msg) {
        if ("remoteConnected".equals(msg)) {
            SpUtil spUtil = new SpUtil(AppContext.getInstance());
            String account = spUtil.getStringValue("loginPhone");
            String token = spUtil.getStringValue("token");

            Log.e("SafeCheck", " token: ***");

            MsgTool.buildMsgId();
            JBService jbService = new JBService();
            jbService.jb_app_loginToServer(account, token);
        }
        // Runs for every String event, not only "remoteConnected", so the first String received
        // ends the subscription and lets check connect again.
        EventBus.getDefault().unregister(this);
    }

    public void disConnect() {
        Log.e("SafeCheck", "disConnect");
        RemoteNettyClient.getInstance().uninit();
    }
}
