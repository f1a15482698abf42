/*
 * Both operations go through exchange, which sends one datagram to port 60000 and waits for a
 * single reply; only the sender address of that reply is used, never its content. A successful
 * search stores that address in a static field shared by every instance, and the open command is
 * sent only there, so a search has to succeed before any open can. Callbacks run on the worker
 * thread, not the UI thread.
 */
package com.renvelor.brc.openDoor;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * The door controller on the local Wi-Fi, reached by UDP: a broadcast search for the controller
 * of the current door (Owners.getSingle(): serial number and password), then an open command to
 * the address that answered. Each call runs on its own thread and reports through its callback;
 * no answer within the timeout counts as not found / not opened.
 */
public class brcUDP {

    private static final int PORT = 60000;
    private static final int TIMEOUT_MS = 2000;
    /**
     * Null until a search gets a reply; a later failed search keeps the old address.
     */
    private static InetAddress controllerAddress;

    public interface SearchControllerSNCallBack {
        void CallBack(Boolean IsFound);
    }

    public interface OpenControllerSNCallBack {
        void CallBack(Boolean IsOpen);
    }

    /**
     * Passes null because the SSID plays no part in the search.
     */
    public void SearchControllerSN(SearchControllerSNCallBack callBack) {
        SearchControllerSN(null, callBack);
    }

    /** wifiSSID: the network the controller is searched on (the current one). */
    public void SearchControllerSN(String wifiSSID, final SearchControllerSNCallBack callBack) {
        // wifiSSID is never read, so the broadcast is the same whatever network is named.
        new Thread() {
            @Override
            public void run() {
                InetAddress from = exchange("255.255.255.255",
                        "SEARCH " + Owners.getSingle().getControllerSN());
                // Only a reply replaces the stored address, so a failed search never clears an
                // earlier one.
                if (from != null) controllerAddress = from;
                callBack.CallBack(from != null);
            }
        }.start();
    }

    public void RemoteOpenDoorIP(final OpenControllerSNCallBack callBack) {
        new Thread() {
            @Override
            public void run() {
                Owners door = Owners.getSingle();
                // Without a stored address no datagram is sent and the callback gets false; any
                // reply from that address counts as opened, whatever it says.
                callBack.CallBack(controllerAddress != null && exchange(controllerAddress.getHostAddress(),
                        "OPEN " + door.getControllerSN() + " " + door.getControllerSNPwd()) != null);
            }
        }.start();
    }

    /** Sends one request and returns the address that answered it, or null. */
    private static InetAddress exchange(String host, String request) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] out = request.getBytes("UTF-8");
            socket.send(new DatagramPacket(out, out.length, InetAddress.getByName(host), PORT));
            // A reply longer than 256 bytes is cut off, which does not matter because only its
            // sender address is read.
            DatagramPacket in = new DatagramPacket(new byte[256], 256);
            // Blocks for up to TIMEOUT_MS; a timeout throws SocketTimeoutException, which the
            // catch turns into null, as it does for an unresolvable host or a failed send.
            socket.receive(in);
            return in.getAddress();
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, so each exchange releases its socket before returning.
            if (socket != null) socket.close();
        }
    }
}
