/*
 * Bridges a Netty connect future to a ConnectListen. When the future completes, the matching
 * callback is posted to the Android main thread through AndroidPlugins.
 */
package com.peldelia.peepHoleJbCompat;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

public class NettyConnectListen implements ChannelFutureListener {
    private final ConnectListen connectListen;

    public NettyConnectListen(ConnectListen listen) {
        connectListen = listen;
    }

    @Override
    public void operationComplete(final ChannelFuture future) throws Exception {
        AndroidPlugins instance = AndroidPlugins.getInstance();
        // Both callbacks run later on the main thread, not on the thread that completed the
        // future.
        if (future.isSuccess()) {
            instance.post(new Runnable() {
                @Override
                public void run() {
                    connectListen.connectSuccess();
                }
            });

        } else {
            instance.post(new Runnable() {
                @Override
                public void run() {
                    connectListen.connectFailed(future.cause());
                }
            });
        }
        // Detaches itself after its one notification.
        future.removeListener(this);

    }
}
