/*
 * Static entry points that only enqueue; the actual writes happen on each client's sender thread.
 */
package com.peldelia.network;

/**
 * Sends framed commands: to the interface server, to the gateway over the LAN, or to the gateway
 * by whichever way is open (the LAN channel when connected, else the server relays it by "to").
 */
public class NetworkManager {

    public static void sendCmdToServer(String cmd) {
        RemoteNettyClient.getInstance().insertCmd(cmd);
    }

    public static void sendCmdToGateway(String cmd) {
        GatewayNettyClient.getInstance().insertCmd(cmd);
    }

    public static void sendClientCmd(String cmd) {
        sendClientCmd(cmd, null);
    }

    /**
     * The route is chosen once, from the gateway's state at call time. The listener goes with the
     * command to whichever client takes it.
     */
    public static void sendClientCmd(String cmd, ResponseListener listener) {
        if (GatewayNettyClient.getInstance().getConnectState() == GatewayNettyClient.CONNECTED) {
            GatewayNettyClient.getInstance().insertCmd(cmd, listener);
        } else {
            RemoteNettyClient.getInstance().insertCmd(cmd, listener);
        }
    }
}
