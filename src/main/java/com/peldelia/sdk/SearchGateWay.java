/*
 * Finds gateways on the local network by UDP broadcast. The constructor binds a send socket and a
 * receive socket; startSearch then runs a send thread that broadcasts a discovery request every
 * 200 ms and a receive thread that parses replies and reports each new gateway once through the
 * callback. stopSearch clears two volatile flags, interrupts both threads and closes the sockets,
 * and an I/O error in either thread while still searching reports failure and stops the search.
 * Once stopped, startSearch on the same instance starts threads that exit at once, because the
 * flags stay false and the sockets are gone.
 */
package com.peldelia.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.peldelia.bean.GatewayInfo;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.sdk.bean.request.SearchGateWayRequest;
import com.peldelia.sdk.bean.response.SearchGatewayResponse;
import com.peldelia.utils.JsonUtil;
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

/**
 * @desc: 搜索网关
 */

public class SearchGateWay {

    private static final String TAG = "SearchGateWay";

    /**
     * Requests go to the broadcast address on this same port, which the send socket is also bound
     * to; replies are read on BROADCAST_RECEIVE_PORT.
     */
    private final int BROADCAST_SEND_PORT = 7103;//用于发送数据的端口
    private final int BROADCAST_RECEIVE_PORT = 7102;//用于接收数据的端口
    private final String BROADCAST_IP = "255.255.255.255";//用于广播的IP地址
    //用于接收广播信息
    private DatagramSocket mDatagramReceiveSocket;
    private SearchGatewayCallBack callBack;
    private ReceiveThread receiveThread;
    /**
     * volatile so both worker threads see the change made by stopSearch without locking.
     */
    private volatile boolean receiveFlag = true;
    //广播地址
    private InetAddress mIneptAddress;
    private DatagramSocket mDatagramSendSocket;
    private SendThread sendThread;
    private volatile boolean sendFlag = true;
    private List<GatewayInfo> gatewayInfo;
    /**
     * Keeps a bind failure from init so that startSearch can report it to the callback passed
     * there.
     */
    private SocketException initError;

    /**
     * callBack is not set yet here, so a bind failure in init stops the search and is kept to be
     * reported when startSearch is called.
     */
    public SearchGateWay() {
        gatewayInfo = new ArrayList<>();
        init();
    }


