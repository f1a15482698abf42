/*
 * Finds gateways on the local network by UDP broadcast and collects their replies into a list.
 * run, on this thread, arms a one-shot timer, binds a send socket to 7103 and a receive socket to
 * 7102 in init, and starts MultiSendRunnable, which broadcasts a gateway_discovery request in
 * bursts of five while runFlag holds. The receive loop passes each datagram to parseIp, which
 * keeps one GatewayInfo per IP, and then hands the whole list to the registered callback. The
 * search ends when the ten-second timer fires, on the eleventh receive call, or on uninit; each
 * path clears runFlag and closes both sockets, and the timer and loop-exit paths also drop the
 * callback.
 */
package com.peldelia.network;

import android.text.TextUtils;

import com.peldelia.bean.Config;
import com.peldelia.bean.GatewayInfo;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.utils.MsgTool;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchGateway extends Thread {
    private Timer timer;
    /**
     * Both the local port the send socket binds to and the destination port of every broadcast
     * packet.
     */
    private final int BROADCAST_SEND_PORT = 7103;
    /**
     * Local port for gateway replies; receive reads only from the socket bound here.
     */
    private final int BROADCAST_RECEIVE_PORT = 7102;
    private final String BROADCAST_IP = "255.255.255.255";
    private DatagramSocket mDatagramSendSocket = null;
    private DatagramSocket mDatagramReceiveSocket = null;
    private InetAddress mInetAddress = null;
    private Thread multiSendThread = null;
    /**
     * Shared by the receive loop, the sender thread and the timer thread; false ends both loops.
     * init sets it true, release and uninit set it false.
     */
    private boolean runFlag = true;
    /**
     * Holds text of 10 characters or fewer left by parseIp; it is prepended to the next datagram's
     * text.
     */
    private String mRemain = "";
    public final String REPORT_COORDINATOR_IP = "E1";

    /**
     * Gateways found so far, one per distinct IP, filled on the receive thread; this same list
     * object, not a copy, is passed to the callback from both the receive thread and the timer
     * thread.
     */
    private List<GatewayInfo> gateways;

    private NetworkInfoCallback mNetworkInfoCallback = null;
    private String objSN = null;

    /**
     * Counts receive calls; the eleventh call shuts the search down.
     */
    private int count = 0;

    public SearchGateway(boolean reConnect) {
        gateways = new ArrayList<GatewayInfo>();
    }

    public SearchGateway() {
        this(true);
    }

    private void init() {
        try {
            runFlag = true;

            // 设置广播发送gateway包的端口
            mDatagramSendSocket = new DatagramSocket(null);
            // DatagramSocket(null) gives an unbound socket, so SO_REUSEADDR can be set before
            // bind, which the option needs in order to apply to the fixed port.
            mDatagramSendSocket.setReuseAddress(true);
            mDatagramSendSocket.bind(new InetSocketAddress(BROADCAST_SEND_PORT));

            // 设置广播获取gateway回复的端口
            mDatagramReceiveSocket = new DatagramSocket(null);
            mDatagramReceiveSocket.setReuseAddress(true);
            mDatagramReceiveSocket.bind(new InetSocketAddress(BROADCAST_RECEIVE_PORT));

            // 设置广播IP地址
            mInetAddress = InetAddress.getByName(BROADCAST_IP);
        } catch (SocketException e) {
            // A failure skips the steps after it, leaving any socket not yet created null; send
            // and the receive loop check for null and skip it.
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing runFlag ends both loops, and closing the receive socket makes a blocked receive
     * call throw SocketException, which receive catches. Unlike the timer path, this keeps the
     * registered callback.
     */
    public void uninit() {
        runFlag = false;
        this.interrupt();
        if (mDatagramSendSocket != null) {
            mDatagramSendSocket.disconnect();
            mDatagramSendSocket.close();
            mDatagramSendSocket = null;
        }
        if (null != mDatagramReceiveSocket) {
            mDatagramReceiveSocket.disconnect();
            mDatagramReceiveSocket.close();
            mDatagramReceiveSocket = null;
        }
    }

    /**
     * The 10000 ms timer is armed before init, so the limit includes socket setup; the receive
     * loop then runs on this thread.
     */
    @Override
    public void run() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread. It reports the list as it stands at the deadline, even
                // when empty, and then stopProcess closes the sockets and clears the callback.
                if (null != mNetworkInfoCallback) {
                    mNetworkInfoCallback.addressInfoCallback(gateways);
                }
                stopProcess();
            }
        }, 10000);
        init();
        // 开启线程发送广播
        multiSendThread = new Thread(new MultiSendRunnable());
        multiSendThread.start();

        String str = "";
        while (runFlag) {
            if (null != mDatagramReceiveSocket) {
                try {
                    str = receive();
                    if (null == str) {
                        continue;
                    }
                    // Runs for every datagram, so each reply, including a duplicate IP or a piece
                    // that fails to parse, triggers a callback with the full list.
                    parseIp(str);
                    /**
                     * 接收到gateway回复信息
                     */
                    if (null != mNetworkInfoCallback) {
                        mNetworkInfoCallback.addressInfoCallback(gateways);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached once runFlag is false. It releases again, which only clears runFlag when both
        // sockets are already null, and then drops the callback.
        unregisterNetworkCallback();
    }

    /**
     * The true set here is overwritten by release inside unregisterNetworkCallback, which leaves
     * runFlag false, closes both sockets and clears the callback.
     */
    public void stopProcess() {
        runFlag = true;
        unregisterNetworkCallback();
    }

    /**
     * Each pass builds a request with a fresh msg_id, frames it with BwInstructCreator and
     * broadcasts the same bytes five times, 100 ms apart. That is about 400 ms of sleep per pass.
     * runFlag is checked only between passes, and send drops packets once the socket is null.
     */
    private class MultiSendRunnable implements Runnable {
        @Override
        public void run() {
            while (runFlag) {
                // The from field carries the configured user name, or an empty string when it is
                // null.
                String token = Config.getInstance().getUserName();
                JSONObject object = new JSONObject();
                try {
                    object.put("api_version", "0.1");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                try {
                    if (token != null) {
                        object.put("from", token);
                    } else {
                        object.put("from", "");
                    }
                    object.put("to", "");
                    object.put("msg_id", MsgTool.buildMsgId());
                    object.put("msg_class", "gateway_mgmt");
                    object.put("msg_name", "gateway_discovery");
                    object.put("msg_type", "get");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String dataMessage = object.toString();
                new BwInstructCreator();
                String finalMsg = BwInstructCreator.createFinalInstruction(dataMessage);
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                byte[] sendData = finalMsg.getBytes();
                send(sendData);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                send(sendData);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                send(sendData);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                send(sendData);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                send(sendData);
            }
        }

        /**
         * 发送数据
         *
         * @param data
         */
        private void send(byte[] data) {
            DatagramPacket mDatagramPacket = new DatagramPacket(data, data.length,
                    mInetAddress, BROADCAST_SEND_PORT);
            if (null != mDatagramSendSocket) {
                try {
                    mDatagramSendSocket.send(mDatagramPacket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Text of 10 characters or fewer is saved in mRemain and joined to the next call's text. For
     * example, "abc" followed by "defghijklm" is parsed as "abcdefghijklm". Longer text is split
     * on the literal separator @#$%, with each symbol escaped for the regex.
     */
    private void parseIp(String content) throws JSONException {
        if (!mRemain.equals("")) {
            content = mRemain + content;
            mRemain = "";
        }
        if (content.length() <= 10) {
            mRemain = content;
            return;
        }
        // A leading separator yields an empty first piece. For example, "@#$%HHHH{...}" splits
        // into "" and "HHHH{...}", and the isEmpty check skips the "".
        String[] tmps = content.split("\\@\\#\\$\\%");
        for (int i = 0; i < tmps.length; i++) {
            if (!TextUtils.isEmpty(tmps[i])) {
                // A non-empty piece shorter than 5 characters returns from the method, so pieces
                // after it in the same text are not parsed.
                if (5 > tmps[i].length()) {
                    return;
                }
                GatewayInfo gatewayInfo = new GatewayInfo();
                // skip the 4-character header before the JSON body
                String msgContent = tmps[i].substring(4);

                try {
                    // Each piece must contain a JSON object with a nested "gateway" object.
                    // getString and getInt throw when a key is missing, so one missing field drops
                    // the whole piece through the catch below.
                    JSONObject jsonObject = new JSONObject(msgContent)
                            .getJSONObject("gateway");
                    String sn = jsonObject.getString("sn");
                    if (null != sn) {
                        gatewayInfo.setSn(sn);
                    }

                    String ip = jsonObject.getString("ip");
                    if (null != ip) {
                        gatewayInfo.setIp(ip);
                    }
                    String alias = jsonObject.getString("alias");
                    if (null != alias) {
                        gatewayInfo.setAlias(alias);
                    }
                    int port = jsonObject.getInt("port");
                    if (-1 != port) {
                        gatewayInfo.setPort(port);
                    }
                    String gateway = jsonObject.getString("gateway");
                    if (!gateway.equals("")) {
                        gatewayInfo.setGateway(gateway);
                    }
                    String dns = jsonObject.getString("dns");
                    if (!dns.equals("")) {
                        gatewayInfo.setDns(dns);
                    }
                    int net_mode = jsonObject.getInt("net_mode");
                    if (-1 != net_mode) {
                        gatewayInfo.setNet_mode(net_mode);
                    }
                    String netmask = jsonObject.getString("netmask");
                    if (!netmask.equals("")) {
                        gatewayInfo.setNetmask(netmask);
                    }
                    // Duplicates are judged by IP alone: a later reply with the same IP is
                    // discarded even if its other fields differ, and the first entry stays.
                    boolean isExitTheIp = false;
                    for (GatewayInfo info : gateways) {
                        if (gatewayInfo.getIp().equals(info.getIp())) {
                            isExitTheIp = true;
                        }
                    }
                    if (!isExitTheIp) {
                        gateways.add(gatewayInfo);
                    }
                } catch (Exception e) {
                    // The exception is swallowed, so a bad piece is skipped and the loop goes on
                    // to the next piece.
                    e.getMessage();
                }
            }
        }
    }

    /**
     * 接收数据
     */
    private String receive() throws IOException {
        // Holds up to 1024 bytes; a longer datagram is cut to that size by receive.
        byte[] inArray = new byte[1024];
        DatagramPacket mDatagramPacket = new DatagramPacket(inArray,
                inArray.length);
        System.out.println("###准备接收到的数据 ");
        // The counter rises before the blocking receive. On the eleventh call, uninit clears
        // runFlag and nulls both sockets, so this call skips receive and the loop ends after it.
        if (++count > 10) {
            uninit();
        }

        try {
            if (null != mDatagramReceiveSocket) {
                mDatagramReceiveSocket.receive(mDatagramPacket);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Decodes only the received length with the platform default charset.
        return new String(inArray, 0, mDatagramPacket.getLength());
    }

    /**
     * Same steps as uninit, but declared to throw; reached through unregisterNetworkCallback.
     */
    private void release() throws Exception {
        runFlag = false;
        this.interrupt();
        if (mDatagramSendSocket != null) {
            mDatagramSendSocket.disconnect();
            mDatagramSendSocket.close();
            mDatagramSendSocket = null;
        }
        if (null != mDatagramReceiveSocket) {
            mDatagramReceiveSocket.disconnect();
            mDatagramReceiveSocket.close();
            mDatagramReceiveSocket = null;
        }
    }

    /**
     * The interface Network info callback.
     */
    public interface NetworkInfoCallback {
        /**
         * Called with the gateways list itself, after every datagram on the receive thread and
         * once at the deadline on the timer thread.
         */
        void addressInfoCallback(List<GatewayInfo> gatewayInfoList);

        void receiveData(String data);

        void findIpAndPortSocketTimeOut(IOException e);
    }

    /**
     * Register network callback.
     *
     * @param mNetworkInfoCallback the network info callback
     */
    public void registerNetworkCallback(NetworkInfoCallback mNetworkInfoCallback) {
        // Holds a single callback; a later registration replaces the earlier one.
        this.mNetworkInfoCallback = mNetworkInfoCallback;
    }

    /**
     * Unregister network callback.
     */
    private void unregisterNetworkCallback() {
        try {
            this.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mNetworkInfoCallback = null;
    }

    public void setObjSN(String objSN) {
        this.objSN = objSN;
    }
}
