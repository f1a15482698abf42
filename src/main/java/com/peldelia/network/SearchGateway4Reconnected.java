/*
 * Runs a short UDP broadcast search for gateways that is cut off after 900 ms. run, on this
 * thread, arms a one-shot timer, binds a send socket to 7103 and a receive socket to 7102 in init,
 * and starts MultiSendRunnable, which broadcasts a gateway_discovery request in bursts of five
 * while runFlag holds. Each datagram received goes through parseIp, which keeps one GatewayInfo
 * per IP, and the whole list is then handed to the registered callback. The timer, the eleventh
 * receive call or uninit ends the search by clearing runFlag and closing both sockets; the timer
 * and the loop exit also drop the callback.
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

public class SearchGateway4Reconnected extends Thread {
    private Timer timer;
    /**
     * Serves as both the local port of the send socket and the destination port of every
     * broadcast.
     */
    private final int BROADCAST_SEND_PORT = 7103;
    /**
     * Local port on which receive waits for gateway replies.
     */
    private final int BROADCAST_RECEIVE_PORT = 7102;
    private final String BROADCAST_IP = "255.255.255.255";
    private DatagramSocket mDatagramSendSocket = null;
    private DatagramSocket mDatagramReceiveSocket = null;
    private InetAddress mInetAddress = null;
    private Thread multiSendThread = null;
    /**
     * Read by the receive loop and the sender thread, and ended by the timer thread through
     * release; false stops both loops.
     */
    private boolean runFlag = true;
    /**
     * Keeps text of 10 characters or fewer from parseIp so it can be prefixed to the next
     * datagram's text.
     */
    private String mRemain = "";
    public final String REPORT_COORDINATOR_IP = "E1";

    /**
     * One entry per distinct IP. The list object itself is given to the callback from both the
     * receive thread and the timer thread.
     */
    private List<GatewayInfo> gateways;

    private NetworkInfoCallback mNetworkInfoCallback = null;
    private String objSN = null;

    /**
     * Counts receive calls; the eleventh one triggers uninit.
     */
    private int count = 0;

    public SearchGateway4Reconnected(boolean b) {
        gateways = new ArrayList<GatewayInfo>();
    }

    public SearchGateway4Reconnected() {
        this(true);
    }

    private void init() {
        try {
            runFlag = true;

            // 设置广播发送gateway包的端口
            mDatagramSendSocket = new DatagramSocket(null);
            // Setting SO_REUSEADDR has to happen before bind, so the socket is created unbound
            // with DatagramSocket(null) and bound afterwards.
            mDatagramSendSocket.setReuseAddress(true);
            mDatagramSendSocket.bind(new InetSocketAddress(BROADCAST_SEND_PORT));

            // 设置广播获取gateway回复的端口
            mDatagramReceiveSocket = new DatagramSocket(null);
            mDatagramReceiveSocket.setReuseAddress(true);
            mDatagramReceiveSocket.bind(new InetSocketAddress(BROADCAST_RECEIVE_PORT));

            // 设置广播IP地址
            mInetAddress = InetAddress.getByName(BROADCAST_IP);
        } catch (SocketException e) {
            // An exception skips the remaining steps, leaving later sockets null; the null checks
            // in send and the receive loop then skip them.
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the search without dropping the callback. Closing the receive socket makes a receive
     * call blocked on it throw SocketException, which receive catches.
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
     * The 900 ms deadline covers socket setup as well, because the timer is armed before init.
     * With about 400 ms of sleep per burst, this leaves room for roughly two bursts.
     */
    @Override
    public void run() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The field is read once into a local, so the null check and the call see the same
                // callback.
                NetworkInfoCallback callback = mNetworkInfoCallback;
                if (null != callback) {
                    callback.addressInfoCallback(gateways);
                }
                stopProcess();
            }
        }, 900);
        // Binds both sockets before the sender thread and the receive loop use them.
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
                    // parseIp may add nothing, but the callback below still runs for every
                    // datagram.
                    parseIp(str);
                    /**
                     * 接收到gateway回复信息
                     */
                    NetworkInfoCallback callback = mNetworkInfoCallback;
                    // Using the local copy means a concurrent unregister on the timer thread
                    // cannot clear the callback between this check and the call.
                    if (null != callback) {
                        callback.addressInfoCallback(gateways);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after runFlag turns false. It releases once more, which does little when the
        // sockets are already null, and drops the callback.
        unregisterNetworkCallback();
    }

    /**
     * release inside unregisterNetworkCallback sets runFlag back to false, so the true set here
     * does not outlive this call. The sockets are closed and the callback cleared.
     */
    public void stopProcess() {
        runFlag = true;
        unregisterNetworkCallback();
    }

    /**
     * Each pass frames a discovery request with a fresh msg_id through BwInstructCreator and
     * broadcasts it five times with 100 ms gaps. runFlag is checked only between passes, and sends
     * after release are dropped by the null check in send.
     */
    private class MultiSendRunnable implements Runnable {
        @Override
        public void run() {
            while (runFlag) {
                // An empty string replaces a null user name in the from field.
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
                // Encoded with the platform default charset, which is UTF-8 on Android.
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
            // A null send socket means init has not run or release has cleared it; the packet is
            // then not sent. IOExceptions from send are printed and ignored.
            DatagramPacket mDatagramPacket = new DatagramPacket(data, data.length,
                    mInetAddress, BROADCAST_SEND_PORT);
            if (null != mDatagramSendSocket) {
                try {
                    mDatagramSendSocket.send(mDatagramPacket);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Short text of 10 characters or fewer waits in mRemain. For example, "abc" then "defghijklm"
     * is parsed as "abcdefghijklm". Longer text is split on the escaped literal separator @#$%.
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
        // For example, "@#$%HHHH{...}" splits into "" and "HHHH{...}"; empty pieces are skipped
        // below.
        String[] tmps = content.split("\\@\\#\\$\\%");
        for (int i = 0; i < tmps.length; i++) {
            if (!TextUtils.isEmpty(tmps[i])) {
                // A non-empty piece under 5 characters returns from the method, so later pieces in
                // this text are left unparsed.
                if (5 > tmps[i].length()) {
                    return;
                }
                GatewayInfo gatewayInfo = new GatewayInfo();
                // skip the 4-character header before the JSON body
                String msgContent = tmps[i].substring(4);

                try {
                    // getString and getInt throw when a key is absent, so each listed key must be
                    // present inside "gateway". Otherwise the piece is dropped by the catch below.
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
                    // Matching is by IP only: the first entry for an IP is kept and later replies
                    // for it are ignored.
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
                    // The error is discarded, so a bad piece is skipped and parsing continues with
                    // the next piece.
                    e.getMessage();
                }
            }
        }
    }

    /**
     * 接收数据
     */
    private String receive() throws IOException {
        // Datagrams longer than 1024 bytes are truncated to this buffer by receive.
        byte[] inArray = new byte[1024];
        DatagramPacket mDatagramPacket = new DatagramPacket(inArray,
                inArray.length);
        System.out.println("###准备接收到的数据 ");
        // Incremented before the receive attempt. The eleventh call runs uninit, which clears
        // runFlag and nulls both sockets, so this call skips receive and the loop stops
        // afterwards.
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


        // Converts only the received length using the platform default charset.
        return new String(inArray, 0, mDatagramPacket.getLength());
    }

    /**
     * Does the same steps as uninit, but is declared to throw; it is used by
     * unregisterNetworkCallback.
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

    public interface NetworkInfoCallback {

        /**
         * Info callback.
         *
         * @param gatewayInfoList the gateway info list
         */
        void addressInfoCallback(List<GatewayInfo> gatewayInfoList);

        /**
         * Receives the gateways list itself from the receive thread after each datagram and from
         * the timer thread at the deadline.
         */
        void receiveData(String data);

        /**
         * Find ip and port socket time out.
         */
        void findIpAndPortSocketTimeOut(IOException e);
    }

    /**
     * Only one callback is held; registering again replaces the previous one.
     */
    public void registerNetworkCallback(NetworkInfoCallback mNetworkInfoCallback) {
        this.mNetworkInfoCallback = mNetworkInfoCallback;
    }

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