    /**
     * 创建UDP连接 发送/接收 信息
     */
    private void init() {
        try {
            // Created unbound so SO_REUSEADDR can be set before binding; setting it after bind
            // would not affect that bind.
            mDatagramSendSocket = new DatagramSocket(null);
            mDatagramSendSocket.setReuseAddress(true);
            mDatagramSendSocket.bind(new InetSocketAddress(BROADCAST_SEND_PORT));

            mDatagramReceiveSocket = new DatagramSocket(null);
            mDatagramReceiveSocket.setReuseAddress(true);
            mDatagramReceiveSocket.bind(new InetSocketAddress(BROADCAST_RECEIVE_PORT));

            // A literal IP address is only checked for format, so no name lookup happens.
            mIneptAddress = InetAddress.getByName(BROADCAST_IP);
        } catch (SocketException e) {
            initError = e;
            if (callBack != null) {
                callBack.failed(e, "created datagramSocket exception");
            }
            // Closes whichever socket was already bound before the failure; no threads exist yet,
            // so only free does any work.
            stopSearch();
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启搜索
     */
    public void startSearch(SearchGatewayCallBack callBack) {
        this.callBack = callBack;
        // After an init failure no threads start, and each call reports the same stored exception.
        if (initError != null) {
            if (callBack != null) {
                callBack.failed(initError, "created datagramSocket exception");
            }
            return;
        }
        receiveThread = new ReceiveThread("search gateway receiveThread ");
        sendThread = new SendThread("search gateway sendThread ");
        receiveThread.start();
        sendThread.start();
    }

    /**
     * 停止搜索
     */
    public void stopSearch() {
        // The flags are cleared before the interrupts and closes, so when a blocked receive fails
        // because its socket closed, the thread sees receiveFlag false and exits without reporting
        // a failure.
        receiveFlag = false;
        sendFlag = false;
        if (receiveThread != null) {
            receiveThread.interrupt();
        }
        if (sendThread != null) {
            sendThread.interrupt();
        }
        // Closing the socket is what unblocks DatagramSocket.receive; interrupting the thread
        // alone does not.
        free();
    }

    private void free() {
        if (mDatagramSendSocket != null) {
            mDatagramSendSocket.disconnect();
            mDatagramSendSocket.close();
            // Nulling the fields lets the worker threads, which copy them to locals, skip I/O
            // after the sockets are freed.
            mDatagramSendSocket = null;
        }
        if (mDatagramReceiveSocket != null) {
            mDatagramReceiveSocket.disconnect();
            mDatagramReceiveSocket.close();
            mDatagramReceiveSocket = null;
        }
    }

    private class ReceiveThread extends Thread {

        ReceiveThread(String threadName) {
            super(threadName);
        }

        @Override
        public void run() {
            while (receiveFlag) {
                try {
                    String message = receive();
                    if (!TextUtils.isEmpty(message)) {
                        parseMsg(message);
                    }
                } catch (IOException e) {
                    // The receiveFlag check separates a real error from the expected exception
                    // caused by stopSearch closing the socket.
                    if (callBack != null && receiveFlag) {
                        callBack.failed(e, getName());
                        stopSearch();
                    }
                    e.printStackTrace();
                }
            }
        }

        /**
         * @desc: 接收广播信息
         */
        private String receive() throws IOException {
            // A reply longer than 1024 bytes is cut to the buffer size by DatagramPacket.
            byte[] data = new byte[1024];
            DatagramPacket packet = new DatagramPacket(data, data.length);
            Log.d(TAG, "接收数据......");
            // The field is copied once because free may null it at the same time; if it is null,
            // nothing is received and the unfilled buffer is returned, which then fails the header
            // check in parseMsg.
            DatagramSocket socket = mDatagramReceiveSocket;
            if (socket != null) {
                socket.receive(packet);
            }
            return new String(data, 0, packet.getLength());
        }

        /**
         * 1：初步匹配协议
         * 2: 消息内容
         */
        private void parseMsg(String msg) {
            // A reply must start with the four-character marker; characters 4 to 7 are skipped
            // without a check and the JSON starts at index 8, so a message of exactly 8 characters
            // yields an empty JSON string.
            if (msg.length() < 8) {
                return;
            }
            if (!"@#$%".equals(msg.substring(0, 4))) {
                return;
            }
            String jsonElement = msg.substring(8, msg.length());
            SearchGatewayResponse response = JsonUtil.toObject(jsonElement, SearchGatewayResponse.class);
            if (response == null) {
                return;
            }
            int status = response.getStatus();
            if (status == 0) {
                GatewayInfo info = response.getGateway();
                if (info == null) {
                    return;
                }
                // Duplicates are found with GatewayInfo.equals, so a gateway that answers every
                // broadcast is reported only once per instance.
                if (!gatewayInfo.contains(info)) {
                    gatewayInfo.add(info);
                    if (callBack != null) {
                        Log.d(TAG, info.toString());
                        callBack.addressInfoCallback(info);
                    }
                }
            } else {
                Log.e(TAG, "search failed code:" + status);
            }
        }

    }

    private class SendThread extends Thread {

        SendThread(String threadName) {
            super(threadName);
        }

        @Override
        public void run() {
            // One request object is reused, and each pass sets its fields again with a new message
            // id.
            SearchGateWayRequest request = new SearchGateWayRequest();
            while (sendFlag) {
                request.setApi_version("0.1");
                request.setTo("");
                request.setFrom("");
                request.setMsg_id(MsgTool.buildMsgId());
                request.setMsg_class("gateway_mgmt");
                request.setMsg_name("gateway_discovery");
                request.setMsg_type("get");
                try {
                    String message = JsonUtil.toString(request);
                    message = BwInstructCreator.createFinalInstruction(message);
                    sendMsg(message.getBytes());
                    Log.d(TAG, "发送消息:" + message);
                    // A 200 ms pause gives about five broadcasts a second until the search stops.
                    Thread.sleep(200);
                } catch (IOException e) {
                    if (sendFlag) {
                        if (callBack != null) {
                            callBack.failed(e, getName());
                        }
                        stopSearch();
                    }
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * @desc: 发送广播信息
         */
        private void sendMsg(byte[] data) throws IOException {
            DatagramPacket sendPacket = new DatagramPacket(data,
                    data.length, mIneptAddress, BROADCAST_SEND_PORT);
            DatagramSocket socket = mDatagramSendSocket;
            // After free the socket is null and the send is skipped.
            if (socket != null) {
                socket.send(sendPacket);
            }
        }
    }


    /**
     * addressInfoCallback runs on the receive thread; failed runs on a worker thread or on the
     * thread that calls startSearch.
     */
    public interface SearchGatewayCallBack {
        void addressInfoCallback(GatewayInfo gatewayInfo);

        void failed(Throwable e, String msg);
    }
}
